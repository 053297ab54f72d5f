/*
 * Reads a form control element's attributes into typed fields and its properties and
 * event-listeners children into list objects, then writes the same data back, leaving out
 * attributes that hold their default. The reading constructor applies setDefaults() before
 * readContent, and writeContent compares against those same defaults when it decides what to omit,
 * so the two must change together. One key table serves both the attribute names, at indices 2 to
 * 17, and the child names, at indices 0 and 1. Three counters hold 32-bit unsigned values in long
 * fields.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlElement2 extends ElementBase {

	/**
	 * A shared template for delay-for-repeat: setDefaults copies its ticks into defaultStyleProps,
	 * and writeContent omits the attribute while the two are equal.
	 */
	public static final DurationValue defaultProps = DurationValue.DEFAULT.copy();

	/**
	 * Indices 0 and 1 are child element names and matter only in the child loop; in the attribute
	 * loops they fall through to the default branches.
	 */
	public static final AttributeNames formAttrKeys
			= new AttributeNames("properties", //0
					"event-listeners", //1
					"form:name", //2
					"form:control-implementation", //3
					"form:id", //4
					"xforms:bind", //5
					"form:disabled", //6
					"form:printable", //7
					"form:tab-index", //8
					"form:tab-stop", //9
					"form:title", //10
					"form:value", //11
					"form:max-value", //12
					"form:min-value", //13
					"form:step-size", //14
					"form:page-step-size", //15
					"form:delay-for-repeat", //16
					"form:orientation");	 //17

	public String name;
	public String controlImplementation;
	public String id;
	public String bind;
	public boolean disabled;
	public boolean printable;
	public long tabIndex; // unsigned 32-bit
	public boolean tabStop;
	public String title;
	public String value;
	public String maxValue;
	public String minValue;
	public long stepSize; // unsigned 32-bit, default = 0xFFFFFFFF
	public long pageStepSize;  // unsigned 32-bit, default = 0xFFFFFFFF
	public int orientation; // default = 0
	public FormPropertyList propertyBindings;
	public EventListenerList eventListeners;
	/**
	 * This class changes only its ticks field, and writeContent compares it as a whole with
	 * defaultProps.
	 */
	public DurationValue defaultStyleProps = new DurationValue();

	public FormControlElement2(XmlReader reader) {
		super();
		setDefaults();
		readContent(reader);
	}

	public FormControlElement2() {
		super();
		initialize();
	}

	@Override
	public void readContent(XmlReader reader) {
		final String rootName = reader.getLocalName();

		for (; reader.hasNextAttribute();) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			// This is the first lookup, by local name. A miss, or a hit on 0 or 1, breaks out to
			// the second lookup on the resolved prefixed name, whose default case moves on to the
			// next attribute.
			switch (formAttrKeys.indexOf(reader.getAttributeLocalName())) {

			case 2:
				name = reader.getAttributeValue();
				continue;

			case 3:
				controlImplementation = reader.getAttributeValue();
				continue;

			case 4:
				id = reader.getAttributeValue();
				continue;

			case 5:
				bind = reader.getAttributeValue();
				continue;

			case 6: //6
				disabled = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 7: //7
				printable = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 8: //8
				// The mask keeps the low 32 bits, so a parsed 4294967297 (0x100000001) becomes 1.
				tabIndex = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 9:
				tabStop = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 10:
				title = reader.getAttributeValue();
				continue;

			case 11:
				value = reader.getAttributeValue();
				continue;

			case 12:
				maxValue = reader.getAttributeValue();
				continue;

			case 13:
				minValue = reader.getAttributeValue();
				continue;

			case 14:
				stepSize = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 15:
				pageStepSize = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 16:
				// Only the ticks of the parsed duration are kept; the object that
				// defaultStyleProps refers to is not replaced.
				defaultStyleProps.ticks = parseDuration(reader.getAttributeValue()).ticks;
				continue;

			case 17:
				String enumStr = reader.getAttributeValue();
				// A name missing from the orientation table gives 0, which writeContent treats as
				// the default and does not write.
				orientation = Orientation.orientations.containsName(enumStr)
						? Orientation.orientations.indexOf(enumStr) : 0;
						continue;

			default:
				break;

			}

			switch (formAttrKeys.indexOf(resolvePrefixedName(reader))) {
			default:
				continue;

			case 2:
				name = reader.getAttributeValue();
				continue;

			case 3:
				controlImplementation = reader.getAttributeValue();
				continue;

			case 4:
				id = reader.getAttributeValue();
				continue;

			case 5:
				bind = reader.getAttributeValue();
				continue;

			case 6: //6
				disabled = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 7: //7
				printable = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 8: //8
				tabIndex = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 9:
				tabStop = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;

			case 10:
				title = reader.getAttributeValue();
				continue;

			case 11:
				value = reader.getAttributeValue();
				continue;

			case 12:
				maxValue = reader.getAttributeValue();
				continue;

			case 13:
				minValue = reader.getAttributeValue();
				continue;

			case 14:
				stepSize = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 15:
				pageStepSize = 0xFFFFFFFFL & XmlValues.parseUnsignedLong(reader.getAttributeValue());
				continue;

			case 16:
				defaultStyleProps.ticks = parseDuration(reader.getAttributeValue()).ticks;
				continue;

			case 17:
				String enumStr = reader.getAttributeValue();
				orientation = Orientation.orientations.containsName(enumStr)
						? Orientation.orientations.indexOf(enumStr) : 0;
						continue;

			}

		}

		reader.moveToElementContent();

		if (reader.isEmptyElement()) {
			return;
		}

		// set only after a skipped element: hasNext() is then called once atEnd() is reached
		boolean isKnown = false;
		for (; isKnown && !reader.atEnd() || reader.hasNext();) {
			if (reader.getEventType() == 15 // end element
					&& StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
				return;
			}
			if (reader.getEventType() != 1) { // not a start element
				isKnown = false;
				continue;
			}

			// Child elements are looked up in the same table, so only properties and
			// event-listeners, at 0 and 1, are kept; a repeated child replaces the earlier list.
			switch (formAttrKeys.indexOf(reader.getLocalName())) {
			case 0:
				propertyBindings = new FormPropertyList(reader);
				isKnown = false;
				continue;

			case 1:
				eventListeners = new EventListenerList (reader);
				isKnown = false;
				continue;

			default:
				reader.skipElement();
				isKnown = true;
				continue;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String name) {
		writer.startElement(prefix, name, null);

		if (this.name != null) {
			writer.writeAttribute("form:name", this.name);
		}
		if (controlImplementation != null) {
			writer.writeAttribute("form:control-implementation", controlImplementation);
		}
		// form:id, form:value, form:max-value and form:min-value are passed to the writer on every
		// call, without the null tests the other string attributes get.
		writer.writeAttribute("form:id", id);
		if (bind != null) {
			writer.writeAttribute("xforms:bind", bind);
		}
		// Booleans are written only when they differ from setDefaults: disabled only when true,
		// printable and tab-stop only when false, so each ternary always yields the same text.
		if (disabled) {
			writer.writeAttribute("form:disabled", disabled ? "true" : "false");
		}
		if (!printable) {
			writer.writeAttribute("form:printable", printable ? "true" : "false");
		}
		// tabIndex is written only when its low 32 bits are nonzero; stepSize and pageStepSize are
		// written only when theirs differ from 0xFFFFFFFF.
		if ((0xFFFFFFFFL & tabIndex) != 0) {
			writer.writeAttribute("form:tab-index", XmlValues.formatUnsigned(tabIndex));
		}
		if (!tabStop) {
			writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
		}
		if (title != null) {
			writer.writeAttribute("form:title", title);
		}
		writer.writeAttribute("form:value", value);
		writer.writeAttribute("form:max-value", maxValue);
		writer.writeAttribute("form:min-value", minValue);
		if ((0xFFFFFFFFL & stepSize) != 0xFFFFFFFFL) {
			writer.writeAttribute("form:step-size", XmlValues.formatUnsigned(stepSize));
		}
		if ((0xFFFFFFFFL & pageStepSize) != 0xFFFFFFFFL) {
			writer.writeAttribute("form:page-step-size", XmlValues.formatUnsigned(pageStepSize));
		}
		if (!DurationValue.isEqual(defaultStyleProps, defaultProps)) {
			final DurationValue props = defaultStyleProps.copy();
			// Inside this block the local value shadows the value field; the formatted text comes
			// from a copy of defaultStyleProps.
			final String value = formatDuration(props);
			writer.writeAttribute("form:delay-for-repeat", value);
		}
		if (orientation != 0) {
			final NameTable2 orientationNames = Orientation.orientations;
			// The stored index becomes an array position by subtracting the table's baseIndex; for
			// example, index 2 with a baseIndex of 1 reads names[1].
			writer.writeAttribute("form:orientation",
					orientationNames.names[orientation - orientationNames.baseIndex]);
		}
		// Children come after all attributes: properties with the form prefix and event-listeners
		// with the office prefix, whatever prefix they had on input.
		if (propertyBindings != null) {
			propertyBindings.writeContent("form", writer, "properties");
		}
		if (eventListeners != null) {
			eventListeners.writeContent("office", writer, "event-listeners");
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		disabled = false;
		printable = true;
		tabIndex = 0L;
		tabStop = true;
		stepSize = 0xFFFFFFFFL;
		pageStepSize = 0xFFFFFFFFL;
		defaultStyleProps.ticks = defaultProps.ticks;
		orientation = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
