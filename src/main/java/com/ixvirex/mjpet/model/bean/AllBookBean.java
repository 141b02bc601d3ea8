/*
 * Holds a paged book listing as a three-level tree: the outer object carries a status string, a
 * message string and one data node; the data node carries a hasMore flag and a list of entries;
 * and each entry mixes book details (name, author, cover, score) with ad and tracking fields (URL
 * arrays, landing page, interaction type). All three levels implement Serializable and expose
 * plain getters and setters with no checks, so any field left unset stays null, 0 or false.
 * Callers reach the entries through getData().getList(), and either step can return null.
 */
package com.ixvirex.mjpet.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * status is kept as a String, so any test against it has to be a string comparison, not a numeric
 * one.
 */
public class AllBookBean implements Serializable {
    private String status;
    private String message;
    private AllBookDataBean data;

    public AllBookDataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(AllBookDataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // data is rendered through AllBookDataBean.toString, so this text shows only its list and
        // never hasMore.
        return "AllBookBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Page wrapper whose hasMore flag and list are independent: an empty or null list can still
     * come with hasMore true, since nothing here ties the two together.
     */
    public static class AllBookDataBean implements Serializable {


        private boolean hasMore;

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * setList stores the caller's list itself rather than a copy, so later changes to that
         * list show through getList.
         */
        private List<AllBookListBean> list;

        public List<AllBookListBean> getList() {
            return list;
        }

        public void setList(List<AllBookListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Only list appears in this text, wrapped in single quotes, and hasMore is left out.
            return "AllBookDataBean{"
                    + "list='" + list + '\'' +
                    '}';
        }

        /**
         * One entry of the listing; the first group of fields describes the book and the second
         * holds ad and tracking data, and nothing in this class controls which group is filled in.
         */
        public static class AllBookListBean implements Serializable {

            private boolean updateIcon;
            private String id;
            private String name;
            private String author;
            private String cover;
            private String brief;
            private String create_time;
            private String category_name;
            private String type;
            /**
             * popularity is an int while score is a String, so a score has to be parsed before any
             * numeric use.
             */
            private int popularity;
            private String score;


            private int native_material_type;
            private String landing_page;
            private String apkPageName;
            /**
             * Each String[] field holds several addresses, while click_url holds a single one;
             * arrays are kept by reference, so a getter returns the same array its setter
             * received.
             */
            private String[] click_monitor_url;
            private String[] impression_log_url;
            private String[] install_start;
            private String click_url;
            private String[] download_start;
            private String[] install;
            private String[] download;
            /**
             * Typed by a class nested in DiLeAPKBean; the entry keeps only the reference it is
             * given, and toString does not include it.
             */
            private DiLeAPKBean.BodyBean.AppListBean appListBean;
            private int interaction_type;

            public String getApkPageName() {
                return apkPageName;
            }

            public DiLeAPKBean.BodyBean.AppListBean getAppListBean() {
                return appListBean;
            }

            public String getAuthor() {
                return author;
            }

            public String getBrief() {
                return brief;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String[] getClick_monitor_url() {
                return click_monitor_url;
            }

            public String getClick_url() {
                return click_url;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String[] getDownload() {
                return download;
            }

            public String[] getDownload_start() {
                return download_start;
            }

            public String getId() {
                return id;
            }

            public String[] getImpression_log_url() {
                return impression_log_url;
            }

            public String[] getInstall() {
                return install;
            }

            public String[] getInstall_start() {
                return install_start;
            }

            public int getInteraction_type() {
                return interaction_type;
            }

            public String getLanding_page() {
                return landing_page;
            }

            public String getName() {
                return name;
            }

            public int getNative_material_type() {
                return native_material_type;
            }

            public int getPopularity() {
                return popularity;
            }

            public String getScore() {
                return score;
            }

            public String getType() {
                return type;
            }

            public boolean isUpdateIcon() {
                return updateIcon;
            }

            public void setApkPageName(String apkPageName) {
                this.apkPageName = apkPageName;
            }

            public void setAppListBean(DiLeAPKBean.BodyBean.AppListBean appListBean) {
                this.appListBean = appListBean;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setClick_monitor_url(String[] click_monitor_url) {
                this.click_monitor_url = click_monitor_url;
            }

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDownload(String[] download) {
                this.download = download;
            }

            public void setDownload_start(String[] download_start) {
                this.download_start = download_start;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImpression_log_url(String[] impression_log_url) {
                this.impression_log_url = impression_log_url;
            }

            public void setInstall(String[] install) {
                this.install = install;
            }

            public void setInstall_start(String[] install_start) {
                this.install_start = install_start;
            }

            public void setInteraction_type(int interaction_type) {
                this.interaction_type = interaction_type;
            }

            public void setLanding_page(String landing_page) {
                this.landing_page = landing_page;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNative_material_type(int native_material_type) {
                this.native_material_type = native_material_type;
            }

            public void setPopularity(int popularity) {
                this.popularity = popularity;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdateIcon(boolean updateIcon) {
                this.updateIcon = updateIcon;
            }

            @Override
            public String toString() {
                // Prints only the seven fields from id to category_name; type, popularity, score,
                // updateIcon and every ad or tracking field are left out of this text.
                return "AllBookListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", author='" + author + '\'' +
                        ", cover='" + cover + '\'' +
                        ", brief='" + brief + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", category_name='" + category_name + '\'' +
                        '}';
            }
        }

    }


}
