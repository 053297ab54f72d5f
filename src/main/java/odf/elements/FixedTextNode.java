/*
 * Holds a "text:fixed" flag and the text of one element, loading both from an XML reader and
 * writing them back. The reader constructor presets the flag to -1 (absent) before calling
 * readContent. That method reads the attributes, moves to the content, and gathers the values of
 * node types 3, 13 and 14 while skipping nested elements. writeContent writes the flag only when
 * it differs from -1, then the text when it is not null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextNode extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames textFixedName = new AttributeNames("text:fixed");

    // ===== Fields =====
    public byte fixed;
    public String text;

    // ===== Constructors =====
    public FixedTextNode(XmlReader reader)
    {
        super();

        // Initialize element
        this.fixed = -1;

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        byte fixed = this.fixed;
        // Example: a flag of 1 is written as "true" and 0 as "false"; the -1 marker leaves the
        // attribute out.
        if (fixed != -1)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

        String text = this.text;
        if (text != null)
            writer.writeText(text);

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public FixedTextNode()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
        this.fixed = -1;
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        // Tells the loop that reader.skip() has already moved on, so the current node is examined
        // without another read(), unless the input has ended.
        boolean skipped = false;
        String elemName = reader.getLocalName();

        // Process element attributes
        while (reader.moveNextAttribute())
        {
            String attrNs = reader.getAttributeName();
            if ("xmlns".equals(attrNs))
                continue;
            processed = false;

            // Try to process attribute by local name
            switch (FixedTextNode.textFixedName.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    // Matched by bare local name; setting processed stops the qualified-name
                    // lookup below from running for this attribute.
                    this.fixed = this.parseBoolean(reader.getValue());
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (FixedTextNode.textFixedName.indexOf(this.resolvePrefixedName(reader)))
            {
                // Second lookup by the prefix-resolved name; names not in the table hit no case
                // and change nothing.
                case 0:
                {
                    this.fixed = this.parseBoolean(reader.getValue());
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

        // A self-closing element has no content nodes and no end node, so reading stops here with
        // text still null.
        if (reader.isEmptyElement())
            return;

        // Process content model elements
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check if current node is end of current element (node type 15)
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                break;

            skipped = false;

            // Non-element nodes of type 3, 13 or 14 are appended to the text
            if (reader.nodeType() != 1)
            {
                if (reader.nodeType() != 3 && reader.nodeType() != 13 && reader.nodeType() != 14)
                    continue;
                // Successive pieces are appended, so the final text is all qualifying node values
                // in document order.
                this.text = StringUtils.concatNonNull(this.text, reader.getValue());
                continue;
            }
            processed = false;
            switch (FixedTextNode.textFixedName.indexOf(reader.getLocalName()))
            {
            }
            // Child elements are skipped
            if (!processed)
            {
                // Any nested element is passed over whole, since no child name is handled here.
                reader.skip();
                skipped = true;
            }
        }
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
