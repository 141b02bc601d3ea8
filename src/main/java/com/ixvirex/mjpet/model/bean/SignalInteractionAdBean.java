/*
 * Holds the same interaction-ad settings as InteractionAdBean plus three ints: rssi_level,
 * ad_display_peroid and wifi_poll_peroid. The two classes share no base type. A change to the
 * common fields therefore has to be made in both, and an instance of one cannot be passed where
 * the other is expected. Like InteractionAdBean, it is a plain holder without toString or checks.
 */
package com.ixvirex.mjpet.model.bean;

public class SignalInteractionAdBean {

    private int id;
    private int custom;
    private int interaction_ad;
    private String start_time;
    private String end_time;
    private String start_day;
    private String end_day;
    private int rate;
    private int source;
    /**
     * rssi_level is stored as given with no range check, so any int, negative values included,
     * passes through.
     */
    private int rssi_level;
    /**
     * Both period fields stay 0 when unset, so a caller that uses them as intervals receives 0
     * rather than a fallback.
     */
    private int ad_display_peroid;
    private int wifi_poll_peroid;

    public int getAd_display_peroid() {
        return ad_display_peroid;
    }

    public int getCustom() {
        return custom;
    }

    public String getEnd_day() {
        return end_day;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getInteraction_ad() {
        return interaction_ad;
    }

    public int getRate() {
        return rate;
    }

    public int getRssi_level() {
        return rssi_level;
    }

    public int getSource() {
        return source;
    }

    public String getStart_day() {
        return start_day;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getWifi_poll_peroid() {
        return wifi_poll_peroid;
    }

    public void setAd_display_peroid(int ad_display_peroid) {
        this.ad_display_peroid = ad_display_peroid;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInteraction_ad(int interaction_ad) {
        this.interaction_ad = interaction_ad;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRssi_level(int rssi_level) {
        this.rssi_level = rssi_level;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setWifi_poll_peroid(int wifi_poll_peroid) {
        this.wifi_poll_peroid = wifi_poll_peroid;
    }
}
