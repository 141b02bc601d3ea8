/*
 * ButterKnife binding for RuleDialog: it finds the required ok view, stores it in mOK and sends
 * debounced clicks to onClick, which dismisses the dialog; unbind clears the field and removes the
 * listener.
 */
package com.ixvirex.mjpet.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vanzoo.app.wifishenqi.R;

public class RuleDialog_ViewBinding implements Unbinder {
  private RuleDialog target;

  private View okView;

  public RuleDialog_ViewBinding(RuleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOK' and method 'onClick'");
    target.mOK = Utils.castView(view, R.id.ok, "field 'mOK'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDialog target = this.target;
    // A second unbind throws; RuleDialog's rebind creates a fresh binding instead of reusing this
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOK = null;

    // Removing the listener stops the ok view from calling into the dialog after it is detached.
    okView.setOnClickListener(null);
    okView = null;
  }
}
