package com.bytedance.sdk.dp.internal.ad;

import com.bytedance.sdk.dp.internal.utils.AdLogger;

/**
 * Loads the ads of one request: load() runs doLoad(), which ends in onAdLoaded or onError; each
 * result goes to onResult and then to the load listener.
 */
public abstract class AdLoader {
    protected AdRequest adRequest;
    private LoadListener loadListener;

    public AdLoader(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void load() {
        doLoad();
    }

    protected abstract void doLoad();

    /** Logs each result of the request. */
    protected void onResult(AdResult result, LoadListener listener) {
        AdLogger.log("AdLog-Loader", adRequest.getCodeId() + " result: " + result);
    }

    protected void log(AdResult result) {
        AdLogger.log("AdLog-Loader", adRequest.getCodeId() + ": " + result);
    }

    protected void onError(AdResult result) {
        onResult(result, loadListener);
        if (loadListener != null) {
            loadListener.onError(result);
        }
    }

    protected void onAdLoaded(AdResult result) {
        onResult(result, loadListener);
        if (loadListener != null) {
            loadListener.onLoaded(result);
        }
    }

    public interface LoadListener {
        void onLoaded(AdResult result);

        void onError(AdResult result);
    }
}
