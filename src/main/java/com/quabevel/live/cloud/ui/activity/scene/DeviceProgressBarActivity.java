/*
 * Shows a percentage from 0 to 100 as a bar whose width is that share of the container fl, and
 * lets the user change it with plus and minus buttons or by touching the container. Button taps
 * move briValue by one and call setBriValue, which sizes the bar once the container has a measured
 * width. Touches go the other way, turning the touch position into a bar width and then into
 * briValue.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

/**
 * 进度条
 */
public class DeviceProgressBarActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private FrameLayout fl;
    private View progressView;
    private TextView tv_number;
    private ImageView iv_add, iv_reduce;
    /**
     * Current percentage, kept between briValueMin and briValueMax, that is 0 and 100.
     */
    private int briValue = 0;
    private int briValueMax = 100;
    private int briValueMin = 0;
    private String type;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.iv_add) {
            // Clamped, so plus at 100 stays 100 and minus at 0 stays 0.
            briValue = Math.min(briValue + 1, briValueMax);
            setBriValue();

        } else if (id == R.id.iv_reduce) {
            briValue = Math.max(briValue - 1, briValueMin);
            setBriValue();

        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_progress_bar);
        tv_title = findViewById(R.id.tv_title);
        fl = findViewById(R.id.fl);
        progressView = findViewById(R.id.v);
        tv_number = findViewById(R.id.tv_number);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        iv_reduce = findViewById(R.id.iv_reduce);
        iv_reduce.setOnClickListener(this);
        fl.setOnTouchListener(onBriTouch);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        setBriValue();
    }

    private void setBriValue() {
        // The width is read in a layout callback because fl has no measured width before its first
        // layout; the listener removes itself so it runs only once per call.
        fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float width = fl.getMeasuredWidth();
                // The width is split into hundredths: a 400 px container at 25 gives a 100 px bar.
                float width1 = width / 100 * briValue;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
                layoutParams.width = (int) width1;
                progressView.setLayoutParams(layoutParams);
            }
        });
        tv_number.setText(briValue + "%");
    }

    View.OnTouchListener onBriTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches left of the container give 0 and those past its right edge are clamped to
            // its width, so the value stays in range.
            float width = fl.getWidth();
            if (event.getX() <= 0) {
                setBriWidth(0, width);

            } else {
                setBriWidth(Math.min(event.getX(), width), width);
            }
            // Returning true consumes the event, so the later moves of the same gesture keep
            // arriving here.
            return true;
        }
    };

    /**
     * Sets the bar to barWidth and maps it back to a percentage: with width 400 and barWidth 100,
     * (100 - 0) * 0.25 + 0 gives 25; the cast to int truncates, so 101 px also gives 25.
     */
    private void setBriWidth(float barWidth, float width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        layoutParams.width = (int) barWidth;
        Log.e(TAG, "onGlobalLayout: " + (int) barWidth);
        progressView.setLayoutParams(layoutParams);
        briValue = (int) ((briValueMax - briValueMin) * (barWidth / width)) + briValueMin;
        tv_number.setText(briValue + "%");
    }

}
