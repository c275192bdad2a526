/*
 * Shows a six-button panel as a grid and sends the chosen button as the device's mode_1 property.
 * initData and onDeviceUpdate parse the device's property and device_msg JSON into the two fields,
 * then setUI redraws the grid from them. Tapping a cell sends that cell's button number, and a
 * long press opens PanelButtonActivity with the button's 0-based index.
 */
package com.selrovex.gateway.deviceui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel6Bean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel6MsgBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.google.gson.Gson;

/**
 * Six-button panel whose grid positions 0..5 show buttons 1,4,2,5,3,6. getView, match, the
 * click listener and the long-click extra must all keep this one mapping.
 */
public class Panel6Activity extends JHGWBaseDeviceActivity<Panel6Bean, Panel6MsgBean> {

    /**
     * Only the adapter's getView reads these fields, and it dereferences both without null checks.
     */
    private Panel6Bean panel6Bean;
    private Panel6MsgBean panel6MsgBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_panel6);
        gv = findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(onItemClickListener);
        gv.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    protected void initData() {

        // Both JSON strings must parse to objects before setUI triggers a redraw.
        panel6Bean = new Gson().fromJson(getDeviceBean().getProperty(), Panel6Bean.class);
        panel6MsgBean = new Gson().fromJson(getDeviceBean().getDevice_msg(), Panel6MsgBean.class);
        setUI(panel6Bean, panel6MsgBean);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDeviceUpdate(DeviceBean deviceBean) {
        // The update is read from the deviceBean argument, and the fields are replaced before the
        // redraw that reads them.
        panel6Bean = new Gson().fromJson(deviceBean.getProperty(), Panel6Bean.class);
        panel6MsgBean = new Gson().fromJson(deviceBean.getDevice_msg(), Panel6MsgBean.class);
        setUI(panel6Bean, panel6MsgBean);

    }

    /**
     * Messages need no handling on this screen.
     */
    @Override
    protected void onMessageCallBack(MessageBean messageBean) {

    }

    /**
     * The arguments are unused because getView reads the fields. Callers must assign the fields
     * before calling, as initData and onDeviceUpdate do.
     */
    @Override
    protected void setUI(Panel6Bean panel6Bean, Panel6MsgBean panel6MsgBean) {
        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
    }

    private GridView gv;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The fixed count of six is what keeps every position inside the switches and
            // ternaries below.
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
            // A new view is inflated on every call and convertView is ignored.
            convertView = View.inflate(Panel6Activity.this, R.layout.item_btn_panel, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            tv_name.setTextColor(match(panel6Bean.getMode_1(), position) ? getResources().getColor(R.color.theme_orange) : getResources().getColor(R.color.text_gray));
            // Example: position 1 shows button 4's name, and position 4 shows button 3's name.
            switch (position) {
                case 0:
                    tv_name.setText(panel6MsgBean.getButton1_name());
                    break;
                case 1:
                    tv_name.setText(panel6MsgBean.getButton4_name());
                    break;
                case 2:
                    tv_name.setText(panel6MsgBean.getButton2_name());
                    break;
                case 3:
                    tv_name.setText(panel6MsgBean.getButton5_name());
                    break;
                case 4:
                    tv_name.setText(panel6MsgBean.getButton3_name());
                    break;
                case 5:
                    tv_name.setText(panel6MsgBean.getButton6_name());
                    break;
            }
            return convertView;
        }
    };

    /**
     * Returns true when position is the grid cell that holds button mode_1. For example, mode_1 ==
     * 5 matches only position 3. A mode_1 outside 1..6 highlights no cell.
     */
    private boolean match(int mode_1, int position) {

        return (mode_1 == 1 && position == 0) || (mode_1 == 2 && position == 2) || (mode_1 == 3 && position == 4) || (mode_1 == 4 && position == 1) || (mode_1 == 5 && position == 3) || (mode_1 == 6 && position == 5);
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = (parent, view, position, id) -> {
        // Converts the grid position to the button number minus one: position 1 (button 4) passes
        // 3. The trailing 0 applies only outside 0..5, which the six-cell adapter never produces.
        startActivity(new Intent(Panel6Activity.this, PanelButtonActivity.class).putExtra("deviceBean", getDeviceBean()).putExtra("position", position == 0 ? 0 : position == 1 ? 3 : position == 2 ? 1 : position == 3 ? 4 : position == 4 ? 2 : position == 5 ? 5 : 0));
        return true;
    };
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // Sends the 1-based button number of the tapped cell: position 3 sends mode_1 = 5.
        switch (position) {
            case 0:
                setDeviceProperties("mode_1", 1);
                break;
            case 1:
                setDeviceProperties("mode_1", 4);
                break;
            case 2:
                setDeviceProperties("mode_1", 2);
                break;
            case 3:
                setDeviceProperties("mode_1", 5);
                break;
            case 4:
                setDeviceProperties("mode_1", 3);
                break;
            case 5:
                setDeviceProperties("mode_1", 6);
                break;
        }
    };
}
