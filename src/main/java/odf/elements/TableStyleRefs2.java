/*
 * Holds four style-name references, two in the table namespace and two in the text namespace, each
 * a plain string. readContent fills them from attributes and discards any child elements.
 * writeContent treats all four as required: it checks each field through
 * DebugLog.checkWithMessage, then writes the four in a fixed order. The only constructor takes a
 * reader, so instances are built from parsed input.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableStyleRefs2 extends ElementBase
{
    /**
     * Positions 0 to 3 map in order to tableStyleName, tableParagraphStyleName, textStyleName and
     * textParagraphStyleName, in both switches of readContent.
     */
    public static final AttributeNames ATTRIBUTES;
    public String tableStyleName;
    public String tableParagraphStyleName;
    public String textStyleName;
    public String textParagraphStyleName;
    
    static {
        ATTRIBUTES = new AttributeNames("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");
    }
    
    public TableStyleRefs2(final XmlReader r) {
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name, compared with end tag names to stop the child loop.
        final String name = r.getName();
        while (r.moveToNextAttribute()) {
            // Set when the local-name switch matched, so the resolvePrefixedName switch is
            // skipped.
            int val = 0;
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            switch (TableStyleRefs2.ATTRIBUTES.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    this.tableStyleName = r.getValue();
                    val = 1;
                    break;
                }
                case 1: {
                    this.tableParagraphStyleName = r.getValue();
                    val = 1;
                    break;
                }
                case 2: {
                    this.textStyleName = r.getValue();
                    val = 1;
                    break;
                }
                case 3: {
                    this.textParagraphStyleName = r.getValue();
                    val = 1;
                    break;
                }
            }
            if (val != 0) {
                continue;
            }
            // A fallback for names the local-name lookup missed. The table holds prefixed names,
            // so a resolved prefixed name can match here.
            switch (TableStyleRefs2.ATTRIBUTES.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.tableStyleName = r.getValue();
                    break;
                }
                case 1: {
                    this.tableParagraphStyleName = r.getValue();
                    break;
                }
                case 2: {
                    this.textStyleName = r.getValue();
                    break;
                }
                case 3: {
                    this.textParagraphStyleName = r.getValue();
                    break;
                }
            }
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag, skipping child elements.
        outer:
        while (true) {
            // skipped stops a second read right after skipElement has moved on, unless the reader
            // is at an element end. Non-element nodes restart the outer loop with skipped back at
            // 0.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                TableStyleRefs2.ATTRIBUTES.indexOf(r.getName());
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        // A field that never appeared on input stays null. Each check passes a message naming that
        // property before the attribute is written.
        DebugLog.checkWithMessage(this.tableStyleName != null, "Required property \"Table_StyleName\" is uninitialized.");
        wr.writeAttribute("table:style-name", this.tableStyleName);
        DebugLog.checkWithMessage(this.tableParagraphStyleName != null, "Required property \"Table_ParagraphStyleName\" is uninitialized.");
        wr.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
        DebugLog.checkWithMessage(this.textStyleName != null, "Required property \"Text_StyleName\" is uninitialized.");
        wr.writeAttribute("text:style-name", this.textStyleName);
        DebugLog.checkWithMessage(this.textParagraphStyleName != null, "Required property \"Text_ParagraphStyleName\" is uninitialized.");
        wr.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
        // Attributes come out in table-then-text order, whatever their order on input.
        wr.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
