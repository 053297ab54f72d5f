/*
 * Holds one typed variant value as a ChildEntry that pairs a type name with a boxed value, such as
 * i4 with an Integer or vector with a VariantVector. readContent scans child elements, parses the
 * text of the recognised scalar kinds or reads vector and nested variant children through their
 * own constructors, and stores the result in child. The factory from initHandlers builds a default
 * entry for a type name and refuses to run once child is set. writeContent dispatches on
 * child.name to write the value back with the vt prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class VariantElement extends ElementBase {
	/**
	 * The switches rely on these positions: 0 is variant, 1 vector, 9 i4, 17 r4, 18 r8, 20 lpstr,
	 * 21 lpwstr and 24 filetime; the other listed names have no case.
	 */
	public static final AttributeNames VARIANT_TYPES = new AttributeNames(
			"variant", "vector", "array", "blob", "oblob", "empty", "null",
			"i1", "i2", "i4", "i8", "int", "ui1", "ui2", "ui4", "ui8", "uint",
			"r4", "r8", "decimal", "lpstr", "lpwstr", "bstr", "date",
			"filetime", "bool", "cy", "error", "stream", "ostream", "storage",
			"ostorage", "vstream", "clsid", "cf");
	public ChildEntry.ElementFactory factory;

	/**
	 * child stays null until a value is read or created, and it holds at most one entry.
	 */
	public ChildEntry child;

	public VariantElement() {
		initialize();
	}

	public VariantElement(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		factory = new ChildEntry.ElementFactory() {
			@Override
			public ChildEntry create(String name) {
				ChildEntry newChild = null;
				// A variant holds one value, so a second create call throws instead of replacing
				// the first.
				if (child != null) {
					throw new com.aspose.slides.exceptions.Exception("Variant already is initialized.");
				}
				switch (VARIANT_TYPES.indexOf(name)) {
				case 9:
					newChild = new ChildEntry("i4",
							(Integer) ObjectConverter.defaultValue(int.class));
					break;
				case 18:
					newChild = new ChildEntry("r8",
							(Double) ObjectConverter.defaultValue(double.class));
					break;
				case 17:
					newChild = new ChildEntry("r4",
							(Float) ObjectConverter.defaultValue(float.class));
					break;
				case 20:
					newChild = new ChildEntry("lpstr", StringUtils.EMPTY);
					break;
				case 21:
					newChild = new ChildEntry("lpwstr", StringUtils.EMPTY);
					break;
				case 24:
					newChild = new ChildEntry("filetime", new DateTimeValue());
					break;
				case 1:
					newChild = new ChildEntry("vector", new VariantVector());
					break;
				case 0:
					newChild = new ChildEntry("variant", new VariantElement());
					break;
				// A type name outside the eight handled ones, for example i8 or bool, throws with
				// that name in the message.
				default:
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(
							"Wrong element: ", name));
				}

				child = newChild;
				return newChild;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.vt_CT_VariantElementData.AddVariantInternal(System.String)";
			}
		};
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		// No attribute scan runs first, so isEmptyElement is checked while the reader is still on
		// the start element.
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipRead = false;
		for (;;) {
			if (skipRead && !reader.isAtEnd() || reader.read()) {
				skipRead = false;
				// stop at the closing tag of this element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(),
								localName)) {
					break;
				}
				if (reader.getNodeType() != 1) {
					continue;
				}
				ChildEntry newChild = null;
				switch (VARIANT_TYPES.indexOf(reader.getLocalName())) {
				case 9:
					// read() steps onto the text inside the element, and that text is parsed, so
					// <vt:i4>42</vt:i4> yields the Integer 42.
					reader.read();
					newChild = new ChildEntry("i4",
							XmlValues.parseInt(reader.getValue()));
					break;
				case 18:
					reader.read();
					newChild = new ChildEntry("r8",
							parseDouble(reader.getValue()));
					break;
				case 17:
					reader.read();
					// The text is parsed as a double and then narrowed to float.
					newChild = new ChildEntry("r4",
							((float) parseDouble(reader.getValue())));
					break;
				case 20:
					// An empty lpstr has no text to read, so it is stored as an empty string
					// without moving the reader.
					if (reader.isEmptyElement()) {
						newChild = new ChildEntry("lpstr", StringUtils.EMPTY);
						break;
					}
					reader.read();
					newChild = new ChildEntry("lpstr", reader.getValue());
					break;
				case 21:
					if (reader.isEmptyElement()) {
						newChild = new ChildEntry("lpwstr", StringUtils.EMPTY);
						break;
					}
					reader.read();
					newChild = new ChildEntry("lpwstr", reader.getValue());
					break;
				case 24:
					reader.read();
					newChild = new ChildEntry("filetime", DateTimeValue.parse(
							reader.getValue(), CultureInfo.getInvariant(),
							16).toDateTime());
					break;
				// Vector and nested variant children read their whole subtree through their own
				// constructors.
				case 1:
					newChild = new ChildEntry("vector", new VariantVector(
							reader));
					break;
				case 0:
					newChild = new ChildEntry("variant",
							new VariantElement(reader));
					break;
				default:
					reader.skip();
					skipRead = true;
					// continue bypasses the assignment below, so an unknown child leaves child
					// unchanged.
					continue;
				}
				// A later recognised child overwrites an earlier one, so the last one wins.
				child = newChild;
			} else {
				return;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		writer.writeStartElement(prefix, localName, null);
		// With no child, only an empty element is written, and a child whose name matches no case
		// is dropped in the same way.
		if (child != null) {
			Object boxedValue;
			switch (VARIANT_TYPES.indexOf(child.name)) {
			case 17:
				boxedValue = child.value;
				ObjectConverter.requireNotNull(boxedValue);
				writeStringElement(
						"vt",
						writer,
						"r4",
						XmlValues.formatFloat(((Float) boxedValue).floatValue()),
						false);
				break;
			case 18:
				boxedValue = child.value;
				ObjectConverter.requireNotNull(boxedValue);
				writeStringElement(
						"vt",
						writer,
						"r8",
						XmlValues.formatDouble(((Double) boxedValue)
								.doubleValue()), false);
				break;
			case 9:
				boxedValue = child.value;
				ObjectConverter.requireNotNull(boxedValue);
				writeStringElement("vt", writer, "i4",
						XmlValues.formatInt(((Integer) boxedValue).intValue()),
						false);
				break;
			case 20:
				writeStringElement("vt", writer, "lpstr",
						(String) child.value, false);
				break;
			case 21:
				writeStringElement("vt", writer, "lpwstr",
						(String) child.value, false);
				break;
			case 24:
				boxedValue = child.value;
				ObjectConverter.requireNotNull(boxedValue);
				// The pattern asks for seven fractional-second digits followed by a time-zone
				// suffix.
				writeStringElement("vt", writer, "filetime", XmlValues
						.formatDateTime(((DateTimeValue) boxedValue)
								.toDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"),
						false);
				break;
			// Containers write themselves using child.name as the local name, which produces
			// vt:vector or vt:variant.
			case 1:
				((VariantVector) child.value).writeContent("vt", writer,
						child.name);
				break;
			case 0:
				((VariantElement) child.value).writeContent("vt", writer,
						child.name);
				break;
			}
		}
		writer.writeEndElement(false);
	}
}
