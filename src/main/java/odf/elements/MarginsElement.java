/*
 * Holds four margin values, l, t, r and b, as doubles converted from XML attributes with a 12700.0
 * factor and converted back with the same factor on write. setDefaults starts every value at NaN,
 * so a side absent from the input stays NaN. Attributes are matched by local name first, then by
 * resolvePrefixedName. Child elements are handed to RuntimeCalculations.dispatchAndReset rather
 * than parsed here.
 */
package odf.elements;

import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class MarginsElement extends ElementBase
{
	/**
	 * setDefaults must run first so that a side missing from the XML reads as NaN instead of 0.0.
	 */
	public MarginsElement(XmlReader r)
	{
		setDefaults();
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		wr.writeStartElement(nsuri, lname, null);
		// Each side is passed with the factor 12700.0 and the value 14, in the order l, t, r, b,
		// which is also the attribute order on output.
		RuntimeCalculations.storeProductEncoded(left, 12700.0, 14, wr, "l");
		RuntimeCalculations.storeProductEncoded(top, 12700.0, 14, wr, "t");
		RuntimeCalculations.storeProductEncoded(right, 12700.0, 14, wr, "r");
		// The same scaling as the other sides: 0.25 gives 3175.
		RuntimeCalculations.storeProductEncoded(bottom, 12700.0, 14, wr, "b");
		wr.writeEndElement(false);
	}
	
	public MarginsElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// NaN marks a side that was not given.
		left = Double.NaN;
		top = Double.NaN;
		right = Double.NaN;
		bottom = Double.NaN;
	}

	public static final AttributeNames sideNames;
	
	static
	{
		sideNames = new AttributeNames("l", "t", "r", "b");
	}

	@Override
	public void readContent(XmlReader r)
	{
		// The qualified name is kept, so the closing tag must match it including any prefix.
		String elementName = r.getName();
		if (r.moveToNextAttribute())
			do
			{
				if ("xmlns".equals(r.getAttributeName()))
					continue;
		
				boolean handlerCalled = false;
				nameSwitch:
				switch (sideNames.indexOf(r.getAttributeLocalName()))
				{
					case 0:
					{
						// Uses the same 12700.0 factor that writeContent passes when storing.
						left = Calculations.divideEncodedField(r, 12700.0);
						handlerCalled = true;
						break nameSwitch;
					}
					case 1:
					{
						top = Calculations.divideEncodedField(r, 12700.0);
						handlerCalled = true;
						break nameSwitch;
					}
					case 2:
					{
						right = Calculations.divideEncodedField(r, 12700.0);
						handlerCalled = true;
						break nameSwitch;
					}
					case 3:
					{
						bottom = Calculations.divideEncodedField(r, 12700.0);
						handlerCalled = true;
						break nameSwitch;
					}
				}
				if (!handlerCalled)
				{
					switch (sideNames.indexOf(resolvePrefixedName(r)))
					{
						case 0:
						{
							left = Calculations.divideEncodedField(r, 12700.0);
							break;
						}
						case 1:
						{
							top = Calculations.divideEncodedField(r, 12700.0);
							break;
						}
						case 2:
						{
							right = Calculations.divideEncodedField(r, 12700.0);
							break;
						}
						case 3:
						{
							bottom = Calculations.divideEncodedField(r, 12700.0);
							break;
						}
						default:
							continue;
					}
				}
			}
			while (r.moveToNextAttribute());
		r.moveToContent();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			if (r.getNodeType() == 15 /*EndElement*/ &&
				app.text.StringUtils.equalsNullSafe(r.getName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			// skipped is then set, so the next pass checks only isEof and treats the reader as
			// already past this child.
			RuntimeCalculations.dispatchAndReset(r, sideNames);
			skipped = true;
		}
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	public double left;
	public double top;
	public double right;
	public double bottom;
}
