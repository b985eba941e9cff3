/*
 * A plain untitled dialog around the dialog_loading layout; callers show and dismiss it.
 */
package cn.selnomex.wfdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.selnomex.wfdb.app.R;

/**
 * A spinner with 加载中… shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
