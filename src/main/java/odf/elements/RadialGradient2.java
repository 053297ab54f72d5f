/*
 * Reads and writes a radial gradient given by svg: and draw: attributes plus a list of stop
 * children. The node constructor applies defaults first: objectBoundingBox units, pad spread, and
 * cx, cy and r of "50%". readContent then overwrites what the attributes supply and appends one
 * GradientStop per stop child. writeContent omits attributes still at their default or null,
 * except draw:name, which it always writes, and then writes the stops in order. units and spread
 * are stored as table indexes and turned back into names on output.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

//Radial gradient.
public class RadialGradient2 extends ElementBase
{
	public int units;
	public String transform;
	public int spread;
	public String name;
	public String displayName;
	public String cx;
	public String cy;
	public String radius;
	public String fx;
	public String fy;
	/**
	 * Filled in document order by readContent and written back in that same order.
	 */
	public ResizableArray<GradientStop> stops;

	/**
	 * Computed in the static block from the names objectBoundingBox and pad, so each holds
	 * whatever index that name maps to.
	 */
	public static final int defaultUnits;
	public static final int defaultSpread;
	/**
	 * Index 0, stop, is the only child name. Indexes 1 to 10 are attributes, which is why the
	 * attribute switches start at 1.
	 */
	public static final AttributeNames attrNames;


	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void setDefaults()
	{
		units = defaultUnits;
		spread = defaultSpread;
		cx = "50%";
		cy = "50%";
		radius = "50%";
		stops = new ResizableArray<GradientStop>();
	}

	public RadialGradient2(XmlReader node)
	{
		setDefaults();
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
			switch (attrNames.indexOf(node.getName()))
			{
				case 1:
					// The text becomes an int through GradientPathEnum.indexOf. writeContent maps
					// that int back through boundingBoxValues, so both must use the same
					// numbering.
					units = GradientPathEnum.indexOf(node.getValue());
					empty = true;
					break;
				case 2:
					transform = node.getValue();
					empty = true;
					break;
				case 3:
					// Stored as the int from SpreadMethod.parseSpreadMethod and turned back into a
					// name through SpreadMethod.spreadMethods on write.
					spread = SpreadMethod.parseSpreadMethod(node.getValue());
					empty = true;
					break;
				case 4:
					name = node.getValue();
					empty = true;
					break;
				case 5:
					displayName = node.getValue();
					empty = true;
					break;
				case 6:
					cx = node.getValue();
					empty = true;
					break;
				case 7:
					cy = node.getValue();
					empty = true;
					break;
				case 8:
					radius = node.getValue();
					empty = true;
					break;
				case 9:
					fx = node.getValue();
					empty = true;
					break;
				case 10:
					fy = node.getValue();
					empty = true;
					break;
			}
			if (empty == false)
			{
				switch (attrNames.indexOf(resolvePrefixedName(node)))
				{
					case 1:
						units = GradientPathEnum.indexOf(node.getValue());
						break;
					case 2:
						transform = node.getValue();
						break;
					case 3:
						spread = SpreadMethod.parseSpreadMethod(node.getValue());
						break;
					case 4:
						name = node.getValue();
						break;
					case 5:
						displayName = node.getValue();
						break;
					case 6:
						cx = node.getValue();
						break;
					case 7:
						cy = node.getValue();
						break;
					case 8:
						radius = node.getValue();
						break;
					case 9:
						fx = node.getValue();
						break;
					case 10:
						fy = node.getValue();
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
					switch (attrNames.indexOf(node.getLocalName()))
					{
						case 0:
							GradientStop item = new GradientStop(node);
							stops.appendItem(item);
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
		if (units != defaultUnits)
		{
			NameTable2 unitNames = GradientPathEnum.boundingBoxValues;
			// The stored index minus the table's baseIndex selects the name; with base 1, index 2
			// reads names[1].
			writer.writeAttribute("svg:gradientUnits", unitNames.names[units - unitNames.baseIndex]);
		}
		if (transform != null)
		{
			writer.writeAttribute("svg:gradientTransform", transform);
		}
		if (spread != defaultSpread)
		{
			NameTable2 spreadNames = SpreadMethod.spreadMethods;
			writer.writeAttribute("svg:spreadMethod", spreadNames.names[spread - spreadNames.baseIndex]);
		}
		writer.writeAttribute("draw:name", name);
		if (displayName != null)
		{
			writer.writeAttribute("draw:display-name", displayName);
		}
		// The checks compare against the literal "50%", so an equal value spelled differently,
		// such as "50.0%", is still written.
		if ("50%".equals(this.cx) != true)
		{
			writer.writeAttribute("svg:cx", cx);
		}
		if ("50%".equals(this.cy) != true)
		{
			writer.writeAttribute("svg:cy", cy);
		}
		if ("50%".equals(this.radius) != true)
		{
			writer.writeAttribute("svg:r", radius);
		}
		if (fx != null)
		{
			writer.writeAttribute("svg:fx", fx);
		}
		if (fy != null)
		{
			writer.writeAttribute("svg:fy", fy);
		}
		{
			ResizableArray.ListEnumerator<GradientStop> ___enum = stops.iterator();
			try
			{
				while (___enum.hasNext() == true)
				{
					GradientStop __item = ___enum.next();
					// Each stop is written with prefix svg and tag stop, whatever prefix the
					// gradient itself uses.
					__item.writeContent("svg", writer, "stop");
				}
			}
			finally
			{
				Callback.class.isInstance(___enum);
			}
		}
		writer.writeEndElement(false);
	}

	public RadialGradient2() { initialize(); }

	static {
		defaultUnits = GradientPathEnum.indexOf("objectBoundingBox");
		defaultSpread = SpreadMethod.parseSpreadMethod("pad");
		attrNames = new AttributeNames("stop", "svg:gradientUnits", "svg:gradientTransform", "svg:spreadMethod", "draw:name", "draw:display-name", "svg:cx", "svg:cy", "svg:r", "svg:fx", "svg:fy");
	}
}
