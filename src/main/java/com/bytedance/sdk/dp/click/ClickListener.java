/*
 * No-op click handler; subclasses override onClick to react to view clicks.
 */
package com.bytedance.sdk.dp.click;

import android.view.View;

public class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
