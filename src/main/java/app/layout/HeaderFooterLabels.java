/*
 * Holds an OdtDocumentWriter and derives a header or footer element name from a cell's centering
 * and its position.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class HeaderFooterLabels
{

    public OdtDocumentWriter document;

    public HeaderFooterLabels(OdtDocumentWriter document)
    {
        this.document = document;
    }

    public static String headerFooterLabel(AlignedCell cell)
    {
        String alignment = "style:header";
        if (!cell.isCentered())
        {
            alignment = "style:footer";
        }
        int position = cell.getAlignment();
        // Positions 0 and 2 add a "-left" suffix; for example, a non-centered cell at position 2
        // gives "style:footer-left", and position 1 keeps the bare name.
        return position == 0 || position == 2 ? StringUtils2.format("{0}-left", alignment) : alignment;
    }

}
