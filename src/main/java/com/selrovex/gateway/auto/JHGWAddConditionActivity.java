/*
 * Offers a menu of condition kinds for an automation, then passes back whatever condition a
 * follow-up screen produces to the screen that opened this one. The AutoBean comes from the
 * launching intent. Its timer, time range and week values seed the timer and time-range editors,
 * while the device option opens a device picker without them. Every editor is opened with
 * SCENE_ADD_CONDITION_REQUEST. onActivityResult matches that code plus one of three result codes
 * before finishing.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

public class JHGWAddConditionActivity extends BaseActivity implements SceneConstance {
    private LinearLayout ll_weather, ll_clock, ll_time_range, ll_device_status;
    /**
     * Read from the "autoBean" intent extra in initData. The timer and time-range branches below
     * call methods on it, so it must be present when those rows are tapped.
     */
    private AutoBean autoBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_addcondition);
        ll_weather = findViewById(R.id.ll_weather);
        ll_clock = findViewById(R.id.ll_clock);
        ll_time_range = findViewById(R.id.ll_time_range);
        ll_device_status = findViewById(R.id.ll_device_status);
        ll_weather.setOnClickListener(onClickListener);
        ll_clock.setOnClickListener(onClickListener);
        ll_time_range.setOnClickListener(onClickListener);
        ll_device_status.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        autoBean = (AutoBean) getIntent().getSerializableExtra("autoBean");
    }

    /**
     * One listener serves all four rows and picks a branch by the clicked view's id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.ll_weather: {
                break;
            }
            case R.id.ll_clock: {
                //定时条件
                JhGatewayUtil.getUIManager().showAddConditionTimer(this, autoBean.getTimer_condition(), autoBean.getWeek(), SCENE_ADD_CONDITION_REQUEST);
                break;
            }
            case R.id.ll_time_range: {
                //时间范围
                JhGatewayUtil.getUIManager().showAddConditionTimeRange(this, autoBean.getTime_range_condition(), autoBean.getWeek(), SCENE_ADD_CONDITION_REQUEST);
                break;
            }
            case R.id.ll_device_status: {
                //设备状态
                JhGatewayUtil.getUIManager().showAddConditionDevice(this, SCENE_ADD_CONDITION_REQUEST);
                break;
            }
            default: {
                break;
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 如果请求返回了这个值，证明添加了条件。直接传递出去
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code tells which editor finished. The same code and intent are passed upward
        // unchanged, so the caller can tell the condition kind apart. Any other code leaves this
        // screen open.
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_TIMER_RESULT) {
            setResult(SCENE_ADD_CONDITION_TIMER_RESULT, data);
            finish();
        }
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_TIME_RANGE_RESULT) {
            setResult(SCENE_ADD_CONDITION_TIME_RANGE_RESULT, data);
            finish();
        }
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_DEVICE_RESULT) {
            setResult(SCENE_ADD_CONDITION_DEVICE_RESULT, data);
            finish();
        }

    }
}
