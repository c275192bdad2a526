/*
 * Edits one panel button's name and the scenes linked to it. initData reads the 0-based button
 * index from the "position" extra, parses device_msg as a Panel6MsgBean, loads the scene list from
 * JhGatewayUtil.getMainBean(), and checks the scenes whose ids are stored for that button. Tapping
 * a row flips its check. Commit writes the trimmed name and the checked scene ids into that
 * button's fields and sends the whole message through setDeviceMsg. Both panel screens launch it
 * the same way, and any message callback closes it.
 */
package com.selrovex.gateway.deviceui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel68Bean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel68MsgBean;
import com.selrovex.gateway.jhgwbean.deviceui.Panel6MsgBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PanelButtonActivity extends JHGWBaseDeviceActivity<Panel68Bean, Panel68MsgBean> {
    private ListView lv;
    /**
     * initData replaces this with the list returned by getMainBean().getScene_list(). The check
     * flags are then set on those elements, and the adapter always reads through this field.
     */
    private List<SceneBean> scene_list = new ArrayList<>();
    private Panel6MsgBean panel6MsgBean;
    /**
     * This is the 0-based button index, or -1 when the extra is absent.
     */
    private int position = 0;
    private EditText et_name;

    @Override
    protected void initView() {
        setContentView(R.layout.act_panel_btn);
        tv_title = findViewById(R.id.tv_title);
        tv_commit = findViewById(R.id.tv_commit);
        et_name = findViewById(R.id.et_name);
        lv = findViewById(R.id.lv);
        // Collects the ids of checked scenes in list order.
        tv_commit.setOnClickListener(v -> {
            List<Integer> list = new ArrayList<>();
            for (SceneBean sceneBean : scene_list) {
                if (sceneBean.isCheck()) {
                    list.add(sceneBean.getScene_id());
                }
            }
            Log.d(TAG, "onClick: " + new Gson().toJson(list));
            // If position is outside 0..5, no button field changes, but the message is still sent
            // below.
            switch (position) {
                case 0:
                    panel6MsgBean.setButton1_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton1_scene(list);
                    break;
                case 1:
                    panel6MsgBean.setButton2_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton2_scene(list);
                    break;
                case 2:
                    panel6MsgBean.setButton3_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton3_scene(list);
                    break;
                case 3:
                    panel6MsgBean.setButton4_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton4_scene(list);
                    break;
                case 4:
                    panel6MsgBean.setButton5_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton5_scene(list);
                    break;
                case 5:
                    panel6MsgBean.setButton6_name(et_name.getText().toString().trim());
                    panel6MsgBean.setButton6_scene(list);
                    break;
            }

            // Sends the entire message, including the other buttons' names and scenes as they were
            // parsed in initData.
            setDeviceMsg(new Gson().toJson(panel6MsgBean));
        });

        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return scene_list.size();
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
                // A new row view is inflated on every call and convertView is ignored.
                convertView = View.inflate(PanelButtonActivity.this, R.layout.item_check_scene, null);
                CheckBox cb = convertView.findViewById(R.id.cb);
                TextView ic_icon = convertView.findViewById(R.id.ic_icon);
                ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
                TextView tv_name = convertView.findViewById(R.id.tv_name);
                cb.setChecked(scene_list.get(position).isCheck());
                // scene_icon holds a hexadecimal code point, which is wrapped as an HTML numeric
                // reference. For example, "e600" becomes "&#xe600;" and renders as that single
                // character.
                ic_icon.setText(Html.fromHtml("&#x" + scene_list.get(position).getScene_icon() + ";"));
                ColorDrawable colorDrawable = new ColorDrawable();
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without the leading '#'.
                colorDrawable.setColor(Color.parseColor(scene_list.get(position).getScene_icon_color()));
                iv_icon.setImageDrawable(colorDrawable);
                tv_name.setText(scene_list.get(position).getScene_name());
                return convertView;
            }
        });
        // This position parameter shadows the field: it is the row index here, not the button
        // index.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Log.d(TAG, "initView: " + position);
            // Flips the stored flag and redraws, so the CheckBox mirrors scene_list rather than
            // holding its own state.
            scene_list.get(position).setCheck(!scene_list.get(position).isCheck());
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        });
    }


    private TextView tv_title, tv_commit;

    @Override
    protected void initData() {
        // Must run before the switch below. A missing extra gives -1, which matches no case.
        position = getIntent().getIntExtra("position", -1);
        panel6MsgBean = new Gson().fromJson(getDeviceBean().getDevice_msg(), Panel6MsgBean.class);
        Log.d(TAG, "initData: " + position);
        Log.d(TAG, "initData: " + new Gson().toJson(panel6MsgBean));
        scene_list = JhGatewayUtil.getMainBean().getScene_list();
        List<Integer> select = new ArrayList<>();
        // The title appends the 1-based button number, so position 2 shows 3.
        switch (position) {
            case 0:
                tv_title.setText("按键" + 1);
                et_name.setText(panel6MsgBean.getButton1_name());
                select = panel6MsgBean.getButton1_scene();
                break;
            case 1:
                tv_title.setText("按键" + 2);
                et_name.setText(panel6MsgBean.getButton2_name());
                select = panel6MsgBean.getButton2_scene();
                break;
            case 2:
                tv_title.setText("按键" + 3);
                et_name.setText(panel6MsgBean.getButton3_name());
                select = panel6MsgBean.getButton3_scene();
                break;
            case 3:
                tv_title.setText("按键" + 4);
                et_name.setText(panel6MsgBean.getButton4_name());
                select = panel6MsgBean.getButton4_scene();
                break;
            case 4:
                tv_title.setText("按键" + 5);
                et_name.setText(panel6MsgBean.getButton5_name());
                select = panel6MsgBean.getButton5_scene();
                break;
            case 5:
                tv_title.setText("按键" + 6);
                et_name.setText(panel6MsgBean.getButton6_name());
                select = panel6MsgBean.getButton6_scene();
                break;
            default:
                break;
        }
        Log.d(TAG, "initData: " + new Gson().toJson(scene_list));
        Log.d(TAG, "initData: " + new Gson().toJson(select));
        // Clears every scene's check first, then re-checks each scene whose id appears in select.
        // The comparison uses int values so that Integer boxing does not affect equality. When no
        // case matched, select stays empty and nothing is checked.
        for (SceneBean sceneBean:scene_list) {
            sceneBean.setCheck(false);
            for (Integer integer:select) {
                if(sceneBean.getScene_id().intValue()==integer.intValue()) {
                    sceneBean.setCheck(true);
                }
            }
        }
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onMessageCallBack(MessageBean messageBean) {
        // Any message callback closes the editor, including the one that follows a commit.
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setUI(Panel68Bean bean, Panel68MsgBean msgBean) {

    }
    @Override
    public void onDeviceUpdate(DeviceBean deviceBean) {

    }
}
