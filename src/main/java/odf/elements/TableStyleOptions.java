/*
 * Reads a table style options element, made of a style name and four show flags, and writes back
 * only what was set. Each flag is a byte with three states: -1 when absent, otherwise the value
 * parseBoolean returns, written as "1" when it equals 1 and as "0" for anything else. The
 * constructor taking a reader resets all four flags to -1 before parsing, so flags absent from the
 * input stay absent on write. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class TableStyleOptions extends ElementBase
{
    public static final AttributeNames styleAttrs;
    public String name;
    /**
     * Three states: -1 unset, 1 shown, any other value written as hidden.
     */
    public byte firstColumn;
    public byte lastColumn;
    public byte rowStripes;
    public byte columnStripes;
    
    public TableStyleOptions(final XmlReader cntx) {
        this.setDefaults();
        this.readContent(cntx);
    }
    
    @Override
    public void setDefaults() {
        // One chained assignment sets all four flags to -1; name is left as it is, null on a new
        // object.
        this.columnStripes = (this.rowStripes = (this.lastColumn = (this.firstColumn = -1)));
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            // Cases 0 to 4 follow the order of names given to AttributeNames in the static block,
            // so reordering that list means renumbering every case here and in the second lookup.
            switch (TableStyleOptions.styleAttrs.indexOf(cntx.attributeLocalName())) {
                case 0: {
                    this.name = cntx.attributeValue();
                    involvedInError = true;
                    break;
                }
                case 1: {
                    // The flag keeps parseBoolean's byte result as is; writeContent only compares
                    // it with -1 and 1.
                    this.firstColumn = parseBoolean(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
                case 2: {
                    this.lastColumn = parseBoolean(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
                case 3: {
                    this.rowStripes = parseBoolean(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
                case 4: {
                    this.columnStripes = parseBoolean(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                // Second lookup, tried only when the local name matched nothing.
                switch (TableStyleOptions.styleAttrs.indexOf(resolvePrefixedName(cntx))) {
                    case 0: {
                        this.name = cntx.attributeValue();
                        involvedInError = true;
                        break;
                    }
                    case 1: {
                        this.firstColumn = parseBoolean(cntx.attributeValue());
                        break;
                    }
                    case 2: {
                        this.lastColumn = parseBoolean(cntx.attributeValue());
                        break;
                    }
                    case 3: {
                        this.rowStripes = parseBoolean(cntx.attributeValue());
                        break;
                    }
                    case 4: {
                        this.columnStripes = parseBoolean(cntx.attributeValue());
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // The lookup result is unused, so every child is skipped.
                TableStyleOptions.styleAttrs.indexOf(cntx.name());
                cntx.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // this.name is the style name field; the parameter name is the element's tag name, and the
        // this. qualifier keeps the two apart.
        if (this.name != null) {
            wrt.writeAttribute("name", this.name);
        }
        // For example firstColumn = 1 writes showFirstColumn="1", 0 writes "0", and -1 writes
        // nothing.
        if (this.firstColumn != -1) {
            wrt.writeAttribute("showFirstColumn", (this.firstColumn == 1) ? "1" : "0");
        }
        if (this.lastColumn != -1) {
            wrt.writeAttribute("showLastColumn", (this.lastColumn == 1) ? "1" : "0");
        }
        if (this.rowStripes != -1) {
            wrt.writeAttribute("showRowStripes", (this.rowStripes == 1) ? "1" : "0");
        }
        if (this.columnStripes != -1) {
            wrt.writeAttribute("showColumnStripes", (this.columnStripes == 1) ? "1" : "0");
        }
        wrt.writeEndElement(false);
    }
    
    public TableStyleOptions() {
        this.initialize();
    }
    
    static {
        styleAttrs = new AttributeNames("name", "showFirstColumn", "showLastColumn", "showRowStripes", "showColumnStripes");
    }
    
    public abstract static class TableContext extends MemberInfoBase
    {
    }
}
