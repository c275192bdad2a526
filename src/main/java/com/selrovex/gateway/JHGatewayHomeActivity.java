/*
 * Hosts the gateway home screen. It connects to the gateway at the "ip" intent extra, shows a
 * loading dialog or an error panel with a reconnect button, and fills a tabbed ViewPager of four
 * fragments from JhGatewayUtil's main bean. A successful connection requests the main bean, and
 * onMainBeanUpdate then calls sethome. sethome builds the pages the first time and afterwards
 * tells each fragment to refresh. Incoming messages and device updates are re-posted on EventBus
 * for the fragments, and some message types trigger another main-bean request.
 */
package com.selrovex.gateway;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.LoadingProgress;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 *  网关-主页
 */

public class JHGatewayHomeActivity extends BaseActivity {

    private TabLayout tl;
    private ViewPager vp;
    /**
     * Empty until the first sethome; its size decides whether sethome builds the pager or
     * refreshes the existing fragments.
     */
    List<JHGatewayBaseFragment> fragmentList = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private SwipeRefreshLayout srl;
    private TextView tv_errorMsg,btn_reconnect;
    private LinearLayout ll_lost_connection;


    @Override
    protected void initView() {

        setContentView(R.layout.act_jh_gateway_home);

        tv_errorMsg = findViewById(R.id.tv_errorMsg);
        btn_reconnect = findViewById(R.id.btn_reconnect);
        ll_lost_connection = findViewById(R.id.ll_lost_connection);
        tl = findViewById(R.id.tl);
        vp = findViewById(R.id.vp);
        srl = findViewById(R.id.srl);

        btn_reconnect.setOnClickListener(onClickListener);

        // The spinner stops at once; the new data arrives later through onMainBeanUpdate, which
        // refreshes the pages.
        srl.setOnRefreshListener(() -> {
            srl.setRefreshing(false);
            JhGatewayUtil.getSendManager().updateMainBean();
        });


    }

    /**
     * The reconnect button reruns initData, which shows the loading dialog and starts a fresh init
     * with the same ip.
     */
    View.OnClickListener onClickListener = view ->{
        if (view.getId() == R.id.btn_reconnect) {
            initData();
        }
    };

    @Override
    protected void initData() {

        LoadingProgress.show(this);
        tv_errorMsg.setText(" ");

        String ip = getIntent().getStringExtra("ip");
        initSDK(ip);

    }

    private void initSDK(String ip) {

        // View work in these callbacks goes through runOnUiThread.
        JhGatewayUtil.init(ip, new JhGatewayUtil.Callback() {
            @Override
            public void onConnectSuccess(String s) {

                Log.d(TAG, "onConnectSuccess: "+s);
                runOnUiThread(() -> {
                    LoadingProgress.cancel();
                    ll_lost_connection.setVisibility(View.GONE);
                });
                // Connecting alone fills no page; the content comes from the main bean requested
                // here, and onMainBeanUpdate handles its arrival.
                JhGatewayUtil.getSendManager().updateMainBean();
            }

            @Override
            public void lostConnection() {
                Log.e(TAG, "lostConnection: ");
                runOnUiThread(() -> {
                    // Every lost connection starts a new init, so reconnection repeats each time
                    // the link drops. It runs first, so the message and dialog below replace the
                    // blank message and plain loading dialog it shows.
                    initData();
                    LoadingProgress.cancel();
                    tv_errorMsg.setText("连接断开");
                    ll_lost_connection.setVisibility(View.VISIBLE);
                    LoadingProgress.show(JHGatewayHomeActivity.this,"连接丢失，正在重连");
                });
            }

            @Override
            public void onConnectFail(String s) {
                Log.e(TAG, "onConnectFail: ");
                runOnUiThread(() -> {
                    LoadingProgress.cancel();
                    // The failure text from the callback is appended in brackets after the fixed
                    // hint.
                    tv_errorMsg.setText("请确保网关设备已开启，并与手机处于同一局域网内，若仍无法连接请重置网关设备。\n[" + s + "]");
                    ll_lost_connection.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onSendError(String s) {
                runOnUiThread(() -> ToastUtil.show(JHGatewayHomeActivity.this,s));
            }

            @Override
            public void onReceive(MessageBean msg) {

                /**
                 * 监听服务器返回信息
                 */

                Log.i(TAG, "receive: " + new Gson().toJson(msg));

                // Every message is posted before the type check, so fragment subscribers such as
                // the group fragment's onReceive see all of them, whether or not a refresh
                // follows.
                EventBus.getDefault().post(msg);

                //以下消息类型需要刷新主页数据
                switch (msg.getMsg_type()) {
                    case JhGwConstant.EDIT_DEVICE_NAME:
                    case JhGwConstant.ADD_ROOM:
                    case JhGwConstant.DELETE_ROOM:
                    case JhGwConstant.EDIT_ROOM:
                    case JhGwConstant.SORT_ROOM:
                    case JhGwConstant.SORT_DEVICE:
                    case JhGwConstant.ADD_GROUP:
                    case JhGwConstant.DELETE_GROUP:
                    case JhGwConstant.EDIT_GROUP:
                    case JhGwConstant.DELETE_DEVICE:
                    // For each listed type, the main bean is requested again, and the pages then
                    // refresh through onMainBeanUpdate and sethome.
                    JhGatewayUtil.getSendManager().updateMainBean();
                        break;
                }

            }

            /**
             * 主页面数据刷新
             */
            @Override
            public void onMainBeanUpdate() {

                LoadingProgress.cancel();
                LogUtils.d(TAG, "onUpdateMainBean: " + new Gson().toJson(JhGatewayUtil.getMainBean()));
                sethome();

            }

            @Override
            public void onDeviceUpdateCallback(DeviceBean deviceBean){
                Log.d(TAG, "onDeviceUpdateCallback: "+new Gson().toJson(deviceBean));
                // Re-posted for the fragments; JHGatewayDeviceFragment.onDeviceUpdate merges it
                // into its list by MAC.
                EventBus.getDefault().post(deviceBean);
            }
        });


    }

    /**
     * 主页面加载
     */
    private void sethome() {

        // A main bean without a room list is treated as not yet loaded, so nothing is built or
        // refreshed.
        if (JhGatewayUtil.getMainBean().getRoom_list() == null) {
            return;
        }

        runOnUiThread(() -> {

            // The first call builds the four pages and later calls only refresh them, so the pager
            // and tabs are set up once.
            if (fragmentList.size() == 0) {

                fragmentList.clear();
                fragmentList.add(new JHGatewayRoomFragment(JhGatewayUtil.getMainBean().getRoom_list(), onScrollListener));
                fragmentList.add(new JHGatewayGroupFragment(JhGatewayUtil.getMainBean().getGroup_list(), onScrollListener));
                fragmentList.add(new JHGatewaySceneFragment(JhGatewayUtil.getMainBean().getScene_list(), onScrollListener));
                fragmentList.add(new JHGatewayAutoFragment(JhGatewayUtil.getMainBean().getAuto_list(), onScrollListener));

                // Linked before the adapter is set, so the tabs are filled from getPageTitle once
                // the adapter arrives.
                tl.setupWithViewPager(vp);

                // A limit of 3 keeps the pages up to three positions from the selected one alive,
                // which covers all four pages from the first tab. This lets their views survive
                // for the later notifyDataSetChanged calls.
                vp.setOffscreenPageLimit(3);
                vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return fragmentList.get(i);
                    }

                    @Override
                    public int getCount() {
                        return fragmentList.size();
                    }

                    @Override
                    public int getItemPosition(Object object) {
                        // POSITION_NONE makes the ViewPager treat every page as changed whenever
                        // this adapter is notified.
                        return POSITION_NONE;
                    }

                    /*
                        设置TabLayout标题
                    */
                    @Override
                    public CharSequence getPageTitle(int position) {
                        switch (position){
                            case 0: return "设备";
                            case 1: return "分组";
                            case 2: return "场景";
                            case 3: return "自动化";
                        }
                        return "null";
                    }
                });

            } else {
                // Each fragment pulls its own fresh data in notifyDataSetChanged; the group
                // fragment, for one, rereads its list from the main bean.
                for (JHGatewayBaseFragment fra : fragmentList) {
                    fra.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing the screen ends the gateway connection.
        JhGatewayUtil.disConnect();

    }

    private boolean isWait = false; // used by onBackPressed

    @Override
    protected boolean isRegisterEventBus() {
        // The activity posts events but has no subscribers of its own.
        return false;
    }

    @Override
    public void onBackPressed(View view) {

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 0 ms sets isWait and starts the
        // timer, and a second press at 1500 ms reaches super. With no second press, onFinish
        // clears isWait at 2000 ms.
        if (isWait) {
            super.onBackPressed();
        } else {
            isWait = true;
            ToastUtil.show(this,"再按一次退出");
            // The timer is built once and restarted on each first press.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        isWait = false;
                    }
                };
            }
            countDownTimer.start();
        }
    }

    /*
        列表滚动到顶部时才允许下拉刷新
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // getChildAt takes an index among the visible children, so when the first visible
            // position i is 0 this is the top row.
            View child = absListView.getChildAt(i);
            // Refresh is enabled only at the very top. For example, position 0 with top 0, or no
            // child, enables it, while position 0 scrolled to top -20 or any later position
            // disables it.
            if (i == 0 && (child == null || child.getTop() == 0)) {
                srl.setEnabled(true);
                Log.d(TAG, "onScroll: true");
            } else {
                srl.setEnabled(false);
                Log.d(TAG, "onScroll: false");
            }
        }
    };
}
