/*
 * Turns a loaded page into a PDF. Links load inside the WebView. Once a page finishes, the file is
 * named from its title and the time, and print attributes are built from the converter's settings.
 * Layout of the WebView's print adapter then starts, with a PrintLayoutCallback that receives the
 * session, output directory, name and adapter.
 */
package app.convert;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import print.output.PrintLayoutCallback;
import print.output.PrintSession;

public class PdfWebViewClient extends WebViewClient {

    public final PdfConverter converter;

    public PdfWebViewClient(PdfConverter converter) {
        this.converter = converter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // The name is the page title with '/' and '\' replaced by '_', the current time in
        // milliseconds and .pdf, e.g. "Title_<millis>.pdf".
        converter.fileName = String.valueOf(converter.webView.getTitle()).replace('/', '_').replace('\\', '_')
                + "_" + System.currentTimeMillis() + ".pdf";

        if(converter.webView == null)
            return;

        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(converter.mediaSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", converter.dpiX, converter.dpiY))
                .setMinMargins(converter.margins)
                .build();

        PrintSession session = new PrintSession(attributes);
        session.listener = new PrintListener(converter);

        PrintDocumentAdapter adapter = converter.webView.createPrintDocumentAdapter("1 Document");

        // onLayout is called directly, outside any print job, so the old attributes, cancellation
        // signal and extras are passed as null.
        adapter.onLayout(
                null,
                session.attributes,
                null,
                new PrintLayoutCallback(session, converter.outputDir, converter.fileName, adapter),
                null
        );
    }
}
