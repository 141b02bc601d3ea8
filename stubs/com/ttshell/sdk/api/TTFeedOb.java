package com.ttshell.sdk.api;

/** Stand-in for the ttshell ad SDK (bundled with the DP content SDK): a plain, blank ad of a size and price (cpm). */
public class TTFeedOb extends TTOb {

    TTFeedOb(int width, int height, double cpm) {
        super(width, height, cpm);
    }
}
