package com.elvarix.tbzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.wxpay.utils.VipCheckUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The VIP page: the current VIP state, the VIP types, and a button that asks the pay server for
 * this account's paid orders.
 */
public class PayActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        stateText = findViewById(R.id.pay_txt_state);
        findViewById(R.id.pay_btn_query).setOnClickListener(this);
        showState();
        EventBus.getDefault().register(this);
    }

    private void showState() {
        if (MainApp.ISVIP) {
            stateText.setText("当前身份：" + SPUtil.get(this, "VIPTYPE", ""));
        } else {
            stateText.setText("当前身份：非会员");
        }
    }

    @Override
    public void onClick(View v) {
        WaitDialog.show("正在查询订单...");
        VipCheckUtil.getorder(this);
    }

    /**
     * The order query ends with "isvip", "intvip" or "islogin"; the state is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        showState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
