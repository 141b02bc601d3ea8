/*
 * Settings screen that links to the terms, privacy and about pages and offers logout. Clicks on
 * the five views all land in onClick, which dispatches by view id. Logout sends the stored token
 * to the API on the io scheduler and handles the reply on the main thread; status 200 clears the
 * saved token and user info. The logout row is shown only while a token is stored, which is
 * rechecked in onResume and after a successful logout.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.model.bean.BaseBean;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.SpUtils;
import com.vanzoo.app.wifishenqi.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout serviceLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout logoutLayout;

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.book_back) {
            finish();
        } else if (id == R.id.service_layout) {
            intent = new Intent(SettingActivity.this, TermsActivity.class);
            startActivity(intent);
        } else if (id == R.id.privacy_layout) {
            intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        } else if (id == R.id.about_us_layout) {
            intent = new Intent(SettingActivity.this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.logout_layout) {
            logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        backButton = findViewById(R.id.book_back);
        serviceLayout = findViewById(R.id.service_layout);
        privacyLayout = findViewById(R.id.privacy_layout);
        aboutUsLayout = findViewById(R.id.about_us_layout);
        logoutLayout = findViewById(R.id.logout_layout);

        // The activity itself handles all five clicks; each of these ids has a branch in onClick.
        backButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Rechecked on every resume, so a token stored while this screen was in the background
        // shows up on return.
        super.onResume();
        updateLogoutVisibility();
    }

    private void logout() {
        // Builds a one-field JSON object holding the stored token and posts it as an
        // application/json body.
        String token = SpUtils.getInstance().getString("KEY_TOKEN");
        JSONObject root = new JSONObject();
        try {
            root.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("yy", "loginOut root=" + root);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), root.toString());
        ApiClient.getApi().logout(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseBean>() {
            // Kept from onSubscribe so that either callback can dispose of the subscription after
            // its single result.
            private Disposable disposable;
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
            @Override
            public void onSuccess(BaseBean baseBean) {
                LogUtil.log("yy", "autoLogin value=" + baseBean.toString());
                // Only status 200 clears the token and user info to empty strings, which
                // updateLogoutVisibility treats as logged out, and hides the row. Other statuses
                // change nothing.
                if (baseBean.getStatus() == 200) {
                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                    SpUtils.getInstance().putString("KEY_TOKEN", "");
                    SpUtils.getInstance().putString("KEY_USER_INFO", "");
                    updateLogoutVisibility();
                }
                disposable.dispose();
            }
            @Override
            public void onError(Throwable e) {
                // On an error the stored token is kept and only a failure toast is shown.
                LogUtil.log("yy", "thirdLogin onError e=" + e.toString());
                Toast.makeText(SettingActivity.this, "退出登录失败", Toast.LENGTH_SHORT).show();
                disposable.dispose();
            }
        });
    }

    /**
     * An empty or null token hides the logout row; any other value shows it.
     */
    private void updateLogoutVisibility() {
        String tokenLocalSaved = SpUtils.getInstance().getString("KEY_TOKEN");
        if (TextUtils.isEmpty(tokenLocalSaved)) {
            logoutLayout.setVisibility(View.GONE);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }
}
