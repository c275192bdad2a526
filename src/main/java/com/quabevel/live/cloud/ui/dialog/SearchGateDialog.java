/*
 * Shows a centred, full-width searching dialog with a spinning view, a cancel button and a text
 * whose trailing dots cycle once a second. show starts the rotate animation and, if no timer is
 * running, a Timer whose task sends sec % 3 to the Handler, which sets one of three texts.
 * onDetachedFromWindow cancels and clears the timer, so the next show starts a fresh one. sec is
 * not reset, so the dot count resumes where it stopped.
 */
package com.quabevel.live.cloud.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchGateDialog extends Dialog implements View.OnClickListener{

    private Timer mTimer;
    /**
     * Loaded once in initView and restarted on v_r at every show, even when the timer is already
     * running.
     */
    private Animation rotate;
    private TextView tv_search_text;
    private Button but_cancel;
    private View v_r;
    public OnClickBottomListener onClickBottomListener;
    /**
     * Counts ticks over the dialog's whole life; only the timer task increments it.
     */
    private int sec = 0;

    public SearchGateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dig_search_gate);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        tv_search_text = findViewById(R.id.tv_search_text);
        but_cancel = findViewById(R.id.but_cancel);
        but_cancel.setOnClickListener(this);
        v_r = findViewById(R.id.v_r);
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.spin_360);
    }

    @Override
    public void show() {
        super.show();
        // A TimerTask instance can be scheduled only once; a second schedule throws
        // IllegalStateException. Each show therefore schedules a new task that runs mTimerTask,
        // on a timer that onDetachedFromWindow cancels when the dialog closes.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimerTask.run();
                }
            }, 0, 1000);
        }
        v_r.startAnimation(rotate);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissed, cancelled or gone with its activity: the dots stop.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public SearchGateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_cancel) {//取消
            // cancel() closes the dialog, which detaches it and stops the timer through
            // onDetachedFromWindow, before the listener is told.
            cancel();
            if (onClickBottomListener != null) {
                onClickBottomListener.onCancelClick();
            }
        }
    }

    public interface OnClickBottomListener {
        void onCancelClick();
    }


    // Cycles the number of trailing dots in the search text every second
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message and leaves the TextView update
            // to the Handler. Example: sec 4 sends what 4 % 3 = 1, giving two dots, then sec
            // becomes 5.
            handler.sendEmptyMessage(sec % 3);
            sec++;
        }
    };

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the dialog, normally the main thread, where setText is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A non-negative sec % 3 is 0, 1 or 2; any other value leaves the text unchanged.
            switch (msg.what){
                case 0:
                    tv_search_text.setText("正在搜索网关.");
                    break;
                case 1:
                    tv_search_text.setText("正在搜索网关..");
                    break;
                case 2:
                    tv_search_text.setText("正在搜索网关...");
                    break;
            }
        }
    };
}
