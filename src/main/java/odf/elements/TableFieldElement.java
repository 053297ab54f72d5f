/*
 * Holds a field's name, its member name, and two enumerated settings (member type and calculation
 * type), all read from and written back as four table: attributes. The two enumerated values are
 * kept as indexes into the shared tables ReferenceTypes.kinds and
 * DataPilotCalculations.calculationTypes. They are turned back into names on writing by
 * subtracting each table's baseIndex. Reading matches each attribute first by its literal name and
 * then through resolvePrefixedName, skips every child element, and stops at its own end tag.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableFieldElement extends ElementBase
{
    /**
     * Index order fixes the case labels: field-name is 0, member-type 1, member-name 2 and type 3.
     */
    public static final AttributeNames tableAttrs = new AttributeNames("table:field-name", "table:member-type", "table:member-name", "table:type");
    public String fieldName;
    /**
     * Index into ReferenceTypes.kinds; stays 0 when the attribute is absent or its value is not in
     * that table.
     */
    public int memberType;
    public String memberName;
    /**
     * Index into DataPilotCalculations.calculationTypes, with the same fallback to 0.
     */
    public int fieldType;

    public TableFieldElement(XmlReader source)
    {
        // Resets both indexes to 0 before reading, so attributes that are absent keep that value.
        setDefaults();
        readContent(source);
    }

    @Override
    public void readContent(XmlReader source)
    {
        String elementName = source.getLocalName();
        for (boolean consumed = false; source.moveToNextAttribute(); consumed = false)
        {
            // Prefix of the current attribute; xmlns marks a namespace declaration, which is
            // skipped.
            String name = source.getPrefix();
            if ("xmlns".equals(name))
            {
                //なんもしない
                continue;
            }

            // First lookup uses the name exactly as written, prefix included.
            switch (tableAttrs.indexOf(source.getName()))
            {
                case 0: // '\0'
                    fieldName = source.getValue();
                    consumed = true;
                    break;

                case 1: // '\001'
                {
                    String value = source.getValue();
                    int index = 0;
                    // containsName is checked first, so a value missing from the table leaves
                    // index at 0 and indexOf is never asked about it; for example, an unlisted
                    // member-type value gives memberType 0.
                    if (ReferenceTypes.kinds.containsName(value))
                        index = ReferenceTypes.kinds.indexOf(value);
                    memberType = index;
                    consumed = true;
                    break;
                }

                case 2: // '\002'
                    memberName = source.getValue();
                    consumed = true;
                    break;

                case 3: // '\003'
                {
                    String value = source.getValue();
                    int index = 0;
                    // Same guarded lookup against the calculation types, so an unlisted table:type
                    // value gives fieldType 0.
                    if (DataPilotCalculations.calculationTypes.containsName(value))
                        index = DataPilotCalculations.calculationTypes.indexOf(value);
                    fieldType = index;
                    consumed = true;
                    break;
                }

                default:
                    consumed = false;
                    break;
            }

            if (consumed)
                continue;

            // Second lookup, mirroring the first switch case for case, for documents whose prefix
            // for these attributes differs.
            switch (tableAttrs.indexOf(resolvePrefixedName(source)))
            {
                case 0: // '\0'
                    fieldName = source.getValue();
                    break;

                case 1: // '\001'
                {
                    String value = source.getValue();
                    int index = 0;
                    if (ReferenceTypes.kinds.containsName(value))
                        index = ReferenceTypes.kinds.indexOf(value);
                    memberType = index;
                    break;
                }

                case 2: // '\002'
                    memberName = source.getValue();
                    break;

                case 3: // '\003'
                {
                    String value = source.getValue();
                    int index = 0;
                    if (DataPilotCalculations.calculationTypes.containsName(value))
                        index = DataPilotCalculations.calculationTypes.indexOf(value);
                    fieldType = index;
                    break;
                }

                default:
                    break;
            }
        }

        // Moves back from the attributes to the element before testing for emptiness and reading
        // children.
        source.moveToElement();
        if (source.isEmptyElement())
            return;
        // true after skip(): the reader already stands on the next node
        boolean consumed = false;
        childLoop:
        do
        {
            if (consumed && !source.isEof() || source.read())
                switch (source.getNodeType())
                {
                    // Child elements are not kept; each is skipped whole, leaving the reader on
                    // the next node, which is why consumed is set.
                    case 1: // '\001'
                        consumed = true;
                        tableAttrs.indexOf(source.getLocalName());
                        source.skip();
                        break;

                    case 15: // '\017'
                        consumed = false;
                        // Only this element's own end tag ends the loop; any other end tag leaves
                        // it running.
                        if (StringUtils.equalsNullSafe(source.getLocalName(), elementName))
                            break childLoop;
                        break;

                    default:
                        consumed = false;
                        break;
                }
            else
                break;
        } while (true);
    }

    @Override
    public void writeContent(String parentNamespace, OoxmlRelationshipWriter dest, String elementName)
    {
        dest.writeStartElement(parentNamespace, elementName, null);
        // Written unconditionally, unlike memberName.
        dest.writeAttributeString("table:field-name", fieldName);
        NameTable2 kinds = ReferenceTypes.kinds;
        // Converts the index back to a name: with a baseIndex of 1 and a memberType of 3, this
        // writes names[2]. An index outside the table throws ArrayIndexOutOfBoundsException.
        dest.writeAttributeString("table:member-type", kinds.names[memberType - kinds.baseIndex]);
        // An absent member name is left out rather than written.
        if (memberName != null)
            dest.writeAttributeString("table:member-name", memberName);
        NameTable2 calculationTypes = DataPilotCalculations.calculationTypes;
        // Same index-to-name conversion, against the calculation type table.
        dest.writeAttributeString("table:type", calculationTypes.names[fieldType - calculationTypes.baseIndex]);
        dest.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Called by the reading constructor before parsing; fieldName and memberName are left
        // untouched.
        memberType = 0;
        fieldType = 0;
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
