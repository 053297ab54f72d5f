/*
 * Maps the attributes of a SMIL-style animation element onto public fields and writes them back
 * out. A reader-based construction sets defaults first, then walks every attribute. Names found in
 * ATTRIBUTE_NAMES are stored either as raw strings or as ints from the small parser classes, and
 * unmatched attributes are dropped. Child elements are never kept. On writing, every attribute
 * except attributeName is emitted only when it differs from null, zero or its default constant, so
 * a value equal to its default does not survive a read-write round trip.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimateElement extends ElementBase {

	public String targetElement;
	public String subItem;
	public String attributeName;
	public int accumulate;
	public int additive;
	public String values;
	public String formula;
	public String to;
	public String from;
	public String by;
	public int calcMode;
	public String keyTimes;
	public String keySplines;
	public int colorInterpolation;
	public int colorInterpolationDirection;
	public String begin;
	public String end;
	public String dur;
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
	 * Each default is the result of running the reading parser over a fixed string, so a parsed
	 * attribute equal to one of these ints cannot be told apart from an absent one. writeContent
	 * compares against these constants to decide what to omit.
	 */
	public static final int DEFAULT_CALC_MODE = CalcModeValues2.parse("linear");
	public static final int DEFAULT_COLOR_INTERPOLATION = ColorModelParser.parseModel("rgb");
	public static final int DEFAULT_COLOR_INTERPOLATION_DIRECTION = RotationAngles.parseRotation("clockwise");
	public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
	public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");

	/**
	 * A name's position in this table is the case number used by both switches in readContent, so
	 * inserting or reordering a name shifts every case after it.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:keyTimes", "smil:keySplines", "anim:color-interpolation", "anim:color-interpolation-direction", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

	/**
	 * setDefaults must run before readContent; in the other order it would overwrite the parsed
	 * values with defaults.
	 */
	public AnimateElement(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public AnimateElement() {
		initialize();
	}

	/**
	 * Resets only the numeric and boolean fields. String fields are not touched, so on a new
	 * object they stay null until an attribute sets them.
	 */
	@Override
	public void setDefaults() {
		accumulate = 0;
		additive = 0;
		calcMode = DEFAULT_CALC_MODE;
		colorInterpolation = DEFAULT_COLOR_INTERPOLATION;
		colorInterpolationDirection = DEFAULT_COLOR_INTERPOLATION_DIRECTION;
		restart = DEFAULT_RESTART;
		restartDefault = DEFAULT_RESTART_DEFAULT;
		fill = 0;
		fillDefault = 0;
		accelerate = 0;
		decelerate = 0;
		autoReverse = false;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skip;
		String sourceElement = reader.getLocalName();
		// Declarations with the xmlns prefix are skipped, so they never reach the name lookup.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			skip = false;
			// The first lookup uses the qualified name exactly as written; for example, smil:dur
			// matches index 17 and stores the raw string in dur. A match sets skip, so the same
			// attribute is not handled again by the second lookup.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName())) {
				case 0:
					targetElement = reader.getValue();
					skip = true;
				break;
				case 1:
					subItem = reader.getValue();
					skip = true;
				break;
				case 2:
					attributeName = reader.getValue();
					skip = true;
				break;
				case 3:
					// Enumerated attributes become ints through their parser class, and
					// writeContent turns them back into text with the paired nameOf or modeName
					// call.
					accumulate = SumModes.indexOf(reader.getValue());
					skip = true;
				break;
				case 4:
					additive = MergeMode.parseMode(reader.getValue());
					skip = true;
				break;
				case 5:
					values = reader.getValue();
					skip = true;
				break;
				case 6:
					formula = reader.getValue();
					skip = true;
				break;
				case 7:
					to = reader.getValue();
					skip = true;
				break;
				case 8:
					from = reader.getValue();
					skip = true;
				break;
				case 9:
					by = reader.getValue();
					skip = true;
				break;
				case 10:
					calcMode = CalcModeValues2.parse(reader.getValue());
					skip = true;
				break;
				case 11:
					keyTimes = reader.getValue();
					skip = true;
				break;
				case 12:
					keySplines = reader.getValue();
					skip = true;
				break;
				case 13:
					colorInterpolation = ColorModelParser.parseModel(reader.getValue());
					skip = true;
				break;
				case 14:
					colorInterpolationDirection = RotationAngles.parseRotation(reader.getValue());
					skip = true;
				break;
				case 15:
					begin = reader.getValue();
					skip = true;
				break;
				case 16:
					end = reader.getValue();
					skip = true;
				break;
				case 17:
					dur = reader.getValue();
					skip = true;
				break;
				case 18:
					repeatDur = reader.getValue();
					skip = true;
				break;
				case 19:
					repeatCount = reader.getValue();
					skip = true;
				break;
				case 20:
					restart = UpdateMode.parseMode(reader.getValue());
					skip = true;
				break;
				case 21:
					restartDefault = RestartMode.indexOf(reader.getValue());
					skip = true;
				break;
				case 22:
					fill = AnimationFillMode.parse(reader.getValue());
					skip = true;
				break;
				case 23:
					fillDefault = AnimationFillMode.parse(reader.getValue());
					skip = true;
				break;
				case 24:
					// Only accelerate and decelerate go through the inherited parseDouble; timing
					// text such as dur stays an unparsed string.
					accelerate = parseDouble(reader.getValue());
					skip = true;
				break;
				case 25:
					decelerate = parseDouble(reader.getValue());
					skip = true;
				break;
				case 26:
					autoReverse = XmlValues.parseBoolean(reader.getValue());
					skip = true;
				break;
			}
			if (skip)
				continue;
			// This fallback is reached only when the literal name matched nothing. The name
			// returned by resolvePrefixedName is tried against the same table and assigned by the
			// same rules; a miss here drops the attribute.
			switch (ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(reader))) {
				case 0:
					targetElement = reader.getValue();
				break;
				case 1:
					subItem = reader.getValue();
				break;
				case 2:
					attributeName = reader.getValue();
				break;
				case 3:
					accumulate = SumModes.indexOf(reader.getValue());
				break;
				case 4:
					additive = MergeMode.parseMode(reader.getValue());
				break;
				case 5:
					values = reader.getValue();
				break;
				case 6:
					formula = reader.getValue();
				break;
				case 7:
					to = reader.getValue();
				break;
				case 8:
					from = reader.getValue();
				break;
				case 9:
					by = reader.getValue();
				break;
				case 10:
					calcMode = CalcModeValues2.parse(reader.getValue());
				break;
				case 11:
					keyTimes = reader.getValue();
				break;
				case 12:
					keySplines = reader.getValue();
				break;
				case 13:
					colorInterpolation = ColorModelParser.parseModel(reader.getValue());
				break;
				case 14:
					colorInterpolationDirection = RotationAngles.parseRotation(reader.getValue());
				break;
				case 15:
					begin = reader.getValue();
				break;
				case 16:
					end = reader.getValue();
				break;
				case 17:
					dur = reader.getValue();
				break;
				case 18:
					repeatDur = reader.getValue();
				break;
				case 19:
					repeatCount = reader.getValue();
				break;
				case 20:
					restart = UpdateMode.parseMode(reader.getValue());
				break;
				case 21:
					restartDefault = RestartMode.indexOf(reader.getValue());
				break;
				case 22:
					fill = AnimationFillMode.parse(reader.getValue());
				break;
				case 23:
					fillDefault = AnimationFillMode.parse(reader.getValue());
				break;
				case 24:
					accelerate = parseDouble(reader.getValue());
				break;
				case 25:
					decelerate = parseDouble(reader.getValue());
				break;
				case 26:
					autoReverse = XmlValues.parseBoolean(reader.getValue());
				break;
			}
		}
		// Returns the reader from the attributes to the element itself, so isEmptyElement reports
		// on the element. A self-closing element has no children to consume.
		reader.moveToElement();
		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node, so it is only read again at the end of input
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read()) {
			// A node of type 15 whose local name equals the name captured before the attribute
			// walk ends the loop.
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), sourceElement))
				break;
			skipped = false;
			// Only nodes of type 1 are acted on; the next read() passes over every other node
			// type.
			if (reader.getNodeType() != 1)
				continue;
			ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
			// No child element is stored: each one is skipped whole.
			reader.skip();
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// The caller supplies the prefix and local name, so this object can be written under any
		// element name.
		writer.writeStartElement(prefix, localName, null);
		if (targetElement != null)
			writer.writeAttribute("smil:targetElement", targetElement);
		if (subItem != null)
			writer.writeAttribute("anim:sub-item", subItem);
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
		// Example: reading smil:calcMode="linear" stores DEFAULT_CALC_MODE, so this check leaves
		// the attribute out of the output.
		if (calcMode != DEFAULT_CALC_MODE)
			writer.writeAttribute("smil:calcMode", CalcModeValues2.nameOf(calcMode));
		if (keyTimes != null)
			writer.writeAttribute("smil:keyTimes", keyTimes);
		if (keySplines != null)
			writer.writeAttribute("smil:keySplines", keySplines);
		// Stored ints are offsets from the table's baseIndex, so the text is found at names[value
		// - baseIndex]; a value equal to baseIndex gives names[0].
		if (colorInterpolation != DEFAULT_COLOR_INTERPOLATION) {
			NameTable2 colorModels = ColorModelParser.colorModels;
			writer.writeAttribute("anim:color-interpolation", colorModels.names[colorInterpolation - colorModels.baseIndex]);
		}
		if (colorInterpolationDirection != DEFAULT_COLOR_INTERPOLATION_DIRECTION) {
			NameTable2 directions = RotationAngles.ROTATION_NAMES;
			writer.writeAttribute("anim:color-interpolation-direction", directions.names[colorInterpolationDirection - directions.baseIndex]);
		}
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
		if (restart != DEFAULT_RESTART)
			writer.writeAttribute("smil:restart", UpdateMode.modeName(restart));
		if (restartDefault != DEFAULT_RESTART_DEFAULT)
			writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(restartDefault));
		if (fill != 0)
			writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(fill));
		if (fillDefault != 0)
			writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(fillDefault));
		// A value of exactly 0.0 is treated as absent and is not written.
		if (accelerate != 0.0)
			writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(accelerate));
		if (decelerate != 0.0)
			writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(decelerate));
		// autoReverse is written only when true, so false and missing look the same on output.
		if (autoReverse)
			writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
		writer.writeEndElement(false);
	}
}
