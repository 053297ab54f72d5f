/*
 * Reads and writes four style references in fixed order: line, fill, effect, then font. Each child
 * goes to its own field, and a repeat of a tag replaces the earlier value. initDefaults creates
 * all four, which matters because writeContent dereferences every one without checking for null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Style references: line, fill and effect use StyleColorRef, while the font reference holds
 * an idx and a color.
 */
public class StyleRefElement extends ElementBase
{
	public static final AttributeNames REF_TAGS;

	public StyleColorRef lineRef;

	public StyleColorRef fillRef;

	public StyleColorRef effectRef;

	public ColorChoiceElement fontRef;

	public StyleRefElement(XmlReader reader)
	{
		readContent(reader);
	}

	static {
		REF_TAGS = new AttributeNames(
            "lnRef",
            "fillRef",
            "effectRef",
            "fontRef"
        );
	}

	public StyleRefElement()
	{
		initialize();
	}

	public void setDefaults() {
	}

	public void initHandlers()
    {
    }

	public void initDefaults()
	{
		lineRef = new StyleColorRef();
        fillRef = new StyleColorRef();
        effectRef = new StyleColorRef();
        fontRef = new ColorChoiceElement();
	}

	/**
	 * Writes all four children under prefix "a" whether or not they were present when read, so an
	 * element built from a reader needs each reference in its input.
	 */
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionName) {
		writer.writeStartElement(namespace, transitionName, null);
		this.lineRef.writeContent("a", writer, "lnRef");
		this.fillRef.writeContent("a", writer, "fillRef");
		this.effectRef.writeContent("a", writer, "effectRef");
		this.fontRef.writeContent("a", writer, "fontRef");
		
		writer.writeEndElement(false);
	}

	public void readContent(XmlReader reader)
	{
		String endElementName = reader.getLocalName();
		if (!reader.isEmptyElement())
		{
			// when set, the reader already stands on the next node and is not advanced
			boolean flag1 = false;
			// node type 15 is an end element, 1 a start element
			while ((flag1 && !reader.isEof()) || reader.read())
			{
				if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))
				{
					break;
				}

				flag1 = false;
				if (reader.getNodeType() != 1)
				{
					continue;
				}

				// Positions 0 to 3 match the fields; unknown children are skipped, and the flag
				// keeps the following node from being passed over.
				switch (REF_TAGS.indexOf(reader.getLocalName()))
				{
					case 0:
						lineRef = new StyleColorRef(reader);
						break;
					case 1:
						fillRef = new StyleColorRef(reader);
						break;
					case 2:
						effectRef = new StyleColorRef(reader);
						break;
					case 3:
						fontRef = new ColorChoiceElement(reader);
						break;
					default:
						reader.skip();
						flag1 = true;
						continue;
				}
			}
		}

	}

	/**
	 * Abstract factory type whose implementations supply a StyleRefElement.
	 */
	public abstract static class Creator extends MemberInfoBase
	{
		public abstract StyleRefElement create();
	}
}
