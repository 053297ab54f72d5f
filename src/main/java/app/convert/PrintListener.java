/*
 * A session listener, set by PdfWebViewClient, that keeps the PdfConverter whose page is being
 * written out.
 */
package app.convert;

import print.output.PrintSession;

public class PrintListener implements PrintSession.Listener {

    public final PdfConverter converter;

    public PrintListener(PdfConverter converter) {
        this.converter = converter;
    }
}
