/*
 * Writes OpenDocument XML through the inherited attribute writer, mixing structured calls with raw
 * text. writeContentNamespaces builds on writeOfficeNamespaces to declare the root namespaces.
 * writeStartTag, writeAttribute and writeEndTag emit literal fragments, so a caller can assemble a
 * tag by hand. Several methods simply forward to writeAttributes or writeAttributeValue under
 * other names, so their behaviour follows those inherited methods.
 */
package app.layout;

// Writes the root attributes and raw tags of an OpenDocument XML part.
public final class OdfRootWriter extends XmlAttributeWriter {
	public OdfRootWriter(PackagePart part, boolean isPackage) throws java.lang.Exception {
		super(part.payload, new app.codec2.Utf8Flag(Boolean.FALSE), isPackage, false);
	}

	// Emits office:version and the office, xlink and ooo namespaces.
	public final void writeOfficeNamespaces(OdtDocumentWriter document) {
		FormatOptions rangeWidth = document.getMeasureSettings();
		// A null measure-settings object throws NullPointerException before any attribute is
		// written.
		if (rangeWidth == null) throw null;
		// The declared version is always 1.2, whatever the document holds.
		String version = "1.2";

		writeAttributeValue("office:version", version);
		writeAttributeValue("xmlns:office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		writeAttributeValue("xmlns:xlink", "http://www.w3.org/1999/xlink");
		writeAttributeValue("xmlns:ooo", "http://openoffice.org/2004/office");
	}

	// Emits the office namespaces followed by the content namespaces.
	public final void writeContentNamespaces(OdtDocumentWriter document) {
		// The office declarations go first, so office:version always precedes the content
		// namespaces.
		writeOfficeNamespaces(document);

		writeAttributeValue("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		writeAttributeValue("xmlns:meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		writeAttributeValue("xmlns:style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
		writeAttributeValue("xmlns:text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		writeAttributeValue("xmlns:table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
		writeAttributeValue("xmlns:draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
		writeAttributeValue("xmlns:fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
		writeAttributeValue("xmlns:number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
		writeAttributeValue("xmlns:svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
		writeAttributeValue("xmlns:chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
		writeAttributeValue("xmlns:dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
		writeAttributeValue("xmlns:math", "http://www.w3.org/1998/Math/MathML");
		writeAttributeValue("xmlns:form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
		writeAttributeValue("xmlns:script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
		writeAttributeValue("xmlns:ooow", "http://openoffice.org/2004/writer");
		writeAttributeValue("xmlns:oooc", "http://openoffice.org/2004/calc");
		writeAttributeValue("xmlns:dom", "http://www.w3.org/2001/xml-events");
	}

	// Writes name="value" with any double quotes removed from the value; null values are skipped.
	public final void writeAttribute(String name, String value) {
		if (value == null) {
			return;
		}
		// For name style:name and value a"b the text is style:name="ab" followed by a space, which
		// keeps the next raw attribute separated.
		String text = app.codec2.StringUtils2.format("{0}=\"{1}\" ", name, value.replace("\"", ""));
		writeText(text);
	}

	// Emits style:name and, when it differs, style:display-name.
	public final void writeStyleName(String displayValue) {
		String name = OfficeStyleUtils.toEscapedIdentifier(displayValue);
		String display = OfficeStyleUtils.unescapeIdentifier(displayValue);
		writeNonEmpty("style:name", name);
		// Example: when unescaping yields the same string as the escaped identifier, only
		// style:name is written.
		if (!app.codec2.StringUtils2.equalsNullSafe(display, name)) {
			writeNonEmpty("style:display-name", display);
		}
	}

	public final void writeEndTag(String name) {
		// For name text:p this emits </text:p> as raw content.
		String exportedName = app.codec2.StringUtils2.format("</{0}>", name);
		writeContent(exportedName, false);
	}

	public final void writeStartTag(String name) {
		// For name text:p this emits "<text:p " and leaves the tag open, ending in a space, so raw
		// attributes from writeAttribute can follow; the caller closes it.
		String exportedName = app.codec2.StringUtils2.format("<{0} ", name);
		writeContent(exportedName, false);
	}

	public final void writeNamedAttribute(String name, String value) {
		writeAttributeValue(name, value);
	}

	/** Opens the element with the pairs when any value is present, as writeAttributes does. */
	public final boolean writeElementStart(String name, Object... pairs) {
		// The boolean from writeAttributes tells the caller whether an element was opened and so
		// needs closing.
		return writeAttributes(name, pairs);
	}

	public final boolean startStyleElement(String name, Object... pairs) {
		return writeAttributes(name, pairs);
	}

	public void beginTag(String name) {
	    // Same raw, still-open start tag as writeStartTag.
	    writeStartTag(name);
	}
}
