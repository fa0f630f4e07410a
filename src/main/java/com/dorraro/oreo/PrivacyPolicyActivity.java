/*
 * Shows the privacy policy string resource as the whole screen, using one plain TextView built in
 * code with no layout file.
 */
package com.dorraro.oreo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.privacy_policy_text);
        setContentView(policy);
    }
}
