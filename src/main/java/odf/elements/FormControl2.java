package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

/**
 * A form control holds its attributes, optional form:properties and office:event-listeners
 * children, and any number of text:p paragraphs.
 */
public class FormControl2 extends ElementBase
{
	/**
	 * Indices 0 to 2 are child element local names, and 3 to 17 are qualified attribute names.
	 * Every case label below depends on these positions.
	 */
	public static final app.registry.AttributeNames attributeNames = new app.registry.AttributeNames("properties", "event-listeners", "p", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field");

	/// <summary>
	/// Value of &lt;form:name&gt; attribute.
	/// </summary>
	public String formName;

	/// <summary>
	/// Value of &lt;form:control-implementation&gt; attribute.
	/// </summary>
	public String implementation;

	/// <summary>
	/// Value of &lt;form:id&gt; attribute.
	/// </summary>
	public String id;

	/// <summary>
	/// Value of &lt;xforms:bind&gt; attribute.
	/// </summary>
	public String bind;

	/// <summary>
	/// Value of &lt;form:current-value&gt; attribute.
	/// </summary>
	public String currentValue;

	/// <summary>
	/// Value of &lt;form:disabled&gt; attribute.
	/// </summary>
	public boolean disabled;

	/// <summary>
	/// Value of &lt;form:max-length&gt; attribute.
	/// </summary>
	public long maxLength;

	/// <summary>
	/// Value of &lt;form:printable&gt; attribute.
	/// </summary>
	public boolean printable;

	/// <summary>
	/// Value of &lt;form:readonly&gt; attribute.
	/// </summary>
	public boolean readonly;

	/// <summary>
	/// Value of &lt;form:tab-index&gt; attribute.
	/// </summary>
	public long tabIndex;

	/// <summary>
	/// Value of &lt;form:tab-stop&gt; attribute.
	/// </summary>
	public boolean tabStop;

	/// <summary>
	/// Value of &lt;form:title&gt; attribute.
	/// </summary>
	public String title;

	/// <summary>
	/// Value of &lt;form:value&gt; attribute.
	/// </summary>
	public String value;

	/// <summary>
	/// Value of &lt;form:convert-empty-to-null&gt; attribute.
	/// </summary>
	public boolean convertEmptyToNull;

	/// <summary>
	/// Value of &lt;form:data-field&gt; attribute.
	/// </summary>
	public String dataField;

	/// <summary>
	/// DataType of &lt;form:properties&gt; element.
	/// </summary>
	public FormPropertyList controlProperties;

	/// <summary>
	/// DataType of &lt;office:event-listeners&gt; element.
	/// </summary>
	public EventListenerList eventListeners;

	/// <summary>
	/// Paragraphs stored as &lt;text:p&gt; elements.
	/// </summary>
	public app.collections2.ResizableArray<MixedContentElement2> paragraphs;


	/**
	 * setDefaults must run before reading. It creates the paragraphs list that text:p children are
	 * appended to, and it sets the values writeContent compares against.
	 */
	public FormControl2(XmlReader odr)
	{
		setDefaults();
		readContent(odr);
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		int lcv;
		String ename = odr.getLocalName();

		// first get attributes
		while (odr.moveToNextAttribute())
		{
			if ("xmlns".equals(odr.getPrefix()))
			{
				continue;
			}

			bRead = false;

			// The first lookup uses the name as written. An unmatched attribute is retried with
			// the name from resolvePrefixedName, and is ignored if that fails too.
			switch (attributeNames.indexOf(odr.getName()))
			{
				case 3
					// form:name
				:
					this.formName = odr.getValue();
					bRead = true;
					break;
				case 4
					// form:control-implementation
				:
					this.implementation = odr.getValue();
					bRead = true;
					break;
				case 5
					// form:id
				:
					this.id = odr.getValue();
					bRead = true;
					break;
				case 6
					// xforms:bind
				:
					this.bind = odr.getValue();
					bRead = true;
					break;
				case 7
					// form:current-value
				:
					this.currentValue = odr.getValue();
					bRead = true;
					break;
				case 8
					// form:disabled
				:
					this.disabled = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
					bRead = true;
					break;
				case 9
					// form:max-length
				:
					this.maxLength = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
					bRead = true;
					break;
				case 10
					// form:printable
				:
					this.printable = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
					bRead = true;
					break;
				case 11
					// form:readonly
				:
					this.readonly = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
					bRead = true;
					break;
				case 12
					// form:tab-index
				:
					this.tabIndex = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
					bRead = true;
					break;
				case 13
					// form:tab-stop
				:
					this.tabStop = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
					bRead = true;
					break;
				case 14
					// form:title
				:
					this.title = odr.getValue();
					bRead = true;
					break;
				case 15
					// form:value
				:
					this.value = odr.getValue();
					bRead = true;
					break;
				case 16
					// form:convert-empty-to-null
				:
					this.convertEmptyToNull = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
					bRead = true;
					break;
				case 17
					// form:data-field
				:
					this.dataField = odr.getValue();
					bRead = true;
					break;
			}

			if (!bRead)
			{
				lcv = attributeNames.indexOf(resolvePrefixedName(odr));
				switch (lcv)
				{
					case 3
						// form:name
					:
						this.formName = odr.getValue();
						break;
					case 4
						// form:control-implementation
					:
						this.implementation = odr.getValue();
						break;
					case 5
						// form:id
					:
						this.id = odr.getValue();
						break;
					case 6
						// xforms:bind
					:
						this.bind = odr.getValue();
						break;
					case 7
						// form:current-value
					:
						this.currentValue = odr.getValue();
						break;
					case 8
						// form:disabled
					:
						this.disabled = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
						break;
					case 9
						// form:max-length
					:
						this.maxLength = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
						break;
					case 10
						// form:printable
					:
						this.printable = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
						break;
					case 11
						// form:readonly
					:
						this.readonly = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
						break;
					case 12
						// form:tab-index
					:
						this.tabIndex = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
						break;
					case 13
						// form:tab-stop
					:
						this.tabStop = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
						break;
					case 14
						// form:title
					:
						this.title = odr.getValue();
						break;
					case 15
						// form:value
					:
						this.value = odr.getValue();
						break;
					case 16
						// form:convert-empty-to-null
					:
						this.convertEmptyToNull = xml.namespace.writer.XmlValues.parseBoolean(odr.getValue());
						break;
					case 17
						// form:data-field
					:
						this.dataField = odr.getValue();
						break;
					default:
						break;
				}
			}
		}

		odr.moveToElement();

		// return if empty
		if (odr.isEmptyElement())
		{
			return;
		}

		// process element data
		bRead = false;
		// After skip() the reader is already on the next node, so bRead suppresses the next read()
		// call.
		while ((bRead == true && odr.isEof() == false) || odr.read())
		{
			bRead = false;

			// 15: end element
			if (odr.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(odr.getLocalName(), ename))
			{
				break;
			}

			// 1: element
			if (odr.getNodeType() == 1)
			{
				// Children are matched by local name only. Any prefix is accepted for properties,
				// event-listeners and p.
				switch (attributeNames.indexOf(odr.getLocalName()))
				{
					case 0
						// form:properties
					:
						this.controlProperties = new FormPropertyList(odr);
						break;
					case 1
						// office:event-listeners
					:
						this.eventListeners = new EventListenerList(odr);
						break;
					case 2
						// text:p
					:
						MixedContentElement2 par = new MixedContentElement2(odr);
						this.paragraphs.appendItem(par);
						break;
					default:
						odr.skip();
						bRead = true;
						break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		// write optional attribute FormName
		if (this.formName != null)
		{
			writer.writeAttribute("form:name", this.formName);
		}

		// write optional attribute Implementation
		if (this.implementation != null)
		{
			writer.writeAttribute("form:control-implementation", this.implementation);
		}

		// write required attribute Id
		writer.writeAttribute("form:id", this.id);

		// write optional attribute Bind
		if (this.bind != null)
		{
			writer.writeAttribute("xforms:bind", this.bind);
		}

		// write optional attribute CurrentValue
		if (this.currentValue != null)
		{
			writer.writeAttribute("form:current-value", this.currentValue);
		}

		// write optional attribute Disabled
		if (this.disabled != false)
		{
			writer.writeAttribute("form:disabled", (this.disabled == true ? "true" : "false"));
		}

		// write optional attribute MaxLength
		if ((this.maxLength & 0xffffffffL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("form:max-length", xml.namespace.writer.XmlValues.formatUInt32(this.maxLength));
		}

		// write optional attribute Printable
		if (this.printable != true)
		{
			writer.writeAttribute("form:printable", (this.printable == true ? "true" : "false"));
		}

		// write optional attribute Readonly
		if (this.readonly != false)
		{
			writer.writeAttribute("form:readonly", (this.readonly == true ? "true" : "false"));
		}

		// write optional attribute TabIndex
		if ((this.tabIndex & 0xffffffffL) != 0)
		{
			writer.writeAttribute("form:tab-index", xml.namespace.writer.XmlValues.formatUInt32(this.tabIndex));
		}

		// write optional attribute TabStop
		if (this.tabStop != true)
		{
			writer.writeAttribute("form:tab-stop", (this.tabStop == true ? "true" : "false"));
		}

		// write optional attribute Title
		if (this.title != null)
		{
			writer.writeAttribute("form:title", this.title);
		}

		// write optional attribute Value
		if (this.value != null)
		{
			writer.writeAttribute("form:value", this.value);
		}

		// write optional attribute ConvertEmptyToNull
		if (this.convertEmptyToNull != false)
		{
			writer.writeAttribute("form:convert-empty-to-null", (this.convertEmptyToNull == true ? "true" : "false"));
		}

		// write optional attribute DataField
		if (this.dataField != null)
		{
			writer.writeAttribute("form:data-field", this.dataField);
		}

		// write optional element ControlProperties
		if (this.controlProperties != null)
		{
			this.controlProperties.writeContent("form", writer, "properties");
		}

		// write optional element EventListenerList
		if (this.eventListeners != null)
		{
			this.eventListeners.writeContent("office", writer, "event-listeners");
		}

		// write Paragraphs
		for (MixedContentElement2 paragraph : this.paragraphs)
		{
			paragraph.writeContent("text", writer, "p");
		}

		// end root element
		writer.writeEndElement(false);
	}

	public FormControl2()
	{
		initialize();
	}

	/**
	 * These values must match the tests in writeContent. Changing a default without changing its
	 * test makes the attribute appear or vanish on output.
	 */
	@Override
	public void setDefaults()
	{
		this.disabled = false;
		this.maxLength = 0xFFFFFFFFL;
		this.printable = true;
		this.readonly = false;
		this.tabIndex = 0;
		this.tabStop = true;
		this.convertEmptyToNull = false;
		this.paragraphs = new app.collections2.ResizableArray<MixedContentElement2>();
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{
	}
}
