package app.chart2;

import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import odf.elements.IndexRangeElement;
import odf.elements.ShapeTarget;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeNodeWrapper;

/**
 * The timeline state of one animation effect (preset, group, target, iterate and sound) and the
 * preset tables that map an effect type and subtype to the presetID and presetSubtype of the
 * timing XML and back.
 *
 * Preset classes are the positions of the presetClass names: 0 entr, 1 exit, 2 emph, 3 path,
 * 4 verb, 5 mediacall. An effect type is the key of its preset in the class table (the preset
 * index), and an effect subtype is a position in SUBTYPES. Entrance and exit share one table.
 * The tables hold the effects the binary build records know (see AnimationCodec.buildEffectNode);
 * a presetID or presetSubtype missing from them is added when first read, so that it is written
 * back unchanged.
 */
public class AnimationPresets
{
	/** The effect group id; -1 means none. */
	public int groupId = -1;
	/** A fresh id of the effect, taken from the shape tree when the effect is created. */
	public int subtype;
	/** The effect group (the updater) this effect belongs to. */
	public CellRangeUpdater sequence;
	public TimeNodeWrapper parentNode;
	/** The par node written or read for the effect. */
	public TimeNodeWrapper parNode;
	public StyledShape targetShape;
	public ShapeTarget shapeTarget;
	/** A character range that maps to no whole paragraphs. */
	public IndexRangeElement charRange;
	public TimeNodeListElement subTimeNodes;
	public boolean iterateBackwards;
	public byte iterateType;
	/** tmAbs as a positive time, tmPct negated. */
	public float iterateInterval;
	public byte fill;
	public byte presetClass;
	public int effectKind;
	public boolean animateBackground;
	public int presetIndex;
	public int subtypeIndex;
	public int sequenceIndex;
	public BinarySource sound;

	/**
	 * Makes updater the effect's group.
	 */
	public final void attachUpdater(CellRangeUpdater updater)
	{
		this.sequence = updater;
	}

	/**
	 * Called by the group for each of its effects when it refreshes: the effect takes the group.
	 */
	public final void applyTo(CellRangeUpdater updater)
	{
		this.attachUpdater(updater);
	}

	/**
	 * One preset: its presetID and the effect subtypes (positions in SUBTYPES) it accepts.
	 */
	public static class EffectPreset
	{
		public final long id;
		public final int[] values;

		public EffectPreset(long id, int... values)
		{
			this.id = id;
			this.values = values;
		}
	}

	/**
	 * One effect subtype: the presetSubtype written for it.
	 */
	public static class EffectSubtype
	{
		public final long id;

		public EffectSubtype(long id)
		{
			this.id = id;
		}
	}

	/** The first key given to a preset that was read but is not in the tables. */
	private static final int FIRST_ADDED_TYPE = 1000;

	public static final ResizableArray<EffectSubtype> SUBTYPES = new ResizableArray<EffectSubtype>();

	private static final SortedDictionary<Integer, EffectPreset> ENTRANCE = new SortedDictionary<Integer, EffectPreset>();

	private static final SortedDictionary<Integer, EffectPreset>[] CLASSES = newClassTables();

	@SuppressWarnings("unchecked")
	private static SortedDictionary<Integer, EffectPreset>[] newClassTables()
	{
		SortedDictionary<Integer, EffectPreset>[] tables = new SortedDictionary[7];
		tables[0] = ENTRANCE;
		tables[1] = ENTRANCE;
		for (int i = 2; i < tables.length; i++)
		{
			tables[i] = new SortedDictionary<Integer, EffectPreset>();
		}
		return tables;
	}

	static
	{
		// presetSubtype of each effect subtype; subtypes no table names are written as 0.
		long[] subtypeIds = new long[50];
		subtypeIds[1] = 10;
		subtypeIds[2] = 4;
		subtypeIds[3] = 12;
		subtypeIds[4] = 6;
		subtypeIds[11] = 12;
		subtypeIds[12] = 6;
		subtypeIds[20] = 10;
		subtypeIds[21] = 42;
		subtypeIds[22] = 26;
		subtypeIds[25] = 32;
		subtypeIds[28] = 8;
		subtypeIds[31] = 16;
		subtypeIds[34] = 2;
		subtypeIds[36] = 1;
		subtypeIds[37] = 9;
		subtypeIds[38] = 3;
		subtypeIds[40] = 9;
		subtypeIds[41] = 3;
		subtypeIds[42] = 5;
		subtypeIds[43] = 21;
		subtypeIds[44] = 37;
		for (long id : subtypeIds)
		{
			SUBTYPES.addItem(new EffectSubtype(id));
		}

		// effect type -> presetID and its subtypes
		ENTRANCE.set(0, new EffectPreset(1, 0));
		ENTRANCE.set(4, new EffectPreset(3, 42, 20));
		ENTRANCE.set(20, new EffectPreset(5, 42, 1));
		ENTRANCE.set(123, new EffectPreset(12, 28, 36, 34, 2));
		ENTRANCE.set(36, new EffectPreset(9, 0));
		ENTRANCE.set(39, new EffectPreset(10, 0));
		ENTRANCE.set(126, new EffectPreset(14, 20, 42));
		ENTRANCE.set(136, new EffectPreset(18, 40, 41, 11, 12));
		ENTRANCE.set(149, new EffectPreset(22, 34, 2, 28, 36));
		ENTRANCE.set(151, new EffectPreset(53, 31, 25));
		ENTRANCE.set(47, new EffectPreset(2, 28, 36, 34, 2, 37, 38, 3, 4));
		ENTRANCE.set(134, new EffectPreset(16, 22, 21, 43, 44));
		ENTRANCE.set(146, new EffectPreset(8, 0));
		ENTRANCE.set(147, new EffectPreset(13, 45, 46, 47, 48, 49));
		ENTRANCE.set(21, new EffectPreset(20, 30));
	}

	/**
	 * The presets of a preset class, keyed by effect type. A class outside 0..5 (custom) has its
	 * own table.
	 */
	public static SortedDictionary<Integer, EffectPreset> getPresets(int presetClass)
	{
		return CLASSES[presetClass >= 0 && presetClass < 6 ? presetClass : 6];
	}

	/**
	 * The effect type (preset index) of presetId in its class. A presetID missing from the table
	 * is added under a new key.
	 */
	public static synchronized int findPresetIndex(long presetId, int presetClass)
	{
		SortedDictionary<Integer, EffectPreset> presets = getPresets(presetClass);
		int last = FIRST_ADDED_TYPE - 1;
		for (int i = 0; i < presets.count; i++)
		{
			int key = (Integer) presets.keyArray[i];
			if (((EffectPreset) presets.valueArray[i]).id == presetId)
			{
				return key;
			}
			last = Math.max(last, key);
		}
		presets.set(last + 1, new EffectPreset(presetId));
		return last + 1;
	}

	/**
	 * The effect subtype of presetSubtype for the preset: the preset's own subtypes first, then
	 * any subtype written with that value; a new value is added to SUBTYPES.
	 */
	public static synchronized int findSubtypeIndex(int presetClass, int presetIndex, long presetSubtype)
	{
		Object[] preset = new Object[] { null };
		if (getPresets(presetClass).tryGetValue(presetIndex, preset) && ((EffectPreset) preset[0]).values != null)
		{
			for (int value : ((EffectPreset) preset[0]).values)
			{
				if (value < SUBTYPES.size && SUBTYPES.get(value).id == presetSubtype)
				{
					return value;
				}
			}
		}
		for (int i = 0; i < SUBTYPES.size; i++)
		{
			if (SUBTYPES.get(i).id == presetSubtype)
			{
				return i;
			}
		}
		SUBTYPES.addItem(new EffectSubtype(presetSubtype));
		return SUBTYPES.size - 1;
	}

	/**
	 * The preset class an effect type is built in: the first class whose table holds it;
	 * entrance when none does.
	 */
	public static int getEffectClassType(int effectType, int effectSubtype)
	{
		for (int presetClass = 0; presetClass < 6; presetClass++)
		{
			Object[] preset = new Object[] { null };
			if (getPresets(presetClass).tryGetValue(effectType, preset))
			{
				return presetClass;
			}
		}
		return 0;
	}

	private static final String[] CLASS_NAMES = { "entr", "exit", "emph", "path", "verb", "mediacall" };

	/**
	 * The time node of a new effect on shape as timing XML: a cTn with the preset attributes and
	 * its behaviours (visibility, then the effect's filter or motion). {0} stands for the
	 * presentation prefix and {1} for the drawing prefix.
	 */
	public static String buildPresetXml(int effectType, int effectSubtype, int presetClass, Shape2 shape)
	{
		Object[] found = new Object[] { null };
		long presetId = getPresets(presetClass).tryGetValue(effectType, found) ? ((EffectPreset) found[0]).id : 0;
		long presetSubtype = effectSubtype >= 0 && effectSubtype < SUBTYPES.size ? SUBTYPES.get(effectSubtype).id : 0;
		String spid = shape instanceof StyledShape ? TimingUtils.getShapeName((StyledShape) shape) : "0";
		boolean exit = presetClass == 1;
		String target = "<{0}:tgtEl><{0}:spTgt spid=\"" + spid + "\"/></{0}:tgtEl>";

		StringBuilder sb = new StringBuilder();
		sb.append("<{0}:cTn id=\"1\" presetID=\"").append(presetId).append("\" presetClass=\"")
			.append(CLASS_NAMES[presetClass >= 0 && presetClass < 6 ? presetClass : 0])
			.append("\" presetSubtype=\"").append(presetSubtype)
			.append("\" fill=\"hold\" nodeType=\"clickEffect\">")
			.append("<{0}:stCondLst><{0}:cond delay=\"0\"/></{0}:stCondLst><{0}:childTnLst>");
		if (presetClass == 0)
		{
			appendVisibility(sb, target, "visible", 2, 0);
		}
		String filter = getFilter(presetId, presetSubtype);
		if (filter != null)
		{
			sb.append("<{0}:animEffect transition=\"").append(exit ? "out" : "in").append("\" filter=\"")
				.append(filter).append("\"><{0}:cBhvr><{0}:cTn id=\"3\" dur=\"500\"/>").append(target)
				.append("</{0}:cBhvr></{0}:animEffect>");
		}
		else if (presetId == 2 || presetId == 12)
		{
			appendMotion(sb, target, presetSubtype, exit);
		}
		if (exit)
		{
			appendVisibility(sb, target, "hidden", 4, 499);
		}
		sb.append("</{0}:childTnLst></{0}:cTn>");
		return sb.toString();
	}

	private static void appendVisibility(StringBuilder sb, String target, String value, int id, int delay)
	{
		sb.append("<{0}:set><{0}:cBhvr><{0}:cTn id=\"").append(id)
			.append("\" dur=\"1\" fill=\"hold\"><{0}:stCondLst><{0}:cond delay=\"").append(delay)
			.append("\"/></{0}:stCondLst></{0}:cTn>").append(target)
			.append("<{0}:attrNameLst><{0}:attrName>style.visibility</{0}:attrName></{0}:attrNameLst>")
			.append("</{0}:cBhvr><{0}:to><{0}:strVal val=\"").append(value).append("\"/></{0}:to></{0}:set>");
	}

	/**
	 * Fly and peek move the shape in from the side its subtype names (out to it on exit).
	 */
	private static void appendMotion(StringBuilder sb, String target, long presetSubtype, boolean exit)
	{
		boolean vertical = presetSubtype == 1 || presetSubtype == 4;
		String attribute = vertical ? "ppt_y" : "ppt_x";
		String side;
		if (presetSubtype == 1)
		{
			side = "0-#ppt_h/2";
		}
		else if (presetSubtype == 4)
		{
			side = "1+#ppt_h/2";
		}
		else if (presetSubtype == 2 || presetSubtype == 3 || presetSubtype == 6)
		{
			side = "1+#ppt_w/2";
		}
		else
		{
			side = "0-#ppt_w/2";
		}
		String home = vertical ? "#ppt_y" : "#ppt_x";
		sb.append("<{0}:anim calcmode=\"lin\" valueType=\"num\"><{0}:cBhvr additive=\"base\"><{0}:cTn id=\"3\" dur=\"500\" fill=\"hold\"/>")
			.append(target).append("<{0}:attrNameLst><{0}:attrName>").append(attribute)
			.append("</{0}:attrName></{0}:attrNameLst></{0}:cBhvr><{0}:tavLst><{0}:tav tm=\"0\"><{0}:val><{0}:strVal val=\"")
			.append(exit ? home : side).append("\"/></{0}:val></{0}:tav><{0}:tav tm=\"100000\"><{0}:val><{0}:strVal val=\"")
			.append(exit ? side : home).append("\"/></{0}:val></{0}:tav></{0}:tavLst></{0}:anim>");
	}

	/**
	 * The transition filter of a preset, or null when it has none.
	 */
	private static String getFilter(long presetId, long presetSubtype)
	{
		switch ((int) presetId)
		{
			case 3:
				return presetSubtype == 5 ? "blinds(vertical)" : "blinds(horizontal)";
			case 5:
				return presetSubtype == 5 ? "checkerboard(down)" : "checkerboard(across)";
			case 8:
				return "diamond(in)";
			case 9:
				return "dissolve";
			case 10:
				return "fade";
			case 13:
				return "plus(in)";
			case 14:
				return presetSubtype == 5 ? "randombar(vertical)" : "randombar(horizontal)";
			case 16:
				if (presetSubtype == 21)
				{
					return "barn(inVertical)";
				}
				if (presetSubtype == 37)
				{
					return "barn(outVertical)";
				}
				return presetSubtype == 42 ? "barn(inHorizontal)" : "barn(outHorizontal)";
			case 18:
				if (presetSubtype == 3)
				{
					return "strips(upRight)";
				}
				if (presetSubtype == 6)
				{
					return "strips(downRight)";
				}
				return presetSubtype == 12 ? "strips(downLeft)" : "strips(upLeft)";
			case 20:
				return "wedge";
			case 22:
				if (presetSubtype == 1)
				{
					return "wipe(down)";
				}
				if (presetSubtype == 2)
				{
					return "wipe(left)";
				}
				return presetSubtype == 4 ? "wipe(up)" : "wipe(right)";
			case 53:
				return "fade";
			default:
				return null;
		}
	}
}
