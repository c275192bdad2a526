/*
 * Shows three kinds of modal loading dialog: a plain spinner, one with a text message, and one
 * with a progress bar. Each kind is cached in static fields together with the Context it was built
 * for. It is rebuilt only when none exists or a different Context object is passed, and is
 * otherwise reused after its text or progress is updated. cancel closes every kind that has been
 * built.
 */
package com.selrovex.gateway.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrovex.gateway.R;

public class LoadingProgress {
    private static Dialog dialog;
    private static Context ct1;
    private static Dialog dialogWithMsg;
    private static Context ct2;
    private static TextView tv_msg;

    private static Dialog pbdialog;
    private static Context ct3;
    private static ProgressBar pb;

    public static void show(Context context) {
        if (ct1 != context) {
            ct1 = context;
            dialog=null;
        }
        if(dialog==null){
            dialog = new Dialog(context, R.style.progressDialog);
            View view = View.inflate(ct1, R.layout.loadingdialog, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public static void show(Context context,String msg) {
        if (ct2 != context) {
            ct2 = context;
            dialogWithMsg=null;
        }
        if(dialogWithMsg==null){
            dialogWithMsg = new Dialog(context, R.style.progressDialog);
            View view = View.inflate(ct2, R.layout.strloadingdialog, null);
            dialogWithMsg.setContentView(view);
            dialogWithMsg.setCanceledOnTouchOutside(false);
            // The message view is looked up only when the dialog is built; later calls with the
            // same Context write into this cached view.
            tv_msg = view.findViewById(R.id.tv_msg);
        }
        tv_msg.setText(msg);
        dialogWithMsg.show();
    }

    public static void show(Context context, int progress, int max) {
        if (ct3 != context) {
            ct3 = context;
            pbdialog=null;
        }
        if(pbdialog==null){
            pbdialog = new Dialog(context, R.style.progressDialog);
            View view = View.inflate(ct3, R.layout.progressdialog, null);
            pbdialog.setContentView(view);
            // Unlike the other two dialogs, this one can be dismissed by a touch outside it.
            pbdialog.setCanceledOnTouchOutside(true);
            pb = view.findViewById(R.id.pb);
        }
        // Max is set before progress so a value above the old range isn't clamped, e.g. with old
        // max 100 and a call of progress 150, max 200, setting progress first would stop at 100.
        pb.setMax(max);
        pb.setProgress(progress);
        pbdialog.show();
    }

    /**
     * Cancels the built dialogs but keeps them cached, so the next show with the same Context
     * reuses them.
     */
    public static void cancel() {
        if (ct1 != null && dialog != null) {
            dialog.cancel();
        }
        if (ct2 != null && dialogWithMsg != null) {
            dialogWithMsg.cancel();
        }
        if (ct3 != null && pbdialog != null) {
            pbdialog.cancel();
        }
    }
}
