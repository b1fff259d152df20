package com.elvarix.libtransport.bean;

/**
 * 传输记录：数据库中的一行
 */
public class TransportListBean {

    private int id;
    private int type;
    private int state;
    private String title;
    private String date;
    private String path;

    /**
     * @param id    记录id
     * @param type  文件类型（0音乐/1图片/2视频/3应用/4联系人）
     * @param state 0发送/1接收
     * @param title 文件名、应用名或联系人姓名
     * @param date  传输时间
     * @param path  文件路径、包路径或联系人号码
     */
    public TransportListBean(int id, int type, int state, String title, String date, String path) {
        this.id = id;
        this.type = type;
        this.state = state;
        this.title = title;
        this.date = date;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
