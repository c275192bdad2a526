/*
 * Lets the user pick a delay as hours, minutes and seconds on three scroll-wheel pickers. initView
 * builds the value lists, 0 to 23 for hours and 00 to 59 for minutes and seconds, and hands each
 * list to initScrollPicker, which gives every wheel the same adapter setup. When a wheel is
 * scrolled, its listener copies the tag of the reported row into the matching hour, minute or
 * second field, so those fields hold the text of the last row each wheel reported.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.selrovex.gateway.view.ScrollPicker.IViewProvider;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerAdapter;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerView;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟时间
 */
public class DelayExecutionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wheels for hours, minutes and seconds in that order; the scroll listener tells them apart by
     * view id.
     */
    private ScrollPickerView psv1;
    private ScrollPickerView psv2;
    private ScrollPickerView psv3;

    /**
     * Current picks as displayed text, starting at "0" until a wheel reports a scroll; minutes and
     * seconds arrive zero-padded, such as "05", while hours do not.
     */
    private String hour = "0";
    private String minute = "0";
    private String second = "0";

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that follow the previous one too quickly are dropped before the id is checked.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_add_device) {
            UIHelper.showMineDeviceActivity(this);
        }
    }

    @Override
    protected void initView() {


        setContentView(R.layout.act_delay_execution);
        psv1 = findViewById(R.id.psv1);
        psv2 = findViewById(R.id.psv2);
        psv3 = findViewById(R.id.psv3);
        List<String> hourList = new ArrayList<>();
        // Hours are left unpadded, so 5 becomes "5".
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "");
        }
        initScrollPicker(psv1, hourList);
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Values below 10 get a leading zero, so 7 becomes "07" while 42 stays "42".
            minuteList.add(i < 10 ? ("0" + i) : (i + ""));
        }
        initScrollPicker(psv2, minuteList);
        List<String> secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondList.add((i < 10 ? ("0" + i) : (i + "")));
        }
        initScrollPicker(psv3, secondList);
    }

    /**
     * Gives a wheel a vertical layout and an adapter over list with three visible rows and a
     * selected offset of 1; psv is final so the scroll listener can read its id.
     */
    private void initScrollPicker(final ScrollPickerView psv, List<String> list) {
        psv.setLayoutManager(new LinearLayoutManager(this));
        psv.setAdapter(new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
                .setDataList(list)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#eeeeee")
                .setItemViewProvider(new IViewProvider<String>() {
                    @Override
                    public void onBindView(View itemView, String data) {
                        TextView tv_name = itemView.findViewById(R.id.tv);
                        tv_name.setText(data);
                        // The tag carries the value so that updateView and the scroll listener can
                        // read it back from the row view alone.
                        itemView.setTag(data);
                    }

                    @Override
                    public void updateView(View itemView, boolean isSelected) {
                        TextView tv_name = itemView.findViewById(R.id.tv);
                        // The selected row is drawn in white and the others in color_999.
                        tv_name.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_999));
                        // A row with no tag was never bound to a value, so it is hidden rather
                        // than shown empty.
                        if (itemView.getTag() == null) {
                            itemView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public int resLayout() {
                        return R.layout.item_localtimer_time_select;
                    }
                })
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View titleView) {
                        // One listener is built per wheel; the id of the wheel it was built for
                        // decides which field receives the tag.
                        switch (psv.getId()) {
                            case R.id.psv1:
                                hour = (String) titleView.getTag();
                                break;
                            case R.id.psv2:
                                minute = (String) titleView.getTag();
                                break;
                            case R.id.psv3:
                                second = (String) titleView.getTag();
                                break;
                            default:
                                break;
                        }


                    }
                })
                .build());
    }

    /**
     * Nothing to load here; all state is set up in initView.
     */
    @Override
    protected void initData() {

    }
}
