// Stand-in for iText 5's com.itextpdf.text.Element (iText is not used here: AGPL). Written for the
// app's txt-to-pdf route; ALIGN_JUSTIFIED is OpenPDF's com.lowagie.text.Element constant.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
