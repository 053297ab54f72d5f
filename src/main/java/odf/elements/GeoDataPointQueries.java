/*
 * Reads and writes an element holding up to two optional child queries, a GeoLocation and an
 * EntityRef. readContent dispatches each child by name into its field, skipping unknown children,
 * and reads no attributes. writeContent emits whichever children are non-null, the GeoLocation
 * first, so children out of order in the input come out reordered.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoDataPointQueries extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    public GeoLocation query;
    public EntityRef entityQuery;


    /**
     * Unlike the no-argument constructor, this one calls neither initialize nor setDefaults; both
     * fields start null.
     */
    public GeoDataPointQueries(XmlReader reader) {
        readContent(reader);
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (this.query != null)
            this.query.writeContent("cx", writer, "geoDataPointQuery");
        if (this.entityQuery != null)
            this.entityQuery.writeContent("cx", writer, "geoDataPointToEntityQuery");
        writer.endElement(false);
    }

    public GeoDataPointQueries() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();
        if (!reader.isEmptyElement()) {
            boolean openingTagConsumed = false;
            while ((openingTagConsumed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
                // A type 15 node bearing this element's name ends the loop.
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), nodeName)) break;
                openingTagConsumed = false;
                NODE_SWITCH:
                {
                    switch (reader.getNodeType()) {
                    default: break NODE_SWITCH;
                    case 1: {
                        switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                        case 0 /* geoDataPointQuery */: {
                            final GeoLocation it = new GeoLocation(reader);
                            // A repeated child overwrites the earlier one; only the last of each
                            // kind is kept.
                            this.query = it;
                            // continue restarts the node loop directly from inside the labelled
                            // block.
                            continue;
                        }
                        case 1 /* geoDataPointToEntityQuery */: {
                            final EntityRef it = new EntityRef(reader);
                            this.entityQuery = it;
                            continue;
                        }
                        default: {
                            reader.skipElement();
                            // Makes the next pass test isAtElementEnd instead of calling
                            // hasNextNode, so the current node is examined first.
                            openingTagConsumed = true;
                            continue;
                        }
                        }
                    }
                    }
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        ATTRIBUTES = new AttributeNames(
            "geoDataPointQuery",
            "geoDataPointToEntityQuery");
    }
}
