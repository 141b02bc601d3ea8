/*
 * Holds a login result: a token string and one UserBean describing the account. The UserBean
 * carries identity, profile, VIP and ad-free values and the phone, WeChat and QQ binding details.
 * toString builds JSON from the whole object with Gson, so the nested UserBean is included through
 * reflection even though it has no toString of its own. The accessors are plain and unchecked.
 */
package com.ixvirex.mjpet.model.bean;

import com.google.gson.Gson;

public class UserInfoBean {

    /**
     * The token is one of the fields toString writes out, so any printed form of this object
     * contains it.
     */
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; with default settings it uses the Java field names as
        // JSON keys, so keys such as is_vip appear as written, and null fields are left out of the
        // text.
        return new Gson().toJson(this);
    }

    /**
     * Account details; int and boolean fields read 0 or false when absent, which is the same as an
     * explicit 0 or false.
     */
    public static class UserBean {

        private int id;
        private String nickname;
        private int sex;
        private int total_read_ts;
        /**
         * is_vip is an int while is_bind_phone is a boolean, so the first is tested by its number
         * and the second directly.
         */
        private int is_vip;
        private int free_ad_expirets;
        /**
         * birthday is held as a String, and no date format is enforced here.
         */
        private String birthday;
        private boolean is_bind_phone;
        private String phone;
        private String pic;
        private String wechat_union;
        private String wechat_openid;
        private String wechat_nickname;
        private String qq_union;
        private String qq_nickname;

        public String getBirthday() {
            return birthday;
        }

        public int getFree_ad_expirets() {
            return free_ad_expirets;
        }

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPic() {
            return pic;
        }

        public String getQq_nickname() {
            return qq_nickname;
        }

        public String getQq_union() {
            return qq_union;
        }

        public int getSex() {
            return sex;
        }

        public int getTotal_read_ts() {
            return total_read_ts;
        }

        public String getWechat_nickname() {
            return wechat_nickname;
        }

        public String getWechat_openid() {
            return wechat_openid;
        }

        public String getWechat_union() {
            return wechat_union;
        }

        /**
         * The getter name isIs_bind_phone comes from adding the is prefix to a field that already
         * starts with is.
         */
        public boolean isIs_bind_phone() {
            return is_bind_phone;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setFree_ad_expirets(int free_ad_expirets) {
            this.free_ad_expirets = free_ad_expirets;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_bind_phone(boolean is_bind_phone) {
            this.is_bind_phone = is_bind_phone;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setQq_nickname(String qq_nickname) {
            this.qq_nickname = qq_nickname;
        }

        public void setQq_union(String qq_union) {
            this.qq_union = qq_union;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTotal_read_ts(int total_read_ts) {
            this.total_read_ts = total_read_ts;
        }

        public void setWechat_nickname(String wechat_nickname) {
            this.wechat_nickname = wechat_nickname;
        }

        public void setWechat_openid(String wechat_openid) {
            this.wechat_openid = wechat_openid;
        }

        public void setWechat_union(String wechat_union) {
            this.wechat_union = wechat_union;
        }
    }
}
