/*
 * Holds one item to send: a type code plus a file, a contact name and number, or both, with an
 * optional icon. TransportManager.sendStream reads the type to pick its wire steps. Codes 0 to 2
 * send the file under its own name. Code 3 sends the file under the contact name plus ".apk" and
 * records the name and number. Code 4 sends only the name and number.
 */
package com.elvarix.libtransport.bean;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileInfoBean {

    private int fileType;
    private File sendFile;
    private String contName, contNum;
    private Drawable drawable;

    /**
     * 构造函数
     *
     * @param fileType 文件类型（0音乐/1图片/2视频/3应用/4联系人）
     * @param sendFile 要传送的文件
     * @param contName 联系人姓名
     * @param contNum  联系人号码
     * @param drawable 图标
     */
    public FileInfoBean(int fileType, File sendFile, String contName, String contNum, Drawable drawable) {
        this.fileType = fileType;
        this.sendFile = sendFile;
        this.contName = contName;
        this.contNum = contNum;
        this.drawable = drawable;
    }

    /**
     * 构造函数
     *
     * @param fileType 文件类型（0音乐/1图片/2视频/3应用/4联系人）
     * @param contName 联系人姓名
     * @param contNum  联系人号码
     */
    public FileInfoBean(int fileType, String contName, String contNum) {
        // No file is set here, so this form only suits type 4, because sendStream reads the file
        // for every type below 4.
        this.fileType = fileType;
        this.contName = contName;
        this.contNum = contNum;
    }


    /**
     * 构造函数
     *
     * @param fileType 文件类型（0音乐/1图片/2视频/3应用/4联系人）
     * @param sendFile 要传送的文件
     */
    public FileInfoBean(int fileType, File sendFile) {
        this.fileType = fileType;
        this.sendFile = sendFile;
    }


    /**
     * Getters and Setters
     */

    public int getSendType() {
        // Returns fileType; this code decides which branch sendStream and the history insert take.
        return fileType;
    }

    public void setSendType(int fileType) {
        this.fileType = fileType;
    }

    public File getSendFile() {
        return sendFile;
    }

    public void setSendFile(File sendFile) {
        this.sendFile = sendFile;
    }

    public String getContName() {
        return contName;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public String getContNum() {
        return contNum;
    }

    public void setContNum(String contNum) {
        this.contNum = contNum;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
