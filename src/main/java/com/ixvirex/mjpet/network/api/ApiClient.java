/*
 * Declares the five POST calls to the password-sharing and account server and hands out one shared
 * Retrofit implementation of them. Request beans and responses are converted with Gson, and each
 * call returns an RxJava2 Single, so nothing is sent until a subscriber subscribes. getApi builds
 * the implementation on its first call and returns that same object afterwards.
 */
package com.ixvirex.mjpet.network.api;

import com.ixvirex.mjpet.model.bean.BaseBean;
import com.ixvirex.mjpet.model.bean.WifiCancelShareBean;
import com.ixvirex.mjpet.model.bean.WifiListRequestBean;
import com.ixvirex.mjpet.model.bean.packages.UserInfoPackage;
import com.ixvirex.mjpet.model.bean.packages.WifiListPackage;
import com.ixvirex.mjpet.util.HttpClient;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The password-sharing and account server's calls, on the server root that HttpClient.baseUrl holds.
 */
public class ApiClient {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the path in baseUrl
     * instead of from the host root.
     */
    public interface Api {
        /**
         * Takes a prebuilt RequestBody, so the caller chooses its encoding; the reply is parsed as
         * a bare BaseBean.
         */
        @POST("api/wifi/share")
        Single<BaseBean> shareHotspot(@Body RequestBody body);

        /**
         * This call alone takes a bean, which the Gson converter serialises as the JSON body.
         */
        @POST("api/wifi/list")
        Single<WifiListPackage> getWifiList(@Body WifiListRequestBean bean);

        @POST("api/wifi/cancel")
        Single<WifiCancelShareBean> cancelShare(@Body RequestBody body);

        @POST("api/user/logout")
        Single<BaseBean> logout(@Body RequestBody body);

        /**
         * Third-party login replies with the user's info wrapped in UserInfoPackage.
         */
        @POST("api/user/third_login")
        Single<UserInfoPackage> thirdLogin(@Body RequestBody body);
    }

    /**
     * Cached implementation, built once by getApi.
     */
    private static Api api;

    /**
     * Synchronized so that concurrent first calls build only one instance. HttpClient.baseUrl is
     * read only on that first call, so later changes to it have no effect on the cached instance.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(HttpClient.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
