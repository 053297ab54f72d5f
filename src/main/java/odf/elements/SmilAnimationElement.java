/*
 * Models an animation element with SMIL and anim attributes. String values are kept as read, and
 * enumerated values are kept as int indices converted through helper tables. writeContent writes
 * the attributes in a fixed order and omits each one whose field still holds its default: null, 0,
 * false or a DEFAULT_ constant. smil:type and smil:fadeColor are written unconditionally.
 * readContent matches names against ATTRIBUTE_NAMES and parses each value with its field's
 * converter. It then skips all child elements.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class SmilAnimationElement extends ElementBase
{
	/**
	 * String fields use null to mean absent, and writeContent skips a null field, except for type.
	 */
	public String targetElement;
	public String subItem;
	/**
	 * accumulate, additive, fill and fillDefault use 0 as their absent marker, so their name
	 * lookups run only for non-zero indices.
	 */
	public int accumulate;
	public int additive;
	public String values;
	public String formula;
	public String to;
	public String from;
	public String by;
	public int calcMode;
	public String type;
	public String subtype;
	public int direction;
	public int fadeColor;
	public int mode;
	public String begin;
	public String end;
	public String duration;
	public String repeatDur;
	public String repeatCount;
	public int restart;
	public int restartDefault;
	public int fill;
	public int fillDefault;
	/**
	 * accelerate and decelerate use 0.0 as absent. An explicit value of 0 is read but not written
	 * back.
	 */
	public double accelerate;
	public double decelerate;
	public boolean autoReverse;
	/**
	 * These defaults are computed once at class load by parsing the default names. writeContent
	 * compares against them, so a field equal to its default is left out of the output.
	 */
	public static final int DEFAULT_CALC_MODE = CalcModeValues2.parse("discrete");
	public static final int DEFAULT_DIRECTION = DirectionValues2.parseDirection("forward");
	public static final int DEFAULT_MODE = DirectionValues4.parseDirection("in");
	public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
	public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");
	/**
	 * The position in this list is the case number in both switches of readContent, from 0 for
	 * smil:targetElement to 26 for smil:autoReverse. Adding or reordering a name requires changing
	 * every later case in both switches.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("smil:targetElement", "anim:sub-item", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "smil:mode", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

	public SmilAnimationElement()
	{
		initialize();
	}

	public SmilAnimationElement(XmlReader r)
	{
		// setDefaults runs first so that an omitted enumerated attribute holds the same value
		// writeContent treats as default, and is therefore omitted again on write.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		// Fields with a DEFAULT_ constant take it here. The other enumerated fields start at 0,
		// and the string fields are not set here.
		accumulate = 0;
		additive = 0;
		calcMode = DEFAULT_CALC_MODE;
		direction = DEFAULT_DIRECTION;
		fadeColor = 0;
		mode = DEFAULT_MODE;
		restart = DEFAULT_RESTART;
		restartDefault = DEFAULT_RESTART_DEFAULT;
		fill = 0;
		fillDefault = 0;
		accelerate = 0.0;
		decelerate = 0.0;
		autoReverse = false;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void writeContent(String tagName, OoxmlRelationshipWriter xw, String prefix)
	{
		xw.writeStartElement(tagName, prefix, null);
		String targetElementValue = targetElement;
		if (targetElementValue != null)
		{
			String attribute = "smil:targetElement";
			String value = targetElement;
			xw.writeAttribute(attribute, value);
		}

		String subItemValue = subItem;
		if (subItemValue != null)
		{
			String attribute = "anim:sub-item";
			String value = subItem;
			xw.writeAttribute(attribute, value);
		}

		int accumulateValue = accumulate;
		if (accumulateValue != 0)
		{
			String attribute = "smil:accumulate";
			int index = accumulate;
			String text = SumModes.nameOf(index);
			xw.writeAttribute(attribute, text);
		}

		int additiveValue = additive;
		if (additiveValue != 0)
		{
			String attribute = "smil:additive";
			int index = additive;
			String text = MergeMode.modeName(index);
			xw.writeAttribute(attribute, text);
		}

		String valuesValue = values;
		if (valuesValue != null)
		{
			String attribute = "smil:values";
			String value = values;
			xw.writeAttribute(attribute, value);
		}

		String formulaValue = formula;
		if (formulaValue != null)
		{
			String attribute = "anim:formula";
			String value = formula;
			xw.writeAttribute(attribute, value);
		}

		String toValue = to;
		if (toValue != null)
		{
			String attribute = "smil:to";
			String value = to;
			xw.writeAttribute(attribute, value);
		}

		String fromValue = from;
		if (fromValue != null)
		{
			String attribute = "smil:from";
			String value = from;
			xw.writeAttribute(attribute, value);
		}

		String byValue = by;
		if (byValue != null)
		{
			String attribute = "smil:by";
			String value = by;
			xw.writeAttribute(attribute, value);
		}

		int calcModeValue = calcMode;
		// This compares against DEFAULT_CALC_MODE, not 0. A calcMode equal to the parsed
		// "discrete" value is not written, even if the input stated it.
		if (calcModeValue != DEFAULT_CALC_MODE)
		{
			String attribute = "smil:calcMode";
			int index = calcMode;
			String text = CalcModeValues2.nameOf(index);
			xw.writeAttribute(attribute, text);
		}

		String typeAttribute = "smil:type";
		String typeValue = type;
		// smil:type has no null check, unlike the other string attributes, so it is written for
		// every element.
		xw.writeAttribute(typeAttribute, typeValue);
		String subtypeValue = subtype;
		if (subtypeValue != null)
		{
			String attribute = "smil:subtype";
			String value = subtype;
			xw.writeAttribute(attribute, value);
		}

		int directionValue = direction;
		if (directionValue != DEFAULT_DIRECTION)
		{
			String attribute = "smil:direction";
			int index = direction;
			NameTable2 table = DirectionValues2.DIRECTIONS;
			int baseIndex = ((table.baseIndex));
			// The direction index is mapped through DirectionValues2.DIRECTIONS with the baseIndex
			// offset. For example, baseIndex 1 and index 2 read names[1].
			String text = ((table.names))[index - baseIndex];
			xw.writeAttribute(attribute, text);
		}

		String fadeColorAttribute = "smil:fadeColor";
		int fadeColorValue = fadeColor;
		int fadeColorIndex = fadeColorValue;
		NameTable2 fadeColorTable = SortDirection.DIRECTIONS;
		int fadeColorBaseIndex = ((fadeColorTable.baseIndex));
		// fadeColor is always written. With the default of 0, the lookup reads names[0 -
		// baseIndex], which is the first name when baseIndex is 0.
		String fadeColorName = ((fadeColorTable.names))[fadeColorIndex - fadeColorBaseIndex];
		xw.writeAttribute(fadeColorAttribute, fadeColorName);
		int modeValue = mode;
		// mode is omitted when it equals DEFAULT_MODE, the parsed "in" value. Otherwise it is
		// looked up in DirectionValues4.directionValues.
		if (modeValue != DEFAULT_MODE)
		{
			String attribute = "smil:mode";
			int index = mode;
			NameTable2 table = DirectionValues4.directionValues;
			int baseIndex = ((table.baseIndex));
			String text = ((table.names))[index - baseIndex];
			xw.writeAttribute(attribute, text);
		}

		String beginValue = begin;
		if (beginValue != null)
		{
			String attribute = "smil:begin";
			String value = begin;
			xw.writeAttribute(attribute, value);
		}

		String endValue = end;
		if (endValue != null)
		{
			String attribute = "smil:end";
			String value = end;
			xw.writeAttribute(attribute, value);
		}

		String durationValue = duration;
		if (durationValue != null)
		{
			String attribute = "smil:dur";
			String value = duration;
			xw.writeAttribute(attribute, value);
		}

		String repeatDurValue = repeatDur;
		if (repeatDurValue != null)
		{
			String attribute = "smil:repeatDur";
			String value = repeatDur;
			xw.writeAttribute(attribute, value);
		}

		String repeatCountValue = repeatCount;
		if (repeatCountValue != null)
		{
			String attribute = "smil:repeatCount";
			String value = repeatCount;
			xw.writeAttribute(attribute, value);
		}

		int restartValue = restart;
		// restart is compared with DEFAULT_RESTART, the parse of "default". restartDefault below
		// is compared with the RestartMode index of "inherit".
		if (restartValue != DEFAULT_RESTART)
		{
			String attribute = "smil:restart";
			int index = restart;
			String text = UpdateMode.modeName(index);
			xw.writeAttribute(attribute, text);
		}

		int restartDefaultValue = restartDefault;
		if (restartDefaultValue != DEFAULT_RESTART_DEFAULT)
		{
			String attribute = "smil:restartDefault";
			int index = restartDefault;
			String text = RestartMode.nameOf(index);
			xw.writeAttribute(attribute, text);
		}

		int fillValue = fill;
		if (fillValue != 0)
		{
			String attribute = "smil:fill";
			int index = fill;
			// fill and fillDefault share AnimationFillMode for both formatting and parsing.
			String text = AnimationFillMode.nameOf(index);
			xw.writeAttribute(attribute, text);
		}

		int fillDefaultValue = fillDefault;
		if (fillDefaultValue != 0)
		{
			String attribute = "smil:fillDefault";
			int index = fillDefault;
			String text = AnimationFillMode.nameOf(index);
			xw.writeAttribute(attribute, text);
		}

		double accelerateValue = accelerate;
		if (accelerateValue != 0.0)
		{
			String attribute = "smil:accelerate";
			double value = accelerate;
			// XmlValues.formatDouble writes the values that parseDouble reads back in readContent.
			String text = XmlValues.formatDouble(value);
			xw.writeAttribute(attribute, text);
		}

		double decelerateValue = decelerate;
		if (decelerateValue != 0.0)
		{
			String attribute = "smil:decelerate";
			double value = decelerate;
			String text = XmlValues.formatDouble(value);
			xw.writeAttribute(attribute, text);
		}

		boolean autoReverseValue = autoReverse;
		// Only true passes this check, so the attribute is written as "true".
		if (autoReverseValue != false)
		{
			String attribute = "smil:autoReverse";
			String value;
			if (autoReverse)
				value = "true";
			else
				value = "false";
			xw.writeAttribute(attribute, value);
		}

		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
		while (xr.moveToNextAttribute())
		{
			if ("xmlns".equals(xr.getPrefix()))
				continue;
			AttributeNames names = ATTRIBUTE_NAMES;
			// The raw qualified name, such as "smil:dur", is looked up first. For example,
			// "smil:dur" gives index 17 and sets duration.
			int nameIndex = names.indexOf(xr.getName());
			boolean matched;
			// The first pass matches the raw qualified name. matched records a hit, so the
			// resolved-name pass below runs only for names not found here.
			switch (nameIndex)
			{
				case 0:
				{
					String value = xr.getValue();
					targetElement = value;
					matched = true;
					break;
				}
				case 1:
				{
					String value = xr.getValue();
					subItem = value;
					matched = true;
					break;
				}
				case 2:
				{
					String value = xr.getValue();
					int parsed = SumModes.indexOf(value);
					accumulate = parsed;
					matched = true;
					break;
				}
				case 3:
				{
					String value = xr.getValue();
					int parsed = MergeMode.parseMode(value);
					additive = parsed;
					matched = true;
					break;
				}
				case 4:
				{
					String value = xr.getValue();
					values = value;
					matched = true;
					break;
				}
				case 5:
				{
					String value = xr.getValue();
					formula = value;
					matched = true;
					break;
				}
				case 6:
				{
					String value = xr.getValue();
					to = value;
					matched = true;
					break;
				}
				case 7:
				{
					String value = xr.getValue();
					from = value;
					matched = true;
					break;
				}
				case 8:
				{
					String value = xr.getValue();
					by = value;
					matched = true;
					break;
				}
				case 9:
				{
					String value = xr.getValue();
					int parsed = CalcModeValues2.parse(value);
					calcMode = parsed;
					matched = true;
					break;
				}
				case 10:
				{
					String value = xr.getValue();
					type = value;
					matched = true;
					break;
				}
				case 11:
				{
					String value = xr.getValue();
					subtype = value;
					matched = true;
					break;
				}
				case 12:
				{
					String value = xr.getValue();
					int parsed = DirectionValues2.parseDirection(value);
					direction = parsed;
					matched = true;
					break;
				}
				case 13:
				{
					String value = xr.getValue();
					// An unknown fade color name falls back to 0. The other enumerated attributes
					// take whatever their parse helper returns.
					NameTable2 table = SortDirection.DIRECTIONS;
					if (table.containsName(value))
						fadeColor = table.indexOf(value);
					else
						fadeColor = 0;
					matched = true;
					break;
				}
				case 14:
				{
					String value = xr.getValue();
					int parsed = DirectionValues4.parseDirection(value);
					mode = parsed;
					matched = true;
					break;
				}
				case 15:
				{
					String value = xr.getValue();
					begin = value;
					matched = true;
					break;
				}
				case 16:
				{
					String value = xr.getValue();
					end = value;
					matched = true;
					break;
				}
				case 17:
				{
					String value = xr.getValue();
					duration = value;
					matched = true;
					break;
				}
				case 18:
				{
					String value = xr.getValue();
					repeatDur = value;
					matched = true;
					break;
				}
				case 19:
				{
					String value = xr.getValue();
					repeatCount = value;
					matched = true;
					break;
				}
				case 20:
				{
					String value = xr.getValue();
					int parsed = UpdateMode.parseMode(value);
					restart = parsed;
					matched = true;
					break;
				}
				case 21:
				{
					String value = xr.getValue();
					int parsed = RestartMode.indexOf(value);
					restartDefault = parsed;
					matched = true;
					break;
				}
				case 22:
				{
					String value = xr.getValue();
					int parsed = AnimationFillMode.parse(value);
					fill = parsed;
					matched = true;
					break;
				}
				case 23:
				{
					String value = xr.getValue();
					int parsed = AnimationFillMode.parse(value);
					fillDefault = parsed;
					matched = true;
					break;
				}
				case 24:
				{
					String value = xr.getValue();
					double parsed = parseDouble(value);
					accelerate = parsed;
					matched = true;
					break;
				}
				case 25:
				{
					String value = xr.getValue();
					double parsed = parseDouble(value);
					decelerate = parsed;
					matched = true;
					break;
				}
				case 26:
				{
					String value = xr.getValue();
					// XmlValues.parseBoolean decides which texts count as true. writeContent only
					// ever writes "true".
					boolean parsed = XmlValues.parseBoolean(value);
					autoReverse = parsed;
					matched = true;
					break;
				}
				default:
					matched = false;
					break;

			}
			if (matched)
				continue;
			// This second pass runs only when the raw name had no match, and uses the name from
			// resolvePrefixedName. Each case repeats the first switch without the matched flag.
			int resolvedIndex = names.indexOf(resolvePrefixedName(xr));
			switch (resolvedIndex)
			{
				case 0:
				{
					String value = xr.getValue();
					targetElement = value;
					break;
				}
				case 1:
				{
					String value = xr.getValue();
					subItem = value;
					break;
				}
				case 2:
				{
					String value = xr.getValue();
					int parsed = SumModes.indexOf(value);
					accumulate = parsed;
					break;
				}
				case 3:
				{
					String value = xr.getValue();
					int parsed = MergeMode.parseMode(value);
					additive = parsed;
					break;
				}
				case 4:
				{
					String value = xr.getValue();
					values = value;
					break;
				}
				case 5:
				{
					String value = xr.getValue();
					formula = value;
					break;
				}
				case 6:
				{
					String value = xr.getValue();
					to = value;
					break;
				}
				case 7:
				{
					String value = xr.getValue();
					from = value;
					break;
				}
				case 8:
				{
					String value = xr.getValue();
					by = value;
					break;
				}
				case 9:
				{
					String value = xr.getValue();
					int parsed = CalcModeValues2.parse(value);
					calcMode = parsed;
					break;
				}
				case 10:
				{
					String value = xr.getValue();
					type = value;
					break;
				}
				case 11:
				{
					String value = xr.getValue();
					subtype = value;
					break;
				}
				case 12:
				{
					String value = xr.getValue();
					int parsed = DirectionValues2.parseDirection(value);
					direction = parsed;
					break;
				}
				case 13:
				{
					String value = xr.getValue();
					// parsed starts at 0, so an unknown name gets the same fallback as case 13 of
					// the first pass.
					int parsed = 0;
					NameTable2 table = SortDirection.DIRECTIONS;
					if (table.containsName(value))
						parsed = table.indexOf(value);
					fadeColor = parsed;
					break;
				}
				case 14:
				{
					String value = xr.getValue();
					int parsed = DirectionValues4.parseDirection(value);
					mode = parsed;
					break;
				}
				case 15:
				{
					String value = xr.getValue();
					begin = value;
					break;
				}
				case 16:
				{
					String value = xr.getValue();
					end = value;
					break;
				}
				case 17:
				{
					String value = xr.getValue();
					duration = value;
					break;
				}
				case 18:
				{
					String value = xr.getValue();
					repeatDur = value;
					break;
				}
				case 19:
				{
					String value = xr.getValue();
					repeatCount = value;
					break;
				}
				case 20:
				{
					String value = xr.getValue();
					int parsed = UpdateMode.parseMode(value);
					restart = parsed;
					break;
				}
				case 21:
				{
					String value = xr.getValue();
					int parsed = RestartMode.indexOf(value);
					restartDefault = parsed;
					break;
				}
				case 22:
				{
					String value = xr.getValue();
					int parsed = AnimationFillMode.parse(value);
					fill = parsed;
					break;
				}
				case 23:
				{
					String value = xr.getValue();
					int parsed = AnimationFillMode.parse(value);
					fillDefault = parsed;
					break;
				}
				case 24:
				{
					String value = xr.getValue();
					double parsed = parseDouble(value);
					accelerate = parsed;
					break;
				}
				case 25:
				{
					String value = xr.getValue();
					double parsed = parseDouble(value);
					decelerate = parsed;
					break;
				}
				case 26:
				{
					String value = xr.getValue();
					boolean parsed = XmlValues.parseBoolean(value);
					autoReverse = parsed;
					break;
				}
				default:
					break;

			}
		}
		// This returns from the attributes to the element so the empty-element check applies to
		// the element itself.
		xr.moveToElement();
		if (xr.isEmptyElement())
			return;
		boolean skipped = false;
		// after skip() the reader is not advanced again unless isEof() is set
		while (((skipped && !xr.isEof()) || xr.read())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tagName)))
		{
			skipped = false;
			if (xr.getNodeType() != 1)
				continue;
			ATTRIBUTE_NAMES.indexOf(xr.getLocalName());
			// Every child element of type 1 is skipped whole, because this element keeps no child
			// content.
			xr.skip();
			skipped = true;
		}
	}

}
