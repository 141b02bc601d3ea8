/*
 * Abstract dialog with an ok text view; ButterKnife routes its clicks to onClick, which subclasses
 * must implement, and the constructor only passes the context on.
 */
package com.ixvirex.mjpet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vanzoo.app.wifishenqi.R;

public abstract class AdRemoveDialog extends Dialog {

    @BindView(R.id.ok)
    TextView mOK;

    protected AdRemoveDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.ok})
    public abstract void onClick(View v);

}
