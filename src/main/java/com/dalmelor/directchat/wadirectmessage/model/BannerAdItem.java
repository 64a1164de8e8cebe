package com.dalmelor.directchat.wadirectmessage.model;

/** One banner of the server's "bannerAds" list, read by Gson: its image URL and app package. */
public class BannerAdItem {
    /**
     * Gson fills fields by name, so they must match the server's JSON keys.
     */
    public String bannerImage;
    public String appPackage;
}
