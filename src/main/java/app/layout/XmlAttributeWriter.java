/*
 * Writes XML elements and attributes for document properties on top of XmlWriter. Attribute
 * helpers write name and value on the open element, val helpers write a whole element carrying
 * only a prefixed val attribute, and writeAttribute and writeVal choose a format by the value's
 * runtime class. Helpers such as writeNonEmpty, writeValue and writeAttributes skip null or empty
 * values instead of writing them. writeAttributes opens an element only when some pair has a value
 * and leaves it open, and writeElement also closes it. Hook methods that throw here are for
 * subclasses to override.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

public class XmlAttributeWriter extends XmlWriter {
	/**
	 * Math nesting level; writeMathEnd lowers it by one and hasDepth tests it above zero.
	 */
	public int depth;
	/**
	 * Selects on/off instead of true/false in writeOnOff and writeBoolTrue.
	 */
	public boolean useOnOff;

	public XmlAttributeWriter(ByteStream2 stream, TextCodec codePage, boolean indent, boolean useOnOff) throws Exception {
		super(stream, codePage, indent);
		this.useOnOff = useOnOff;
	}

	public final void writeStartElement(String name) {
		startElement(name);
	}

	public final void writeEndElement(boolean full) {
		endElement(full);
	}

	public final void writeAttr(String name, String value) {
		writeAttributeValue(name, value);
	}

	public final void writeAttrIfNotNull(String name, String value) {
		if (value != null) {
			writeAttributeValue(name, value);
		}
	}

	/**
	 * The result is put before "val" by writeValue and writeOptionalVal; with no colon, or one at
	 * index 0, it is "" and the attribute is a plain val.
	 */
	public static String prefixOf(String name) {
		int colon = name.indexOf(':');
		return colon > 0 ? Calculations.substringSumRange(colon, 1, 0, name, 0) : "";
	}

	/**
	 * false writes nothing; true writes "on" or "true" by useOnOff.
	 */
	public void writeBoolTrue(String name, boolean value) {
		if (value) {
			this.writeAttributeValue(name, this.useOnOff ? "on" : "true");
		}

	}

	/**
	 * Joins with a comma and trims trailing commas, so "1" with an empty second gives "1", and two
	 * empty parts give nothing through writeNonEmpty.
	 */
	public final void writeCommaPair(String name, String first, String second) {
		this.writeNonEmpty(name, StringUtils2.trimTrailingChar(StringUtils2.format("{0},{1}", new Object[]{first, second}), ','));
	}

	public void writeOnOff(String name, boolean value) {
		if (this.useOnOff) {
			this.writeAttributeValue(name, value ? "on" : "off");
		} else {
			this.writeAttributeValue(name, value ? "true" : "false");
		}

	}

	/**
	 * Nothing is written when value equals defaultValue by equalsNullSafe, or when writeNonEmpty
	 * rejects value.
	 */
	public final void writeIfDifferent(String name, String value, String defaultValue) {
		if (!StringUtils2.equalsNullSafe(value, defaultValue)) {
			this.writeNonEmpty(name, value);
		}

	}

	/**
	 * true writes the element with no attributes; false writes it with val "off".
	 */
	public void writeToggle(String name, boolean value) {
		if (value) {
			this.startElement(name);
			this.writeText((String) null);
			this.endElement(false);
		} else {
			this.writeValue(name, "off");
		}

	}

	/**
	 * Unlike writeToggle, both states produce a val attribute.
	 */
	public void writeOnOffAttr(String name, boolean value) {
		this.writeValue(name, value ? "on" : "off");
	}

	/**
	 * Values MathUtil2.isFinite rejects are skipped rather than formatted.
	 */
	public final void writeFiniteDouble(String name, double value) {
		if (MathUtil2.isFinite(value)) {
			this.writeDoubleValue(name, value);
		}

	}

	/** Starts the element with its attribute pairs, as writeAttributes does. */
	public final boolean startElementWithAttrs(String name, Object... pairs) {
		return this.writeAttributes(name, pairs);
	}

	public final void writeNamespace(String name, String uri) {
		this.writeAttributeValue(name, uri);
	}

	public final void writeDouble(String name, double value) {
		this.writeDoubleValue(name, value);
	}

	public final void writeBoolAttribute(String name, boolean value) {
		this.writeOnOff(name, value);
	}

	public final void writeDoubleValue(String name, double value) {
		this.writeAttributeValue(name, NumberFormats.formatTwoDecimals(value));
	}

	/**
	 * Null writes nothing and a type outside the listed ones throws IllegalStateException; Strings
	 * go through writeNonEmpty, so "" is skipped too, while a boolean always writes a value.
	 */
	public final void writeAttribute(String name, Object value) {
		if (value != null) {
			if (value instanceof String) {
				this.writeNonEmpty(name, (String) value);
			} else if (value instanceof Integer) {
				this.writeIntAttr(name, (Integer) value);
			} else if (value instanceof Long) {
				this.writeAttributeValue(name, NumberFormats.formatLong((Long) value));
			} else if (value instanceof Double) {
				this.writeDoubleValue(name, (Double) value);
			} else if (value instanceof Boolean) {
				this.writeOnOff(name, (Boolean) value);
			} else if (value instanceof BooleanValue) {
				this.writeOnOff(name, ((BooleanValue) value).value);
			} else if (value instanceof Color2) {
				this.writeNonEmpty(name, StyleValues.formatColor((Color2) value));
			} else {
				if (!(value instanceof DateTime)) {
					throw new IllegalStateException("Unknown object type in WriteAttribute method.");
				}

				this.writeNonEmpty(name, NumberFormats.formatIsoDateZone((DateTime) value));
			}

		}
	}

	/**
	 * false maps to null, so in a pair array a false flag counts as absent in writeAttributes and
	 * writes nothing, while true is written as on or true.
	 */
	public static Object boolOrNull(boolean value) {
		return value ? value : null;
	}

	/**
	 * Same null rule as writeAttribute but element-shaped: Boolean goes to writeToggle, Integer to
	 * writeIntVal and Color2 is formatted; DateTime, accepted by writeAttribute, throws here.
	 */
	public final void writeVal(String name, Object value) {
		if (value != null) {
			if (value instanceof Boolean) {
				this.writeToggle(name, (Boolean) value);
			} else {
				if (value instanceof String) {
					this.writeValue(name, (String) value);
					return;
				}

				if (value instanceof Integer) {
					this.writeIntVal(name, (Integer) value);
				} else {
					if (!(value instanceof Color2)) {
						throw new IllegalStateException("Unknown object type in the WriteVal method.");
					}

					this.writeValue(name, StyleValues.formatColor((Color2) value));
				}
			}

		}
	}

	/** An element with only its val attribute, as writeVal writes it; an array holds attribute name and value pairs. */
	public final void writeValElement(String name, Object value) {
		// A single array argument binds to this overload in Java's first resolution phase, before
		// varargs are considered, so the instanceof check routes it to writeElement.
		if (value instanceof Object[]) {
			this.writeElement(name, (Object[]) value);
		} else {
			this.writeVal(name, value);
		}
	}

	/** A closed element with the given attribute name and value pairs, as writeElement writes it. */
	public final void writeValElement(String name, Object... pairs) {
		this.writeElement(name, pairs);
	}

	public final void writeValueElement(String name, Object value) {
		this.writeValElement(name, value);
	}

	public final void writeValueElement(String name, Object... pairs) {
		this.writeElement(name, pairs);
	}

	public final boolean startElementWithAttributes(String name, Object... pairs) {
		return this.writeAttributes(name, pairs);
	}

	public final void writeBoolValElement(String name, boolean value) {
		this.writeToggle(name, value);
	}

	/** A null value writes nothing; otherwise as writeVal writes a Boolean. */
	public final void writeOnOffElement(String name, Boolean value) {
		this.writeVal(name, value);
	}

	public final void writeDateAttribute(String name, DateTime value) {
		this.writeAttribute(name, value);
	}

	public final void writeFloatAttribute(String name, double value) {
		this.writeDoubleValue(name, value);
	}

	/**
	 * The (long) cast drops the fraction, e.g. 2.9 is formatted as the long 2.
	 */
	public final void writeLongAttribute(String name, double value) {
		this.writeAttributeValue(name, NumberFormats.formatLong((long) value));
	}

	public final void writeRawAttribute(String name, String value) {
		this.writeAttributeValue(name, value);
	}

	public final void writeBase64(byte[] data, int length) {
		this.writeBase64Lines(data, length);
	}

	public final void writeBooleanAttribute(String name, boolean value) {
		this.writeBoolTrue(name, value);
	}

	public final void writeStringValElement(String name, String value) {
		this.writeValue(name, value);
	}

	public final void writeNumberValElement(String name, int value) {
		this.writeIntVal(name, value);
	}

	/** false writes nothing, as writeToggleOff. */
	public final void writeBoolElement(String name, boolean value) {
		this.writeToggleOff(name, value);
	}

	public final void writeObjectAttribute(String name, Object value) {
		this.writeAttribute(name, value);
	}

	/** Opens the element with the pairs when any value is present; the caller closes it when this answers true. */
	public final boolean writeElementWithAttributes(String name, Object... pairs) {
		return this.writeAttributes(name, pairs);
	}

	public final void writeEmptyElement(String name, Object... pairs) {
		// Without pairs the element is written bare (w:showingPlcHdr, w:temporary, ...);
		// writeElement alone writes nothing when no value is present.
		if (pairs == null || pairs.length == 0) {
			this.startElement(name);
			this.endElement(false);
			return;
		}
		this.writeElement(name, pairs);
	}

	public final void writeIntAttribute(String name, int value) {
		this.writeIntAttr(name, value);
	}

	public final void writeAttributeInt(String name, int value) {
		this.writeIntAttr(name, value);
	}

	public final void writeInt(String name, int value) {
		this.writeIntAttr(name, value);
	}

	public final void writeValString(String name, String value) {
		this.writeValue(name, value);
	}

	public static String percentOf(double value) {
		return NumberFormats.formatFixedDigits(value, 3) + "%";
	}

	public final void writeTriple(String name, String first, String second, String third) {
		this.writeNonEmpty(name, StringUtils2.trimTrailingChar(StringUtils2.format("{0},{1},{2}", new Object[]{first, second, third}), ','));
	}

	public final void writeBytes(String name, byte[] data) {
		this.writeAttributeValue(name, StyleValues.toBase64Lines(data));
	}

	/**
	 * Pairs alternate child name and LineAttributes, and an odd last entry is ignored; the wrapper
	 * appears only if some attributes object is non-null and not inherited, and writeChild then
	 * skips the others.
	 */
	public final void writeChildren(String name, Object... pairs) throws Exception {
		int count = pairs.length / 2;
		boolean hasAny = false;

		for (int i = 0; i < count; ++i) {
			LineAttributes attributes = (LineAttributes) pairs[i * 2 + 1];
			if (attributes != null && !attributes.isInherited()) {
				hasAny = true;
				break;
			}
		}

		if (hasAny) {
			this.startElement(name);

			for (int i = 0; i < count; ++i) {
				String childName = (String) pairs[i * 2];
				LineAttributes attributes = (LineAttributes) pairs[i * 2 + 1];
				this.writeChild(childName, attributes);
			}

			this.endElement(false);
		}

	}

	public final void writeChild(String name, LineAttributes attributes) throws Exception {
		if (attributes != null && !attributes.isInherited()) {
			// explicit writes the child with w:val "nil"; other attributes go to the writeProperty
			// hook, which writes nothing in this class.
			if (attributes.explicit) {
				if (this.writeAttributes(name, "w:val", "nil")) {
					this.endElement(false);
				}

			} else {
				this.writeProperty(name, attributes);
			}
		}
	}

	/**
	 * Closes the element only when writeAttributes opened it, so an all-empty pair list writes
	 * nothing.
	 */
	public final void writeElement(String name, Object... pairs) {
		if (this.writeAttributes(name, pairs)) {
			this.endElement(false);
		}

	}

	// starts the element only when at least one value is non-empty
	public final boolean writeAttributes(String name, Object... pairs) {
		// Pairs alternate name and value, and an odd last entry is ignored. A true result leaves
		// the element open for the caller to close; e.g. ("w:val", "", "w:x", null) gives false
		// and no output, while a Boolean false counts as present.
		int count = pairs.length / 2;
		boolean hasAny = false;

		for (int i = 0; i < count; ++i) {
			Object value = pairs[i * 2 + 1];
			if (value != null && (!(value instanceof String) || !"".equals((String) value))) {
				hasAny = true;
				break;
			}
		}

		if (!hasAny) {
			return false;
		} else {
			this.startElement(name);

			for (int i = 0; i < count; ++i) {
				String attributeName = (String) pairs[i * 2];
				Object value = pairs[i * 2 + 1];
				this.writeAttribute(attributeName, value);
			}

			return true;
		}
	}

	/**
	 * Nothing is written when all four sides are null; strict uses w:start and w:end for the left
	 * and right sides.
	 */
	public final void writeMargins(String name, PreferredWidth top, PreferredWidth left, PreferredWidth bottom, PreferredWidth right, boolean strict) {
		if (top != null || left != null || bottom != null || right != null) {
			this.startElement(name);
			this.writeMargin("w:top", top, strict);
			this.writeMargin(strict ? "w:start" : "w:left", left, strict);
			this.writeMargin("w:bottom", bottom, strict);
			this.writeMargin(strict ? "w:end" : "w:right", right, strict);
			this.endElement(false);
		}
	}

	public final void writeMargin(String name, PreferredWidth width, boolean strict) {
		if (width != null) {
			this.writeSpacing(name, width.value, width.effectiveKind, strict);
		}
	}

	/**
	 * Strict kind 2 writes value divided by 50 as a percentage, e.g. 2500 gives percentOf(50.0);
	 * other strict kinds convert through StyleValues.convertUnits and append pt; non-strict writes
	 * the integer unchanged. In strict mode w:w always ends in % or pt, so the element is always
	 * written.
	 */
	public final void writeSpacing(String name, int value, int kind, boolean strict) {
		String width;
		if (strict) {
			if (kind == 2) {
				width = percentOf((double) value / 50.0D);
			} else {
				double points = StyleValues.convertUnits(value, 7, 2);
				width = NumberFormats.formatNineSignificant(points) + "pt";
			}
		} else {
			width = NumberFormats.toPlainString(value);
		}

		if (this.writeAttributes(name, "w:w", width, "w:type", AlignmentEnum2.toStringValue(kind))) {
			this.endElement(false);
		}

	}

	public final void writeIntAttr(String name, int value) {
		this.writeAttributeValue(name, NumberFormats.toPlainString(value));
	}

	/**
	 * Zero and negative values write nothing.
	 */
	public final void writePositiveVal(String name, int value) {
		if (value > 0) {
			this.writeValue(name, NumberFormats.toPlainString(value));
		}

	}

	public final void writeIntVal(String name, int value) {
		this.writeValue(name, NumberFormats.toPlainString(value));
	}

	/**
	 * Writes any non-null value, "" included, while writeValue skips whatever
	 * StringUtil.isNonEmpty rejects.
	 */
	public final void writeOptionalVal(String name, String value) {
		if (value != null) {
			this.startElement(name);
			this.writeAttributeValue(prefixOf(name) + "val", value);
			this.endElement(false);
		}

	}

	public final void writeValue(String name, String value) {
		if (StringUtil.isNonEmpty(value)) {
			this.startElement(name);
			this.writeAttributeValue(prefixOf(name) + "val", value);
			this.endElement(false);
		}
	}

	public final void writeNonEmpty(String name, String value) {
		if (StringUtil.isNonEmpty(value)) {
			this.writeAttributeValue(name, value);
		}
	}

	public final void writeOptionalAttribute(String name, String value) {
		writeNonEmpty(name, value);
	}

	/**
	 * Same as writeToggle when true; false writes nothing instead of val "off".
	 */
	public final void writeToggleOff(String name, boolean value) {
		if (value) {
			this.startElement(name);
			this.writeText((String) null);
			this.endElement(false);
		}
	}

	/**
	 * Throws unless a subclass overrides it, as do writeContent, writeTable, writeRows,
	 * writeTableRow, writeImage and writeFrame.
	 */
	public void writeBody() throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeExtra(InheritableStyle style) throws Exception {
	}

	/**
	 * Hook called by writeChild for non-explicit attributes; this class writes nothing.
	 */
	public void writeProperty(String name, LineAttributes attributes) throws Exception {
	}

	public boolean isEmpty() {
		return false;
	}

	public final boolean hasDepth() {
		return this.depth > 0;
	}

	/** Closes the math element the math writer opened and leaves one math level. */
	public final void writeMathEnd() {
		writeEndElement(false);
		this.depth--;
	}

	public void writeContent(NumberHolder holder, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeTable(TableCellProps props, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeRows(NumberHolder holder, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeTableRow(NumberHolder holder, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeImage(Revision revision, String name, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	public void writeFrame(CloneableStyleEntry entry, int index) throws Exception {
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}
}
