/*
 * Runs an HTTP GET through HttpClient.httpGet on a background thread and reports the body to an
 * HttpCallback on the main thread, with a null body mapped to onFailure.
 */
package com.ixvirex.mjpet.util;

import android.os.AsyncTask;

import com.ixvirex.mjpet.callback.HttpCallback;

public class GetDataTask extends AsyncTask<String, Void, String> {
    private HttpCallback callback;
    /**
     * Stored in doInBackground only so onPostExecute can log which URL the result belongs to.
     */
    private String requestUrl;

    public GetDataTask(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            requestUrl = params[0];
            LogUtil.log("txhlog", "GetDataAsyncTask isCancelled="+isCancelled());
            if (isCancelled()) { //canel if task is cancelled
                return null;
            }
            LogUtil.log("txhlog", "GetDataAsyncTask url="+params[0]) ;
            return HttpClient.httpGet(params[0]);
        } catch (Exception e) {
            // Any exception, including an empty params array, becomes a null result and so a
            // failure callback.
            LogUtil.e("txhlog", "GroupAsyncTask*************************** err=" + e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // After cancel, AsyncTask calls onCancelled instead of this method, so the callback hears
        // nothing for a cancelled task.
        super.onPostExecute(s);
        LogUtil.d("txhlog", "onPostExecute url=" + requestUrl+",s="+s) ;
        if (s == null) {
            LogUtil.d("txhlog", "onPostExecute url=" + requestUrl + "异常");
            callback.onFailure();
        } else
            callback.onSuccess(s);
    }

}
