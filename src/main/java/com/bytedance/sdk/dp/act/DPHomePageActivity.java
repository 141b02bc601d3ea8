/*
 * Opens the user home page fragment in a FragmentContainerActivity. launchHomePage packs a fixed
 * "from" marker and a map of common parameters into the Intent. createFragment reads them back and
 * passes them to a HomeFragmentBuilder together with the global DPWidgetUserProfileParam.
 */
package com.bytedance.sdk.dp.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.profile.HomeFragmentBuilder;

import java.io.Serializable;
import java.util.Map;

public class DPHomePageActivity extends FragmentContainerActivity {

    /**
     * 启动主页
     */
    public static void launchHomePage(Map<String,Object> extraCommonParams) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, DPHomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "fromDrawFragment");
        // The map must itself be Serializable or null; otherwise this cast throws before the
        // activity starts.
        intent.putExtra("common_params",(Serializable)extraCommonParams);//将map作为参数传进去
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        DPWidgetUserProfileParam param = DPWidgetUserProfileParam.get();
        HomeFragmentBuilder homeBuilder = new HomeFragmentBuilder();
        Intent intent = getIntent();
        Map<String, Object> commonParams = null;
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                homeBuilder.setFrom(from);
            }
            // Any failure reading or casting the extra falls back to null parameters instead of
            // failing the fragment creation.
            try {
                commonParams = (Map<String, Object>) intent.getSerializableExtra("common_params");
            }catch (Throwable e){
                commonParams = null;
            }
        }
        homeBuilder.setParams(param,commonParams);//参数传进去
        return homeBuilder.getFragment();
    }

}
