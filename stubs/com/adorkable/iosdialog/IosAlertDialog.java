/*
 * Stand-in for the iOS-style alert dialog library (not served by Maven Central): a Dialog made in
 * code with a title, a message and two buttons; each button runs its listener and closes it.
 */
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An alert with a title, a message and a negative (left) and positive (right) button. */
public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private Button negative;
    private Button positive;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog and its views; call before the setters. Buttons stay hidden until set. */
    public IosAlertDialog init() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        msg = new TextView(context);
        msg.setTextColor(Color.DKGRAY);
        msg.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        negative = button(buttons);
        positive = button(buttons);
        root.addView(title);
        root.addView(msg);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    private Button button(LinearLayout row) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        button.setTextColor(Color.parseColor("#007aff"));
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public IosAlertDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** Sets the message; centred when center is true, else aligned to the start for long text. */
    public IosAlertDialog setMsg(boolean center, String text) {
        msg.setGravity(center ? Gravity.CENTER : Gravity.START);
        msg.setText(text);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(negative, text, listener);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(positive, text, listener);
        return this;
    }

    /** Shows the button with the text; a tap runs the listener (if any) and closes the dialog. */
    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /** Whether back and a tap outside close the dialog. */
    public IosAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
