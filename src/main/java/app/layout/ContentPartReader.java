/*
 * Parses a drawing contentPart element into a DrawingShape placeholder. The shape is appended
 * under the context's current node and made current, so readers called for child elements attach
 * beneath it. A ViewState collects the bwMode, the referenced package part and that part's
 * internal relationships, and each child element is then routed by its index in NV_PROPERTY_NAMES.
 * After the children are read, the ViewState becomes the placeholder's container and the node is
 * closed.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PackagePart;
import app.codec2.Relationship;

// Reader for drawing contentPart elements
public final class ContentPartReader extends XmlReaderBase {

    /**
     * indexOf positions 0 to 3 are the switch cases below, so reordering these names changes which
     * reader handles each element.
     */
    public static final NameTable NV_PROPERTY_NAMES = new NameTable(
        "nvContentPartPr",
        "xfrm",
        "extLst",
        "nvPr");

    /**
     * Reads a contentPart element into an DrawingShape placeholder appended under the current node.
     * Returns null without advancing when the reader is on any other element.
     */
    public static DrawingShape readContentPart(DocxContext context) throws Exception {
        FontDescriptor2 xml = context.currentReader;
        // The reader is left where it is, so a caller can try other element readers.
        if (!"contentPart".equals(xml.getName()))
            return null;
        // Create placeholder
        DrawingShape placeholder = new DrawingShape(context.getDocument(), (byte) 0);
        context.currentNode.appendChildUnchecked(placeholder);
        // This must follow the append, because readers called in the loop use currentNode as their
        // parent.
        context.currentNode = placeholder;

        ViewState cp = new ViewState();
        ParseState parseState = context.parseState;
        cp.type = AlignmentEnum.fromString(xml.getAttribute("bwMode", "auto"));
        // cp.cache is read by the relationship loop below, so getPartByName has to return a part
        // here.
        cp.cache = context.getPartByName(context.resolveName(xml.getAttribute("id", "")));

        // Populate links
        for (Relationship r : cp.cache.relationshipSet)
        {
            // External targets are skipped; only internal relationships are resolved to parts and
            // stored by relation id.
            if (!r.external)
            {
                PackagePart part = context.getPartByName(cp.cache.resolveInternal(r));
                cp.entries.put(r.relationId, part);
            }
        }

        // Steps off the contentPart start tag before its children are read.
        xml.advance();
        
        // The loop runs until isInside reports that the reader has left ep, so progress depends on
        // the called readers and skip moving the reader forward.
        for (String ep = xml.getName(); xml.isInside(ep);)
        {
            switch (NV_PROPERTY_NAMES.indexOf(xml.getName())) {
                case 0:
                {
                    // Don't overwrite previously set values
                    if (cp.shapeData == null)
                        cp.shapeData = new PriorityBand();

                    DrawingReader.readDrawingProps(cp.shapeData, context);
                    break;
                }
                case 1:
                {
                    cp.setNumberFormat(XfrmReader.readTransform(xml, parseState));
                    break;
                }
                case 2:
                {
                    cp.extensions = DrawingReader2.readDrawings(context);
                    break;
                }
                case 3:
                    XmlReaderBase.reportUnsupportedTag(xml);
                    break;
                default:
                    // Unknown elements are reported and skipped whole, so the loop can go on to
                    // the next sibling.
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.skip();
                    break;
            }
        }
        // Add content part
        placeholder.setContainer(cp);
        // End element
        context.closeNode(18);
        return placeholder;
    }
}
