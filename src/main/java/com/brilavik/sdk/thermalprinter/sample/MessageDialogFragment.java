/*
 * Shows one message in a Material alert dialog titled with the app name, with a single OK button
 * that closes it. The message is fixed when the fragment is constructed. onCreateDialog builds the
 * dialog from it, then sets the window width to the shorter side of the display.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

/**
 * MessageDialogクラス
 */

public class MessageDialogFragment extends DialogFragment {
    // Dialogに表示するメッセージ
    private String mMessage;

    /**
     * The no-argument constructor leaves the message null, so the dialog has only its title and
     * the OK button.
     */
    public MessageDialogFragment() {
        this(null);
    }

    /**
     * メッセージ
     * @param message message
     */
    public MessageDialogFragment(String message) {
        mMessage = message;
    }

    /**
     * ダイアログ作成
     * @param savedInstanceState Bundle
     * @return AlertDialog
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create dialog
        AlertDialog alertdialog = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.app_name)
                .setMessage(mMessage)
                .setPositiveButton(R.string.button_name_ok, (dialog, which) -> {
                    // Dismissing through the fragment, not just the dialog, also removes the
                    // DialogFragment from its fragment manager.
                    dismiss();
                }).create();

        // 画面の幅に応じて表示するダイアログも可変させる
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = alertdialog.getWindow().getAttributes();
        // Taking the smaller side keeps the width the same in both orientations. For example,
        // 1080x2340 in portrait and 2340x1080 in landscape both give 1080 px.
        params.width = Math.min(width, height);
        alertdialog.getWindow().setAttributes(params);
        return alertdialog;
    }

}
