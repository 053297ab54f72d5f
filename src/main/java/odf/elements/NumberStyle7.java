/*
 * Reads and writes a number style element: its name, language, country, title, a volatile flag and
 * four transliteration settings as attributes, plus an optional text-properties child, an ordered
 * list of number and text children, and map conditions. setDefaults must run before readContent,
 * because it creates both lists and sets the defaults that writeContent compares against to leave
 * attributes out: "1" for the transliteration format, the parsed "short" for the transliteration
 * style and -1 for volatile. Attributes are matched first by their raw name and then by their
 * resolved prefixed name, and child elements by local name, all against one shared table.
 * writeContent writes the attributes, then text-properties, then the children, then the maps.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle7 extends ElementBase {
	
	/**
	 * The code LengthTypeUtil gives for "short"; a transliteration style equal to it is not
	 * written.
	 */
	public static final int DEFAULT_STYLE = LengthTypeUtil.parse("short");
	
	
	/**
	 * Indices 0-3 are child element names and 4-12 are attributes in field order, e.g.
	 * "style:volatile" is 8; children are stored under their names and looked up again when
	 * writing.
	 */
	public static final AttributeNames attributeNames = new AttributeNames(
			"text-properties", "number",  "text",  "map",
			"style:name",  "number:language", "number:country", "number:title",
			"style:volatile", "number:transliteration-format", "number:transliteration-language",
			"number:transliteration-country", "number:transliteration-style"
			);
	
	public String styleName;  //  "style:name"
	
	public String language;  //  "number:language"
	public String country;  //  "number:country"
	
	public String title;  //  "number:title";
	/**
	 * Tri-state flag: -1 absent, 1 written as "true", any other value as "false".
	 */
	public byte volatileFlag;  //   "style:volatile",
	public String transliterationFormat;  //  "number:transliteration-format", default "1"
	public String transliterationLanguage;  //  "number:transliteration-language"
	public String transliterationCountry;  //  "number:transliteration-country"
	public int transliterationStyle;  //  "number:transliteration-style", short
	
	public TextProperties2 textProperties;
	
	/**
	 * Number-format and text children share one list so their interleaved document order is kept;
	 * each entry's name selects how its value is written.
	 */
	public ResizableArray<ChildEntry> children;
	/**
	 * Map conditions, written as style:map after all other children.
	 */
	public ResizableArray<TableCellCondition> mappings;
	
	public NumberStyle7(XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String depthElementName;
		// Taken before moving onto the attributes, so the child loop stops at this element's own
		// end tag.
		depthElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			boolean b = true;
			String name = reader.getPrefix();
			if ("xmlns".equals(name)) {
				continue;
			}
			String localName = reader.getName();
			// First tries the raw attribute name; b stays true on a hit, so the resolved-name
			// lookup below is skipped.
			int i = attributeNames.indexOf(localName);
			switch (i) {
			default: b = false; break;
			
			case 4:
				this.styleName = reader.getValue();
				break;
			case 5:
				this.language = reader.getValue();
				break;
			case 6:
				this.country = reader.getValue();
				break;
			case 7:
				this.title = reader.getValue();
				break;
			case 8:
				this.volatileFlag = this.parseBoolean(reader.getValue());
				break;
			case 9:
				this.transliterationFormat = reader.getValue();
				break;
			case 10:
				this.transliterationLanguage = reader.getValue();
				break;
			case 11:
				this.transliterationCountry = reader.getValue();
				break;
			case 12:
				this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
				break;																											
			}
			if (b) {
				continue;
			}
			// A name missed as written is retried with the name resolvePrefixedName returns; a
			// name that still misses is ignored.
			String prefixedName = this.resolvePrefixedName(reader);
			i = attributeNames.indexOf(prefixedName);
			switch (i) {
			
			case 4:
				this.styleName = reader.getValue();
				break;
			case 5:
				this.language = reader.getValue();
				break;
			case 6:
				this.country = reader.getValue();
				break;
			case 7:
				this.title = reader.getValue();
				break;
			case 8:
				this.volatileFlag = this.parseBoolean(reader.getValue());
				break;
			case 9:
				this.transliterationFormat = reader.getValue();
				break;
			case 10:
				this.transliterationLanguage = reader.getValue();
				break;
			case 11:
				this.transliterationCountry = reader.getValue();
				break;
			case 12:
				this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
				break;																											
			}
			
		}
		// Back from the attribute list to the element node, so isEmptyElement reports on the
		// element itself.
		reader.moveToElement();
		String localName2;
		if (!reader.isEmptyElement()) {
			boolean b2 = false;
			// node types: 1 = start element, 15 = end element; after a skip the reader already stands on the next node
			while ((b2 && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), depthElementName))) {
				// Cleared on every pass; only the skip branch sets it, because only skip leaves
				// the reader already on the next node.
				b2 = false;
				if (reader.getNodeType() != 1) {
					continue;
				}
				localName2 = reader.getLocalName();
				int i = attributeNames.indexOf(localName2);
				switch (i) {
				default:
					b2 = true;
					reader.skip();
					continue;
				case 0:
					// Parses its own subtree; a later text-properties child replaces an earlier
					// one.
					this.textProperties = new TextProperties2(reader);					
					continue;
				case 1:
				case 2:
					// Cases 1 and 2 share this branch and are split by the index: 1 parses a
					// number element and 2 keeps a text node's value as a String.
					if (i == 1) {
						this.children.appendItem(
								new ChildEntry("number", new NumberFormatElement2(reader)));
					} else {
						// Steps onto the element's first inner node and stores its value as the
						// text; an element with no inner node stores an empty string.
						// writeContent casts text entries back to String.
						String text = "";
						if (!reader.isEmptyElement()) {
							reader.read();
							if (reader.getNodeType() != 15) {
								text = reader.getValue();
							}
						}
						this.children.appendItem(new ChildEntry("text", text));
					}
					continue;
				case 3:
					// Each map child is appended, so repeated maps are all kept in order.
					this.mappings.appendItem(new TableCellCondition(reader));
					continue;						
				}
				
			}

		}
	}

	@Override
	public void writeContent(String p, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(p, name, null);
		String value;
		byte tvalue;
		
		value = this.styleName;
		writer.writeAttribute("style:name", value);
		
		value = this.language;
		if (value != null) {						
			// Declares the odftext prefix only when the writer has no prefix bound to the text
			// namespace, before writing the attribute that needs it.
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}			
			writer.writeAttribute("number:language", value);
		}
		
		value = this.country;
		if (value != null) {		
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}			
			writer.writeAttribute("number:country", value);
		}
		
		value = this.title;			
		if (value != null) {
			// Binds the xs prefix to the XML Schema namespace when none is in scope, before
			// writing the title.
			if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
				writer.writeQualifiedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
			}					
			writer.writeAttribute("number:title", value);
		}
		tvalue = this.volatileFlag;
		if (tvalue != -1) {
			writer.writeAttribute("style:volatile", (tvalue == 1) ? "true" : "false");
		}
					
		value = this.transliterationFormat;
		// The default "1" is left out; any other value, e.g. "A", is written.
		if (!("1".equals(value))) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}					
			writer.writeAttribute("number:transliteration-format", value);
		}

		value = this.transliterationLanguage;
		if (value != null) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}					
			writer.writeAttribute("number:transliteration-language", value);
		}
		
		value = this.transliterationCountry;
		if (value != null) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}					
			writer.writeAttribute("number:transliteration-country", value);
		}									
		int style = this.transliterationStyle;
		// A style equal to the parsed "short" is left out; any other code is written under the
		// name LengthTypeUtil gives it.
		if (style != DEFAULT_STYLE) {
			writer.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(style));								
		}
		
		if (this.textProperties != null) {
			this.textProperties.writeContent("style", writer, "text-properties");
		}
		ResizableArray.ListEnumerator<ChildEntry> enum2 = this.children.iterator();
		try {
			while (enum2.hasNext()) {
				
				ChildEntry childEntry = enum2.next();
				String memberName = childEntry.name;
				// "number" (1) is cast back to NumberFormatElement2 and "text" (2) to String, as
				// readContent stored them; any other name is passed over.
				switch (attributeNames.indexOf(memberName)) {
				
				default: continue;
				case 1:
					((NumberFormatElement2) childEntry.value).writeContent("number", writer, childEntry.name);
					continue;
				case 2:
					writeStringElement("number", writer, "text", (String) childEntry.value, false);
					continue;

				}
			}
		} finally {
			Callback.class.isInstance(enum2);
		}
				
		ResizableArray.ListEnumerator<TableCellCondition> enum3 = this.mappings.iterator();
		try {
			while (enum3.hasNext()) {
				enum3.next().writeContent("style", writer, "map");					
			}
		} finally {
			Callback.class.isInstance(enum3);
		}
		
		writer.writeEndElement(false);

	}

	@Override
	public void initHandlers() {
	}

	public NumberStyle7() {
		this.initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
		// These defaults are the values writeContent compares against to leave attributes out.
		this.volatileFlag = -1;
		this.transliterationFormat = "1";
		this.transliterationStyle = DEFAULT_STYLE;
		this.children = new ResizableArray<ChildEntry>();
		this.mappings = new ResizableArray<TableCellCondition>();
	}

}
