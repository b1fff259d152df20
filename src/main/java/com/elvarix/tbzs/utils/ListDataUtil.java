package com.elvarix.tbzs.utils;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;

import java.util.ArrayList;

/**
 * Select-all over the shared pick lists in TransportApp.checkedId.
 */
public class ListDataUtil {

    /**
     * @param type  0 music, 1 photo, 2 video, 3 app, 4 contact
     * @param all   true picks every item of the type, false clears its picks
     * @param apply false leaves the picks as they are (on a single pick or unpick the caller ends
     *              the tab's select-all state and adds or removes its item)
     */
    public static void AllSelected(int type, boolean all, boolean apply) {
        if (!apply) {
            return;
        }
        ArrayList<Integer> checked = TransportApp.checkedId.get(type);
        checked.clear();
        if (all) {
            ArrayList<FileInfoBean> list = getList(type);
            int count = list == null ? 0 : list.size();
            for (int i = 0; i < count; i++) {
                checked.add(i);
            }
        }
    }

    private static ArrayList<FileInfoBean> getList(int type) {
        switch (type) {
            case 0:
                return TransportApp.musicSendBean;
            case 1:
                return TransportApp.photoSendBean;
            case 2:
                return TransportApp.videoSendBean;
            case 3:
                return TransportApp.appSendBean;
            case 4:
                return TransportApp.contactSendBean;
        }
        return null;
    }
}
