// Stand-in for the material dialogs library's MaterialDialog: title, custom view, two buttons.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.DialogButton;

public class MaterialDialog extends Dialog {

    private final Builder builder;

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            root.addView(title);
        }
        root.addView(builder.content);
        // Both buttons always get the platform ids button1 and button2, whatever text they have;
        // the library gives its buttons its own ids, such as md_buttonDefaultPositive.
        root.addView(button(android.R.id.button1, builder.positiveText, DialogButton.POSITIVE));
        root.addView(button(android.R.id.button2, builder.negativeText, DialogButton.NEGATIVE));
        setContentView(root);
    }

    private Button button(int id, CharSequence text, DialogButton which) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // read now: the activity sets the callbacks after build()
            SingleButtonCallback callback = which == DialogButton.POSITIVE ? builder.onPositive : builder.onNegative;
            if (callback != null) callback.onClick(this, which);
            if (builder.autoDismiss) dismiss();
        });
        return button;
    }

    public View getCustomView() {
        return builder.view;
    }

    public static class Builder {
        final Context context;
        CharSequence title, positiveText, negativeText;
        View view, content;
        boolean autoDismiss = true;
        SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            content = view;
            if (wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(view);
                content = scroll;
            }
            return this;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }
        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        public Builder positiveText(CharSequence positiveText) { this.positiveText = positiveText; return this; }
        public Builder negativeText(CharSequence negativeText) { this.negativeText = negativeText; return this; }
        public Builder onPositive(SingleButtonCallback onPositive) { this.onPositive = onPositive; return this; }
        public Builder onNegative(SingleButtonCallback onNegative) { this.onNegative = onNegative; return this; }
        public MaterialDialog build() { return new MaterialDialog(this); }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogButton which);
    }
}
