/*
 * Fills two labels from stored account values. On logout it clears the static flags, the stored
 * values and the VIP table, then posts "intvip" on EventBus and closes.
 */
package com.elvarix.tbzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.wxpay.utils.VipCheckUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The account page: nickname and VIP type, and log out, which forgets the account and its VIP
 * state.
 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Empty strings mean no account, shown below as a login prompt and as non-member.
        String nickName = SPUtil.get(this, "NICKNAME", "").toString();
        String vipType = SPUtil.get(this, "VIPTYPE", "").toString();
        ((TextView) findViewById(R.id.acc_txt_nickname)).setText(nickName.isEmpty() ? "请先登录" : nickName);
        ((TextView) findViewById(R.id.acc_txt_viptype)).setText(vipType.isEmpty() ? "非会员" : vipType);
        // This is the only click listener the activity sets, so onClick does not check which view
        // was tapped.
        findViewById(R.id.acc_btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both static flags change before the post, so subscribers that read MainApp already see
        // the logged-out state.
        MainApp.ISLOGOUT = true;
        MainApp.ISVIP = false;
        SPUtil.put(this, "NICKNAME", "");
        SPUtil.put(this, "HEARDERIMAGE", "");
        SPUtil.put(this, "VIPTYPE", "");
        SPUtil.put(this, "ISVIP", false);
        VipCheckUtil.deleteTable(this);
        EventBus.getDefault().post("intvip");
        finish();
    }
}
