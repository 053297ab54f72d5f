/*
 * Holds six optional children (layout, tx, numFmt, spPr, txPr, extLst) in one field each, read in
 * any order. They are written back in a fixed order with the prefix "c". initHandlers builds
 * handler objects that set or create these same fields on this instance. readContent assigns the
 * fields directly and does not go through those handlers.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TrendlineLabelElement extends ElementBase
{
    /**
     * Each name's position is its case number in readContent, e.g. "spPr" is 3 and is read into
     * shapeProperties.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("layout", "tx", "numFmt", "spPr", "txPr", "extLst");

    public ManualLayoutContainer layout;
    public ArrayConstantReader text;
    public NumberFormat3 numFormat;
    public ShapeProperties2 shapeProperties;
    public TextBody2 textProperties;
    public ExtensionList extensionList;

    /**
     * Built by initHandlers; each one writes into the matching field of this instance, not into a
     * copy.
     */
    public ManualLayoutContainer.LayoutSetter layoutSetter;
    public ArrayConstantReader.Factory textFactory;
    public NumberFormat3.FormatCodeVisitor numFormatSetter;
    public ShapeProperties2.PropsVisitor shapePropertiesSetter;
    public TextBody2.TextBodyProvider textPropertiesFactory;
    public ChainedNode.ParentSetter extensionListSetter;

    /**
     * initHandlers runs before reading so that the handler fields are set. setDefaults is not
     * called here; it is empty anyway.
     */
    public TrendlineLabelElement(XmlReader reader)
    {
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Children are written in the order layout, tx, numFmt, spPr, txPr, extLst no matter how
        // they were read; null fields are left out.
        writer.writeStartElement(prefix, localName, null);
        if (this.layout != null)
            this.layout.writeContent("c", writer, "layout");
        if (this.text != null)
            this.text.writeContent("c", writer, "tx");
        if (this.numFormat != null)
            this.numFormat.writeContent("c", writer, "numFmt");
        if (this.shapeProperties != null)
            this.shapeProperties.writeContent("c", writer, "spPr");
        if (this.textProperties != null)
            this.textProperties.writeContent("c", writer, "txPr");
        if (this.extensionList != null)
            this.extensionList.writeContent("c", writer, "extLst");
        writer.writeEndElement(false);
    }

    public TrendlineLabelElement()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String element = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }

        // after skip() the reader already stands on the next node, so no read is needed then
        boolean flag = false;
        while ((flag && !reader.isEOF()) || reader.read())
        {
            flag = false;
            if (reader.getNodeType() != 15)
            {
                if (reader.getNodeType() != 1)
                {
                    continue;
                }

                String name = reader.getLocalName();
                int childElementIndex = CHILD_NAMES.indexOf(name);

                switch (childElementIndex)
                {
                    case 0:
                        // A repeated child replaces the earlier one here. Only the tx and txPr
                        // factories refuse a second element.
                        this.layout = new ManualLayoutContainer(reader);
                        continue;
                    case 1:
                        this.text = new ArrayConstantReader(reader);
                        continue;
                    case 2:
                        this.numFormat = new NumberFormat3(reader);
                        continue;
                    case 3:
                        this.shapeProperties = new ShapeProperties2(reader);
                        continue;
                    case 4:
                        this.textProperties = new TextBody2(reader);
                        continue;
                    case 5:
                        this.extensionList = new ExtensionList(reader);
                        continue;
                    default:
                        // An unknown child is skipped with all its descendants, and flag stops the
                        // loop condition from reading past the node that skip left the reader on.
                        reader.skip();
                        flag = true;
                        continue;
                }
            }

            String endName = reader.getLocalName();
            // End tags of other names are passed over; only this element's end tag returns,
            // leaving the reader on it.
            if (StringUtils.equalsNullSafe(endName, element))
            {
                return;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each handler's getText returns a fixed string and does not depend on the state of this
        // instance.
        this.layoutSetter = new ManualLayoutContainer.LayoutSetter()
        {
            @Override
            public void set(ManualLayoutContainer layout)
            {
                TrendlineLabelElement.this.layout = layout;
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
            }
        };
        this.textFactory = new ArrayConstantReader.Factory()
        {
            @Override
            public ArrayConstantReader create()
            {
                // Creates at most one tx: if text is already set it throws; otherwise it stores a
                // new empty ArrayConstantReader and returns it.
                if (TrendlineLabelElement.this.text != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                return TrendlineLabelElement.this.text = new ArrayConstantReader();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxInternal()";
            }
        };
        this.numFormatSetter = new NumberFormat3.FormatCodeVisitor()
        {
            @Override
            public void visit(NumberFormat3 numFormat)
            {
                TrendlineLabelElement.this.numFormat = numFormat;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumFmtElementData)";
            }
        };
        this.shapePropertiesSetter = new ShapeProperties2.PropsVisitor()
        {
            @Override
            public void apply(ShapeProperties2 shapeProperties)
            {
                TrendlineLabelElement.this.shapeProperties = shapeProperties;
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }
        };
        this.textPropertiesFactory = new TextBody2.TextBodyProvider()
        {
            @Override
            public TextBody2 create()
            {
                // Same rule as the tx factory: a second call throws instead of replacing
                // textProperties.
                if (TrendlineLabelElement.this.textProperties != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                return TrendlineLabelElement.this.textProperties = new TextBody2();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxPrInternal()";
            }
        };
        this.extensionListSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode chainedNode)
            {
                // The cast fails with ClassCastException for any ChainedNode that is not an
                // ExtensionList.
                TrendlineLabelElement.this.extensionList = (ExtensionList)chainedNode;
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public static abstract class ParserBase extends MemberInfoBase
    {
    }
}
