/*
 * Holds two reminder texts, one for a start reminder and one for an end reminder. DEFAULT supplies
 * fixed texts for both.
 */
package com.os.aucauc.pojo;

public class NotifyConfig {
    public static final NotifyConfig DEFAULT = new NotifyConfig("您关注的拍品已经开拍", "您关注的拍品即将结束");
    /**
     * Both texts are empty strings, not null, when the no-argument constructor is used.
     */
    private String startReminderContent = "";
    private String endReminderContent = "";

    public NotifyConfig() {
    }

    /**
     * Stores both texts as given, with no check for null or empty values.
     */
    public NotifyConfig(String startReminderContent, String endReminderContent) {
        this.startReminderContent = startReminderContent;
        this.endReminderContent = endReminderContent;
    }

    public String getStartReminderContent() {
        return startReminderContent;
    }

    public void setStartReminderContent(String startReminderContent) {
        this.startReminderContent = startReminderContent;
    }

    public String getEndReminderContent() {
        return endReminderContent;
    }

    public void setEndReminderContent(String endReminderContent) {
        this.endReminderContent = endReminderContent;
    }
}
