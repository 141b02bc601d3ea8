package com.ttshell.sdk.api;

/** Stand-in for the ttshell ad SDK (bundled with the DP content SDK): a plain, blank ad of a size and price (cpm); the feed, express and reward-video ads are this. */
public class TTOb {

    private final int width;
    private final int height;
    private final double cpm;

    TTOb(int width, int height, double cpm) {
        this.width = width;
        this.height = height;
        this.cpm = cpm;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getObCpm() {
        return cpm;
    }
}
