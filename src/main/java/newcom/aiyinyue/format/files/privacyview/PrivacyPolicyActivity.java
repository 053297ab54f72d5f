package newcom.aiyinyue.format.files.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telnevan.formatsfactory.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_page);
        setTitle(R.string.opt_privacy);
        ((TextView) findViewById(R.id.privacy_page_text)).setText(R.string.privacy_page_policy);
    }
}
