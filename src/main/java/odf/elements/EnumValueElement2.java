/*
 * Reads and writes one element whose val attribute names an entry of SideKeys.SIDES, keeping that
 * entry's index in value. The reader constructor parses the attributes and then skips all child
 * content. writeContent emits the element with val looked up again from that index. Both
 * directions use the same table, so value must stay an index that table accepts.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EnumValueElement2 extends ElementBase {
    /**
     * Index into SideKeys.SIDES. The reader constructor runs no setDefaults, so the field stays at
     * the int default 0 when the element has no val.
     */
    public int value;

    public static final AttributeNames attributeNames = new AttributeNames("val");

    public EnumValueElement2(XmlReader reader) {
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();

        while(reader.moveNextAttribute()) {
            boolean ignoreAttribute = false;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            // The local name is tried first, and the prefixed form below gets a chance only if it
            // misses, so val is parsed at most once per attribute.
            switch(attributeNames.indexOf(reader.getAttributeLocalName())) {
            case 0:
                String name = reader.getAttributeValue();
                this.value = SideKeys.SIDES.indexOf(name);
                ignoreAttribute = true;
                break;
            default:
                break;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                switch(attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    String name = reader.getAttributeValue();
                    this.value = SideKeys.SIDES.indexOf(name);
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        // Each type 1 child is skipped whole. The loop ends on a type 15 node whose name equals
        // the opening element's name.
        nextNode:
        while(true) {
            for (boolean finishedReading = false;
                    (finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), nodeName));
                    finishedReading = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                attributeNames.indexOf(reader.getElementName());
                reader.skipElement();
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String node) {
        writer.startElement(prefix, node, null);

        NameTable2 table = SideKeys.SIDES;
        // Needs baseIndex <= value < baseIndex + names.length, or the array lookup throws.
        writer.writeAttribute("val", table.names[this.value - table.baseIndex]);
        writer.endElement(false);
    }

    public EnumValueElement2() {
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
