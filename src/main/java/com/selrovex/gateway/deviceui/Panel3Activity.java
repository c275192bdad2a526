/*
 * Three-button panel screen. The property JSON parses into Panel3Bean, whose mode_1 marks the
 * active button, and device_msg parses into Panel3MsgBean, which supplies the three button labels.
 * A grid shows three cells. setUI only notifies the adapter, which redraws from the panel3Bean and
 * panel3MsgBean fields. Tapping a cell sends mode_1 as position + 1, and long-pressing opens
 * PanelButtonActivity for that position.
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
import com.selrovex.gateway.jhgwbean.deviceui.Panel3Bean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel3MsgBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.google.gson.Gson;

/**
 * @Description: 三键面板
 */

public class Panel3Activity extends JHGWBaseDeviceActivity<Panel3Bean, Panel3MsgBean> {

    private GridView gv;
    private Panel3Bean panel3Bean;
    private Panel3MsgBean panel3MsgBean;

    /**
     * The adapter reads the activity's panel3Bean and panel3MsgBean fields, not setUI's arguments,
     * so both fields must be assigned before the grid draws.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 3;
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
            // A fresh cell is inflated on every call; the recycled view passed in is not reused.
            view = View.inflate(Panel3Activity.this, R.layout.item_btn_panel, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            // mode_1 counts buttons from 1, so position 0 is highlighted when mode_1 is 1.
            tv_name.setTextColor(panel3Bean.getMode_1() == i + 1 ? getResources().getColor(R.color.theme_orange) : getResources().getColor(R.color.text_gray));
            switch (i) {
                case 0:
                    tv_name.setText(panel3MsgBean.getButton1_name());
                    break;
                case 1:
                    tv_name.setText(panel3MsgBean.getButton2_name());
                    break;
                case 2:
                    tv_name.setText(panel3MsgBean.getButton3_name());
                    break;
            }
            return view;
        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.act_panel3);

        gv = findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(onItemClickListener);
        gv.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    protected void initData() {
        panel3Bean = new Gson().fromJson(getDeviceBean().getProperty(), Panel3Bean.class);
        panel3MsgBean = new Gson().fromJson(getDeviceBean().getDevice_msg(), Panel3MsgBean.class);
        // The fields are assigned before setUI because the adapter reads them directly.
        setUI(panel3Bean, panel3MsgBean);
    }

    @Override
    protected void onDeviceUpdate(DeviceBean deviceBean) {
        panel3Bean = new Gson().fromJson(deviceBean.getProperty(), Panel3Bean.class);
        panel3MsgBean = new Gson().fromJson(deviceBean.getDevice_msg(), Panel3MsgBean.class);
        // Both JSON strings are parsed again on every update, so new labels and a new active
        // button appear together.
        setUI(panel3Bean, panel3MsgBean);
    }

    @Override
    protected void onMessageCallBack(MessageBean messageBean) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setUI(Panel3Bean panel3Bean, Panel3MsgBean panel3MsgBean) {
        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The grid position is turned into the device's 1-based button number. The highlight moves
     * only when the resulting device update arrives.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, i, l) -> setDeviceProperties("mode_1", i + 1);

    private AdapterView.OnItemLongClickListener onItemLongClickListener = (adapterView, view, i, l) -> {
        // The current bean and the tapped position (0 to 2) are passed so that the next screen
        // edits that button.
        startActivity(new Intent(this, PanelButtonActivity.class)
                .putExtra("deviceBean", getDeviceBean())
                .putExtra("position", i));
        return true;
    };

}
