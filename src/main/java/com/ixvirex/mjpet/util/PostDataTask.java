/*
 * Sends an HTTP POST through HttpClient.httpPost on a background thread and hands whatever comes
 * back to the callback's onSuccess on the main thread.
 */
package com.ixvirex.mjpet.util;

import android.os.AsyncTask;

import com.ixvirex.mjpet.callback.HttpCallback;

public class PostDataTask extends AsyncTask<String, Void, String> {
    private HttpCallback callback;

    public PostDataTask(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            if (isCancelled()) { //canel if task is cancelled
                return null;
            }
            // Expects params[0] as the URL and params[1] as the body; with fewer than two params
            // the index exception is caught and null is returned.
            LogUtil.log("txhlog", "PostDataAsyncTask*************************** url="+params[0]+" para="+params[1].toString()) ;

            return HttpClient.httpPost(params[0], params[1]);
        } catch (Exception e) {
            LogUtil.e("txhlog", "PostDataAsyncTask*************************** err=" + e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Every result reaches onSuccess; null (a failure or a cancellation) is the caller's
        // error case.
        LogUtil.log("txhlog", "PostDataAsyncTask*************************** result=" + s);
        callback.onSuccess(s);
    }
}
