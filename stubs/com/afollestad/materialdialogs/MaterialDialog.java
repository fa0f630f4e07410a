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

    private final d builder;

    MaterialDialog(d builder) {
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
            l callback = which == DialogButton.POSITIVE ? builder.onPositive : builder.onNegative;
            if (callback != null) callback.a(this, which);
            if (builder.autoDismiss) dismiss();
        });
        return button;
    }

    public View g() {
        return builder.view;
    }

    public static class d {
        final Context context;
        CharSequence title, positiveText, negativeText;
        View view, content;
        boolean autoDismiss = true;
        l onPositive, onNegative;

        public d(Context context) {
            this.context = context;
        }

        public d d(int layoutRes, boolean wrapInScrollView) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            content = view;
            if (wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(view);
                content = scroll;
            }
            return this;
        }

        public d s(CharSequence title) { this.title = title; return this; }
        public d a(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        public d p(CharSequence positiveText) { this.positiveText = positiveText; return this; }
        public d l(CharSequence negativeText) { this.negativeText = negativeText; return this; }
        public d n(l onPositive) { this.onPositive = onPositive; return this; }
        public d m(l onNegative) { this.onNegative = onNegative; return this; }
        public MaterialDialog b() { return new MaterialDialog(this); }
    }

    public interface l {
        void a(MaterialDialog dialog, DialogButton which);
    }
}
