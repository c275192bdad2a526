/*
 * Lists gateway groups in a ListView and turns taps into group actions. A tap opens the group's
 * panel, and a long press offers edit or delete, with a confirmation before the delete request is
 * sent. The adapter reads the group_list field on every call. When the host calls
 * notifyDataSetChanged, that field is replaced with the main bean's current group list and the
 * view redraws from it. Separately, onReceive shows a success toast for matching scene-execution
 * messages that arrive over EventBus.
 */
package com.selrovex.gateway;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *  网关-分组列表
 */
public class JHGatewayGroupFragment extends JHGatewayBaseFragment{

    private List<GroupBean> group_list;
    private AbsListView.OnScrollListener onScrollListener;
    private ListView lv;
    private TextView tv_add,tv_num;

    /**
     * Checked by onReceive: a message can toast only if its timestamp is in this set.
     */
    Set<Long> timestamps = new HashSet<>();

    public JHGatewayGroupFragment(List<GroupBean> group_list, AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.group_list = group_list;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_grouplist;
    }

    @Override
    protected void initView(View view) {
        tv_add = view.findViewById(R.id.tv_add);
        lv = view.findViewById(R.id.lv);
        tv_num = view.findViewById(R.id.tv_num);

        // This label is written again in notifyDataSetChanged, so it follows refreshes.
        tv_num.setText("我的分组 " + group_list.size());


        tv_add.setOnClickListener(view1 -> JhGatewayUtil.getUIManager().showAddGroup(getContext()));

        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return group_list.size();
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
                return JhGatewayUtil.getUIManager().getItemView(getContext(),group_list.get(i));
            }
        });

        // The outer position i is captured and read again when a menu item or the delete button is
        // chosen, so it indexes whatever group_list holds at that moment.
        lv.setOnItemLongClickListener((adapterView, v, i, l) -> {
            new AlertDialog.Builder(getContext())
                    .setItems(new String[]{"修改","删除"}, (dialogInterface, i1) -> {
                        switch (i1){
                            case 0:
                                JhGatewayUtil.getUIManager().showEditGroupName(getContext(), group_list.get(i));
                                break;
                            case 1:
                                new AlertDialog.Builder(getContext(), R.style.MyAlertButton)
                                        .setMessage("确认删除“" + group_list.get(i).getGroup_name() + "”吗")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("删除", (dialogInterface2, i2) -> JhGatewayUtil.getSendManager().deleteGroup(group_list.get(i)))
                                        .show();
                                break;
                        }
                    })
                    .show();
            return true;
        });

        lv.setOnItemClickListener((adapterView, v, i, l) -> {
            JhGatewayUtil.getUIManager().showPanel(getContext(),group_list.get(i));
        });


        //解决listview和下拉刷新冲突
        lv.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData(View view) {
    }

    /**
     * Reassigning group_list matters because the adapter and the label read the field, not the
     * list the constructor received. It touches tv_num and lv, so it must run only after initView.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        //重新获取最新的分组列表
        group_list = JhGatewayUtil.getMainBean().getGroup_list();
        tv_num.setText("我的分组 " + group_list.size());
        BaseAdapter baseAdapter = (BaseAdapter)lv.getAdapter();
        baseAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean msg){
        // Both conditions must hold: a scene-execution message with an unknown timestamp shows
        // nothing, and so does any other type with a known timestamp.
        if (timestamps.contains(msg.getTimestamp()) && msg.getMsg_type() == JhGwConstant.EXECUTE_SCENE){
            ToastUtil.show(getContext(),"执行成功");
        }
    }
}
