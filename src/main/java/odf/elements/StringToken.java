/*
 * Models a DrawingML text paragraph: optional paragraph properties (pPr), an ordered list of runs,
 * line breaks, fields and math content, and optional end-of-paragraph run properties (endParaRPr).
 * The reading constructor fills these from an XML reader. initHandlers installs factory objects
 * through which other code can add the same parts one at a time, each appending to or setting the
 * fields that writeContent uses. On output pPr comes first, then the children in stored order,
 * then endParaRPr, whatever order they were read in.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class StringToken extends ElementBase
{
    public StringToken(XmlReader ch)
    {
        // Order matters: setDefaults creates the children list that readContent appends to, and
        // initHandlers sets up the factory fields before any content is read.
        this.setDefaults();
        this.initHandlers();
        this.readContent(ch);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String ln)
    {
        // The namespace URI is passed on the start tag only when the writer's strictToTransitional
        // mapping for the DrawingML main namespace is anything other than a; when it maps to a,
        // the tag is written with a null namespace.
        if (!"a".equals(wr.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"))) {wr.writeStartElement(prefix,ln,"http://schemas.openxmlformats.org/drawingml/2006/main");} else{wr.writeStartElement(prefix,ln, (String)null);}
        if (this.paragraphProperties != null) {this.paragraphProperties.writeContent("a", wr, "pPr");}

        ResizableArray.ListEnumerator<StyleEntry> items = this.children.iterator();
        while (items.hasNext())
        {
            StyleEntry item = items.next();
            // Only indexes 1 to 4 appear here because pPr and endParaRPr live in their own fields;
            // a child whose name has any other index is not written.
            switch (StringToken.CHILD_NAMES.indexOf(item.name))
            {
                case 1:
                {
                    ((RegularTextRunElement)item.value).writeContent("a", wr, item.name);
                    break;
                }
                case 2:
                {
                    // A line break is written inline rather than through a writeContent call of
                    // its own: a br tag holding its rPr when present, and nothing else from the
                    // LineBreakElement.
                    LineBreakElement lineBreak = (LineBreakElement)item.value;
                    wr.writeStartElement("a", item.name, (String)null);
                    if (lineBreak.runProperties != null) {lineBreak.runProperties.writeContent("a", wr, "rPr");}
                    wr.writeEndElement(false);
                    break;
                }
                case 3:
                {
                    ((TextField)item.value).writeContent("a", wr, item.name);
                    break;
                }
                case 4:
                {
                    ((MathContentElement)item.value).writeContent("a14", wr, item.name);
                    break;
                }
            }
        }

        // Written last, after every child, which keeps it at the end of the paragraph.
        if (this.endParaRunProperties != null) {this.endParaRunProperties.writeContent("a", wr, "endParaRPr");}
        wr.writeEndElement(false);
    }

    /**
     * Positions 0 and 5 are the single property elements and 1 to 4 the repeatable children; the
     * switches in readContent, writeContent and the run factory all depend on these positions.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("pPr", "r", "br", "fld", "m", "endParaRPr");

    /**
     * Abstract supplier of a StringToken, for code that asks an owner object for its paragraph.
     */
    public static abstract class ParagraphOwner extends MemberInfoBase
    {
        public abstract StringToken getParagraph();

        /** The form of {@link #getParagraph} that some callers use. */
        public final StringToken create() { return getParagraph(); }
    }

    public StringToken()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        this.children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader ch)
    {
        final String elementName = ch.getLocalName();
        if (ch.isEmptyElement()) {return;}
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !ch.isAtEnd()) || ch.hasMore())
        {
            // node type 15: end element
            if (ch.getNodeType() == 15 && StringUtils.equalsNullSafe(ch.getLocalName(), elementName)) {return;}
            skipped = false;
            // node type 1: element
            if (ch.getNodeType() != 1) {continue;}

            int idx = StringToken.CHILD_NAMES.indexOf(ch.getLocalName());
            switch (idx)
            {
                case 0:
                {
                    // A second pPr in the input replaces the first; only the factory in
                    // initHandlers refuses a duplicate.
                    this.paragraphProperties = new ParagraphProps(ch);
                    break;
                }
                case 1:
                {
                    this.children.appendItem(new StyleEntry("r", new RegularTextRunElement(ch)));
                    break;
                }
                case 2:
                {
                    this.children.appendItem(new StyleEntry("br", new LineBreakElement(ch)));
                    break;
                }
                case 3:
                {
                    this.children.appendItem(new StyleEntry("fld", new TextField(ch)));
                    break;
                }
                case 4:
                {
                    this.children.appendItem(new StyleEntry("m", new MathContentElement(ch)));
                    break;
                }
                case 5:
                {
                    // Kept apart from children, so wherever endParaRPr appears in the input it is
                    // still written after the runs.
                    this.endParaRunProperties = new TextCharacterProperties(ch);
                    break;
                }
                default:
                {
                    ch.skipElement(); skipped = true; break;
                }
            }
        }
    }

    @Override
    public void initHandlers()
    {
        this.paragraphPropertiesFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // Refuses a second pPr; otherwise it creates an empty ParagraphProps, stores it on
                // this paragraph and returns it for the caller to fill.
                if (StringToken.this.paragraphProperties != null) {throw new Exception("Only one <pPr> element can be added.");}
                StringToken.this.paragraphProperties = new ParagraphProps();
                return StringToken.this.paragraphProperties;
            }

            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddPPrInternal()";}
        };

        this.textRunFactory = new StyleEntry.StyleFactory()
        {
            @Override
            public StyleEntry create(String name)
            {
                StyleEntry res = null;
                // Builds an empty element for the requested name and appends it to children, so
                // repeated calls add items in call order. For example, create("br") appends a
                // LineBreakElement under the name br; pPr, endParaRPr and unknown names throw.
                switch (StringToken.this.CHILD_NAMES.indexOf(name))
                {
                    case 1: {res = new StyleEntry("r", new RegularTextRunElement()); break;}
                    case 2: {res = new StyleEntry("br", new LineBreakElement()); break;}
                    case 3: {res = new StyleEntry("fld", new TextField()); break;}
                    case 4: {res = new StyleEntry("m", new MathContentElement()); break;}
                    default: {throw new Exception(StringUtils.concatStrings("Wrong element: ", name));}
                }

                StringToken.this.children.appendItem(res);
                return res;
            }

            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddTextRunInternal(System.String)";}
        };

        this.endParaRunPropertiesFactory = new TextCharacterProperties.Creator()
        {
            @Override
            public TextCharacterProperties create()
            {
                if (StringToken.this.endParaRunProperties != null) {throw new Exception("Only one <endParaRPr> element can be added.");}
                StringToken.this.endParaRunProperties = new TextCharacterProperties();
                return StringToken.this.endParaRunProperties;
            }

            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddEndParaRPrInternal()";}
        };

        // Unlike the factory above, this setter replaces any existing endParaRPr without a check,
        // and a null value stops endParaRPr from being written.
        this.endParaRunPropertiesSetter = new TextCharacterProperties.Populator()
        {
            @Override
            public void populate(TextCharacterProperties value) {StringToken.this.endParaRunProperties = value;}
            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.SetEndParaRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";}
        };
    }

    public ParagraphProps paragraphProperties;
    public ResizableArray<StyleEntry> children;
    public TextCharacterProperties endParaRunProperties;
    public ParagraphProps.ParagraphPropsBuilder paragraphPropertiesFactory;
    public StyleEntry.StyleFactory textRunFactory;
    public TextCharacterProperties.Creator endParaRunPropertiesFactory;
    public TextCharacterProperties.Populator endParaRunPropertiesSetter;
}
