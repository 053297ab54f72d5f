/*
 * Reads a media timing element and writes it back: its volume, mute, slide count and
 * show-when-stopped attributes, plus a cTn child and a tgtEl child. The reading constructor
 * applies setDefaults first, so any attribute missing from the input keeps its default.
 * writeContent omits attributes that still equal those defaults. Both children are written without
 * a null check, so they must have been read, or created by initDefaults, before writeContent runs.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.helpers.Calculations;

public class MediaTimingParser extends ElementBase {

    public MediaTimingParser(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Saved before the attribute walk moves the reader off the element, so the child loop can
        // match the end tag.
        String closingTag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = true;
            switch (attrNames.indexOf(reader.getAttributeLocalName())) {
            // Index 2 is vol. A plain value of 50000 gives 50000 / 1000 = 50.0, which equals the
            // default.
            case 2:
                // either a percentage or a value in thousandths
                volume = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                        ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                        : XmlValues.parseUnsigned(reader.getValue()) / 1000.0F;
                break;
            case 3:
                mute = XmlValues.parseBool(reader.getValue());
                break;
            case 4:
                // The mask keeps the low 32 bits, so numSlides always lies in 0 to 4294967295.
                numSlides = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL;
                break;
            case 5:
                showWhenStopped = XmlValues.parseBool(reader.getValue());
                break;
            default:
                handled = false;
                break;
            }
            if (!handled) {
                // fall back to the prefixed attribute name
                switch (attrNames.indexOf(getQualifiedAttributeName(reader))) {
                case 2:
                    volume = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                            ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                            : XmlValues.parseUnsigned(reader.getValue()) / 1000.0F;
                    break;
                case 3:
                    mute = XmlValues.parseBool(reader.getValue());
                    break;
                case 4:
                    numSlides = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 5:
                    showWhenStopped = XmlValues.parseBool(reader.getValue());
                    break;
                default:
                    break;
                }
            }
        }

        reader.skipToContent();

        if (!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // node type 15 is an end element, 1 a start element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), closingTag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // A repeated cTn or tgtEl replaces the earlier one.
                switch (attrNames.indexOf(reader.getLocalName())) {
                case 0:
                    cTnNode = new CommonTimeNodeData(reader);
                    break;
                case 1:
                    tgtElNode = new TimeTarget(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }

    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {

        writer.writeStartElement(ns, name, null);

        {
            // optional attributes are written only when they differ from the default
            if (volume != 50.0F) {
                // Strict mode writes the float followed by a percent sign. Otherwise the value is
                // multiplied by 1000 before encoding, reversing the division on the read path.
                writer.writeAttribute("vol", writer.strictMode ? StringUtils.concatStrings(XmlValues
                        .formatFloat(volume), "%") : Calculations.formatEncodedValue(volume * 1000.0F, 14));
            }
            if (mute) {
                writer.writeAttribute("mute", mute ? "1" : "0");
            }
            // Compared through the same 32-bit mask used when reading; 1 is the default and is
            // omitted.
            if ((numSlides & 0xFFFFFFFFL) != 1L) {
                writer.writeAttribute("numSld", XmlValues.formatLong(numSlides));
            }
            // Written only when false, and then always as 0, because true is the default.
            if (!showWhenStopped) {
                writer.writeAttribute("showWhenStopped", !showWhenStopped ? "0" : "1");
            }
        }

        cTnNode.writeContent("p", writer, "cTn");
        tgtElNode.writeContent("p", writer, "tgtEl");

        writer.writeEnd(false);
    }

    public MediaTimingParser() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // writeContent compares against these values, so changing a default here changes which
        // attributes are omitted on write.
        volume = 50.0f;
        mute = false;
        numSlides = 1L;
        showWhenStopped = true;
    }

    @Override
    public void initDefaults() {
        cTnNode = new CommonTimeNodeData();
        tgtElNode = new TimeTarget();
    }

    @Override
    public void initHandlers() {

    }

    public float volume;

    public boolean mute;

    public long numSlides;

    public boolean showWhenStopped;

    public CommonTimeNodeData cTnNode;

    public TimeTarget tgtElNode;

    public static final AttributeNames attrNames;
    static {
        // Indices 0 and 1 are child element names and 2 to 5 are attribute names; the switches
        // above rely on these positions.
        attrNames = new AttributeNames("cTn", "tgtEl", "vol", "mute", "numSld", "showWhenStopped");
    }

}
