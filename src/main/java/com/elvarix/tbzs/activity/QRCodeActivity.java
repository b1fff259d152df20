package com.elvarix.tbzs.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanning screen that SendFragment hands to IntentIntegrator; the capture itself and the
 * result come from zxing-android-embedded's CaptureActivity.
 */
public class QRCodeActivity extends CaptureActivity {
}
