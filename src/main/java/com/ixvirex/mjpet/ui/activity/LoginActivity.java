/*
 * Login screen: it shows a tips text whose two key phrases open the terms and privacy pages, and
 * starts WeChat sign-in when the WeChat image is tapped. Sign-in results are expected to arrive
 * through onNewIntent as string extras. These are posted as JSON to the third-party login
 * endpoint. On a 200 status the token and user info are saved and the screen closes.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.mjpet.network.api.ApiClient;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.model.bean.UserInfoBean;
import com.ixvirex.mjpet.model.bean.packages.UserInfoPackage;
import com.tencent.mm.opensdk.WeChatSignIn;
import com.vanzoo.app.wifishenqi.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

    private TextView cancelButton;
    private TextView privacyTipsView;

    private ImageView wechatImage;

    // Highlights the terms and privacy policy keys in the tips text and makes them open their pages
    private void initPrivacyTips() {

        // Each key must occur in the tips text. If it is missing, indexOf returns -1 and setSpan
        // throws for the negative start. Only the first occurrence of each key is styled.
        String privacyTips = getResources().getString(R.string.privacy_login_tips);
        String key1 = getResources().getString(R.string.privacy_login_tips_key1);
        String key2 = getResources().getString(R.string.privacy_login_tips_key2);
        int index1 = privacyTips.indexOf(key1);
        int index2 = privacyTips.indexOf(key2);
        SpannableString msp = new SpannableString(privacyTips);

        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOrange)), index1,
                index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOrange)), index2,
                index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag makes 16 a dip size, not raw pixels.
        msp.setSpan(new AbsoluteSizeSpan(16, true), index1,
                index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        msp.setSpan(new AbsoluteSizeSpan(16, true), index2,
                index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // Overriding updateDrawState without calling super skips ClickableSpan's default link
        // color and underline, so the orange ForegroundColorSpan stays visible.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // LinkMovementMethod is what routes taps to the ClickableSpans. The transparent highlight
        // hides the tap background.
        privacyTipsView.setHighlightColor(Color.TRANSPARENT);
        privacyTipsView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTipsView.setText(msp);


    }

    /**
     * With org.json, putting a null value removes the key, so any extra missing from the intent is
     * left out of the request body rather than sent as null.
     */
    private void thirdPartyLogin(String openId, String wechatOpenId, String nickName, int type, String avatar) {
        JSONObject root = new JSONObject();
        try {
            root.put("openid", openId);
            root.put("wechat_openid", wechatOpenId);
            root.put("nickname", nickName);
            root.put("type", type);
            root.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("yy", "thirdLogin root=" + root);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, root.toString());
        // The request runs on the IO scheduler and results come back on the main thread, where
        // finish() and the preference writes happen.
        ApiClient.getApi().thirdLogin(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<UserInfoPackage>() {
            // Assigned in onSubscribe, which RxJava calls before onSuccess or onError, so it is
            // set when dispose is reached.
            Disposable disposable;

            @Override
            public void onSuccess(UserInfoPackage userInfoPackage) {
                LogUtil.log("yy", "thirdLogin value=" + userInfoPackage.toString());
                // Any other status saves nothing but still closes the screen.
                if (userInfoPackage.getStatus() == 200) {
                    UserInfoBean userInfoBean = userInfoPackage.getData();
                    LogUtil.log("yy", "thirdLogin succeeded");
                    // KEY_TOKEN and KEY_USER_INFO are the preference keys the session is stored
                    // under. The user info is stored as the bean's toString output.
                    SpUtils.getInstance().putString("KEY_TOKEN", userInfoBean.getToken());
                    SpUtils.getInstance().putString("KEY_USER_INFO", userInfoBean.toString());
                }
                finish();
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                // On error the activity stays open, so the user can try sign-in again.
                LogUtil.log("yy", "thirdLogin onError e=" + e.toString());
                disposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    private void wechatLogin() {
        WeChatSignIn.signIn(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.image_wechat:
                wechatLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cancelButton = findViewById(R.id.cancel);
        privacyTipsView = findViewById(R.id.tv_privacy_tips);
        wechatImage = findViewById(R.id.image_wechat);

        cancelButton.setOnClickListener(this);
        wechatImage.setOnClickListener(this);
        initPrivacyTips();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing is_logout extra defaults to 0, so an intent without it is treated as a login
        // result. Any nonzero value skips the request.
        int isLogout = intent.getIntExtra("is_logout", 0);
        if (isLogout == 0) {
            String openId = intent.getStringExtra("EXTRA_OPENID");
            String wechatId = intent.getStringExtra("EXTRA_WECHAT_ID");
            String nickName = intent.getStringExtra("EXTRA_NICKNAME");
            String avatar = intent.getStringExtra("EXTRA_AVATAR");
            // Type 1 is the only login type this screen sends.
            thirdPartyLogin(openId, wechatId, nickName, 1, avatar);
        }
    }
}
