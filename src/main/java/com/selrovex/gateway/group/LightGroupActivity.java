/*
 * Controls a light group from a single screen. initData parses the group's stored property JSON
 * into a LightBean and picks a mode from its powerstate. setUI then maps that mode's range onto a
 * vertical touch area, where the spacer view's height marks the level. Clicks change power or
 * mode, dragging sets brightness or colour temperature, and the seek bar sets delayTime; each
 * change updates the LightBean and sends that one property to the group. The LightBean is written
 * back as JSON when the activity is destroyed.
 */
package com.selrovex.gateway.group;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.deviceui.LightBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.gson.Gson;

public class LightGroupActivity extends JHGWBaseGroupActivity<LightBean> {
    private LinearLayout ll_light;
    private FrameLayout fl;
    private View sp;
    private View light;
    private TextView fiv_icon;
    private TextView tv_result;
    private TextView fiv_switch;
    private TextView fiv_bright;
    private TextView fiv_temp;
    private SeekBar sb;

    private LightBean lightBean;

    /**
     * Selects what the touch area edits; OFF disables the area and also makes the mode buttons do
     * nothing.
     */
    public enum STATUS {
        OFF, BRIGHT, TEMP
    }

    private STATUS status = STATUS.OFF;//初始化为关

    /**
     * The value under the finger and the range it maps onto. setValus sets them from the bean,
     * setHeight sets them from touches, and they are read when the finger lifts.
     */
    private int CurrentValus;
    private int CurrentValusMax;
    private int CurrentValusMin;


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.fiv_switch) {
                // Toggles between 0 and 1. Switching on from OFF enters BRIGHT, and the screen is
                // redrawn before the new powerstate is sent.
                lightBean.setPowerstate(lightBean.getPowerstate() == 0 ? 1 : 0);
                if (lightBean.getPowerstate() == 1) {
                    if (status == STATUS.OFF) status = STATUS.BRIGHT;
                } else {
                    status = STATUS.OFF;
                }
                setUI(lightBean);
                sendGroupProperties("powerstate", lightBean.getPowerstate());
            } else if (id == R.id.fiv_bright) {
                // Mode buttons only change the local view and send nothing; they are ignored while
                // the light is off.
                if (status == STATUS.OFF) return;
                status = STATUS.BRIGHT;
                setUI(lightBean);
            } else if (id == R.id.fiv_colortemp) {
                if (status == STATUS.OFF) return;
                status = STATUS.TEMP;
                setUI(lightBean);
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float height = fl.getHeight();
            // The touch Y is clamped to the frame, so dragging above or below it pins the value at
            // one end of the range.
            if (motionEvent.getY() <= 0) {
                setHeight(0, height);
            } else if (motionEvent.getY() >= height) {
                setHeight(height, height);
            } else {
                setHeight(motionEvent.getY(), height);
            }

            // Every event redraws locally, but only lifting the finger sends the value, once per
            // drag.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (status == STATUS.BRIGHT) {
                    lightBean.setBrightness(CurrentValus);
                    sendGroupProperties("brightness", CurrentValus);
                } else if (status == STATUS.TEMP) {
                    lightBean.setColorTemperatureInKelvin(CurrentValus);
                    sendGroupProperties("colorTemperatureInKelvin", CurrentValus);
                }
            }

            // Returning true consumes the down event, so the move and up events of the same
            // gesture keep arriving here.
            return true;
        }
    };

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sent only when the user releases the thumb; progress runs from 0 to 10 because of
            // setMax in initView.
            lightBean.setDelayTime(seekBar.getProgress());
            sendGroupProperties("delayTime", seekBar.getProgress());
        }
    };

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
        sb.setMax(10);

        fiv_switch.setOnClickListener(onClickListener);
        fiv_bright.setOnClickListener(onClickListener);
        fiv_temp.setOnClickListener(onClickListener);
        sb.setOnSeekBarChangeListener(onSeekBarChangeListener);

    }

    @Override
    protected void initData() {
        lightBean = new Gson().fromJson(getGroupBean().getGroup_property(), LightBean.class);
        Log.d(TAG, "initData: " + new Gson().toJson(lightBean));
        // status starts as OFF, so a group stored as powered on always opens in BRIGHT mode.
        if (lightBean.getPowerstate() == 1) {
            if (status == STATUS.OFF) status = STATUS.BRIGHT;
        } else {
            status = STATUS.OFF;
        }
        // Posting to sp defers setUI until the views are laid out. setValus multiplies by
        // fl.getHeight(), which is 0 before layout and would leave the spacer at zero height.
        sp.post(() -> setUI(lightBean));
    }

    @Override
    protected void setUI(LightBean bean) {
        Log.d(TAG, "setUI: " + status);
        sb.setProgress(bean.getDelayTime());
        if (status == STATUS.OFF) {
            ll_light.setVisibility(View.VISIBLE);
            fl.setOnTouchListener(null);
            fiv_icon.setVisibility(View.INVISIBLE);
            tv_result.setVisibility(View.INVISIBLE);
            // A range of 0 to 1 at value 0 makes the spacer as tall as the frame: height * (1 - 0)
            // / (1 - 0).
            setValus(0, 0, 1);
            fiv_switch.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_bright.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_temp.setTextColor(getResources().getColor(R.color.text_hint));
        } else if (status == STATUS.BRIGHT) {
            ll_light.setVisibility(View.VISIBLE);
            light.setVisibility(View.GONE);
            fl.setOnTouchListener(onTouchListener);
            fiv_icon.setText(getResources().getString(R.string.icon_bright));
            fiv_icon.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            // Brightness maps 100 to the top of the frame and 1 to the bottom.
            setValus(bean.getBrightness(), 1, 100);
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
            // Min is passed as 6500 and max as 2700, so the top of the frame maps to 2700K and the
            // bottom to 6500K. With a 400px frame and 4600K, setValus gives 400 * (2700 - 4600) /
            // (2700 - 6500) = 200.
            setValus(bean.getColorTemperatureInKelvin(), 6500, 2700);
            fiv_switch.setTextColor(getResources().getColor(R.color.theme_orange));
            fiv_bright.setTextColor(getResources().getColor(R.color.text_hint));
            fiv_temp.setTextColor(getResources().getColor(R.color.theme_orange));
        }
    }

    private void setHeight(float y, float height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sp.getLayoutParams();
        layoutParams.height = (int) y;
        sp.setLayoutParams(layoutParams);

        // Turns the spacer height back into a value: y = 0 gives the max and y = height gives the
        // min. For brightness with height 400 and y 100: (int)(99 * 0.75) + 1 = 75, shown as 75%.
        CurrentValus = (int) ((CurrentValusMax - CurrentValusMin) * (1 - y / height)) + CurrentValusMin;
        tv_result.setText(CurrentValus + (status == STATUS.BRIGHT ? "%" : "K"));
    }

    private void setValus(int currentValus, int currentValusMin, int currentValusMax) {
        CurrentValus = currentValus;
        CurrentValusMax = currentValusMax;
        CurrentValusMin = currentValusMin;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sp.getLayoutParams();
        // The reverse of setHeight, using integer division: brightness 50 in a 400px frame gives
        // 400 * 50 / 99 = 202.
        layoutParams.height = (fl.getHeight() * (CurrentValusMax - CurrentValus)) / (CurrentValusMax - CurrentValusMin);
        sp.setLayoutParams(layoutParams);
        tv_result.setText(CurrentValus + (status == STATUS.BRIGHT ? "%" : "K"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy and stores the LightBean, with every value changed on this screen,
        // as the group's property JSON.
        JhGatewayUtil.getUIManager().saveGroupProperty(getGroupBean().getGroup_id(),new Gson().toJson(lightBean));
    }
}
