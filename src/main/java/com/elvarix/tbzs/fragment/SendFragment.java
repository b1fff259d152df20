/*
 * Drives the sending side of a transfer. The user gives the receiver's IP address, either typed in
 * or read from a scanned QR code, and a WebSocket MessageClient on port 1123 asks the receiver for
 * permission to send. When the receiver replies "accept", sendBuff walks the shared checkedId
 * lists one category at a time and hands each non-empty list to TransportManager.sendStream on a
 * background thread. The Handler given to TransportManager handles messages with what 0, 2, 3 and
 * 4 on the main thread, and each what-3 message calls sendBuff again. The flags isConnect and
 * isComplete decide whether Back asks for confirmation before leaving an unfinished transfer.
 */
package com.elvarix.tbzs.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.adorkable.iosdialog.IosAlertDialog;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hhw.da.core.DaStar;
import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.listener.MessageListener;
import com.elvarix.libtransport.manager.TransportManager;
import com.elvarix.libtransport.message.MessageClient;
import com.elvarix.libtransport.utils.DeviceInfoUtil;
import com.elvarix.loadingdialog.LoadingDialog;
import com.elvarix.permissiondialog.PermissionDialog;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.QRCodeActivity;
import com.elvarix.tbzs.databinding.FragmentSendBinding;
import com.elvarix.tbzs.utils.UserSettingUtil;
import com.elvarix.tbzs.view.LoadingView;
import com.ypk.library.interfac.OnTabClickListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFragment extends Fragment implements OnTabClickListener, View.OnClickListener,
        MessageListener, FragmentBackHandler, TextWatcher {

    private FragmentSendBinding mBinding;
    /**
     * countTexts, flagImages and loadViews are filled in the order audio, photo, video, app,
     * contact, so one index picks the same category in all three, in checkedId and in the
     * handler's message payloads.
     */
    private TextView[] countTexts;
    private ImageView[] flagImages;
    private LoadingView[] loadViews;

    private LoadingDialog loadingDialog;

    private MessageClient msgClient;
    private TransportManager transportManager;
    //接受方的IP地址
    private String ipAddress;
    private Handler handler;
    /**
     * Set true only in onConnectSuccess and never reset here, so once a socket has opened, Back is
     * checked against isComplete.
     */
    private boolean isConnect;
    /**
     * Set on success, failure or rejection so that Back leaves without the exit confirmation.
     */
    private boolean isComplete;
    /**
     * Guards handler case 0 so that switching to the task view and starting the looping animation
     * happen only once.
     */
    private boolean isSend;

    /**
     * Index of the next category sendBuff will look at; it starts at 0 and only increases.
     */
    private int listCount;
    /**
     * Replaced in onCreateView by a reference to TransportApp.checkedId, so the selections made
     * elsewhere are read directly rather than copied.
     */
    private ArrayList<ArrayList<Integer>> checkedId = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSendBinding.inflate(inflater,container,false);

        countTexts = new TextView[]{mBinding.fseAudioCount,mBinding.fsePhotoCount,
                mBinding.fseVideoCount,mBinding.fseAppCount,mBinding.fseContactCount};
        flagImages = new ImageView[]{mBinding.fseTagAudio,mBinding.fseTagPhoto,
                mBinding.fseTagVideo,mBinding.fseTagApp,mBinding.fseTagContact};
        loadViews = new LoadingView[]{mBinding.fseLoadView1,mBinding.fseLoadView2,
                mBinding.fseLoadView3,mBinding.fseLoadView4,mBinding.fseLoadView5};

        checkedId = TransportApp.checkedId;
        // The handler must exist before TransportManager is built, because it is passed into its
        // constructor.
        startHandler();
        transportManager = new TransportManager(getActivity(), handler, 4567);

        initView();

        DaStar.get().getDaBlsAd(getActivity(),"hight",90,"containerid","FL_send");
        return mBinding.getRoot();
    }

    private void initView() {
        List<String> tabString = new ArrayList<>();
        tabString.add("IP地址连接");
        tabString.add("二维码连接");
        mBinding.fseTabLayout.setTabTextList(tabString);
        mBinding.fseTabLayout.addTabSelectedListener(this);

        mBinding.fseBtnConnect.setOnClickListener(this);
        mBinding.fseBtnScan.setOnClickListener(this);
        mBinding.fseBtnExit.setOnClickListener(this);
        mBinding.fseIpEdit.addTextChangedListener(this);
    }

    /**
     * Lottie treats a repeat count of 0 as a single play, which is used for the success and
     * failure animations, while 9999 keeps the sending animation looping.
     */
    private void playLottie(int rawRes, int repeat) {
        mBinding.fseLottieView.setAnimation(rawRes);
        mBinding.fseLottieView.setRepeatCount(repeat);
        mBinding.fseLottieView.playAnimation();
    }

    /**
     * Kept in loadingDialog so that onClientMessage can later dismiss it on "accept" or turn it
     * into a rejection status.
     */
    private void showLoadingDialog() {
        if(getActivity()!=null){
            loadingDialog = new LoadingDialog(getActivity(),"等待确认",R.drawable.ic_areo_loading,true);
            loadingDialog.show();
        }
    }

    /**
     * Shows a fresh dialog that goes straight to a success or failure state with the given text
     * for delayMillis, replacing the reference in loadingDialog.
     */
    private void showStateDialog(boolean isSuccess, int delayMillis, final String text) {
        if(getActivity()!=null) {
            loadingDialog = new LoadingDialog(getActivity(), "", 0, true);
            loadingDialog.show();
            loadingDialog.setLoadStatu(isSuccess, delayMillis, text);
        }
    }

    /**
     * Shows the camera explanation and a confirm dialog together. The negative button, labelled
     * "confirm", closes the explanation and starts scanning; the positive button, labelled
     * "cancel", only closes the explanation.
     */
    private void showHintDialog() {
        final PermissionDialog permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setTitle("相机权限说明")
                .setHint("调用手机相机扫描传输二维码")
                .show();

        final IosAlertDialog alertDialog = new IosAlertDialog(getActivity());
        alertDialog.init();
        alertDialog.setTitle("应用未授权");
        alertDialog.setMsg(true, "应用使用该功能需要获取相机权限\n" +
                "用于开启手机相机进行二维码扫描，连接传输资料\n\n是否授予应用相机权限?");
        alertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                startScanCode();
            }
        });
        alertDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Because the integrator is built on the hosting activity, the scan result is delivered to
     * that activity rather than to this fragment.
     */
    private void startScanCode() {
        new IntentIntegrator(getActivity())
                .setCaptureActivity(QRCodeActivity.class) // 使用自定义的扫码界面
                .setDesiredBarcodeFormats("QR_CODE") //格式为 QR二维码
                .setPrompt("请将二维码置于取景框内扫描")//底部的提示文字
                .setCameraId(0)//使用的摄像头
                .setBeepEnabled(false)//关闭扫描成功的音频提示
                .setBarcodeImageEnabled(true)
                .initiateScan();//启动
    }

    private void startHandler() {
        // The Handler binds to the looper of the thread that builds it, here the main thread from
        // onCreateView, so the cases below may touch views.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0: //连接成功，切换到传输界面
                        if(!isSend) {
                            mBinding.fseConnectGroup.setVisibility(View.GONE);
                            mBinding.fseTaskGroup.setVisibility(View.VISIBLE);

                            playLottie(R.raw.send_1, 9999);
                            isSend = true;
                        }
                        break;
                    case 2: //发送文件数量提示
                        // infos[0] is the category index and infos[1] the zero-based file index,
                        // so {1, 2} with five selected photos shows "3/5".
                        int[] infos = (int[]) msg.obj;
                        countTexts[infos[0]].setText((infos[1] + 1) + "/" +
                                checkedId.get(infos[0]).size());
                        break;
                    case 3: //该文件发送完成
                        // The payload is a boxed Integer category index; casting to int unboxes
                        // it.
                        int index = (int) msg.obj;
                        loadViews[index].stop();
                        loadViews[index].setVisibility(View.GONE);
                        flagImages[index].setImageResource(R.drawable.ic_options_correct);
                        flagImages[index].setVisibility(View.VISIBLE);

                        // Starts the next non-empty category, or finishes the transfer when none
                        // is left.
                        sendBuff();
                        break;
                    case 4: //发送失败
                        // Index of the category whose transfer failed, used to mark its row as
                        // incorrect.
                        int err = (int) msg.obj;

                        mBinding.fseStateHint.setTextColor(Color.parseColor("#ff4848"));
                        mBinding.fseStateHint.setText("发生错误，传输已终止");
                        mBinding.fseBtnHint.setText("返回首页");

                        loadViews[err].stop();
                        loadViews[err].setVisibility(View.GONE);
                        flagImages[err].setImageResource(R.drawable.ic_options_incorrect);
                        flagImages[err].setVisibility(View.VISIBLE);

                        playLottie(R.raw.failed, 0);
                        showStateDialog(false, 2000, "发送失败");
                        Log.e("send", "发生错误");
                        isComplete = true;
                        break;
                }
            }
        };
    }

    /**
     * @param ip 对方的IP地址
     */
    public void startConnect(String ip) {
        // Public entry point for a connection, whether the address was typed or scanned. ipAddress
        // is kept because sendBuff and sendCompleteTag reuse it later.
        ipAddress = ip;
        sendAccessRequest();
    }

    private void sendAccessRequest() {
        String address = "ws://" + ipAddress + ":1123";
        Log.e("address", address);
        // URI.create throws IllegalArgumentException if the assembled address is not a valid URI.
        final URI uri = URI.create(address);
        // Closes any earlier client so that a retry does not leave the old socket open.
        if (msgClient != null) {
            msgClient.close();
        }
        msgClient = new MessageClient(uri);
        msgClient.setCallback(this);
        showLoadingDialog();

        // connectBlocking waits for the handshake, so it runs off the main thread; the outcome
        // arrives through onConnectSuccess.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    msgClient.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showExitDialog() {
        IosAlertDialog alertDialog = new IosAlertDialog(getActivity());
        alertDialog.init();
        alertDialog.setTitle("提示");
        alertDialog.setMsg(true, "\n传输未完成，确定要结束本次传输吗？\n");
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    // The peer is sent code 203258 before the activity is finished.
                    object.put("code",203258);
                    msgClient.send(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        });
        alertDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }

    /**
     * Starts at most one category per call. For example, with list sizes [0, 3, 0, 0, 2] and
     * listCount 0, the first call skips 0, starts 1 and leaves listCount at 2. The next call skips
     * 2 and 3, starts 4 and leaves 5. The call after that finds no list left and finishes the
     * transfer. Null and empty lists are skipped.
     */
    private void sendBuff() {
        while (listCount < checkedId.size()) {
            if (checkedId.get(listCount) != null && checkedId.get(listCount).size() > 0) {
                flagImages[listCount].setImageResource(0);
                loadViews[listCount].start();
                loadViews[listCount].setVisibility(View.VISIBLE);
                startSend(listCount,checkedId.get(listCount), ipAddress);
                break;
            }
            listCount++;
        }
        // Also reached on the very first call when every list is empty, so a transfer with nothing
        // selected completes at once.
        if (listCount >= checkedId.size()) {
            // Tells the receiver at ipAddress that all categories have been sent.
            transportManager.sendCompleteTag(ipAddress);
            mBinding.fseStateHint.setTextColor(Color.parseColor("#48ff6a"));
            mBinding.fseStateHint.setText("资料已全部发送");
            mBinding.fseBtnHint.setText("返回首页");

            playLottie(R.raw.success, 0);
            showStateDialog(true, 2000, "发送完成");
            Log.e("send", "资料已全部发送");
            isComplete = true;
            UserSettingUtil.setFirstTransport(getActivity(),false);
            // Lets the screen turn off again once nothing more is being sent.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            DaStar.get().getDaCpAd(getActivity());
        }
        // Runs even after the break above, which left listCount on the category just started, so
        // the next call begins with the following category.
        listCount++;
    }

    /**
     * Keeps sendStream off the main thread. Progress and the end of each category come back only
     * through the handler.
     */
    private void startSend(final int index, final ArrayList<Integer> positions,final String ipAddress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                transportManager.sendStream(index,positions,ipAddress);
            }
        }).start();
    }

    /**
     * tab 栏选择监听
     * @param position 位置
     */
    @Override
    public void tabSelectedListener(int position) {
        // Positions follow the order of the tab labels added in initView: 0 is IP entry and 1 is
        // QR scanning.
        switch (position) {
            case 0:
                mBinding.fseTabPage2.setVisibility(View.GONE);
                mBinding.fseTabPage1.setVisibility(View.VISIBLE);
                break;
            case 1:
                mBinding.fseTabPage1.setVisibility(View.GONE);
                mBinding.fseTabPage2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fse_btn_connect:
                String ip = mBinding.fseIpEdit.getText().toString();
                // Checking for emptiness first gives a separate hint for an empty field before the
                // format check runs.
                if(!ip.isEmpty()){
                    if(DeviceInfoUtil.isIPAddress(ip)){
                        startConnect(ip);
                    }else{
                        mBinding.fseEditHint.setText("IP地址不合法");
                    }
                }else{
                    mBinding.fseEditHint.setText("IP地址不能为空");
                }
                break;
            case R.id.fse_btn_scan:
                // The permission_camera flag is refreshed in onResume; without it, the explanation
                // dialogs are shown before scanning.
                if(MainApp.permission_camera){
                    startScanCode();
                }else{
                    showHintDialog();
                }
                break;
            case R.id.fse_btn_exit:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clears any validation hint as soon as the user edits the address.
        mBinding.fseEditHint.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onServerMessage(String msgServer, Collection<WebSocket> conns) { }

    @Override
    public void onConnectSuccess(WebSocket conn) {
        // Marks the session connected so that Back starts to prompt. It then sends code 203257
        // with the device name, and the peer's reply arrives in onClientMessage.
        isConnect = true;
        JSONObject object = new JSONObject();
        try {
            object.put("code",203257);
            object.put("name",TransportApp.deviceName);
            msgClient.send(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketClosed(WebSocket conn) { }

    @Override
    public void onClientMessage(final String message) {
        Log.e("ClientMessage", message);
        // Replies are handled on the UI thread because they touch the dialog and views. When the
        // fragment is detached, they are dropped.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(message.equals("accept")){
                        //对方同意接收
                        Log.e("msgClient","对方同意接收");
                        // loadingDialog is the waiting dialog opened by sendAccessRequest.
                        loadingDialog.dismiss();
                        // The first sendBuff call starts the first non-empty category; later calls
                        // come from handler case 3.
                        sendBuff();
                    }else if(message.equals("reject")){
                        //对方拒绝接收
                        loadingDialog.setLoadStatu(false, 2000, "对方已拒绝");
                        isComplete = true;
                    }
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        if(isConnect){
            if(isComplete){
                return false;
            }else{
                showExitDialog();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only ever sets the flag to true here, so a permission revoked later is not reflected by
        // this flag.
        int permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        if(permission == PackageManager.PERMISSION_GRANTED){
            MainApp.permission_camera = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closeBlocking waits for the close handshake; msgClient is set to null only if the close
        // was not interrupted.
        if(msgClient!=null&&msgClient.isOpen()){
            try {
                msgClient.closeBlocking();
                msgClient = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
