/*
 * Lets the user pick a start time, an end time and a set of weekdays, then returns them to the
 * calling screen as a time-range condition. initView builds four scroll pickers (start hour and
 * minute, end hour and minute) and a seven-row weekday checklist. initData then fills the weekday
 * labels and check map and restores any previous selection from the launch Intent. It relies on
 * initView having created the pickers and the list adapter first. Scrolling a picker stores the
 * centred label in h1, m1, h2 or m2. Confirm joins those values and the checked days into the
 * result Intent.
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

public class JHGWAddConditionTimeRangeActivity extends BaseActivity implements SceneConstance {
    private TextView tv_comfirm;
    private ScrollPickerView psv1, psv2, psv3, psv4;
    /**
     * Current picker selections as label strings; they stay "0" until a picker scrolls or a
     * previous condition is parsed.
     */
    private String h1 = "0", m1 = "0", h2 = "0", m2 = "0";
    private String time_range_condition;
    private String week;
    /**
     * Labels shown in row order, where row 0 is Sunday, so row i matches key i+1 in weekCheckList.
     */
    private List<String> weekStr = new ArrayList<>();
    private ListView lv_day;
    /**
     * Check state for each weekday keyed 1 to 7; initData seeds all seven keys to false before any
     * lookup unboxes them.
     */
    private Map<Integer, Boolean> weekCheckList = new HashMap<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_add_time_range_cond);
        tv_comfirm = findViewById(R.id.tv_comfirm);
        psv1 = findViewById(R.id.psv1);
        psv2 = findViewById(R.id.psv2);
        psv3 = findViewById(R.id.psv3);
        psv4 = findViewById(R.id.psv4);
        lv_day = findViewById(R.id.lv_day);

        // Hour labels are zero-padded to two digits, so 7 becomes "07"; one list serves both hour
        // pickers.
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourData.add((i < 10 ? ("0" + i) : (i + "")));
        }
        initScrollPicker(psv1, hourData);
        initScrollPicker(psv3, hourData);
        // Minute labels 00 to 59 are padded the same way and shared by both minute pickers.
        List<String> minData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minData.add((i < 10 ? ("0" + i) : (i + "")));
        }
        initScrollPicker(psv2, minData);
        initScrollPicker(psv4, minData);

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
                // Each call inflates a fresh row and sets its checkbox from the map, so the map is
                // the only record of selection.
                View itemView = View.inflate(JHGWAddConditionTimeRangeActivity.this, R.layout.item_selector, null);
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
            // Flips the day's flag and refreshes the list so the checkbox redraws from the map.
            weekCheckList.put(i + 1, !weekCheckList.get(i + 1));
            ((BaseAdapter) lv_day.getAdapter()).notifyDataSetChanged();
        });
        tv_comfirm.setOnClickListener(view -> {
            // Joins the checked keys in the map's iteration order, so checking Sunday, Tuesday and
            // Thursday gives "1,3,5".
            week = "";
            for (Integer s : weekCheckList.keySet()) {
                if (weekCheckList.get(s)) {
                    week += week.length() == 0 ? s : ("," + s);
                }
            }
            // With no day checked, it shows a toast asking the user to choose a date and keeps the
            // screen open.
            if (TextUtils.isEmpty(week)) {
                ToastUtil.show(this, "请选择日期");
                return;
            }
            // Produces "start end" as "h:m h:m", for example "08:30 17:05"; untouched pickers keep
            // "0", giving "0:0 0:0".
            time_range_condition = h1 + ":" + m1 + " " + h2 + ":" + m2;
            Intent intent = new Intent();
            intent.putExtra("time_range_condition", time_range_condition);
            intent.putExtra("week", week);
            setResult(SCENE_ADD_CONDITION_TIME_RANGE_RESULT, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // A missing extra leaves this null, which the isEmpty check below treats as nothing to
        // restore.
        time_range_condition = getIntent().getStringExtra("time_range_condition");
        week = getIntent().getStringExtra("week");
        weekStr.add("周日");
        weekStr.add("周一");
        weekStr.add("周二");
        weekStr.add("周三");
        weekStr.add("周四");
        weekStr.add("周五");
        weekStr.add("周六");
        // Every day starts unchecked, and the week string below then turns on only the listed
        // days.
        weekCheckList.put(1, false);
        weekCheckList.put(2, false);
        weekCheckList.put(3, false);
        weekCheckList.put(4, false);
        weekCheckList.put(5, false);
        weekCheckList.put(6, false);
        weekCheckList.put(7, false);
        if (!TextUtils.isEmpty(time_range_condition)) {
            // Splits on the space, then on the colon: "08:30 17:05" yields h1 "08", m1 "30", h2
            // "17", m2 "05".
            h1 = time_range_condition.split(" ")[0].split(":")[0];
            m1 = time_range_condition.split(" ")[0].split(":")[1];
            h2 = time_range_condition.split(" ")[1].split(":")[0];
            m2 = time_range_condition.split(" ")[1].split(":")[1];
            // Each picker scrolls to the parsed number plus 2, so "08" goes to position 10.
            psv1.scrollToPosition(Integer.parseInt(h1) + 2);
            psv2.scrollToPosition(Integer.parseInt(m1) + 2);
            psv3.scrollToPosition(Integer.parseInt(h2) + 2);
            psv4.scrollToPosition(Integer.parseInt(m2) + 2);
        }
        if (!TextUtils.isEmpty(week)) {
            // Each comma-separated entry marks its key checked, so "2,4" checks keys 2 and 4.
            for (int i = 0; i < week.split(",").length; i++) {
                weekCheckList.put(Integer.parseInt(week.split(",")[i]), true);
            }
        }
        ((BaseAdapter) lv_day.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Sets up a picker with three visible rows and selection offset 1. The scroll listener writes
     * the centred label into the field that matches this picker's view id.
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
                                // The tag keeps the label so the scroll listener can read the
                                // chosen value back from the view.
                                view.setTag(item);
                            }

                            @Override
                            public void updateView(View view, boolean isCenter) {
                                TextView tv = view.findViewById(R.id.tv);
                                tv.setTextColor(isCenter ? getResources().getColor(R.color.text_black1) : getResources().getColor(R.color.text_hint));
                                // Views never bound to an item have no tag and are hidden instead
                                // of showing an empty row.
                                if (view.getTag() == null) {
                                    view.setVisibility(View.INVISIBLE);
                                }
                            }
                        })
                        .setOnScrolledListener(scrolledView -> {
                            // The picker's own id chooses which field to update, so one listener
                            // body serves all four pickers.
                            int id = scrollPickerView.getId();
                            if (id == R.id.psv1) {
                                h1 = (String) scrolledView.getTag();
                            } else if (id == R.id.psv2) {
                                m1 = (String) scrolledView.getTag();
                            } else if (id == R.id.psv3) {
                                h2 = (String) scrolledView.getTag();
                            } else if (id == R.id.psv4) {
                                m2 = (String) scrolledView.getTag();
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
