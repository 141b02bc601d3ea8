/*
 * Describes one network offered for sharing: its name, bssid, password and whether it is selected
 * to be shared. The only constructor takes all four values, so there is no empty instance. Every
 * field can be changed afterward through its setter.
 */
package com.ixvirex.mjpet.model.bean;

public class WifiShareBean {
    private String ssid;//wifi名称
    private String bssid;
    private String password;//密码
    /**
     * Default false if never set elsewhere is not possible here, since the constructor always
     * assigns it.
     */
    private boolean isSelectShare;

    public WifiShareBean(String ssid, String bssid, String password, boolean isSelectShare) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.isSelectShare = isSelectShare;
    }

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSelectShare() {
        return isSelectShare;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelectShare(boolean selectShare) {
        isSelectShare = selectShare;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // The password appears in this text exactly as stored, alongside the other three fields.
        return "WifiShareBean{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", password='" + password + '\'' +
                ", isSelectShare=" + isSelectShare +
                '}';
    }
}
