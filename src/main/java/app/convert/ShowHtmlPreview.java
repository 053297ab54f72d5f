/*
 * Runs on the UI thread to pass a converted HTML file to a PdfConverter built on the fragment's
 * activity. It sets the app's cache folder as the converter's outputDir and attaches a
 * ResultHolderCallback that keeps this object. It then starts loading the file and afterwards
 * installs the web settings and a PdfWebViewClient.
 */
package app.convert;

import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

// Loads the converted HTML file into the web view of a PdfConverter
public class ShowHtmlPreview implements Runnable {
    public final ClipEditor converter;
    public final ClipEditor.ResultCallback callback;
    public final File file;
    public final String outputPath;
    public final Fragment fragment;

    public ShowHtmlPreview(ClipEditor converter, Fragment fragment, File file, String outputPath, ClipEditor.ResultCallback callback) {
        this.converter = converter;
        this.fragment = fragment;
        this.file = file;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // File.toString gives the file's path, so a file at /a/b.html yields file:/a/b.html.
        String htmlUrl = "file:" + file;
        File dir = converter.context.getCacheDir();

        // Hands this preview, with its callback and outputPath, on to the print callback
        PdfConverter.Callback pdfCallback = new ResultHolderCallback(this);

        PdfConverter pdfConverter = new PdfConverter(activity);
        pdfConverter.outputDir = dir;
        pdfConverter.callback = pdfCallback;
        pdfConverter.webView.loadUrl(htmlUrl);
        WebSettings settings = pdfConverter.webView.getSettings();
        // File access stays on for the page itself, while scripts in file-URL pages may not read
        // other file URLs or content from other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        pdfConverter.webView.setWebViewClient(new PdfWebViewClient(pdfConverter));
    }

    /**
     * The PdfConverter callback that print.output.PrintLayoutCallback reads the preview from.
     */
    public static class ResultHolderCallback implements PdfConverter.Callback {
        public final ShowHtmlPreview preview;

        public ResultHolderCallback(ShowHtmlPreview preview) {
            this.preview = preview;
        }
    }
}
