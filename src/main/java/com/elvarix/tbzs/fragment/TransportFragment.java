/*
 * Hosts the send, receive and manual buttons, each opening AssistActivity with an index extra.
 * Send and receive are allowed only when the storage and contacts flags in MainApp are both true;
 * otherwise a dialog explains the need and offers to request what is missing. Storage is asked
 * first, and contactsAfterStorage makes the contacts request wait until the storage result comes
 * back. That result arrives in onRequestPermissionsResult on API 29 and below, or in
 * onActivityResult from the all-files settings screen on newer levels, both under request code
 * 1024, while contacts use 1028. An EventBus subscription, live from onCreateView to
 * onDestroyView, hides the ad container when an "isvip" string event arrives.
 */
package com.elvarix.tbzs.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.adorkable.iosdialog.IosAlertDialog;
import com.hhw.da.core.DaStar;
import com.elvarix.permissiondialog.PermissionDialog;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;
import com.elvarix.tbzs.databinding.FragmentTransportBinding;
import com.elvarix.tbzs.utils.UserSettingUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransportFragment extends Fragment implements View.OnClickListener {
    private FragmentTransportBinding mBinding;
    /**
     * Set when the dialog's handler starts a storage request, so that contacts are requested from
     * the storage result callback rather than at the same moment; each storage result clears it.
     */
    private boolean contactsAfterStorage;
    /**
     * Holds the most recent explanation dialog so that onRequestPermissionsResult can dismiss it;
     * each showPermissionDialog call replaces it.
     */
    private PermissionDialog permissionDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentTransportBinding.inflate(inflater, container, false);
        initView();
        // Registered here and unregistered in onDestroyView, so events are handled only while
        // mBinding holds the current view.
        EventBus.getDefault().register(this);
        // Loads a banner ad into the layout container named by the last argument; the "isvip"
        // event later hides that same container.
        DaStar.get().getDaBlsAd(getActivity(), "hight", 90, "containerid", "FL_trrt");
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.ftrBtnSend.setOnClickListener(this);
        mBinding.ftrBtnReceive.setOnClickListener(this);
        mBinding.ftrBtnManual.setOnClickListener(this);
    }

    //获取存储权限
    private void getStoragePermission() {
        // API 29 and below use the runtime READ/WRITE_EXTERNAL_STORAGE grant; newer levels open
        // the all-files access settings page for this package, and its result returns through
        // onActivityResult with the same code 1024.
        if (Build.VERSION.SDK_INT <= 29) {
            showPermissionDialog("存储权限使用说明", "用于读取和写入媒体文件");
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // One missing permission is enough to request both together; if both are already
            // granted, the loop ends without making a request.
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this.getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 1024);
                    return;
                }
            }
        }else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 1024);
        }
    }

    //获取是否授权通讯录读取权限
    private void getContactPermission() {
        // 检查权限
        String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        // The explanation dialog is shown only when a request is actually made, right before it,
        // and onRequestPermissionsResult dismisses it under code 1028.
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                // 不具有权限
                showPermissionDialog("通讯录权限使用说明", "用于读取和写入传输的联系人信息");
                requestPermissions(permissions, 1028);
                return;
            }
        }
    }

    /**
     * Builds a new dialog on every call and keeps only the latest reference in permissionDialog.
     */
    private void showPermissionDialog(String title, String hint) {
        permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setTitle(title).setHint(hint).show();
    }

    private void showUnauthorizedDialog() {

        IosAlertDialog mDialog = new IosAlertDialog(getActivity());
        mDialog.init();
        mDialog.setTitle("应用未授权");
        mDialog.setMsg(false, "应用使用该功能需要获取存储、电话权限\n\n①" + " 存储权限使用说明：\n该功能需要访问您的存储权限，允许后可读取、保存文件，用于传输文件和接收文件。\n②" + " 通讯录权限使用说明：\n读取手机通讯录，并且连接。\n\n是否授予应用存储、电话权限?");
        mDialog.setNegativeButton("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is handled first. When a storage request starts, contactsAfterStorage
                // turns true, which skips the contacts block below; contacts are then requested
                // from the storage result callback. The saved storage state is set to false before
                // requesting, and checkPermissions reads that state on later clicks.
                if (!MainApp.permission_file) {//存储权限
                    if (checkPermissions(0)) {
                        contactsAfterStorage = true;
                        UserSettingUtil.setStorageState(getActivity(), false);
                        getStoragePermission();
                    }
                }
                // Runs in this same click only when no storage request was started, for example
                // when storage is already granted or checkPermissions(0) returned false.
                if (!MainApp.permission_contact && !contactsAfterStorage) {//通讯录权限
                    if (checkPermissions(1)) {
                        UserSettingUtil.setContactsState(getActivity(), false);
                        getContactPermission();
                    }
                }
            }
        });
        mDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDialog.show();
    }
    /**
     * Returns false and shows a toast when the saved state is false and the system reports that no
     * rationale should be shown, which the message treats as a permanent denial. Code 0 checks
     * storage, and only on API 29 and below; code 1 checks contacts; any other code returns true.
     * Example: on API 33 with code 0 the SDK test fails, state stays true, and the settings page
     * opens.
     */
    private boolean checkPermissions(int checkCode) {
        boolean state = true;
        switch (checkCode){
            case 0:
                if (!UserSettingUtil.getStorageState(getActivity()) && Build.VERSION.SDK_INT <= 29 && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "您已永久拒绝文件读写权限。请到系统设置手动授予！", Toast.LENGTH_SHORT).show();
                    state = false;
                }
                break;
            case 1:
                if (!UserSettingUtil.getContactsState(getActivity()) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS)) {
                    Toast.makeText(getActivity(), "您已永久拒绝通讯录读写权限。请到系统设置手动授予！", Toast.LENGTH_SHORT).show();
                    state = false;
                }
                break;

        }
        return state;
    }


    @Override
    public void onClick(View v) {
        // Send (index 0) and receive (index 2) need both MainApp flags true and show the
        // unauthorized dialog otherwise; manual (index 4) opens with no check.
        switch (v.getId()) {
            case R.id.ftr_btn_send:
                if (!MainApp.permission_file || !MainApp.permission_contact) {
                    showUnauthorizedDialog();
                    break;
                }
                startActivity(new Intent(getActivity(), AssistActivity.class).putExtra("index", 0));
                break;
            case R.id.ftr_btn_receive:
                if (!MainApp.permission_file || !MainApp.permission_contact) {
                    showUnauthorizedDialog();
                    break;
                }
                startActivity(new Intent(getActivity(), AssistActivity.class).putExtra("index", 2));
                break;
            case R.id.ftr_btn_manual:
                startActivity(new Intent(getActivity(), AssistActivity.class).putExtra("index", 4));
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionsResult", String.valueOf(requestCode));
        // Closes the explanation dialog that was shown just before the request.
        permissionDialog.dismiss();
        switch (requestCode) {
            case 1024://存储权限
                // Only WRITE_EXTERNAL_STORAGE decides the flag; this code sets it only to true,
                // never back to false.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionsResult", "ok");
                    MainApp.permission_file = true;
                }
                // Continues the chain that the unauthorized dialog started, whether or not storage
                // was granted.
                if (contactsAfterStorage)
                    getContactPermission();

                contactsAfterStorage = false;
                break;
            case 1028://联系人权限
                // Only WRITE_CONTACTS decides the flag, even though READ_CONTACTS was requested
                // with it.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("PermissionsResult", "ok");
                    MainApp.permission_contact = true;
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page reports no grant result, so the state is read from
        // Environment.isExternalStorageManager; resultCode is not consulted.
        if (requestCode == 1024 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()){
                MainApp.permission_file = true;
            }
            if (contactsAfterStorage)
                getContactPermission();

            contactsAfterStorage = false;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Other strings are ignored; INVISIBLE keeps the container's space in the layout.
        if(event.equals("isvip")){
            mBinding.FLTrrt.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
