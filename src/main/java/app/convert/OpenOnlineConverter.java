/*
 * Opens an online converter page through an ACTION_VIEW intent, run on the UI thread: format
 * "jpeg" picks the image page and any other format picks the document page. No file is converted
 * here.
 */
package app.convert;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class OpenOnlineConverter implements Runnable {

    public final ClipEditor converter;
    public final Fragment fragment;

    public OpenOnlineConverter(ClipEditor converter, Fragment fragment) {
        this.converter = converter;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String url;
        if (converter.selectedFormat.equals("jpeg")) {
            url = "https://www.addpdf.cn/pdf-to-jpg";
        } else {
            url = "https://www.addpdf.cn/pdf-to-word";
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
    }
}
