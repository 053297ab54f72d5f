package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with the locked and hidden protection attributes.
 */
public class CellProtection extends ElementBase {

	public static abstract class CellProtectionVisitor extends MemberInfoBase {

		/**
		 * Initializes a new instance of the {@link CellProtectionVisitor} class.
		 */
		public CellProtectionVisitor() {
		}

		// methods

		/**
		 * Visits the specified value.
		 * 
		 * @param value
		 *            The instance.
		 */
		public abstract void visit(CellProtection value);

	}

	// members
	public static final AttributeNames ATTRIBUTES = new AttributeNames("locked",
		"hidden");

	/**
	 * The locked attribute: 1 for true, 0 for false, -1 when not set.
	 */
	public byte locked;

	/**
	 * The hidden attribute: 1 for true, 0 for false, -1 when not set.
	 */
	public byte hidden;

	/**
	 * Initializes a new instance of the {@link CellProtection} class.
	 */
	public CellProtection(XmlReader reader) {
		// Both attributes start as not set, so one absent from the XML is not written back.
		setDefaults();

		readContent(reader);
	}

	// methods

	/**
	 * Populates instance members from the underlying XML.
	 * 
	 * @param reader
	 *            The reader.
	 */
	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean isPropagated = false;

			// An attribute that does not match by local name is retried with the prefix-qualified
			// name.
			switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
			case 0: // locked

				this.locked = parseBoolean(reader.getAttributeValue());
				isPropagated = true;
				break;

			case 1: // hidden

				this.hidden = parseBoolean(reader.getAttributeValue());
				isPropagated = true;
				break;
			}

			if (isPropagated == false) {
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
				case 0: // locked

					this.locked = parseBoolean(reader.getAttributeValue());
					break;

				case 1: // hidden

					this.hidden = parseBoolean(reader.getAttributeValue());
					break;
				}
			}
		}

		reader.finishAttributes();

		if (reader.isEmptyElement()) {
			return;
		}

		// Children are not used; each one is skipped until this element's end tag.
		boolean isPropagated = false;

		while (true) {
			// after a skip the reader already stands on the next node unless
			// it reached the end
			if (((isPropagated == false) || (reader.atEnd() == true))
				&& (reader.moveNext() == false)) {
				break;
			}

			isPropagated = false;

			if (reader.getNodeType() == 15) { // end element
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
			} else {
				switch (reader.getNodeType()) {
				case 1: // element
					switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
					}

					reader.skip();
					isPropagated = true;
				}
			}
		}
	}

	/**
	 * Writes the content of the instance into the underlying XML.
	 * 
	 * @param prefix
	 *            The namespace prefix.
	 * @param localName
	 *            The local name.
	 * @param writer
	 *            The writer.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
		String localName) {
		writer.writeStartElement(prefix, localName, null);

		// (byte) 255 equals -1, the not-set marker. Any set value other than 1 is written as "0".
		if (this.locked != (byte) 255) {
			writer.writeAttribute("locked", (this.locked == 1) ? "1" : "0");
		}

		if (this.hidden != (byte) 255) {
			writer.writeAttribute("hidden", (this.hidden == 1) ? "1" : "0");
		}

		writer.writeEndElement(false);
	}

	/**
	 * Marks both attributes as not set.
	 */
	@Override
	public void setDefaults() {
		this.locked = (byte) 255;
		this.hidden = (byte) 255;
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
