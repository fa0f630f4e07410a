/*
 * Builds the home screen in code: a single TextView holding the app_name string resource is the
 * whole content view, with no layout file.
 */
package com.dorraro.oreo.category;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorraro.oreo.R;

/**
 * The home screen. The video list is not part of this build, so it shows the app's name.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
    }
}
