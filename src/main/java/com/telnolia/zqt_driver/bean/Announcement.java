/*
 * Holds one notice's text in body, for the strips that display notices.
 */
package com.telnolia.zqt_driver.bean;

/**
 * A notice for drivers; the strips show its body.
 */
public class Announcement {
    private String body;

    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
