/*
 * Holds one bottom-tab record as an id, an int custom value and a config string, with plain
 * accessors and a toString that prints all three.
 */
package com.ixvirex.mjpet.model.bean;

public class BottomTabBean {

    private int id;
    private int custom;

    /**
     * config is kept as raw text; any structure inside it has to be parsed by the caller.
     */
    private String config;

    public String getConfig() {
        return config;
    }

    public int getCustom() {
        return custom;
    }

    public int getId() {
        return id;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BottomTabBean{" +
                "id=" + id +
                ", custom=" + custom +
                ", config='" + config + '\'' +
                '}';
    }
}
