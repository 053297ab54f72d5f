/*
 * Reads and writes an element that carries one "text:fixed" flag and plain text content. The
 * reader constructor marks the flag as absent and then calls readContent, which walks the
 * attributes first and then the child nodes. It joins the values of node types 3, 13 and 14 into
 * text and skips any child element. writeContent emits the start tag, the flag only when it was
 * read or set, the collected text if any, and then closes the element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextField extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames textFixedName = new AttributeNames("text:fixed");

    // ===== Fields =====
    public byte fixed;
    public String text;

    // ===== Constructors =====
    public FixedTextField(XmlReader reader)
    {
        super();

        // Initialize element
        this.fixed = -1;

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        // After reader.skip() this flag makes the next pass test the node the reader already
        // stands on rather than calling read() first; once input has ended, read() decides
        // instead.
        boolean skipped = false;
        // Taken before the attributes are visited, because the loop below stops on the end node
        // whose local name equals this one.
        String elemName = reader.getLocalName();

        // Process element attributes
        while (reader.moveNextAttribute())
        {
            String attrNs = reader.getAttributeName();
            if ("xmlns".equals(attrNs))
                continue;
            processed = false;

            // Try to process attribute by local name
            switch (FixedTextField.textFixedName.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    // The flag is kept as a byte: -1 means not seen, and writeContent turns 1 into
                    // true and any other value into false.
                    this.fixed = this.parseBoolean(reader.getValue());
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (FixedTextField.textFixedName.indexOf(this.resolvePrefixedName(reader)))
            {
                // Reached only when the bare local name matched nothing; the resolved prefixed
                // name gives the prefixed table entry a second chance, and a miss leaves the flag
                // as it was.
                case 0:
                {
                    this.fixed = this.parseBoolean(reader.getValue());
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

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
                // Pieces are joined in reading order, so text nodes "ab" then "cd" leave text as
                // "abcd"; with none, text stays null and nothing is written.
                this.text = StringUtils.concatNonNull(this.text, reader.getValue());
                continue;
            }
            processed = false;
            switch (FixedTextField.textFixedName.indexOf(reader.getLocalName()))
            {
            }
            // Child elements are skipped
            if (!processed)
            {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        byte fixed = this.fixed;
        if (fixed != -1)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

        String text = this.text;
        if (text != null)
            writer.writeText(text);

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public FixedTextField()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
        // Sets the same -1 absent marker as the reader constructor, so no text:fixed attribute is
        // written until a value is assigned.
        this.fixed = -1;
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
