/*
 * Holds a geography element's settings: projection and viewed-region codes, three culture and
 * attribution strings, and an optional geoCache child. readContent parses attributes first,
 * matching each by local name and then by resolved prefixed name, turns the two enumerated
 * attributes into table codes, then reads the geoCache child and skips other children.
 * writeContent writes the attributes and then geoCache; the codes are written back as names only
 * when non-zero, so 0 stands for an absent or unrecognized value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeographyElement extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    /**
     * A MapProjectionTypes.PROJECTIONS code; 0 means not set.
     */
    public int projectionType;
    /**
     * A PlaceTypes.PLACE_TYPES code; 0 means not set.
     */
    public int viewedRegionType;
    public String cultureLanguage, cultureRegion, attribution;
    public BinaryDataProvider geoCache;


    public GeographyElement(XmlReader reader) {
        // Resets both codes to 0 so that a missing attribute stays unwritten on output.
        setDefaults();
        readContent(reader);
    }

    @Override public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) continue;
            boolean processed = false;

            // ATTRIBUTES index 0 is geoCache, a child name, so only indices 1 to 5 are handled as
            // attributes; a geoCache attribute is ignored.
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 1 /* projectionType */: {
                processed = true;
                String iter = reader.getValue();
                // An unknown projection name gives 0, so the attribute is dropped when written
                // back.
                this.projectionType = MapProjectionTypes.PROJECTIONS.containsName(iter) ?
                        MapProjectionTypes.PROJECTIONS.indexOf(iter) : 0; break;
            }
            case 2 /* viewedRegionType */: {
                processed = true;
                String itt2 = reader.getValue();
                this.viewedRegionType = PlaceTypes.PLACE_TYPES.containsName(itt2) ?
                        PlaceTypes.PLACE_TYPES.indexOf(itt2) : 0; break;
            }
            case 3 /* cultureLanguage */: {
                processed = true;
                this.cultureLanguage = reader.getValue(); break;
            }
            case 4 /* cultureRegion */: {
                processed = true;
                this.cultureRegion = reader.getValue(); break;
            }
            case 5 /* attribution */: {
                processed = true;
                this.attribution = reader.getValue(); break;
            }
            }
            // Repeats the same assignments keyed by the prefixed form when the local name matched
            // nothing.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 1 /* projectionType */: {
                    String iter = reader.getValue();
                    this.projectionType = MapProjectionTypes.PROJECTIONS.containsName(iter) ?
                        MapProjectionTypes.PROJECTIONS.indexOf(iter) : 0; break;
                }
                case 2 /* viewedRegionType */: {
                    String itt2 = reader.getValue();
                    this.viewedRegionType = PlaceTypes.PLACE_TYPES.containsName(itt2) ?
                        PlaceTypes.PLACE_TYPES.indexOf(itt2) : 0; break;
                }
                case 3 /* cultureLanguage */: {
                    this.cultureLanguage = reader.getValue(); break;
                }
                case 4 /* cultureRegion */: {
                    this.cultureRegion = reader.getValue(); break;
                }
                case 5 /* attribution */: {
                    this.attribution = reader.getValue(); break;
                }
                }
            }
        }
        // Child parsing starts only after every attribute has been consumed.
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            boolean openingTagConsumed = false;
            while ((openingTagConsumed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
                // A type 15 node named like this element ends the loop.
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), nodeName)) break;
                openingTagConsumed = false;
                switch (reader.getNodeType()) {
                case 1: {
                    switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                    case 0 /* geoCache */: {
                        // A second geoCache child replaces the first.
                        this.geoCache = new BinaryDataProvider(reader); break;
                    }
                    default: {
                        // Any other child, including one named like an attribute in the table, is
                        // skipped.
                        reader.skipElement();
                        openingTagConsumed = true;
                        break;
                    }
                    }
                    break;
                }
                }
            }
        }
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // projectionType
        {
            int projectionType = this.projectionType;
            if (projectionType != 0) {
                // Code minus the table's base picks the name; with a base of 1, code 1 selects
                // names[0].
                writer.writeAttribute("projectionType", MapProjectionTypes.PROJECTIONS.names[projectionType - MapProjectionTypes.PROJECTIONS.baseIndex]);
            }
        }
        // viewedRegionType
        {
            int viewedRegionType = this.viewedRegionType;
            if (viewedRegionType != 0) {
                writer.writeAttribute("viewedRegionType", PlaceTypes.PLACE_TYPES.names[viewedRegionType - PlaceTypes.PLACE_TYPES.baseIndex]);
            }
        }
        // The three strings go out as stored, with no null or empty check here.
        writer.writeAttribute("cultureLanguage", this.cultureLanguage);
        writer.writeAttribute("cultureRegion", this.cultureRegion);
        writer.writeAttribute("attribution", this.attribution);
        // geoCache comes after the attributes, which belong to the start tag, and is written under
        // the cx prefix.
        if (this.geoCache != null)
            this.geoCache.writeContent("cx", writer, "geoCache");
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        projectionType = 0;
        viewedRegionType = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        ATTRIBUTES = new AttributeNames(
            "geoCache",
            "projectionType",
            "viewedRegionType",
            "cultureLanguage",
            "cultureRegion",
            "attribution");
    }
}
