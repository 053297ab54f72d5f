/*
 * Models an ink channel element: attributes give its id, name, value type, default value, numeric
 * min and max, orientation, reference and units, and one optional mapping child is parsed into an
 * AnimMappingElement. Enumerated attributes are stored as table indices through ValueType and
 * MathVersionLookup and turned back into names on write. setDefaults puts a marker in each
 * optional value (decimal type, default "0", NaN bounds, the p_ve orientation) and writeContent
 * omits any attribute still holding its marker, so a read then write reproduces only what was
 * present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class InkChannel extends ElementBase
{
	/**
	 * Index of "decimal" in the value-type table; it is both the default type and the value for
	 * which the type attribute is left out.
	 */
	public static final int DECIMAL_DEFAULT = ValueType.parseValueType("decimal");
	/**
	 * Orientation index treated as unset; the orientation attribute is written only when the
	 * stored index differs from it.
	 */
	public static final int PVE_DEFAULT = MathVersionLookup.lookupVersion("p_ve");
	
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"mapping",
		"xml:id",
		"name",
		"type",
		"default",
		"min",
		"max",
		"orientation",
		"respectTo",
		"units");
	
	public String xmlId;
	public String name;
	public int type;
	public String defaultValue;
	/**
	 * NaN means no min was read; a parsed value replaces it after narrowing from double to float.
	 */
	public float min;
	public float max;
	
	public int orientation;
	
	public String respectTo;
	public String units;
	
	public AnimMappingElement mapping;
	/**
	 * Created in initHandlers; its only shown member returns a fixed descriptive string.
	 */
	public AnimMappingElement.AnimMappingFactory mappingListener;
	
	public InkChannel(XmlReader reader)
	{
		// setDefaults must run before readContent so attributes missing from the input keep the
		// markers that writeContent tests for.
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getElementName();
		
		for (;;)
		{
			boolean processed = false;
			if (!reader.moveNextAttribute())
				break;
			
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			// Index 0 is the mapping child element, so attribute matching starts at case 1.
			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
			{
			case 1: // xml:id
				this.xmlId = reader.getAttributeValue();
				processed = true;
				break;
			case 2: // name
				this.name = reader.getAttributeValue();
				processed = true;
				break;
			case 3: // type
				this.type = ValueType.parseValueType(reader.getAttributeValue());
				processed = true;
				break;
			case 4: // default
				this.defaultValue = reader.getAttributeValue();
				processed = true;
				break;
			case 5: // min
				// Parsed as double then narrowed, so e.g. "0.1" is stored as the float nearest
				// 0.1.
				this.min = (float)parseDouble(reader.getAttributeValue());
				processed = true;
				break;
			case 6: // max
				this.max = (float)parseDouble(reader.getAttributeValue());
				processed = true;
				break;
			case 7: // orientation
				// The orientation text is resolved through the same lookup whose names
				// writeContent uses to turn it back into text.
				this.orientation = MathVersionLookup.lookupVersion(reader.getAttributeValue());
				processed = true;
				break;
			case 8: // respectTo
				this.respectTo = reader.getAttributeValue();
				processed = true;
				break;
			case 9: // units
				this.units = reader.getAttributeValue();
				processed = true;
				break;
			}
			
			// Retry with the prefixed attribute name.
			if (!processed)
			{
				// Prefixed entries such as xml:id can match only in this retry, because a local
				// name carries no prefix.
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
				case 1: // xml:id
					this.xmlId = reader.getAttributeValue();
					break;
				case 2: // name
					this.name = reader.getAttributeValue();
					break;
				case 3: // type
					this.type = ValueType.parseValueType(reader.getAttributeValue());
					break;
				case 4: // default
					this.defaultValue = reader.getAttributeValue();
					break;
				case 5: // min
					this.min = (float)parseDouble(reader.getAttributeValue());
					break;
				case 6: // max
					this.max = (float)parseDouble(reader.getAttributeValue());
					break;
				case 7: // orientation
					this.orientation = MathVersionLookup.lookupVersion(reader.getAttributeValue());
					break;
				case 8: // respectTo
					this.respectTo = reader.getAttributeValue();
					break;
				case 9: // units
					this.units = reader.getAttributeValue();
					break;
				}
			}
		}
		
		reader.finishStartTag();
		
		if (reader.isEmptyElement())
			return;
		
		boolean commentReached = false;
		for (;;)
		{
			// After a skipped element the reader already stands on the next node.
			if (!((commentReached && !reader.isAtEnd()) || reader.hasNext()) ||
				(reader.getNodeType() == 15 &&
					StringUtils.equalsNullSafe(reader.getElementName(), elementName)))
			{
				// End of input or end of this element.
				break;
			}
			commentReached = false;
			switch (reader.getNodeType())
			{

			case 1: // element
				
				// Only a mapping child at table index 0 is parsed; any other child element is
				// skipped.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
					case 0: // mapping
					mapping = new AnimMappingElement(reader);
					break;
				default:
					reader.skipElement();
					commentReached = true;
				}
				break;
			}
		}
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		
		if (this.xmlId != null)
			writer.writeAttribute("xml:id", this.xmlId);
		// name is written without a null check, unlike the other string attributes.
		writer.writeAttribute("name", this.name);
		if (this.type != DECIMAL_DEFAULT)
		{
			writer.writeAttribute("type", 
				ValueType.VALUE_TYPES.names[this.type - ValueType.VALUE_TYPES.baseIndex]);
		}
		// The test is against the literal "0" that setDefaults stores, so an input default of "0"
		// is also dropped on write.
		if (!"0".equals(this.defaultValue))
			writer.writeAttribute("default", this.defaultValue);
		// NaN never equals itself, so the unset marker must be detected with isFloatNaN rather
		// than ==.
		if (!ValueConverter.isFloatNaN(this.min))
			writer.writeAttribute("min", XmlValues.formatFloat(this.min));
		if (!ValueConverter.isFloatNaN(this.max))
			writer.writeAttribute("max", XmlValues.formatFloat(this.max));
		if (this.orientation != PVE_DEFAULT)
		{
			writer.writeAttribute("orientation", 
				MathVersionLookup.versionNames.names[this.orientation - MathVersionLookup.versionNames.baseIndex]);
		}
		if (this.respectTo != null)
			writer.writeAttribute("respectTo", this.respectTo);
		if (this.units != null)
			writer.writeAttribute("units", this.units);
		
		// The mapping child is written under the inkml prefix regardless of the ns passed in.
		if (this.mapping != null)
			this.mapping.writeContent("inkml", writer, "mapping");
		
		writer.writeEndElement(false);
	}
	
	public InkChannel()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
		this.type = DECIMAL_DEFAULT;
		this.defaultValue = "0";
		// NaN bounds mark min and max as absent until an attribute supplies them.
		this.min = Float.NaN;
		this.max = Float.NaN;
		this.orientation = PVE_DEFAULT;
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
		this.mappingListener = new AnimMappingElement.AnimMappingFactory()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelElementData.SetMappingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_MappingElementData)";
			}
		};
	}
	
	/**
	 * Abstract callback type whose one operation takes an InkChannel.
	 */
	public static abstract class InkChannelVisitor
		extends MemberInfoBase
	{
		public abstract void apply(InkChannel element);
	}
}
