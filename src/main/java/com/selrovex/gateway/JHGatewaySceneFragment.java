/*
 * Lists the gateway's scenes, each row showing an icon glyph, colour, name and device count, with
 * a button that runs the scene. Each run stores the timestamp returned by executeScene. onReceive,
 * delivered on the main thread, shows a success toast only for an EXECUTE_SCENE message carrying
 * one of those timestamps. Tapping a row opens the scene editor, and notifyDataSetChanged reloads
 * scene_list from JhGatewayUtil's main bean.
 */
package com.selrovex.gateway;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGatewaySceneFragment extends JHGatewayBaseFragment {

    private List<SceneBean> scene_list;
    /**
     * Holds the timestamps of runs sent from this list; onReceive checks replies against it.
     */
    Set<Long> timestamps = new HashSet<>();
    private ListView lv;
    private TextView tv_add;
    private AbsListView.OnScrollListener onScrollListener;

    public JHGatewaySceneFragment(List<SceneBean> scene_list, AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.scene_list = scene_list;
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_scenelist;
    }

    @Override
    protected void initView(View view) {
        tv_add = view.findViewById(R.id.tv_add);
        lv = view.findViewById(R.id.lv);

        tv_add.setOnClickListener(v -> JhGatewayUtil.getUIManager().showAddScene(getContext()));

        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the field on each call, so replacing scene_list in
                // notifyDataSetChanged takes effect on the next refresh.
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
                // Inflates a new row on every call; convertView is not used.
                View view = View.inflate(getContext(), R.layout.item_jhgw_scene, null);
                TextView ic_icon = view.findViewById(R.id.ic_icon);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_num = view.findViewById(R.id.tv_num);
                TextView tv_execute = view.findViewById(R.id.tv_execute);

                // scene_icon is a hex code point wrapped as an HTML entity, e.g. "e6a1" becomes
                // "&#xe6a1;".
                ic_icon.setText(Html.fromHtml("&#x" + scene_list.get(position).getScene_icon() + ";"));
                ColorDrawable colorDrawable = new ColorDrawable();
                // Color.parseColor throws IllegalArgumentException if the stored colour string
                // cannot be parsed.
                colorDrawable.setColor(Color.parseColor(scene_list.get(position).getScene_icon_color()));
                iv_icon.setImageDrawable(colorDrawable);
                tv_name.setText(scene_list.get(position).getScene_name());
                // Counts distinct MACs, not actions; three actions on two MACs show "2个设备".
                Set<String> devices = new HashSet<>();
                for (SceneBean.ActionBean actionBean : scene_list.get(position).getAction_list()) {
                    devices.add(actionBean.getMac());
                }
                tv_num.setText(devices.size() + "个设备");
                tv_execute.setOnClickListener(v -> {
                    // Keeps the returned timestamp so onReceive can tell this fragment's reply
                    // apart from other messages.
                    long timestamp = JhGatewayUtil.getSendManager().executeScene(scene_list.get(position));
                    timestamps.add(timestamp);
                });
                return view;
            }
        });
        lv.setOnItemClickListener((parent, view1, position, id) ->
                JhGatewayUtil.getUIManager().showEditScene(getContext(), scene_list.get(position)));
        lv.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // onReceive needs event bus delivery, so this returns true, unlike the room fragment.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        scene_list = JhGatewayUtil.getMainBean().getScene_list();
        ((BaseAdapter) (lv.getAdapter())).notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        // Both checks must pass: the timestamp was sent from this list and the message type is
        // EXECUTE_SCENE.
        if (timestamps.contains(messageBean.getTimestamp()) && messageBean.getMsg_type() == JhGwConstant.EXECUTE_SCENE) {
            ToastUtil.show(getContext(), "执行成功");
        }
    }
}
