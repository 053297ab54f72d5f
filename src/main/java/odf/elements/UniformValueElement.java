/*
 * Reads and writes an element with a uniform flag and a value text attribute, ignoring any
 * children. uniform defaults to true. Writing emits uniform only when it is false and always emits
 * value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class UniformValueElement extends ElementBase {
    public boolean uniform;
    public String valueText;

    /**
     * Index 0 is uniform and 1 is value in both attribute switches; the child switch matches no
     * index.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
            "uniform", "value");

    public abstract static class UniformValueBase extends MemberInfoBase {
    }

    public UniformValueElement(XmlReader reader) {
        // true is the default kept when the attribute is absent, the same as in setDefaults.
        uniform = true;
        readContent(reader);
    }

    public UniformValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        uniform = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        while (true) {
            boolean parsed = false;
            if (!reader.moveToNextAttribute()) break;
            if ("xmlns".equals(reader.getPrefix())) continue;
            // The qualified name is tried first. Only if it misses does resolvePrefixedName get a
            // chance, with the same two assignments.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    uniform = XmlValues.parseBoolean(reader.getValue());
                    parsed = true;
                    break;
                case 1:
                    valueText = reader.getValue();
                    parsed = true;
                    break;
            }
            // fall back to the prefix-resolved attribute name
            if (!parsed) {
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        uniform = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 1:
                        valueText = reader.getValue();
                        break;
                }
            }
        }

        // Leave the attribute so that isEmptyElement refers to the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // skipped stays true after reader.skip(), so read() is not called again and the node the
        // skip landed on is processed.
        while ((skipped && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                return;
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            // There are no cases, so every child element is skipped whole and never stored.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStartElement(name, tagName, null);

        // Only false is written, so the output is always 0; uniform="1" in the input is dropped
        // and reads back as the default true.
        if (!uniform) {
            writer.writeAttribute("uniform", uniform ? "1" : "0");
        }

        // value is written with no null check, unlike uniform.
        writer.writeAttribute("value", valueText);
        writer.writeEndElement(false);
    }
}
