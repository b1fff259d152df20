package com.elvarix.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small centred dialog with an icon and a line of text. While loading, a given icon spins;
 * setLoadStatu swaps it for a success or failure mark and closes the dialog after a delay.
 * The views are built in code, so the library needs no resources.
 */
public class LoadingDialog {
    private static final int COLOR_SUCCESS = 0xFF48C774;
    private static final int COLOR_FAILURE = 0xFFFF4848;

    private final Dialog dialog;
    private final ImageView icon;
    private final TextView label;
    private final int iconSize;

    /**
     * @param text       text under the icon; empty hides it
     * @param iconRes    drawable that spins while loading; 0 shows no icon until setLoadStatu
     * @param cancelable whether back closes the dialog
     */
    public LoadingDialog(Context context, String text, int iconRes, boolean cancelable) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        iconSize = (int) (40 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        icon = new ImageView(context);
        root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, padding / 2, 0, 0);
        root.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setText(text);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            RotateAnimation spin = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            icon.startAnimation(spin);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stops the spinning, shows a green (success) or red (failure) mark with the text, and
     * dismisses the dialog after delayMillis.
     */
    public void setLoadStatu(boolean success, int delayMillis, String text) {
        icon.clearAnimation();
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(success ? COLOR_SUCCESS : COLOR_FAILURE);
        mark.setSize(iconSize, iconSize);
        icon.setImageDrawable(mark);
        icon.setVisibility(View.VISIBLE);
        setText(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayMillis);
    }

    private void setText(String text) {
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
