/*
 * Maps a location element's five address attributes onto fields: countryRegion, two admin
 * districts, a postal code, and an entity type stored as an index from LocationTypeNames.indexOf.
 * readContent fills them from the attributes and skips any child elements. writeContent writes
 * back each text attribute that is non-null, and the entity type only when its index is not 0. The
 * only constructor reads from a stream.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LocationAddress extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames locationAttrs =
            new AttributeNames("countryRegion", "adminDistrict1",
                    "adminDistrict2", "postalCode", "entityType");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    public String countryRegion;

    public String adminDistrict1;

    public String adminDistrict2;

    public String postalCode;

    /** Index into {@link LocationTypeNames}. */
    public int entityType = 0;

    // </editor-fold>

    //****************************************************
    // IMPLEMENTATION
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Fields">
    //___________________________________________________
    // Initialization
    //___________________________________________________

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        entityType = 0;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public LocationAddress(XmlReader reader) {
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        boolean b;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            int idx;
            // Index 0, countryRegion, is handled in the else branch, and indexes 1 to 4 set the
            // other fields. An index outside 0 to 4 leaves b false, so the attribute is retried
            // with the resolvePrefixedName form.
            if ((idx = locationAttrs.lookup(reader.getName())) != 0) {
                switch (idx) {
                    case 1:
                        adminDistrict1 = reader.getValue();
                        b = true;
                        break;
                    case 2:
                        adminDistrict2 = reader.getValue();
                        b = true;
                        break;
                    case 3:
                        postalCode = reader.getValue();
                        b = true;
                        break;
                    case 4:
                        // The text is turned into an index by LocationTypeNames, and writeContent
                        // turns it back through nameOf. The written value therefore comes from
                        // that table, not from the raw attribute text.
                        entityType = LocationTypeNames.indexOf(reader.getValue());
                        b = true;
                }
            } else {
                countryRegion = reader.getValue();
                b = true;
            }

            // A match on the qualified name skips the fallback lookup.
            if (b) continue;

            // Applies the same mapping to the name resolvePrefixedName derives. No flag is needed
            // here because this is the last try.
            if ((idx = locationAttrs.lookup(resolvePrefixedName(reader))) != 0) {
                switch (idx) {
                    case 1:
                        adminDistrict1 = reader.getValue();
                        break;
                    case 2:
                        adminDistrict2 = reader.getValue();
                        break;
                    case 3:
                        postalCode = reader.getValue();
                        break;
                    case 4:
                        entityType = LocationTypeNames.indexOf(reader.getValue());
                        break;
                }
            } else {
                countryRegion = reader.getValue();
            }
        }

        // Moves back from the last attribute to the element, so the empty test and the child loop
        // start from it.
        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // Child elements carry nothing for this class and are each skipped. b is then set
            // true, since skip leaves the reader on the following node.
            switch (locationAttrs.lookup(reader.getLocalName())) {
                default:
                    reader.skip();
                    break;
            }
            b = true;
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);

        // Attributes absent from the input stay null and are left out. Output is written in table
        // order, countryRegion through entityType, whatever order the input used.
        if (countryRegion != null)
            writer.writeAttribute("countryRegion", countryRegion);

        if (adminDistrict1 != null)
            writer.writeAttribute("adminDistrict1", adminDistrict1);

        if (adminDistrict2 != null)
            writer.writeAttribute("adminDistrict2", adminDistrict2);

        if (postalCode != null)
            writer.writeAttribute("postalCode", postalCode);

        // entityType is written only when it holds a type. It stays 0 when the attribute was never
        // read or named no known type.
        if (entityType != 0)
            writer.writeAttribute("entityType", LocationTypeNames.nameOf(entityType));

        writer.writeEndElement(false);
    }
    // </editor-fold>
}
