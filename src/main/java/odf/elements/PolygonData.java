/*
 * Reads and writes an element carrying three attributes: a polygonId string, a numPoints integer
 * and a pcaRings string. readContent matches each attribute first by bare local name and then by
 * prefix-resolved name. It stores the string values as given, parses numPoints with
 * XmlValues.parseInt, and reads through the child nodes while skipping element children.
 * writeContent emits all three attributes on every call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PolygonData extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames attrNames = new AttributeNames("polygonId", "numPoints", "pcaRings");

    // ===== Fields =====
    public String polygonId;
    /**
     * Keeps Java's default 0 when the attribute is absent, since setDefaults assigns nothing.
     */
    public int numPoints;
    public String pcaRings;

    // ===== Constructors =====
    public PolygonData(XmlReader reader)
    {
        // Reads straight away without calling setDefaults or initialize; the fields start at their
        // Java defaults (null, 0, null).
        super();

        // Read element content
        this.readContent(reader);
    }

    public PolygonData()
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
            switch (PolygonData.attrNames.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    // The id is kept exactly as reader.getValue() returns it.
                    this.polygonId = reader.getValue();
                    processed = true;
                }
                break;
                case 1:
                {
                    // Only this attribute is converted; the other two stay strings.
                    this.numPoints = XmlValues.parseInt(reader.getValue());
                    processed = true;
                }
                break;
                case 2:
                {
                    this.pcaRings = reader.getValue();
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (PolygonData.attrNames.indexOf(this.resolvePrefixedName(reader)))
            {
                // Qualified-name fallback for attributes the local-name pass missed; unmatched
                // names are ignored.
                case 0:
                {
                    this.polygonId = reader.getValue();
                }
                break;
                case 1:
                {
                    this.numPoints = XmlValues.parseInt(reader.getValue());
                }
                break;
                case 2:
                {
                    this.pcaRings = reader.getValue();
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

        // Self-closing form: the attributes above are all there is to read.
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
            // The attribute table is reused for child names but no case handles them, so each
            // child element is skipped with its subtree.
            switch (PolygonData.attrNames.indexOf(reader.getLocalName()))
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
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        // Written in the same order they are listed in attrNames.
        writer.writeAttribute("polygonId", this.polygonId);
        // The count is turned back into text with XmlValues.formatInt; a count never read is
        // written from its default of 0.
        writer.writeAttribute("numPoints", XmlValues.formatInt(this.numPoints));
        writer.writeAttribute("pcaRings", this.pcaRings);

        writer.writeEnd(false);
    }
}
