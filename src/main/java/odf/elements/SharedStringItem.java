/*
 * Reads a shared string item made of a text child, run children, phonetic-run children and an
 * optional phonetic-properties child, in any order, and writes them back under the "ssml" prefix.
 * No attributes are read. The reader constructor creates the empty lists in setDefaults before
 * readContent fills them. Output follows a fixed order: text, all runs, all phonetic runs, then
 * the properties.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SharedStringItem extends ElementBase
{
	/**
	 * The order gives the switch indices in readElements: t 0, r 1, rPh 2, phoneticPr 3.
	 */
	public static final AttributeNames CHILD_NAMES = new AttributeNames("t", "r", "rPh", "phoneticPr");

	/**
	 * Stays null when no t child is present, and is then left out on write.
	 */
	public String text;

	public ResizableArray<GlyphWithBitmap> runs;

	public ResizableArray<SsmlMark> phonetics;

	public FontDescriptor phoneticProperties;

	public SharedStringItem(XmlReader reader)
	{
		// setDefaults must come first, because readElements appends runs and phonetics to the
		// lists it creates.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (text != null)
		{
			writeStringElement("ssml", writer, "t", text, true);
		}

		{
			// All runs are written before any phonetic run, so an input that interleaves r and rPh
			// comes out regrouped.
			ResizableArray.ListEnumerator<GlyphWithBitmap> enumerator = runs.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					GlyphWithBitmap current = enumerator.next();
					current.writeContent("ssml", writer, "r");
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}
		}

		{
			ResizableArray.ListEnumerator<SsmlMark> enumerator = phonetics.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					SsmlMark current = enumerator.next();
					current.writeContent("ssml", writer, "rPh");
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}
		}

		if (phoneticProperties != null)
		{
			phoneticProperties.writeContent("ssml", writer, "phoneticPr");
		}

		writer.writeEndElement(false);
	}

	public SharedStringItem()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		runs = new ResizableArray<GlyphWithBitmap>();
		phonetics = new ResizableArray<SsmlMark>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// An empty element has no children, so nothing is read and every field keeps its default.
		String endElementName = reader.currentName();
		if (reader.isEmptyElement())
		{
			return;
		}

		readElements(reader, endElementName);
	}

	// node type 1 opens a child element, 15 closes one
	private void readElements(XmlReader reader, String endElementName)
	{
		int enumeratorState = 0;
		// After a skipped child, state 1 lets the loop examine the current node without calling
		// moveNext; reading ends at the closing node with the start element's name.
		while ((enumeratorState != 0 && !reader.atEnd() || reader.moveNext())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.currentName(), endElementName)))
		{
			if (reader.nodeType() == 1)
			{
				int nameIndex = CHILD_NAMES.indexOf(reader.currentName());
				switch (nameIndex)
				{
				case 0:
					// Pieces of text are joined until a closing node is reached, so split text
					// becomes one string.
					text = reader.readText();
					if (!reader.isEmptyElement())
					{
						while (reader.nodeType() != 15)
						{
							reader.moveNext();
							text = StringUtils.concatNonNull(text, reader.readText());
						}
					}

					enumeratorState = 0;
					continue;

				case 1:
					GlyphWithBitmap r;
					r = new GlyphWithBitmap(reader);
					runs.appendItem(r);
					enumeratorState = 0;
					continue;

				case 2:
					SsmlMark rPh;
					rPh = new SsmlMark(reader);
					phonetics.appendItem(rPh);
					enumeratorState = 0;
					continue;

				case 3:
					// A second phoneticPr child replaces the first.
					phoneticProperties = new FontDescriptor(reader);
					enumeratorState = 0;
					continue;

				default:
					// An unknown child is skipped, and state 1 keeps the next pass from advancing
					// past where the skip stopped.
					reader.skipElement();
					enumeratorState = 1;
					continue;
				}
			}
			else
			{
				enumeratorState = 0;
			}
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	public abstract static class ElementParser extends MemberInfoBase
	{

	}
}
