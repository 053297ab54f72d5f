/*
 * Represents a form control. Its name, implementation, id, binding, label, title and
 * disabled/printable flags come from attributes. Its properties and event-listeners children are
 * parsed into FormPropertyList and EventListenerList objects. The reader constructor applies
 * setDefaults, then readContent walks the attributes and then the child nodes, and writeContent
 * emits the attributes followed by those two children. Each boolean is written only when it
 * differs from its default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlElement5 extends ElementBase {

	public String   name;
	public String   controlImplementation;
	public String   id;
	public String   bind;
	/**
	 * Defaults to false and is written only when true.
	 */
	public boolean  disabled;
	public String   forId;
	public String   label;
	/**
	 * Defaults to true and is written only when false.
	 */
	public boolean  printable;
	public String   title;
	/**
	 * Built from the reader when a properties child appears; it stays null, and is not written,
	 * when there is none.
	 */
	public FormPropertyList properties;
	public EventListenerList eventListeners;

	/**
	 * Names of the supported child elements and attributes: <code>properties</code>, <code>event-listeners</code>, <code>form:name</code>, <code>form:control-implementation</code>,
	 * <code>form:id</code>, <code>xforms:bind</code>, <code>form:disabled</code>, <code>form:for</code>, <code>form:label</code>, <code>form:printable</code>,
	 * <code>form:title</code>.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation", "form:id",
	"xforms:bind", "form:disabled", "form:for", "form:label", "form:printable", "form:title");
	
	/**
	 * setDefaults sets printable to true before parsing. Without it, a control with no
	 * form:printable attribute would hold false and be written as not printable.
	 */
	public FormControlElement5(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	
	/**
	 * Reads the attributes and the child elements of the element.
	 */
	@Override
	public void readContent(XmlReader reader) {

		// Local name kept so the child loop can detect the end of this control.
		String elem = reader.getLocalName();

		for (; reader.hasNextAttribute(); ) {

			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			boolean proc = false;

			// attributes without namespace prefixes
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 2:  // form:name
					name = reader.getAttributeValue();
					proc = true;
					break;
				case 3:  // form:control-implementation
					controlImplementation = reader.getAttributeValue();
					proc = true;
					break;
				case 4:  // form:id
					id = reader.getAttributeValue();
					proc = true;
					break;
				case 5:  // xforms:bind
					bind = reader.getAttributeValue();
					proc = true;
					break;
				case 6:  // form:disabled
					disabled = XmlValues.parseBool(reader.getAttributeValue());
					proc = true;
					break;
				case 7:  // form:for
					forId = reader.getAttributeValue();
					proc = true;
					break;
				case 8:  // form:label
					label = reader.getAttributeValue();
					proc = true;
					break;
				case 9:  // form:printable
					printable = XmlValues.parseBool(reader.getAttributeValue());
					proc = true;
					break;
				case 10:  // form:title
					title = reader.getAttributeValue();
					proc = true;
					break;
			}

			if (!proc) {
				// attributes with namespace prefixes
				switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 2:  // form:name
						name = reader.getAttributeValue();
						break;
					case 3:  // form:control-implementation
						controlImplementation = reader.getAttributeValue();
						break;
					case 4:  // form:id
						id = reader.getAttributeValue();
						break;
					case 5:  // xforms:bind
						bind = reader.getAttributeValue();
						break;
					case 6:  // form:disabled
						disabled = XmlValues.parseBool(reader.getAttributeValue());
						break;
					case 7:  // form:for
						forId = reader.getAttributeValue();
						break;
					case 8:  // form:label
						label = reader.getAttributeValue();
						break;
					case 9:  // form:printable
						printable = XmlValues.parseBool(reader.getAttributeValue());
						break;
					case 10:  // form:title
						title = reader.getAttributeValue();
						break;
				}
			}
		}

		reader.moveToContent();
		if (reader.isEmptyElement())
			return;

		boolean next = false;

		// The loop stops on a type-15 node named elem. next suppresses an advance right after
		// skipElement unless needsAdvance() asks for one.
		while ((next && !reader.needsAdvance() || reader.hasNext()) && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elem))) {

			next = false;

			if (reader.getNodeType() != 1)
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:  // properties
					// The reader is handed to the list's constructor. next stays false afterwards,
					// so the loop advances with hasNext() before the next test.
					properties = new FormPropertyList(reader);
					break;
				case 1:  // event-listeners
					eventListeners = new EventListenerList(reader);
					break;
				default:
					reader.skipElement();
					next = true;
			}
		}
	}

	/**
	 * Writes the attributes and the child elements of the element.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {

		writer.startElement(prefix, name, null);

		// attributes
		if (this.name != null)
			writer.writeAttribute("form:name", this.name);

		if (controlImplementation != null)
			writer.writeAttribute("form:control-implementation", controlImplementation);

		// form:id is written without a null check, unlike the optional attributes around it.
		writer.writeAttribute("form:id", id);

		if (bind != null)
			writer.writeAttribute("xforms:bind", bind);

		// Only the non-default value appears, so a false flag leaves form:disabled out.
		if (disabled)
			writer.writeAttribute("form:disabled", disabled ? "true" : "false");

		if (forId != null)
			writer.writeAttribute("form:for", forId);

		if (label != null)
			writer.writeAttribute("form:label", label);

		// A true value matches the default and is left implicit, so only false is written.
		if (!printable)
			writer.writeAttribute("form:printable", !printable ? "false" : "true");

		if (title != null)
			writer.writeAttribute("form:title", title);

		// sub-elements
		if (properties != null)
			properties.writeContent("form", writer, "properties");
		if (eventListeners != null)
			eventListeners.writeContent("office", writer, "event-listeners");

		writer.endElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

	public FormControlElement5() { initialize(); }

	/**
	 * Only the two flags are reset; the string fields and child lists keep their values.
	 */
	@Override
	public void setDefaults() {
		disabled = false;
		printable = true;
	}
}
