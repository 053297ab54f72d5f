/*
 * Turns parsed animation nodes into ParagraphEffect objects attached to a chart's effect list.
 * readSeries and readChart both first run applyFormat, which maps fill, preset class, preset id
 * and subtype onto the effect's timeline. Both then add the effect to chart.shapeList.effects,
 * apply each child node as a behavior, set the effect class from the node type, and copy a numeric
 * group id into presetId. readSeries also reads iteration and target settings, while readChart
 * reads repeat, restart and begin timing.
 */
package app.chart2;

import app.arrays.FormatUtil;
import app.collections2.SortedDictionary;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.InvalidOperationException;
import globalization.NumberFormatInfo;
import odf.elements.AnimationFillMode;
import odf.elements.AnimationNode2;
import odf.elements.AnimationNodeElement;
import odf.elements.PresetClass;
import odf.elements.ReferenceMode;
import odf.elements.StyleEntry;
import odf.elements.TimingNodeType;

public class ChartLoader {
	/**
	 * A presetClass of 0 is rejected before anything is built. The target is applied only while
	 * the timeline has no timing, and the effect is appended before the child behaviors run.
	 */
	public static ParagraphEffect readSeries(ShapeTree chart, AnimationNodeElement au, ContextHolder context) {
		if (au.presetClass == 0) {
			throw new InvalidOperationException();
		}

		ParagraphEffect tla = new ParagraphEffect(chart);
		applyFormat(tla, au.fill, au.presetClass, au.presetId, au.presetSubType);
		if (CssValues.hasText(au.beginTime)) {
			tla.effectIntervals.delay = TimeValues.parseTime(au.beginTime);
		}

		if (CssValues.hasText(au.iterateType)) {
			byte flags;
			// "by-letter" gives flags 2, "by-word" gives flags 1, and any other text gives 0.
			switch (letterWordMode.indexOf(au.iterateType)) {
				case 0:
					flags = 2;
					break;
				case 1:
					flags = 1;
					break;
				default:
					flags = 0;
					break;
			}

			tla.timeline.flags = flags;
			DurationValue ii = au.iterateInterval;
			if (ii != null) {
				// Scales ticks through two divisions: 5,000,000 ticks gives 500, then 0.5.
				tla.timeline.speed = (float) (ii.ticks / 10000.0) / 1000.0F;
			}
		}

		boolean report = tla.timeline.timing != null;
		if (!report) {
			CellLabels.applyTarget(tla, au.targetElement, context);
		}

		chart.shapeList.effects.appendItem(tla);
		StyleEntry[] nodes = au.children.toArray(new StyleEntry[0]);
		for (StyleEntry node : nodes) {
			AnimBehaviorDeserializer.applyBehavior(tla, node, context);
		}

		setDisplayMode(tla, au.nodeType);
		int[] groupId = new int[] { 0 };
		// A group id that is blank or not an integer leaves presetId unchanged.
		boolean hasGroupId = CssValues.hasText(au.groupId) && ValueConverter.tryParseIntInvariant(au.groupId, groupId);
		int groupId1 = groupId[0];
		if (hasGroupId) {
			tla.timeline.presetId = groupId1;
		}

		return tla;
	}

	/**
	 * Node types 1 and 4 give effect class 0, type 2 gives 1 and type 3 gives 2. Other values
	 * throw ArgumentOutOfRangeException, whose message names the value formatted as a
	 * TimingNodeType.
	 */
	public static void setDisplayMode(ParagraphEffect tla, int mode) {
		switch (mode) {
			case 1:
				tla.effectIntervals.effectClass = 0;
				break;
			case 2:
				tla.effectIntervals.effectClass = 1;
				break;
			case 3:
				tla.effectIntervals.effectClass = 2;
				break;
			case 4:
				tla.effectIntervals.effectClass = 0;
				break;
			default:
				Object[] args = new Object[1];
				long value = mode;
				String name;
				if (StringUtils.compare("F", "G", (short) 5) != 0) {
					if (StringUtils.compare("F", "D", (short) 5) == 0) {
						name = ValueConverter.formatLongInvariant(value);
					} else if (StringUtils.compare("F", "X", (short) 5) == 0) {
						name = FormatUtil.formatNumber(value, "F", NumberFormatInfo.getReadOnly());
					} else {
						if (StringUtils.compare("F", "F", (short) 5) != 0) {
							throw new FormatException("Invalid Enum Format Specification");
						}
						name = EnumFormatter.formatEnum(TimingNodeType.class, value);
					}
				} else {
					name = EnumFormatter.formatEnum(TimingNodeType.class, value);
				}
				args[0] = name;
				throw new ArgumentOutOfRangeException(StringUtils.format("{0} is not expected", args));
		}
	}

	/**
	 * presetClass 0 and 1 give nodeTypeCode -1, and 2 to 7 give 0 to 5; other classes throw.
	 * offset follows nodeTypeCode except that 4 and 5 swap, and -1 leaves offset untouched. An
	 * unknown or blank preset id sets repeatCount to 127.
	 */
	public static void applyFormat(
			ParagraphEffect tla,
			int fillType,
			int presetClass,
			String presetId,
			String presetSubType) {

		tla.timeline.delay = mapOrientation(fillType);
		AnimationPresets ct = tla.timeline;
		switch (presetClass) {
			case 0:
			case 1:
				ct.nodeTypeCode = -1;
				break;
			case 2:
				ct.nodeTypeCode = 0;
				break;
			case 3:
				ct.nodeTypeCode = 1;
				break;
			case 4:
				ct.nodeTypeCode = 2;
				break;
			case 5:
				ct.nodeTypeCode = 3;
				break;
			case 6:
				ct.nodeTypeCode = 4;
				break;
			case 7:
				ct.nodeTypeCode = 5;
				break;
			default:
				throw new ArgumentOutOfRangeException("presetClass", EnumFormatter.formatEnum(
						PresetClass.class, presetClass));
		}

		byte nodeTypeCodeCopy = ct.nodeTypeCode;
		switch (nodeTypeCodeCopy) {
			case 0:
				ct.offset = 0;
				break;
			case 1:
				ct.offset = 1;
				break;
			case 2:
				ct.offset = 2;
				break;
			case 3:
				ct.offset = 3;
				break;
			case 4:
				ct.offset = 5;
				break;
			case 5:
				ct.offset = 4;
				break;
		}

		if (CssValues.hasText(presetId) && AnimationPresets2.effectsByName.containsKey(presetId)) {
			Position pp = AnimationPresets2.effectsByName.get(presetId);
			ct.repeatCount = AnimationPresets.findEffectIndex(pp.offset, ct.nodeTypeCode);
		} else {
			ct.repeatCount = 127;
		}

		// A known direction name is resolved through findSubtypeId. Otherwise the subtype is read
		// as a 1-based index into the preset's values, so "2" picks values[1] if there are at
		// least two entries and gives direction 0 if not. A non-positive or unparseable index
		// returns early with fillMode unchanged, and a blank subtype sets fillMode to 0.
		if (CssValues.hasText(presetSubType)) {
			if (AnimationPresets2.directions.containsKey(presetSubType)) {
				IntHolder ss = AnimationPresets2.directions.get(presetSubType);
				int directionId = AnimationPresets.findSubtypeId(ct.nodeTypeCode, ct.repeatCount, ss.value);
				ct.fillMode = directionId;
			} else {
				int[] subtypeIndex = new int[] { 0 };
				boolean validSubtypeIndex = ValueConverter.tryParseIntInvariant(presetSubType, subtypeIndex)
						&& subtypeIndex[0] > 0;
				int si = subtypeIndex[0];
				if (!validSubtypeIndex) {
					return;
				}

				byte nodeType = ct.nodeTypeCode;
				int repeatCount = ct.repeatCount;
				long nsi = si - 1;
				int direction = 0;
				// Node type codes 3 and 4 skip the preset map lookup and get direction 0.
				if (nodeType != 3 && nodeType != 4) {
					SortedDictionary<Integer, AnimationPresets.EffectPreset> presetMap = AnimationPresets
							.getPresetMap(nodeType);
					AnimationPresets.EffectPreset[] preset = new AnimationPresets.EffectPreset[] { null };
					boolean presetFound = presetMap.tryGetValue(repeatCount, preset);
					if ((presetFound && preset[0].values != null && preset[0].values.length > nsi)) {
						direction = preset[0].values[(int) nsi];
					}
				}

				ct.fillMode = direction;
			}
		} else {
			ct.fillMode = 0;
		}
	}

	/**
	 * Fill modes 1, 2, 3 and 6 map to 0 through 3, while 0, 4 and 5 map to -1; any other value
	 * throws.
	 */
	public static int mapOrientation(int fillMode) {
		switch (fillMode) {
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 6:
				return 3;
			case 0:
			case 4:
			case 5:
				return -1;
			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(
						AnimationFillMode.class, fillMode));
		}
	}

	/**
	 * Unlike readSeries, no target is applied here, and child behaviors run before the repeat,
	 * restart and begin timing is set. The repeat count is parsed with NaN as its fallback
	 * argument.
	 */
	public static ParagraphEffect readChart(ShapeTree chart, AnimationNode2 au, ContextHolder context) {
		if (au.presetClass == 0) {
			throw new InvalidOperationException();
		}

		ParagraphEffect tla = new ParagraphEffect(chart);
		applyFormat(tla, au.fill, au.presetClass, au.presetId, au.presetSubType);
		chart.shapeList.effects.appendItem(tla);
		StyleEntry[] children = au.getChildren();
		for (StyleEntry node : children) {
			AnimBehaviorDeserializer.applyBehavior(tla, node, context);
		}

		LayoutParams timing = tla.effectIntervals;
		timing.autoReverse = au.autoReverse;
		timing.restart = mapTickMark(au.restart);
		if (CssValues.hasText(au.repeatCount)) {
			timing.repeatCount = TimeValues.parseFloat(au.repeatCount, Float.NaN);
		}

		if (CssValues.hasText(au.repeatDur)) {
			timing.repeatDuration = TimeValues.parseTime(au.repeatDur);
		}

		if (CssValues.hasText(au.begin)) {
			timing.delay = TimeValues.parseTime(au.begin);
		}

		setDisplayMode(tla, au.nodeType);
		int[] groupId = new int[] { 0 };
		boolean hasGroupId = CssValues.hasText(au.groupId) && ValueConverter.tryParseIntInvariant(au.groupId, groupId);
		int groupId1 = groupId[0];
		if (hasGroupId) {
			tla.timeline.presetId = groupId1;
		}

		return tla;
	}

	/**
	 * Restart code 1 gives 2, code 2 gives 0 and code 3 gives 1, while 0 and 4 give -1; other
	 * values throw.
	 */
	public static int mapTickMark(int value) {
		switch (value) {
			case 0:
				return -1;
			case 1:
				return 2;
			case 2:
				return 0;
			case 3:
				return 1;
			case 4:
				return -1;
			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(
						ReferenceMode.class, value));
		}
	}

	/**
	 * Input string string that represents words/letters shown by an animation
	 * Return value index in the array letter - 0 word - 1
	 */
	public static final AttributeNames letterWordMode;

	static {
		letterWordMode = new AttributeNames("by-letter", "by-word");
	}
}
