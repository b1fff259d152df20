/*
 * Runs the receiving side of a transfer: it shows this device's IP address and a QR code carrying
 * it, listens for the sender on a WebSocket server at port 1123, and after the user accepts,
 * starts the TransportManager built for port 4567. Sender messages arrive in onServerMessage and
 * are handled on the UI thread, where code 203257 opens the accept dialog and code 203258 ends the
 * session. Progress from the transfer comes back through the Handler as message codes that switch
 * views, trigger media scans and show the result. The three boolean flags record whether the
 * receive view is shown and whether back asks for confirmation.
 */
package com.elvarix.tbzs.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.adorkable.iosdialog.IosAlertDialog;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.hhw.da.core.DaStar;
import com.elvarix.libtransport.listener.MessageListener;
import com.elvarix.libtransport.manager.TransportManager;
import com.elvarix.libtransport.message.MessageServer;
import com.elvarix.libtransport.utils.DeviceInfoUtil;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.databinding.FragmentReceiveBinding;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveFragment extends Fragment implements
        View.OnClickListener, MessageListener, FragmentBackHandler {


    private FragmentReceiveBinding mBinding;
    private TransportManager transportManager;
    private MessageServer msgServer;
    private String ipAddress;
    private Handler handler;
    private Collection<WebSocket> mSockets;
    /**
     * All three start false; isConnect is set on accept, isReceive on the first progress message,
     * isComplete on error, success or the sender leaving.
     */
    private boolean isConnect,isReceive,isComplete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentReceiveBinding.inflate(inflater, container, false);
        // The Handler must exist before the TransportManager, which is given it here.
        startHandler();
        transportManager = new TransportManager(getActivity(), handler, 4567);
        MediaFileUtil.createDirectory();
        initView();
        DaStar.get().getDaBlsAd(getActivity(),"hight",90,
                "containerid","FL_rece");
        return mBinding.getRoot();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        ipAddress = DeviceInfoUtil.getLocalIpAddress(getActivity());
        mBinding.freIpAddress.setText(ipAddress.equals("0.0.0.0") ? "未连接WIFI" : ipAddress);
        // The QR payload is a JSON object with a fixed tag field and the local IP, which is read
        // again here rather than taken from ipAddress.
        mBinding.freQrCode.setImageBitmap(MediaFileUtil.createQrcode("{\"tag\":355462,\"ip\":\"" + DeviceInfoUtil.getLocalIpAddress(getActivity()) + "\"}"));
        mBinding.freBtnCode.setOnClickListener(this);
        mBinding.freBtnIp.setOnClickListener(this);
        mBinding.freBtnExit.setOnClickListener(this);
        receiveAccessRequest();
    }

    /**
     * 监听发送方的消息
     */
    public void receiveAccessRequest() {
        //启动websocket服务
        String ip = DeviceInfoUtil.getLocalIpAddress(getActivity());
        // Binds to the local IP only, so a sender must reach this exact address on port 1123.
        InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, 1123);
        msgServer = new MessageServer(inetSocketAddress);
        // Address reuse must be set before start to take effect; it lets the port be bound again
        // while an earlier socket on it is still closing.
        msgServer.setReuseAddr(true);
        msgServer.start();
        msgServer.setCallback(this);
    }

    /**
     * 播放动画
     */
    private void playLottie(int file,int count) {
        mBinding.freLottieView.setAnimation(file);
        // A count of 9999 keeps the receive animation looping through the transfer, while 0 plays
        // the result animations once.
        mBinding.freLottieView.setRepeatCount(count);
        mBinding.freLottieView.playAnimation();
    }

    /**
     * 显示接受请求对话框
     */
    private void showAcceptDialog(String name) {
        IosAlertDialog dialog = new IosAlertDialog(getActivity());
        dialog.init();
        dialog.setTitle("传输请求");
        dialog.setMsg(true, "\n是否接受来自" + name + "的资料传输？\n");//信息内容，为了好看这里在换行
        // The dialog cannot be dismissed, so the user must accept or reject before anything else
        // happens.
        dialog.setCancelable(false);
        dialog.setNegativeButton("接受", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startReceive tells the sender "accept" once the receiving socket listens.
                startReceive();
                // From here on, back press asks for confirmation until the transfer completes.
                isConnect = true;
            }
        });
        dialog.setPositiveButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply goes to the socket collection saved by the last onServerMessage, and
                // the screen closes right after.
                msgServer.broadcast("reject", mSockets);
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog(){
        IosAlertDialog dialog = new IosAlertDialog(getActivity());
        dialog.init();
        dialog.setTitle("提示");
        dialog.setMsg(true, "\n传输未完成，确定要结束本次传输吗？\n");//信息内容，为了好看这里在换行
        dialog.setCancelable(false);
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * 开始传输
     */
    private void startReceive() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both calls run on a worker thread, and the accept reply is sent only after
                // connectSocket returns.
                transportManager.connectSocket(handler);
                msgServer.broadcast("accept", mSockets);
            }
        }).start();
    }

    /**
     * 处理服务器回传信息
     */
    private void startHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it; onCreateView
        // runs on the main thread, so messages are handled there and may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("startReceive", String.valueOf(msg.what));
                // A late message from the receiving thread changes nothing once the screen is gone.
                if (getActivity() == null) {
                    return;
                }
                switch (msg.what) {
                    case 0: {
                        Log.e("Tag statu",String.valueOf(isReceive));
                        // Only the first code 0 switches from the connect view to the receive view
                        // and starts the looping animation; later ones just log.
                        if (!isReceive) {
                            mBinding.freConnectGroup.setVisibility(View.GONE);
                            mBinding.freHeadHint.setVisibility(View.INVISIBLE);
                            mBinding.freReceiveGroup.setVisibility(View.VISIBLE);
                            playLottie(R.raw.receive,9999);
                            isReceive = true;
                        }
                        break;
                    }
                    case 1: {
                        // msg.obj is taken as a file path, and that file is offered to the media
                        // scanner so other apps can see it.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(msg.obj.toString()))));
                        break;
                    }
                    case 4: {
                        Log.e("startReceive", "正在接收");
                        break;
                    }
                    case 5:{
                        Log.e("startReceive", "接收出错");
                        mBinding.freReceiveHint.setText("接收出错，请重新发送");
                        playLottie(R.raw.failed,0);
                        // Marking completion lets back press leave without the exit dialog.
                        isComplete = true;
                        mBinding.freExitHint.setText("返回首页");
                        break;
                    }
                    case 6: {
                        mBinding.freReceiveHint.setText("接收完成");
                        playLottie(R.raw.success,0);
                        isComplete = true;
                        mBinding.freExitHint.setText("返回首页");
                        // The keep-screen-on flag is cleared only on success, not on error.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        DaStar.get().getDaCpAd(getActivity());
                    }
                }
            }
        };
    }

    @Override
    public void onClientMessage(String message) {

    }

    /**
     * 接收到发送方消息
     */
    @Override
    public void onServerMessage(final String message, Collection<WebSocket> webSockets) {
        // The sockets are saved here, on the server's thread, before the UI work is posted; the
        // accept and reject replies reuse them.
        Log.e("ServerMessage", message);mSockets = webSockets;
        // If the fragment is no longer attached, the message is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("socket message",message);
                        // Malformed JSON or a missing code or name field ends in JSONException and
                        // is only logged.
                        JSONObject object = new JSONObject(message);
                        if (object.getInt("code") == 203257) {
                            showAcceptDialog(object.getString("name"));
                        } else if (object.getInt("code") == 203258) {
                                mBinding.freReceiveHint.setText("对方已退出，本次传输结束");
                                mBinding.freExitHint.setText("返回首页");
                                playLottie(R.raw.failed,0);
                                isComplete = true;
                                // The transport server is closed when the sender leaves, but the
                                // message server keeps running until onDestroy.
                                transportManager.closeServer();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onConnectSuccess(WebSocket webSocket) {

    }

    @Override
    public void onSocketClosed(WebSocket webSocket) {

    }

    /**
     *点击切换视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fre_btn_code: {
                mBinding.freTabPage1.setVisibility(View.GONE);
                mBinding.freTabPage2.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.fre_btn_ip: {
                mBinding.freTabPage2.setVisibility(View.GONE);
                mBinding.freTabPage1.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.fre_btn_exit:{
                getActivity().onBackPressed();
                break;
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press. Accepted and finished, or never accepted, lets
        // it through; accepted but unfinished, as with isConnect true and isComplete false, shows
        // the exit dialog instead.
        if(isConnect&&isComplete){
            return false;
        }else if(isConnect){
            showExitDialog();
            return true;
        }else {
            return false;
        }
    }

    /**
     * 界面销毁监听
     */
    @Override
    public void onDestroy() {
        // stop can throw, so it is caught so that closeServer and super.onDestroy still run.
        try {
            msgServer.stop();
            msgServer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        transportManager.closeServer();
        super.onDestroy();
    }
}
