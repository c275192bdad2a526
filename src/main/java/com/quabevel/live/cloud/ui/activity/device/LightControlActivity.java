/*
 * Controls a light through two vertical sliders, brightness and colour temperature, each a
 * FrameLayout whose marker view v_bri or v_tem grows down from the top to the finger. initData
 * stores each initial value and range, sizes the markers after the first layout, then calls initUI
 * to apply the on/off state. Touch listeners are attached only while witch is true, so the sliders
 * ignore touches while it is false, and each switch tap flips the state and reapplies it. A drag
 * turns the marker height into a value, with the top edge as the maximum, and updates the labels
 * and a floating value bubble.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

public class LightControlActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Brightness value within briValueMin..briValueMax, set first by setBriValue and then by
     * dragging.
     */
    private int briValue;//真实亮度值
    private int briValueMax;
    private int briValueMin;
    /**
     * Temperature slider value, displayed multiplied by 75 with a K suffix.
     */
    private int temValue;//真实色温值
    private int temValueMax;
    private int temValueMin;

    private View v_bri_close;
    private View v_bri_open;
    private View v_tem_close;
    private View v_tem_open;


    private FrameLayout fl_bri;//亮度容器
    private FrameLayout fl_tem;//色温容器
    private View v_bri;//进度标记实体
    private View v_tem;//进度标记实体
    private TextView tv_bri;
    private TextView tv_tem;
    private ImageView iv_bri;
    private ImageView iv_tem;
    private LinearLayout ll_bri;
    private LinearLayout ll_tem;
    private ImageView iv_light_switch;
    private LinearLayout rl_type;
    /**
     * On/off state, false at start, so both sliders begin without touch handling and show their
     * closed overlays.
     */
    private boolean witch = false;
    private TextView tv_toast_bri;
    private TextView tv_toast_tem;



    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Each switch tap flips the state and reruns initUI to attach or remove the slider
        // listeners.
        if(vId == R.id.iv_light_switch){

            witch = !witch ;
            initUI();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_light_control);
        fl_bri = findViewById(R.id.fl_bri);
        fl_tem = findViewById(R.id.fl_tem);
        v_bri = findViewById(R.id.v_bri);
        v_tem = findViewById(R.id.v_tem);
        tv_bri = findViewById(R.id.tv_bri);
        tv_tem = findViewById(R.id.tv_tem);
        iv_bri = findViewById(R.id.iv_bri);
        iv_tem = findViewById(R.id.iv_tem);
        iv_light_switch = findViewById(R.id.iv_light_switch);
        iv_light_switch.setOnClickListener(this);

        v_bri_close = findViewById(R.id.v_bri_close);
        v_bri_open = findViewById(R.id.v_bri_open);
        v_tem_close = findViewById(R.id.v_tem_close);
        v_tem_open = findViewById(R.id.v_tem_open);

        rl_type = findViewById(R.id.rl_type);
        ll_bri = findViewById(R.id.ll_bri);
        tv_toast_bri = findViewById(R.id.tv_toast_bri);

        ll_tem = findViewById(R.id.ll_tem);
        tv_toast_tem = findViewById(R.id.tv_toast_tem);

    }

    @Override
    protected void initData() {
        //封装的初始亮度值
        setBriValue(10, 0, 100);
        //封装的初始色温值
        setTemValue(10, 0, 100);
        initUI();

    }

    private void initUI() {
        rl_type.setVisibility(View.GONE);
        // A null listener removes touch handling, so while witch is false a drag on either slider
        // changes nothing.
        fl_bri.setOnTouchListener(witch ? onBriTouch : null);
        fl_tem.setOnTouchListener(witch ? onTemTouch : null);
        iv_light_switch.setImageResource(witch?R.mipmap.icon_light_on:R.mipmap.icon_light_off);
        // The same flag swaps each open and closed overlay pair, so exactly one view of each pair
        // is visible.
        v_bri_open.setVisibility(witch?View.VISIBLE:View.GONE);
        v_bri_close.setVisibility(witch?View.GONE:View.VISIBLE);
        v_tem_open.setVisibility(witch?View.VISIBLE:View.GONE);
        v_tem_close.setVisibility(witch?View.GONE:View.VISIBLE);
    }

    /**
     * 亮度触摸滑动事件
     */
    View.OnTouchListener onBriTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Uses the container height with the touch Y clamped to 0..all; Y grows downward, so
            // the marker height is the distance from the top.
            final float all = fl_bri.getHeight();
            //滑动到底时候，可能会小于0
            if (event.getY() <= 0) {
                setBriHeight(0, all);
            } else {
                setBriHeight(Math.min(event.getY(), all), all);
            }
            // The value bubble shows while the finger is down and hides on lift, and other
            // actions leave it unchanged.
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
                ll_bri.setVisibility(View.VISIBLE);
            }else{
                if(event.getActionMasked() == MotionEvent.ACTION_UP){
                    ll_bri.setVisibility(View.INVISIBLE);
                }
            }
            // Consuming the down event keeps the move and up events coming to this listener.
            return true;
        }
    };
    /**
     * 色温触摸滑动事件
     */
    View.OnTouchListener onTemTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same flow as brightness: clamp Y into 0..all, then convert the height.
            final float all = fl_tem.getHeight();
            //滑动到底时候，可能会小于0
            if (event.getY() <= 0) {
                setTemHeight(0, all);
            } else {
                setTemHeight(Math.min(event.getY(), all), all);
            }

            // A touch-down shows the value bubble, lifting the finger hides it, and moves leave it
            // as it is.
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
                ll_tem.setVisibility(View.VISIBLE);
            }else if(event.getActionMasked() == MotionEvent.ACTION_UP){
                ll_tem.setVisibility(View.INVISIBLE);
            }

            return true;
        }
    };

    /**
     * Sets the marker height to the touch depth and derives the value from it, inverted so the top
     * edge gives the maximum.
     */
    private void setBriHeight(float height, float all) {
        //设置进度实体高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_bri.getLayoutParams();
        layoutParams.height = (int) height;
        v_bri.setLayoutParams(layoutParams);
        //计算真实值 [1 - (height/all)] 求比重
        briValue = (int) ((briValueMax - briValueMin) * (1 - (height / all))) + briValueMin;
        //设置工具图标位置
        tv_bri.setText(briValue + "%");
        tv_toast_bri.setText(String.valueOf(briValue));
        //内部Y方向滑动跟着向上偏移
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) ll_bri.getLayoutParams();
        // The bubble's top margin is set to the same depth as the marker height, so the bubble
        // sits at the finger.
        llp.topMargin = (int) height;
    }

    /**
     * @param value  亮度  0-100
     * @param minBri 最小值 0
     * @param maxBri 最大值 100
     */
    private void setBriValue(int value, int minBri, int maxBri) {
        // Value and range are stored at once; sizing the marker waits for layout, because fl_bri
        // has no measured height yet.
        briValue = value;
        briValueMax = maxBri;
        briValueMin = minBri;
        fl_bri.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the marker is sized once and a
                // later relayout does not overwrite a dragged height.
                fl_bri.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //按 (max - value)/(max - min) 计算进度实体高度
                int height = fl_bri.getMeasuredHeight() * (briValueMax - briValue) / (briValueMax - briValueMin);
                //设置进度实体高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_bri.getLayoutParams();
                layoutParams.height = height;
                //重新设置高度
                v_bri.setLayoutParams(layoutParams);
            }
        });
        // The label is set at once, before layout sizes the marker.
        tv_bri.setText(briValue + "%");
    }

    private void setTemHeight(float height, float all) {
        //设置进度实体高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_tem.getLayoutParams();
        layoutParams.height = (int) height;
        v_tem.setLayoutParams(layoutParams);
        //计算真实值 [1 - (height/all)] 求比重
        temValue = (int) ((temValueMax - temValueMin) * (1 - (height / all))) + temValueMin;
        //设置工具图标位置
        tv_tem.setText(Math.round(temValue*75)  + "K");
        tv_toast_tem.setText(String.valueOf(Math.round(temValue*75)));
        //内部Y方向滑动跟着向上偏移
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) ll_tem.getLayoutParams();
        llp.topMargin = (int) height;
    }


    /**
     * @param value  色温  0-100
     * @param minTem 最小值 0
     * @param maxTem 最大值 100
     */
    private void setTemValue(int value, int minTem, int maxTem) {
        // Mirrors setBriValue for the temperature slider, sizing v_tem from fl_tem after its first
        // layout.
        temValue = value;
        temValueMax = maxTem;
        temValueMin = minTem;
        fl_tem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_tem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //按 (max - value)/(max - min) 计算进度实体高度
                int height = fl_tem.getMeasuredHeight() * (temValueMax - temValue) / (temValueMax - temValueMin);
                //设置进度实体高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_tem.getLayoutParams();
                layoutParams.height = height;
                //重新设置高度
                v_tem.setLayoutParams(layoutParams);
            }
        });
        // Shows the initial value scaled by 75, which is 750K for the default of 10, matching the
        // drag label.
        tv_tem.setText(Math.round(temValue*75)  + "K");
    }

}
