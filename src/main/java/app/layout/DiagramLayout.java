/*
 * Holds the document context it belongs to, plus one static name table built from a single layout
 * URN.
 */
package app.layout;

import app.codec2.NameTable;

public final class DiagramLayout
{
    public static final NameTable layoutUri = new NameTable("urn:microsoft.com/office/officeart/2005/8/layout/list1");

    public DocumentContext owner;

    public DiagramLayout(DocumentContext owner)
    {
        this.owner = owner;
    }
}
