package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Carries a single val attribute, kept as the raw string. Text and child elements are ignored.
 */
public class ValueElement extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames valName = new AttributeNames("val");

    // ===== Fields =====
    public String value;

    // ===== Constructors =====
    public ValueElement(XmlReader reader)
    {
        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        // val is written without a null check, so value must be set before writing.
        writer.writeAttribute("val", this.value);

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public ValueElement()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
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
            switch (ValueElement.valName.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    // Stored unparsed. A repeated val attribute leaves the last value.
                    this.value = reader.getValue();
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (ValueElement.valName.indexOf(this.resolvePrefixedName(reader)))
            {
                case 0:
                {
                    this.value = reader.getValue();
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

        // Returns after moveToElementContent, so the attributes are already read for self-closing
        // elements.
        if (reader.isEmptyElement())
            return;

        // Process content model elements
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check if current node is end of current element (node type 15)
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                break;

            skipped = false;

            // Only element nodes (node type 1) are matched against child names
            if (reader.nodeType() != 1)
                continue;
            processed = false;
            // The table holds only the attribute name. Even a child element named val finds no
            // case and is skipped.
            switch (ValueElement.valName.indexOf(reader.getLocalName()))
            {
            }
            // Child elements are skipped
            if (!processed)
            {
                // skipped keeps the loop running past the skipped subtree until the element's own
                // end is reached.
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

    // ===== Nested Types =====
    public static abstract class ValueElementBase extends MemberInfoBase
    {
    }
}
