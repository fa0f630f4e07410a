// Stand-in for the showcase library's view: a coloured overlay with a title, labelling its target; a tap removes it.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ShowCaseShape;

public class FancyShowCaseView extends FrameLayout {

    private Runnable dismissListener;

    FancyShowCaseView(Builder builder) {
        super(builder.activity);
        // Throws here when no focusOn view was set, while the library can also show a showcase
        // without one.
        setLabelFor(builder.focusOn.getId());
        setBackgroundColor(builder.backgroundColor);
        TextView title = new TextView(builder.activity);
        title.setText(builder.title);
        title.setGravity(builder.titleGravity);
        addView(title);
        setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) dismissListener.run();
        });
    }

    public void show() {
        ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this);
    }

    public void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class Builder {
        final Activity activity;
        String title;
        int backgroundColor, titleGravity = Gravity.CENTER;
        View focusOn;
        ShowCaseShape shape = ShowCaseShape.CIRCLE; // kept only: no focus shape is drawn

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) { this.title = title; return this; }
        public Builder backgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; return this; }
        public Builder c(int titleGravity) { this.titleGravity = titleGravity; return this; }
        public Builder focusOn(View focusOn) { this.focusOn = focusOn; return this; }
        public Builder focusShape(ShowCaseShape shape) { this.shape = shape; return this; }
        public FancyShowCaseView build() { return new FancyShowCaseView(this); }
    }
}
