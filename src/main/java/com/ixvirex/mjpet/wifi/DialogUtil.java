/*
 * Builds and shows a two-button confirm dialog; the positive button closes the dialog and then
 * runs an optional listener.
 */
package com.ixvirex.mjpet.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DialogUtil {

    public static void showConfirmDialog(Context context, final String title, final String content, final View.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(content)
                .setNegativeButton("取消", (dialog, whichButton) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();

                    if (onClickListener != null) {
                        // The listener always receives a null view, so it must not use its
                        // argument.
                        onClickListener.onClick(null);
                    }
                });

        AlertDialog alertDialog = builder.create();
        // The buttons are recoloured after show(), because AlertDialog creates its buttons only
        // when it is shown, so getButton would give null before this call.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#191F25"));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#F92833"));
    }
}
