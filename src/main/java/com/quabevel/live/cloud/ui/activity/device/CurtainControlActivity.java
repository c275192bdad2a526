/*
 * Drives a curtain-position screen: a horizontal drag across fl_bri sets a 0 to 100 value,
 * stretches the progress bar v_bri to the finger and shows the value as a percentage. The two
 * curtain images iv_left and iv_right shrink together as the value rises. initData reads the base
 * width of iv_left once, after the first layout, and every drag scales both images from that
 * width.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

public class CurtainControlActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Current position as a percentage, derived from the bar width in setBriWidth; briValueMin and
     * briValueMax bound that mapping.
     */
    private int briValue = 0;//真实值
    private int briValueMax = 100;
    private int briValueMin = 0;
    /**
     * Full pixel width of iv_left from the first layout; each drag scales both curtain images from
     * this base.
     */
    private int width;
    private ImageView iv_left,iv_right;

    private RelativeLayout.LayoutParams lp_l,lp_r;

    private FrameLayout fl_bri;
    private View v_bri;//进度标记实体


    TextView tv_curtain_position;



    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one return early here.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_curtain_control);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        fl_bri = findViewById(R.id.fl_bri);
        v_bri = findViewById(R.id.v_bri);
        tv_curtain_position = findViewById(R.id.tv_curtain_position);
        lp_l =  (RelativeLayout.LayoutParams)iv_left.getLayoutParams();
        lp_r =  (RelativeLayout.LayoutParams)iv_right.getLayoutParams();
        setBriValue();

        fl_bri.setOnTouchListener(onBriTouch);
    }


    private void setBriValue() {
        //设置进度实体宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_bri.getLayoutParams();
        // Uses briValue, 0 at start, directly as the pixel width, so the bar starts empty and the
        // label reads 0%.
        layoutParams.width = briValue;
        v_bri.setLayoutParams(layoutParams);
        tv_curtain_position.setText(briValue + "%");
    }

    /**
     * 位置触摸滑动事件
     */
    View.OnTouchListener onBriTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The position is the touch X inside fl_bri, clamped to 0..all, so a drag past either
            // edge pins the bar at empty or full.
            final float all = fl_bri.getWidth();
            //滑动到底时候，可能会小于0
            if (event.getX() <= 0) {
                setBriWidth(0, all);
            } else {
                setBriWidth(Math.min(event.getX(), all), all);
            }
            // Returning true consumes the gesture, so move and up events keep arriving for the
            // drag.
            return true;
        }
    };

    @Override
    protected void initData() {
        //测量宽度
        iv_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so width is read only once, from the first layout.
                // setBriWidth later resizes iv_left, so measuring it again would shrink the base
                // width each time.
                iv_left.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //用来测量单动画宽度，不是做布局
                width = iv_left.getMeasuredWidth();
            }
        });

    }

    private void setBriWidth(float barWidth, float all) {
        //设置进度实体宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_bri.getLayoutParams();
        layoutParams.width = (int) barWidth;
        v_bri.setLayoutParams(layoutParams);
        //计算真实值 [barWidth/all] 求比重
        briValue = (int) ((briValueMax - briValueMin) * (barWidth / all)) + briValueMin;
        tv_curtain_position.setText(briValue + "%");
        //实体改变后，单动画的函数比重一起改变
        int ww = (int) (width * (1 - (float) briValue/100));
        //动画跟着实体反向更新
        lp_l.width = ww;
        iv_left.setLayoutParams(lp_l);
        lp_r.width = ww;
        iv_right.setLayoutParams(lp_r);

    }
}
