/*
 * Picks a fragment from the launch intent and places it in one container, replacing any earlier
 * one. Later navigation and results go through whichever fragment is in the container. The
 * selector gets this activity as its callback so it can switch to sending. Back presses go first
 * to a fragment that implements FragmentBackHandler, and a scan result is parsed as JSON and
 * passed on to the send fragment.
 */
package com.elvarix.tbzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvarix.tbzs.R;
import com.elvarix.tbzs.fragment.ManageFragment;
import com.elvarix.tbzs.fragment.ManualFragment;
import com.elvarix.tbzs.fragment.ReceiveFragment;
import com.elvarix.tbzs.fragment.SelectorFragment;
import com.elvarix.tbzs.fragment.SendFragment;
import com.elvarix.tbzs.listener.FragmentEventListener;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one screen by the extra "index": 0 selector, 1 send, 2 receive, 3 records of the extra
 * "type", 4 manual. The screen stays on until a fragment clears the flag.
 */
public class AssistActivity extends AppCompatActivity implements FragmentEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Fragment fragment;
        switch (getIntent().getIntExtra("index", 0)) {
            case 1:
                fragment = new SendFragment();
                break;
            case 2:
                fragment = new ReceiveFragment();
                break;
            case 3:
                ManageFragment manageFragment = new ManageFragment();
                // The records type comes from a second extra and is 0 when that extra is absent.
                manageFragment.setMagType(getIntent().getIntExtra("type", 0));
                fragment = manageFragment;
                break;
            case 4:
                fragment = new ManualFragment();
                break;
            // Any index other than 1 to 4, including a missing extra, shows the selector.
            default:
                SelectorFragment selectorFragment = new SelectorFragment();
                selectorFragment.setCallback(this);
                fragment = selectorFragment;
                break;
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // commit is asynchronous and nothing is added to the back stack, so currentFragment can
        // return the old fragment until the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.assist_container, fragment).commit();
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.assist_container);
    }

    /**
     * Index 1 moves from the selector to the send screen.
     */
    @Override
    public void onToFragment(int index) {
        if (index == 1) {
            showFragment(new SendFragment());
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = currentFragment();
        // A fragment that handles back and returns true consumes the press; otherwise it falls
        // through to the default behaviour.
        if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A scanned receiver code is {"tag":355462,"ip":...}; its IP goes to the send screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the result did not come from a zxing scan, so it goes to the default
        // handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Null contents mean the scanner was left without reading a code.
        if (result.getContents() == null) {
            Toast.makeText(this, "已取消扫描", Toast.LENGTH_SHORT).show();
            return;
        }
        Fragment fragment = currentFragment();
        try {
            JSONObject object = new JSONObject(result.getContents());
            // A connection starts only when the tag matches and the send screen is current. A
            // wrong tag, another fragment, a missing key or text that is not JSON all end at the
            // toast below.
            if (object.getInt("tag") == 355462 && fragment instanceof SendFragment) {
                ((SendFragment) fragment).startConnect(object.getString("ip"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
    }
}
