/*
 * Holds one integer code read from an m:val attribute and mapped through the VerticalAnchorValues
 * name table. readContent looks up the attribute first by its qualified name and then by the name
 * resolvePrefixedName gives. It then skips any child elements and stops at the element's own end
 * tag. writeContent turns the code back into its name.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathValElement2 extends ElementBase
{
	public int mathVal;

	public static final AttributeNames NAMES = new AttributeNames(
		"m:val"
	);

	public abstract static class MathValBase extends MemberInfoBase
	{
		/**
		 * Subclasses receive the element through assign; accept simply forwards to it.
		 */
		public abstract void assign(MathValElement2 value);

		/** The form of {@link #assign} that some callers use. */
		public final void accept(MathValElement2 value) { assign(value); }
	}

	@Override
	public void readContent(XmlReader reader)
	{
		boolean __readAttrs;
		final String elemName = reader.getName();
		attrs:
		while (reader.moveToNextAttribute())
		{
			__readAttrs = false;

			if ("xmlns".equals(reader.getAttributeLocalName()))
				continue;

			switch (NAMES.indexOf(reader.getAttributeName()))
			{
				case 0:
					String value = reader.getAttributeValue();
					// A value not found in the table leaves mathVal at 0.
					mathVal = (VerticalAnchorValues.values.containsName(value)) ? VerticalAnchorValues.values.indexOf(value) : 0;
					__readAttrs = true;
					break;
			}

			// The second lookup runs only for attributes that the qualified-name match missed.
			if (!__readAttrs)
			{
				switch (NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
						String value = reader.getAttributeValue();
						mathVal = (VerticalAnchorValues.values.containsName(value)) ? VerticalAnchorValues.values.indexOf(value) : 0;
						continue attrs;
				}
			}
		}

		// Brings the reader back from the attributes to the element itself, so the emptiness check
		// and the child loop start from there.
		reader.moveToElementContent();
		if (reader.isEmptyElement())
			return;

		boolean __elemRead = false;

		// after a skipped child the reader already stands on the next node
		el:
		while (__elemRead && !reader.isAtEnd() || reader.advance())
		{
			__elemRead = false;
			reader:
			switch (reader.getNodeType())
			{
				case 1: // element start
					// Matches by qualified name here, as does the end-tag check below, unlike the
					// local-name matching in the sibling classes. Every child is skipped, since no
					// case exists.
					switch (NAMES.indexOf(reader.getName()))
					{
						default:
							reader.skipCurrent();
							__elemRead = true;
							break reader;
					}

				case 15: // element end
					if (StringUtils.equalsNullSafe(reader.getName(), elemName))
						break el;
					break reader;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		final NameTable2 table = VerticalAnchorValues.values;
		// mathVal must hold a code from the table, at or above its base index, because it is used
		// unchecked as an offset into names.
		writer.writeAttribute("m:val", table.names[mathVal - table.baseIndex]);
		writer.writeEndElement(false);
	}

	public MathValElement2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		mathVal = 0;
	};

	@Override
	public void initDefaults()
	{
	};

	@Override
	public void initHandlers()
	{
	};

	public MathValElement2(XmlReader reader)
	{
		mathVal = 0;
		readContent(reader);
	}
}
