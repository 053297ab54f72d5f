package newcom.aiyinyue.format.common.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The privacy-policy words of the privacy tips: a click opens the privacy policy. The colour that the
 * activity gives the words stays.
 */
public class PrivacyKey2Span extends ClickableSpan {
    public final FileListActivity activity;

    public PrivacyKey2Span(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent().setClassName(activity,
                "newcom.aiyinyue.format.files.privacyview.PrivacyPolicyActivity"));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
