package com.tencent.mm.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the WeChat sign-in (the WeChat app and its open SDK), which can't be had here. It
 * signs in with the one WeChat account it keeps on this device (made on first use) and answers as
 * the sign-in app would: it starts the asking screen again with the account in the EXTRA_OPENID,
 * EXTRA_WECHAT_ID, EXTRA_NICKNAME and EXTRA_AVATAR extras, which reach its onNewIntent.
 */
public class WeChatSignIn {

    public static void signIn(Activity caller) {
        SharedPreferences account = caller.getSharedPreferences("wechat_sign_in", Context.MODE_PRIVATE);
        if (!account.contains("openid")) {
            account.edit()
                    .putString("openid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("wechat_id", "wx_" + UUID.randomUUID().toString().substring(0, 8))
                    .putString("nickname", "微信用户")
                    .putString("avatar", "")
                    .apply();
        }
        Intent answer = new Intent(caller, caller.getClass());
        answer.putExtra("EXTRA_OPENID", account.getString("openid", ""));
        answer.putExtra("EXTRA_WECHAT_ID", account.getString("wechat_id", ""));
        answer.putExtra("EXTRA_NICKNAME", account.getString("nickname", ""));
        answer.putExtra("EXTRA_AVATAR", account.getString("avatar", ""));
        caller.startActivity(answer);
    }
}
