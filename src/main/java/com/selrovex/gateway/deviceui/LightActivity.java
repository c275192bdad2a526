/*
 * Light control screen with three modes kept in status: OFF, BRIGHT and TEMP. On start and on
 * every device update, the property JSON is parsed into a LightBean. Power state 0 forces OFF; an
 * on light leaves OFF for BRIGHT but otherwise keeps the chosen mode. setUI colours the buttons
 * and calls setValus, which sizes the spacer sp inside fl so that its height reflects the current
 * value within a range. Dragging on fl resizes sp through setHeight, and on release the value is
 * sent as brightness or colour temperature. The switch button toggles powerstate, and releasing
 * the seek bar sends delayTime.
 */
package com.selrovex.gateway.deviceui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.deviceui.LightBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.google.gson.Gson;

/**
 * @Description: 灯（控制开关/亮度/色温）
 */

public class LightActivity extends JHGWBaseDeviceActivity<LightBean, Object> {
    private TextView fiv_icon, fiv_switch, fiv_bright, fiv_temp, tv_result;
    private View light, sp;
    private FrameLayout fl;
    private LinearLayout ll_light;
    private SeekBar sb;
    private LightBean lightBean;
    /**
     * Value and range used by the drag control. In TEMP mode the range is given as min 6500 and
     * max 2700, so max is lower than min.
     */
    private int CurrentValusMax, CurrentValusMin, CurrentValus;//当前 百分比

    @Override
    protected void initView() {
        setContentView(R.layout.act_light);

        ll_light = findViewById(R.id.ll_light);
        fl = findViewById(R.id.fl);
        sp = findViewById(R.id.sp);
        light = findViewById(R.id.light);

        fiv_icon = findViewById(R.id.fiv_icon);
        tv_result = findViewById(R.id.tv_result);
        fiv_switch = findViewById(R.id.fiv_switch);
        fiv_bright = findViewById(R.id.fiv_bright);
        fiv_temp = findViewById(R.id.fiv_colortemp);
        sb = findViewById(R.id.sb);
        // Progress runs from 0 to 10; setUI fills it from delayTime, and releasing the bar sends
        // it back.
        sb.setMax(10);
        fiv_switch.setOnClickListener(onClickListener);
        fiv_bright.setOnClickListener(onClickListener);
        fiv_temp.setOnClickListener(onClickListener);

        sb.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void initData() {
        lightBean = new Gson().fromJson(getDeviceBean().getProperty(), LightBean.class);
        Log.d(TAG, "initData: " + new Gson().toJson(lightBean));
        // A powerstate of 1 means on.
        if (lightBean.getPowerstate() == 1) {
            if (status == STATUS.OFF) {
                status = STATUS.BRIGHT;
            }
        } else {
            status = STATUS.OFF;
        }
        // Deferred through sp's message queue so that setValus reads fl's height after layout
        // rather than during initData.
        sp.post(() -> setUI(lightBean, null));
    }

    @Override
    public void onDeviceUpdate(DeviceBean deviceBean) {
        this.getDeviceBean().setProperty(deviceBean.getProperty());
        lightBean = new Gson().fromJson(deviceBean.getProperty(), LightBean.class);
        if (lightBean.getPowerstate() == 1) {
            if (status == STATUS.OFF) {
                status = STATUS.BRIGHT;
            }
        } else {
            status = STATUS.OFF;
        }
        setUI(lightBean, null);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setUI(LightBean lightBean, Object object) {
        Log.d(TAG, "setUI: " + status);
        sb.setProgress(lightBean.getDelayTime());
        // In OFF the touch listener is removed, so dragging neither changes the value nor sends
        // anything.
        if (status == STATUS.OFF) {
            ll_light.setVisibility(View.VISIBLE);
            fl.setOnTouchListener(null);
            fiv_icon.setVisibility(View.INVISIBLE);
            tv_result.setVisibility(View.INVISIBLE);
            // The range 0..1 keeps the divisor in setValus non-zero. A value of 0 gives the spacer
            // fl's full height: h*(1-0)/(1-0) = h.
            setValus(0, 0, 1);
            fiv_switch.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_bright.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_temp.setTextColor(getResources().getColor(R.color.text_hint));
        } else if (status == STATUS.BRIGHT) {
            ll_light.setVisibility(View.VISIBLE);
            // The light view is shown only in TEMP mode.
            light.setVisibility(View.GONE);
            fl.setOnTouchListener(onTouchListener);
            fiv_icon.setText(getResources().getString(R.string.icon_bright));
            fiv_icon.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            // Brightness uses 0..100. With brightness 40 and fl 500 px tall, the spacer becomes
            // 500*(100-40)/100 = 300 px.
            setValus(lightBean.getBrightness(), 0, 100);
            fiv_switch.setTextColor(getResources().getColor(R.color.theme_orange));
            fiv_bright.setTextColor(getResources().getColor(R.color.theme_orange));
            fiv_temp.setTextColor(getResources().getColor(R.color.text_hint));
        } else if (status == STATUS.TEMP) {
            ll_light.setVisibility(View.VISIBLE);
            light.setVisibility(View.VISIBLE);
            fl.setOnTouchListener(onTouchListener);
            fiv_icon.setText(getResources().getString(R.string.icon_colortemp));
            fiv_icon.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            // With min 6500 and max 2700, the spacer is full height at 6500K and zero at 2700K.
            // For 4600K in 500 px: 500*(2700-4600)/(2700-6500) = 250.
            setValus(lightBean.getColorTemperatureInKelvin(), 6500, 2700);
            fiv_switch.setTextColor(getResources().getColor(R.color.theme_orange));
            fiv_bright.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_temp.setTextColor(getResources().getColor(R.color.theme_orange));
        }
    }

    @Override
    protected void onMessageCallBack(MessageBean messageBean) {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fiv_switch:
                    // The toggle is based on the last known powerstate. The screen changes only
                    // when the resulting device update arrives.
                    setDeviceProperties("powerstate", lightBean.getPowerstate() == 0 ? 1 : 0);
                    break;
                case R.id.fiv_bright:
                    // The mode buttons do nothing while the light is off.
                    if (status == STATUS.OFF) return;
                    status = STATUS.BRIGHT;
                    setUI(lightBean, null);
                    break;
                case R.id.fiv_colortemp:
                    if (status == STATUS.OFF) return;
                    status = STATUS.TEMP;
                    setUI(lightBean, null);
                    break;
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The touch Y is clamped to 0..height before it is converted, so drags outside fl stop
            // at the ends of the range.
            final float height = fl.getHeight();
            if (motionEvent.getY() <= 0) {
                setHeight(0, height);
            } else if (motionEvent.getY() >= height) {
                setHeight(height, height);
            } else {
                setHeight(motionEvent.getY(), height);
            }
            // A command is sent only on ACTION_UP, so one drag sends one value, the last one
            // computed. Moves before that only resize sp and update the text.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (status == STATUS.BRIGHT) {
                    setDeviceProperties("brightness", CurrentValus);
                } else if (status == STATUS.TEMP) {
                    setDeviceProperties("colorTemperatureInKelvin", CurrentValus);
                }
            }

            return true;
        }
    };

    private void setHeight(float y, float height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sp.getLayoutParams();
        layoutParams.height = (int) y;
        sp.setLayoutParams(layoutParams);
        if (status == STATUS.BRIGHT) {
            //换算百分比
            CurrentValus = (int) ((CurrentValusMax - CurrentValusMin) * (1 - y / height)) + CurrentValusMin;
        }
        if (status == STATUS.TEMP) {
            // The int cast truncates toward zero, and /38*38 snaps the offset to a multiple of 38,
            // which is 1% of the 3800K span. For example, y 250 of 500 gives -3800*0.5 = -1900,
            // which stays -1900 after snapping, plus 6500 = 4600K. y 0 gives 2700K, and y equal to
            // height gives 6500K.
            CurrentValus = (int) ((CurrentValusMax - CurrentValusMin) * (1 - y / height)) / 38 * 38 + CurrentValusMin;
        }
        // BRIGHT values are labelled with % and every other mode with K.
        tv_result.setText(CurrentValus + (status == STATUS.BRIGHT ? "%" : "K"));
    }

    private void setValus(int value, int min, int max) {
        CurrentValus = value;
        CurrentValusMax = max;
        CurrentValusMin = min;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sp.getLayoutParams();
        // This is the inverse of setHeight's mapping, using integer arithmetic, so the divisor max
        // - min must not be zero.
        layoutParams.height = fl.getHeight() * (CurrentValusMax - CurrentValus) / (CurrentValusMax - CurrentValusMin);
        sp.setLayoutParams(layoutParams);
        tv_result.setText(CurrentValus + (status == STATUS.BRIGHT ? "%" : "K"));
    }


    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The delay is sent only when the finger leaves the bar, not on every progress step.
            setDeviceProperties("delayTime", seekBar.getProgress());
        }
    };

    /**
     * Starts as OFF; initData then moves an on light to BRIGHT.
     */
    private STATUS status = STATUS.OFF;

    public enum STATUS {OFF, BRIGHT, TEMP}
}
