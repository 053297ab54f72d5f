/*
 * Reads and writes an element with an optional text:description attribute and text content.
 * readContent collects the attribute, then walks the children: nested elements are skipped, and
 * nodes of types 3, 13 and 14 have their values appended to text. writeContent writes the
 * attribute and the text back only where they are non-null. Names are compared with getName()
 * rather than the local name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Description extends ElementBase
{
    /**
     * The only entry is the prefixed "text:description"; the lookup first tries the local name and
     * then the prefix-resolved one.
     */
    public static final AttributeNames DESCRIPTION = new AttributeNames("text:description");

    /**
     * null when the attribute is absent.
     */
    public String description;
    /**
     * Collects text pieces in document order and stays null until the first piece arrives.
     */
    public String text;

    public Description(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Full name, so the end-tag test matches only the same prefix and local name.
        String elementName = reader.getName();

        // parse attributes

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;
            if (DESCRIPTION.indexOf(reader.getAttributeLocalName()) == 0)
            {
                description = reader.getValue();
                attrParsed = true;
            }

            if (!attrParsed && DESCRIPTION.indexOf(resolvePrefixedName(reader)) == 0)
            {
                description = reader.getValue();
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement())
        {
            return;
        }

        // This is set after skip() has already moved the reader on. The loop test can then
        // stay on the node after the skipped one instead of reading past it.
        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), elementName)))
        {
            contentParsed = false;

            if (reader.getNodeType() == 1)
            {
                // The result is discarded; nested elements are skipped, and their text is not
                // collected.
                DESCRIPTION.indexOf(reader.getName());
                reader.skip();
                contentParsed = true;
            }
            else if (reader.getNodeType() == 3
                || reader.getNodeType() == 13
                    || reader.getNodeType() == 14)
            {
                // Each piece is joined onto what has been collected so far, so text split across
                // several nodes comes back as one string.
                text = StringUtils.concatNonNull(text, reader.getValue());
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // attributes

        if (description != null)
        {
            writer.writeAttribute("text:description", description);
        }

        // content

        if (text != null)
        {
            // All collected text goes out as a single text node after the attribute.
            writer.writeText(text);
        }

        writer.endElement(false);
    }

    /**
     * Builds an instance without a reader through initialize().
     */
    public Description()
    {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
