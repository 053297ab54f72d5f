// Stand-in for iText 5's com.itextpdf.text.Paragraph (iText is not used here: AGPL). Written for the
// app's txt-to-pdf route; the text and setAlignment(int) are OpenPDF's com.lowagie.text.Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {

    public Paragraph(String string) {
        super(string);
    }
}
