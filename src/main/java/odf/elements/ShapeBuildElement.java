/*
 * Reads and writes an element carrying two attributes, bld and animBg, and keeps no child content.
 * Defaults are set before reading, so absent attributes keep them. writeContent leaves out each
 * attribute still at its default.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ShapeBuildElement extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    /**
     * Defaults to allAtOnce, which writeContent treats as absent.
     */
    public String build;
    /**
     * Defaults to true. It is read with XmlValues.parseBoolean but written as 1 or 0, and only
     * when false.
     */
    public boolean animBg;

    public ShapeBuildElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String endElementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            // Attribute names are unprefixed. They are looked up as written first, then retried
            // with resolvePrefixedName.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0:
                    build = reader.getValue();
                    handled = true;
                    break;
                case 1:
                    animBg = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                default:
                    break;
            }
            if (!handled) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        build = reader.getValue();
                        break;
                    case 1:
                        animBg = XmlValues.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean isSkip = false;
        do {
            // node type 1 is a start element, 15 an end element; all child elements are skipped
            while (((isSkip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
                if (reader.getNodeType() == 1) {
                    ATTRIBUTES.indexOf(reader.getLocalName());
                    // Each child subtree is skipped, and nothing from it is kept.
                    reader.skip();
                    isSkip = true;
                    continue;
                }
                isSkip = false;
            }
            break;
        } while (true);
    }

    @Override
    public void writeContent(String prefix, final OoxmlRelationshipWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // A build value equal to the default allAtOnce is left out.
        if (!"allAtOnce".equals(build)) {
            writer.writeAttribute("bld", build);
        }
        if (!animBg) {
            // Inside this guard animBg is false, so 0 is written.
            writer.writeAttribute("animBg", animBg ? "1" : "0");
        }
        writer.writeEndElement(false);
    }

    public ShapeBuildElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // These are the values writeContent compares against to decide what to omit.
        build = "allAtOnce";
        animBg = true;
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        
    }

    static {
        ATTRIBUTES = new AttributeNames(new String[] { "bld", "animBg" });
    }
}
