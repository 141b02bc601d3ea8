/*
 * Collects a hotspot's SSID, password and a MAC address split across twelve boxes, checks them,
 * and posts them as JSON to the cancel-share API. While the user types, a watcher on each box
 * tints the box's surrounding layout red when its first character is not hex, then moves focus to
 * the next box. Pressing apply runs submitCancelShare. It re-checks every box with isHexChar in
 * strict mode, validates the SSID and password lengths, joins the boxes into a colon-separated
 * lowercase MAC and passes everything to cancelShareHotspot. The request runs on the IO scheduler,
 * and its result toast and hotspot-list refresh event are delivered on the main thread.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.wifi.connect.event.MessageEvent;
import com.ixvirex.mjpet.model.bean.WifiCancelShareBean;
import com.vanzoo.app.wifishenqi.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HotspotCannelShareActivity extends Activity {
    private TextView applyButton;
    private ImageView backButton;
    private EditText ssidEdit;
    private EditText passwordEdit;
    /**
     * Twelve boxes for the MAC address; submitCancelShare joins them in pairs, 1+2, 3+4 up to
     * 11+12, with a colon between each pair.
     */
    private EditText macEdit1;
    private EditText macEdit2;
    private EditText macEdit3;
    private EditText macEdit4;
    private EditText macEdit5;
    private EditText macEdit6;
    private EditText macEdit7;
    private EditText macEdit8;
    private EditText macEdit9;
    private EditText macEdit10;
    private EditText macEdit11;
    private EditText macEdit12;
    private TextView operateTip;
    /**
     * Containers of the twelve MAC boxes, in the same order; a layout's background turns red while
     * its box starts with a non-hex character and transparent otherwise.
     */
    private LinearLayout macLayout1;
    private LinearLayout macLayout2;
    private LinearLayout macLayout3;
    private LinearLayout macLayout4;
    private LinearLayout macLayout5;
    private LinearLayout macLayout6;
    private LinearLayout macLayout7;
    private LinearLayout macLayout8;
    private LinearLayout macLayout9;
    private LinearLayout macLayout10;
    private LinearLayout macLayout11;
    private LinearLayout macLayout12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_cancel_share);
        applyButton = findViewById(R.id.apply);
        backButton = findViewById(R.id.book_back);
        ssidEdit = findViewById(R.id.et_ssid);
        passwordEdit = findViewById(R.id.et_password);
        operateTip = findViewById(R.id.operate_tip);
        // initViews must run after setContentView, since it looks up the MAC boxes;
        // submitCancelShare reads those fields, so pressing apply without them would throw a
        // NullPointerException.
        initViews();


        backButton.setOnClickListener((view) -> finish());
        applyButton.setOnClickListener((view) -> submitCancelShare());
        // The tip text opens WebActivity with a page address passed under the "url" extra.
        operateTip.setOnClickListener((view) -> {
            Intent intent = new Intent(HotspotCannelShareActivity.this, WebActivity.class);
            intent.putExtra("url", "http://web.example/html/cancel_share.html");
            startActivity(intent);
        });
    }


    /**
     * Looks up the twelve MAC boxes and their layouts, then gives every box a watcher; each
     * watcher acts only in onTextChanged and leaves the other two callbacks empty.
     */
    private void initViews() {
        macEdit1 = findViewById(R.id.et1);
        macEdit2 = findViewById(R.id.et2);
        macEdit3 = findViewById(R.id.et3);
        macEdit4 = findViewById(R.id.et4);
        macEdit5 = findViewById(R.id.et5);
        macEdit6 = findViewById(R.id.et6);
        macEdit7 = findViewById(R.id.et7);
        macEdit8 = findViewById(R.id.et8);
        macEdit9 = findViewById(R.id.et9);
        macEdit10 = findViewById(R.id.et10);
        macEdit11 = findViewById(R.id.et11);
        macEdit12 = findViewById(R.id.et12);
        macLayout1 = findViewById(R.id.layout1);
        macLayout2 = findViewById(R.id.layout2);
        macLayout3 = findViewById(R.id.layout3);
        macLayout4 = findViewById(R.id.layout4);
        macLayout5 = findViewById(R.id.layout5);
        macLayout6 = findViewById(R.id.layout6);
        macLayout7 = findViewById(R.id.layout7);
        macLayout8 = findViewById(R.id.layout8);
        macLayout9 = findViewById(R.id.layout9);
        macLayout10 = findViewById(R.id.layout10);
        macLayout11 = findViewById(R.id.layout11);
        macLayout12 = findViewById(R.id.layout12);

        // Pattern shared by boxes 1 to 11: on any change, including a deletion, check the box with
        // isHexChar in flag 0 mode so an emptied box is not marked, tint layout N, then request
        // focus on box N+1 so typing advances.
        macEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only box 1 logs its content.
                LogUtil.log("yy", "et1-->onTextChanged charSequence="+charSequence.toString());
                if (!isHexChar(charSequence,0)) {
                    macLayout1.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout1.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                // Focus moves on every change to box 1, whether or not the character was valid.
                macEdit2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        macEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout2.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout2.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isHexChar(charSequence,0)) {
                    macLayout3.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout3.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit4.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        macEdit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if (!isHexChar(charSequence,0)) {
                    macLayout4.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout4.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit5.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout5.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout5.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit6.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout6.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout6.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit7.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout7.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout7.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit8.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout8.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout8.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit9.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout9.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout9.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit10.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout10.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout10.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                macEdit11.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        macEdit11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout11.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout11.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

                macEdit12.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Box 12 is last, so its watcher only recolours macLayout12 and leaves focus where it is.
        macEdit12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!isHexChar(charSequence,0)) {
                    macLayout12.setBackgroundColor(getResources().getColor(R.color.red));
                }else{
                    macLayout12.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Returns whether the first character of charSequence is a hex digit, 0-9, a-f or A-F; later
     * characters are not examined. flag decides how an empty sequence counts: 0, used by the
     * watchers, returns true so a cleared box is not marked red, and 1, used on submit, returns
     * false so an empty box fails. Examples: "7" and "E" give true, "g" gives false, "E9" gives
     * true. Callers here pass only 0 or 1.
     */
    private boolean isHexChar(CharSequence charSequence, int flag) {
        if (flag == 0) {
            //流程调用
            if (charSequence.length() == 0) {
                return true;
            }
        } else if (flag == 1) {
            //点击申请调用
            if (charSequence.length() == 0) {
                return false;
            }
        }

        // Reached only with a non-empty sequence for both flags used here, because the empty case
        // has already returned.
        char c = charSequence.charAt(0);
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c >= 'a' && c <= 'f') {
            return true;
        }
        if (c >= 'A' && c <= 'F') {
            return true;
        }
        return false;
    }


    /**
     * Sends the cancel request. The three values go into a JSON object under the keys ssid, bssid
     * and password, which becomes an application/json request body for ApiClient's cancelShare
     * call.
     */
    private void cancelShareHotspot(String ssid, String bssid, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", ssid);
            jsonObject.put("bssid", bssid);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialises to a string such as
        // {"ssid":"Home","bssid":"ab:01:23:45:67:89","password":"12345678"}.
        String data = jsonObject.toString();

        MediaType JSON = MediaType.parse("application/json");
        RequestBody postJson = RequestBody.create(JSON, data);
        // Subscribing on Schedulers.io keeps the network call off the UI thread, and observeOn
        // mainThread is needed because the callbacks show Toasts.
        ApiClient.getApi().cancelShare(postJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<WifiCancelShareBean>() {
            // Set in onSubscribe, which RxJava calls before onSuccess or onError, so both
            // callbacks can dispose it.
            Disposable disposable;

            @Override
            public void onSuccess(WifiCancelShareBean bean) {
                LogUtil.log("yy", "cancelShareHotspot onSuccess status=" + bean.getStatus() + ",message=" + bean.getMessage());
                disposable.dispose();
                // The refresh event is posted on every successful response, before the status is
                // checked, so listeners reload the hotspot list even when the server reports
                // failure.
                EventBus.getDefault().post(new MessageEvent("REFRESH_HOTSPOT_LIST"));
                // Success is judged by the nested data status being 1, not by the top-level status
                // logged above; any other value shows the failure toast.
                if (bean.getData().getStatus() == 1) {
                    Toast.makeText(HotspotCannelShareActivity.this, "取消分享热点成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HotspotCannelShareActivity.this, "取消分享热点失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors are logged and shown as a failed cancel.
                LogUtil.log("yy", "cancelShareHotspot onError e=" + e.toString());
                disposable.dispose();
                Toast.makeText(HotspotCannelShareActivity.this, "取消分享热点失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;

            }
        });
    }


    /**
     * Validates the inputs in order and stops at the first failure with a toast, so only one
     * message shows per press. The checks are: all twelve MAC boxes, an SSID that is non-empty and
     * at most 100 characters, and a password of 8 to 100 characters. cancelShareHotspot is called
     * only when all of them pass. Example: a 7-character password with a valid MAC and SSID is
     * rejected at the password check, and nothing is sent.
     */
    private void submitCancelShare() {
        String ssid = ssidEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Flag 1 makes any empty box fail here, unlike while typing.
        if (!(isHexChar(macEdit1.getText(), 1) && isHexChar(macEdit2.getText(), 1) &&
                isHexChar(macEdit3.getText(), 1) && isHexChar(macEdit4.getText(), 1) &&
                isHexChar(macEdit5.getText(), 1) && isHexChar(macEdit6.getText(), 1) &&
                isHexChar(macEdit7.getText(), 1) && isHexChar(macEdit8.getText(), 1) &&
                isHexChar(macEdit9.getText(), 1) && isHexChar(macEdit10.getText(), 1) &&
                isHexChar(macEdit11.getText(), 1) && isHexChar(macEdit12.getText(), 1))) {
            Toast.makeText(this, "MAC地址填写错误", Toast.LENGTH_SHORT).show();
            // Returning here skips the SSID and password checks and the request.
            return;
        }

        // TextUtils.isEmpty rejects only an empty string; an SSID of spaces passes.
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, "WiFi名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ssid.length() > 100) {
            Toast.makeText(this, "WiFi名称长度不能大于100", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty password also fails here, since its length of 0 is under 8.
        if (password.length() < 8) {
            Toast.makeText(this, "WiFi密码长度不能少于8", Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() > 100) {
            Toast.makeText(this, "WiFi密码长度不能大于100", Toast.LENGTH_SHORT).show();
            return;
        }
        // 拼接成 xx:xx:xx:xx:xx:xx 格式的 MAC 地址
        String mac17 = macEdit1.getText().toString() + macEdit2.getText().toString() + ":" + macEdit3
                .getText().toString() + macEdit4.getText().toString() + ":" + macEdit5.getText
                ().toString() + macEdit6.getText().toString() + ":" + macEdit7.getText().toString
                () + macEdit8.getText().toString() + ":" + macEdit9.getText().toString() +
                macEdit10.getText().toString() + ":" + macEdit11.getText().toString() +
                macEdit12.getText().toString();
        // Lowercasing normalises the hex letters; for example, boxes A,B,0,1,2,3,4,5,6,7,8,9 give
        // AB:01:23:45:67:89 and then ab:01:23:45:67:89.
        String bssid = mac17.toLowerCase();


        cancelShareHotspot(ssid, bssid, password);

    }
}
