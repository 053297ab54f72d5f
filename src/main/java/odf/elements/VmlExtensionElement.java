/*
 * Reads two enumerated attributes into ints and writes them back by name: v:ext through
 * EditModeValues and type through FillTypes.FILL_TYPES. In both fields, 0 stands for absent and
 * keeps the attribute out of the output. Child elements are skipped. The constructor resets both
 * fields before reading.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
	
public class VmlExtensionElement extends ElementBase {
	public static final AttributeNames ATTR_NAMES = new AttributeNames("v:ext", "type");
	
	/**
	 * Code from EditModeValues.parseValue; 0 leaves v:ext out on write.
	 */
	public int ext;
	/**
	 * Index from FILL_TYPES.indexOf, or 0 for a missing or unknown name.
	 */
	public int type;

	public VmlExtensionElement(XmlReader reader) {
		super();
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults() {

		this.ext = 0;
		this.type = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		
		int attrType;
		boolean handled;
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			handled = false;
			attrType = ATTR_NAMES.lookup(reader.getName());
			switch (attrType) {
			case 0:
				this.ext = EditModeValues.parseValue(reader.getValue());
				handled = true;
				break;
			case 1:
				String v1 = reader.getValue();
				// Unknown names fall back to 0, which also drops the attribute when the element is
				// written.
				if (FillTypes.FILL_TYPES.containsName(v1))
					this.type = FillTypes.FILL_TYPES.indexOf(v1);
				else
					this.type = 0;
				handled = true;
				break;

			default:
				break;
			}
			if (!handled) {
				// Only attributes whose raw name matched neither entry are tried again, using the
				// name from resolvePrefixedName.
				attrType = ATTR_NAMES.lookup(resolvePrefixedName(reader));

				switch (attrType) {
				case 0:
					this.ext = EditModeValues.parseValue(reader.getValue());
					break;
				case 1:
					String v1 = reader.getValue();
					if (FillTypes.FILL_TYPES.containsName(v1))
						this.type = FillTypes.FILL_TYPES.indexOf(v1);
					else
						this.type = 0;
					break;

				    default:
					    break;
				}
			}
		}
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read()) {
			skipped = false;
			int token = reader.getNodeType();
			// node types: 1 = element, 15 = end element
			if (token == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				return;
			if (token == 1) {
				attrType = ATTR_NAMES.lookup(reader.getLocalName());
				// No child names are in the table, so the default branch skips every child.
				switch (attrType) {
				default:
					reader.skip();
					skipped = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String elementPrefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(elementPrefix, elementName, null);
		
		// A v:ext value that parses to 0 is treated as absent and is not written back.
		if (this.ext != 0)
			writer.writeAttribute("v:ext", EditModeValues.getValueName(this.ext));
		if (this.type != 0)
			writer.writeAttribute("type", FillTypes.FILL_TYPES.names[this.type - FillTypes.FILL_TYPES.baseIndex]);
		
		writer.writeEndElement(false);
	}
}
