/*
 * Moves files and contacts between two devices over plain TCP on one port, with one connection per
 * step. The receiver calls connectSocket, which opens a ServerSocket and runs receiveStream in a
 * loop on a background thread until closeServer clears isReceive and closes the socket. The sender
 * calls sendStream, which for each picked item opens connections in a fixed order: the type code,
 * then the name, then the file bytes or the contact number. sendCompleteTag later sends code 200
 * on its own to end the session. Both sides record items through TransportData and report progress
 * to the Handler as Message.what codes.
 */
package com.elvarix.libtransport.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.libtransport.bean.TransportType;
import com.elvarix.libtransport.utils.ContactOperateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * 传输管理类
 *
 */
public class TransportManager {

    /**
     * Listening socket for the receive side; it is null until connectSocket runs and again after
     * closeServer.
     */
    private ServerSocket mSocket;
    private Handler mHandler;
    int port;
    Context context;
    /**
     * Written by closeServer and read by the receive thread, hence volatile; false stops the
     * receive loop.
     */
    volatile boolean isReceive;

    public TransportManager(Context context, Handler handler, int port) {
        this.context = context;
        this.mHandler = handler;
        this.port = port;
    }

    public void connectSocket(Handler mHandler) {
        try {
            // On failure isReceive is left as it was. When it starts false, the thread below
            // leaves its loop at once and the flag 5 message is the only sign.
            mSocket = new ServerSocket(port);
            isReceive = true;
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(5, "接收错误:\n" + e.getMessage());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass handles one whole item or the completion tag, and the flag is checked
                // only between passes. closeServer therefore also closes the socket to break a
                // blocked accept.
                while (true) {
                    if (isReceive) {
                        receiveStream();
                    }else{
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Posts the flag and payload as Message.what and obj; with no handler the report is dropped.
     */
    private void sendMessage(int flag, Object msg) {
        if (mHandler != null) {
            Message.obtain(mHandler, flag, msg).sendToTarget();
        }
    }

    /**
     * 接收端执行方法
     */
    private void receiveStream() {
        try {
            // First connection of an item: one line holding the type code, read in GBK to match
            // sendStream.
            Socket socket = mSocket.accept();
            // Flag 0 carries this device's address on the accepted connection.
            sendMessage(0, socket.getLocalAddress().getHostAddress());
            InputStream input = socket.getInputStream();
            InputStreamReader reader = new InputStreamReader(input, "GBK");
            BufferedReader bufferedReader = new BufferedReader(reader);
            // The sender writes no line end and then closes, so readLine returns the text at end
            // of stream. A non-numeric or empty line throws here and is reported as flag 5.
            int filetype = Integer.parseInt(bufferedReader.readLine());
            bufferedReader.close();
            reader.close();
            input.close();
            socket.close();
            // 200 is the tag from sendCompleteTag; it arrives on a single connection with nothing
            // after it, and is reported as flag 6.
            if(filetype == 200){
                sendMessage(6, "接收完成");
            }else{
                // Second connection: the item's name, read in the platform default charset because
                // sendStream writes it that way.
                Socket socketName = mSocket.accept();
                InputStream inName = socketName.getInputStream();
                InputStreamReader nameReader = new InputStreamReader(inName);
                BufferedReader nameBufferedReader = new BufferedReader(nameReader);
                String filename = nameBufferedReader.readLine();
                nameBufferedReader.close();
                nameReader.close();
                inName.close();
                socketName.close();
                // Codes 0 to 3 are files, and a third connection carries their raw bytes; code 4
                // takes the contact branch.
                if (filetype < 4) {
                    Socket socketStream = mSocket.accept();
                    InputStream in = socketStream.getInputStream();
                    // 只取文件名部分，防止对端写出保存目录之外
                    String filepath = getSavePath(filetype) + "/" + new File(filename).getName();
                    // Overwrites any file with the same name. No directory is made here, so if the
                    // save directory is missing this throws and the item is reported as flag 5.
                    FileOutputStream out = new FileOutputStream(filepath, false);
                    byte buffer[] = new byte[1024];
                    int len;
                    // Copies until read returns -1, which happens when the sender closes its side;
                    // there is no length header.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    socketStream.close();
                    // Codes 0 to 2 go to their media tables with Statu 1 and report the saved path
                    // as flag 1; code 3 is recorded in the app table without a message.
                    switch (filetype) {
                        case 0:
                            TransportData.insertMediaInfo(TransportType.MUSIC, filename, filepath, 0, 1);
                            sendMessage(1, filepath);
                            break;
                        case 1:
                            TransportData.insertMediaInfo(TransportType.PHOTO, filename, filepath, 1, 1);
                            sendMessage(1, filepath);
                            break;
                        case 2:
                            TransportData.insertMediaInfo(TransportType.VIDEO, filename, filepath, 2, 1);
                            sendMessage(1, filepath);
                            break;
                        case 3:
                            TransportData.insertAppInfo(TransportType.APK, filename, filepath, 3, 1);
                            break;
                    }


                } else {
                    // Third connection for a contact: one line holding the number, while the name
                    // received above serves as the contact name.
                    Socket socketCont = mSocket.accept();
                    InputStream inCont = socketCont.getInputStream();
                    InputStreamReader contReader = new InputStreamReader(inCont);
                    BufferedReader contBufferedReader = new BufferedReader(contReader);
                    String contNum = contBufferedReader.readLine();
                    // Handed, together with the name, to ContactOperateUtil.addContact before the
                    // history row is written; if that call throws, no row is added.
                    ContactOperateUtil.addContact(context, filename, contNum);
                    contBufferedReader.close();
                    contReader.close();
                    inCont.close();
                    socketCont.close();
                    TransportData.insertContactInfo(TransportType.CONTACT, filename, contNum, 4, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Receive Error", e.toString());
            // closeServer ends the wait on purpose; only a failure while receiving is an error
            if (isReceive) {
                sendMessage(5, "接收错误:\n" + e.getMessage());
            }
        }
    }

    /**
     * 发送端执行方法
     */
    public void sendStream(int type, ArrayList<Integer> checkedId, String ip) {
        // Runs the whole send on the calling thread with blocking sockets, so it must be called
        // off the main thread. Any exception stops the rest of the list and reports flag 4 with
        // the type; success reports flag 3 with the type.
        try {
            // Example: type 1 with checkedId [2, 5] sends photoSendBean entries 2 and 5, giving
            // progress {1, 0} and {1, 1} and then flag 3. An unknown type gives null here, which
            // throws in the loop and ends as flag 4.
            ArrayList<FileInfoBean> fileInfoBeen = getFilePathList(type, checkedId);
            for (int i = 0; i < fileInfoBeen.size(); i++) {
                // Each step opens its own connection to the same port. The receiver tells steps
                // apart only by the order in which they arrive, so the connections for an item
                // must not be reordered or skipped.
                Socket socketType = new Socket(ip, port);
                // A Socket that finishes constructing is already connected, so this posts flag 0
                // with the address; a failed connect throws instead.
                sendMessage(socketType.isConnected() ? 0 : 1, socketType.isConnected() ? ip : "连接失败");
                OutputStream outType = socketType.getOutputStream();
                OutputStreamWriter writerType = new OutputStreamWriter(outType, "GBK");
                BufferedWriter bufferedType = new BufferedWriter(writerType);
                // Written with no line end; closing the socket is what lets the receiver's
                // readLine return.
                bufferedType.write(String.valueOf(fileInfoBeen.get(i).getSendType()));
                bufferedType.close();
                writerType.close();
                outType.close();
                socketType.close();
                Socket socketName = new Socket(ip, port);
                OutputStream outName = socketName.getOutputStream();
                OutputStreamWriter writerName = new OutputStreamWriter(outName);
                BufferedWriter bufferedName = new BufferedWriter(writerName);
                // This is the name the receiver saves under: the file's own name for media, the
                // contact name plus ".apk" for code 3, and the bare contact name for code 4.
                switch (fileInfoBeen.get(i).getSendType()) {
                    case 0:
                    case 1:
                    case 2:
                        bufferedName.write(fileInfoBeen.get(i).getSendFile().getName());
                        break;
                    case 3:
                        bufferedName.write(fileInfoBeen.get(i).getContName() + ".apk");
                        break;
                    case 4:
                        bufferedName.write(fileInfoBeen.get(i).getContName());
                        break;
                }
                bufferedName.close();
                writerName.close();
                bufferedName.close();
                socketName.close();
                // Codes 0 to 3 stream the file, and closing this socket marks the end of the file
                // for the receiver.
                if (fileInfoBeen.get(i).getSendType() < 4) {
                    Socket socketStream = new Socket(ip, port);
                    OutputStream out = socketStream.getOutputStream();
                    FileInputStream in = new FileInputStream(fileInfoBeen.get(i).getSendFile().getPath());
                    byte buffer[] = new byte[1024];
                    int len;
                    while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    socketStream.close();
                    // Sent items are logged with Statu 0; an APK row stores the contact name and
                    // number instead of the file path.
                    switch (fileInfoBeen.get(i).getSendType()) {
                        case 0:
                            TransportData.insertMediaInfo(TransportType.MUSIC, fileInfoBeen.get(i).getSendFile().getName(), fileInfoBeen.get(i).getSendFile().getPath(), 0, 0);
                            break;
                        case 1:
                            TransportData.insertMediaInfo(TransportType.PHOTO, fileInfoBeen.get(i).getSendFile().getName(), fileInfoBeen.get(i).getSendFile().getPath(), 1, 0);
                            break;
                        case 2:
                            TransportData.insertMediaInfo(TransportType.VIDEO, fileInfoBeen.get(i).getSendFile().getName(), fileInfoBeen.get(i).getSendFile().getPath(), 2, 0);
                            break;
                        case 3:
                            TransportData.insertAppInfo(TransportType.APK, fileInfoBeen.get(i).getContName(), fileInfoBeen.get(i).getContNum(), 3, 0);
                            break;
                    }
                    // The progress payload is {type code, index in the list}, sent after each item
                    // finishes.
                    sendMessage(2, new int[]{fileInfoBeen.get(i).getSendType(), i});
                } else {
                    Socket socketCont = new Socket(ip, port);
                    OutputStream outCont = socketCont.getOutputStream();
                    OutputStreamWriter contWriter = new OutputStreamWriter(outCont);
                    BufferedWriter contBufferedWriter = new BufferedWriter(contWriter);
                    contBufferedWriter.write(fileInfoBeen.get(i).getContNum());
                    contBufferedWriter.close();
                    contWriter.close();
                    outCont.close();
                    socketCont.close();
                    TransportData.insertContactInfo(TransportType.CONTACT, fileInfoBeen.get(i).getContName(), fileInfoBeen.get(i).getContNum(), 4, 0);
                    sendMessage(2, new int[]{fileInfoBeen.get(i).getSendType(), i});
                }
            }
            sendMessage(3, type);
        } catch (Exception e) {
            Log.e("Send Error", e.toString());
            sendMessage(4, type);
        }
    }

    /**
     * Sends code 200 on one connection from a new thread, so the receiver reports flag 6; failures
     * are only printed.
     */
    public void sendCompleteTag(final String ip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socketType = new Socket(ip, port);
                    OutputStream outType = socketType.getOutputStream();
                    OutputStreamWriter writerType = new OutputStreamWriter(outType,"GBK");
                    BufferedWriter bufferedType = new BufferedWriter(writerType);
                    bufferedType.write("200");
                    bufferedType.close();
                    writerType.close();
                    outType.close();
                    socketType.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 根据发送类型得到list
     *
     * @param type      发送类型
     * @param checkedId 选中编号
     * @return ArrayList
     */
    public ArrayList<FileInfoBean> getFilePathList(int type, ArrayList<Integer> checkedId) {
        // Looks up each checked index in the matching static send list in TransportApp. An index
        // out of range throws, and any type outside 0 to 4 returns null.
        switch (type) {
            case 0:
                ArrayList<FileInfoBean> musicList = new ArrayList<>();
                Log.e("setIntent", checkedId.toString());
                for (int i = 0; i < checkedId.size(); i++) {
                    musicList.add(TransportApp.musicSendBean.get(checkedId.get(i)));
                }
                return musicList;
            case 1:
                ArrayList<FileInfoBean> photoList = new ArrayList<>();
                for (int i = 0; i < checkedId.size(); i++) {
                    photoList.add(TransportApp.photoSendBean.get(checkedId.get(i)));
                }
                return photoList;
            case 2:
                ArrayList<FileInfoBean> videoList = new ArrayList<>();
                for (int i = 0; i < checkedId.size(); i++) {
                    videoList.add(TransportApp.videoSendBean.get(checkedId.get(i)));
                }
                return videoList;
            case 3:
                ArrayList<FileInfoBean> appList = new ArrayList<>();
                for (int i = 0; i < checkedId.size(); i++) {
                    appList.add(TransportApp.appSendBean.get(checkedId.get(i)));
                }
                return appList;
            case 4:
                ArrayList<FileInfoBean> contList = new ArrayList<>();
                for (int i = 0; i < checkedId.size(); i++) {
                    contList.add(TransportApp.contactSendBean.get(checkedId.get(i)));
                }
                return contList;
            default:
                return null;
        }
    }

    /**
     * 根据传输类型来获取文件保存地址
     *
     * @param type 传输类型
     * @return String
     */
    private String getSavePath(int type) {
        // Codes 0 to 3 map to the directories set in TransportApp.onCreate; anything else gives an
        // empty string.
        switch (type) {
            case 0:
                return TransportApp.music_path;
            case 1:
                return TransportApp.photo_path;
            case 2:
                return TransportApp.video_path;
            case 3:
                return TransportApp.apk_path;
            default:
                return "";
        }
    }

    /**
     * Receiver Server关闭
     */
    public void closeServer(){
        // isReceive is cleared before the socket is closed. The accept that this breaks is then
        // treated as a deliberate stop: no error is reported and the loop exits.
        if(isReceive){
            isReceive = false;
        }
        if(mSocket != null){
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
