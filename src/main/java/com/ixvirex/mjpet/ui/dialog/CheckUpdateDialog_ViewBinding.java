/*
 * ButterKnife binding for CheckUpdateDialog: it finds the content text view and the cancel and ok
 * views, all of them required. Clicks from both buttons go to the same onClick, which tells them
 * apart by the view passed in. unbind clears the field and both listeners.
 */
package com.ixvirex.mjpet.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.umcrash.R;

public class CheckUpdateDialog_ViewBinding implements Unbinder {
  private CheckUpdateDialog target;

  private View cancelView;

  private View okView;

  public CheckUpdateDialog_ViewBinding(CheckUpdateDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when its id is missing from the dialog's view.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, com.vanzoo.app.wifishenqi.R.id.cancel, "method 'onClick'");
    cancelView = view;
    // Debounced, so quick repeat taps on one button reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.vanzoo.app.wifishenqi.R.id.ok, "method 'onClick'");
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
    CheckUpdateDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // Both listeners are removed, so the buttons no longer call into the released dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
