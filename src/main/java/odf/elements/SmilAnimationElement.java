package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Keeps SMIL animation attributes only. Strings are stored verbatim, enumerations as table indexes
 * and accelerate/decelerate as doubles. Child content is not kept.
 */
public class SmilAnimationElement extends ElementBase
{
	public String targetElement;
	public String subItem;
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
	public double accelerate;
	public double decelerate;
	public boolean autoReverse;
	/**
	 * Defaults are looked up by name in their tables. setDefaults and the omit-if-default tests in
	 * writeContent therefore share one value per field.
	 */
	public static final int DEFAULT_CALC_MODE = CalcModeValues2.parse("discrete");
	public static final int DEFAULT_DIRECTION = DirectionValues2.parseDirection("forward");
	public static final int DEFAULT_MODE = DirectionValues4.parseDirection("in");
	public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
	public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");
	/**
	 * The order must match the case numbers in both switches of readContent: 0 is
	 * smil:targetElement, 17 is smil:dur (stored in duration) and 26 is smil:autoReverse.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("smil:targetElement", "anim:sub-item", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "smil:mode", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

	public SmilAnimationElement()
	{
		initialize();
	}

	public SmilAnimationElement(XmlReader r)
	{
		// Defaults come first so attributes missing from the element keep them. The no-argument
		// constructor goes through initialize() instead.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		// Every field set here except fadeColor is left out of the output while it holds this
		// value. Reading the written element then restores the same value.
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
		String v = targetElement;
		if (v != null)
		{
			String s_0 = "smil:targetElement";
			String s_1 = targetElement;
			xw.writeAttribute(s_0, s_1);
		}

		String v_0 = subItem;
		if (v_0 != null)
		{
			String s_2 = "anim:sub-item";
			String s_3 = subItem;
			xw.writeAttribute(s_2, s_3);
		}

		int v_1 = accumulate;
		if (v_1 != 0)
		{
			String s_4 = "smil:accumulate";
			int tmp = accumulate;
			String r_0 = SumModes.nameOf(tmp);
			xw.writeAttribute(s_4, r_0);
		}

		int v_3 = additive;
		if (v_3 != 0)
		{
			String s_5 = "smil:additive";
			int tmp_0 = additive;
			String r_1 = MergeMode.modeName(tmp_0);
			xw.writeAttribute(s_5, r_1);
		}

		String v_5 = values;
		if (v_5 != null)
		{
			String s_6 = "smil:values";
			String s_7 = values;
			xw.writeAttribute(s_6, s_7);
		}

		String v_6 = formula;
		if (v_6 != null)
		{
			String s_8 = "anim:formula";
			String s_9 = formula;
			xw.writeAttribute(s_8, s_9);
		}

		String v_7 = to;
		if (v_7 != null)
		{
			String s_10 = "smil:to";
			String s_11 = to;
			xw.writeAttribute(s_10, s_11);
		}

		String v_8 = from;
		if (v_8 != null)
		{
			String s_12 = "smil:from";
			String s_13 = from;
			xw.writeAttribute(s_12, s_13);
		}

		String v_9 = by;
		if (v_9 != null)
		{
			String s_14 = "smil:by";
			String s_15 = by;
			xw.writeAttribute(s_14, s_15);
		}

		int v_10 = calcMode;
		if (v_10 != DEFAULT_CALC_MODE)
		{
			String s_16 = "smil:calcMode";
			int tmp_1 = calcMode;
			String r_2 = CalcModeValues2.nameOf(tmp_1);
			xw.writeAttribute(s_16, r_2);
		}

		// smil:type is written on every call, unlike the other string attributes, which are
		// skipped when null.
		String s_17 = "smil:type";
		String s_18 = type;
		xw.writeAttribute(s_17, s_18);
		String v_12 = subtype;
		if (v_12 != null)
		{
			String s_19 = "smil:subtype";
			String s_20 = subtype;
			xw.writeAttribute(s_19, s_20);
		}

		int v_13 = direction;
		if (v_13 != DEFAULT_DIRECTION)
		{
			String s_21 = "smil:direction";
			int tmp_2 = direction;
			NameTable2 v_14 = DirectionValues2.DIRECTIONS;
			int base_index_0 = ((v_14.baseIndex));
			// Index-to-name lookup: with baseIndex 1, a direction of 2 reads names[1]. A value
			// below baseIndex throws ArrayIndexOutOfBoundsException.
			String s_22 = ((v_14.names))[tmp_2 - base_index_0];
			xw.writeAttribute(s_21, s_22);
		}

		// fadeColor is written even at 0, so after a round trip the attribute is present even if
		// the source lacked it.
		String s_23 = "smil:fadeColor";
		int v_16 = fadeColor;
		int tmp_3 = v_16;
		NameTable2 v_17 = SortDirection.DIRECTIONS;
		int base_index_1 = ((v_17.baseIndex));
		String r_4 = ((v_17.names))[tmp_3 - base_index_1];
		xw.writeAttribute(s_23, r_4);
		int v_18 = mode;
		if (v_18 != DEFAULT_MODE)
		{
			String s_24 = "smil:mode";
			int tmp_4 = mode;
			NameTable2 v_19 = DirectionValues4.directionValues;
			int base_index_2 = ((v_19.baseIndex));
			String s_25 = ((v_19.names))[tmp_4 - base_index_2];
			xw.writeAttribute(s_24, s_25);
		}

		String v_21 = begin;
		if (v_21 != null)
		{
			String s_26 = "smil:begin";
			String s_27 = begin;
			xw.writeAttribute(s_26, s_27);
		}

		String v_22 = end;
		if (v_22 != null)
		{
			String s_28 = "smil:end";
			String s_29 = end;
			xw.writeAttribute(s_28, s_29);
		}

		String v_23 = duration;
		if (v_23 != null)
		{
			String s_30 = "smil:dur";
			String s_31 = duration;
			xw.writeAttribute(s_30, s_31);
		}

		String v_24 = repeatDur;
		if (v_24 != null)
		{
			String s_32 = "smil:repeatDur";
			String s_33 = repeatDur;
			xw.writeAttribute(s_32, s_33);
		}

		String v_25 = repeatCount;
		if (v_25 != null)
		{
			String s_34 = "smil:repeatCount";
			String s_35 = repeatCount;
			xw.writeAttribute(s_34, s_35);
		}

		int v_26 = restart;
		if (v_26 != DEFAULT_RESTART)
		{
			String s_36 = "smil:restart";
			int tmp_5 = restart;
			String r_5 = UpdateMode.modeName(tmp_5);
			xw.writeAttribute(s_36, r_5);
		}

		int v_27 = restartDefault;
		if (v_27 != DEFAULT_RESTART_DEFAULT)
		{
			String s_37 = "smil:restartDefault";
			int tmp_6 = restartDefault;
			String r_6 = RestartMode.nameOf(tmp_6);
			xw.writeAttribute(s_37, r_6);
		}

		int v_28 = fill;
		if (v_28 != 0)
		{
			String s_38 = "smil:fill";
			int tmp_7 = fill;
			String r_7 = AnimationFillMode.nameOf(tmp_7);
			xw.writeAttribute(s_38, r_7);
		}

		int v_29 = fillDefault;
		if (v_29 != 0)
		{
			String s_39 = "smil:fillDefault";
			int tmp_8 = fillDefault;
			String r_8 = AnimationFillMode.nameOf(tmp_8);
			xw.writeAttribute(s_39, r_8);
		}

		double v_30 = accelerate;
		// This is an exact comparison, so any nonzero value is written, however small. -0.0
		// compares equal to 0.0 and is omitted.
		if (v_30 != 0.0)
		{
			String s_40 = "smil:accelerate";
			double tmp_9 = accelerate;
			String r_9 = XmlValues.formatDouble(tmp_9);
			xw.writeAttribute(s_40, r_9);
		}

		double v_31 = decelerate;
		if (v_31 != 0.0)
		{
			String s_41 = "smil:decelerate";
			double tmp_10 = decelerate;
			String r_10 = XmlValues.formatDouble(tmp_10);
			xw.writeAttribute(s_41, r_10);
		}

		boolean v_32 = autoReverse;
		// false is the default and is not written.
		if (v_32 != false)
		{
			String s_42 = "smil:autoReverse";
			String tmp_11;
			if (autoReverse)
				tmp_11 = "true";
			else
				tmp_11 = "false";
			xw.writeAttribute(s_42, tmp_11);
		}

		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
		while (xr.moveToNextAttribute())
		{
			// Namespace declarations are not animation attributes and are passed over.
			if ("xmlns".equals(xr.getPrefix()))
				continue;
			AttributeNames nm_0 = ATTRIBUTE_NAMES;
			int i_1 = nm_0.indexOf(xr.getName());
			boolean r_4;
			// The first pass matches the raw qualified name. r_4 records a hit, so the
			// resolved-name pass below runs only for names not found here.
			switch (i_1)
			{
				case 0:
				{
					String r_5 = xr.getValue();
					targetElement = r_5;
					r_4 = true;
					break;
				}
				case 1:
				{
					String r_8 = xr.getValue();
					subItem = r_8;
					r_4 = true;
					break;
				}
				case 2:
				{
					String tmp_3 = xr.getValue();
					int r_11 = SumModes.indexOf(tmp_3);
					accumulate = r_11;
					r_4 = true;
					break;
				}
				case 3:
				{
					String tmp_4 = xr.getValue();
					int r_14 = MergeMode.parseMode(tmp_4);
					additive = r_14;
					r_4 = true;
					break;
				}
				case 4:
				{
					String r_17 = xr.getValue();
					values = r_17;
					r_4 = true;
					break;
				}
				case 5:
				{
					String r_20 = xr.getValue();
					formula = r_20;
					r_4 = true;
					break;
				}
				case 6:
				{
					String r_23 = xr.getValue();
					to = r_23;
					r_4 = true;
					break;
				}
				case 7:
				{
					String r_26 = xr.getValue();
					from = r_26;
					r_4 = true;
					break;
				}
				case 8:
				{
					String r_29 = xr.getValue();
					by = r_29;
					r_4 = true;
					break;
				}
				case 9:
				{
					String tmp_5 = xr.getValue();
					int r_32 = CalcModeValues2.parse(tmp_5);
					calcMode = r_32;
					r_4 = true;
					break;
				}
				case 10:
				{
					String r_35 = xr.getValue();
					type = r_35;
					r_4 = true;
					break;
				}
				case 11:
				{
					String r_38 = xr.getValue();
					subtype = r_38;
					r_4 = true;
					break;
				}
				case 12:
				{
					String tmp_6 = xr.getValue();
					int r_41 = DirectionValues2.parseDirection(tmp_6);
					direction = r_41;
					r_4 = true;
					break;
				}
				case 13:
				{
					String tag = xr.getValue();
					NameTable2 v_16 = SortDirection.DIRECTIONS;
					// An unknown fadeColor name falls back to 0. The other enumerations go through
					// their own table's parse method.
					if (v_16.containsName(tag))
						fadeColor = v_16.indexOf(tag);
					else
						fadeColor = 0;
					r_4 = true;
					break;
				}
				case 14:
				{
					String tmp_8 = xr.getValue();
					int r_49 = DirectionValues4.parseDirection(tmp_8);
					mode = r_49;
					r_4 = true;
					break;
				}
				case 15:
				{
					String r_52 = xr.getValue();
					begin = r_52;
					r_4 = true;
					break;
				}
				case 16:
				{
					String r_55 = xr.getValue();
					end = r_55;
					r_4 = true;
					break;
				}
				case 17:
				{
					String r_58 = xr.getValue();
					duration = r_58;
					r_4 = true;
					break;
				}
				case 18:
				{
					String r_61 = xr.getValue();
					repeatDur = r_61;
					r_4 = true;
					break;
				}
				case 19:
				{
					String r_64 = xr.getValue();
					repeatCount = r_64;
					r_4 = true;
					break;
				}
				case 20:
				{
					String tmp_9 = xr.getValue();
					int r_67 = UpdateMode.parseMode(tmp_9);
					restart = r_67;
					r_4 = true;
					break;
				}
				case 21:
				{
					String tmp_10 = xr.getValue();
					int r_70 = RestartMode.indexOf(tmp_10);
					restartDefault = r_70;
					r_4 = true;
					break;
				}
				case 22:
				{
					String tmp_11 = xr.getValue();
					int r_73 = AnimationFillMode.parse(tmp_11);
					fill = r_73;
					r_4 = true;
					break;
				}
				case 23:
				{
					String tmp_12 = xr.getValue();
					int r_76 = AnimationFillMode.parse(tmp_12);
					fillDefault = r_76;
					r_4 = true;
					break;
				}
				case 24:
				{
					String tmp_13 = xr.getValue();
					double r_79 = parseDouble(tmp_13);
					accelerate = r_79;
					r_4 = true;
					break;
				}
				case 25:
				{
					String tmp_14 = xr.getValue();
					double r_81 = parseDouble(tmp_14);
					decelerate = r_81;
					r_4 = true;
					break;
				}
				case 26:
				{
					String r_84 = xr.getValue();
					boolean r_85 = XmlValues.parseBoolean(r_84);
					autoReverse = r_85;
					r_4 = true;
					break;
				}
				default:
					r_4 = false;
					break;

			}
			if (r_4)
				continue;
			// The second pass uses the name from resolvePrefixedName with the same case numbers as
			// the first switch. A name unmatched in both passes is ignored.
			int i_3 = nm_0.indexOf(resolvePrefixedName(xr));
			switch (i_3)
			{
				case 0:
				{
					String r_90 = xr.getValue();
					targetElement = r_90;
					break;
				}
				case 1:
				{
					String r_93 = xr.getValue();
					subItem = r_93;
					break;
				}
				case 2:
				{
					String tmp_16 = xr.getValue();
					int r_96 = SumModes.indexOf(tmp_16);
					accumulate = r_96;
					break;
				}
				case 3:
				{
					String tmp_17 = xr.getValue();
					int r_99 = MergeMode.parseMode(tmp_17);
					additive = r_99;
					break;
				}
				case 4:
				{
					String r_102 = xr.getValue();
					values = r_102;
					break;
				}
				case 5:
				{
					String r_105 = xr.getValue();
					formula = r_105;
					break;
				}
				case 6:
				{
					String r_108 = xr.getValue();
					to = r_108;
					break;
				}
				case 7:
				{
					String r_111 = xr.getValue();
					from = r_111;
					break;
				}
				case 8:
				{
					String r_114 = xr.getValue();
					by = r_114;
					break;
				}
				case 9:
				{
					String tmp_18 = xr.getValue();
					int r_117 = CalcModeValues2.parse(tmp_18);
					calcMode = r_117;
					break;
				}
				case 10:
				{
					String r_120 = xr.getValue();
					type = r_120;
					break;
				}
				case 11:
				{
					String r_123 = xr.getValue();
					subtype = r_123;
					break;
				}
				case 12:
				{
					String tmp_19 = xr.getValue();
					int r_126 = DirectionValues2.parseDirection(tmp_19);
					direction = r_126;
					break;
				}
				case 13:
				{
					String tag = xr.getValue();
					// Same fallback as the first pass: an unknown name leaves 0.
					int r_130 = 0;
					NameTable2 v_16 = SortDirection.DIRECTIONS;
					if (v_16.containsName(tag))
						r_130 = v_16.indexOf(tag);
					fadeColor = r_130;
					break;
				}
				case 14:
				{
					String tmp_21 = xr.getValue();
					int r_134 = DirectionValues4.parseDirection(tmp_21);
					mode = r_134;
					break;
				}
				case 15:
				{
					String r_137 = xr.getValue();
					begin = r_137;
					break;
				}
				case 16:
				{
					String r_140 = xr.getValue();
					end = r_140;
					break;
				}
				case 17:
				{
					String r_143 = xr.getValue();
					duration = r_143;
					break;
				}
				case 18:
				{
					String r_146 = xr.getValue();
					repeatDur = r_146;
					break;
				}
				case 19:
				{
					String r_149 = xr.getValue();
					repeatCount = r_149;
					break;
				}
				case 20:
				{
					String tmp_22 = xr.getValue();
					int r_152 = UpdateMode.parseMode(tmp_22);
					restart = r_152;
					break;
				}
				case 21:
				{
					String tmp_23 = xr.getValue();
					int r_155 = RestartMode.indexOf(tmp_23);
					restartDefault = r_155;
					break;
				}
				case 22:
				{
					String tmp_24 = xr.getValue();
					int r_158 = AnimationFillMode.parse(tmp_24);
					fill = r_158;
					break;
				}
				case 23:
				{
					String tmp_25 = xr.getValue();
					int r_161 = AnimationFillMode.parse(tmp_25);
					fillDefault = r_161;
					break;
				}
				case 24:
				{
					String tmp_26 = xr.getValue();
					double r_164 = parseDouble(tmp_26);
					accelerate = r_164;
					break;
				}
				case 25:
				{
					String tmp_27 = xr.getValue();
					double r_166 = parseDouble(tmp_27);
					decelerate = r_166;
					break;
				}
				case 26:
				{
					String r_169 = xr.getValue();
					boolean r_170 = XmlValues.parseBoolean(r_169);
					autoReverse = r_170;
					break;
				}
				default:
					break;

			}
		}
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
			// The lookup result is discarded, and all child elements are skipped, since only
			// attributes are kept.
			ATTRIBUTE_NAMES.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
