/*
 * Reads and writes an index-entry template: an outline level and a style name as attributes, plus
 * an ordered mix of five kinds of child. Each child is wrapped in a StyleEntry that pairs its
 * element name with the parsed object. writeContent recovers the concrete type by looking the name
 * up again and casting. ATTRIBUTE_NAMES holds the child names at positions 0 to 4 and the
 * attribute names at 5 and 6. The reading constructor calls setDefaults first so that the entries
 * list exists. Children not in the table are skipped and so are not written back.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexEntries2 extends ElementBase
{
    /**
     * Index Entry Outline Level.
     */
    public long outlineLevel;

    public String styleName;

    /**
     * Keeps document order, which writeContent reproduces.
     */
    public ResizableArray<StyleEntry> entries;

    public IndexEntries2(XmlReader reader)
    {
        setDefaults();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        int attrIndex;

        // parse attributes

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;

            // The table holds prefixed names, so this lookup matches only when the local name
            // equals one of them; otherwise the prefix-resolved name is tried below.
            attrIndex = ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName());
            if (attrIndex == 5)
            {
                // The mask keeps the low 32 bits as a non-negative long, e.g. an int of -1 becomes
                // 4294967295.
                outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                attrParsed = true;
            }
            else if (attrIndex == 6)
            {
                styleName = reader.getValue();
                attrParsed = true;
            }

            if (!attrParsed)
            {
                attrIndex = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
                if (attrIndex == 5)
                {
                    outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                }
                else if (attrIndex == 6)
                {
                    styleName = reader.getValue();
                }
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {
            contentParsed = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
            // The stored name must equal the table entry so that writeContent's lookup finds the
            // same index and the same cast.
            case 0: entries.appendItem(new StyleEntry("index-entry-chapter", new NumericStyle(reader))); break;
            case 1: entries.appendItem(new StyleEntry("index-entry-page-number", new TextStyle(reader))); break;
            case 2: entries.appendItem(new StyleEntry("index-entry-text", new TextStyle(reader))); break;
            case 3: entries.appendItem(new StyleEntry("index-entry-span", new StyleNameElement(reader))); break;
            case 4: entries.appendItem(new StyleEntry("index-entry-tab-stop", new TabStop(reader))); break;
            default: reader.skip(); contentParsed = true; break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // attributes

        writer.writeAttribute("text:outline-level", XmlValues.formatUnsignedInt(outlineLevel));
        writer.writeAttribute("text:style-name", styleName);

        // content

        ResizableArray.ListEnumerator<StyleEntry> iterator = entries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                StyleEntry entry = iterator.next();
                // Looks the stored name up again to choose the cast; the case numbers must match
                // the ones in readContent.
                switch (IndexEntries2.ATTRIBUTE_NAMES.indexOf(entry.name))
                {
                // Children are written with the "text" prefix, using their stored name as the
                // local name.
                case 0: ((NumericStyle)entry.value).writeContent("text", writer, entry.name); break;
                case 1: ((TextStyle)entry.value).writeContent("text", writer, entry.name); break;
                case 2: ((TextStyle)entry.value).writeContent("text", writer, entry.name); break;
                case 3: ((StyleNameElement)entry.value).writeContent("text", writer, entry.name); break;
                case 4: ((TabStop)entry.value).writeContent("text", writer, entry.name); break;
                // Entries whose name is outside positions 0 to 4 are not written.
                default: break;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(iterator);
        }

        writer.endElement(false);
    }

    public IndexEntries2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        entries = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    /**
     * Positions 0 to 4 are child element names used by both switches, and 5 and 6 are attribute
     * names; reordering means updating both switches and the attribute checks.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "index-entry-chapter",
        "index-entry-page-number",
        "index-entry-text",
        "index-entry-span",
        "index-entry-tab-stop",
        "text:outline-level",
        "text:style-name");
}
