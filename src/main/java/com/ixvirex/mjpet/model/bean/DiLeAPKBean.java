/*
 * Wraps one ad payload. droiADInfo reuses the book list's row type, and body holds the apps as
 * AppListBean entries, each with a name and an icon URL.
 */
package com.ixvirex.mjpet.model.bean;

import java.io.Serializable;
import java.util.List;

/** An ad feed's payload: adType 1 carries a ready list row, 2 an app to download. */
public class DiLeAPKBean {
    private int adType;
    private AllBookBean.AllBookDataBean.AllBookListBean droiADInfo;
    private BodyBean body;

    public int getAdType() {
        return adType;
    }

    public AllBookBean.AllBookDataBean.AllBookListBean getDroiADInfo() {
        return droiADInfo;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<AppListBean> appList;

        public List<AppListBean> getAppList() {
            return appList;
        }

        /**
         * Only AppListBean is Serializable, so a single app entry can be passed on alone, unlike
         * BodyBean or the outer bean.
         */
        public static class AppListBean implements Serializable {
            private String appName;
            private String iconUrl;

            public String getAppName() {
                return appName;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
