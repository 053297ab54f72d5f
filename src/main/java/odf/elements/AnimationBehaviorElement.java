/*
 * Reads and writes an animation behavior element: the by, from and to attributes plus bounceEnd,
 * and one cBhvr child held as a CommonBehavior. Parsing divides by, from and to by 60000 and
 * writing multiplies them back, so these floats round-trip through the same factor. Each float
 * starts as NaN, which marks the attribute as absent so that writeContent leaves it out. The
 * timing child is written after the attributes and must be set by then.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimationBehaviorElement extends ElementBase {

    /**
     * Stored as the attribute value divided by 60000, so by="120000" reads as 2.0; NaN when
     * absent.
     */
    public float by;
    public float from;
    public float to;
    /**
     * Either the value from decodeSubstringField, when charFromFieldEnd reports '%', or the
     * unsigned value divided by 1000, so "25000" reads as 25.0.
     */
    public float bounceEnd;

    public CommonBehavior timing;

    public AnimationBehaviorElement(XmlReader reader) {
        // The NaN defaults must be in place first, since readContent overwrites only the
        // attributes that are present.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isAttributeParsed = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // ATTRS shares one index space between the cBhvr child (0) and the four attributes (1
            // to 4); this first lookup uses the name exactly as the reader reports it.
            int Num = ATTRS.indexOf(reader.getName());
            if (Num == 1) {
                by = XmlValues.parseInt32(reader.getValue()) / 60000f;
                isAttributeParsed = true;
            } else if (Num == 2) {
                from = XmlValues.parseInt32(reader.getValue()) / 60000f;
                isAttributeParsed = true;
            } else if (Num == 3) {
                to = XmlValues.parseInt32(reader.getValue()) / 60000f;
                isAttributeParsed = true;
            } else if (Num == 4) {
                bounceEnd = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%')
                        ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                        : XmlValues.parseUInt32(reader.getValue()) / 1000f;
                isAttributeParsed = true;
            }

            // When the reported name matched nothing, the name from resolvePrefixedName is tried
            // against the same indexes, with the same conversions.
            if (!isAttributeParsed) {
                int num = ATTRS.indexOf(resolvePrefixedName(reader));
                if (num == 1) {
                    by = XmlValues.parseInt32(reader.getValue()) / 60000f;
                } else if (num == 2) {
                    from = XmlValues.parseInt32(reader.getValue()) / 60000f;
                } else if (num == 3) {
                    to = XmlValues.parseInt32(reader.getValue()) / 60000f;
                } else if (num == 4) {
                    bounceEnd = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%')
                            ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                            : XmlValues.parseUInt32(reader.getValue()) / 1000f;
                }
            }
        }

        // Returns from the attributes to the element itself, so the emptiness check and the child
        // loop start from the element node.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        boolean lastStepWasSkip = false;
        while (true) {
            // A failed read ends parsing without an error, so truncated input just leaves the
            // fields read so far.
            if ((lastStepWasSkip && !reader.isEof()) == false && reader.read() == false) {
                return;
            }
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                return;
            }
            lastStepWasSkip = false;

            if (reader.getNodeType() == 1) {
                String name = reader.getLocalName();
                int num = ATTRS.indexOf(name);

                switch (num) {
                    case 0:
                        // A later cBhvr child replaces an earlier one.
                        timing = new CommonBehavior(reader);
                        break;
                    default:
                        reader.skip();
                        lastStepWasSkip = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // Only set values are written, each multiplied back by 60000, so 2.0 goes out as 120000.
        if (!ValueConverter.isFloatNaN(by))
            RuntimeCalculations.storeEncodedValue(by * 60000f, 14, writer, "by");
        if (!ValueConverter.isFloatNaN(from))
            RuntimeCalculations.storeEncodedValue(from * 60000f, 14, writer, "from");
        if (!ValueConverter.isFloatNaN(to))
            RuntimeCalculations.storeEncodedValue(to * 60000f, 14, writer, "to");
        if (!ValueConverter.isFloatNaN(bounceEnd)) {
            // In strict mode bounceEnd is written as a number followed by a percent sign;
            // otherwise it is multiplied by 1000 and encoded, so 25.0 becomes 25000.
            writer.writeAttribute("p14:bounceEnd", writer.strictMode ?
                    StringUtils.concatStrings(XmlValues.formatFloat(bounceEnd), "%") :
                    Calculations.formatEncodedValue(bounceEnd * 1000f, 14)
            );
        }
        // timing is written with no null check, so it must be set before writing.
        timing.writeContent("p", writer, "cBhvr");

        writer.writeEndElement(false);
    }

    /* ATTRIBUTES */
    public static final AttributeNames ATTRS = new AttributeNames(
            "cBhvr",
            "by",
            "from",
            "to",
            "p14:bounceEnd"
    );

    public AnimationBehaviorElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // NaN stands for an absent attribute in both reading and writing.
        this.by = Float.NaN;
        this.from = Float.NaN;
        this.to = Float.NaN;
        this.bounceEnd = Float.NaN;
    }

    @Override
    public void initDefaults() {
        // Supplies an empty CommonBehavior, so timing is non-null for writing.
        this.timing = new CommonBehavior();
    }

    @Override
    public void initHandlers() {
    }
}
