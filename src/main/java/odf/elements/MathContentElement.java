/*
 * Holds one math child, either an oMathPara paragraph or a single oMath element, inside a wrapping
 * element. readContent builds that child from the reader and keeps it in entry. writeContent
 * writes it back under the m prefix. The factory offers a second way to create the child by name,
 * and it refuses to replace a child that is already set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathContentElement extends ElementBase
{
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("oMathPara", "oMath");

	public MathContentElement(XmlReader reader)
	{
		// The factory is set up before reading; this constructor does not call initialize.
		initHandlers();
		readContent(reader);
	}

	public MathContentElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		
	}

	@Override
	public void initHandlers()
	{
		this.factory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String elementName) {
				MathContentElement instance = MathContentElement.this;
				// Only one child may exist, so a second request throws instead of replacing the
				// first.
				if (instance.entry != null) {
					throw new com.aspose.slides.exceptions.Exception("MathContent already is initialized.");
				}
				StyleEntry entry;
				// Example: "oMath" is index 1 and yields a MathElement. Any name outside the
				// two-entry table throws.
				switch (ATTRIBUTE_NAMES.indexOf(elementName)) {
					case 0:
						entry = new StyleEntry("oMathPara", new OMathParagraphElement());
						break;
					case 1:
						entry = new StyleEntry("oMath", new MathElement());
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
				}
				instance.entry = entry;
				return entry;
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a14_CT_TextMathElementData.AddMathContentInternal(System.String)";
			}
		};
	}

	@Override
	public void initDefaults() {
		
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}

		boolean reuseElement = false;
		while ((reuseElement && !reader.isEof()) || reader.advance())
		{
			// event type 15 is an end element, 1 a start element
			if (reader.getEventType() == 15 &&
				StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				break;
			reuseElement = false;
			
			if (reader.getEventType() != 1)
				continue;

			// A later oMathPara or oMath replaces an earlier one, so only the last is kept. Any
			// other child is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					this.entry = new StyleEntry("oMathPara", new OMathParagraphElement(reader));
					break;
				case 1:
					this.entry = new StyleEntry("oMath", new MathElement(reader));
					break;
				default:
					reader.skipElement();
					reuseElement = true;
					break;
			}
			
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		StyleEntry entry = this.entry;
		if (entry != null) {
			// The cast follows the entry's name. An entry with any other name writes nothing
			// between the start and end tags.
			switch (ATTRIBUTE_NAMES.indexOf(entry.name)) {
				case 0:
					entry = this.entry;
					((OMathParagraphElement) entry.value).writeContent("m", writer, entry.name);
					break;
				case 1:
					entry = this.entry;
					((MathElement) entry.value).writeContent("m", writer, entry.name);
					break;
			}
		}
		writer.endElement(false);
	}

    public StyleEntry.StyleFactory factory;
	public StyleEntry entry;

}
