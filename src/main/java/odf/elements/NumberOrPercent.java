/*
 * Reads a choice between a number child and a percent child into one StyleEntry that pairs the
 * child's name with its parsed object. writeContent writes that entry back as a cx element under
 * the given name. The name stored in the entry is the key writeContent uses to pick the cast, so
 * both sides rely on the same order in choiceNames. Attributes on the element itself are not read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberOrPercent extends ElementBase {
    public static final AttributeNames choiceNames;
    /**
     * Null until a number or percent child is read; when both occur, the later one replaces the
     * earlier.
     */
    public StyleEntry value;

    public NumberOrPercent(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean parsed;
        String endElement = reader.getElementName();
        if (reader.isEmptyElement()) {
            return;
        }
        parsed = false;
        // read child nodes up to the matching end tag; parsed marks a just skipped child element
        while (((parsed && !reader.isEof()) || reader.advance()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), endElement))) {
            parsed = false;
            if (reader.nodeType() == 1) {
                int elementIndex = choiceNames.indexOf(reader.getElementName());
                switch (elementIndex) {
                    case 0:
                        ValueElement5 numValue = new ValueElement5(reader);
                        value = new StyleEntry("number", numValue);
                        break;

                    case 1:
                        NumericValue percentValue = new NumericValue(reader);
                        value = new StyleEntry("percent", percentValue);
                        break;

                    default:
                        reader.skipElement();
                        parsed = true;
                        break;

                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        if (value != null) {
            // Example: an entry named percent gives index 1, so its value is cast to NumericValue
            // and written as a percent element. An entry with any other name writes only the empty
            // wrapper element.
            int valueIndex = choiceNames.indexOf(value.name);
            switch (valueIndex) {
                case 0:
                    ValueElement5 numValue = (ValueElement5) value.value;
                    numValue.writeContent("cx", writer, value.name);
                    break;

                case 1:
                    NumericValue percentValue = (NumericValue) value.value;
                    percentValue.writeContent("cx", writer, value.name);
                    break;

                default:
                    break;

            }
        }
        writer.endElement(false);
    }

    static {
        choiceNames = new AttributeNames(new String[]{
                "number",
                "percent"
        });
    }
}
