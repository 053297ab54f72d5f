/*
 * Holds the customPr children of one element. readContent builds a NamedRelationship from each
 * customPr child and appends it in document order, skipping other children and ignoring the
 * element's attributes. writeContent writes the element, then each stored item through its own
 * writeContent as ssml customPr, so a read followed by a write keeps the order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomProperties extends ElementBase
{
	public ResizableArray<NamedRelationship> properties;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
		// The reader constructor calls this before readContent, so there is always a list to
		// append to.
		this.properties = new ResizableArray<>();
	}
	
	@Override
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		// An empty element returns before any read, leaving the list empty.
		if (reader.isEmptyElement()) {
			return;
		}
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				switch (CustomProperties.attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						final NamedRelationship item = new NamedRelationship(reader);
						this.properties.appendItem(item);
						continue outer;
					}
					default: {
						reader.skip();
						break;
					}
				}
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		final ResizableArray.ListEnumerator<NamedRelationship> enumerator = this.properties.iterator();
		try {
			while (enumerator.hasNext()) {
				// Each item writes itself; a null entry fails here with NullPointerException.
				enumerator.next().writeContent("ssml", writer, "customPr");
			}
		}
		finally {
			if (Callback.class.isInstance(enumerator)) {}
		}
		writer.writeEndElement(false);
	}
	
	@Override
	public void initHandlers() {
	}
	
	@Override
	public void initDefaults() {
	}
	
	public CustomProperties(final XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}
	
	static {
		attributeNames = new AttributeNames("customPr");
	}
	
	public abstract static class CustomPropertiesBase extends MemberInfoBase
	{
	}
}
