/*
 * Reads and writes a date style element whose only state is its two attributes, number:style and
 * number:calendar. readContent first walks the start tag's attributes and matches each against
 * ATTRIBUTE_NAMES, then skips every child element. writeContent emits the element again with only
 * the attributes that differ from their defaults. The reader constructor sets style to
 * DEFAULT_STYLE before reading, so an element without number:style keeps that value.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DateStyleElement extends ElementBase
{
	/**
	 * The value ShortLongValues gives for "short". A style equal to it is left out on write, so
	 * reading number:style="short" and writing again drops the attribute.
	 */
	public static final int DEFAULT_STYLE = ShortLongValues.valueOf("short");
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("number:style", "number:calendar");

	public DateStyleElement(XmlReader reader)
	{
		this.style = DEFAULT_STYLE;
		readContent(reader);
	}

    @Override
	public void setDefaults()
    {
        this.style = DEFAULT_STYLE;
	}
    @Override
	public void initDefaults()
    {
		
	}
    @Override
	public void initHandlers()
    {
		
	}

    @Override
	public void readContent(XmlReader reader)

    {
        // The name is kept so that the child loop below stops only at this element's own end tag.
        String elementName = reader.getName();
        while (true)
       {

            boolean processed;
            processed = false;
            // Each pass handles one attribute. When none remain, finishStartTag is called and the
            // loop ends, so the child scan starts after the start tag.
            if (reader.hasNextAttribute())
            {
                // Namespace declarations are passed over.
                if (!"xmlns".equals(reader.getAttributePrefix()))
                {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
                    {
                        case 0:
                            style = ShortLongValues.valueOf(reader.getAttributeValue());
                            processed = true;
                            break;
                        case 1:
                            calendar = reader.getAttributeValue();
                            processed = true;
                            break;
                        default:
                            break;
                    }
                    // The table entries carry the number prefix, so a bare local name may not
                    // match. The retry looks the name up again in the form resolvePrefixedName
                    // gives.
                    if (!processed)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                        {
                            case 0:
                                style = ShortLongValues.valueOf(reader.getAttributeValue());
                                break;
                            case 1:
                                calendar = reader.getAttributeValue();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            else
            {
            	reader.finishStartTag();
            	break;
            }
       }
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean reuseElement = false;
        // reuseElement lets the loop examine the node that skipElement leaves the reader on,
        // without calling advance first. At end of input the test falls back to advance.
        while ((reuseElement && !reader.isEof()) || reader.advance())
       {
            // event type 15 is an end element, 1 a start element
            if (reader.getEventType() == 15)
           {
            	if (StringUtils.equalsNullSafe(reader.getName(), elementName))  break;
           }
            reuseElement = false;
            if (reader.getEventType() != 1) continue;
            // ATTRIBUTE_NAMES lists no child element names, so every child element goes to the
            // skip branch.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
           {
                default:
                    reader.skipElement();
                    reuseElement = true;
                    break;
           }
       }
	}

    @Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {

        writer.writeStartElement(prefix, elementName, null);
        // A style of 0 is omitted as well as the default.
        if (this.style != DEFAULT_STYLE && this.style != 0)
        {
            writer.writeAttribute("number:style", ShortLongValues.nameOf(this.style));
        }
        // calendar is written only when set. The data style namespace is declared as "number" only
        // if the writer returns no prefix for that URI.
        if (this.calendar != null)
        {
            String prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            if (prefix0 == null)
            {
                writer.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", this.calendar);
        }
        writer.endElement(false);
    }

	public int style;
	public String calendar;

    /**
     * Builds an element without a reader: initialize prepares it instead of readContent.
     */
    public DateStyleElement()
    {
        initialize();
    }
}
