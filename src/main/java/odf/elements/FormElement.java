/*
 * Models a form element: it reads a set of attributes plus a tree of child controls, properties,
 * event listeners, nested forms and a connection resource, then writes them back. The reader-based
 * constructor applies setDefaults and then readContent. readContent matches attributes against the
 * upper half of FORM_ATTRS and child element names against the lower half. Each control is stored
 * in the controls list as a name and object pair. writeContent emits only attributes that differ
 * from their defaults. It then writes the children in a fixed order, choosing each control's class
 * from the name it was stored under.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormElement extends ElementBase {
	/**
	 * Both default codes are computed once from their attribute spellings; setDefaults assigns
	 * them and writeContent omits type and commandType while they still equal them.
	 */
	public static final int SIMPLE_TYPE = SimpleModeValues.parseMode("simple");
	public static final int COMMAND_TYPE = SourceTypes.parseType("command");
	public String name;
	public String controlImplementation;
	public String href;
	public int type;
	public int actuate;
	public String targetFrame;
	public String method;
	public String enctype;
	public boolean allowDeletes;
	public boolean allowInserts;
	public boolean allowUpdates;
	public boolean applyFilter;
	public int commandType;
	public String command;
	public String datasource;
	public String masterFields;
	public String detailFields;
	public boolean escapeProcessing;
	public String filter;
	public boolean ignoreResult;
	public int navigationMode;
	public String order;
	public int tabCycle;
	public FormPropertyList properties;
	public EventListenerList eventListeners;
	public XlinkHrefElement connectionResource;
	/**
	 * Controls in document order; each entry pairs the child's local name with the object parsed
	 * for it, and writeContent depends on that pairing to choose the cast.
	 */
	public ResizableArray<StyleEntry> controls;
	/**
	 * One table serves two roles: positions 0 to 24 are child element names used by the child loop
	 * and writeContent, and 25 to 47 are the attribute names matched in readContent's switches.
	 */
	public static final AttributeNames FORM_ATTRS = new AttributeNames("properties", "event-listeners", "text", "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "password", "file", "time", "fixed-text", "button", "image", "radio", "frame", "image-frame", "hidden", "grid", "value-range", "generic-control", "form", "connection-resource", "form:name", "form:control-implementation", "xlink:href", "xlink:type", "xlink:actuate", "office:target-frame", "form:method", "form:enctype", "form:allow-deletes", "form:allow-inserts", "form:allow-updates", "form:apply-filter", "form:command-type", "form:command", "form:datasource", "form:master-fields", "form:detail-fields", "form:escape-processing", "form:filter", "form:ignore-result", "form:navigation-mode", "form:order", "form:tab-cycle");
	
	public FormElement(final XmlReader parser) {
		// setDefaults runs first so absent attributes keep their defaults and controls exists
		// before any child is appended.
		setDefaults();
		this.readContent(parser);
	}
	
	public FormElement() {
		initialize();
	}
	
	@Override
	public void readContent(final XmlReader parser) {
		// Captured now because the reader's element name changes as it advances, and the end of
		// this element is found by matching this name.
		String tag = parser.getElementName();
		while (parser.nextAttribute()) {
			// Namespace declarations are not form attributes and are passed over.
			if ("xmlns".equals(parser.getAttributePrefix())) {
				continue;
			}
			boolean found = false;
			// First lookup uses the attribute name as reported; found stays false when no case
			// matched, which triggers the second lookup.
			switch (FormElement.FORM_ATTRS.indexOf(parser.getAttributeName())) {
			case 25:
				this.name = parser.getAttributeValue();
				found = true;
				break;
			case 26:
				this.controlImplementation = parser.getAttributeValue();
				found = true;
				break;
			case 27:
				this.href = parser.getAttributeValue();
				found = true;
				break;
			case 28:
				this.type = SimpleModeValues.parseMode(parser.getAttributeValue());
				found = true;
				break;
			case 29:
				this.actuate = RequestEvents.indexOf(parser.getAttributeValue());
				found = true;
				break;
			case 30:
				this.targetFrame = parser.getAttributeValue();
				found = true;
				break;
			case 31:
				this.method = parser.getAttributeValue();
				found = true;
				break;
			case 32:
				this.enctype = parser.getAttributeValue();
				found = true;
				break;
			case 33:
				this.allowDeletes = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 34:
				this.allowInserts = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 35:
				this.allowUpdates = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 36:
				this.applyFilter = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 37:
				this.commandType = SourceTypes.parseType(parser.getAttributeValue());
				found = true;
				break;
			case 38:
				this.command = parser.getAttributeValue();
				found = true;
				break;
			case 39:
				this.datasource = parser.getAttributeValue();
				found = true;
				break;
			case 40:
				this.masterFields = parser.getAttributeValue();
				found = true;
				break;
			case 41:
				this.detailFields = parser.getAttributeValue();
				found = true;
				break;
			case 42:
				this.escapeProcessing = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 43:
				this.filter = parser.getAttributeValue();
				found = true;
				break;
			case 44:
				this.ignoreResult = XmlValues.parseBoolean(parser.getAttributeValue());
				found = true;
				break;
			case 45: {
				String attrs = parser.getAttributeValue();
				// Values missing from RelativeTargets.VALUES fall back to 0, which writeContent
				// treats as unset, so an unrecognised navigation mode is read as 0 and disappears
				// on output.
				this.navigationMode = RelativeTargets.VALUES.containsName(attrs) ? RelativeTargets.VALUES.indexOf(attrs) : 0;
				found = true;
				break;
			}
			case 46:
				this.order = parser.getAttributeValue();
				found = true;
				break;
			case 47: {
				String attrs = parser.getAttributeValue();
				// Same fallback as navigation mode: an unknown tab-cycle value becomes 0 and is
				// not written back.
				this.tabCycle = ViewTypeNames.VALUES.containsName(attrs) ? ViewTypeNames.VALUES.indexOf(attrs) : 0;
				found = true;
				break;
			}
			}
			if (!found) {
				// Retry with the name resolvePrefixedName returns, so an attribute whose literal
				// name missed the table can still set the same field.
				switch (FormElement.FORM_ATTRS.indexOf(this.resolvePrefixedName(parser))) {
				case 25:
					this.name = parser.getAttributeValue();
					break;
				case 26:
					this.controlImplementation = parser.getAttributeValue();
					break;
				case 27:
					this.href = parser.getAttributeValue();
					break;
				case 28:
					this.type = SimpleModeValues.parseMode(parser.getAttributeValue());
					break;
				case 29:
					this.actuate = RequestEvents.indexOf(parser.getAttributeValue());
					break;
				case 30:
					this.targetFrame = parser.getAttributeValue();
					break;
				case 31:
					this.method = parser.getAttributeValue();
					break;
				case 32:
					this.enctype = parser.getAttributeValue();
					break;
				case 33:
					this.allowDeletes = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 34:
					this.allowInserts = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 35:
					this.allowUpdates = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 36:
					this.applyFilter = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 37:
					this.commandType = SourceTypes.parseType(parser.getAttributeValue());
					break;
				case 38:
					this.command = parser.getAttributeValue();
					break;
				case 39:
					this.datasource = parser.getAttributeValue();
					break;
				case 40:
					this.masterFields = parser.getAttributeValue();
					break;
				case 41:
					this.detailFields = parser.getAttributeValue();
					break;
				case 42:
					this.escapeProcessing = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 43:
					this.filter = parser.getAttributeValue();
					break;
				case 44:
					this.ignoreResult = XmlValues.parseBoolean(parser.getAttributeValue());
					break;
				case 45: {
					String attrs = parser.getAttributeValue();
					this.navigationMode = RelativeTargets.VALUES.containsName(attrs) ? RelativeTargets.VALUES.indexOf(attrs) : 0;
					break;
				}
				case 46:
					this.order = parser.getAttributeValue();
					break;
				case 47: {
					String attrs = parser.getAttributeValue();
					this.tabCycle = ViewTypeNames.VALUES.containsName(attrs) ? ViewTypeNames.VALUES.indexOf(attrs) : 0;
					break;
				}
				}
			}
		}
		parser.endAttributes();
		if (parser.isEmptyElement()) {
			return;
		}
		// Read known child elements and skip unknown ones until the end tag of this element
		boolean found = false;
		// After a skipped child sets found, next is called only if needsAdvance is true, so an
		// event the reader already moved onto is still handled.
		while ((found && !parser.needsAdvance()) || parser.next()) {
			// An event of type 15 with this form's own name ends reading; any event that is not
			// type 1 clears found and is passed over.
			if (parser.getEventType() == 15 && StringUtils.equalsNullSafe(parser.getElementName(), tag)) {
				return;
			}
			if (parser.getEventType() != 1) {
				found = false;
				continue;
			}
			String cname = parser.getElementName();
			// Each constructor receives the reader on the child's start and reads that child
			// through to its own end, after which found is reset so the loop calls next.
			switch (FormElement.FORM_ATTRS.indexOf(cname)) {
			case 0:
				// A repeated properties, event-listeners or connection-resource child replaces the
				// earlier object, so only the last one is kept.
				this.properties = new FormPropertyList(parser);
				break;
			case 1:
				this.eventListeners = new EventListenerList(parser);
				break;
			case 2:
				// Each control is stored under its local name so writeContent can map it back to
				// the same table index and class.
				this.controls.appendItem(new StyleEntry("text", new FormControlStyle(parser)));
				break;
			case 3:
				this.controls.appendItem(new StyleEntry("textarea", new FormControl2(parser)));
				break;
			case 4:
				this.controls.appendItem(new StyleEntry("formatted-text", new FormControlElement4(parser)));
				break;
			case 5:
				this.controls.appendItem(new StyleEntry("number", new FormControl10(parser)));
				break;
			case 6:
				this.controls.appendItem(new StyleEntry("date", new FormControl3(parser)));
				break;
			case 7:
				this.controls.appendItem(new StyleEntry("combobox", new FormControl5(parser)));
				break;
			case 8:
				this.controls.appendItem(new StyleEntry("listbox", new FormControl9(parser)));
				break;
			case 9:
				this.controls.appendItem(new StyleEntry("checkbox", new FormControlProperties2(parser)));
				break;
			case 10:
				this.controls.appendItem(new StyleEntry("password", new FormControl11(parser)));
				break;
			case 11:
				this.controls.appendItem(new StyleEntry("file", new FormControlElement3(parser)));
				break;
			case 12:
				this.controls.appendItem(new StyleEntry("time", new FormControlElement(parser)));
				break;
			case 13:
				this.controls.appendItem(new StyleEntry("fixed-text", new FormControl4(parser)));
				break;
			case 14:
				this.controls.appendItem(new StyleEntry("button", new FormControlProperties(parser)));
				break;
			case 15:
				this.controls.appendItem(new StyleEntry("image", new ControlProperties(parser)));
				break;
			case 16:
				this.controls.appendItem(new StyleEntry("radio", new FormControl(parser)));
				break;
			case 17:
				this.controls.appendItem(new StyleEntry("frame", new FormControlElement5(parser)));
				break;
			case 18:
				this.controls.appendItem(new StyleEntry("image-frame", new FormControl8(parser)));
				break;
			case 19:
				this.controls.appendItem(new StyleEntry("hidden", new FormControlElement6(parser)));
				break;
			case 20:
				this.controls.appendItem(new StyleEntry("grid", new FormControl7(parser)));
				break;
			case 21:
				this.controls.appendItem(new StyleEntry("value-range", new FormControlElement2(parser)));
				break;
			case 22:
				this.controls.appendItem(new StyleEntry("generic-control", new FormControl6(parser)));
				break;
			case 23:
				// A nested form is parsed recursively by this class and kept among the controls in
				// its document position.
				this.controls.appendItem(new StyleEntry("form", new FormElement(parser)));
				break;
			case 24:
				this.connectionResource = new XlinkHrefElement(parser);
				break;
			default:
				// Children not in the table are skipped whole; found lets the loop reuse the event
				// the reader lands on afterwards.
				parser.skipElement();
				found = true;
				continue;
			}
			found = false;
		}
	}
	
	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter output, final String tag) {
		// Every attribute is written before the first child element.
		output.startElement(prefix, tag, null);
		if (this.name != null) {
			output.writeAttribute("form:name", this.name);
		}
		if (this.controlImplementation != null) {
			output.writeAttribute("form:control-implementation", this.controlImplementation);
		}
		if (this.href != null) {
			output.writeAttribute("xlink:href", this.href);
		}
		// Attributes still holding their setDefaults value are omitted, so a form read with no
		// attributes writes back with none.
		if (this.type != FormElement.SIMPLE_TYPE) {
			output.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
		}
		if (this.actuate != 0) {
			output.writeAttribute("xlink:actuate", RequestEvents.nameAt(this.actuate));
		}
		// Defaults are compared by equals on the literal, so a target frame of "_blank" is omitted
		// while "_self" is written.
		if (!"_blank".equals(this.targetFrame)) {
			output.writeAttribute("office:target-frame", this.targetFrame);
		}
		if (!"get".equals(this.method)) {
			output.writeAttribute("form:method", this.method);
		}
		if (!"application/x-www-form-urlencoded".equals(this.enctype)) {
			output.writeAttribute("form:enctype", this.enctype);
		}
		// The three allow flags default to true and appear only when false, so the value written
		// in each of these branches is "false".
		if (!this.allowDeletes) {
			output.writeAttribute("form:allow-deletes", this.allowDeletes ? "true" : "false");
		}
		if (!this.allowInserts) {
			output.writeAttribute("form:allow-inserts", this.allowInserts ? "true" : "false");
		}
		if (!this.allowUpdates) {
			output.writeAttribute("form:allow-updates", this.allowUpdates ? "true" : "false");
		}
		// applyFilter and ignoreResult default to false and are written only when true.
		if (this.applyFilter) {
			output.writeAttribute("form:apply-filter", this.applyFilter ? "true" : "false");
		}
		if (this.commandType != FormElement.COMMAND_TYPE) {
			NameTable2 VALUES = SourceTypes.TYPES;
			// The stored code minus baseIndex picks the slot in names, so table-backed fields must
			// lie from baseIndex to baseIndex plus names.length minus 1.
			output.writeAttribute("form:command-type", VALUES.names[this.commandType - VALUES.baseIndex]);
		}
		if (this.command != null) {
			output.writeAttribute("form:command", this.command);
		}
		if (this.datasource != null) {
			output.writeAttribute("form:datasource", this.datasource);
		}
		if (this.masterFields != null) {
			output.writeAttribute("form:master-fields", this.masterFields);
		}
		if (this.detailFields != null) {
			output.writeAttribute("form:detail-fields", this.detailFields);
		}
		// escapeProcessing defaults to true and is written only when false.
		if (!this.escapeProcessing) {
			output.writeAttribute("form:escape-processing", this.escapeProcessing ? "true" : "false");
		}
		if (this.filter != null) {
			output.writeAttribute("form:filter", this.filter);
		}
		if (this.ignoreResult) {
			output.writeAttribute("form:ignore-result", this.ignoreResult ? "true" : "false");
		}
		if (this.navigationMode != 0) {
			NameTable2 VALUES = RelativeTargets.VALUES;
			output.writeAttribute("form:navigation-mode", VALUES.names[this.navigationMode - VALUES.baseIndex]);
		}
		if (this.order != null) {
			output.writeAttribute("form:order", this.order);
		}
		if (this.tabCycle != 0) {
			NameTable2 VALUES = ViewTypeNames.VALUES;
			output.writeAttribute("form:tab-cycle", VALUES.names[this.tabCycle - VALUES.baseIndex]);
		}
		// Children follow in a fixed order: properties, event listeners, controls in the order
		// read, then the connection resource.
		if (this.properties != null) {
			this.properties.writeContent("form", output, "properties");
		}
		if (this.eventListeners != null) {
			// Event listeners use the office prefix; every other child here is written under form.
			this.eventListeners.writeContent("office", output, "event-listeners");
		}
		final ResizableArray.ListEnumerator<StyleEntry> it = this.controls.iterator();
		try {
			while (it.hasNext()) {
				StyleEntry dt = it.next();
				String name = dt.name;
				// The entry name picks both the cast and the tag, so an entry whose value is not
				// the class paired with that name in readContent fails the cast.
				switch (FormElement.FORM_ATTRS.indexOf(name)) {
				case 2:
					((FormControlStyle)dt.value).writeContent("form", output, dt.name);
					break;
				case 3:
					((FormControl2)dt.value).writeContent("form", output, dt.name);
					break;
				case 4:
					((FormControlElement4)dt.value).writeContent("form", output, dt.name);
					break;
				case 5:
					((FormControl10)dt.value).writeContent("form", output, dt.name);
					break;
				case 6:
					((FormControl3)dt.value).writeContent("form", output, dt.name);
					break;
				case 7:
					((FormControl5)dt.value).writeContent("form", output, dt.name);
					break;
				case 8:
					((FormControl9)dt.value).writeContent("form", output, dt.name);
					break;
				case 9:
					((FormControlProperties2)dt.value).writeContent("form", output, dt.name);
					break;
				case 10:
					((FormControl11)dt.value).writeContent("form", output, dt.name);
					break;
				case 11:
					((FormControlElement3)dt.value).writeContent("form", output, dt.name);
					break;
				case 12:
					((FormControlElement)dt.value).writeContent("form", output, dt.name);
					break;
				case 13:
					((FormControl4)dt.value).writeContent("form", output, dt.name);
					break;
				case 14:
					((FormControlProperties)dt.value).writeContent("form", output, dt.name);
					break;
				case 15:
					((ControlProperties)dt.value).writeContent("form", output, dt.name);
					break;
				case 16:
					((FormControl)dt.value).writeContent("form", output, dt.name);
					break;
				case 17:
					((FormControlElement5)dt.value).writeContent("form", output, dt.name);
					break;
				case 18:
					((FormControl8)dt.value).writeContent("form", output, dt.name);
					break;
				case 19:
					((FormControlElement6)dt.value).writeContent("form", output, dt.name);
					break;
				case 20:
					((FormControl7)dt.value).writeContent("form", output, dt.name);
					break;
				case 21:
					((FormControlElement2)dt.value).writeContent("form", output, dt.name);
					break;
				case 22:
					((FormControl6)dt.value).writeContent("form", output, dt.name);
					break;
				case 23:
					((FormElement)dt.value).writeContent("form", output, dt.name);
					break;
				}
			}
		}
		finally {
			Callback.class.isInstance(it);
		}
		if (this.connectionResource != null) {
			// Written last, after every control, whatever its position in the source.
			this.connectionResource.writeContent("form", output, "connection-resource");
		}
		output.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		// Each value here matches the condition writeContent uses to omit its attribute, which
		// keeps reading and writing symmetric.
		this.type = FormElement.SIMPLE_TYPE;
		this.actuate = 0;
		this.targetFrame = "_blank";
		this.method = "get";
		this.enctype = "application/x-www-form-urlencoded";
		this.allowDeletes = true;
		this.allowInserts = true;
		this.allowUpdates = true;
		this.applyFilter = false;
		this.commandType = FormElement.COMMAND_TYPE;
		this.escapeProcessing = true;
		this.ignoreResult = false;
		this.navigationMode = 0;
		this.tabCycle = 0;
		// A new list is created on each call, so calling setDefaults again discards any controls
		// already read.
		this.controls = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
