/*
 * Reads and writes a rule element with three attributes: type, size and dxfId. setDefaults gives
 * size 1 and dxfId 4294967295, and writeContent omits each one when it still equals that default.
 * As a result, an input without them round-trips with no such attributes. Child elements are read
 * past and dropped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ConditionalRuleElement extends ElementBase {
    /**
     * Index into RuleTypeNames.TYPE_NAMES, or 0 when the input name is not in that table.
     */
    public int type;
    public long size;
    public long dxfId;
    public static final AttributeNames RULE_ATTRIBUTES = new AttributeNames("type",
            "size",
            "dxfId");
    
    public ConditionalRuleElement() {
        initialize();
    }
    
    public ConditionalRuleElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }
    
    @Override
    public void setDefaults() {
        type = 0;
        size = 1L;
        // 4294967295 is the largest unsigned 32-bit value and marks a rule with no dxfId
        // attribute.
        dxfId = 4294967295L;
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            String localName = reader.getAttributeLocalName();
            switch (RULE_ATTRIBUTES.indexOf(localName)) {
                case 0:
                    String myStr = reader.getAttributeValue();
                    // An unknown type name falls back to 0 instead of raising an error.
                    type = RuleTypeNames.TYPE_NAMES.containsName(myStr)
                            ? RuleTypeNames.TYPE_NAMES.indexOf(myStr) : 0;
                    handled = true;
                    break;
                case 1:
                    // Masking keeps only the low 32 bits, so a 32-bit result of -1 is stored as
                    // 4294967295 rather than a negative long.
                    size = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    handled = true;
                    break;
                case 2:
                    dxfId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    handled = true;
                    break;
            }
            if (!handled) {
                localName = resolvePrefixedName(reader);
                switch (RULE_ATTRIBUTES.indexOf(localName)) {
                    case 0:
                        String myStr = reader.getAttributeValue();
                        type = RuleTypeNames.TYPE_NAMES.containsName(myStr)
                                ? RuleTypeNames.TYPE_NAMES.indexOf(myStr) : 0;
                        continue;
                    case 1:
                        size = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                        continue;
                    case 2:
                        dxfId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                        continue;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            RULE_ATTRIBUTES.indexOf(reader.getLocalName());
            reader.skip();
            secondRead = true;
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        // The stored index is turned back into a name by subtracting the table's baseIndex. type
        // must therefore lie within that table's index range when writing.
        writer.writeAttribute("type", RuleTypeNames.TYPE_NAMES.names[type - RuleTypeNames.TYPE_NAMES.baseIndex]);
        // Compared on the low 32 bits. Size 1 writes nothing, while size 5 writes size="5".
        if ((size & 0xffffffffL) != 1L) {
            writer.writeAttribute("size", XmlValues.formatUnsigned(size));
        }
        // A dxfId still at 4294967295 is left out, so only a real id reaches the output.
        if ((dxfId & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("dxfId", XmlValues.formatUnsigned(dxfId));
        }
        writer.endElement(false);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
