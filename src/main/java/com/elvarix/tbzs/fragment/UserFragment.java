/*
 * Shows the user's profile header and menu rows; each row opens an activity or an info dialog. The
 * nickname and avatar come from Constant when the view is created (login) or from SPUtil values
 * when an "islogin" event arrives. A "--VIP" suffix is added when MainApp.ISVIP, read from the
 * saved "ISVIP" value, is true. Avatars are fetched over HTTP on a background thread and then
 * posted to the UI thread. EventBus events received between onCreateView and onDestroyView also
 * let "isvip" hide the ad container and "intvip" reset the header to the logged-out text.
 */
package com.elvarix.tbzs.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hhw.da.core.DaStar;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AccountActivity;
import com.elvarix.tbzs.activity.InventoryActivity;
import com.elvarix.tbzs.activity.PayActivity;
import com.elvarix.tbzs.databinding.FragmentUserBinding;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.privacyview.TermActivity;
import com.elvarix.tbzs.wxpay.Constant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; the click handler, the event handler and the image loader's UI
     * callback all write views through it.
     */
    FragmentUserBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentUserBinding.inflate(inflater, container, false);
        initView();
        // Fills the header from values already held in Constant; later changes arrive through the
        // events registered on the next line.
        login();
        EventBus.getDefault().register(this);
        // Loads a banner ad into the container named by the last argument; the "isvip" event hides
        // it.
        DaStar.get().getDaBlsAd(getActivity(), "hight", 90, "containerid", "FL_user");
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.LLFeedback.setOnClickListener(this);
        mBinding.LLPrivacy.setOnClickListener(this);
        mBinding.LLTerm.setOnClickListener(this);
        mBinding.LLCon.setOnClickListener(this);
        mBinding.cdVip.setOnClickListener(this);
        mBinding.cdAccount.setOnClickListener(this);
        mBinding.ivHeaderimage.setOnClickListener(this);
        mBinding.tvNickname.setOnClickListener(this);

        mBinding.fusBtnShare.setOnClickListener(this);
        mBinding.fusBtnCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both inventory buttons open the same activity, collect with index 1 and share with index
        // 0; the account card and the nickname share one case.
        switch (view.getId()) {
            case R.id.fus_btn_collect:
                startActivity(new Intent(getActivity(), InventoryActivity.class).putExtra("index", 1));
                break;
            case R.id.fus_btn_share:
                startActivity(new Intent(getActivity(), InventoryActivity.class).putExtra("index", 0));
                break;
            case R.id.LL_con:
                // Neither button does anything beyond closing the dialog, and setCancelable(false)
                // keeps back presses and outside taps from dismissing it.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("联系客服")
                        .setMessage("客服QQ:123456789")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                alertDialog.show();
                break;
            case R.id.LL_feedback:
                // Same fixed-message dialog pattern as the contact entry, with the feedback text.
                AlertDialog feedDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("问题反馈")
                        .setMessage("请发送邮件到 feedback@mail.example")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                feedDialog.show();
                break;
            case R.id.LL_privacy:
                // TermActivity picks its content from the "type" extra, "Privacy" here and "Term"
                // below.
                startActivity(new Intent(getActivity(), TermActivity.class).putExtra("type", "Privacy"));
                break;
            case R.id.LL_term:
                startActivity(new Intent(getActivity(), TermActivity.class).putExtra("type", "Term"));
                break;
            case R.id.cd_account:
            case R.id.tv_nickname:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.cd_vip:
                startActivity(new Intent(getActivity(), PayActivity.class));
                break;

        }
    }

    //EventBus接收到消息会调用该方法
    @Subscribe
    public void onMessageEvent(String event) {
        // Uses the default thread mode, so this runs on the poster's thread. Only the "islogin"
        // branch sends its nickname update through runOnUiThread; the other branches set views
        // directly. The three checks are independent, but any one string matches at most one of
        // them.
        if(event.equals("isvip")){
            mBinding.FLUser.setVisibility(View.GONE);
            // The suffix is added to the saved nickname, which defaults to an empty string when
            // nothing is saved.
            String nickName = SPUtil.get(getActivity(), "NICKNAME", "").toString();
            mBinding.tvNickname.setText(nickName+"--VIP");
        }

        if(event.equals("intvip")){
            // Resets the header to the launcher icon and the sign-in prompt.
            mBinding.ivHeaderimage.setImageResource(R.mipmap.ic_launcher);
            mBinding.tvNickname.setText("请先登录");
        }
        if (event.equals("islogin")) {
            String nickName = SPUtil.get(getActivity(), "NICKNAME", "").toString();
            String headerImage = SPUtil.get(getActivity(), "HEARDERIMAGE", "").toString();
            Log.d("onEventMainThread", nickName + headerImage);
            // Refreshes the shared VIP flag from the saved value, defaulting to false, before
            // choosing the nickname text.
            MainApp.ISVIP = (Boolean) SPUtil.get(getActivity(), "ISVIP", false);
            loadHeaderImage(headerImage);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(MainApp.ISVIP){
                        mBinding.tvNickname.setText(nickName+"--VIP");
                    }else{
                        mBinding.tvNickname.setText(nickName);
                    }
                }
            });
        }

    }

    //已登录
    private void login() {
        // Does nothing after logout, and also nothing unless both HEADER_IMAGE and NICK_NAME are
        // non-empty, so the layout's default header stays.
        if(!MainApp.ISLOGOUT){
            if (!Constant.HEADER_IMAGE.equals("") && !Constant.NICK_NAME.equals("")) {
                loadHeaderImage(Constant.HEADER_IMAGE);
                MainApp.ISVIP = (Boolean) SPUtil.get(getActivity(), "ISVIP", false);
                if(MainApp.ISVIP){
                    mBinding.tvNickname.setText(Constant.NICK_NAME+"--VIP");
                }else{
                    mBinding.tvNickname.setText(Constant.NICK_NAME);
                }
            }
        }

    }

    /**
     * Opens a GET connection on a new thread with a 2-second connect timeout. Only HTTP 200
     * decodes the stream into a Bitmap, which is then posted to the avatar view on the UI thread.
     * Any exception, such as a malformed URL or a network failure, is caught and dropped, so the
     * current image stays.
     */
    private void loadHeaderImage(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imageurl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(2000);
                    if (conn.getResponseCode() == 200) {
                        InputStream input = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        conn.disconnect();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.ivHeaderimage.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so that no events reach this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
