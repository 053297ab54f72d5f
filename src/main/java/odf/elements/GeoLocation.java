/*
 * Models an element with an entity type and a latitude/longitude pair, read from and written as
 * three attributes. The reader constructor applies the defaults first (type 0, both coordinates
 * NaN). readContent only overwrites the attributes it finds, so the defaults stay in place for
 * missing ones. The entity type travels as a name in XML and as a number in memory, converted
 * through LocationTypeNames in both directions. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GeoLocation extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames attrNames = new AttributeNames("entityType", "latitude", "longitude");

    // ===== Fields =====
    public int entityType;
    /**
     * NaN marks a coordinate that was not read.
     */
    public double latitude;
    public double longitude;

    // ===== Constructors =====
    public GeoLocation(XmlReader reader)
    {
        super();

        // Initialize element
        this.setDefaults();

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
        // Zero is the no-type value that writeContent checks before emitting entityType.
        this.entityType = 0;
        this.latitude = Double.NaN;
        this.longitude = Double.NaN;
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        boolean skipped = false;
        // Stored before the attribute walk so the end node of this same element can be recognised
        // after its content.
        String elemName = reader.getLocalName();

        // Process element attributes
        while (reader.moveNextAttribute())
        {
            String attrNs = reader.getAttributeName();
            if ("xmlns".equals(attrNs))
                continue;
            processed = false;

            // Try to process attribute by local name
            switch (GeoLocation.attrNames.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    this.entityType = LocationTypeNames.indexOf(reader.getValue());
                    processed = true;
                }
                break;
                case 1:
                {
                    this.latitude = this.parseDouble(reader.getValue());
                    processed = true;
                }
                break;
                case 2:
                {
                    this.longitude = this.parseDouble(reader.getValue());
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (GeoLocation.attrNames.indexOf(this.resolvePrefixedName(reader)))
            {
                // Fallback match on the prefix-resolved attribute name; it assigns the same fields
                // as the local-name switch but needs no processed flag, since nothing follows it
                // in the loop.
                case 0:
                {
                    this.entityType = LocationTypeNames.indexOf(reader.getValue());
                }
                break;
                case 1:
                {
                    this.latitude = this.parseDouble(reader.getValue());
                }
                break;
                case 2:
                {
                    this.longitude = this.parseDouble(reader.getValue());
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

        // Self-closing elements stop here, after the attributes have been applied.
        if (reader.isEmptyElement())
            return;

        // Process content model elements
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check if current node is end of current element (node type 15)
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                break;

            // Cleared so that, unless another skip happens, the next pass reads a fresh node.
            skipped = false;

            // Only element nodes (node type 1) are matched against child names
            if (reader.nodeType() != 1)
                continue;
            processed = false;
            // The table consulted here holds attribute names and the switch has no cases, so every
            // child element falls through to the skip.
            switch (GeoLocation.attrNames.indexOf(reader.getLocalName()))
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

        // Written only when it holds a type. It stays 0 when the attribute was absent or named no
        // known type.
        if (this.entityType != 0)
            writer.writeAttribute("entityType", LocationTypeNames.nameOf(this.entityType));
        // Both coordinates are written on every call, whether they were read or still hold their
        // NaN default.
        writer.writeAttribute("latitude", XmlValues.formatDouble(this.latitude));
        writer.writeAttribute("longitude", XmlValues.formatDouble(this.longitude));

        writer.writeEnd(false);
    }
}
