/*
 * Reads and writes a color element whose whole content is five attributes: auto, indexed, rgb,
 * theme and tint. Reading parses each attribute into its field, trying the plain name first and
 * the prefixed form second, then skips any child elements. Every field starts at a sentinel set by
 * setDefaults (-1, 4294967295 or 0.0). writeContent emits an attribute only when its field differs
 * from that sentinel, so an element read with no attributes is written back with none.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Color2 extends ElementBase {
	/**
	 * Positions 0 to 4 are the case labels of both attribute switches in readContent.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("auto", "indexed", "rgb", "theme", "tint");

	/**
	 * -1 means unset; on write, 1 becomes "1" and any other set value becomes "0".
	 */
	public byte auto;

	/**
	 * Holds an unsigned 32-bit value; 4294967295 marks it as unset, and theme and rgb use the same
	 * sentinel.
	 */
	public long indexed;

	public long rgb;

	public long theme;

	/**
	 * 0.0 means unset, so an explicit tint of zero is never written out.
	 */
	public double tint;

	public Color2(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

	@Override
	public void readContent(XmlReader reader) {
        String localName;

        String elemName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            localName = reader.getPrefix();

            if ("xmlns".equals(localName)) continue;

            int caseIdx = ATTRIBUTE_NAMES.indexOf(reader.getName());

            boolean handled = switch (caseIdx) {
                case 0 -> {
                    this.auto = parseBoolean(reader.getValue());
                    yield true;
                }
                case 1 -> {
                    // The mask keeps the result in the range 0 to 4294967295; a parsed value that
                    // ends up at 4294967295 looks the same as unset and is dropped on write.
                    long value = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    this.indexed = value;
                    yield true;
                }
                case 2 -> {
                    // Unlike indexed and theme, rgb is not masked here; writeContent compares and
                    // formats only its low 32 bits.
                    long value = ShapeRenderUtil.parseLongRadix(reader.getValue(), 515);
                    this.rgb = value;
                    yield true;
                }
                case 3 -> {
                    long value = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    this.theme = value;
                    yield true;
                }
                case 4 -> {
                    double value = parseDouble(reader.getValue());
                    this.tint = value;
                    yield true;
                }
                default -> false;
            };

            // Fall back to the prefixed form of the attribute name.
            if (!handled) {
                // Reached only for names with no case above; if the prefixed name also fails to
                // match, every field stays unchanged.
                localName = resolvePrefixedName(reader);
                int idx = ATTRIBUTE_NAMES.indexOf(localName);

                switch (idx) {
                    case 0 -> {
                        this.auto = parseBoolean(reader.getValue());
                    }
                    case 1 -> {
                        this.indexed = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    }
                    case 2 -> {
                        this.rgb = ShapeRenderUtil.parseLongRadix(reader.getValue(), 515);
                    }
                    case 3 -> {
                        this.theme = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    }
                    case 4 -> {
                        this.tint = parseDouble(reader.getValue());
                    }
                }
            }
        }

        reader.moveToElement();
        // An empty element is finished at this point, with all its attributes already stored.
        if (reader.isEmptyElement()) return;

        // After a skip the reader already stands on the next node.
        boolean skipped = false;

        // Node type 15 is an end element, 1 a start element; child elements are skipped.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            if (reader.getNodeType() != 1) {
                skipped = false;
                continue;
            }

            localName = reader.getLocalName();
            ATTRIBUTE_NAMES.indexOf(localName);

            // Each child subtree is discarded, so a color element keeps no child content and
            // writes none.
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        byte value;
        String localName;
        boolean isOne;
        long lval;
        long uval;
        double dval;
        writer.writeStartElement(prefix, tag, null);

        value = this.auto;

        // Example: auto read as 1 writes auto="1", auto read as 0 writes auto="0", and the default
        // -1 writes no attribute.
        if (value != -1) {
            isOne = (value == 1);
            localName = isOne ? "1" : "0";
            writer.writeAttribute("auto", localName);
        }

        lval = this.indexed;
        uval = lval & 0xFFFFFFFFL;

        // Example: indexed 64 is written as "64", while the default 4294967295 leaves the
        // attribute out.
        if (uval != 4294967295L) {
            localName = XmlValues.formatUInt32(lval);
            writer.writeAttribute("indexed", localName);
        }

        lval = this.rgb;
        uval = lval & 0xFFFFFFFFL;

        if (uval != 4294967295L) {
            // Both the sentinel test and the formatting use the low 32 bits only, formatted with
            // the "X8" spec.
            localName = ShapeRenderUtil.formatInt64WithSpec(uval & 0xFFFFFFFFL, "X8");
            writer.writeAttribute("rgb", localName);
        }

        lval = this.theme;
        uval = lval & 0xFFFFFFFFL;

        if (uval != 4294967295L) {
            localName = XmlValues.formatUInt32(lval);
            writer.writeAttribute("theme", localName);
        }

        dval = this.tint;

        // Example: a tint of -0.25 is written through formatDouble, while 0.0 is skipped as unset.
        if (dval != 0.0) {
            localName = XmlValues.formatDouble(dval);
            writer.writeAttribute("tint", localName);
        }

        writer.writeEndElement(false);
    }

    public Color2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // These sentinels must match the checks in writeContent, or default values would be
        // written out as real attributes.
        this.auto = -1;
        this.indexed = 4294967295L;
        this.rgb = 4294967295L;
        this.theme = 4294967295L;
        this.tint = 0.0D;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
