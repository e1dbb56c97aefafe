package com.example.asp_win_7.lyricalvideostatus.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.example.asp_win_7.lyricalvideostatus.R;

/**
 * The render progress: a dialog that can't be cancelled, with a spinner and a message. Each
 * showCustomDialog makes a new dialog, so it can be shown again after a dismiss.
 */
public class CustomProgressDialog {
    private Dialog dialog;
    private TextView txtMessage;

    public void showCustomDialog(Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        txtMessage = dialog.findViewById(R.id.txtProgressMessage);
        dialog.show();
    }

    public void setMessage(String message) {
        if (txtMessage != null)
            txtMessage.setText(message);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
