/*
 * Holds at most one value child, either extremeValue, number or percent, read from XML, and writes
 * it back inside a wrapper element. readContent ignores attributes. It parses each known child
 * into its matching element class, stores it in a StyleEntry under its name, and skips other
 * children. writeContent switches on that stored name and casts the value back to the same class.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorScaleValue extends ElementBase
{
    public static final AttributeNames VALUE_NAMES = new AttributeNames("extremeValue", "number", "percent");

    public StyleEntry value;


    /**
     * setDefaults is not called here, so value stays null until a known child is read.
     */
    public ColorScaleValue(XmlReader reader)
    {
        this.readContent(reader);
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter writer, String str2) {

        writer.writeStartElement(str, str2, null);

        // A null value, as after reading an empty element or one with only unknown children,
        // yields an empty wrapper.
        if (this.value != null) {

            switch (VALUE_NAMES.indexOf(this.value.name)) {

                case 0: {
                    //"extremeValue"
                    TextPropertiesLite extremeValue = (TextPropertiesLite)this.value.value;
                    if (extremeValue == null) {
                        throw new NullPointerException();
                    }
                    // Only a bare element named extremeValue is written; nothing from the parsed
                    // TextPropertiesLite is output.
                    writer.writeStartElement("cx", this.value.name, null);
                    writer.writeEndElement(false);
                    break;
                }

                case 1:
                    //"number"
                    ((ValueElement5)this.value.value).writeContent("cx", writer, this.value.name);
                    break;

                case 2:
                    //"percent"
                    ((NumericValue)this.value.value).writeContent("cx", writer, this.value.name);
                    break;
            }
        }

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {

        String str = reader.getLocalName();

        if (reader.isEmptyElement())
            return;

        StyleEntry styleEntry = null;

        // after skip() the reader already stands on the next node, so it is not read again
        boolean b = false;

        do {

            // With b false the next node is read. With b true a read happens only at end of input,
            // and its false result ends the method.
            if ((!b || reader.isEof()) && !reader.read()) {
                return;
            }

            // A type-15 node with this element's own local name ends reading; a node with the same
            // name but another type does not.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), str)) {
                return;
            }

            if (reader.getNodeType() == 1) {

                switch (VALUE_NAMES.indexOf(reader.getLocalName())) {

                    case 0:
                        //"extremeValue"
                        styleEntry = new StyleEntry("extremeValue", new TextPropertiesLite(reader));
                        break;

                    case 1:
                        //"number"
                        styleEntry = new StyleEntry("number", new ValueElement5(reader));
                        break;

                    case 2:
                        //"percent"
                        styleEntry = new StyleEntry("percent", new NumericValue(reader));
                        break;

                    default:
                        reader.skip();
                        b = true;
                        continue;
                }

                // Each known child overwrites value, so with a number child followed by a percent
                // child only the percent is kept.
                this.value = styleEntry;
            }

            b = false;
        } while (true);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
