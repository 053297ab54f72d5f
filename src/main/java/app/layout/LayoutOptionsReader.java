/*
 * Reads color list options from the XML element the reader is positioned on and returns them as a
 * PaletteSet: two enumerated attributes plus a list of child color choices. The attribute reader
 * is taken from the context when this object is built, so the context's current reader must
 * already be set at that point.
 */
package app.layout;

import app.codec2.NameTable;

import java.util.ArrayList;

public final class LayoutOptionsReader extends XmlReaderBase
{
    public DocxContext context;

    public ParseState resolver;

    public LayoutOptionsReader(DocxContext context, ParseState resolver)
    {
        this.context = context;
        reader = context.currentReader;
        this.resolver = resolver;
    }

    public AttributeReader reader;

    // Reads the "meth" and "hueDir" attributes and the child fill entries of the current element.
    public final PaletteSet readOptions()
    {
        String tagName = reader.getLocalName();

        PaletteSet entry = new PaletteSet();

        // A missing meth attribute defaults to span, and the parsed value goes into maxSize, with
        // 2 as the parse fallback.
        String meth = reader.getAttribute("meth", "span");
        entry.maxSize = ColorModeEnum.cycleModes.parse(meth, 2);

        // A missing hueDir attribute defaults to cw, and the parsed value goes into minSize, with
        // 1 as the parse fallback.
        String dir = reader.getAttribute("hueDir", "cw");
        entry.minSize = ColorModeEnum.rotationDirections.parse(dir, 1);

        ArrayList<FillTransform> children = new ArrayList<>();
        // Child elements are read until the element named by tagName ends. Choices that the parser
        // returns as null are dropped, so the array can be shorter than the number of children.
        while (reader.moveToNextChild(tagName))
        {
            FillTransform node = FillReader2.parseColorChoice(reader, resolver);
            if (node != null)
                children.add(node);
        }
        entry.entries = children.toArray(new FillTransform[0]);

        return entry;
    }

    /**
     * Eleven local element names held in a static table.
     */
    public static final NameTable knownTags;

    static
    {
        knownTags = new NameTable("title", "desc", "catLst", "styleLbl", "extLst", "fillClrLst",
            "linClrLst", "effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst");
    }
}
