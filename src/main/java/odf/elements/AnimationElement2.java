/*
 * Holds the timing and value attributes of one ODF animation element, reads them from an XmlReader
 * and writes them back out. readContent fills the public fields from attributes, turning
 * enumerated values into ints through lookup tables and numbers into doubles, then skips any child
 * elements up to the element's own end. writeContent emits only the attributes that are non-null
 * or differ from their defaults, so setDefaults must run before reading for omitted attributes to
 * come back out unchanged. The two restart defaults are computed from lookup tables when the class
 * loads.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Animation element for ODF (smil and anim attributes)
 */
public class AnimationElement2 extends ElementBase
{
	/**
	 * Value that restart holds when no smil:restart attribute is read; writeContent omits the
	 * attribute while restart still equals it.
	 */
	public static final int DEFAULT_RESTART        = UpdateMode.parseMode("default");
	public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");
	
	/**
	 * Attribute names in the order the readContent switch cases use: index 0 is
	 * smil:targetElement, index 10 is svg:type, index 22 is smil:autoReverse; reordering this list
	 * changes which field each attribute fills.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames
		("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate", "smil:additive", "smil:values",
		 "anim:formula", "smil:to", "smil:from", "smil:by", "svg:type", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount",
		 "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");
	
	public String  targetElement;
	public String  subItem;
	public String  attributeName;
	public int     accumulate;
	public int     additive;
	public String  values;
	public String  formula;
	public String  to;
	public String  from;
	public String  by;
	/**
	 * Holds the index of the svg:type value in TransformTypes.TRANSFORM_VALUES, or 0 when the
	 * value is not in that table.
	 */
	public int     calcMode;
	public String  begin;
	public String  end;
	public String  dur;
	public String  repeatDur;
	public String  repeatCount;
	public int     restart;
	public int     restartDefault;
	public int     fill;
	public int     fillDefault;
	public double  accelerate;
	public double  decelerate;
	public boolean autoReverse;

	/**
	 * Default construction defers to initialize from the base class instead of calling setDefaults
	 * directly.
	 */
	public AnimationElement2 ()
	{
		super();
		initialize();
	}
	
	/**
	 * Zero for the int modes and the doubles matches the checks in writeContent, so a field left
	 * at its default produces no attribute.
	 */
	@Override
	public void setDefaults()
	{
		accumulate   = 0;
		additive     = 0;
		calcMode     = 0;
		restart = AnimationElement2.DEFAULT_RESTART;
		restartDefault = AnimationElement2.DEFAULT_RESTART_DEFAULT;
		fill = 0;
		fillDefault  = 0;
		accelerate   = 0;
		decelerate   = 0;
		autoReverse = false;
	}
	
	@Override
	public void initHandlers ()
	{
		
	}

	@Override
	public void initDefaults ()
	{
		
	}
	
	/**
	 * Defaults must be set before reading because readContent only assigns fields whose attributes
	 * are present.
	 */
	public AnimationElement2 (XmlReader reader)
	{
		setDefaults();

		readContent (reader);
	}
	
	@Override
	public void readContent (XmlReader reader)
	{
		String currentElement = reader.getName();

		// Set back to true for every non-namespace attribute and cleared only when the plain
		// attribute name matches no entry.
		boolean parsed = true;
		String attributeNamespace;
		while (reader.nextAttribute())
		{
			attributeNamespace = reader.getAttributePrefix();
			// Attributes with the xmlns prefix are namespace declarations, not animation data, so
			// they are ignored.
			if (!"xmlns".equals(attributeNamespace))
			{
				parsed = true;
				switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeName()))
				{
					case 0:
						targetElement = reader.getAttributeValue(); break;
					case 1:
						subItem = reader.getAttributeValue(); break;
					case 2:
						attributeName = reader.getAttributeValue(); break;
					case 3:
						accumulate = SumModes.indexOf(reader.getAttributeValue()); break;
					case 4:
						additive = MergeMode.parseMode(reader.getAttributeValue()); break;
					case 5:
						values = reader.getAttributeValue(); break;
					case 6:
						formula = reader.getAttributeValue(); break;
					case 7:
						to = reader.getAttributeValue(); break;
					case 8:
						from = reader.getAttributeValue(); break;
					case 9:
						by = reader.getAttributeValue(); break;
					case 10:
						// An svg:type outside the table falls back to 0 instead of taking whatever
						// indexOf returns for an unknown name.
						String typeValue = reader.getAttributeValue();
						calcMode = TransformTypes.TRANSFORM_VALUES.containsName(typeValue) ?
							TransformTypes.TRANSFORM_VALUES.indexOf(typeValue) : 0;
						break;
					case 11:
						begin = reader.getAttributeValue(); break;
					case 12:
						end = reader.getAttributeValue(); break;
					case 13:
						dur = reader.getAttributeValue(); break;
					case 14:
						repeatDur = reader.getAttributeValue(); break;
					case 15:
						repeatCount = reader.getAttributeValue(); break;
					case 16:
						restart = UpdateMode.parseMode(reader.getAttributeValue()); break;
					case 17:
						restartDefault = RestartMode.indexOf(reader.getAttributeValue()); break;
					case 18:
						fill = AnimationFillMode.parse(reader.getAttributeValue()); break;
					case 19:
						fillDefault = AnimationFillMode.parse(reader.getAttributeValue()); break;
					case 20:
						accelerate = parseDouble(reader.getAttributeValue()); break;
					case 21:
						decelerate = parseDouble(reader.getAttributeValue()); break;
					case 22:
						autoReverse = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					default:
						parsed = false; break;
				}
				// Second attempt: the attribute is looked up again by the name resolvePrefixedName
				// returns, and names matching neither lookup are ignored.
				if (!parsed)
					switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
					{
						case 0:
							targetElement = reader.getAttributeValue(); break;
						case 1:
							subItem = reader.getAttributeValue(); break;
						case 2:
							attributeName = reader.getAttributeValue(); break;
						case 3:
							accumulate = SumModes.indexOf(reader.getAttributeValue()); break;
						case 4:
							additive = MergeMode.parseMode(reader.getAttributeValue()); break;
						case 5:
							values = reader.getAttributeValue(); break;
						case 6:
							formula = reader.getAttributeValue(); break;
						case 7:
							to = reader.getAttributeValue(); break;
						case 8:
							from = reader.getAttributeValue(); break;
						case 9:
							by = reader.getAttributeValue(); break;
						case 10:
							String typeValue = reader.getAttributeValue();
							calcMode = TransformTypes.TRANSFORM_VALUES.containsName(typeValue) ?
								TransformTypes.TRANSFORM_VALUES.indexOf(typeValue) : 0;
							break;
						case 11:
							begin = reader.getAttributeValue(); break;
						case 12:
							end = reader.getAttributeValue(); break;
						case 13:
							dur = reader.getAttributeValue(); break;
						case 14:
							repeatDur = reader.getAttributeValue(); break;
						case 15:
							repeatCount = reader.getAttributeValue(); break;
						case 16:
							restart = UpdateMode.parseMode(reader.getAttributeValue()); break;
						case 17:
							restartDefault = RestartMode.indexOf(reader.getAttributeValue()); break;
						case 18:
							fill = AnimationFillMode.parse(reader.getAttributeValue()); break;
						case 19:
							fillDefault = AnimationFillMode.parse(reader.getAttributeValue()); break;
						case 20:
							accelerate = parseDouble(reader.getAttributeValue()); break;
						case 21:
							decelerate = parseDouble(reader.getAttributeValue()); break;
						case 22:
							autoReverse = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					}

			}
		}
		
		// Must follow the attribute loop so the reader can move on to the element's content.
		reader.endAttributes();
		
		// A self-closing element has no children, so there is nothing further to consume.
		if (reader.isElementEnd()) return;
		
		// Event 15 closes this element, event 1 opens a child; children are skipped
		boolean skipped = false; 
		// After skipElement the reader may already rest on the next unconsumed event, so that
		// event is handled without calling next again.
		while ((skipped && !reader.isConsumed()) || reader.next())
		{
			// Only an end event carrying this element's own name stops the loop.
			if ((reader.getEventType() == 15) && StringUtils.equalsNullSafe(reader.getName(), currentElement)) break;
			
			skipped = false;
			
			if (reader.getEventType() == 1)
			{
				String elementName = reader.getName();
				
				// No case matches any child name, so every child element is skipped whole.
				switch (ATTRIBUTE_NAMES.indexOf(elementName))
				{
				default:
					reader.skipElement();
					skipped = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent (String outputPrefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(outputPrefix, name, null);
		
		if (targetElement != null)
			writer.writeAttribute("smil:targetElement", targetElement); 
	
		if (subItem != null)
			writer.writeAttribute("anim:sub-item", subItem); 
		
		// Written on every call, unlike the optional string attributes that are left out when
		// null.
		writer.writeAttribute("smil:attributeName", attributeName); 
		
		if (accumulate != 0)
			writer.writeAttribute("smil:accumulate", SumModes.nameOf(accumulate)); 

		if (additive != 0)
			writer.writeAttribute("smil:additive", MergeMode.modeName(additive)); 

		if (values != null)
			writer.writeAttribute("smil:values", values);

		if (formula != null)
			writer.writeAttribute("anim:formula", formula); 

		if (to != null)
			writer.writeAttribute("smil:to", to);

		if (from != null)
			writer.writeAttribute("smil:from", from);

		if (by != null)
			writer.writeAttribute("smil:by", by);

		// calcMode is shifted by the table's baseIndex to get the array slot; for example a
		// calcMode equal to baseIndex selects names[0].
		writer.writeAttribute("svg:type", TransformTypes.TRANSFORM_VALUES.names[calcMode - TransformTypes.TRANSFORM_VALUES.baseIndex]); 

		if (begin != null)
			writer.writeAttribute("smil:begin", begin);

		if (end != null)
			writer.writeAttribute("smil:end", end);

		if (dur != null)
			writer.writeAttribute("smil:dur", dur);

		if (repeatDur != null)
			writer.writeAttribute("smil:repeatDur", repeatDur);

		if (repeatCount != null)
			writer.writeAttribute("smil:repeatCount", repeatCount);
		
		// restart and restartDefault are compared against the class constants rather than zero,
		// because their default indexes come from table lookups.
		if (restart != AnimationElement2.DEFAULT_RESTART)
			writer.writeAttribute("smil:restart", UpdateMode.modeName(restart));

		if (restartDefault != AnimationElement2.DEFAULT_RESTART_DEFAULT)
			writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(restartDefault));

		if (fill != 0)
			writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(fill));

		if (fillDefault != 0)
			writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(fillDefault));

		// Doubles are written with XmlValues.formatDouble; a zero value counts as unset and is
		// left out.
		if (accelerate != 0)
			writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(accelerate)); 

		if (decelerate != 0)
			writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(decelerate)); 
		
		if (autoReverse)
			writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");

		writer.endElement(false);
		
	}
	
}
