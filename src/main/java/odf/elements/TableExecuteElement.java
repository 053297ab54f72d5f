/*
 * Represents an element carrying a single boolean, table:execute, which defaults to true. Reading
 * scans the attributes for that name, first as the reader reports it and then through
 * resolvePrefixedName, then skips every child element until its own end tag. Writing emits the
 * attribute only when the value is false, so a true value round-trips as an absent attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableExecuteElement extends ElementBase
{
    public static final AttributeNames executeAttr;
    public boolean execute;

    public TableExecuteElement(XmlReader source)
    {
        // Set before readContent so that an element without table:execute reads as true.
        execute = true;
        readContent(source);
    }

    @Override
    public void readContent(XmlReader source)
    {
        String elementName = source.getLocalName();
        // consumed is reset on each pass; it records whether the first, literal name lookup
        // already handled this attribute.
        for (boolean consumed = false; source.moveToNextAttribute(); consumed = false)
        {
            String name = source.getPrefix();
            // Namespace declarations use the xmlns prefix and carry no data, so they are passed
            // over before any name lookup.
            if ("xmlns".equals(name))
            {
                //なんもしない
                continue;
            }

            // getName() gives the name as written, prefix included, so "table:execute" matches
            // directly when the document uses that prefix.
            switch (executeAttr.indexOf(source.getName()))
            {
                case 0: // '\0'
                    execute = XmlValues.toBoolean(source.getValue());
                    consumed = true;
                    break;

                default:
                    consumed = false;
                    break;
            }
            if (consumed)
                continue;

            // Second chance for a document that binds the namespace to another prefix: the name is
            // rebuilt by resolvePrefixedName and looked up again.
            switch (executeAttr.indexOf(resolvePrefixedName(source)))
            {
                case 0: // '\0'
                    execute = XmlValues.toBoolean(source.getValue());
                    break;

                default:
                    break;
            }
        }

        // Returns the cursor from the last attribute to the element itself, which isEmptyElement
        // and the child loop need.
        source.moveToElement();
        if (source.isEmptyElement())
            return;

        // true after skip(): the reader already stands on the next node
        boolean consumed = false;
        label0:
        do
        {
            if (consumed && !source.isEof() || source.read())
                switch (source.getNodeType())
                {
                    // Child elements hold nothing this class keeps. Each one is skipped whole,
                    // which leaves the reader on the following node, so consumed is set.
                    case 1: // '\001'
                        consumed = true;
                        executeAttr.indexOf(source.getLocalName());
                        source.skip();
                        break;

                    case 15: // '\017'
                        consumed = false;
                        if (StringUtils.equalsNullSafe(source.getLocalName(), elementName))
                            break label0;
                        // fall through

                    default:
                        consumed = false;
                        break;
                }
            else
                break;
        } while (true);
    }

    @Override
    public void writeContent(String parentNamespace, OoxmlRelationshipWriter dest, String elementName)
    {
        dest.writeStartElement(parentNamespace, elementName, null);
        // true is the default, so only false is written; a later read of the output falls back to
        // true when the attribute is absent.
        if (!execute)
            dest.writeAttributeString("table:execute", execute ? "true" : "false");
        dest.writeEndElement(false);
    }

    public TableExecuteElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Same default as the reading constructor, so both construction paths agree.
        execute = true;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    static
    {
        // The only name, at index 0, matched against attribute names in both lookups.
        executeAttr = new AttributeNames("table:execute");
    }
}
