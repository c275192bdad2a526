/*
 * Lets the user pick devices from other rooms and move them into the room passed as "roomBean".
 * initData builds one tab per other room: the room with id 0 lists every candidate device, and
 * each other room lists only its own. All tabs share the same DeviceBean objects, so a check in
 * one tab shows in the others; each toggle rebuilds sendData and refreshes every fragment. The add
 * button stamps the selected devices with the target room and sends them with sortDevice; a
 * matching SORT_DEVICE reply posts the list on EventBus and closes the screen.
 */
package com.selrovex.gateway;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.LoadingProgress;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWRoomAddDeviceActivity extends BaseActivity {
    private TabLayout tl_home_tab;
    private TextView tv_add;
    private ViewPager vp_home;
    private RoomBean roomBean;
    /**
     * Every device not already in the target room, with its check flag reset to false.
     */
    private List<DeviceBean> device_list = new ArrayList<>();
    /**
     * Checked subset of device_list, rebuilt on each toggle.
     */
    private List<DeviceBean> sendData = new ArrayList<>();
    private List<JHGWRoomAddDeviceFragment> fragmentList = new ArrayList<>();
    private List<RoomBean> roomBeanList = new ArrayList<>();
    /**
     * Timestamps returned by requests sent from this screen; replies whose timestamp is not here
     * are ignored.
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_device_to_room);
        tl_home_tab = findViewById(R.id.tl_home_tab);
        tv_add = findViewById(R.id.tv_add);
        vp_home = findViewById(R.id.vp_home);
        tv_add.setOnClickListener(v -> {
            // Selected devices get the target room id and sort 0 before being sent.
            for (DeviceBean bean : sendData) {
                bean.setRoom_id(roomBean.getRoom_id());
                bean.setSort(0);
            }
            // sortDevice returns the request's timestamp, kept so onReceive can recognise its
            // reply.
            timestamps.add(JhGatewayUtil.getSendManager().sortDevice(sendData));
            LoadingProgress.show(this);
        });
    }

    @Override
    protected void initData() {
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        tv_add.setText("添加设备(已选择" + sendData.size() + "个设备)");
        for (RoomBean roomBean : JhGatewayUtil.getMainBean().getRoom_list()) {
            // Comparing intValue() unboxes the Integer ids; == on the boxed values would compare
            // object references.
            if (roomBean.getRoom_id().intValue() != this.roomBean.getRoom_id().intValue()) {
                roomBeanList.add(roomBean);
            }
        }
        for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
            deviceBean.setCheck(false);
            if (deviceBean.getRoom_id().intValue() != roomBean.getRoom_id().intValue()) {
                device_list.add(deviceBean);
            }
        }
        for (RoomBean roomBean : roomBeanList) {
            List<DeviceBean> device_list = new ArrayList<>();
            // Room id 0 gets every candidate device; any other room gets only devices whose room
            // id matches it.
            if (roomBean.getRoom_id().intValue() == 0) {
                device_list.addAll(this.device_list);
            } else {
                for (DeviceBean deviceBean : this.device_list) {
                    if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id()) {
                        device_list.add(deviceBean);
                    }
                }
            }
            // Ascending by sort, e.g. sorts 3 and 1 list the sort-1 device first.
            Collections.sort(device_list, (o1, o2) -> o1.getSort() - o2.getSort());
            fragmentList.add(new JHGWRoomAddDeviceFragment(device_list, roomBean, onCheckCallBack));
        }
        tl_home_tab.setupWithViewPager(vp_home);
        // The limit equals the page count, so pages are not torn down when the user moves between
        // tabs.
        vp_home.setOffscreenPageLimit(fragmentList.size());
        vp_home.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // One fragment was added per entry in roomBeanList, so the two sizes match.
                return roomBeanList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return roomBeanList.get(position).getRoom_name();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager treat every page as changed when its data set
                // changes.
                return POSITION_NONE;
            }
        });
        vp_home.setHorizontalFadingEdgeEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean bean) {
        if (timestamps.contains(bean.getTimestamp())) {
            // Only the SORT_DEVICE reply to this screen's own request closes it, after posting the
            // moved devices to other subscribers.
            if (bean.getMsg_type() == JhGwConstant.SORT_DEVICE) {
                LoadingProgress.cancel();
                EventBus.getDefault().post(sendData);
                finish();
            }
        }
    }

    JHGWRoomAddDeviceFragment.OnCheckCallBack onCheckCallBack = new JHGWRoomAddDeviceFragment.OnCheckCallBack() {
        @Override
        public void onCheck() {
            // Rebuilt from scratch over all candidates, since a check may have been toggled in any
            // tab.
            sendData.clear();
            for (DeviceBean deviceBean : device_list) {
                if (deviceBean.isCheck()) {
                    sendData.add(deviceBean);
                }
            }
            tv_add.setText("添加设备(已选择" + sendData.size() + "个设备)");
            for (JHGWRoomAddDeviceFragment fragment : fragmentList) {
                fragment.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
