/*
 * Holds the settings of one interaction ad as plain values: an id, a custom value, the ad kind, a
 * rate, a source, and a start and end given both as time strings and as day strings. It has no
 * logic and no toString, so printing it gives only the default class name and hash.
 */
package com.ixvirex.mjpet.model.bean;

public class InteractionAdBean {

    private int id;
    private int custom;
    private int interaction_ad;
    /**
     * Times and days are kept as Strings, so any window check has to parse them, and null means
     * the value was never set.
     */
    private String start_time;
    private String end_time;
    private String start_day;
    private String end_day;
    /**
     * rate and source are ints that stay 0 when not set, which cannot be told apart from an
     * explicit 0.
     */
    private int rate;
    private int source;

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

    public int getSource() {
        return source;
    }

    public String getStart_day() {
        return start_day;
    }

    public String getStart_time() {
        return start_time;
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

    public void setSource(int source) {
        this.source = source;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
