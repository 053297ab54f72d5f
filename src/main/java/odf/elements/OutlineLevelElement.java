/*
 * Reads and writes an element with a text:id string and a text:outline-level number, and ignores
 * any children. The level is held in a long as an unsigned 32-bit value. 0xFFFFFFFFL marks it as
 * not set, and writeContent checks for that marker before emitting the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OutlineLevelElement extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("text:id", "text:outline-level");

    public String id;

    public long outlineLevel;

    public OutlineLevelElement(XmlReader reader)
    {
        // Assigned directly rather than through setDefaults, so an element without the attribute
        // keeps the marker and writes no level.
        this.outlineLevel = 0xFFFFFFFFL;

        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String str = reader.getLocalName();

        while (reader.moveToNextAttribute()) {

            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean b = false;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {

                case 0:
                    //"text:id"
                    this.id = reader.getValue();

                    b = true;
                    break;

                // The parsed number is masked to its low 32 bits. "3" gives 3, while "-1" gives
                // 0xFFFFFFFFL, which equals the marker, so that level is not written later.
                case 1:
                    //"text:outline-level"
                    this.outlineLevel = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;

                    b = true;
                    break;
            }

            // A raw-name match skips the second lookup by the name from resolvePrefixedName.
            if (b)
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {

                case 0:
                    //"text:id"
                    this.id = reader.getValue();
                    break;

                case 1:
                    //"text:outline-level"
                    this.outlineLevel = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                    break;
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node, so it is not read again
        boolean b = false;

        do {

            if ((!b || reader.isEof()) && !reader.read())
                return;

            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), str)) {
                return;
            }

            if (reader.getNodeType() == 1) {

                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {

                    // Case 0 falls through to default, so every child element, one named text:id
                    // included, is skipped and nothing is kept.
                    case 0:

                    default:
                        reader.skip();
                        b = true;
                        continue;
                }
            }

            b = false;
        } while (true);
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter writer, String str2) {

        writer.writeStartElement(str, str2, null);

        // text:id is written without a null check, so an element read without that attribute
        // passes null here.
        writer.writeAttribute("text:id", this.id);

        // The mask and compare leave out only the marker value; any other stored level, 0
        // included, is written.
        if ((this.outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {

            writer.writeAttribute("text:outline-level", XmlValues.toXmlString(this.outlineLevel));
        }

        writer.writeEndElement(false);
    }
    /**
     * Unlike the reader constructor, this one reads nothing and only calls initialize.
     */
    public OutlineLevelElement() {

        this.initialize();
    }


    @Override
    public void setDefaults() {
        this.outlineLevel = 0xFFFFFFFFL;
    }

    @Override
    public void initDefaults() {
    }


    @Override
    public void initHandlers() {
    }
}
