/*
 * Dialog that shows the rule layout 280 dp wide with wrapped height and closes when ok is tapped.
 * Views are bound in onCreate and unbound whenever the dialog leaves its window.
 */
package com.ixvirex.mjpet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvirex.mjpet.util.DimenUtils;
import com.vanzoo.app.wifishenqi.R;

public class RuleDialog extends Dialog {

  @BindView(R.id.ok)
  TextView mOK;

  private Unbinder unbinder;

  public RuleDialog(Context context) {
    super(context);
  }

  private void setupWindow() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = DimenUtils.dpToPx(280);
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.horizontalMargin = 0f;
  }

  @OnClick(R.id.ok)
  public void onClick(View v) {
    // Only ok is wired, so any other id falls through and nothing happens.
    switch (v.getId()) {
      case R.id.ok:
        dismiss();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_rule);
    unbinder = ButterKnife.bind(this);
    // Runs after setContentView, because the dialog's window attributes are read here.
    setupWindow();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // onCreate binds only on the first show, so a dialog shown again binds here.
    if (unbinder == null) {
      unbinder = ButterKnife.bind(this);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // By the time of any detach, the unbinder has been set in onCreate or onAttachedToWindow;
    // nulling it here makes the next attach bind again.
    unbinder.unbind();
    unbinder = null;
  }
}
