/*
 * Parses a text form field's settings element, with up to four optional children (type, default,
 * maxLength and format), and writes them back with the "w" prefix. readContent builds one value
 * object per recognised child tag and skips every other child. writeContent emits whatever is
 * non-null in a fixed order: type, default, maxLength, format.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFieldFormParser extends ElementBase
{
    public IntValElement2 type;
    public ValueElement10 defaultValue;
    public WordValueElement maxLength;
    public ValueElement10 format;
    /**
     * Tag order sets the switch cases: 0 type, 1 default, 2 maxLength, 3 format.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(new String[] { "type", "default", "maxLength", "format" });
    
    /**
     * Parses right away; the empty setDefaults, initDefaults and initHandlers mean nothing else
     * needs to run first.
     */
    public TextFieldFormParser(XmlReader reader)
    {
        readContent(reader);
    }

    public TextFieldFormParser()
    {
        initialize();
    }
    
    @Override
    public void setDefaults()
    {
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
        String name = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        boolean skipRead = false;
        while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
        {
            skipRead = false;
            if (reader.getNodeType() != 1)
                continue;
            // Cleared only by the default case, which then skips the unknown child and its
            // subtree.
            boolean processed = true;
            switch (ATTRIBUTES.indexOf(reader.getLocalName()))
            {
                case 0:
                    type = new IntValElement2(reader);
                    break;
                case 1:
                    // The "default" and "format" children share one value type and differ only in
                    // the field they fill.
                    defaultValue = new ValueElement10(reader);
                    break;
                case 2:
                    maxLength = new WordValueElement(reader);
                    break;
                case 3:
                    format = new ValueElement10(reader);
                    break;
                default:
                    processed = false;
                    break;
            }
            if (!processed)
            {
                reader.skipNode();
                skipRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter begin, String tagName)
    {
        // The container uses the given prefix, but every child is written with "w".
        begin.writeStartElement(prefix, tagName, null);
        if (type != null)
            type.writeContent("w", begin, "type");
        if (defaultValue != null)
            defaultValue.writeContent("w", begin, "default");
        if (maxLength != null)
            maxLength.writeContent("w", begin, "maxLength");
        if (format != null)
            format.writeContent("w", begin, "format");
        begin.writeEndElement(false);
    }
}
