/*
 * Carries the announcement text and its time, both kept as the strings received. Nothing here
 * parses or formats the time.
 */
package com.my.chat.bean;

/** Response body of chatPC/groupAnnouncement. */
public class GroupAnnouncementBean {
    private String groupAnnouncement;
    private String announcementTime;

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public String getAnnouncementTime() {
        return announcementTime;
    }

    public void setAnnouncementTime(String announcementTime) {
        this.announcementTime = announcementTime;
    }
}
