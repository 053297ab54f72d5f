/*
 * Reads and writes a page-layout style element. Six of its attributes map to fields, three known
 * child kinds are kept as named entries, and every other child element goes into items as a
 * ThemeElementHandler. attributeNames holds both kinds of name, and readContent and writeContent
 * switch on its indices. Writing emits the attributes, then entries, then items, so children are
 * grouped by kind rather than kept in read order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageLayoutElement extends ElementBase
{
    /**
     * Indices 0 to 2 are matched against child local names and 3 to 8 against attribute names. An
     * attribute called background-image matches no attribute case and is ignored.
     */
    public static final AttributeNames attributeNames = new AttributeNames("background-image", "columns", "notes-configuration",
            "fo:background-color", "fo:margin-left", "fo:margin-right", "style:protect", "text:dont-balance-text-columns",
            "style:writing-mode");

    public String backgroundColor;

    public String marginLeft;

    public String marginRight;

    public boolean protect;

    /**
     * Three states: -1 when the attribute was absent, 1 for true, and any other value for false,
     * as writeContent reads it.
     */
    public byte balanceColumns;

    /**
     * 0 means unset and is not written; other values are converted back with WritingMode.nameOf.
     */
    public int writingMode;

    /**
     * Only ImageElement, TextColumns and FootnoteSettings values are stored here, under names 0 to
     * 2 of attributeNames.
     */
    public ResizableArray<StyleEntry> entries;

    public ResizableArray<ThemeElementHandler> items;

    public PageLayoutElement(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String element = reader.getLocalName();
        // Each attribute is tried first by the reader's full name, then, if that set no field, by
        // the name resolvePrefixedName returns for it.
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not layout attributes and are skipped.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean flag = false;

            String attrName = reader.getName();
            int attrIdx = attributeNames.indexOf(attrName);
            switch (attrIdx)
            {
                case 3:
                    this.backgroundColor = reader.getValue();
                    flag = true;
                    break;
                case 4:
                    this.marginLeft = reader.getValue();
                    flag = true;
                    break;
                case 5:
                    this.marginRight = reader.getValue();
                    flag = true;
                    break;
                case 6:
                    this.protect = XmlValues.toBoolean(reader.getValue());
                    flag = true;
                    break;
                case 7:
                    this.balanceColumns = parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 8:
                    this.writingMode = WritingMode.indexOf(reader.getValue());
                    flag = true;
                    break;
            }

            if (flag)
            {
                continue;
            }

            attrName = resolvePrefixedName(reader);
            attrIdx = attributeNames.indexOf(attrName);
            switch (attrIdx)
            {
                case 3:
                    this.backgroundColor = reader.getValue();
                    continue;
                case 4:
                    this.marginLeft = reader.getValue();
                    continue;
                case 5:
                    this.marginRight = reader.getValue();
                    continue;
                case 6:
                    this.protect = XmlValues.toBoolean(reader.getValue());
                    continue;
                case 7:
                    this.balanceColumns = parseBoolean(reader.getValue());
                    continue;
                case 8:
                    this.writingMode = WritingMode.indexOf(reader.getValue());
                    continue;
            }
        }
        // Moves the reader back from its last attribute to the element, so the empty check and the
        // child loop start from the start tag.
        reader.moveToElement();

        // A self-closing element leaves entries and items empty.
        if (reader.isEmptyElement())
        {
            return;
        }

        // No skip flag is needed here, because every child is taken in by a constructor and none
        // is skipped, so a plain read always moves on.
        while (reader.read())
        {
            if (reader.getNodeType() != 15)
            {
                if (reader.getNodeType() != 1)
                {
                    continue;
                }

                String childName = reader.getLocalName();
                int childIndex = attributeNames.indexOf(childName);
                switch (childIndex)
                {
                    case 0:
                        ImageElement imageElement = new ImageElement(reader);
                        this.entries.appendItem(new StyleEntry("background-image", imageElement));
                        continue;
                    case 1:
                        TextColumns textColumns = new TextColumns(reader);
                        this.entries.appendItem(new StyleEntry("columns", textColumns));
                        continue;
                    case 2:
                        FootnoteSettings footnoteSettings = new FootnoteSettings(reader);
                        this.entries.appendItem(new StyleEntry("notes-configuration", footnoteSettings));
                        continue;
                }

                // Any child not in cases 0 to 2, including an unknown name, is kept as a
                // ThemeElementHandler rather than skipped.
                ThemeElementHandler themeElement = new ThemeElementHandler(reader);
                this.items.appendItem(themeElement);
                continue;
            }

            String name = reader.getLocalName();
            if (StringUtils.equalsNullSafe(name, element))
            {
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (this.backgroundColor != null)
        {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }
        if (this.marginLeft != null)
        {
            writer.writeAttribute("fo:margin-left", this.marginLeft);
        }
        if (this.marginRight != null)
        {
            writer.writeAttribute("fo:margin-right", this.marginRight);
        }
        // protect is always written, as "false" when the attribute was absent.
        writer.writeAttribute("style:protect", this.protect ? "true" : "false");
        if (this.balanceColumns != -1)
        {
            // balanceColumns 1 gives "true", 0 gives "false", and -1 leaves the attribute out.
            writer.writeAttribute("text:dont-balance-text-columns", (this.balanceColumns == 1) ? "true" : "false");
        }
        if (this.writingMode != 0)
        {
            writer.writeAttribute("style:writing-mode", WritingMode.nameOf(this.writingMode));
        }
        ResizableArray.ListEnumerator<StyleEntry> entryEnumerator = this.entries.iterator();
        try
        {
            while (entryEnumerator.hasNext())
            {
                StyleEntry style = entryEnumerator.next();
                switch (attributeNames.indexOf(style.name))
                {
                    case 0:
                        ((ImageElement)style.value).writeContent("style", writer, style.name);
                        continue;
                    case 1:
                        ((TextColumns)style.value).writeContent("style", writer, style.name);
                        continue;
                    case 2:
                        ((FootnoteSettings)style.value).writeContent("text", writer, style.name);
                        continue;
                }
            }
        }
        finally
        {
            Callback.class.isInstance(entryEnumerator);
        }
        ResizableArray.ListEnumerator<ThemeElementHandler> itemEnumerator = this.items.iterator();
        try
        {
            while (itemEnumerator.hasNext())
            {
                ThemeElementHandler item = itemEnumerator.next();
                // Empty prefix and name are passed for every item, so the caller supplies no
                // element name here.
                item.writeContent("", writer, "");
            }
        }
        finally
        {
            Callback.class.isInstance(itemEnumerator);
        }
        writer.writeEndElement(false);
    }

    public PageLayoutElement()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        // -1 marks dont-balance-text-columns as absent, so it is not written unless the attribute
        // was read.
        this.balanceColumns = -1;
        this.writingMode = 0;
        this.entries = new ResizableArray<>();
        this.items = new ResizableArray<>();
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
