/*
 * Stores the four edge offsets of a relative rectangle as floats in percent. Reading accepts each
 * edge attribute either as a percentage string ending in '%' or as an integer in thousandths of a
 * percent. Writing picks one of those forms from the writer's strict mode. Edges equal to zero are
 * never written, so reading them back leaves the default of zero. Child elements are not stored;
 * each is handed to RuntimeCalculations.dispatchAndReset.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RelativeRect extends ElementBase
{
	/**
	 * Abstract creator of RelativeRect instances, built on MemberInfoBase.
	 */
	public abstract static class Factory extends MemberInfoBase
	{
		public abstract RelativeRect create();
	}

	/**
	 * Edge offset in percent; the non-strict form stores it multiplied by 1000.
	 */
	public float left;
	public float top;
	public float right;
	public float bottom;

	/**
	 * Indices 0 to 3 map to left, top, right and bottom in both the attribute switches.
	 */
	public static final AttributeNames EDGE_NAMES = new AttributeNames(new String[] { "l", "t", "r", "b" });

	public RelativeRect(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		// The namespace argument is null when the writer already maps prefix "a" to the DrawingML
		// main namespace, so that namespace is passed explicitly only when it is not yet bound
		// that way.
		writer.writeStartElement(prefix, name, "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))
				? null : "http://schemas.openxmlformats.org/drawingml/2006/main");

		// A zero edge is left out. Strict mode writes the float followed by '%', so 12.5 becomes
		// "12.5%"; otherwise the value is scaled by 1000 and encoded, so 12.5 is written from
		// 12500.
		if (left != 0f)
		{
			writer.writeAttribute("l",
					(writer.strictMode) ? StringUtils.concatStrings(new String[] { XmlValues.formatFloat(left), "%" }) : Calculations.formatEncodedValue(left * 1000f, 14));
		}

		if (top != 0f)
		{
			writer.writeAttribute("t",
					(writer.strictMode) ? StringUtils.concatStrings(new String[] { XmlValues.formatFloat(top), "%" }) : Calculations.formatEncodedValue(top * 1000f, 14));
		}

		if (right != 0f)
		{
			writer.writeAttribute("r",
					(writer.strictMode) ? StringUtils.concatStrings(new String[] { XmlValues.formatFloat(right), "%" }) : Calculations.formatEncodedValue(right * 1000f, 14));
		}

		if (bottom != 0f)
		{
			writer.writeAttribute("b",
					(writer.strictMode) ? StringUtils.concatStrings(new String[] { XmlValues.formatFloat(bottom), "%" }) : Calculations.formatEncodedValue(bottom * 1000f, 14));
		}

		writer.endElement(false);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();

		// Each attribute is matched by local name first; only when that fails is the name from
		// resolvePrefixedName tried, and unmatched attributes are ignored.
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			boolean resolved = false;
			switch (EDGE_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					// A value whose checked end character is '%' is decoded as a percentage;
					// otherwise it is an integer in thousandths, so "25000" gives 25.0.
					left = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
							: (XmlValues.parseInt(reader.getValue()) / 1000f);
					resolved = true;
					break;
				case 1:
					top = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
							: (XmlValues.parseInt(reader.getValue()) / 1000f);
					resolved = true;
					break;
				case 2:
					right = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
							: (XmlValues.parseInt(reader.getValue()) / 1000f);
					resolved = true;
					break;
				case 3:
					bottom = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
							: (XmlValues.parseInt(reader.getValue()) / 1000f);
					resolved = true;
					break;
				default:
					break;
			}

			// Fallback for attributes whose local name did not match; it applies the same parsing
			// as the first switch.
			if (!resolved)
			{
				switch (EDGE_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
						left = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
								(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
								: (XmlValues.parseInt(reader.getValue()) / 1000f);
						break;
					case 1:
						top = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
								(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
								: (XmlValues.parseInt(reader.getValue()) / 1000f);
						break;
					case 2:
						right = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
								(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
								: (XmlValues.parseInt(reader.getValue()) / 1000f);
						break;
					case 3:
						bottom = (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
								(float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
								: (XmlValues.parseInt(reader.getValue()) / 1000f);
						break;
					default:
						break;
				}
			}
		}

		// Ends attribute reading before the element's emptiness and children are examined.
		reader.finishAttributes();

		if (reader.isEmptyElement())
		{
			return;
		}

		outer:
		while (true)
		{
			boolean skipped = false;

			// node type 15 is an end element, 1 an element
			while (((skipped && !reader.isEndOfElement()) || reader.hasNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)))
			{
				if (reader.getNodeType() != 1)
				{
					continue outer;
				}

				// Any child element is passed on with the edge names and then treated as skipped,
				// so the next test checks isEndOfElement rather than advancing.
				RuntimeCalculations.dispatchAndReset(reader, EDGE_NAMES);
				skipped = true;
			}
			return;
		}
	}

	public RelativeRect()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Zero is both the default and the value that makes writeContent omit an edge.
		left = 0.0f;
		top = 0.0f;
		right = 0.0f;
		bottom = 0.0f;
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
