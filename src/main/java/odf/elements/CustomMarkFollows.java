/*
 * Reads and writes an element with two attributes, a mark id and a customMarkFollows flag held as
 * an int through BooleanConverter. Lookup uses the names w_CustomMarkFollows and w_Id, while
 * output uses the prefixed w:customMarkFollows and w:id. The id is always written, even when it
 * was never read and is still 0; the flag is written only when nonzero. Child elements are
 * skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CustomMarkFollows extends ElementBase {

	/**
	 * setDefaults does not touch it, and the reading constructor leaves it at 0 unless a w_Id
	 * attribute is read.
	 */
	public int markId;
	
	public int customMarkFollows;

	public CustomMarkFollows(XmlReader reader) {
		this.customMarkFollows = 0;
		readContent(reader);
	}

	public static final AttributeNames attrNames = 
			new AttributeNames("w_CustomMarkFollows", "w_Id");

	@Override
	public void readContent(XmlReader reader) {
		String refEndName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			boolean attrFound = false;
			switch(attrNames.indexOf(reader.getAttributeName())) {
				case 0:
					this.customMarkFollows = BooleanConverter.parse(reader.getValue());
					attrFound = true;
					break;
				case 1:
					this.markId = XmlValues.parseInt(reader.getValue());
					attrFound = true;
					break;
			}
			if (attrFound == false) {
				switch(attrNames.indexOf(resolvePrefixedName(reader))) {	
					case 0:
						this.customMarkFollows = BooleanConverter.parse(reader.getValue());
						break;
					case 1:
						this.markId = XmlValues.parseInt(reader.getValue());
						break;
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) return;
		boolean other = false;
		// The while body is the single if-else below; the flag lets the position left by a skip be
		// used without another read().
		while ((other && reader.isEof() == false) || reader.read())
		if ((reader.getNodeType() == 15) 
		&& StringUtils.equalsNullSafe(reader.getLocalName(), refEndName)) return;
		else {
			// only a skipped element leaves the reader on the next node already
			other = false;
			switch(reader.getNodeType()) {
				case 1:
					attrNames.indexOf(reader.getLocalName());
					reader.skip();
					other = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String value) {
		writer.writeStartElement(namespace, value, null);
		// 0 counts as off and is left out of the output.
		if (this.customMarkFollows != 0)
			writer.writeAttribute("w:customMarkFollows", BooleanConverter.format(this.customMarkFollows));
		writer.writeAttribute("w:id", XmlValues.formatInt(this.markId));
		writer.writeEndElement(false);
	}

	/**
	 * 
	 * Initializes a new instance of the CustomMarkFollows class.
	 * 
	 */
	public CustomMarkFollows() {
		initialize();
	}

	@Override
	public void setDefaults() {
		this.customMarkFollows = 0;
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

}
