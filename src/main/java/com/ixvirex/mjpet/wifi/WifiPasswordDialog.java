/*
 * A dialog that collects a password for the network passed as "info". An optional
 * "isPasswordError" flag switches the hint to an error message and colour. The connect button is
 * enabled only when the trimmed input has at least 8 characters. Pressing it dismisses this dialog
 * and opens WifiConnectingDialog with connectType 4, the trimmed password and the share toggle's
 * state. The share toggle rebuilds a styled caption, and the eye toggle switches between masked
 * and plain text. The soft keyboard is requested when the view is built and hidden on either
 * dismiss path.
 */
package com.ixvirex.mjpet.wifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ixvirex.mjpet.MyApplication;
import com.ixvirex.mjpet.ui.activity.WebActivity;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.vanzoo.app.wifishenqi.R;

public class WifiPasswordDialog extends DialogFragment {
    private WifiScanItem wifiInfo;

    /**
     * Set from the "isPasswordError" argument, and it changes only the hint text and colour.
     */
    private boolean passwordError;

    TextView titleView;

    EditText passwordEdit;

    TextView connectButton;

    ImageView sharePasswordButton;

    ImageView showPasswordButton;

    TextView shareTitleView;

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Null or empty input fails. Otherwise length decides: "abcd1234" with 8 characters passes,
     * while "abc1234" with 7 fails.
     */
    private boolean isPasswordValid(String password) {
        if (isEmpty(password)) {
            return false;
        }

        return password.length() >= 8;
    }

    private void updateConnectButton() {
        // Trims before checking, so "  abc123  " counts as 6 characters and keeps the button
        // disabled.
        String password = passwordEdit.getText().toString().trim();
        // Runs only from the text watcher, so the button keeps its layout state until the first
        // edit.
        if (isPasswordValid(password)) {
            connectButton.setEnabled(true);
            connectButton.setBackground(getResources().getDrawable(R.drawable.wifi_input_ok_button_corner_bg));
            connectButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            connectButton.setEnabled(false);
            connectButton.setBackground(getResources().getDrawable(R.drawable.wifi_input_cancel_button_corner_bg));
            connectButton.setTextColor(getResources().getColor(R.color.list_divider_color));
        }
    }

    /**
     * The caption is the first string, with the second appended when sharing is selected, all in
     * gray. When selected, the selected_plan text is added after it, coloured and clickable. The
     * whole caption is then sized to 11dp.
     */
    public SpannableStringBuilder buildShareText(boolean isSelected) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String text = getResources().getString(R.string.connect_sh_can_click_title);
        if (isSelected) {
            text += getResources().getString(R.string.connect_sh_cannot_click_title);
        }

        ssb.append(text);

        // startPos ends up equal to the first text's length, so the link span begins right after
        // it. For example, a 10-character text followed by a 4-character selected text gives gray
        // over 0 to 10, link over 10 to 14, and size over 0 to 14.
        int startPos = 0;
        int endPos = 0;
        if (!TextUtils.isEmpty(text)) {
            endPos = text.length();
        }
        if (!TextUtils.isEmpty(text)) {
            startPos += text.length();
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorGray2));
        // The inclusive end means text appended right after the gray range would also take the
        // gray colour.
        ssb.setSpan(colorSpan, 0, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (isSelected) {
            String selectedText = getResources().getString(R.string.connect_sh_selected_plan);
            ssb.append(selectedText);

            endPos = startPos;
            if (!TextUtils.isEmpty(selectedText)) {
                endPos += selectedText.length();
            }

            ForegroundColorSpan blueforeSpan = new ForegroundColorSpan(getResources().getColor(R.color.youliao_primary_dark));
            ssb.setSpan(blueforeSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Tapping the appended text opens WebActivity with a fixed page address under the
            // "url" extra. The tap works only because the caption view uses LinkMovementMethod.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    LogUtil.d("yy", "onClick");

                    Intent intent = new Intent(MyApplication.getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.app.example/html/share.html");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    LogUtil.d("yy", "updateDrawState");

                    // Overrides the default link styling with a fixed blue and no underline.
                    ds.setColor(Color.parseColor("#61ABE8"));
                    ds.setUnderlineText(false);
                }
            };

            ssb.setSpan(clickableSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The true argument makes 11 a dip value, not pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        ssb.setSpan(sizeSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard from the focused text field before closing, so the keyboard does not
        // stay open after the dialog is gone.
        Dialog dialog = getDialog();
        View focus = dialog.getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Repeats the keyboard hiding for this path, which the cancel and connect buttons use.
        Dialog dialog = getDialog();
        View focus = dialog.getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        super.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.connect_wifi_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Tapping outside the dialog does not close it, so the typed password is not lost by
        // accident.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            wifiInfo = args.getParcelable("info");
            // A missing flag reads as false, which gives the normal hint.
            passwordError = args.getBoolean("isPasswordError");
        }

        if (wifiInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        titleView = view.findViewById(R.id.tv_title);
        passwordEdit = view.findViewById(R.id.et_password);
        connectButton = view.findViewById(R.id.tv_connect);
        sharePasswordButton = view.findViewById(R.id.share_password);
        shareTitleView = view.findViewById(R.id.sh_checkbox_selected_title);
        showPasswordButton = view.findViewById(R.id.show_password_button);

        titleView.setText("连接" + wifiInfo.scanResult.SSID);

        if (passwordError) {
            passwordEdit.setHint("输入密码错误");
            passwordEdit.setHintTextColor(getResources().getColor(R.color.colorPasswordError));
        } else {
            passwordEdit.setHint("输入密码");
            passwordEdit.setHintTextColor(getResources().getColor(R.color.gray));
        }

        // Only onTextChanged is used, and it re-checks the button state after every edit.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        // 请求获得焦点
        passwordEdit.requestFocus();
        // The keyboard request is posted so that it runs after the view is attached and focused.
        // Any exception from the input method service is caught and printed.
        passwordEdit.post(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        View cancelButton = view.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());

        connectButton.setOnClickListener(v -> {
            // This dialog is dismissed first, and then the connecting dialog is shown through the
            // same fragment manager.
            dismissAllowingStateLoss();

            WifiConnectingDialog dialog = new WifiConnectingDialog();

            Bundle args1 = new Bundle();
            args1.putParcelable("info", wifiInfo);
            args1.putInt("connectType", 4);

            args1.putBoolean("isShare", sharePasswordButton.isSelected());
            // The trimmed text is sent, the same value that passed the 8-character check.
            args1.putString("password", passwordEdit.getText().toString().trim());

            dialog.setArguments(args1);
            dialog.show(getFragmentManager(), "WifiConnectingDialog");
        });

        // Sharing starts selected, so the caption is built in its selected form to match.
        sharePasswordButton.setSelected(true);

        shareTitleView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTitleView.setText(buildShareText(true));

        sharePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the selection state and rebuilds the caption from it.
                boolean isSelected = !sharePasswordButton.isSelected();
                sharePasswordButton.setSelected(isSelected);

                shareTitleView.setText(buildShareText(isSelected));
            }
        });

        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isSelected = !showPasswordButton.isSelected();
                showPasswordButton.setSelected(isSelected);

                // When selected, the password shows as plain text; otherwise it is masked.
                if (isSelected) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Moves the cursor back to the end after the transformation change.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
    }
}
