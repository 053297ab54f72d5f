/*
 * Holds three optional on/off flags, seriesName, categoryName and value, read from attributes of
 * the same names and written back as "1" or "0". Each flag uses -1 for absent, so only attributes
 * present on input are written again. Child elements are skipped entirely.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TagValue extends ElementBase{

	public static final AttributeNames ATTRIBUTE_NAMES =
			new AttributeNames("seriesName", "categoryName", "value");
	
	/**
	 * Byte flags: -1 means absent, 1 is written as "1", and any other value as "0".
	 */
	public byte seriesName;
	public byte categoryName;
	public byte value;
	
	public TagValue(XmlReader reader) {
		// All three start at -1 before parsing, so attributes missing from the input stay absent
		// on output.
		setDefaults();
		readContent(reader);
	}

	public TagValue() {
		initialize();
	}

	public void setDefaults() {
		seriesName = -1;
		categoryName = -1;
		value = -1;
	}

	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		for (boolean flag = reader.moveToNextAttribute(); flag; flag = reader.moveToNextAttribute()) {
			// Namespace declaration attributes carry no flag and are skipped.
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean flag2 = true;
			switch(ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				case 0:
				{
					this.seriesName = parseBoolean(reader.getValue());
					break;
				}
				case 1:
				{
					this.categoryName = parseBoolean(reader.getValue());
					break;
				}
				case 2:
				{
					this.value = parseBoolean(reader.getValue());
					break;
				}
				default:
					flag2 = false;
			}
			if (!flag2) {
				// When the qualified name matches none of the three, the resolvePrefixedName
				// result is tried; for example, a resolved name of "categoryName" sets
				// categoryName.
				switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 0:
					{
						this.seriesName = parseBoolean(reader.getValue());
						break;
					}
					case 1:
					{
						this.categoryName = parseBoolean(reader.getValue());
						break;
					}
					case 2:
					{
						this.value = parseBoolean(reader.getValue());
						break;
					}
					default:
				}
			}
		}
		// Back on the element, so isEmptyElement is asked of it and not of the last attribute.
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				if (reader.getNodeType() == 1) {
					ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
					// No child element is kept; each one is skipped whole.
					reader.skip();
					skipped = true;
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.seriesName != -1) {
			writer.writeAttributeString("seriesName", (this.seriesName == 1) ? "1" : "0");
		}
		if (this.categoryName != -1) {
			writer.writeAttributeString("categoryName", (this.categoryName == 1) ? "1" : "0");
		}
		if (this.value != -1) {
			writer.writeAttributeString("value", (this.value == 1) ? "1" : "0");
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

	/**
	 * Abstract creator whose create returns a TagValue; implementations decide how the instance is
	 * made.
	 */
	public abstract static class Factory extends MemberInfoBase {
		public abstract TagValue create();
	}
}
