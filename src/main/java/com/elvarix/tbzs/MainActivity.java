package com.elvarix.tbzs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvarix.tbzs.fragment.RecordFragment;
import com.elvarix.tbzs.fragment.TransportFragment;
import com.elvarix.tbzs.fragment.UserFragment;
import com.elvarix.tbzs.wxpay.utils.VipCheckUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The start screen: three tabs (transport, records, user) over one container. All three
 * fragments are added at start, so each has its view and hears EventBus; a tab shows its own.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String[] TAGS = {"transport", "record", "user"};
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.main_tab_transport),
                findViewById(R.id.main_tab_record), findViewById(R.id.main_tab_user)};
        fragments = new Fragment[3];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            // After a restore the fragment manager already holds them.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new TransportFragment() : i == 1 ? new RecordFragment() : new UserFragment();
                transaction.add(R.id.main_container, fragments[i], TAGS[i]);
            }
            tabs[i].setOnClickListener(this);
        }
        transaction.commitNow();
        showTab(0);
        VipCheckUtil.checkoverdue(this);
    }

    /**
     * The fragments create their views (and register on EventBus) in onStart, so "isvip" is
     * posted after it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (MainApp.ISVIP) {
            EventBus.getDefault().post("isvip");
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#555555"));
        }
        transaction.commitNow();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 3; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }
}
