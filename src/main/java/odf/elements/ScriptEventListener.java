/*
 * Holds a script event listener's attributes: an event name, a language, a macro name, a link
 * target and two link settings stored as ints. Reading fills the fields from script: and xlink:
 * attributes and skips any child elements. Writing always passes the event name and language, and
 * adds the others only when set or when they differ from their defaults. setDefaults puts the
 * parse of "simple" in type and 0 in actuate, which are the values writeContent treats as
 * defaults.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScriptEventListener extends ElementBase {
	/**
	 * Parsed once; writeContent omits xlink:type while type equals it.
	 */
	public static final int defaultType = SimpleModeValues.parseMode("simple");

	/**
	 * List positions match the case numbers in readContent, so "xlink:href" as written resolves to
	 * case 3 directly.
	 */
	public static final AttributeNames eventAttrNames = new AttributeNames(
			"script:event-name", "script:language", "script:macro-name",	"xlink:href", 
			"xlink:type", "xlink:actuate");

	// Attribute event-name
	public String eventName;

	// Attribute language
	public String language;

	// Attribute macro-name
	public String macroName;

	// Attribute href
	public String href;

	// Attribute type
	public int type;

	// Attribute actuate
	public int actuate;

	public ScriptEventListener(XmlReader reader) {
		// Defaults are applied first so a missing xlink:type or xlink:actuate keeps the value that
		// writeContent skips.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			String ns = reader.getPrefix();
			if ("xmlns".equals(ns))
				continue;
			boolean processed = false;
			switch (eventAttrNames.indexOf(reader.getName())) {
			case 0: /* event-name */
				eventName = reader.getValue();
				processed = true;
				break;
			case 1: /* language */
				language = reader.getValue();
				processed = true;
				break;
			case 2: /* macro-name */
				macroName = reader.getValue();
				processed = true;
				break;
			case 3: /* href */
				href = reader.getValue();
				processed = true;
				break;
			case 4: /* type */
				type = SimpleModeValues.parseMode(reader.getValue());
				processed = true;
				break;
			case 5: /* actuate */
				// The position returned by RequestEvents.indexOf is stored; writeContent turns it
				// back into a name with nameAt.
				actuate = RequestEvents.indexOf(reader.getValue());
				processed = true;
				break;
			}
			if (!processed) {
				// Names not found as written get a second lookup through resolvePrefixedName.
				switch (eventAttrNames.indexOf(resolvePrefixedName(reader))) {
				case 0: /* event-name */
					eventName = reader.getValue();
					break;
				case 1: /* language */
					language = reader.getValue();
					break;
				case 2: /* macro-name */
					macroName = reader.getValue();
					break;
				case 3: /* href */
					href = reader.getValue();
					break;
				case 4: /* type */
					type = SimpleModeValues.parseMode(reader.getValue());
					break;
				case 5: /* actuate */
					actuate = RequestEvents.indexOf(reader.getValue());
					break;
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// Loops until the end tag named startName, skipping child elements; after a skip,
			// isEof is checked instead of reading again.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				String name = reader.getLocalName();
				switch (eventAttrNames.indexOf(name)) {
				default:
					reader.skip();
					break;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String ns, 
		OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("script:event-name", eventName);
		writer.writeAttribute("script:language", language);
		if (macroName != null)
			writer.writeAttribute("script:macro-name", macroName);
		if (href != null)
			writer.writeAttribute("xlink:href", href);
		if (type != defaultType)
			writer.writeAttribute("xlink:type", 
				SimpleModeValues.formatMode(type));
		// 0 is the default set by setDefaults, so actuate is written only when it is non-zero.
		if (actuate != 0)
			writer.writeAttribute("xlink:actuate",
				RequestEvents.nameAt(actuate));
		writer.endElement(false);
	}

	public ScriptEventListener() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		/*
		 * Set default attribute values
		 */
		type = defaultType;
		actuate = 0;
	}
}
