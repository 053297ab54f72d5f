// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter (iText is not used here: AGPL). Written for
// the app's txt-to-pdf route; getInstance hands the document and stream on to OpenPDF's PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {

    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
    }
}
