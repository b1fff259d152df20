/*
 * Builds a white rounded panel with a bold title and a grey hint inside a padded frame, and places
 * it in a title-less dialog whose window sits at the top without dimming. setTitle and setHint
 * return the instance so they chain before show. dismiss can be called whether or not the dialog
 * is showing.
 */
package com.elvarix.permissiondialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small panel at the top of the screen that tells why a permission is asked while the system
 * request is up. It is not modal: touches outside it go on to the screen behind. The views are
 * built in code, so the library needs no resources.
 */
public class PermissionDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView hint;

    public PermissionDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, for example 32 px at density 2.0; half of it separates the hint from the
        // title.
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(title);
        hint = new TextView(context);
        hint.setTextColor(Color.DKGRAY);
        hint.setTextSize(14);
        hint.setPadding(0, padding / 2, 0, 0);
        panel.addView(hint);

        FrameLayout root = new FrameLayout(context);
        // No bottom padding: the frame keeps a margin from the top and sides only, and its height
        // wraps the panel.
        root.setPadding(padding, padding, padding, 0);
        root.addView(panel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Outside touches must not close it, because with FLAG_NOT_TOUCH_MODAL below they are
        // meant to reach the screen behind.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            // Set after setContentView so the full width replaces the default dialog width and the
            // panel spans the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without clearing this flag the screen behind would be darkened.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // NOT_TOUCH_MODAL passes touches outside the window on to the window behind;
            // NOT_FOCUSABLE leaves key focus, including back, with that window.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public PermissionDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PermissionDialog setHint(String text) {
        hint.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Skips the call when the dialog was never shown or is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
