/*
 * Reads a range-permission element's six attributes (edit group, editor, first and last column,
 * id, displacement) and writes them back under "w:" prefixed names. Enumerated attributes are
 * stored as ints through PermissionValues and DirectionValues. In every int field 0 stands for
 * absent, so setDefaults zeroes them and writeContent leaves zero values out. The id is the only
 * attribute written unconditionally, and DebugLog checks it before writing. Child elements are
 * skipped whole.
 */
package odf.elements;

import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RangePermission extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"w_EdGrp", "w_Ed", "w_ColFirst", "w_ColLast", "w_Id",
			"w_DisplacedByCustomXml");

	/**
	 * 0 when absent or when the text is not a PermissionValues name; otherwise that table's index.
	 */
	public int editGroup;
	public String editor;
	/**
	 * Parsed with XmlValues.parseInt; 0 is never written, so a stored 0 and a missing attribute
	 * look the same on output.
	 */
	public int colFirst;
	public int colLast;
	public String id;
	public int displacedByCustomXml;

	public RangePermission(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			boolean read = false;
			String text;

			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
			case 0:
				read = true;
				text = reader.readValue();

				// containsName guards indexOf, so unknown text gives 0, the value writeContent
				// skips.
				editGroup = (!PermissionValues.VALUES.containsName(text)) ? 0
						: PermissionValues.VALUES.indexOf(text);

				break;

			case 1:
				read = true;
				this.editor = reader.readValue();
				break;

			case 2:
				read = true;
				this.colFirst = XmlValues.parseInt(reader.readValue());
				break;

			case 3:
				read = true;
				this.colLast = XmlValues.parseInt(reader.readValue());
				break;

			case 4:
				read = true;
				this.id = reader.readValue();
				break;

			case 5:
				read = true;

				// Converted by DirectionValues.parseValue; a 0 result is likewise treated as
				// absent when writing.
				this.displacedByCustomXml = DirectionValues.parseValue(reader
						.readValue());

				break;
			}

			// Fall back to the prefixed attribute name
			if (!read) {
				// Tried only after the local name found no entry, using the name
				// resolvePrefixedName builds.
				String name = resolvePrefixedName(reader);

				switch (ATTRIBUTES.indexOf(name)) {
				case 0:
					text = reader.readValue();

					editGroup = (!PermissionValues.VALUES.containsName(text)) ? 0
							: PermissionValues.VALUES.indexOf(text);

					break;

				case 1:
					this.editor = reader.readValue();
					break;

				case 2:
					this.colFirst = XmlValues.parseInt(reader.readValue());
					break;

				case 3:
					this.colLast = XmlValues.parseInt(reader.readValue());
					break;

				case 4:
					this.id = reader.readValue();
					break;

				case 5:
					this.displacedByCustomXml = DirectionValues
							.parseValue(reader.readValue());

					break;
				}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		// Skip all child nodes up to this element's end tag (node type 15); node type 1 is an element
		SkipElement: {
			boolean skip = false;

			// With skip set, the reader is already on the node after the skipped element, so that
			// node is checked without calling read.
			while ((skip && !reader.isEof()) || reader.read()) {
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(),
								elementName)) {
					break SkipElement;
				} else if (reader.getNodeType() != 1) {
					skip = false;
					continue;
				}

				// Only a default branch exists, so every child element is skipped.
				switch (ATTRIBUTES.indexOf(reader.getLocalName())) {

				default:
					skip = true;
					reader.skipElement();
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String tagName) {
		writer.writeStartElement(prefix, tagName, null);

		if (this.editGroup != 0)
			writer.writeAttribute("w:edGrp",
					PermissionValues.VALUES.names[this.editGroup
							- PermissionValues.VALUES.baseIndex]);

		if (this.editor != null)
			writer.writeAttribute("w:ed", this.editor);

		if (this.colFirst != 0)
			writer.writeAttribute("w:colFirst",
					XmlValues.toIntString(this.colFirst));

		if (this.colLast != 0)
			writer.writeAttribute("w:colLast",
					XmlValues.toIntString(this.colLast));

		// The id has no default, so readContent or a caller must have set it before writing.
		DebugLog.checkWithMessage(this.id != null,
				"Required property \"W_Id\" is uninitialized.");
		writer.writeAttribute("w:id", this.id);

		if (this.displacedByCustomXml != 0)
			writer.writeAttribute("w:displacedByCustomXml",
					DirectionValues.toName(this.displacedByCustomXml));

		writer.endElement(false);
	}

	public RangePermission() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Only the int fields are reset; the string fields editor and id stay null until read or
		// assigned.
		this.editGroup = 0;
		this.colFirst = 0;
		this.colLast = 0;
		this.displacedByCustomXml = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
