package com.elvarix.libtransport.bean;

/**
 * 传送类型枚举类
 *
 */
public enum TransportType {
    /**
     * 0-音乐  1-图片  2-视频  3-安装包  4-联系人
     */
    MUSIC, PHOTO, VIDEO, APK, CONTACT
}
