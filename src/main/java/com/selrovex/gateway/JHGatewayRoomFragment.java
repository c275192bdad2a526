/*
 * Builds a tabbed pager of device lists, one page per room, plus a popup menu for layout mode and
 * room or device management. Rooms are sorted by room_sort. Each room becomes a
 * JHGatewayDeviceFragment holding its devices, so fragmentList and roomBeanList share index order
 * and give each page its fragment and tab title. notifyDataSetChanged rebuilds both lists from
 * JhGatewayUtil's main bean and makes the pager recreate every page. The ic_more button shows the
 * popup lazily and dims the host window while it is open.
 */
package com.selrovex.gateway;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.util.SPUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.view.IconFontView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JHGatewayRoomFragment extends JHGatewayBaseFragment {

    private TabLayout tl;
    /**
     * Index i holds the page for roomBeanList entry i, so getItem and getPageTitle pair up only
     * while both lists are built in the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<RoomBean> roomBeanList;
    private ViewPager vp;
    private AbsListView.OnScrollListener onScrollListener;
    private IconFontView ic_more;
    private PopupWindow popupWindow;
    /**
     * Only 0 or 1: 1 while the popup is treated as showing.
     */
    private int isShow = 0;

    public JHGatewayRoomFragment(List<RoomBean> roomBeanList, AbsListView.OnScrollListener onScrollListener) {
        this.roomBeanList = roomBeanList;
        this.onScrollListener = onScrollListener;
        // Sorts the caller's list in place, ascending; room_sort values 3, 1, 2 become 1, 2, 3,
        // which sets the tab order.
        Collections.sort(roomBeanList, (o1, o2) -> o1.getRoom_sort() - o2.getRoom_sort());
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_room;
    }

    @Override
    protected void initView(View view) {
        tl = view.findViewById(R.id.tl);
        vp = view.findViewById(R.id.vp);
        ic_more = view.findViewById(R.id.ic_more);

        for (RoomBean roomBean : roomBeanList) {
            List<DeviceBean> deviceBeanList = new ArrayList<>();
            // Room id 0 gets every device in the main bean's order. Any other room gets only the
            // devices with a matching room id, sorted ascending by sort.
            if (roomBean.getRoom_id() == 0) {
                deviceBeanList.addAll(JhGatewayUtil.getMainBean().getDevice_list());
            } else {
                for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
                    // intValue() compares numbers; == on two Integer objects would compare
                    // references.
                    if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                        deviceBeanList.add(deviceBean);
                        // Sorting after each add keeps the partial list ordered, so it is sorted
                        // once the loop ends.
                        Collections.sort(deviceBeanList, (o1, o2) -> o1.getSort() - o2.getSort());
                    }
                }
            }
            fragmentList.add(new JHGatewayDeviceFragment(deviceBeanList, onScrollListener));
        }

        // Linking tabs to the pager takes each tab title from getPageTitle.
        tl.setupWithViewPager(vp);
        // A limit equal to the page count keeps every room page alive, not just the neighbours of
        // the current one.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return roomBeanList.get(position).getRoom_name();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE marks every page as gone, so after notifyDataSetChanged the pager
                // recreates all pages from the rebuilt fragmentList.
                return POSITION_NONE;
            }
        });

        // The first tap builds the popup. Taps alternate on isShow: 0 dims the window and shows
        // the popup, 1 restores full brightness and resets isShow. Every dismissal resets it too.
        ic_more.setOnClickListener(v -> {
            if (popupWindow == null) {
                View contentView = View.inflate(getContext(), R.layout.pop_gw, null);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                //设置触摸外面时消失
                popupWindow.setOutsideTouchable(true);
                // Any dismissal, by an outside touch or by an entry's click, restores brightness
                // and isShow, so the next tap opens the popup again.
                popupWindow.setOnDismissListener(() -> {
                    darkenBackground(1.0f);
                    isShow = 0;
                });
                popupWindow.setFocusable(false);
                popupWindow.setTouchable(true);

                LinearLayout ll_sort = contentView.findViewById(R.id.ll_sort);
                TextView pop_item_font = contentView.findViewById(R.id.pop_item_font);
                TextView pop_item_text = contentView.findViewById(R.id.pop_item_text);
                // Mode 2 labels the entry as list sort, and any other value, including the default
                // 1, as grid sort.
                int local_sort = SPUtil.get(getContext()).getInt("loacl_sort", 1);
                if (local_sort == 2) {
                    pop_item_font.setText(R.string.icon_list_sort);
                    pop_item_text.setText("列表排序");
                } else {
                    pop_item_font.setText(R.string.icon_gong_sort);
                    pop_item_text.setText("宫格排序");
                }
                LinearLayout ll_room = contentView.findViewById(R.id.ll_room);
                LinearLayout ll_device = contentView.findViewById(R.id.ll_device);

                // Flips the stored mode between 1 and 2 and relabels the entry to match. It then
                // asks the send manager to update the main bean and closes the popup.
                ll_sort.setOnClickListener(v1 -> {
                    if (SPUtil.get(getContext()).getInt("loacl_sort") == 2) {
                        pop_item_font.setText(R.string.icon_gong_sort);
                        pop_item_text.setText("宫格排序");
                        SPUtil.get(getContext()).putInt("loacl_sort", 1);
                    } else {
                        pop_item_font.setText(R.string.icon_list_sort);
                        pop_item_text.setText("列表排序");
                        SPUtil.get(getContext()).putInt("loacl_sort", 2);
                    }

                    SPUtil.get(getContext()).getInt("loacl_sort", 1);
                    JhGatewayUtil.getSendManager().updateMainBean();
                    popupWindow.dismiss();
                });
                ll_room.setOnClickListener(v1 -> {
                    JhGatewayUtil.getUIManager().showRoomManage(getContext());
                    popupWindow.dismiss();
                });
                ll_device.setOnClickListener(v1 -> {
                    JhGatewayUtil.getUIManager().showDeviceManage(getContext());
                    popupWindow.dismiss();
                });
                //设置PopupWindow的动画
                popupWindow.setAnimationStyle(R.style.popupAnimation);
            }
            if (isShow == 0) {
                darkenBackground(0.5f);
                isShow = 1;
                popupWindow.showAsDropDown(v);
            } else {
                darkenBackground(1.0f);
                isShow = 0;
            }
        });
    }

    /**
     * Sets the whole activity window's alpha: 0.5 dims it to half, 1.0 restores it. It needs the
     * fragment attached, since it goes through getActivity().
     */
    private void darkenBackground(float bgcolor) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgcolor;
        window.setAttributes(lp);
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Takes the room list from the main bean instead of the constructor's list and sorts it in
        // place, as the constructor does.
        roomBeanList = JhGatewayUtil.getMainBean().getRoom_list();
        Collections.sort(roomBeanList, (o1, o2) -> o1.getRoom_sort() - o2.getRoom_sort());
        // Clearing first keeps the page count equal to the room count. Without it, old pages would
        // stay and titles would be read past the end of roomBeanList.
        fragmentList.clear();
        for (RoomBean roomBean : roomBeanList) {
            List<DeviceBean> deviceBeanList = new ArrayList<>();
            if (roomBean.getRoom_id() == 0) {
                deviceBeanList.addAll(JhGatewayUtil.getMainBean().getDevice_list());
            } else {
                for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
                    if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                        deviceBeanList.add(deviceBean);
                        Collections.sort(deviceBeanList, (o1, o2) -> o1.getSort() - o2.getSort());
                    }
                }
            }
            fragmentList.add(new JHGatewayDeviceFragment(deviceBeanList, onScrollListener));
        }
        // Needs initView to have run, since vp and its adapter are set there.
        vp.getAdapter().notifyDataSetChanged();
    }
}
