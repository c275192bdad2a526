/*
 * Lets the user pick a single time of day and a set of weekdays, then returns them to the caller
 * as a timer condition. initView builds an hour picker, a minute picker and a seven-row weekday
 * checklist. initData fills the labels, resets the check map and restores any previous selection,
 * so it must run after initView has set the adapter. Scrolling stores the centred label in h or m,
 * and confirm packs "h:m" and the checked days into the result Intent.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.view.ScrollPicker.IViewProvider;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerAdapter;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JHGWAddConditionTimerActivity extends BaseActivity implements SceneConstance {
    private TextView tv_comfirm;
    private ScrollPickerView psv1, psv2;
    /**
     * Selected hour and minute labels; they stay "0" until a picker scrolls or a prior time is
     * parsed.
     */
    private String h = "0", m = "0";
    private String timer_condition;
    private String week;
    private List<String> weekStr = new ArrayList<>();
    private ListView lv_day;
    /**
     * Weekday check flags keyed 1 to 7, where key 1 is row 0 (Sunday); all seven keys are seeded
     * in initData.
     */
    private Map<Integer, Boolean> weekCheckList = new HashMap<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_add_time_cond);
        tv_comfirm = findViewById(R.id.tv_comfirm);
        psv1 = findViewById(R.id.psv1);
        psv2 = findViewById(R.id.psv2);
        lv_day = findViewById(R.id.lv_day);

        // Labels are zero-padded to two digits, so 5 becomes "05" for both hours and minutes.
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourData.add((i < 10 ? ("0" + i) : (i + "")));
        }
        initScrollPicker(psv1, hourData);
        List<String> minData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minData.add((i < 10 ? ("0" + i) : (i + "")));
        }
        initScrollPicker(psv2, minData);

        lv_day.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return weekStr.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Rows are inflated fresh each time, and the checkbox always reflects the map
                // entry for key i+1.
                View itemView = View.inflate(JHGWAddConditionTimerActivity.this, R.layout.item_selector, null);
                TextView tv = itemView.findViewById(R.id.tv);
                CheckBox cb = itemView.findViewById(R.id.cb);
                tv.setText(weekStr.get(i));
                // week days are keyed 1..7
                cb.setChecked(weekCheckList.get(i + 1));
                return itemView;
            }
        });
        lv_day.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d(TAG, "initView: " + i);
            // Toggles the tapped day, then redraws the list from the updated map.
            weekCheckList.put(i + 1, !weekCheckList.get(i + 1));
            ((BaseAdapter) lv_day.getAdapter()).notifyDataSetChanged();
        });
        tv_comfirm.setOnClickListener(view -> {
            // Joins the checked keys with commas in map iteration order, so Monday and Friday give
            // "2,6".
            week = "";
            for (Integer s : weekCheckList.keySet()) {
                if (weekCheckList.get(s)) {
                    week += week.length() == 0 ? s : ("," + s);
                }
            }
            // An empty day set shows a toast asking the user to choose a date, and the result is
            // not sent.
            if (TextUtils.isEmpty(week)) {
                ToastUtil.show(this, "请选择日期");
                return;
            }
            // Produces "h:m" from the stored labels, such as "07:45"; if neither picker moved it
            // is "0:0".
            timer_condition = h + ":" + m;
            Intent intent = new Intent();
            // The chosen time goes back under the "timer_condition" extra, alongside the "week"
            // string.
            intent.putExtra("timer_condition", timer_condition);
            intent.putExtra("week", week);
            setResult(SCENE_ADD_CONDITION_TIMER_RESULT, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // The previous time is read from the "time_condition" extra; if it is absent, the pickers
        // keep their defaults.
        timer_condition = getIntent().getStringExtra("time_condition");
        week = getIntent().getStringExtra("week");
        weekStr.add("周日");
        weekStr.add("周一");
        weekStr.add("周二");
        weekStr.add("周三");
        weekStr.add("周四");
        weekStr.add("周五");
        weekStr.add("周六");
        weekCheckList.put(1, false);
        weekCheckList.put(2, false);
        weekCheckList.put(3, false);
        weekCheckList.put(4, false);
        weekCheckList.put(5, false);
        weekCheckList.put(6, false);
        weekCheckList.put(7, false);
        if (!TextUtils.isEmpty(timer_condition)) {
            // "07:45" splits into h "07" and m "45"; both parts are required, or index 1 is out of
            // bounds.
            h = timer_condition.split(":")[0];
            m = timer_condition.split(":")[1];
            // The parsed numbers plus 2 become the scroll positions, so "07" scrolls the hour
            // picker to 9.
            psv1.scrollToPosition(Integer.parseInt(h) + 2);
            psv2.scrollToPosition(Integer.parseInt(m) + 2);
        }
        if (!TextUtils.isEmpty(week)) {
            // Each listed day number sets its key to true, for example "1,7" checks Sunday and
            // Saturday.
            for (int i = 0; i < week.split(",").length; i++) {
                weekCheckList.put(Integer.parseInt(week.split(",")[i]), true);
            }
        }
        ((BaseAdapter) lv_day.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Builds a picker adapter with three visible rows and selection offset 1. Its scroll listener
     * copies the centred item's tag into h or m, chosen by this picker's id.
     */
    private void initScrollPicker(ScrollPickerView scrollPickerView, List<String> data) {
        scrollPickerView.setLayoutManager(new LinearLayoutManager(this));
        scrollPickerView.setAdapter(
                new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
                        .setDataList(data)
                        .selectedItemOffset(1)
                        .visibleItemNumber(3)
                        .setDivideLineColor("#eeeeee")
                        .setItemViewProvider(new IViewProvider<String>() {
                            @Override
                            public int resLayout() {
                                return R.layout.item_localtimer_time_select;
                            }

                            @Override
                            public void onBindView(View view, String item) {
                                TextView tv = view.findViewById(R.id.tv);
                                tv.setText(item);
                                // The tag stores the label that the scroll listener reads back as
                                // the selected value.
                                view.setTag(item);
                            }

                            @Override
                            public void updateView(View view, boolean isCenter) {
                                TextView tv = view.findViewById(R.id.tv);
                                tv.setTextColor(isCenter ? getResources().getColor(R.color.text_black1) : getResources().getColor(R.color.text_hint));
                                // Views that were never bound to an item have no tag and are made
                                // invisible.
                                if (view.getTag() == null) {
                                    view.setVisibility(View.INVISIBLE);
                                }
                            }
                        })
                        .setOnScrolledListener(scrolledView -> {
                            int id = scrollPickerView.getId();
                            if (id == R.id.psv1) {
                                h = (String) scrolledView.getTag();
                            } else if (id == R.id.psv2) {
                                m = (String) scrolledView.getTag();
                            }
                        })
                        .build()
        );
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
