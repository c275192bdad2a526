/*
 * Shows a device panel with four on/off switches and a six-cell grid of mode buttons, and sends
 * the user's changes back as device properties. initData and onDeviceUpdate both parse the
 * device's property JSON into panel68Bean and its device_msg JSON into panel68MsgBean, then call
 * setUI to repaint. The switch and grid listeners read those fields to decide what to send. A long
 * press hands the device and the grid cell's index to PanelButtonActivity so that button's name
 * and scenes can be edited.
 */
package com.selrovex.gateway.deviceui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel68Bean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel68MsgBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.google.gson.Gson;

public class Panel68Activity extends JHGWBaseDeviceActivity<Panel68Bean, Panel68MsgBean> {

    private Panel68Bean panel68Bean;
    private Panel68MsgBean panel68MsgBean;

    /**
     * getView dereferences panel68Bean and panel68MsgBean, which stay null until initData assigns
     * them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_panel68);
        ll_switch_1 = findViewById(R.id.ll_switch_1);
        ll_switch_2 = findViewById(R.id.ll_switch_2);
        ll_switch_3 = findViewById(R.id.ll_switch_3);
        ll_switch_4 = findViewById(R.id.ll_switch_4);

        iv_l_l = findViewById(R.id.iv_l_l);
        iv_l_m = findViewById(R.id.iv_l_m);
        iv_l_m1 = findViewById(R.id.iv_l_m1);
        iv_l_r = findViewById(R.id.iv_l_r);

        tv_t_l = findViewById(R.id.tv_t_l);
        tv_t_m = findViewById(R.id.tv_t_m);
        tv_t_m1 = findViewById(R.id.tv_t_m1);
        tv_t_r = findViewById(R.id.tv_t_r);

        tv_switch1 = findViewById(R.id.tv_switch1);
        tv_switch2 = findViewById(R.id.tv_switch2);
        tv_switch3 = findViewById(R.id.tv_switch3);
        tv_switch4 = findViewById(R.id.tv_switch4);

        gv = findViewById(R.id.gv);

        ll_switch_1.setOnClickListener(onClickListener);
        ll_switch_2.setOnClickListener(onClickListener);
        ll_switch_3.setOnClickListener(onClickListener);
        ll_switch_4.setOnClickListener(onClickListener);

        gv.setAdapter(adapter);
        gv.setOnItemClickListener(onItemClickListener);
        gv.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    protected void initData() {

        // setUI and getView call getters on both results without null checks, so each JSON string
        // must parse to an object.
        panel68Bean = new Gson().fromJson(getDeviceBean().getProperty(), Panel68Bean.class);
        panel68MsgBean = new Gson().fromJson(getDeviceBean().getDevice_msg(), Panel68MsgBean.class);
        // setUI reads gv's adapter, so gv must already be set by initView when this runs.
        setUI(panel68Bean, panel68MsgBean);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDeviceUpdate(DeviceBean deviceBean) {
        // The state comes from the deviceBean argument, not getDeviceBean(). Both fields are
        // replaced so that later switch toggles and grid highlights use the updated state.
        panel68Bean = new Gson().fromJson(deviceBean.getProperty(), Panel68Bean.class);
        panel68MsgBean = new Gson().fromJson(deviceBean.getDevice_msg(), Panel68MsgBean.class);
        setUI(panel68Bean, panel68MsgBean);

    }

    /**
     * Messages need no handling on this screen.
     */
    @Override
    protected void onMessageCallBack(MessageBean messageBean) {

    }

    /**
     * The parameters shadow the fields. The switch views use the parameters, but the grid's
     * getView reads the fields, so callers pass the fields themselves to keep both in step.
     */
    @Override
    protected void setUI(Panel68Bean panel68Bean, Panel68MsgBean panel68MsgBean) {
        // Switch tiles map left to right to powerstate_1 (l_l), _2 (l_m), _3 (l_m1) and _4 (l_r).
        // Only a value of exactly 1 shows ON; anything else shows OFF.
        iv_l_l.setImageResource(panel68Bean.getPowerstate_1() == 1 ? R.mipmap.img_on : R.mipmap.img_off);
        tv_t_l.setText(panel68Bean.getPowerstate_1() == 1 ? "ON" : "OFF");
        iv_l_m.setImageResource(panel68Bean.getPowerstate_2() == 1 ? R.mipmap.img_on : R.mipmap.img_off);
        tv_t_m.setText(panel68Bean.getPowerstate_2() == 1 ? "ON" : "OFF");
        iv_l_m1.setImageResource(panel68Bean.getPowerstate_3() == 1 ? R.mipmap.img_on : R.mipmap.img_off);
        tv_t_m1.setText(panel68Bean.getPowerstate_3() == 1 ? "ON" : "OFF");
        iv_l_r.setImageResource(panel68Bean.getPowerstate_4() == 1 ? R.mipmap.img_on : R.mipmap.img_off);
        tv_t_r.setText(panel68Bean.getPowerstate_4() == 1 ? "ON" : "OFF");

        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
    }

    private ImageView iv_l_l, iv_l_r, iv_l_m, iv_l_m1;

    private TextView tv_t_l, tv_t_r, tv_t_m, tv_t_m1;

    private LinearLayout ll_switch_1, ll_switch_2, ll_switch_3, ll_switch_4;

    private TextView tv_switch1, tv_switch2, tv_switch3, tv_switch4;

    /**
     * Each tile sends the inverse of its current powerstate: 0 becomes 1, and any other value
     * becomes 0. For example, powerstate_2 == 1 sends ("powerstate_2", 0). The listener does not
     * change panel68Bean itself.
     */
    private View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.ll_switch_1) {
            setDeviceProperties("powerstate_1", panel68Bean.getPowerstate_1() == 0 ? 1 : 0);
        } else if (v.getId() == R.id.ll_switch_2) {
            setDeviceProperties("powerstate_2", panel68Bean.getPowerstate_2() == 0 ? 1 : 0);
        } else if (v.getId() == R.id.ll_switch_3) {
            setDeviceProperties("powerstate_3", panel68Bean.getPowerstate_3() == 0 ? 1 : 0);
        } else if (v.getId() == R.id.ll_switch_4) {
            setDeviceProperties("powerstate_4", panel68Bean.getPowerstate_4() == 0 ? 1 : 0);
        }
    };

    private GridView gv;
    /**
     * Serves exactly six cells whatever the message holds. getItem and getItemId carry no data,
     * because clicks use only the position.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 6;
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
            // A new view is inflated on every call and convertView is ignored, so each refresh
            // rebuilds all six cells.
            convertView = View.inflate(Panel68Activity.this, R.layout.item_btn_panel, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            // mode_1 is 1-based and position is 0-based. With mode_1 == 3, only position 2 is
            // drawn orange and the rest are gray.
            tv_name.setTextColor(panel68Bean.getMode_1() == position + 1 ? getResources().getColor(R.color.theme_orange) : getResources().getColor(R.color.text_gray));
            // Cells follow button order directly: position i shows the name of button i+1.
            switch (position) {
                case 0:
                    tv_name.setText(panel68MsgBean.getButton1_name());
                    break;
                case 1:
                    tv_name.setText(panel68MsgBean.getButton2_name());
                    break;
                case 2:
                    tv_name.setText(panel68MsgBean.getButton3_name());
                    break;
                case 3:
                    tv_name.setText(panel68MsgBean.getButton4_name());
                    break;
                case 4:
                    tv_name.setText(panel68MsgBean.getButton5_name());
                    break;
                case 5:
                    tv_name.setText(panel68MsgBean.getButton6_name());
                    break;
            }
            return convertView;
        }
    };

    /**
     * The raw 0-based position is the button index that PanelButtonActivity switches on. Returning
     * true consumes the long press, so the item click does not also send mode_1.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = (parent, view, position, id) -> {
        startActivity(new Intent(Panel68Activity.this, PanelButtonActivity.class).putExtra("deviceBean", getDeviceBean()).putExtra("position", position));
        return true;
    };
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // Sends the 1-based button number: tapping position 0 sets mode_1 to 1.
        setDeviceProperties("mode_1", position + 1);
    };
}
