/*
 * Holds the settings for rendering a web page to a PDF: the WebView, the output directory and file
 * name, and the print resolution, margins and paper size. PdfWebViewClient reads these when the
 * page finishes loading.
 */
package app.convert;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.webkit.WebView;

import java.io.File;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PdfConverter {

    public WebView webView;
    public Callback callback;

    public File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/HTML2PDF/");
    public String fileName = "untitled.pdf";

    /**
     * Print resolution in dots per inch, for each axis.
     */
    public int dpiX = 600, dpiY = 600;
    public PrintAttributes.Margins margins = PrintAttributes.Margins.NO_MARGINS;
    public PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.NA_LETTER;

    public interface Callback {
    }

    public PdfConverter(Context context) {
        webView = new WebView(context);
    }

}
