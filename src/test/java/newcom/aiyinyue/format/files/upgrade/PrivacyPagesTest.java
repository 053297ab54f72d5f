package newcom.aiyinyue.format.files.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telnevan.formatsfactory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import newcom.aiyinyue.format.common.listener.PrivacyKey2Span;
import newcom.aiyinyue.format.files.filelist.FileListActivity;
import newcom.aiyinyue.format.files.privacyview.PrivacyPolicyActivity;

/** The privacy dialog's key words open the pages that show the texts. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {

    @Test
    public void thePrivacyKeyOpensThePolicyPage() {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (span instanceof PrivacyKey2Span) {
                span.onClick(tips);
            }
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        TextView shown = page.findViewById(R.id.privacy_page_text);
        assertEquals(page.getString(R.string.privacy_page_policy), shown.getText().toString());
    }
}
