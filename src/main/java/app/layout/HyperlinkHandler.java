/*
 * Reads a hyperlink element's attributes, lets attrWriter process the element's content, and then
 * attaches the link to what that content produced. If the last node added is a shape, the combined
 * address, target frame and tooltip become shape attributes. Otherwise the new content is wrapped
 * as a field: a start marker, the field code text, a separator, the content itself, and an end
 * marker.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class HyperlinkHandler extends ElementVisitor2 {

    public static final NameTable attrNames = new NameTable(
        "anchor",
        "docLocation",
        "history",
        "id",
        "tgtFrame",
        "tooltip"
    );

    public ElementDispatcher attrWriter;

    @Override
    public final void visit(AbstractDocumentBuilder reader) throws Exception {

        AttributeReader attrs = reader.getReader();
        // All four values start as empty strings, so attributes that are absent reach
        // combineAddress and HyperlinkField as "" rather than null.
        String anchor, url, tooltip, tgtFrame;

        anchor = url = tooltip = tgtFrame = "";
        while (attrs.hasNext()) {
            switch (attrNames.indexOf(attrs.nextName())) {
                case 0: anchor = attrs.value(); break;
                case 1: break; // docLocation.
                case 2: break; // history.
                // The id attribute is a relationship id and is resolved to its target address.
                case 3: url = reader.getRelationshipTarget(attrs.value()); break;
                case 4: tgtFrame = attrs.value(); break;
                case 5: tooltip = attrs.value(); break;
                // Unknown attribute names only produce a warning, and parsing continues.
                default:
                    attrs.emitWarning(0x0001_0000, 9, attrs.nextName());
                    break;
            }
        }
        // The last child before writeEnd marks where the hyperlink's content begins, which lets
        // the start marker be placed ahead of that content.
        Node2 priorChild = reader.currentNode.lastChild;
        this.attrWriter.writeEnd(reader);
        Node2 lastNode = reader.currentNode.lastChild;

        if (ShapeNode.class.isInstance(lastNode)) {
            ShapeNode shape = ShapeNode.class.cast(lastNode);
            String targetUrl = app.codec2.UriUtil.combineAddress(url, anchor);
            shape.attributes.setAttribute(898, targetUrl);
            if (StringUtil.hasText(tgtFrame)) {
                shape.attributes.setAttribute(4120, tgtFrame);
            }
            if (StringUtil.hasText(tooltip)) {
                shape.attributes.setAttribute(909, tooltip);
            }
        }
        else {
            Document doc = (Document) reader.getDocument();
            TextLine begin = new TextLine(doc, new ChartDefaults2(), 'X');
            reader.insertAfter(reader.currentNode, begin, priorChild, true);

            HyperlinkField field = new HyperlinkField(url, anchor, tooltip, tgtFrame);
            TextSpan2 text = new TextSpan2(reader.getDocument(), field.toString());
            // When the last added node is a text span, its formatting is copied to the field code
            // text.
            if (lastNode != null && lastNode.getNodeType() == 21) {
                TextSpan2 lastText = TextSpan2.class.cast(lastNode);
                lastText.properties.copyAttributesTo(text.properties, null);
            }
            reader.insertAfter(reader.currentNode, text, begin, true);

            ContentNode separator = new ContentNode(reader.getDocument(), new ChartDefaults2(), 'X');
            reader.insertAfter(reader.currentNode, separator, text, true);
            ReversedSymbol end = new ReversedSymbol(reader.getDocument(), new ChartDefaults2(), 'X', true);
            // The content from writeEnd already sits after the separator, so this marker closes
            // the sequence: start, code, separator, content, end.
            reader.insertAfter(reader.currentNode, end, reader.currentNode.lastChild, true);
        }
    }
}
