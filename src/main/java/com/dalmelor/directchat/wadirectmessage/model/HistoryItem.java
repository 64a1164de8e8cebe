package com.dalmelor.directchat.wadirectmessage.model;

/** One number saved by the chat screen, stored in the "Number" preferences as Gson JSON. */
public class HistoryItem {
    /**
     * Saved JSON uses this field name; renaming it makes earlier saved numbers read back null.
     */
    public String number;

    public HistoryItem(String number) {
        this.number = number;
    }
}
