/*
 * Reads and writes a pattern fill. The prst attribute becomes the numeric patternType through
 * PatternTypes.PATTERN_NAMES, and the fgClr and bgClr children become ColorChoice4 values.
 * writeContent turns patternType back into a name and emits the two colours under the a prefix.
 * initHandlers adds two factories, each of which creates its colour at most once.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PatternFill2
        extends ElementBase
{


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String qname)
    {
        // If the writer already maps the a prefix to the DrawingML main namespace, the start
        // element passes no namespace; otherwise the namespace is passed explicitly with the
        // element.
        boolean optimizeNs = "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"));

        writer.writeStartElement(prefix, qname, optimizeNs ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
        // patternType 0 means no prst. Any other value v is written as names[v - baseIndex]; for
        // example, v 3 with baseIndex 1 reads names[2].
        if (patternType != 0)
        {
            NameTable2 patternNames = PatternTypes.PATTERN_NAMES;
            writer.writeAttribute("prst", patternNames.names[patternType - patternNames.baseIndex]);
        }
        if (this.foregroundColor != null)
            this.foregroundColor.writeContent("a", writer, "fgClr");
        if (this.backgroundColor != null)
            this.backgroundColor.writeContent("a", writer, "bgClr");
        writer.writeEndElement(false);
    }

    public PatternFill2(XmlReader reader)
    {
        // patternType is set directly here rather than through setDefaults, and the handlers are
        // built before reading.
        patternType = 0;
        initHandlers();
        this.readContent(reader);
    }

    /**
     * Indices 0 and 1 are child element names, and index 2 is the attribute name.
     */
    public static final AttributeNames patternAttrs = new AttributeNames("fgClr", "bgClr", "prst");

    @Override
    public void readContent(XmlReader reader)
    {
        String startElementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean cancelFallback = false;
            switch (patternAttrs.indexOf(reader.getName()))
            {
                case 2:
                    String prstName = reader.getValue();
                    // Stores the name's index in the pattern table, narrowed to a byte, which
                    // writeContent maps back through the same table.
                    patternType = (byte) PatternTypes.PATTERN_NAMES.indexOf(prstName);
                    cancelFallback = true;
                    break;
                default:
                    break;
            }
            if (cancelFallback)
                continue;
            // Retried under the name resolvePrefixedName gives when the name as written did not
            // match.
            switch (patternAttrs.indexOf(this.resolvePrefixedName(reader)))
            {
                case 2:
                    String prstName = reader.getValue();
                    patternType = (byte) PatternTypes.PATTERN_NAMES.indexOf(prstName);
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // Set after reader.skip(), which already leaves the reader on the next node, so the loop
        // test keeps that node.
        boolean fallback = false;
        // stop at the closing tag (node type 15) of the start element
        while ((fallback && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startElementName)))
        {
            fallback = false;
            // only element nodes (type 1) are parsed
            if (reader.getNodeType() != 1)
                continue;

            switch (patternAttrs.indexOf(reader.getLocalName()))
            {
                case 0:
                    // A repeated fgClr or bgClr child replaces the earlier one while reading; only
                    // the factories below refuse a second colour.
                    this.foregroundColor = new ColorChoice4(reader);
                    break;
                case 1:
                    this.backgroundColor = new ColorChoice4(reader);
                    break;
                default:
                    reader.skip();
                    fallback = true;
                    break;
            }
        }
    }

    public byte patternType;
    public ColorChoice4 foregroundColor;
    public ColorChoice4 backgroundColor;

    public PatternFill2()
    {
        this.initialize();
    }

    
    @Override
    public void setDefaults()
    {
        patternType = 0;
    }

    
    @Override
    public void initDefaults()
    {
    }

    public ColorChoice4.Base foregroundFactory;
    public ColorChoice4.Base backgroundFactory;

    
    @Override
    public void initHandlers()
    {
        // Creates the foreground colour on demand and stores it in foregroundColor. A second call
        // while one exists throws instead of replacing it.
        this.foregroundFactory = new ColorChoice4.Base()
        {
            @Override
            public ColorChoice4 createColor()
            {
                if (foregroundColor != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <fgClr> element can be added.");
                else
                    return foregroundColor = new ColorChoice4();
            }

            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddFgClrInternal()";
            }
        };
        // Same rule for the background colour, which is stored in backgroundColor.
        this.backgroundFactory = new ColorChoice4.Base()
        {
            @Override
            public ColorChoice4 createColor()
            {
                if (backgroundColor != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <bgClr> element can be added.");
                else
                    return backgroundColor = new ColorChoice4();
            }

            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddBgClrInternal()";
            }
        };
    }
}
