/*
 * Reads the children of an ODF master-styles section, then fills gaps in linked styles. load
 * parses elements matching the first table name, warns on the other two names, and skips anything
 * else until hasElement ends the section. After that, each font-registry entry that names another
 * entry copies that entry's missing header/footer items of types 1, 3, 0 and 2, and sets attribute
 * 2040 to TRUE.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class MasterPageMerger
{


    public final static NameTable masterPageTypes = new NameTable("master-page", "handout-master", "layer-set");

    public final static void load(OdfDocumentImporter context) throws Exception
    {
        AttributeReader xmlFile = context.xmlReader;
        while (xmlFile.hasElement("master-styles", 0))
        {

            int index = masterPageTypes.indexOfName(xmlFile.getCurrentName());
            if (index == 0)
            {
                MasterPageParser.parse(context);
            }
            else if (index != 1 && index != 2)
            {
                xmlFile.skipElement();
            }
            else
            {
                context.warnUnsupported(256, true, "master-styles");
            }
        }

        ClassList holder = context.fontRegistry;
        for (PropertyBinding destinationStyle : holder)
        {
            // Entries without a binding value, or whose named entry is not found, are left
            // untouched.
            if (StringUtil.isEmpty(destinationStyle.bindingValue))
            {
                continue;
            }

            PropertyBinding sourceStyle = holder.findByName(destinationStyle.bindingValue);
            if (sourceStyle == null)
            {
                continue;
            }

            copyStyleProperty(destinationStyle, sourceStyle, 1);
            copyStyleProperty(destinationStyle, sourceStyle, 3);
            copyStyleProperty(destinationStyle, sourceStyle, 0);
            copyStyleProperty(destinationStyle, sourceStyle, 2);

            destinationStyle.binding.setValueAt(2040, Boolean.TRUE);
        }
    }
    /**
     * Adds a copy of the source item only when the source has one of this type and the destination
     * has none, so any existing destination item is kept.
     */
    public static void copyStyleProperty(PropertyBinding dest, PropertyBinding source, int id)
    {

        Node2 sourceProperty = source.binding.getHeadersFooters().getByType(id);
        if (sourceProperty == null)
        {
            return;
        }

        Node2 destProperty = dest.binding.getHeadersFooters().getByType(id);
        if (destProperty != null)
        {
            return;
        }
        dest.binding.getHeadersFooters().add(sourceProperty.copyNode(true));
    }
}
