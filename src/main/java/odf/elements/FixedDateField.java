/*
 * Models an ODF text date field that keeps a fixed flag, a data style name, a date value and its
 * text content. Reading parses the three attributes, then collects text, whitespace and
 * significant-whitespace nodes into one string and skips child elements. Writing emits only the
 * attributes that differ from their unset state, followed by the collected text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FixedDateField extends ElementBase
{
    /**
     * Serves as the unset marker: writeContent writes the date only when dateValue differs from
     * this value.
     */
    public static final DateTimeValue DEFAULT_DATE_STYLE = DateTimeValue.EMPTY.copy();
    public static final AttributeNames DATE_ATTRIBUTES = new AttributeNames(
        "text:fixed",
        "style:data-style-name",
        "text:date-value");

    /**
     * Three states: -1 means unset and is not written, 1 writes "true", and any other value writes
     * "false".
     */
    public byte fixed;
    public String dataStyleName;
    /**
     * Created up front because parsing and defaults copy into this object rather than replacing
     * it.
     */
    public DateTimeValue dateValue = new DateTimeValue();
	public String text;
    
    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * Defaults are applied before the attributes, so any attribute missing from the input keeps
     * its unset value.
     */
    public FixedDateField(XmlReader reader)
    {
    	setDefaults();
    	readContent(reader);
    }

    public FixedDateField()
    {
        initialize();
    }
   
    @Override
    public void setDefaults()
    {
        fixed = (byte)-1;
        // Copies the marker's contents in so that dateValue starts equal to the unset value while
        // remaining its own object.
        DEFAULT_DATE_STYLE.copyTo(dateValue);
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean has = false;
            // The qualified name such as "text:fixed" is tried first, then the name from
            // resolvePrefixedName.
            int index = DATE_ATTRIBUTES.indexOf(reader.getName());
            switch (index)
            {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    has = true;
                    break;
                case 1:
                    dataStyleName = reader.getValue();
                    has = true;
                    break;
                case 2:
                    // Parsed with the invariant culture so the result does not depend on the
                    // machine's locale; the parsed value is copied into the existing dateValue.
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 0x10).copyTo(dateValue);
                    has = true;
                    break;
            }
            if (has)
                continue;
            String name = this.resolvePrefixedName(reader);
            index = DATE_ATTRIBUTES.indexOf(name);
            switch (index)
            {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    break;
                case 1:
                    dataStyleName = reader.getValue();
                    break;
                case 2:
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 0x10).copyTo(dateValue);
                    break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // Text nodes (3, 13, 14) are collected; child elements are skipped.
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                // Element nodes are skipped along with their subtree, text-like nodes are
                // appended, and every other node type is passed over.
                switch (reader.getNodeType())
                {
                    case 1:
                        int index = DATE_ATTRIBUTES.indexOf(reader.getLocalName());
                        switch (index)
                        {
                            default:
                            	// skip leaves the reader on the next node, so the flag keeps the
                            	// loop from calling read and losing it.
                            	reader.skip();
                                lastReadSucceeded = true;
                                break;
                        }
                        break;
                    case 3:
                    case 13:
                    case 14:
                		// Pieces are joined in document order, so text "ab" followed by whitespace
                		// " " gives "ab "; text stays null if no such node occurs.
                		text = StringUtils.concatNonNull(text, reader.getValue());
                        continue readLoop;
                    default:
                        continue readLoop;
                }
            }
            return;
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (fixed != -1)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

        if (dataStyleName != null)
            writer.writeAttribute("style:data-style-name", dataStyleName);
        if (DateTimeValue.notEquals(dateValue, DEFAULT_DATE_STYLE))
            writer.writeAttribute("text:date-value", XmlValues.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        
        if(text!=null){
       	 // The text is written as element content after the attributes; a null text writes no
       	 // content.
       	 writer.writeString(text);
        }
        
        writer.writeEndElement(false);
    }
}
