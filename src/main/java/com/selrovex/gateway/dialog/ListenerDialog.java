/*
 * Shows a centered progress dialog whose message gains one, two or three trailing dots in turn,
 * once a second, and later switches to a finished icon and text. show(msg, result) starts a
 * java.util.Timer whose background task posts the dot step to a Handler, so the TextView is only
 * changed on the handler's thread. complete() or dismiss() stop the timer. tv and iv exist only
 * after the first show() has run onCreate, so show() must come before complete().
 */
package com.selrovex.gateway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovex.gateway.R;

import java.util.Timer;
import java.util.TimerTask;

public class ListenerDialog extends Dialog {

    private TextView tv;
    private ImageView iv;

    /**
     * Base text the dots are appended to, and the text complete() shows; both are replaced on each
     * show().
     */
    private String msg = "";
    private String result = "";


    public interface OnCompleteListener{
        void onComplete();
    }

    private OnCompleteListener onCompleteListener;

    public ListenerDialog(Context context, OnCompleteListener onCompleteListener) {
        super(context, R.style.SpecDialog);
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_listener);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);  //居中显示
        window.setWindowAnimations(R.style.CenterDialog_Animation);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv = window.findViewById(R.id.tv);
        iv = window.findViewById(R.id.iv);

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the dialog; message what is the number of dots minus one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv.setText(ListenerDialog.this.msg + ".");
                    break;
                case 1:
                    tv.setText(ListenerDialog.this.msg + "..");
                    break;
                case 2:
                    tv.setText(ListenerDialog.this.msg + "...");
                    break;
            }
        }
    };

    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Counts ticks and is never reset, so a later show() continues the cycle. With sec at 4 the
     * first tick sends 4 % 3 = 1 and shows msg followed by two dots.
     */
    private int sec = 0;



    public void show(String msg,String result) {
        // super.show() comes first because on the first call it runs onCreate, which assigns the
        // iv and tv used below.
        super.show();
        this.msg = msg;
        this.result = result;
        iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.loading));
        tv.setText(msg);
        // Task and timer are created only when absent, so calling show() again while the dots run
        // does not start a second ticker.
        if (mTimerTask==null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(sec % 3);
                    sec++;
                }
            };
        }
        if (mTimer==null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Both references are cleared here because a cancelled Timer cannot be scheduled again. A
     * later show() then builds fresh ones. cancel() ends here too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Shows the result text given to show() and leaves the dialog open. The listener is called
     * before the timer stops; dots already queued are dropped, and a later show() starts anew.
     */
    public void complete() {
        complete(result);
    }
    /**
     * Must run after show(), since iv and tv are null before onCreate. Cancelling the Timer
     * discards its scheduled task, so the task reference is only cleared here rather than
     * cancelled as in dismiss().
     */
    public void complete(String msg) {
        iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_tjcg));
        tv.setText(msg);
        if (onCompleteListener != null) onCompleteListener.onComplete();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
        handler.removeCallbacksAndMessages(null);
    }


}
