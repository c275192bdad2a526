/*
 * Edits one automation held in an AutoBean: its name, icon, match mode, a single time condition
 * with its week days, a list of device conditions and a list of scenes to run. initData either
 * takes the bean from the launching intent or builds an empty one, and the render methods setIcon,
 * setCondition, setSpinner and setScene redraw the screen from it. Child screens return through
 * onActivityResult, which changes the bean and then calls the matching render method again.
 * checkSave and the delete dialog send the bean to the gateway and record each request's
 * timestamp. onReceive closes the screen only when a reply carries one of those timestamps.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrovex.gateway.AddIconActivity;
import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.dialog.InputDialog;
import com.selrovex.gateway.dialog.MessageDialog;
import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.selrovex.gateway.view.SlideMenuView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWAutoDetailActivity extends BaseActivity implements SceneConstance {
    private LinearLayout ll_name;
    private TextView tv_complete;
    private TextView tv_name;
    private LinearLayout ll_icon;
    private TextView ic_icon;
    private ImageView iv_icon;
    private Spinner spinner;
    private LinearLayout ll_timeCondition;
    private LinearLayout ll_condition;
    private TextView tv_timeCondition;
    private TextView ic_time;
    private TextView tv_delete_timeCondition;
    private TextView tv_delete;
    private ListView lv_device;
    private TextView ic_add_action;
    private TextView tv_add_action;
    private TextView ic_add_condition;
    private TextView tv_add_condition;
    private InputDialog inputDialog;
    private AutoBean autoBean;
    private ListView lv_condition;
    private SlideMenuView smv_timeCondition;
    private MessageDialog messageDialog;
    /**
     * Holds the timestamps returned by addAuto, editAuto and deleteAuto; onReceive ignores any
     * reply whose timestamp is not in this set. Entries are only added, never removed, so a
     * repeated save adds another timestamp that can also match.
     */
    Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_auto_detail);
        ll_name = findViewById(R.id.ll_name);
        tv_complete = findViewById(R.id.tv_complete);
        tv_name = findViewById(R.id.tv_name);
        ll_icon = findViewById(R.id.ll_icon);
        iv_icon = findViewById(R.id.iv_icon);
        ic_icon = findViewById(R.id.ic_icon);
        spinner = findViewById(R.id.sp);
        ll_timeCondition = findViewById(R.id.ll_time);
        smv_timeCondition = findViewById(R.id.smv_time);
        smv_timeCondition.openTouch();
        ll_condition = findViewById(R.id.ll_condition);
        tv_timeCondition = findViewById(R.id.tv_time);
        ic_time = findViewById(R.id.ic_time);
        tv_delete_timeCondition = findViewById(R.id.tv_delete_time);
        tv_delete = findViewById(R.id.tv_delete);
        lv_device = findViewById(R.id.lv_device);
        lv_condition = findViewById(R.id.lv_condition);
        ic_add_action = findViewById(R.id.ic_add_action);
        tv_add_action = findViewById(R.id.tv_add_action);
        ic_add_condition = findViewById(R.id.ic_add_condition);
        tv_add_condition = findViewById(R.id.tv_add_condition);

        tv_complete.setOnClickListener(onClickListener);
        ll_timeCondition.setOnClickListener(onClickListener);
        ll_name.setOnClickListener(onClickListener);
        ll_icon.setOnClickListener(onClickListener);
        ic_add_action.setOnClickListener(onClickListener);
        tv_add_action.setOnClickListener(onClickListener);
        ic_add_condition.setOnClickListener(onClickListener);
        tv_add_condition.setOnClickListener(onClickListener);
        tv_delete_timeCondition.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        // A missing extra means a new automation. Every string is set to "" and both lists to
        // empty lists so the later isEmpty and size() checks have values to read. The delete
        // button is hidden because there is nothing on the gateway to delete yet; checkSave sends
        // an add whenever getAuto_id() is null.
        autoBean = (AutoBean) getIntent().getSerializableExtra("autoBean");
        if (autoBean == null) {
            autoBean = new AutoBean();
            autoBean.setAuto_name("");
            autoBean.setAuto_icon("");
            autoBean.setAuto_icon_color("");
            autoBean.setMode("all");
            autoBean.setTimer_condition("");
            autoBean.setTime_range_condition("");
            autoBean.setWeek("");
            autoBean.setCondition_list(new ArrayList<>());
            autoBean.setScene_list(new ArrayList<>());
            tv_delete.setVisibility(View.GONE);
        }

        // Each render method reads only from autoBean, so all four can run in any order after the
        // bean is ready.
        tv_name.setText(autoBean.getAuto_name());
        setIcon();
        setCondition();
        setSpinner();
        setScene();

    }

    private void setName() {
        // The dialog is built once and reused, so its starting text is the name at the moment of
        // the first tap. Confirming with empty input closes the dialog and keeps the old name.
        if (inputDialog == null) {
            inputDialog = new InputDialog(this, "请输入名称", autoBean.getAuto_name(),
                    15, "确定", "取消",
                    new InputDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirmClick(Editable editable) {
                            if (editable.length() > 0) {
                                tv_name.setText(editable);
                                autoBean.setAuto_name(editable.toString());
                            }
                            inputDialog.cancel();
                        }

                        @Override
                        public void onCancelClick() {
                            inputDialog.cancel();
                        }
                    });
        }
        inputDialog.show();
        inputDialog.getEditText().setSingleLine(true);
    }


    private void setIcon() {
        // With no icon code the default views are left as they are. When an icon is set,
        // Color.parseColor needs the stored colour to be a valid colour string such as "#RRGGBB",
        // or it throws IllegalArgumentException.
        if (TextUtils.isEmpty(autoBean.getAuto_icon())) {
            return;
        }
        // The icon is stored as a hexadecimal code point and rendered through an HTML character
        // reference, e.g. "e60a" becomes "&#xe60a;".
        ic_icon.setText(Html.fromHtml("&#x" + autoBean.getAuto_icon() + ";"));
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.parseColor(autoBean.getAuto_icon_color()));
        iv_icon.setImageDrawable(colorDrawable);
    }

    /**
     * The adapter and listener are installed only on the first call; every later call only
     * recomputes the mode, the enabled state and the selected row. Row 0 maps to mode "all" and
     * row 1 to "any".
     */
    private void setSpinner() {
        if (spinner.getAdapter() == null) {
            spinner.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return 2;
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
                    TextView textView = new TextView(JHGWAutoDetailActivity.this);
                    textView.setTextSize(14);
                    // The padding is scaled by display density, so 5 becomes 10 px at density 2.
                    // The fixed height set below is in raw pixels.
                    textView.setPadding((int) (5 * getResources().getDisplayMetrics().density), 0, (int) (5 * getResources().getDisplayMetrics().density), 0);
                    textView.setTextColor(getResources().getColor(R.color.blue1));
                    textView.setGravity(Gravity.CENTER);
                    textView.setHeight(132);
                    if (position == 0) {
                        textView.setText("当满足所有条件时");
                    } else if (position == 1) {
                        textView.setText("当满足任一条件时");
                    }
                    return textView;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        autoBean.setMode("all");
                    } else if (position == 1) {
                        autoBean.setMode("any");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // A time condition fixes the mode and locks the spinner: a timer forces "any" and a time
        // range forces "all". With no time condition the user's choice is kept and the spinner is
        // unlocked. A timer is checked first, so it wins if both strings are set.
        if (!TextUtils.isEmpty(autoBean.getTimer_condition())) {
            autoBean.setMode("any");
            spinner.setEnabled(false);
        } else if (!TextUtils.isEmpty(autoBean.getTime_range_condition())) {
            autoBean.setMode("all");
            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);
        }

        // The selection follows the mode just computed: any mode other than "all" selects row 1.
        // getMode() must not be null here.
        if (autoBean.getMode().equals("all")) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }
    }

    /**
     * Rebuilds the scene list adapter on every call. The add-action hint shows only when the list
     * is empty, and the ListView shows only when it is not.
     */
    private void setScene() {
        tv_add_action.setVisibility(autoBean.getScene_list().size() > 0 ? View.GONE : View.VISIBLE);

        lv_device.setVisibility(autoBean.getScene_list().size() > 0 ? View.VISIBLE : View.GONE);
        lv_device.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return autoBean.getScene_list().size();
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
                // A new row is inflated for every position and convertView is never reused, so
                // each row's listener captures its own position.
                convertView = View.inflate(JHGWAutoDetailActivity.this,
                        R.layout.item_jhgw_scene_with_delete, null);
                TextView ic_icon = convertView.findViewById(R.id.ic_icon);
                ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
                TextView tv_name = convertView.findViewById(R.id.tv_name);
                TextView tv_delete = convertView.findViewById(R.id.tv_delete);

                // The scene list holds scene ids; the UI manager turns each id into the icon
                // markup, colour and name shown on the row.
                ic_icon.setText(Html.fromHtml(JhGatewayUtil.getUIManager().getScene_icon(autoBean.getScene_list().get(position))));
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(Color.parseColor(JhGatewayUtil.getUIManager().getScene_icon_color(autoBean.getScene_list().get(position))));
                iv_icon.setImageDrawable(colorDrawable);
                tv_name.setText(JhGatewayUtil.getUIManager().getScene_name(autoBean.getScene_list().get(position)));

                tv_delete.setOnClickListener(v -> {
                    // The scene list holds Integer ids, so remove(int) takes an index here, not a
                    // value. Calling setScene again installs a new adapter, so the positions
                    // captured by the remaining rows are rebuilt.
                    autoBean.getScene_list().remove(position);
                    setScene();
                });
                return convertView;
            }
        });
    }

    /**
     * Every call first resets to the default layout, with the add-condition hint visible and both
     * condition areas hidden. The sections after that then show what the bean holds. The hint
     * stays visible only when there is no time condition and the device condition list is empty.
     */
    private void setCondition() {
        tv_add_condition.setVisibility(View.VISIBLE);
        smv_timeCondition.setVisibility(View.GONE);
        lv_condition.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(autoBean.getTimer_condition())) {
            tv_add_condition.setVisibility(View.GONE);
            smv_timeCondition.setVisibility(View.VISIBLE);
            // The slide menu is closed when the time row is redrawn, so the delete action is
            // hidden again after the condition changes.
            smv_timeCondition.closeMenu();
            tv_timeCondition.setText(getTimerString(autoBean.getTimer_condition(), autoBean.getWeek()));

            // A timer is drawn with a clock icon on a blue oval, and a time range with a weather
            // icon on an orange oval. Only one of the two is shown, with the timer checked first.
            ic_time.setText(getText(R.string.icon_clock3));
            ic_time.setBackgroundResource(R.drawable.box_blue2_oval);
        } else if (!TextUtils.isEmpty(autoBean.getTime_range_condition())) {
            tv_add_condition.setVisibility(View.GONE);
            smv_timeCondition.setVisibility(View.VISIBLE);
            smv_timeCondition.closeMenu();
            tv_timeCondition.setText(getTimeRangeString(autoBean.getTime_range_condition(), autoBean.getWeek()));

            ic_time.setText(getText(R.string.icon_weather));
            ic_time.setBackgroundResource(R.drawable.box_orange2_oval);
        }

        if (autoBean.getCondition_list().size() > 0) {
            tv_add_condition.setVisibility(View.GONE);
            lv_condition.setVisibility(View.VISIBLE);
        }


        // Like the scene list, this adapter is replaced on every call and inflates a fresh row for
        // each position. The device image, name, room and description are all looked up through
        // the UI manager from each condition's device type and mac.
        lv_condition.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return autoBean.getCondition_list().size();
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
                convertView = View.inflate(JHGWAutoDetailActivity.this, R.layout.item_scene_device_select, null);
                TextView tv_device = convertView.findViewById(R.id.tv_device);
                TextView tv_room = convertView.findViewById(R.id.tv_room);
                TextView tv_des = convertView.findViewById(R.id.tv_des);
                ImageView iv = convertView.findViewById(R.id.iv);
                LinearLayout ll_content = convertView.findViewById(R.id.ll_content);
                TextView tv_delete = convertView.findViewById(R.id.tv_delete);
                Log.d(TAG, "getView: " + new Gson().toJson(autoBean.getCondition_list().get(position)));
                iv.setImageResource(JhGatewayUtil.getUIManager().
                        getDeviceImage(autoBean.getCondition_list().get(position).getDevice_type()));
                tv_device.setText(JhGatewayUtil.getUIManager().
                        getDeviceName(autoBean.getCondition_list().get(position).getMac()));
                tv_room.setText(JhGatewayUtil.getUIManager().
                        getDeviceRoomName(autoBean.getCondition_list().get(position).getMac()));
                tv_des.setText(JhGatewayUtil.getUIManager().getConditionDes(JHGWAutoDetailActivity.this,
                        autoBean.getCondition_list().get(position)));

                // Tapping a row opens the editor for that condition with
                // SCENE_EDIT_CONDITION_REQUEST. The returned condition replaces the old one in
                // onActivityResult.
                ll_content.setOnClickListener(v -> JhGatewayUtil.getUIManager().
                        showAddConditionPropertyDetail(JHGWAutoDetailActivity.this,
                                autoBean.getCondition_list().get(position), SCENE_EDIT_CONDITION_REQUEST));


                tv_delete.setOnClickListener(v -> {
                    // Removes the condition by index and redraws. setSpinner is not called because
                    // device conditions do not affect the mode.
                    autoBean.getCondition_list().remove(position);
                    setCondition();
                });
                return convertView;
            }
        });

    }

    /**
     * Builds the label for a timer condition from a comma-separated week of day numbers, where 1
     * is Sunday (日) and 2 to 7 run Monday to Saturday. The label is followed by two spaces and the
     * timer text.
     */
    private String getTimerString(String timer, String week) {
        String week_s = "";
        // A week string of exactly 13 characters is read as all seven days, as in "1,2,3,4,5,6,7",
        // and becomes "每天". Any other string is listed day by day.
        if (week.length() == 13) {
            week_s = "每天";
        } else {
            week_s = "周";
            // Each known day appends its character plus "、", and unknown tokens are skipped. For
            // example, "2,4" builds "周一、三、", and the substring below removes the trailing "、" to
            // give "周一、三".
            for (int i = 0; i < week.split(",").length; i++) {
                switch (week.split(",")[i]) {
                    case "1":
                        week_s += "日、";
                        break;
                    case "2":
                        week_s += "一、";
                        break;
                    case "3":
                        week_s += "二、";
                        break;
                    case "4":
                        week_s += "三、";
                        break;
                    case "5":
                        week_s += "四、";
                        break;
                    case "6":
                        week_s += "五、";
                        break;
                    case "7":
                        week_s += "六、";
                        break;
                }
            }
            // An empty week splits into one empty token that matches no case, so only "周" remains
            // and this line cuts it to "". The result is then just two spaces followed by the
            // timer text.
            week_s = week_s.substring(0, week_s.length() - 1);
        }

        return week_s + "  " + timer;
    }

    private String getTimeRangeString(String timer, String week) {
        // The range string must hold a start and an end separated by a space, or index 1 throws.
        // For example, "08:00 18:00" becomes "08:00至18:00".
        String time_range = timer.split(" ")[0] + "至" + timer.split(" ")[1];
        String week_s = "";
        // The week label is built the same way as in getTimerString.
        if (week.length() == 13) {
            week_s = "每天";
        } else {
            week_s = "周";
            for (int i = 0; i < week.split(",").length; i++) {
                switch (week.split(",")[i]) {
                    case "1":
                        week_s += "日、";
                        break;
                    case "2":
                        week_s += "一、";
                        break;
                    case "3":
                        week_s += "二、";
                        break;
                    case "4":
                        week_s += "三、";
                        break;
                    case "5":
                        week_s += "四、";
                        break;
                    case "6":
                        week_s += "五、";
                        break;
                    case "7":
                        week_s += "六、";
                        break;
                }
            }
            week_s = week_s.substring(0, week_s.length() - 1);
        }

        // Week labels longer than 7 characters go on their own line. "周一、二、三" is 6 characters and
        // stays on one line with two spaces, while four listed days give 8 characters and wrap.
        // "每天" never wraps.
        return week_s + (week_s.length() > 7 ? "\n" : "  ") + time_range;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. The order is
     * name, icon, icon colour, at least one condition of any kind, then a time range only together
     * with a device condition, then at least one scene. A timer on its own passes. The screen
     * stays open after sending; onReceive closes it.
     */
    private void checkSave() {
        if (TextUtils.isEmpty(autoBean.getAuto_name())) {
            ToastUtil.show(this, "请输入名称");
            return;
        }
        if (TextUtils.isEmpty(autoBean.getAuto_icon())) {
            ToastUtil.show(this, "请选择图标");
            return;
        }
        if (TextUtils.isEmpty(autoBean.getAuto_icon_color())) {
            ToastUtil.show(this, "请选择图标颜色");
            return;
        }

        if (TextUtils.isEmpty(autoBean.getTimer_condition())
                && TextUtils.isEmpty(autoBean.getTime_range_condition())
                && autoBean.getCondition_list().size() == 0) {
            ToastUtil.show(this, "请添加条件");
            return;
        }

        if (!TextUtils.isEmpty(autoBean.getTime_range_condition()) &&
                autoBean.getCondition_list().size() == 0) {
            ToastUtil.show(this, "时间段不能作为单独条件");
            return;
        }

        if (autoBean.getScene_list().size() == 0) {
            ToastUtil.show(this, "请添加场景");
            return;
        }
        // A null id means the automation does not exist on the gateway yet, so it is added rather
        // than edited. Either call's returned timestamp is recorded so the reply can be matched.
        if (autoBean.getAuto_id() == null) {
            timestamps.add(JhGatewayUtil.getSendManager().addAuto(autoBean));
        } else {
            timestamps.add(JhGatewayUtil.getSendManager().editAuto(autoBean));
        }
    }


    /**
     * Runs on the main thread. A reply must match a timestamp sent from this screen and be of an
     * add, delete or edit automation type. Only then is the main data refreshed and the screen
     * closed, whichever of the three was sent. Matching replies of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        if (timestamps.contains(messageBean.getTimestamp())) {
            if (messageBean.getMsg_type() == JhGwConstant.ADD_AUTO ||
                    messageBean.getMsg_type() == JhGwConstant.DELETE_AUTO ||
                    messageBean.getMsg_type() == JhGwConstant.EDIT_AUTO) {
                JhGatewayUtil.getSendManager().updateMainBean();
                finish();

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:  " + requestCode + "  " + resultCode);
        // The icon picker returns the hex icon code and colour under the same keys this screen
        // sent them with.
        if (requestCode == SCENE_EDIT_ICON_REQUEST && resultCode == RESULT_OK) {
            autoBean.setAuto_icon(data.getStringExtra("icon"));
            autoBean.setAuto_icon_color(data.getStringExtra("iconColor"));
            setIcon();
        }

        // The scene picker replaces the whole scene list rather than merging it, and it signals
        // success with result code 302, not RESULT_OK.
        if (requestCode == SCENE_ADD_ACTION_REQUEST && resultCode == 302) {
            autoBean.setScene_list((List<Integer>) data.getSerializableExtra("scene_list"));
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(autoBean));
            setScene();
        }

        // Setting a timer clears any time range, and the time-range branch below does the reverse,
        // so the bean never holds both. setSpinner runs again because the forced mode depends on
        // which one is set.
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_TIMER_RESULT) {
            String timer_condition = data.getStringExtra("timer_condition");
            String week = data.getStringExtra("week");
            autoBean.setTimer_condition(timer_condition);
            autoBean.setTime_range_condition("");
            autoBean.setWeek(week);
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(autoBean));
            setCondition();
            setSpinner();
        }

        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_TIME_RANGE_RESULT) {
            String time_range_condition = data.getStringExtra("time_range_condition");
            String week = data.getStringExtra("week");
            autoBean.setTime_range_condition(time_range_condition);
            autoBean.setTimer_condition("");
            autoBean.setWeek(week);
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(autoBean));
            setCondition();
            setSpinner();
        }

        // A new device condition is appended without checking for an existing condition on the
        // same device and property.
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_DEVICE_RESULT) {
            AutoBean.ConditionBean conditionBean = (AutoBean.ConditionBean) data.getSerializableExtra("conditionBean");
            autoBean.getCondition_list().add(conditionBean);
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(autoBean));
            setCondition();
        }

        if (requestCode == SCENE_EDIT_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_DEVICE_RESULT) {
            AutoBean.ConditionBean conditionBean =
                    (AutoBean.ConditionBean) data.getSerializableExtra("conditionBean");
            // replace the edited condition in place, matched by device and property
            for (int i = autoBean.getCondition_list().size() - 1; i >= 0; i--) {
                // Matches a condition by both mac and identifier; the scan starts from the end, so
                // the last match is replaced. If nothing matches, the list is unchanged and only
                // the redraw happens.
                if (autoBean.getCondition_list().get(i).getMac().equals(conditionBean.getMac())
                        && autoBean.getCondition_list().get(i).getIdentifier().equals(conditionBean.getIdentifier())
                ) {
                    autoBean.getCondition_list().remove(i);
                    autoBean.getCondition_list().add(i, conditionBean);
                    break;
                }
            }
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(autoBean));
            setCondition();
        }

    }

    /**
     * One listener serves all clickable views and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_name) {
                setName();
            } else if (id == R.id.ll_icon) {
                Intent intent = new Intent(JHGWAutoDetailActivity.this, AddIconActivity.class);
                intent.putExtra("icon", autoBean.getAuto_icon());
                intent.putExtra("iconColor", autoBean.getAuto_icon_color());
                startActivityForResult(intent, SCENE_EDIT_ICON_REQUEST);
            } else if (id == R.id.ic_add_action || id == R.id.tv_add_action) {
                JhGatewayUtil.getUIManager().showAddScenelist(JHGWAutoDetailActivity.this,
                        autoBean.getScene_list(), SCENE_ADD_ACTION_REQUEST);
            } else if (id == R.id.ic_add_condition || id == R.id.tv_add_condition) {
                JhGatewayUtil.getUIManager().
                        showAddCondition(JHGWAutoDetailActivity.this,
                                autoBean, SCENE_ADD_CONDITION_REQUEST);
            } else if (id == R.id.ll_time) {
                // Tapping the time row reopens the editor for whichever time condition is set,
                // using the add request code. Its result therefore goes through the same timer or
                // time-range branches in onActivityResult as a new one.
                if (!TextUtils.isEmpty(autoBean.getTimer_condition())) {
                    JhGatewayUtil.getUIManager().showAddConditionTimer(
                            JHGWAutoDetailActivity.this,
                            autoBean.getTimer_condition(),
                            autoBean.getWeek(),
                            SCENE_ADD_CONDITION_REQUEST);

                } else if (!TextUtils.isEmpty(autoBean.getTime_range_condition())) {
                    JhGatewayUtil.getUIManager().showAddConditionTimeRange(
                            JHGWAutoDetailActivity.this,
                            autoBean.getTime_range_condition(),
                            autoBean.getWeek(),
                            SCENE_ADD_CONDITION_REQUEST);
                }
            } else if (id == R.id.tv_complete) {
                checkSave();
            } else if (id == R.id.tv_delete_time) {
                // Clears both time conditions together, which also unlocks the spinner on the next
                // setSpinner call.
                autoBean.setTimer_condition("");
                autoBean.setTime_range_condition("");
                setCondition();
                setSpinner();
            } else if (id == R.id.tv_delete) {
                // Built once, so the name in the confirmation text is the name when delete was
                // first tapped. Confirming only sends the request and records its timestamp; the
                // screen closes when onReceive gets the matching reply.
                if (messageDialog == null) {
                    messageDialog = new MessageDialog(JHGWAutoDetailActivity.this,
                            "提示", "是否删除“" + autoBean.getAuto_name() + "”", "删除", "取消",
                            new MessageDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    timestamps.add(JhGatewayUtil.getSendManager().deleteAuto(autoBean));
                                    messageDialog.cancel();
                                }

                                @Override
                                public void onCancelClick() {
                                    messageDialog.cancel();
                                }
                            });
                }
                messageDialog.show();
            }
        }
    };


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
