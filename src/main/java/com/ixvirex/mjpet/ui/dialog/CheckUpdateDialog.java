/*
 * Abstract dialog with a content text view and cancel and ok buttons whose clicks ButterKnife
 * routes to one onClick, which subclasses implement.
 */
package com.ixvirex.mjpet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.umcrash.R;

public abstract class CheckUpdateDialog extends Dialog {

    @BindView(R.id.content)
    TextView mContent;

    protected CheckUpdateDialog(Context context) {
        super(context);
    }

    /**
     * The imported R belongs to another package, so the button ids name the app's R class in full.
     */
    @OnClick({com.vanzoo.app.wifishenqi.R.id.cancel, com.vanzoo.app.wifishenqi.R.id.ok})
    public abstract void onClick(View v);
}
