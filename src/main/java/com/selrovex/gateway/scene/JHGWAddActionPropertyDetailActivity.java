/*
 * Lets the user pick one device property value for a scene action, plus an optional delay, and
 * hands the edited action back to the caller. initData reads the serialized action from the
 * launching intent and loads the property template for its device type and identifier. It then
 * builds either a tick list (bool and enum) or a slider with step buttons (int), and both write
 * straight into the shared actionBean. initData depends on views that initView looks up, so
 * initView has to run first. The three scroll pickers feed the hour, minute and second fields,
 * which the complete button turns into a delay in seconds before returning the action as the
 * activity result.
 */
package com.selrovex.gateway.scene;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.view.ScrollPicker.IViewProvider;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerAdapter;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerView;
import com.google.gson.Gson;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class JHGWAddActionPropertyDetailActivity extends BaseActivity implements SceneConstance {

    /**
     * Zero-padded picker selections such as "07". The pickers' scroll listener updates them, and
     * they are parsed to numbers only when completing. They start at "0".
     */
    private String hour = "0", minute = "0", second = "0";
    private TextView tv_min, tv_max, ic_reduce, ic_plus, tv_value;
    private SeekBar sb;
    private Switch sw;
    private ScrollPickerView psv1, psv2, psv3;
    private RelativeLayout rl_delay;
    private LinearLayout ll_sb;
    private TextView tv_complete, tv_title;
    private ListView lv;
    private SceneBean.ActionBean actionBean;
    /**
     * Property template holding name, value_type and specs, loaded in initData.
     */
    private JSONObject property;
    /**
     * Options for bool and enum properties, one per spec key, sorted by display name; stays empty
     * for int properties.
     */
    private List<IntegerData> propertyList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_adddevicepropertydetail);
        tv_title = findViewById(R.id.tv_title);
        tv_complete = findViewById(R.id.tv_complete);
        ll_sb = findViewById(R.id.ll_sb);
        lv = findViewById(R.id.lv);
        rl_delay = findViewById(R.id.rl_delay);
        sw = findViewById(R.id.sw);
        psv1 = findViewById(R.id.psv1);
        psv2 = findViewById(R.id.psv2);
        psv3 = findViewById(R.id.psv3);
        // Labels are zero-padded, e.g. 5 becomes "05", so a list index equals its numeric value;
        // hours run 00 to 23, minutes and seconds 00 to 59.
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add(i + "");
            }
        }
        initScrollPicker(psv1, hourData);

        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteData.add("0" + i);
            } else {
                minuteData.add(i + "");
            }
        }
        initScrollPicker(psv2, minuteData);


        List<String> secondData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                secondData.add("0" + i);
            } else {
                secondData.add(i + "");
            }
        }
        initScrollPicker(psv3, secondData);

        // The delay pickers are shown only while the switch is on; the switch state also decides
        // below whether any delay is stored.
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> rl_delay.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        tv_complete.setOnClickListener(v -> {
            String value_type = property.getString("value_type");
            // -999 means no option has been chosen yet
            if ((value_type.equals("bool") || value_type.equals("enum")) && actionBean.getValue() == -999) {
                ToastUtil.show(this, "请设置操作");
                return;
            }

            if (sw.isChecked()) {
                // Converts the picked parts to seconds, e.g. hour "01", minute "02", second "05"
                // gives 5 + 120 + 3600 = 3725.
                int time = Integer.parseInt(second) + Integer.parseInt(minute) * 60 + Integer.parseInt(hour) * 60 * 60;
                actionBean.setOccurrence_time(time);
            } else {
                // With the switch off, any delay picked on the wheels is discarded and 0 is
                // stored.
                actionBean.setOccurrence_time(0);
            }
            Intent intent = new Intent();
            intent.putExtra("actionBean", actionBean);
            // The caller reads the edited action back from the "actionBean" extra under this
            // result code.
            setResult(SCENE_ADD_ACTION_DEVICE_RESULT, intent);
            finish();
        });
    }

    /**
     * Wires one picker to a list of labels, showing three rows with the row at offset 1 selected.
     * Each bound row carries its label as its tag, and a row whose tag is null is hidden.
     */
    private void initScrollPicker(ScrollPickerView psv, List<String> datas) {
        psv.setLayoutManager(new LinearLayoutManager(this));
        psv.setAdapter(new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
                .setDataList(datas)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#eeeeee")
                .setItemViewProvider(new IViewProvider<String>() {
                    @Override
                    public int resLayout() {
                        return R.layout.item_localtimer_time_select;
                    }

                    @Override
                    public void onBindView(View itemView, String data) {
                        TextView tv = itemView.findViewById(R.id.tv);
                        tv.setText(data);
                        itemView.setTag(data);
                    }

                    @Override
                    public void updateView(View itemView, boolean isSelected) {
                        TextView tv = itemView.findViewById(R.id.tv);
                        tv.setTextColor(isSelected ? getResources().getColor(R.color.text_black1) : getResources().getColor(R.color.text_hint));
                        if (itemView.getTag() == null)
                            itemView.setVisibility(View.INVISIBLE);
                    }
                })
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View selectedView) {
                        // The same listener code serves all three pickers, so the picker's view id
                        // decides which field receives the selected row's tag; a picker with any
                        // other id changes nothing.
                        int id = psv.getId();
                        if (id == R.id.psv1) {
                            hour = (String) selectedView.getTag();
                        } else if (id == R.id.psv2) {
                            minute = (String) selectedView.getTag();
                        } else if (id == R.id.psv3) {
                            second = (String) selectedView.getTag();
                        }
                    }
                })
                .build());

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initData() {
        actionBean = (SceneBean.ActionBean) getIntent().getSerializableExtra("actionBean");
        LogUtils.d(TAG, "initData: " + new Gson().toJson(actionBean));
        // Template lookup keyed by the action's device type and property identifier; its specs and
        // value_type drive the rest of this method.
        property = JhGatewayUtil.getUIManager().getPropertyTemplate(this,actionBean.getDevice_type(), actionBean.getIdentifier());
        tv_title.setText(property.getString("name"));
        rl_delay.setVisibility(View.GONE);
        if (actionBean.getOccurrence_time() > 0) {
            sw.setChecked(true);
            rl_delay.setVisibility(View.VISIBLE);

            // Restores a saved delay by splitting the seconds into parts and scrolling each picker
            // to that index plus 2. For example, 3725 seconds gives hour 1, minute 62 % 60 = 2 and
            // second 5, so positions 3, 4 and 7.
            psv1.scrollToPosition(actionBean.getOccurrence_time() / 60 / 60 + 2);
            psv2.scrollToPosition(actionBean.getOccurrence_time() / 60 % 60 + 2);
            psv3.scrollToPosition(actionBean.getOccurrence_time() % 60 + 2);
        }
        JSONObject specs = property.getJSONObject("specs");
        Set<String> strings = specs.keySet();
        String value_type = property.getString("value_type");
        // A value type other than bool, enum or int gets neither the list nor the slider set up.
        switch (value_type) {
            case "bool":
            case "enum":
                // A missing value becomes the -999 marker, so the complete button refuses to
                // finish until an option is ticked.
                if (actionBean.getValue() == null) actionBean.setValue(-999);
                for (String string : strings) {
                    // Spec keys are the numeric option values and spec values are their names; a
                    // non-numeric key makes parseInt throw.
                    int value = Integer.parseInt(string);
                    IntegerData integerData = new IntegerData(value, specs.getString(string));
                    propertyList.add(integerData);
                }
                // Sorted by name with a Chinese-locale collator, so the list follows the names
                // rather than the numeric values.
                Collections.sort(propertyList, (lhs, rhs) -> Collator.getInstance(Locale.CHINA).compare(lhs.getCompareValueName(), rhs.getCompareValueName()));
                initBoolOrEnum();
                ll_sb.setVisibility(View.GONE);
                break;
            case "int":
                String min = specs.getString("min");
                String max = specs.getString("max");
                String step = specs.getString("step");
                String unit = specs.getString("unit");
                if (actionBean.getValue() == null) {
                    // Default is the integer midpoint, e.g. min 16 and max 30 give 23; integer
                    // division truncates odd sums toward zero.
                    actionBean.setValue((Integer.parseInt(max) + Integer.parseInt(min)) / 2);
                }
                initInteger(Integer.parseInt(min), Integer.parseInt(max), Integer.parseInt(step), unit);
                lv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows propertyList as a single-choice list in which the ticked row is the one whose value
     * equals actionBean's value. Tapping a row stores that value and redraws every row so the tick
     * moves.
     */
    private void initBoolOrEnum() {
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return propertyList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call; convertView is not reused.
                View view = View.inflate(JHGWAddActionPropertyDetailActivity.this, R.layout.item_actioncheck, null);
                TextView tv = view.findViewById(R.id.tv);
                TextView ic_tick = view.findViewById(R.id.ic_tick);
                tv.setText(propertyList.get(position).getCompareValueName());
                ic_tick.setVisibility(actionBean.getValue() == propertyList.get(position).getPropertyValue() ? View.VISIBLE : View.GONE);
                return view;
            }
        });
        lv.setOnItemClickListener((parent, view, position, id) -> {
            actionBean.setValue(propertyList.get(position).getPropertyValue());
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        });
    }

    /**
     * Builds the slider and the plus and minus buttons for an int property, keeping actionBean's
     * value, the value label and the slider position in step with each other.
     */
    private void initInteger(int min, int max, int step, String unit) {
        tv_value = findViewById(R.id.tv_value);
        tv_min = findViewById(R.id.tv_min);
        tv_max = findViewById(R.id.tv_max);
        ic_reduce = findViewById(R.id.ic_reduce);
        ic_plus = findViewById(R.id.ic_plus);
        sb = findViewById(R.id.sb);
        // A unit of "无" is shown as no unit at all.
        if (unit.equals("无")) unit = "";
        // Effectively final copy of the unit for the lambdas below, since unit was reassigned.
        String unit2 = unit;
        tv_max.setText(max + unit);
        tv_min.setText(min + unit);
        tv_value.setText(actionBean.getValue() + unit);
        ic_reduce.setOnClickListener(v -> {
            // Refuses a step that would leave the range, e.g. with min 0, step 5 and value 3 the
            // value stays 3 rather than going to -2.
            if (actionBean.getValue() - step < min) return;
            actionBean.setValue(actionBean.getValue() - step);
            tv_value.setText(actionBean.getValue() + unit2);
            sb.setProgress(actionBean.getValue() - min);
        });
        ic_plus.setOnClickListener(v -> {
            if (actionBean.getValue() + step > max) return;
            actionBean.setValue(actionBean.getValue() + step);
            tv_value.setText(actionBean.getValue() + unit2);
            sb.setProgress(actionBean.getValue() - min);
        });
        // The slider works in offsets from min, so its range is 0 to max - min. The maximum is set
        // before the progress so the progress is not clamped against the default maximum. The
        // listener is attached afterwards, so this initial setProgress does not reach it.
        sb.setMax(max - min);
        sb.setProgress(actionBean.getValue() - min);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for the buttons' setProgress calls. Dragging can give any integer in
                // range, not only multiples of step, e.g. progress 7 with min 16 gives 23.
                actionBean.setValue(progress + min);
                tv_value.setText(actionBean.getValue() + unit2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Pairs an option's numeric value with its display name for the bool and enum list.
     */
    class IntegerData {
        int propertyValue;
        String compareValueName;

        public IntegerData(int propertyValue, String compareValueName) {
            this.propertyValue = propertyValue;
            this.compareValueName = compareValueName;
        }

        public int getPropertyValue() {
            return propertyValue;
        }

        public String getCompareValueName() {
            return compareValueName;
        }
    }
}
