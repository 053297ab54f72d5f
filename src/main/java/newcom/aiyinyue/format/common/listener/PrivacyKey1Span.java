package newcom.aiyinyue.format.common.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The terms-of-use words of the privacy tips: a click opens the terms. The colour that the
 * activity gives the words stays.
 */
public class PrivacyKey1Span extends ClickableSpan {
    public final FileListActivity activity;

    public PrivacyKey1Span(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent().setClassName(activity,
                "newcom.aiyinyue.format.files.privacyview.TermsActivity"));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
