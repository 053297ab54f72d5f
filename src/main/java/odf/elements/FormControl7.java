/*
 * Reads and writes one form control element: its name, id, binding, flag, tab and title
 * attributes, an optional property list, an optional event-listener list and any number of column
 * children. readContent matches attributes against ATTR_NAMES by written name and then by resolved
 * name, then builds typed children up to the element's end tag, skipping unknown ones.
 * writeContent writes most attributes only when they differ from the defaults set by setDefaults,
 * then writes properties, event listeners and columns in that order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl7 extends ElementBase {

	// childs
	public FormPropertyList properties;
	/**
	 * Single child: a later event-listeners element replaces an earlier one. properties behaves
	 * the same way.
	 */
	public EventListenerList eventListeners;
	/**
	 * Column children in document order, each written as form:column.
	 */
	public ResizableArray<FormElement3> columns;

	// attrs
	public String formName;
	public String controlImplementation;
	public String controlId;
	public String bind;
	/**
	 * Defaults to false and is written only when true.
	 */
	public boolean disabled;
	/**
	 * Defaults to true and is written only when false. tabStop follows the same rule.
	 */
	public boolean printable;
	/**
	 * Unsigned 32-bit value kept in a long. The default 0 is not written.
	 */
	public long tabIndex;
	public boolean tabStop;
	public String title;

	/**
	 * setDefaults runs first so columns exists and the flag defaults are in place before
	 * attributes overwrite them.
	 */
	public FormControl7(XmlReader xmlReader) {
		setDefaults();
		readContent(xmlReader);
	}

	public FormControl7() {
		initialize();
	}

	/**
	 * Indices 0 to 2 are child local names and 3 to 11 are qualified attribute names. The case
	 * numbers below depend on this order.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames(new String[] {"properties", "event-listeners", "column", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:printable", "form:tab-index", "form:tab-stop", "form:title"});
	@Override
	public void readContent(XmlReader xmlReader) {
		// Kept so that the child loop stops at this element's own end tag.
		String elementName = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) continue;
			boolean flag = false;
			switch (ATTR_NAMES.indexOf(xmlReader.getName())) {
				case 3: {
					formName = xmlReader.getValue();
					flag = true;
					break;
				}
				case 4: {
					controlImplementation = xmlReader.getValue();
					flag = true;
					break;
				}
				case 5: {
					controlId = xmlReader.getValue();
					flag = true;
					break;
				}
				case 6: {
					bind = xmlReader.getValue();
					flag = true;
					break;
				}
				case 7: {
					disabled = XmlValues.toBoolean(xmlReader.getValue());
					flag = true;
					break;
				}
				case 8: {
					printable = XmlValues.toBoolean(xmlReader.getValue());
					flag = true;
					break;
				}
				case 9: {
					// Masking to the low 32 bits gives a non-negative long; for example, a parsed
					// "3" becomes 3.
					tabIndex = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					flag = true;
					break;
				}
				case 10: {
					tabStop = XmlValues.toBoolean(xmlReader.getValue());
					flag = true;
					break;
				}
				case 11: {
					title = xmlReader.getValue();
					flag = true;
					break;
				}
			}
			if (flag) continue;
			// retry with the namespace-resolved attribute name
			switch(ATTR_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
				case 3 : {
					formName = xmlReader.getValue();
					break;
				}
				case 4 : {
					controlImplementation = xmlReader.getValue();
					break;
				}
				case 5 : {
					controlId = xmlReader.getValue();
					break;
				}
				case 6 : {
					bind = xmlReader.getValue();
					break;
				}
				case 7 : {
					disabled = XmlValues.toBoolean(xmlReader.getValue());
					break;
				}
				case 8 : {
					printable = XmlValues.toBoolean(xmlReader.getValue());
					break;
				}
				case 9 : {
					tabIndex = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 10 : {
					tabStop = XmlValues.toBoolean(xmlReader.getValue());
					break;
				}
				case 11 : {
					title = xmlReader.getValue();
					break;
				}
			}

		}
		xmlReader.moveToElement();

		// A self-closing control has no children and no end tag, so reading stops here.
		if (xmlReader.isEmptyElement()) return;

		childLoop:
		while (true) {
			boolean skipped = false;
			// after skip() the reader already stands on the next node, so it is not read again
			while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
				// node type 1 is an element start, 15 an element end
				if (xmlReader.getNodeType() != 1) continue childLoop;
				switch(ATTR_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0 : {
						FormPropertyList inner = new FormPropertyList(xmlReader);
						// A second properties child overwrites the first, so only the last one is
						// kept and written.
						properties = inner;
						continue childLoop;
					}
					case 1 : {
						EventListenerList inner = new EventListenerList(xmlReader);
						eventListeners = inner;
						continue childLoop;
					}
					case 2 : {
						FormElement3 inner = new FormElement3(xmlReader);
						columns.appendItem(inner);
						continue childLoop;
					}
					default : {
						// Unrecognised children are dropped and are not written back.
						xmlReader.skip();
						skipped = true;
						continue;
					}
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter1, String elementName) {
		xmlWriter1.writeStartElement(prefix, elementName, null);
		String string;
		string = formName;
		if (string != null) xmlWriter1.writeAttributeString("form:name", string);
		string = controlImplementation;
		if (string != null) xmlWriter1.writeAttributeString("form:control-implementation", string);
		// Written unconditionally, whether or not an id was read.
		xmlWriter1.writeAttributeString("form:id", controlId);
		string = bind;
		if (string != null) xmlWriter1.writeAttributeString("xforms:bind", string);
		boolean bool = disabled;
		// Only true is written, so a read value of false produces the same output as no attribute
		// at all.
		if (bool) xmlWriter1.writeAttributeString("form:disabled", bool ? "true" : "false");
		boolean bool0 = printable;
		if (!bool0) xmlWriter1.writeAttributeString("form:printable", bool0 ? "true" : "false");
		long long0 = tabIndex;
		// For example, a tab index of 3 is written as "3", while 0 is omitted.
		if ((long0 & 0xFFFFFFFFL) != 0L) xmlWriter1.writeAttributeString("form:tab-index", XmlValues.formatUInt32(long0));
		boolean bool1 = tabStop;
		if (!bool1) xmlWriter1.writeAttributeString("form:tab-stop", bool1 ? "true" : "false");
		string = title;
		if (string != null) xmlWriter1.writeAttributeString("form:title", string);
		// Properties use the form prefix and event listeners use the office prefix. Either one is
		// omitted when it is null.
		FormPropertyList objectElement0 = properties;
		if (objectElement0 != null)
			objectElement0.writeContent("form", xmlWriter1, "properties");

		EventListenerList objectElement = eventListeners;
		if (objectElement != null)
			objectElement.writeContent("office", xmlWriter1, "event-listeners");

		ResizableArray.ListEnumerator<FormElement3> it = columns.iterator();
		try {
			while (it.hasNext()) {
				FormElement3 column = it.next();
				column.writeContent("form", xmlWriter1, "column");
			}
		}
		finally {
			Callback.class.isInstance(it);
		}
		xmlWriter1.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		// These are the values that writeContent leaves out. String fields and the two single
		// children are not set here.
		disabled = false;
		printable = true;
		tabIndex = 0L;
		tabStop = true;
		columns = new ResizableArray<FormElement3>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
