/*
 * Plain holder of a message's type, title, content, time and read state, set through its setters
 * rather than parsed from a response.
 */
package com.calvoria.mewface.net.bean;

/**
 * One message of the news tab, built on the device. readState 0 is unread.
 */
public class NewsBean {

    public enum NewsType {
        PAY, INSIDE_MSG, SERVICE_MSG
    }

    /**
     * Null until setType; one of PAY, INSIDE_MSG or SERVICE_MSG.
     */
    private NewsType type;
    private String title;
    private String content;
    private String time;
    /**
     * Defaults to 0, so a new NewsBean counts as unread until setReadState changes it.
     */
    private int readState;

    public NewsType getType() {
        return type;
    }

    public void setType(NewsType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
