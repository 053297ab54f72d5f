/*
 * Models a duration text field with three optional attributes (fixed, data style name, duration)
 * and free text content. Reading fills the attributes, then joins all text and whitespace nodes
 * into one string while skipping child elements. Writing emits each attribute only when it differs
 * from its unset state: fixed when not -1, the style name when non-null, and the duration when it
 * differs from defaultDuration. The text is written last.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DurationFieldElement extends ElementBase
{
	/**
	 * Shared default; setDefaults copies its ticks, and writeContent compares against it to decide
	 * whether to emit text:duration.
	 */
	public static final DurationValue defaultDuration = DurationValue.DEFAULT.copy();
	public static final AttributeNames attributes = new AttributeNames(
		"text:fixed", /*0*/
		"style:data-style-name", /*1*/
		"text:duration" /*2*/
	);

	public DurationFieldElement(XmlReader reader)
	{
		// setDefaults can write duration.ticks here because the field initializer has already
		// created duration before the constructor body runs.
		setDefaults();
		readContent(reader);
	}

	public DurationFieldElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// fixed is a tri-state byte, and -1 stands for an absent attribute.
		fixed = -1;
		duration.ticks = defaultDuration.ticks;
	}
	public byte fixed;
	public String dataStyleName;
	public DurationValue duration = new DurationValue();
	public String text;

	@Override
	public void readContent(final XmlReader reader)
	{
		String thisName = reader.getElementName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				// ignore namespace declarations
			}
			else
			{
				boolean recognized = false;
				int tgt = attributes.indexOf(reader.getAttributeQName());
				switch (tgt)
				{
					case 0:
						this.fixed = parseBoolean(reader.getValue());
						recognized = true;
						break;
					case 1:
						this.dataStyleName = reader.getValue();
						recognized = true;
						break;
					case 2:
						// Only the ticks are copied, so duration keeps the same DurationValue
						// instance.
						DurationValue localDuration = parseDuration(reader.getValue());
						this.duration.ticks = localDuration.ticks;
						recognized = true;
						break;
				}

				if (!recognized)
				{
					// Fallback lookup through resolvePrefixedName when the name as written matched
					// nothing.
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					switch (tgt)
					{
						case 0:
							this.fixed = parseBoolean(reader.getValue());
							break;
						case 1:
							this.dataStyleName = reader.getValue();
							break;
						case 2:
							DurationValue localDuration = parseDuration(reader.getValue());
							this.duration.ticks = localDuration.ticks;
							break;
					}
				}
			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement())
			return;

		// true after skip(), which already moves the reader to the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 3 = text, 13 = whitespace, 14 = significant whitespace, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			switch (reader.getNodeType())
			{
				// Child elements hold nothing kept here; the lookup result is discarded and the
				// whole subtree is skipped.
				case 1:
					attributes.indexOf(reader.getElementName());
					reader.skip();
					hasNodeToProcess = true;
					break;
				case 3:
				case 13:
				case 14:
					// Text and whitespace nodes are joined in order, so text split by a skipped
					// child comes back as one string without that child.
					this.text = StringUtils.concatNonNull(this.text, reader.getValue());
					break;
			}
		}
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		byte fixed1 = this.fixed;
		// -1 = not set, 1 = true
		if (fixed1 != -1) writer.writeAttribute("text:fixed", fixed1 == 1 ? "true" : "false");
		String dataStyleName1 = this.dataStyleName;
		if (dataStyleName1 != null) writer.writeAttribute("style:data-style-name", dataStyleName1);
		// A duration equal to the default is left out, so an element carrying exactly the default
		// value is written back without text:duration.
		if (DurationValue.differs(this.duration, defaultDuration)) writer.writeAttribute("text:duration", formatDuration(this.duration.copy()));
		String text1 = this.text;
		if (text1 != null) writer.writeText(text1);
		writer.endElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
