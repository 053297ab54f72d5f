package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Holds one style element: its style:* attributes, its property child elements in the order read,
 * and its map children. Reading, writing and the factory all switch on positions in propertyNames,
 * so all three must stay in step with that table.
 */
public class StyleElement2 extends ElementBase
{
    /**
     * Order matters here. Indices 0 to 10 are the property child elements, 11 is "map", and 12 to
     * 22 are the attributes. The case numbers in readContent, writeContent and the factory refer
     * to these positions, so inserting or reordering an entry shifts every one of them.
     */
    public static final AttributeNames propertyNames = (new AttributeNames(new String[]{
        "chart-properties", "graphic-properties",
        "table-cell-properties", "paragraph-properties",
        "text-properties", "section-properties",
        "ruby-properties", "table-properties",
        "table-column-properties", "table-row-properties",
        "drawing-page-properties", "map",
        "style:name", "style:display-name",
        "style:parent-style-name", "style:next-style-name",
        "style:list-style-name", "style:master-page-name",
        "style:auto-update", "style:data-style-name",
        "style:class", "style:default-outline-level",
        "style:family" }));

    public String name;
    public String displayName;
    public String parentStyleName;
    public String nextStyleName;
    public String listStyleName;
    public String masterPageName;
    public boolean autoUpdate;
    public String dataStyleName;
    public String styleClass;
    /**
     * Held as an unsigned 32-bit value. 0xffffffffL, set by setDefaults, marks the attribute as
     * unset, and an unset value is not written.
     */
    public long defaultOutlineLevel;
    /**
     * Holds the value DrawingKinds2.kindOf returns. writeContent subtracts familyNames.baseIndex
     * from it to find the family name.
     */
    public int family;
    public ResizableArray<StyleEntry> properties;
    public ResizableArray<TableCellCondition> mapElements;
    public StyleEntry.StyleFactory propertiesFactory;

    public StyleElement2(XmlReader reader)
    {
        // setDefaults must run before readContent, because it creates the lists readContent
        // appends to and seeds the values that absent attributes leave in place.
        setDefaults();
        initHandlers();
        readContent(reader); 
    }

    public StyleElement2()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before the attribute walk so that this element's own closing node can be
        // recognised by name.
        String name = reader.getName();
        
        while (reader.moveNextAttribute())
        {
            // Namespace declarations carry no style data.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean handled = false;

            // Only positions 12 to 22 have cases, so a child-element name used as an attribute
            // name is ignored.
            switch (propertyNames.indexOf(reader.getAttributeLocalName()))
            {
            case 12:
                this.name = reader.getValue();
                handled = true;
                break;
            case 13:
                this.displayName = reader.getValue();
                handled = true;
                break;
            case 14:
                this.parentStyleName = reader.getValue();
                handled = true;
                break;
            case 15:
                this.nextStyleName = reader.getValue();
                handled = true;
                break;
            case 16:
                this.listStyleName = reader.getValue();
                handled = true;
                break;
            case 17:
                this.masterPageName = reader.getValue();
                handled = true;
                break;
            case 18:
                this.autoUpdate = XmlValues.parseBool(reader.getValue());
                handled = true;
                break;
            case 19:
                this.dataStyleName = reader.getValue();
                handled = true;
                break;
            case 20:
                this.styleClass = reader.getValue();
                handled = true;
                break;
            case 21:
                // The mask keeps the low 32 bits as an unsigned number. For example, an int result
                // of -1 becomes 4294967295, which equals the unset marker and is therefore dropped
                // on write.
                this.defaultOutlineLevel = XmlValues.parseUnsignedInt(
                        reader.getValue()) & 0xffffffffL;
                handled = true; 
                break;
            case 22:
                this.family = DrawingKinds2.kindOf(reader.getValue());
                handled = true;
                break;
            }

            // The table stores the attributes with their "style:" prefix, so an attribute not
            // matched by its local name is looked up again under the name resolvePrefixedName
            // gives.
            if (!handled)
            {
                switch (propertyNames.indexOf(resolvePrefixedName(reader)))
                {
                case 12:
                    this.name = reader.getValue();
                    break;
                case 13:
                    this.displayName = reader.getValue();
                    break;
                case 14:
                    this.parentStyleName = reader.getValue();
                    break;
                case 15:
                    this.nextStyleName = reader.getValue();
                    break;
                case 16:
                    this.listStyleName = reader.getValue();
                    break;
                case 17:
                    this.masterPageName = reader.getValue();
                    break;
                case 18:
                    this.autoUpdate = XmlValues.parseBool(reader.getValue());
                    break;
                case 19:
                    this.dataStyleName = reader.getValue();
                    break;
                case 20:
                    this.styleClass = reader.getValue();
                    break;
                case 21:
                    this.defaultOutlineLevel = XmlValues.parseUnsignedInt(
                            reader.getValue()) & 0xffffffffL; break;
                case 22:
                    this.family = DrawingKinds2.kindOf(reader.getValue());
                    break;
                }
            }
        }

        reader.moveToContent();

        // An empty element has no children, so only its attributes apply.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipFlag = false;

        // Runs until hasNext() reports nothing more or node type 15 with this element's name
        // appears. While skipFlag is set and the content has not ended, the current node is
        // examined without calling hasNext() first.
        for ( ; ; )
        {
            if (!skipFlag || reader.isContentEnd())
            {
                if (!reader.hasNext())
                    break;
            }
            if (reader.getNodeType() == 15 
                    && StringUtils.equalsNullSafe(reader.getName(), name))
                break;
            if (reader.getNodeType() == 1)
            {
                // A recognised child is read by its own constructor, and the next iteration calls
                // hasNext() again.
                skipFlag = false;

                switch (propertyNames.indexOf(reader.getName()))
                {
                case 0:
                    SeriesOptions members = new SeriesOptions(reader);
                    properties.appendItem(new StyleEntry("chart-properties",
                            members));
                    break;
                case 1:
                    GraphicProperties members2 = new GraphicProperties(reader);
                    properties.appendItem(new StyleEntry("graphic-properties",
                            members2));
                    break;
                case 2:
                    CellStyle cellStyle = new CellStyle(reader);
                    properties.appendItem(new StyleEntry("table-cell-properties",
                            cellStyle));
                    break;
                case 3:
                    ParagraphProperties paragraphProperties = new ParagraphProperties(
                            reader);
                    properties.appendItem(new StyleEntry("paragraph-properties",
                            paragraphProperties));
                    break;
                case 4:
                    TextProperties2 textProperties = new TextProperties2(reader);
                    properties.appendItem(new StyleEntry("text-properties",
                            textProperties));
                    break;
                case 5:
                    PageLayoutElement sectionProperties = new PageLayoutElement(
                            reader);
                    properties.appendItem(new StyleEntry("section-properties",
                            sectionProperties));
                    break;
                case 6:
                    RubyProperties rubyProperties = new RubyProperties(reader);
                    properties.appendItem(new StyleEntry("ruby-properties",
                            rubyProperties));
                    break;
                case 7:
                    TableProperties3 tableProperties = new TableProperties3(reader);
                    properties.appendItem(new StyleEntry("table-properties",
                            tableProperties));
                    break;
                case 8:
                    TableColumnStyle tableColumnStyle = new TableColumnStyle(reader);
                    properties.appendItem(new StyleEntry("table-column-properties",
                            tableColumnStyle));
                    break;
                case 9:
                    TableRowStyleElement tableRowStyleElement = new TableRowStyleElement(
                        reader);
                    properties.appendItem(new StyleEntry("table-row-properties",
                            tableRowStyleElement));
                    break;
                case 10:
                    DrawPageProps drawPageProps = new DrawPageProps(reader);
                    properties.appendItem(new StyleEntry("drawing-page-properties",
                            drawPageProps));
                    break;
                // "map" children go to mapElements, not to properties, and are written after all
                // property entries, whatever their order in the input.
                case 11:
                    TableCellCondition tableCellCondition = new TableCellCondition(
                            reader);
                    mapElements.appendItem(tableCellCondition);
                    break;
                // Unknown children are skipped. skipFlag stops the next iteration from calling
                // hasNext() before looking at the node skip() left.
                default:
                    reader.skip();
                    skipFlag = true;
                    break;
                }

                continue;
            }

            skipFlag = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, 
            String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("style:name", this.name);

        if (this.displayName != null)
            writer.writeAttribute("style:display-name", this.displayName);

        if (this.parentStyleName != null)
            writer.writeAttribute("style:parent-style-name",
                    this.parentStyleName);

        if (this.nextStyleName != null)
            writer.writeAttribute("style:next-style-name",
                    this.nextStyleName);

        if (this.listStyleName != null)
            writer.writeAttribute("style:list-style-name",
                    this.listStyleName);

        if (this.masterPageName != null)
            writer.writeAttribute("style:master-page-name",
                    this.masterPageName);

        // Only true is written, so false and an absent attribute produce the same output.
        if (this.autoUpdate)
            writer.writeAttribute("style:auto-update",
                    (this.autoUpdate) ? "true" : "false");

        if (this.dataStyleName != null)
            writer.writeAttribute("style:data-style-name",
                    this.dataStyleName);

        if (this.styleClass != null)
            writer.writeAttribute("style:class",
                    this.styleClass);

        // Compares against the unset marker described at defaultOutlineLevel.
        if ((this.defaultOutlineLevel & 0xffffffffL) != 0xffffffffL)
            writer.writeAttribute("style:default-outline-level",
                    XmlValues.formatUnsigned(this.defaultOutlineLevel));

        // family must lie between baseIndex and baseIndex plus names.length minus 1. Any other
        // value makes the names lookup throw ArrayIndexOutOfBoundsException.
        int kindIndex = this.family - DrawingKinds2.KINDS.baseIndex;

        writer.writeAttribute("style:family",
                DrawingKinds2.KINDS.names[kindIndex]);

        ResizableArray.ListEnumerator<StyleEntry> enumerator =
                this.properties.iterator();

        try
        {
            while (enumerator.hasNext())
            {
                StyleEntry property = enumerator.next();

                // Each cast must match the type that readContent or the factory stored under that
                // name. An entry whose name is not at position 0 to 10 is left out of the output.
                switch (propertyNames.indexOf(property.name))
                {
                case 0:
                    ((SeriesOptions)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 1:
                    ((GraphicProperties)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 2:
                    ((CellStyle)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 3:
                    ((ParagraphProperties)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 4:
                    ((TextProperties2)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 5:
                    ((PageLayoutElement)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 6:
                    ((RubyProperties)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 7:
                    ((TableProperties3)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 8:
                    ((TableColumnStyle)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 9:
                    ((TableRowStyleElement)property.value).writeContent("style",
                            writer, property.name);
                    break;
                case 10:
                    ((DrawPageProps)property.value).writeContent("style",
                            writer, property.name);
                    break;
                }
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        ResizableArray.ListEnumerator<TableCellCondition> enumerator2 =
                this.mapElements.iterator();

        try
        {
            while (enumerator2.hasNext())
                enumerator2.next().writeContent("style", 
                        writer, "map");
        }
        finally
        {
            Callback.class.isInstance(enumerator2);
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults() 
    {
        this.autoUpdate = false;
        this.defaultOutlineLevel = 0xffffffffL;
        this.family = 0;
        this.properties = new ResizableArray<>();
        this.mapElements = new ResizableArray<>();
    }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() 
    {
        // create() builds an empty property object for a name, appends it to properties and
        // returns it. "map" and any name outside positions 0 to 10 throw instead of adding an
        // entry.
        this.propertiesFactory = new StyleEntry.StyleFactory()
        {
            @Override
            public StyleEntry create(String name)
            {
                StyleElement2 instance = StyleElement2.this;

                if (instance == null)
                    throw new NullPointerException();

                StyleEntry ret = null;

                // Must keep the same name-to-type pairing as readContent and writeContent.
                switch (propertyNames.indexOf(name))
                {
                case 0:
                    ret = new StyleEntry("chart-properties",
                            new SeriesOptions());
                    break;
                case 1:
                    ret = new StyleEntry("graphic-properties",
                            new GraphicProperties());
                    break;
                case 2:
                    ret = new StyleEntry("table-cell-properties",
                            new CellStyle());
                    break;
                case 3:
                    ret = new StyleEntry("paragraph-properties",
                            new ParagraphProperties());
                    break;
                case 4:
                    ret = new StyleEntry("text-properties",
                            new TextProperties2());
                    break;
                case 5:
                    ret = new StyleEntry("section-properties",
                            new PageLayoutElement());
                    break;
                case 6:
                    ret = new StyleEntry("ruby-properties",
                            new RubyProperties());
                    break;
                case 7:
                    ret = new StyleEntry("table-properties",
                            new TableProperties3());
                    break;
                case 8:
                    ret = new StyleEntry("table-column-properties",
                            new TableColumnStyle());
                    break;
                case 9:
                    ret = new StyleEntry("table-row-properties",
                            new TableRowStyleElement());
                    break;
                case 10:
                    ret = new StyleEntry("drawing-page-properties",
                            new DrawPageProps());
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(
                        StringUtils.concatStrings(
                            "Wrong element: ", 
                            name));
                }

                instance.properties.appendItem(ret); 
                return ret;
            }

            @Override
            public String getText()
            {
                return ("Aspose.Slides.PptxSerialization.PartParser."
                + "XmlParser.odfstyle_CT_StyleElementData." 
                + "AddStylePropertiesInternal(System.String)");
            }
        };
    }

    public final StyleEntry[] getProperties()
    {
        return this.properties.toArray(new StyleEntry[0]);
    }
}
