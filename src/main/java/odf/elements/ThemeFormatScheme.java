/*
 * Holds a theme's format scheme: an optional name attribute and four style lists for fills, lines,
 * effects and background fills. readContent takes the name from an attribute and builds each list
 * from its child element by local name, skipping anything else. writeContent writes the name when
 * it is non-empty and then the four lists in fixed order under the a prefix. writeContent uses
 * every list without a null check, so each must have been read or created by initDefaults first.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class ThemeFormatScheme extends ElementBase
{
    /**
     * Positions 0–3 are child elements and position 4 is the name attribute; the two switches
     * below rely on this split.
     */
    public static final AttributeNames names = new AttributeNames("fillStyleLst", "lnStyleLst", "effectStyleLst",
            "bgFillStyleLst", "name");

    public FillStyleList fillStyles;
    public LineStyleList lineStyles;
    public EffectStyleListElement effectStyles;
    public BackgroundFillStyleListParser bgFillStyles;
    public String name;

    public ThemeFormatScheme(XmlReader reader)
    {
        // Only the name is defaulted before reading; a style list missing from the source stays
        // null.
        name = "";
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // An empty name, the default, means no name attribute is written.
        if (!"".equals(name))
        {
            writer.writeAttribute("name", name);
        }
        // The lists are always written in this order, whatever order they had in the source.
        fillStyles.writeContent("a", writer, "fillStyleLst");
        lineStyles.writeContent("a", writer, "lnStyleLst");
        effectStyles.writeContent("a", writer, "effectStyleLst");
        bgFillStyles.writeContent("a", writer, "bgFillStyleLst");
        writer.writeEndElement(false);
    }

    //region --- Initializers ---
    public ThemeFormatScheme()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        name = "";
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String markupElementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String namespace = reader.getPrefix();
            if (!"xmlns".equals(namespace))
            {
                String attributeName = reader.getLocalName();
                boolean b_handled = false;
                if (!b_handled)
                {
                    switch (names.indexOf(attributeName))
                    {

                        case 4:
                            name = reader.getValue();
                            b_handled = true;
                            break;
                    }
                }
                if (!b_handled)
                {
                    // Tried only after the bare local name failed to match position 4.
                    attributeName = resolvePrefixedName(reader);
                    switch (names.indexOf(attributeName))
                    {

                        case 4:
                            name = reader.getValue();
                            break;
                    }
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after a skip the reader already stands on the next node, so it is only read on when at the end
        boolean b_handled = false;
        while ((b_handled && !reader.isEOF()) || reader.read())
        {
            if (reader.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(reader.getLocalName(), markupElementName))
            {
                return;
            }
            b_handled = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            String elementName = reader.getLocalName();
            switch (names.indexOf(elementName))
            {

                // A repeated list child replaces the one read before it.
                case 0:
                    fillStyles = new FillStyleList(reader);
                    break;

                case 1:
                    lineStyles = new LineStyleList(reader);
                    break;

                case 2:
                    effectStyles = new EffectStyleListElement(reader);
                    break;

                case 3:
                    bgFillStyles = new BackgroundFillStyleListParser(reader);
                    break;

                // Child elements called name fall here too, since position 4 has no case in this
                // switch.
                default:
                    reader.skip();
                    b_handled = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults()
    {
        // Gives each list an empty instance, meeting writeContent's need for non-null lists.
        fillStyles = new FillStyleList();
        lineStyles = new LineStyleList();
        effectStyles = new EffectStyleListElement();
        bgFillStyles = new BackgroundFillStyleListParser();
    }

    @Override
    public void initHandlers()
    {
    }
    //endregion

    public static abstract class Adapter extends MemberInfoBase
    {
    }
}
