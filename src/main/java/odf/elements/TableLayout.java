/*
 * Holds an ODF table's layout mode and add-empty-lines flag, read from and written to attributes.
 * The layout mode is stored as a position in TableConstants.orientationValues rather than as text,
 * and turned back into a name on write. Child elements carry nothing and are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableLayout extends ElementBase {
    /**
     * Index 0 is table:layout-mode and index 1 is table:add-empty-lines, matched on the name as
     * written and then on the name from resolvePrefixedName.
     */
    public static final AttributeNames layoutAttributes;
    /**
     * 0 means no known mode; otherwise a position in orientationValues as returned by its indexOf.
     */
    public int layoutMode;
    public boolean addEmptyLines;

    @Override
    public void readContent(final XmlReader r) {
        final String se = r.getLocalName();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getPrefix())) {
                continue;
            }
            boolean ln = false;
            switch (TableLayout.layoutAttributes.indexOf(r.getName())) {
                case 0: {
                    final String attrS = r.getValue();
                    // An unrecognised value is stored as 0 instead of an indexOf result; with a
                    // base index of 1 that 0 is then left out on write.
                    this.layoutMode = (TableConstants.orientationValues.containsName(attrS) ? TableConstants.orientationValues.indexOf(attrS) : 0);
                    ln = true;
                    break;
                }
                case 1: {
                    this.addEmptyLines = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
            }
            if (!ln) {
                switch (TableLayout.layoutAttributes.indexOf(this.resolvePrefixedName(r))) {
                    case 0: {
                        final String attrS = r.getValue();
                        this.layoutMode = (TableConstants.orientationValues.containsName(attrS) ? TableConstants.orientationValues.indexOf(attrS) : 0);
                        continue;
                    }
                    case 1: {
                        this.addEmptyLines = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }
    nextElement:
        while (true) {
            // after a skip the following node is already current, so it is only read again at the end
            for (boolean i = false; (i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se)); i = true) {
                if (r.getNodeType() != 1) {
                    continue nextElement;
                }
                TableLayout.layoutAttributes.indexOf(r.getLocalName());
                // Every child element is skipped whole; only attributes carry data.
                r.skip();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String d, final OoxmlRelationshipWriter w, final String qn) {
        w.writeStartElement(d, qn, null);
        // Turns the stored position back into a name: with baseIndex 1, a layoutMode of 2 selects
        // names[1]. The layout mode is written only when it holds a known value.
        if (this.layoutMode >= TableConstants.orientationValues.baseIndex) {
            w.writeAttribute("table:layout-mode", TableConstants.orientationValues.names[this.layoutMode - TableConstants.orientationValues.baseIndex]);
        }
        // add-empty-lines is always written, as "true" or "false", even when it was absent on
        // read.
        w.writeAttribute("table:add-empty-lines", this.addEmptyLines ? "true" : "false");
        w.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        // Only layoutMode is reset here; addEmptyLines keeps its current value.
        this.layoutMode = 0;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    /**
     * Reads straight from the reader without setDefaults; both fields still start at their Java
     * defaults, 0 and false, so absent attributes leave those values.
     */
    public TableLayout(final XmlReader r) {
        this.readContent(r);
    }
    
    static {
        layoutAttributes = new AttributeNames("table:layout-mode", "table:add-empty-lines");
    }
}
