/*
 * Reads an extent element with cx, cy and an optional type, keeping width and height in points and
 * the type as an index into the page size table. Width and height start as NaN and type as the
 * index of custom, so unread values can be told apart. Writing converts the sizes back to EMU
 * through RuntimeCalculations and writes type only when it is not custom. Child elements are
 * skipped.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeExtent extends ElementBase
{
    /**
     * Index of the custom page size, used as the default type; a type equal to it is never
     * written.
     */
    public static final int customType;
    public static final AttributeNames extentAttrs;
    /**
     * Stored in points, not EMU: for example cx="914400" gives 914400 / 12700 = 72.0.
     */
    public double width;
    public double height;
    public int type;
    
    public ShapeExtent(final XmlReader cntx) {
        this.setDefaults();
        this.readContent(cntx);
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            // sizes are stored in EMU, 12700 per point
            switch (ShapeExtent.extentAttrs.indexOf(cntx.attributeLocalName())) {
                case 0: {
                    this.width = XmlValues.parseEmu(cntx.attributeValue()) / 12700.0;
                    involvedInError = true;
                    break;
                }
                case 1: {
                    this.height = XmlValues.parseEmu(cntx.attributeValue()) / 12700.0;
                    involvedInError = true;
                    break;
                }
                case 2: {
                    // PageSizeNames.pageSizeIndex turns the type text into an index into
                    // PageSizeNames.pageSizes.
                    this.type = PageSizeNames.pageSizeIndex(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                switch (ShapeExtent.extentAttrs.indexOf(resolvePrefixedName(cntx))) {
                    case 0: {
                        this.width = XmlValues.parseEmu(cntx.attributeValue()) / 12700.0;
                        involvedInError = true;
                        break;
                    }
                    case 1: {
                        this.height = XmlValues.parseEmu(cntx.attributeValue()) / 12700.0;
                        break;
                    }
                    case 2: {
                        this.type = PageSizeNames.pageSizeIndex(cntx.attributeValue());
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
                ShapeExtent.extentAttrs.indexOf(cntx.name());
                cntx.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // Multiplies by 12700 to return to EMU, so 72.0 points is written as 914400.
        RuntimeCalculations.storeProductEncoded(this.width, 12700.0, 14, wrt, "cx");
        RuntimeCalculations.storeProductEncoded(this.height, 12700.0, 14, wrt, "cy");
        if (this.type != ShapeExtent.customType) {
            final NameTable2 table = PageSizeNames.pageSizes;
            // Maps the stored index back to a name by subtracting the table's base index.
            wrt.writeAttribute("type", table.names[this.type - table.baseIndex]);
        }
        wrt.writeEndElement(false);
    }
    
    public ShapeExtent() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // NaN marks a size never read, so a missing cx or cy stays NaN rather than becoming 0.
        this.width = Double.NaN;
        this.height = Double.NaN;
        this.type = ShapeExtent.customType;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        // Resolved once when the class loads, so the default in setDefaults and the check in
        // writeContent use the same index.
        customType = PageSizeNames.pageSizeIndex("custom");
        extentAttrs = new AttributeNames("cx", "cy", "type");
    }
    
    public abstract static class ShapeContext extends MemberInfoBase
    {
    }
}
