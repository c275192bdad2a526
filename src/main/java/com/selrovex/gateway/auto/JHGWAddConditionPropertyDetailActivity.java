/*
 * Lets the user set the value, and for integer properties the comparison, of a device-state
 * condition, then returns the finished ConditionBean. initData loads the property template named
 * by the bean's device type and identifier, then branches on its value_type. For bool and enum it
 * shows a sorted list of allowed values to tap. For int it shows a seek bar with step buttons and
 * a less/equal/greater picker. Both widgets write straight into conditionBean, which tv_complete
 * sends back with SCENE_ADD_CONDITION_DEVICE_RESULT.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.AutoBean;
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

/**
 * 条件 设备某属性 的选择
 */
public class JHGWAddConditionPropertyDetailActivity extends BaseActivity implements SceneConstance {
    private ListView lv;
    private TextView tv_title, tv_complete, tv_min, tv_value, tv_max, ic_reduce, ic_plus;
    private LinearLayout ll_sb;
    private SeekBar sb;
    private ScrollPickerView spv;

    private AutoBean.ConditionBean conditionBean;
    private JSONObject property;

    @Override
    protected void initView() {
        setContentView(R.layout.act_adddevicepropertydetail2);
        tv_title = findViewById(R.id.tv_title);
        tv_complete = findViewById(R.id.tv_complete);
        ll_sb = findViewById(R.id.ll_sb);
        lv = findViewById(R.id.lv);
        spv = findViewById(R.id.spv);
        tv_complete.setOnClickListener(v -> {
            // Completion is refused only for bool and enum. An int condition always carries a
            // value, because initData fills in the midpoint when none is present.
            String type = property.getString("value_type");
            if (type.equals("bool") || type.equals("enum")) {
                //-999 表示尚未选择
                if (conditionBean.getValue() == -999) {
                    ToastUtil.show(this, "请设置操作");
                    return;
                }
            }
            Intent data = new Intent();
            data.putExtra("conditionBean", conditionBean);
            // This is the result code the picker screens forward, so the bean travels back through
            // each of them unchanged.
            setResult(SCENE_ADD_CONDITION_DEVICE_RESULT, data);
            finish();
        });
    }

    @Override
    protected void initData() {
        conditionBean = (AutoBean.ConditionBean) getIntent().getSerializableExtra("conditionBean");
        LogUtils.d(TAG, "initData: " + new Gson().toJson(conditionBean));
        // The template gives the property's name, value_type and specs. For enum and bool, specs
        // maps each allowed value, written as a string key, to its display name.
        property = JhGatewayUtil.getUIManager().getPropertyTemplate(this, conditionBean.getDevice_type(), conditionBean.getIdentifier());

        tv_title.setText(property.getString("name"));
        JSONObject specs = property.getJSONObject("specs");
        Set<String> keys = specs.keySet();
        //值类型
        String type = property.getString("value_type");
        switch (type) {
            case "enum":
            case "bool":
                // Only a missing value is replaced, so a value already in the incoming bean stays
                // selected.
                if (conditionBean.getValue() == null) {
                    conditionBean.setValue(-999);
                }
                //bool 和 enum 都用列表选择
                for (String key : keys) {
                    // Keys must parse as integers, or parseInt throws NumberFormatException.
                    IntegerData item = new IntegerData(Integer.parseInt(key), specs.getString(key));
                    propertyList.add(item);
                }
                //将键值对按 compare_value_name 排序(拼音)
                Collections.sort(propertyList, (o1, o2) -> {
                    Collator comparator = Collator.getInstance(Locale.CHINA);   //排序,比较  中文
                    return comparator.compare(o1.getCompareValueName(), o2.getCompareValueName());
                });
                initBoolOrEnum();
                // Only one input is shown: the list types hide the seek-bar panel, and int hides
                // the list.
                ll_sb.setVisibility(View.GONE);
                break;
            case "int":
                //int 设置 min max step unit  对应
                String min = specs.getString("min");
                String max = specs.getString("max");
                String step = specs.getString("step");
                String unit = specs.getString("unit");
                //如果值为 null，默认：等于  中间值
                if (conditionBean.getValue() == null) {
                    conditionBean.setCompare_type(0);
                    int value = (Integer.parseInt(max) + Integer.parseInt(min)) / 2;
                    conditionBean.setValue(value);
                }
                initInteger(Integer.parseInt(min), Integer.parseInt(max), Integer.parseInt(step), unit);
                lv.setVisibility(View.GONE);
                // Must come after initInteger, which attaches the picker's adapter. The position
                // is compare_type plus 3, so less (-1) goes to 2, equal (0) to 3 and greater (1)
                // to 4, keeping the label order.
                spv.scrollToPosition(conditionBean.getCompare_type() + 3);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs one allowed property value with the label shown for it in the list.
     */
    class IntegerData {
        //属性值
        int propertyValue;
        //显示在界面上的名称
        String compareValueName;

        public IntegerData(int i, String s) {
            propertyValue = i;
            compareValueName = s;
        }

        public int getPropertyValue() {
            return propertyValue;
        }

        public String getCompareValueName() {
            return compareValueName;
        }
    }


    /**
     * Filled only for bool and enum. After sorting, list rows and clicks both index into it.
     */
    private List<IntegerData> propertyList = new ArrayList<>();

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
                View inflate = View.inflate(JHGWAddConditionPropertyDetailActivity.this, R.layout.item_actioncheck, null);
                TextView tv = inflate.findViewById(R.id.tv);
                TextView ic_tick = inflate.findViewById(R.id.ic_tick);
                tv.setText(propertyList.get(position).getCompareValueName());
                // The tick shows only on the row whose value equals conditionBean's current value.
                ic_tick.setVisibility(conditionBean.getValue()== propertyList.get(position).getPropertyValue() ?View.VISIBLE:View.GONE);
                return inflate;
            }
        });

        //点击item ，显示勾选,自动修改
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the tapped value and redraws the list, so the tick moves to that row.
            conditionBean.setValue(propertyList.get(position).getPropertyValue());

            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        });
    }

    /**
     * int 类型 的 大于小于等于 和 滚动、移动的状态 会显示不同内容
     */
    private void initInteger(int value_min, int value_max, int value_step, String unit) {
        tv_value = findViewById(R.id.tv_value);
        tv_min = findViewById(R.id.tv_min);
        tv_max = findViewById(R.id.tv_max);
        ic_reduce = findViewById(R.id.ic_reduce);
        ic_plus = findViewById(R.id.ic_plus);
        sb = findViewById(R.id.sb);
        // A unit of "无" is treated as no unit, so numbers are displayed bare.
        if (unit.equals("无")) unit = "";
        tv_max.setText(value_max + unit);
        tv_min.setText(value_min + unit);
        tv_value.setText(conditionBean.getValue() + unit);
        String finalUnit = unit;
        // Each tap moves by value_step and is ignored if the result would leave the range. For
        // example, with min 16, step 2 and value 17, minus gives 15 and nothing changes.
        ic_reduce.setOnClickListener(v -> {
            int value = conditionBean.getValue();
            value -= value_step;
            if (value < value_min) return;
            conditionBean.setValue(value);

            tv_value.setText(value + finalUnit);
            // Moving the bar fires onProgressChanged, which stores the same value again and
            // refreshes the label.
            sb.setProgress(value - value_min);
        });
        ic_plus.setOnClickListener(v -> {
            int value = conditionBean.getValue();
            value += value_step;
            if (value > (value_max)) return;
            conditionBean.setValue(value);

            tv_value.setText(value + finalUnit);
            sb.setProgress(value - value_min);
        });
        // Bar progress is the value minus min. With min 16 and max 30 the bar runs from 0 to 14,
        // and value 23 sits at 7.
        sb.setMax(value_max - value_min);
        // This runs before the listener is attached, so the initial position does not write back
        // into conditionBean.
        sb.setProgress(conditionBean.getValue() - value_min);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns progress back into a value by adding min; progress 7 with min 16 gives 23.
                conditionBean.setValue(progress + value_min);
                tv_value.setText(conditionBean.getValue() + finalUnit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The order less, equal, greater matches compare_type -1, 0, 1, the same order initData
        // relies on when it scrolls the picker.
        List<String> small_big_equal = new ArrayList<>();
        small_big_equal.add("小于");
        small_big_equal.add("等于");
        small_big_equal.add("大于");
        spv.setLayoutManager(new LinearLayoutManager(this));
        ScrollPickerAdapter compareTypeAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
                .setDataList(small_big_equal)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#eeeeee")
                .setItemViewProvider(new IViewProvider<String>() {
                    @Override
                    public int resLayout() {
                        return R.layout.item_spv_text_select;
                    }

                    @Override
                    public void onBindView(View view, String s) {
                        ((TextView) view.findViewById(R.id.tv)).setText(s);
                        view.setTag(s);
                    }

                    @Override
                    public void updateView(View view, boolean b) {
                        ((TextView) view.findViewById(R.id.tv)).setTextColor(b ? getResources().getColor(R.color.theme_orange) : getResources().getColor(R.color.text_hint));
                        // A view with no tag was never bound to a label, so it is hidden.
                        if (view.getTag() == null) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }).setOnScrolledListener(view -> {
                    if ("小于".equals(view.getTag())) {
                        conditionBean.setCompare_type(-1);
                    } else if ("等于".equals(view.getTag())) {
                        conditionBean.setCompare_type(0);
                    } else if ("大于".equals(view.getTag())) {
                        conditionBean.setCompare_type(1);
                    }
                })
                .build();
        spv.setAdapter(compareTypeAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
