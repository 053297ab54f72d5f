/*
 * Models one timing node of a presentation animation tree, with SMIL and presentation attributes
 * held as fields plus an ordered list of child animation elements. readContent first walks the
 * start tag's attributes into the fields. It then parses each recognised child element into a
 * typed object and recurses into TimeNode for nested "seq" children. writeContent emits the same
 * attributes, leaving out any that are null or equal to their default, and then writes the
 * children in stored order with the "anim" prefix. A single name table, ELEMENT_NAMES, indexes
 * both child element names and attribute names, and its positions drive every switch.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TimeNode extends ElementBase {
	/**
	 * Index into AnimationNodeTypes; a value equal to DEFAULT_NODE_TYPE is not written.
	 */
	public int nodeType;
	public String presetId;
	public String presetSubType;
	public int presetClass;
	public String masterElement;
	public String groupId;
	public String animId;
	/**
	 * Index from ChoiceEnumCodec; 0 means the attribute is not written.
	 */
	public int endsync;
	/**
	 * Timing values such as begin, end and durations are kept as raw attribute text without
	 * parsing and are written only when non-null.
	 */
	public String begin;
	public String end;
	public String dur;
	public String repeatDur;
	public String repeatCount;
	/**
	 * restart holds UpdateMode codes while restartDefault holds RestartMode indices; on write,
	 * each is compared against its own default constant.
	 */
	public int restart;
	public int restartDefault;
	/**
	 * For both fill and fillDefault, 0 means the attribute is not written.
	 */
	public int fill;
	public int fillDefault;
	/**
	 * Zero is treated as absent when writing, for both accelerate and decelerate.
	 */
	public double accelerate;
	public double decelerate;
	public boolean autoReverse;
	public ResizableArray<StyleEntry> children;
	/**
	 * Entries 0 to 10 are child element local names and 11 to 30 are qualified attribute names;
	 * all three switches rely on these positions, for example "smil:dur" is 21.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("animate", "set", "animateMotion", "animateColor", "animateTransform",
			"transitionFilter", "par", "seq", "iterate", "audio", "command", "presentation:node-type", "presentation:preset-id",
			"presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id",
			"smil:endsync", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault",
			"smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");
	/**
	 * Resolved once, when the class loads, from their lookup tables; writeContent omits an
	 * attribute whose field still holds the matching value.
	 */
	public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOf("default");
	public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOf("custom");
	public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
	public static final int INHERIT_RESTART_DEFAULT = RestartMode.indexOf("inherit");

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public TimeNode(XmlReader reader) {
		// setDefaults must run before readContent, so that the children list exists and attributes
		// missing from the input keep their defaults.
		setDefaults();
		readContent(reader);
	}

	public TimeNode() {
		initialize();
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		while (true) {
			// Walks the attributes of the current start tag until none are left.
			if (reader.moveNextAttribute() == false) {
				break;
			}
			// Namespace declarations carry no node data and are ignored.
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			// Tries the name as written first, so "smil:begin" gives 19; a match stores the value
			// and continues with the next attribute, bypassing the second lookup.
			int attributeIndex = ELEMENT_NAMES.indexOf(reader.getQualifiedName());
			switch (attributeIndex) {
			case 30:
				autoReverse = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;
			case 29:
				decelerate = parseDouble(reader.getAttributeValue());
				continue;
			case 28:
				accelerate = parseDouble(reader.getAttributeValue());
				continue;
			case 27:
				fillDefault = AnimationFillMode.parse(reader.getAttributeValue());
				continue;
			case 26:
				fill = AnimationFillMode.parse(reader.getAttributeValue());
				continue;
			case 25:
				restartDefault = RestartMode.indexOf(reader.getAttributeValue());
				continue;
			case 24:
				restart = UpdateMode.parseMode(reader.getAttributeValue());
				continue;
			case 23:
				repeatCount = reader.getAttributeValue();
				continue;
			case 22:
				repeatDur = reader.getAttributeValue();
				continue;
			case 21:
				dur = reader.getAttributeValue();
				continue;
			case 20:
				end = reader.getAttributeValue();
				continue;
			case 19:
				begin = reader.getAttributeValue();
				continue;
			case 18:
				endsync = ChoiceEnumCodec.indexOf(reader.getAttributeValue());
				continue;
			case 17:
				animId = reader.getAttributeValue();
				continue;
			case 16:
				groupId = reader.getAttributeValue();
				continue;
			case 15:
				masterElement = reader.getAttributeValue();
				continue;
			case 14:
				presetClass = AnimationPresetClass.indexOf(reader.getAttributeValue());
				continue;
			case 13:
				presetSubType = reader.getAttributeValue();
				continue;
			case 12:
				presetId = reader.getAttributeValue();
				continue;
			case 11:
				nodeType = AnimationNodeTypes.indexOf(reader.getAttributeValue());
				continue;
			default:
				break;
			}
			// Reached only when the written name was not in the table; the name from
			// resolvePrefixedName is looked up again, and a second miss ignores the attribute.
			int resolvedIndex = ELEMENT_NAMES.indexOf(resolvePrefixedName(reader));
			switch (resolvedIndex) {
			case 30:
				autoReverse = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			case 29:
				decelerate = parseDouble(reader.getAttributeValue());
				break;
			case 28:
				accelerate = parseDouble(reader.getAttributeValue());
				break;
			case 27:
				fillDefault = AnimationFillMode.parse(reader.getAttributeValue());
				break;
			case 26:
				fill = AnimationFillMode.parse(reader.getAttributeValue());
				break;
			case 25:
				restartDefault = RestartMode.indexOf(reader.getAttributeValue());
				break;
			case 24:
				restart = UpdateMode.parseMode(reader.getAttributeValue());
				break;
			case 23:
				repeatCount = reader.getAttributeValue();
				break;
			case 22:
				repeatDur = reader.getAttributeValue();
				break;
			case 21:
				dur = reader.getAttributeValue();
				break;
			case 20:
				end = reader.getAttributeValue();
				break;
			case 19:
				begin = reader.getAttributeValue();
				break;
			case 18:
				endsync = ChoiceEnumCodec.indexOf(reader.getAttributeValue());
				break;
			case 17:
				animId = reader.getAttributeValue();
				break;
			case 16:
				groupId = reader.getAttributeValue();
				break;
			case 15:
				masterElement = reader.getAttributeValue();
				break;
			case 14:
				presetClass = AnimationPresetClass.indexOf(reader.getAttributeValue());
				break;
			case 13:
				presetSubType = reader.getAttributeValue();
				break;
			case 12:
				presetId = reader.getAttributeValue();
				break;
			case 11:
				nodeType = AnimationNodeTypes.indexOf(reader.getAttributeValue());
				break;
			default:
				break;
			}
		}
		reader.finishStartTag();
		// A self-closing node keeps its attributes and an empty children list.
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped = false;
		while (true) {
			// after a skipped element the reader may already stand on the next node
			if ((skipped == false || reader.isEof() == true) && reader.hasMore() == false) {
				break;
			}
			// skipped is set only after skipElement has moved the reader; on the next pass the
			// loop head then calls hasMore() only at end of input.
			skipped = false;
			switch (reader.getNodeType()) {
			case 15: // end element
				// Only an end tag with this node's local name ends it; end tags of nested children
				// are passed over.
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					return;
				}
				continue;
			case 1: // start element
				// Child tags are matched by local name against indices 0 to 10; a nested "seq"
				// builds another TimeNode, so parsing recurses as deep as the XML nests.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 9:
					children.appendItem(new StyleEntry("audio",
													new AnimationNodeProperties(reader)));
					break;
				case 10:
					children.appendItem(new StyleEntry("command",
													new AnimationNode(reader)));
					break;
				case 8:
					children.appendItem(new StyleEntry("iterate",
													new AnimationNodeElement(reader)));
					break;
				case 7:
					children.appendItem(new StyleEntry("seq",
													new TimeNode(reader)));
					break;
				case 6:
					children.appendItem(new StyleEntry("par",
													new AnimationNode2(reader)));
					break;
				case 5:
					children.appendItem(new StyleEntry("transitionFilter",
													new SmilAnimationElement(reader)));
					break;
				case 4:
					children.appendItem(new StyleEntry("animateTransform",
													new AnimationElement2(reader)));
					break;
				case 3:
					children.appendItem(new StyleEntry("animateColor",
													new AnimateElement(reader)));
					break;
				case 2:
					children.appendItem(new StyleEntry("animateMotion",
													new SmilAnimation2(reader)));
					break;
				case 1:
					children.appendItem(new StyleEntry("set",
													new SmilAnimation(reader)));
					break;
				case 0:
					children.appendItem(new StyleEntry("animate",
													new AnimateElement2(reader)));
					break;
				default:
					// Tells the loop head that the reader already stands past the skipped element.
					skipped = true;
					reader.skipElement();
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setDefaults() {
		// Restores the enum, numeric and boolean fields to the values writeContent treats as
		// absent; the string fields are not touched, so they are null only on a freshly
		// constructed object.
		nodeType = DEFAULT_NODE_TYPE;
		presetClass = DEFAULT_PRESET_CLASS;
		endsync = 0;
		restart = DEFAULT_RESTART;
		restartDefault = INHERIT_RESTART_DEFAULT;
		fill = 0;
		fillDefault = 0;
		accelerate = 0.0D;
		decelerate = 0.0D;
		autoReverse = false;
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// Attributes are written in this fixed order, whatever their order in the input.
		writer.writeStartElement(prefix, name, null);
		{
			int type = nodeType;
			// A node type equal to the default is omitted, so an explicit default in the input is
			// dropped on a round trip.
			if (type != DEFAULT_NODE_TYPE) {
				writer.writeAttribute("presentation:node-type",
						AnimationNodeTypes.nameOf(type));
			}
		}
		if (presetId != null) {
			writer.writeAttribute("presentation:preset-id",
					presetId);
		}
		if (presetSubType != null) {
			writer.writeAttribute("presentation:preset-sub-type",
					presetSubType);
		}
		{
			int preset = presetClass;
			if (preset != DEFAULT_PRESET_CLASS) {
				writer.writeAttribute("presentation:preset-class",
						AnimationPresetClass.nameOf(preset));
			}
		}
		if (masterElement != null) {
			writer.writeAttribute("presentation:master-element",
					masterElement);
		}
		if (groupId != null) {
			writer.writeAttribute("presentation:group-id",
					groupId);
		}
		if (animId != null) {
			writer.writeAttribute("anim:id",
					animId);
		}
		{
			int sync = endsync;
			if (sync != 0) {
				writer.writeAttribute("smil:endsync",
						ChoiceEnumCodec.nameOf(sync));
			}
		}
		if (begin != null) {
			writer.writeAttribute("smil:begin",
					begin);
		}
		if (end != null) {
			writer.writeAttribute("smil:end",
					end);
		}
		if (dur != null) {
			writer.writeAttribute("smil:dur",
					dur);
		}
		if (repeatDur != null) {
			writer.writeAttribute("smil:repeatDur",
					repeatDur);
		}
		if (repeatCount != null) {
			writer.writeAttribute("smil:repeatCount",
					repeatCount);
		}
		{
			int restartValue = restart;
			if (restartValue != DEFAULT_RESTART) {
				writer.writeAttribute("smil:restart",
						UpdateMode.modeName(restartValue));
			}
		}
		{
			int restartDefaultValue = restartDefault;
			if (restartDefaultValue != INHERIT_RESTART_DEFAULT) {
				writer.writeAttribute("smil:restartDefault",
						RestartMode.nameOf(restartDefaultValue));
			}
		}
		{
			int fillValue = fill;
			if (fillValue != 0) {
				writer.writeAttribute("smil:fill",
						AnimationFillMode.nameOf(fillValue));
			}
		}
		{
			int fillDefaultValue = fillDefault;
			if (fillDefaultValue != 0) {
				writer.writeAttribute("smil:fillDefault",
						AnimationFillMode.nameOf(fillDefaultValue));
			}
		}
		{
			double accelerateValue = accelerate;
			// An input value that parses to 0.0 is handled like a missing one and not written.
			if (accelerateValue != 0.0D) {
				writer.writeAttribute("smil:accelerate",
						XmlValues.formatDouble(accelerateValue));
			}
		}
		{
			double decelerateValue = decelerate;
			if (decelerateValue != 0.0D) {
				writer.writeAttribute("smil:decelerate",
						XmlValues.formatDouble(decelerateValue));
			}
		}
		{
			boolean reverse = autoReverse;
			// The attribute is written only when the flag is true, so the value written here is
			// always "true".
			if (reverse) {
				writer.writeAttribute("smil:autoReverse",
						reverse ? "true" : "false");
			}
		}
		ResizableArray.ListEnumerator<StyleEntry> entries = children.iterator();
		try {
			while (entries.hasNext()) {
				StyleEntry entry = entries.next();
				// Children are written in the order they were read; a stored name outside indices
				// 0 to 10 writes nothing.
				int index = ELEMENT_NAMES.indexOf(entry.name);
				switch (index) {
				// Every child uses the fixed "anim" prefix, whatever prefix this node itself was
				// written with.
				case 9:
					((AnimationNodeProperties) entry.value).writeContent("anim",
							writer, entry.name);
					break;
				case 10:
					((AnimationNode) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 8:
					((AnimationNodeElement) entry.value).writeContent("anim",
							writer, entry.name);
					break;
				case 7:
					((TimeNode) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 6:
					((AnimationNode2) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 5:
					((SmilAnimationElement) entry.value).writeContent("anim",
							writer, entry.name);
					break;
				case 4:
					((AnimationElement2) entry.value).writeContent("anim",
							writer, entry.name);
					break;
				case 3:
					((AnimateElement) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 2:
					((SmilAnimation2) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 1:
					((SmilAnimation) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				case 0:
					((AnimateElement2) entry.value).writeContent("anim", writer,
							entry.name);
					break;
				default:
					break;
				}
			}
		} finally {
			// result is not used
			Callback.class.isInstance(entries);
		}
		writer.writeEndElement(false);
	}
}
