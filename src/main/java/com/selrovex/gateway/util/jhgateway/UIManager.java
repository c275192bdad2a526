/*
 * Gateway UI helper that keeps one gateway data snapshot and a lazily parsed device template list,
 * and every lookup here reads from them. setJhGatewayMainBean must run first, because it stores
 * the snapshot and prepares the room list that the name and room lookups scan. Row and grid
 * builders inflate views for DeviceBean and GroupBean objects, choosing labels with a type and
 * model switch like getDeviceType and room text with getRoomName. The description methods match a
 * bean's identifier and value against a template property to build readable text, and the show
 * methods start screens with beans, lists or strings as intent extras, some for a result.
 */
package com.selrovex.gateway.util.jhgateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrovex.gateway.JHGWDeviceManegeActivity;
import com.selrovex.gateway.JHGWGroupAddDeviceActivity;
import com.selrovex.gateway.JHGWGroupDetailActivity;
import com.selrovex.gateway.JHGWGroupNameActivity;
import com.selrovex.gateway.JHGWRoomAddDeviceActivity;
import com.selrovex.gateway.JHGWRoomDetailActivity;
import com.selrovex.gateway.JHGWRoomDeviceManegeActivity;
import com.selrovex.gateway.JHGWRoomManegeActivity;
import com.selrovex.gateway.JHGWRoomNameActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.auto.JHGWAddConditionActivity;
import com.selrovex.gateway.auto.JHGWAddConditionDeviceActivity;
import com.selrovex.gateway.auto.JHGWAddConditionPropertyActivity;
import com.selrovex.gateway.auto.JHGWAddConditionPropertyDetailActivity;
import com.selrovex.gateway.auto.JHGWAddConditionTimeRangeActivity;
import com.selrovex.gateway.auto.JHGWAddConditionTimerActivity;
import com.selrovex.gateway.auto.JHGWAddSceneActivity;
import com.selrovex.gateway.auto.JHGWAutoDetailActivity;
import com.selrovex.gateway.deviceui.LightActivity;
import com.selrovex.gateway.deviceui.Panel3Activity;
import com.selrovex.gateway.deviceui.Panel6Activity;
import com.selrovex.gateway.deviceui.Panel68Activity;
import com.selrovex.gateway.group.LightGroupActivity;
import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.jhgwbean.receive.JHGatewayMainBean;
import com.selrovex.gateway.scene.JHGWAddActionDeviceActivity;
import com.selrovex.gateway.scene.JHGWAddActionPropertyActivity;
import com.selrovex.gateway.scene.JHGWAddActionPropertyDetailActivity;
import com.selrovex.gateway.scene.JHGWSceneDetailActivity;
import com.selrovex.gateway.util.ReadAssetsJsonUtil;
import com.selrovex.gateway.util.TimeUtil;
import com.selrovex.gateway.util.ToastUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class UIManager {
    /**
     * Snapshot of gateway devices, rooms, groups and scenes that every lookup reads; it stays null
     * until setJhGatewayMainBean runs, so a lookup before that throws NullPointerException.
     */
    private JHGatewayMainBean jhGatewayMainBean;

    /**
     * Parsed template array, filled on first use by getActionDes, getConditionDes,
     * getDeviceTemplate or getPropertyTemplate and reused by all four; entries are matched on
     * device_type and hold a property array whose items carry identifier, name, value_type and
     * specs.
     */
    private JSONArray templateList;

    public JHGatewayMainBean getJhGatewayMainBean() {
        return jhGatewayMainBean;
    }

    public void setJhGatewayMainBean(JHGatewayMainBean jhGatewayMainBean) {
        // Sorts the caller's room list in place by ascending room_sort (sorts 3, 1, 2 give 1, 2,
        // 3) before the id 0 entry is inserted, so that entry stays first whatever its sort value;
        // the passed bean itself is kept and changed, not a copy.
        Collections.sort(jhGatewayMainBean.getRoom_list(), (o1, o2) -> o1.getRoom_sort() - o2.getRoom_sort());
        // Room id 0 at the head of the list stands for "all devices"
        jhGatewayMainBean.getRoom_list().add(0, new RoomBean(0, 0, "所有设备"));
        this.jhGatewayMainBean = jhGatewayMainBean;
    }

    /**
     * Builds a list row whose layout follows device_type: 1 uses the panel layout, 2 the light
     * layout, and any other value the unknown layout labelled with the MAC. An empty device name
     * falls back to a fixed label.
     */
    public View getItemView(Context context, DeviceBean deviceBean) {
        View view;
        switch (deviceBean.getDevice_type()) {
            case 1:
                view = View.inflate(context, R.layout.item_jhd_panel, null);
                TextView textView = view.findViewById(R.id.tv_name);
                // Only models "6s0r" and "3s0r" set a name, so other type-1 models keep the
                // layout's own text; a null model throws NullPointerException, as any switch on a
                // null String does.
                switch (deviceBean.getDevice_model()) {
                    case "6s0r":
                        textView.setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "6键场景面板" : deviceBean.getDevice_name());
                        break;
                    case "3s0r":
                        textView.setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "3键场景面板" : deviceBean.getDevice_name());
                        break;
                }
                break;
            case 2:
                view = View.inflate(context, R.layout.item_jhd_light, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "灯" : deviceBean.getDevice_name());
                break;
            default:
                view = View.inflate(context, R.layout.item_jhd_unknow, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText("未知设备：" + deviceBean.getMac());
                break;
        }
        // Each of the three layouts must contain views cv and tv_room, since they are looked up
        // after the switch for every type.
        CardView cardView = view.findViewById(R.id.cv);
        // A local_state of 1 gives a white card; any other value, 0 included, gives the divider
        // color.
        cardView.setCardBackgroundColor(context.getResources().getColor(deviceBean.getLocal_state() == 1 ? R.color.white : R.color.divider));
        ((TextView) view.findViewById(R.id.tv_room)).setText(getRoomName(deviceBean.getRoom_id()));
        return view;
    }

    /**
     * Grid variant of getItemView: one layout for all types, where types 1 and 2 differ in icon
     * and fallback name and any other type keeps the layout's default image.
     */
    public View getGridItemView(Context context, DeviceBean deviceBean) {
        View view = View.inflate(context, R.layout.item_jhd_grid, null);
        CardView cardView = view.findViewById(R.id.cv);
        ImageView imageView = view.findViewById(R.id.iv);
        TextView textView = view.findViewById(R.id.tv_name);
        TextView roomTextView = view.findViewById(R.id.tv_room);
        switch (deviceBean.getDevice_type()) {
            case 1:
                imageView.setImageResource(R.mipmap.mk_switch);
                switch (deviceBean.getDevice_model()) {
                    case "6s0r":
                        textView.setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "6键场景面板" : deviceBean.getDevice_name());
                        break;
                    case "3s0r":
                        textView.setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "3键场景面板" : deviceBean.getDevice_name());
                        break;
                }
                break;
            case 2:
                imageView.setImageResource(R.mipmap.mk_lamp);
                textView.setText(TextUtils.isEmpty(deviceBean.getDevice_name()) ? "灯" : deviceBean.getDevice_name());
                break;
            default:
                textView.setText("未知设备：" + deviceBean.getMac());
                break;
        }
        // Same background and room rules as the list row: white only for local_state 1, and 未设置
        // for room 0 or an unknown room.
        cardView.setCardBackgroundColor(context.getResources().getColor(deviceBean.getLocal_state() == 1 ? R.color.white : R.color.divider));
        roomTextView.setText(getRoomName(deviceBean.getRoom_id()));
        return view;
    }

    /**
     * Builds a group row where the text is always group_name and device_type only picks the icon
     * (switch for 1, lamp for 2, layout default otherwise); a type-1 model other than "6s0r" or
     * "3s0r" leaves the name unset.
     */
    public View getItemView(Context context, GroupBean groupBean) {
        View view = View.inflate(context, R.layout.item_jhd_group, null);
        ImageView imageView = view.findViewById(R.id.iv);
        TextView textView = view.findViewById(R.id.tv_name);
        TextView editTextView = view.findViewById(R.id.ic_edit);
        switch (groupBean.getDevice_type()) {
            case 1:
                imageView.setImageResource(R.mipmap.mk_switch);
                switch (groupBean.getDevice_model()) {
                    case "6s0r":
                        textView.setText(groupBean.getGroup_name());
                        break;
                    case "3s0r":
                        textView.setText(groupBean.getGroup_name());
                        break;
                }
                break;
            case 2:
                imageView.setImageResource(R.mipmap.mk_lamp);
                textView.setText(groupBean.getGroup_name());
                break;
            default:
                textView.setText(groupBean.getGroup_name());
                break;
        }
        // The edit tap goes through the instance returned by JhGatewayUtil.getUIManager() rather
        // than this one, opening group detail for the captured groupBean.
        editTextView.setOnClickListener(view1 -> {
            JhGatewayUtil.getUIManager().showGroupDetail(context,groupBean);
        });
        return view;
    }

    /**
     * Maps device_type to an icon resource: 1 gives the switch icon, 2 the lamp icon, any other
     * value the grey logo.
     */
    public int getDeviceImage(int deviceType) {
        int img;
        switch (deviceType) {
            case 1:
                img = R.mipmap.mk_switch;
                break;
            case 2:
                img = R.mipmap.mk_lamp;
                break;
            default:
                img = R.mipmap.img_logo_gray;
                break;
        }
        return img;
    }

    /**
     * Returns the name of the first device whose MAC equals mac, or the type label from
     * getDeviceType when that name is empty; an unknown MAC gives an empty string.
     */
    public String getDeviceName(String mac) {
        for (DeviceBean deviceBean : jhGatewayMainBean.getDevice_list()) {
            if (deviceBean.getMac().equals(mac)) {
                return TextUtils.isEmpty(deviceBean.getDevice_name()) ? getDeviceType(deviceBean) : deviceBean.getDevice_name();
            }
        }
        return "";
    }

    /**
     * Same linear MAC search as getDeviceName but returns the bean itself, or null when no device
     * matches, so callers must check for null.
     */
    public DeviceBean getDevice(String mac) {
        for (DeviceBean deviceBean : jhGatewayMainBean.getDevice_list()) {
            if (deviceBean.getMac().equals(mac)) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Each overload only unpacks device_type and device_model from its bean and shares the label
     * table in getDeviceType(int, String).
     */
    public String getDeviceType(AutoBean.ConditionBean conditionBean) {
        return getDeviceType(conditionBean.getDevice_type(), conditionBean.getDevice_model());
    }

    public String getDeviceType(SceneBean.ActionBean actionBean) {
        return getDeviceType(actionBean.getDevice_type(), actionBean.getDevice_model());
    }

    public String getDeviceType(DeviceBean deviceBean) {
        return getDeviceType(deviceBean.getDevice_type(), deviceBean.getDevice_model());
    }

    public String getDeviceType(GroupBean groupBean) {
        return getDeviceType(groupBean.getDevice_type(), groupBean.getDevice_model());
    }

    /**
     * Type 1 with "3s0r" or "6s0r" gives a panel label, type 1 with any other model and type 2
     * both give 灯, and every other type gives 未知设备; the model is read only for type 1, where a
     * null model throws NullPointerException.
     */
    public String getDeviceType(int device_type, String device_model) {
        String deviceName;
        switch (device_type) {
            case 1:
                switch (device_model) {
                    case "3s0r":
                        deviceName = "3键场景面板";
                        break;
                    case "6s0r":
                        deviceName = "6键场景面板";
                        break;
                    default:
                        deviceName = "灯";
                        break;
                }
                break;
            case 2:
                deviceName = "灯";
                break;
            default:
                deviceName = "未知设备";
                break;
        }
        return deviceName;
    }

    /**
     * Checks every room against every device, so the cost grows with rooms times devices; a hit
     * needs both a MAC equal to mac and a room id equal to that room's id.
     */
    public String getDeviceRoomName(String mac) {
        for (RoomBean roomBean : jhGatewayMainBean.getRoom_list()) {
            for (DeviceBean deviceBean : jhGatewayMainBean.getDevice_list()) {
                // intValue() on both sides compares the numbers themselves rather than the boxed
                // objects.
                if (deviceBean.getMac().equals(mac) && roomBean.getRoom_id().intValue() == deviceBean.getRoom_id().intValue()) {
                    // Devices with room id 0 match the inserted id 0 entry but report 未设置 instead
                    // of its name; an unknown MAC, or a room id absent from the list, also falls
                    // through to 未设置.
                    if (deviceBean.getRoom_id() == 0) {
                        return "未设置";
                    }
                    return roomBean.getRoom_name();
                }
            }
        }
        return "未设置";
    }

    public String getRoomName(int room_id) {
        // Id 0 is answered before the search, so the inserted 所有设备 entry is never returned as a
        // room name.
        if (room_id == 0) {
            return "未设置";
        }
        for (RoomBean roomBean : jhGatewayMainBean.getRoom_list()) {
            if (roomBean.getRoom_id() == room_id) {
                return roomBean.getRoom_name();
            }
        }
        // An id that no room has also gives 未设置, the same text as an unassigned device.
        return "未设置";
    }

    /**
     * 获取房间设备数量
     */
    public int getDeviceCountInRoom(int roomId) {
        // Counts devices whose room_id equals roomId exactly, so 0 counts unassigned devices
        // rather than all devices; devices in rooms 0, 2, 2 give 1 for roomId 0 and 2 for roomId
        // 2.
        int count = 0;
        for (DeviceBean deviceBean : jhGatewayMainBean.getDevice_list()) {
            if (deviceBean.getRoom_id() == roomId) {
                count++;
            }
        }
        return count;
    }

    public String getActionDes(Context context, SceneBean.ActionBean actionBean) {
        // Parses the template asset only on the first call; the cached array then serves every
        // template-reading method.
        if (templateList == null) {
            templateList = JSON.parseArray(ReadAssetsJsonUtil.getJHDeviceTemplate(context));
        }
        String name = "";
        String valueString = "";
        String des = "";
        // The loops never stop early, so when several properties match, the last one found sets
        // name and valueString.
        for (int i = 0; i < templateList.size(); i++) {
            JSONObject temp = templateList.getJSONObject(i);
            if (temp.getIntValue("device_type") == actionBean.getDevice_type()) {
                JSONArray propertyList = temp.getJSONArray("property");
                for (int j = 0; j < propertyList.size(); j++) {
                    JSONObject property = propertyList.getJSONObject(j);
                    if (property.getString("identifier").equals(actionBean.getIdentifier())) {
                        name = property.getString("name");
                        // For bool and enum the value's toString text is the specs key, so a value
                        // printing as 1 reads key "1"; for int the integer part is joined with the
                        // specs unit, so 50 with unit % gives 50%. Any other value_type leaves
                        // valueString empty.
                        if (property.getString("value_type").equals("bool") || property.getString("value_type").equals("enum")) {
                            valueString = property.getJSONObject("specs").getString(actionBean.getValue().toString());
                        } else if (property.getString("value_type").equals("int")) {
                            valueString = actionBean.getValue().intValue() + property.getJSONObject("specs").getString("unit");
                        }
                    }
                }
            }
        }
        // No matching property, or no specs entry for the value, yields an empty description
        // rather than a partial one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(valueString)) {
            return "";
        } else {
            // A null or non-positive occurrence_time means no delay text; a positive one prefixes
            // 延迟, the TimeUtil.getTimeString text and a space before name：value.
            if (actionBean.getOccurrence_time() == null || actionBean.getOccurrence_time() <= 0) {
                des = "";
            } else {
                des = "延迟" + TimeUtil.getTimeString(actionBean.getOccurrence_time()) + " ";
            }
            des += name + "：" + valueString;
        }
        return des;
    }

    /**
     * Same template matching as getActionDes for an automation condition, with no delay prefix;
     * when nothing matches, the result is just the separator "：" with empty sides.
     */
    public String getConditionDes(Context context, AutoBean.ConditionBean conditionBean) {
        if (templateList == null) {
            templateList = JSON.parseArray(ReadAssetsJsonUtil.getJHDeviceTemplate(context));
        }
        String name = "";
        String valueString = "";
        for (int i = 0; i < templateList.size(); i++) {
            JSONObject temp = templateList.getJSONObject(i);
            if (temp.getIntValue("device_type") == conditionBean.getDevice_type()) {
                JSONArray propertyList = temp.getJSONArray("property");
                for (int j = 0; j < propertyList.size(); j++) {
                    JSONObject property = propertyList.getJSONObject(j);
                    if (property.getString("identifier").equals(conditionBean.getIdentifier())) {
                        name = property.getString("name");
                        if (property.getString("value_type").equals("bool") || property.getString("value_type").equals("enum")) {
                            valueString = property.getJSONObject("specs").getString(conditionBean.getValue().toString());
                        } else if (property.getString("value_type").equals("int")) {
                            String oper = "";
                            // compare_type picks the operator word: -1 gives 小于, 0 gives 等于 and
                            // any other value 大于; compare_type 1, value 30 and unit % read 大于30%.
                            switch (conditionBean.getCompare_type()) {
                                case -1:
                                    oper = "小于";
                                    break;
                                case 0:
                                    oper = "等于";
                                    break;
                                default:
                                    oper = "大于";
                                    break;
                            }
                            valueString = oper + conditionBean.getValue().intValue() + property.getJSONObject("specs").getString("unit");
                        }
                    }
                }
            }
        }
        return name + "：" + valueString;
    }

    /**
     * Returns the icon text of the first scene with this id in the snapshot's scene list.
     */
    public String getScene_icon(int sceneId) {
        for (SceneBean sceneBean : jhGatewayMainBean.getScene_list()) {
            if (sceneBean.getScene_id() == sceneId) {
                // Wraps scene_icon as a hex numeric character reference, for example "e601"
                // becomes "&#xe601;". An unknown scene id gives "?".
                return "&#x" + sceneBean.getScene_icon() + ";";
            }
        }
        return "?";
    }

    /**
     * Returns the first matching scene's color string, or "#000000" when no scene has this id.
     */
    public String getScene_icon_color(int sceneId) {
        for (SceneBean sceneBean : jhGatewayMainBean.getScene_list()) {
            if (sceneBean.getScene_id() == sceneId) {
                return sceneBean.getScene_icon_color();
            }
        }
        return "#000000";
    }

    /**
     * Returns the first matching scene's name, or 未知场景 when the id is unknown.
     */
    public String getScene_name(int sceneId) {
        for (SceneBean sceneBean : jhGatewayMainBean.getScene_list()) {
            if (sceneBean.getScene_id() == sceneId) {
                return sceneBean.getScene_name();
            }
        }
        return "未知场景";
    }

    /**
     * Writes group_property on every group with this id in the in-memory snapshot, not only the
     * first; no match changes nothing, and nothing here sends the change elsewhere.
     */
    public void saveGroupProperty(int groupId, String groupProperty) {
        for (GroupBean groupBean : jhGatewayMainBean.getGroup_list()) {
            if (groupBean.getGroup_id() == groupId) {
                groupBean.setGroup_property(groupProperty);
            }
        }
    }

    /**
     * Returns the first template whose device_type matches, or null when none does, so callers
     * must check the result.
     */
    public JSONObject getDeviceTemplate(Context context, int deviceType) {
        if (templateList == null) {
            templateList = JSON.parseArray(ReadAssetsJsonUtil.getJHDeviceTemplate(context));
        }
        for (int i = 0; i < templateList.size(); i++) {
            JSONObject temp = templateList.getJSONObject(i);
            if (temp.getIntValue("device_type") == deviceType) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the first property with this identifier among templates of this device_type, or null
     * when either the type or the identifier is absent.
     */
    public JSONObject getPropertyTemplate(Context context, int deviceType, String identifier) {
        if (templateList == null) {
            templateList = JSON.parseArray(ReadAssetsJsonUtil.getJHDeviceTemplate(context));
        }
        for (int i = 0; i < templateList.size(); i++) {
            JSONObject temp = templateList.getJSONObject(i);
            if (temp.getIntValue("device_type") == deviceType) {
                JSONArray propertyList = temp.getJSONArray("property");
                for (int j = 0; j < propertyList.size(); j++) {
                    JSONObject property = propertyList.getJSONObject(j);
                    if (property.getString("identifier").equals(identifier)) {
                        return property;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens a control screen with the bean under extra deviceBean: type 1 picks a screen by model
     * among "6s0r", "3s0r" and "6s4r", type 2 opens the light screen, and any other type or type-1
     * model does nothing.
     */
    public void showPanel(Context context, DeviceBean deviceBean) {
        switch (deviceBean.getDevice_type()) {
            case 1:
                switch (deviceBean.getDevice_model()) {
                    case "6s0r":
                        context.startActivity(new Intent(context, Panel6Activity.class).putExtra("deviceBean", deviceBean));
                        break;
                    case "3s0r":
                        context.startActivity(new Intent(context, Panel3Activity.class).putExtra("deviceBean", deviceBean));
                        break;
                    case "6s4r":
                        context.startActivity(new Intent(context, Panel68Activity.class).putExtra("deviceBean", deviceBean));
                        break;
                }
                break;
            case 2:
                context.startActivity(new Intent(context, LightActivity.class).putExtra("deviceBean", deviceBean));
                break;
        }
    }

    /**
     * Only type-2 groups open a control screen, with the bean under extra groupBean; every other
     * type shows the 不可用分组 toast instead.
     */
    public void showPanel(Context context, GroupBean groupBean) {
        switch (groupBean.getDevice_type()) {
            case 2:
                context.startActivity(new Intent(context, LightGroupActivity.class).putExtra("groupBean", groupBean));
                break;
            default:
                ToastUtil.show(context, "不可用分组");
                break;
        }
    }

    /**
     * Differs from showEditScene only by omitting the sceneBean extra.
     */
    public void showAddScene(Context context) {
        context.startActivity(new Intent(context, JHGWSceneDetailActivity.class));
    }

    public void showEditScene(Context context, SceneBean sceneBean) {
        context.startActivity(new Intent(context, JHGWSceneDetailActivity.class).putExtra("sceneBean", sceneBean));
    }

    /**
     * Differs from showEditAuto only by omitting the autoBean extra.
     */
    public void showAddAuto(Context context) {
        context.startActivity(new Intent(context, JHGWAutoDetailActivity.class));
    }

    public void showEditAuto(Context context, AutoBean autoBean) {
        context.startActivity(new Intent(context, JHGWAutoDetailActivity.class).putExtra("autoBean", autoBean));
    }

    /**
     * This method and every other one that starts for a result cast context to Activity, so
     * callers must pass an Activity or a ClassCastException is thrown; the result comes back to
     * that Activity's onActivityResult with requestCode.
     */
    public void showAddAction(Context context, int requestCode) {
        Intent intent = new Intent(context, JHGWAddActionDeviceActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Both lists are cast to Serializable, which succeeds only when the concrete list class
     * implements it, such as ArrayList; they travel under device_list and actionBeanList.
     */
    public void showAddActionProperty(Context context, List<DeviceBean> deviceBeans, List<SceneBean.ActionBean> actionBeans, int requestCode) {
        Intent intent = new Intent(context, JHGWAddActionPropertyActivity.class);
        intent.putExtra("device_list", (Serializable) deviceBeans);
        intent.putExtra("actionBeanList", (Serializable) actionBeans);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sends one action under extra actionBean, for a result with requestCode.
     */
    public void showAddActionPropertyDetail(Context context, SceneBean.ActionBean actionBean, int requestCode) {
        Intent intent = new Intent(context, JHGWAddActionPropertyDetailActivity.class);
        intent.putExtra("actionBean", actionBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the automation under extra autoBean, for a result with requestCode.
     */
    public void showAddCondition(Context context, AutoBean autoBean, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionActivity.class);
        intent.putExtra("autoBean", autoBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Passes time_condition and week as string extras under those same key names.
     */
    public void showAddConditionTimer(Context context, String time_condition, String week, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionTimerActivity.class);
        intent.putExtra("time_condition", time_condition);
        intent.putExtra("week", week);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as showAddConditionTimer, with time_range_condition as the first key.
     */
    public void showAddConditionTimeRange(Context context, String time_range_condition, String week, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionTimeRangeActivity.class);
        intent.putExtra("time_range_condition", time_range_condition);
        intent.putExtra("week", week);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void showAddConditionDevice(Context context, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionDeviceActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the chosen device under extra deviceBean, for a result with requestCode.
     */
    public void showAddConditionProperty(Context context, DeviceBean deviceBean, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionPropertyActivity.class);
        intent.putExtra("deviceBean", deviceBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sends one condition under extra conditionBean, for a result with requestCode.
     */
    public void showAddConditionPropertyDetail(Context context, AutoBean.ConditionBean conditionBean, int requestCode) {
        Intent intent = new Intent(context, JHGWAddConditionPropertyDetailActivity.class);
        intent.putExtra("conditionBean", conditionBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The list holds scene ids, not scene beans, and is cast to Serializable under scene_list, so
     * its concrete class must implement Serializable.
     */
    public void showAddScenelist(Context context, List<Integer> sceneBeanList, int requestCode) {
        Intent intent = new Intent(context, JHGWAddSceneActivity.class);
        intent.putExtra("scene_list", (Serializable) sceneBeanList);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void showRoomManage(Context context) {
        context.startActivity(new Intent(context, JHGWRoomManegeActivity.class));
    }

    /**
     * showAddRoom and showEditRoom open the same naming screen and differ only in the roomBean
     * extra.
     */
    public void showAddRoom(Context context) {
        context.startActivity(new Intent(context, JHGWRoomNameActivity.class));
    }

    public void showEditRoom(Context context, RoomBean roomBean) {
        context.startActivity(new Intent(context, JHGWRoomNameActivity.class).putExtra("roomBean", roomBean));
    }

    /**
     * Room screens below receive the room under extra roomBean.
     */
    public void showRoomDeviceManage(Context context, RoomBean roomBean) {
        context.startActivity(new Intent(context, JHGWRoomDeviceManegeActivity.class).putExtra("roomBean", roomBean));
    }

    public void showRoomDetail(Context context, RoomBean roomBean) {
        Intent intent = new Intent(context, JHGWRoomDetailActivity.class);
        intent.putExtra("roomBean", roomBean);
        context.startActivity(intent);
    }

    public void showDeviceManage(Context context) {
        context.startActivity(new Intent(context, JHGWDeviceManegeActivity.class));
    }

    public void showAddDeviceToRoom(Context context, RoomBean roomBean) {
        Intent intent = new Intent(context, JHGWRoomAddDeviceActivity.class);
        intent.putExtra("roomBean", roomBean);
        context.startActivity(intent);
    }

    /**
     * Group screens receive the group under extra groupBean; showAddGroup and showEditGroupName
     * share one screen and differ only in that extra.
     */
    public void showGroupDetail(Context context, GroupBean groupBean) {
        context.startActivity(new Intent(context, JHGWGroupDetailActivity.class).putExtra("groupBean", groupBean));
    }

    public void showAddGroup(Context context) {
        context.startActivity(new Intent(context, JHGWGroupNameActivity.class));
    }

    public void showEditGroupName(Context context, GroupBean groupBean) {
        context.startActivity(new Intent(context, JHGWGroupNameActivity.class).putExtra("groupBean", groupBean));
    }

    public void showEditGroupDevice(Context context, GroupBean groupBean) {
        Intent intent = new Intent(context, JHGWGroupAddDeviceActivity.class);
        intent.putExtra("groupBean", groupBean);
        context.startActivity(intent);
    }
}
