/*
 * Holds the content of a text element as zero or one named child, either txData or rich, and
 * writes it back under the cx prefix with its original child name. Reading walks the children,
 * wraps each txData or rich child in a ChildEntry that holds the parsed object, and skips
 * everything else; a later match replaces an earlier one. The factory in initHandlers builds empty
 * content on demand and throws when content already exists or the name is unknown. Writing
 * dispatches on the stored entry's name to cast its value to the right type.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class TextElement4 extends ElementBase
{
	/**
	 * Null until a txData or rich child is read or the factory runs; while it is null,
	 * writeContent produces an empty element.
	 */
	public ChildEntry content;
	public ChildEntry.ElementFactory contentFactory;
	/**
	 * Index 0 maps to ChartTextData and 1 to TextBody2 in every switch below.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
	new String[] {
		"txData",
		"rich"
	});

	public TextElement4(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}

	public TextElement4()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		contentFactory = new ChildEntry.ElementFactory()
		{
			@Override
			public ChildEntry create(String name)
			{
				// Guards the one-child rule: the factory never overwrites existing content.
				if (content != null)
				{
					throw new Exception("Content already is initialized.");
				}

				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
					{
						content = new ChildEntry("txData", new ChartTextData());
						break;
					}

					case 1:
					{
						content = new ChildEntry("rich", new TextBody2());
						break;
					}

					default:
					{
						throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
					}

				}

				return content;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData.AddContentInternal(System.String)";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean readNextAtFirst = false;

		// after skip() the reader already stands on the next node
		while ((readNextAtFirst && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			readNextAtFirst = false;
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					content = new ChildEntry("txData", new ChartTextData(reader));
					break;
				}

				case 1:
				{
					content = new ChildEntry("rich", new TextBody2(reader));
					break;
				}

				default:
				{
					reader.skip();
					readNextAtFirst = true;
					break;
				}

			}
		}
	}

	@Override
	public void writeContent(String tagPrefix, OoxmlRelationshipWriter writer, String elementName)
	{
		writer.writeStartElement(tagPrefix, elementName, null);
		if (content != null)
		{
			// Dispatch goes by the entry's name, so the name and the value's type must stay paired
			// as the constructors here create them, or the cast fails.
			switch (ATTRIBUTES.indexOf(content.name))
			{
				case 0:
				{
					ChildEntry entry = content;
					String name = entry.name;
					String prefix = "cx";
					((ChartTextData) entry.value).writeContent(prefix, writer, name);
					break;
				}

				case 1:
				{
					ChildEntry entry = content;
					String name = entry.name;
					String prefix = "cx";
					((TextBody2) entry.value).writeContent(prefix, writer, name);
					break;
				}

			}

		}

		writer.writeEndElement(false);
	}

	public abstract static class ContentVisitor extends MemberInfoBase
	{
		public abstract void visit(TextElement4 element);
	}

	public abstract static class ContentBuilder extends MemberInfoBase
	{
		public abstract TextElement4 build();
	}
}
