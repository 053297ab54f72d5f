/*
 * Reads and writes a page-select text field. The select-page attribute is mapped to an index in
 * NavigationDirection.values, string-value is kept verbatim, child elements are skipped and
 * character content is gathered into text. writeContent always writes select-page by looking the
 * name back up from page, then writes the optional string value and the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SelectPageField extends ElementBase
{
    /**
     * Index into NavigationDirection.values; it stays 0 when the attribute is absent or
     * unrecognised.
     */
    public int page;
    public String stringValue;
    public String text;

    @Override
    public void setDefaults()
    {
        page = 0;
    }

    public SelectPageField(
        XmlReader reader
        )
    {
        // Sets the same default as setDefaults before reading.
        page = 0;
        readContent(reader);
    }

    @Override
    public void readContent(
        XmlReader reader
        )
    {
        // The end of this element is found by comparing full names.
        String endName = reader.getName();
        while (reader.nextAttribute())
        {
            if (!"xmlns".equals(reader.getAttributeName()))
            {
                boolean processed = false;

                switch (attributes.indexOf(reader.getAttributeLocalName()))
                {
                    case 0:
                        {
                            String value = reader.getValue();
                            // containsName is checked first, so an unrecognised value yields 0
                            // rather than whatever indexOf would return for it.
                            page = NavigationDirection.values.containsName(value) ? NavigationDirection.values.indexOf(value) : 0;
                        }
                        processed = true;
                        break;
                    case 1:
                        stringValue = reader.getValue();
                        processed = true;
                        break;
                }

                if (!processed)
                {
                    switch (attributes.indexOf(resolvePrefixedName(reader)))
                    {
                        case 0:
                            {
                                String value = reader.getValue();
                                page = NavigationDirection.values.containsName(value) ? NavigationDirection.values.indexOf(value) : 0;
                            }
                            break;
                        case 1:
                            stringValue = reader.getValue();
                            break;
                    }
                }
            }
        }

        reader.finishStartTag();
        if (reader.isEmpty())
        {
            return;
        }

        boolean bEnd = false;
        label4:
        while ((bEnd && !reader.isEof() || reader.readNext()) && (reader.getNodeType() != 15 || !(StringUtils.equalsNullSafe(reader.getName(), endName))))
        {
            bEnd = false;
            switch (reader.getNodeType())
            {
                case 1:
                    {
                        // The lookup result is discarded: every child element is skipped.
                        attributes.indexOf(reader.getName());
                        reader.skip();
                        bEnd = true;
                    }
                    continue label4;

                case 3:
                case 13:
                case 14:
                    // Text from node types 3, 13 and 14 is appended in document order across any
                    // skipped children.
                    text = StringUtils.concatNonNull(text, reader.getValue());
                    continue label4;
            }
        }
    }

    @Override
    public void writeContent(
        String prefix,
        OoxmlRelationshipWriter writer,
        String tagName
        )
    {
        writer.startElement(prefix, tagName, null);
        // The array index is page minus baseIndex. page must therefore lie between baseIndex and
        // baseIndex plus names.length minus 1, or this throws ArrayIndexOutOfBoundsException.
        writer.writeAttribute("text:select-page", NavigationDirection.values.names[page - NavigationDirection.values.baseIndex]);
        if (stringValue != null)
        {
            writer.writeAttribute("text:string-value", stringValue);
        }
        if (text != null)
        {
            writer.writeText(text);
        }
        writer.endElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames(new String[]
    {
        "text:select-page",
        "text:string-value"
    });
    public SelectPageField()
    {
        initialize();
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
