package com.dalmelor.directchat.wadirectmessage.model;

/** One app of the server's "moreApp" list, read by Gson: its name, icon URL and package. */
public class MoreAppItem {
    /**
     * Gson fills fields by name, so they must match the server's JSON keys.
     */
    public String appName;
    public String appIcon;
    public String appPackage;
}
