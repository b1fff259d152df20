/*
 * Fills the title and the body from resources, choosing both from one flag so they always match.
 */
package com.elvarix.tbzs.privacyview;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvarix.tbzs.R;

/**
 * Shows the privacy policy (extra "type" = "Privacy") or the terms of use ("Term").
 */
public class TermActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        // Calling equals on the literal tolerates a missing extra; any value other than exactly
        // "Privacy", or none, shows the terms.
        boolean privacy = "Privacy".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.term_txt_title)).setText(privacy ? "隐私政策" : "用户协议");
        ((TextView) findViewById(R.id.term_txt_content)).setText(privacy ? R.string.privacy_text : R.string.term_text);
    }
}
