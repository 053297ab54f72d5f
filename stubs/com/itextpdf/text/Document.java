// Stand-in for iText 5's com.itextpdf.text.Document (iText is not used here: AGPL). Written for the
// app's txt-to-pdf route; open(), add(...) and close() are OpenPDF's com.lowagie.text.Document.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
