package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GeoCoverage extends ElementBase {
    /**
     * Children are at indices 0–1 and attributes at 2–7. The attribute switches use 2–7 and the
     * child switch uses 0–1.
     */
    public static final AttributeNames attributeNames = new AttributeNames("geoPolygons", "copyrights", "entityName",
            "entityId", "east", "west", "north", "south");
    public String entityName;
    public String entityId;
    /**
     * NaN marks a bound that was never read.
     */
    public double east;
    public double west;
    public double north;
    public double south;
    public GeoPolygonElement geoPolygons;
    public CopyrightElement copyrights;

    public GeoCoverage(final XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        final String tag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            // Each direct match sets handled, so the prefixed-name lookup below runs only for
            // names that were not found directly.
            switch (attributeNames.indexOf(reader.getAttributeName())) {
                case 2: {
                    this.entityName = reader.getValue();
                    handled = true;
                    break;
                }
                case 3: {
                    this.entityId = reader.getValue();
                    handled = true;
                    break;
                }
                case 4: {
                    this.east = parseDouble(reader.getValue());
                    handled = true;
                    break;
                }
                case 5: {
                    this.west = parseDouble(reader.getValue());
                    handled = true;
                    break;
                }
                case 6: {
                    this.north = parseDouble(reader.getValue());
                    handled = true;
                    break;
                }
                case 7: {
                    this.south = parseDouble(reader.getValue());
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                // Fallback on the resolved prefixed name; an attribute that matches neither way is
                // ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 2: {
                        this.entityName = reader.getValue();
                        continue;
                    }
                    case 3: {
                        this.entityId = reader.getValue();
                        continue;
                    }
                    case 4: {
                        this.east = parseDouble(reader.getValue());
                        continue;
                    }
                    case 5: {
                        this.west = parseDouble(reader.getValue());
                        continue;
                    }
                    case 6: {
                        this.north = parseDouble(reader.getValue());
                        continue;
                    }
                    case 7: {
                        this.south = parseDouble(reader.getValue());
                        continue;
                    }
                }
            }
        }
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            boolean skipped = false;
            // after skipElement() the reader already stands on the next node
            while (((skipped && !reader.isDone()) || reader.readNext())
                    && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // Only indices 0 and 1 are handled as children. Names at 2–7 and anything unknown
                // are skipped whole.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        this.geoPolygons = new GeoPolygonElement(reader);
                        continue;
                    }
                    case 1: {
                        this.copyrights = new CopyrightElement(reader);
                        continue;
                    }
                    default: {
                        reader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written with no null check, whether or not the attribute was read.
        writer.writeAttribute("entityName", this.entityName);
        writer.writeAttribute("entityId", this.entityId);
        // A NaN bound is passed to formatDouble as it is, so a bound that was never read is still
        // written.
        writer.writeAttribute("east", XmlValues.formatDouble(this.east));
        writer.writeAttribute("west", XmlValues.formatDouble(this.west));
        writer.writeAttribute("north", XmlValues.formatDouble(this.north));
        writer.writeAttribute("south", XmlValues.formatDouble(this.south));
        if (this.geoPolygons != null) {
            this.geoPolygons.writeContent("cx", writer, "geoPolygons");
        }
        if (this.copyrights != null) {
            this.copyrights.writeContent("cx", writer, "copyrights");
        }
        writer.writeEnd(false);
    }

    @Override
    public void setDefaults() {
        // Uses NaN rather than 0, so an unread bound can be told apart from a real 0 coordinate.
        this.east = Double.NaN;
        this.west = Double.NaN;
        this.north = Double.NaN;
        this.south = Double.NaN;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
