/*
 * Models an inner shadow with three scaled numbers (blurRadius, distance, direction) read from
 * attributes, plus one optional color. The color is held as a ChildEntry that pairs the element
 * name with its parsed object. readContent fills the numbers from blurRad, dist and dir, and
 * builds the color from whichever of six color children appears. writeContent writes non-zero
 * numbers with the same scale factors, then dispatches on color.name to cast and write the color.
 * colorFactory offers a second way to create an empty color by name and refuses a second color.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class InnerShadowEffect extends ElementBase
{
	/**
	 * One table serves child element names (indexes 0 to 5, the six color kinds) and attribute
	 * names (6 to 8). The attribute switches therefore use only 6 to 8, and the child switch only
	 * 0 to 5.
	 */
	public static final AttributeNames colorAttrNames = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "blurRad", "dist", "dir");
	/**
	 * Created in initHandlers, which the node constructor calls before reading.
	 */
	public ChildEntry.ElementFactory colorFactory;
	public double blurRadius;
	public double distance;
	public float direction;
	public ChildEntry color;

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		colorFactory = new ChildEntry.ElementFactory()
		{
			@Override
			public ChildEntry create(String name)
			{
				// Keeps the effect to a single color: a create call after a color exists, whether
				// it came from reading or an earlier call, throws.
				if (color != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
				}
				// Each case builds the element with its no-argument constructor, stores it in
				// color and returns it. For example, create("srgbClr") yields an entry named
				// srgbClr holding a new SRgbColorElement. Any name outside indexes 0 to 5, such as
				// "dir", throws with the name in the message.
				switch (colorAttrNames.indexOf(name))
				{
					case 0:
						color = new ChildEntry("scrgbClr", new ColorElement2());
						return color;
					case 1:
						color = new ChildEntry("srgbClr", new SRgbColorElement());
						return color;
					case 2:
						color = new ChildEntry("hslClr", new ColorTransformsElement());
						return color;
					case 3:
						color = new ChildEntry("sysClr", new SystemColorElement());
						return color;
					case 4:
						color = new ChildEntry("schemeClr", new SchemeColorElement());
						return color;
					case 5:
						color = new ChildEntry("prstClr", new ColorTransforms());
						return color;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
			}
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_InnerShadowEffectElementData.AddColorInternal(System.String)";
			}
		};
	}

	@Override
	public void setDefaults()
	{
		blurRadius = 0;
		distance = 0;
		direction = 0;
	}

	public InnerShadowEffect(XmlReader node)
	{
		setDefaults();
		initHandlers();
		readContent(node);
	}
	@Override
	public void readContent(XmlReader node)
	{
		String __name = node.getLocalName();
		while (node.moveToNextAttribute() == true)
		{
			boolean empty = false;
			if ("xmlns".equals(node.getPrefix()) == true)
			{
				continue;
			}
			switch (colorAttrNames.indexOf(node.getName()))
			{
				case 6:
					// blurRad and dist are scaled by 12700 here, and writeContent passes the same
					// factor back, so values round-trip on one scale.
					blurRadius = Calculations.divideEncodedField(node, 12700);
					empty = true;
					break;
				case 7:
					distance = Calculations.divideEncodedField(node, 12700);
					empty = true;
					break;
				case 8:
					// The integer is divided by 60000 as a float, so dir="5400000" gives 90.0.
					// writeContent multiplies by 60000 to restore it.
					direction = XmlValues.parseInt32(node.getValue()) / 60000.0f;
					empty = true;
					break;
			}
			if (empty == false)
			{
				switch (colorAttrNames.indexOf(resolvePrefixedName(node)))
				{
					case 6:
						blurRadius = Calculations.divideEncodedField(node, 12700);
						break;
					case 7:
						distance = Calculations.divideEncodedField(node, 12700);
						break;
					case 8:
						direction = XmlValues.parseInt32(node.getValue()) / 60000.0f;
						break;
				}
			}
		}
		node.moveToElement();
		if (node.isEmptyElement() != true)
		{
			boolean __flag = false;
			for (; ; )
			{
				// after a skip the reader already stands on the next node
				if (!(__flag && !node.isEof() || node.read()))
				{
					break;
				}
				if (node.getNodeType() == 15 && StringUtils.equalsNullSafe(node.getLocalName(), __name))
				{
					break;
				}
				__flag = false;
				if (node.getNodeType() == 1)
				{
					// Unlike colorFactory, reading does not check for an existing color, so a
					// later color child replaces an earlier one.
					switch (colorAttrNames.indexOf(node.getLocalName()))
					{
						case 0:
							color = new ChildEntry("scrgbClr", new ColorElement2(node));
							break;
						case 1:
							color = new ChildEntry("srgbClr", new SRgbColorElement(node));
							break;
						case 2:
							color = new ChildEntry("hslClr", new ColorTransformsElement(node));
							break;
						case 3:
							color = new ChildEntry("sysClr", new SystemColorElement(node));
							break;
						case 4:
							color = new ChildEntry("schemeClr", new SchemeColorElement(node));
							break;
						case 5:
							color = new ChildEntry("prstClr", new ColorTransforms(node));
							break;
						default:
							node.skip();
							__flag = true;
							break;
					}
				}
			}
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
	{
		writer.writeStartElement(prefix, tag, null);
		// Zero is the default for all three numbers, so a value of 0 is left out rather than
		// written.
		if (blurRadius != 0)
		{
			RuntimeCalculations.storeProductEncoded(blurRadius, 12700, 14, writer, "blurRad");
		}
		if (distance != 0)
		{
			RuntimeCalculations.storeProductEncoded(distance, 12700, 14, writer, "dist");
		}
		if (direction != 0)
		{
			RuntimeCalculations.storeEncodedValue(direction * 60000, 14, writer, "dir");
		}
		if (color != null)
		{
			// The stored name picks the cast, so name and element type must stay paired as
			// readContent or colorFactory create them. An entry whose name is not among indexes 0
			// to 5 writes no color.
			switch (colorAttrNames.indexOf(color.name))
			{
				case 0:
					((ColorElement2)color.element).writeContent("a", writer, color.name);
					break;
				case 1:
					((SRgbColorElement)color.element).writeContent("a", writer, color.name);
					break;
				case 2:
					((ColorTransformsElement)color.element).writeContent("a", writer, color.name);
					break;
				case 3:
					((SystemColorElement)color.element).writeContent("a", writer, color.name);
					break;
				case 4:
					((SchemeColorElement)color.element).writeContent("a", writer, color.name);
					break;
				case 5:
					((ColorTransforms)color.element).writeContent("a", writer, color.name);
					break;
			}
		}
		writer.writeEndElement(false);
	}

	public InnerShadowEffect() { initialize(); }

	public static abstract class InnerShadowBase extends MemberInfoBase
	{
	}

}
