/*
 * Maps a filter range element. The cell range address attribute goes into cellRangeAddress, a
 * child named "filter" is parsed into a TableFilter, and every other child is skipped.
 * writeContent emits the address and then, if one was read or set, the filter nested under the
 * "table" prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FilterRange extends ElementBase
{
    public static final AttributeNames ATTRIBUTES;
    public String cellRangeAddress;
    public TableFilter filter;
    
    static {
        // Index 0 names the child element and index 1 the attribute, so readContent compares
        // attribute names with 1 and child names with 0.
        ATTRIBUTES = new AttributeNames("filter", "table:cell-range-address");
    }
    
    public FilterRange(final XmlReader r) {
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String name = r.getLocalName();
        while (r.moveToNextAttribute()) {
            int val = 0;
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            if (FilterRange.ATTRIBUTES.indexOf(r.getAttributeLocalName()) == 1) {
                this.cellRangeAddress = r.getValue();
                val = 1;
            }
            // Runs only when the local-name lookup did not match; it retries with the name from
            // resolvePrefixedName, since the table holds the prefixed form.
            if (val == 0 && FilterRange.ATTRIBUTES.indexOf(this.resolvePrefixedName(r)) == 1) {
                this.cellRangeAddress = r.getValue();
            }
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag; only the filter child is read.
        outer:
        while (true) {
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                if (FilterRange.ATTRIBUTES.indexOf(r.getLocalName()) == 0) {
                    // TableFilter is handed the reader at the child element, and a later filter
                    // child replaces this one. continue outer clears skipped, so the loop reads
                    // the next node.
                    this.filter = new TableFilter(r);
                    continue outer;
                }
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        // Written without a null check, unlike filter below.
        wr.writeAttribute("table:cell-range-address", this.cellRangeAddress);
        if (this.filter != null) {
            this.filter.writeContent("table", wr, "filter");
        }
        wr.writeEndElement(false);
    }
    
    public FilterRange() {
        this.initialize();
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
