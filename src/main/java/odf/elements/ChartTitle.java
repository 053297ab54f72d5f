/*
 * Holds a chart title's six optional children (tx, layout, overlay, spPr, txPr, extLst), fills
 * them from XML and writes them back in that fixed order with the c prefix. readContent stores
 * each recognised child by passing the reader to that child type's constructor and skips anything
 * else; attributes of the title element are not read. initHandlers builds one factory per child
 * that creates the child in place on this instance and refuses a second one, plus a setter that
 * attaches an extension list.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartTitle extends ElementBase
{
    /**
     * Subclasses produce a new ChartTitle; the only member added to MemberInfoBase is create.
     */
    public static abstract class TitleFactory extends MemberInfoBase
    {
        public abstract ChartTitle create();

    }


    /**
     * Indexes 0 to 5 match the case labels in readContent, so the array order and the switch must
     * change together.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(new String[] { "tx", "layout", "overlay", "spPr", "txPr", "extLst" });
    public ArrayConstantReader.Factory txFactory;
    @Override
    public void writeContent(
        String nsPrefix,
        OoxmlRelationshipWriter writer, String name)
    {
        // The title element takes the caller's prefix, but every child is written with c, and a
        // null child is omitted.
        writer.writeStartElement(nsPrefix, name, null);

        if (tx != null)
            tx.writeContent("c", writer, "tx");

        if (layout != null)
            layout.writeContent("c", writer, "layout");

        if (overlay != null)
            overlay.writeContent("c", writer, "overlay");

        if (spPr != null)
            spPr.writeContent("c", writer, "spPr");

        if (txPr != null)
            txPr.writeContent("c", writer, "txPr");

        if (extLst != null)
            extLst.writeContent("c", writer, "extLst");

        writer.writeEndElement(false);
    }
    public ArrayConstantReader tx;
    public ManualLayoutContainer layout;
    public ManualLayoutContainer.LayoutFactory layoutFactory;
    public BoolValue2 overlay;
    public BoolValue2.ValueCreator overlayFactory;
    public ShapeProperties2 spPr;
    public ShapeProperties2.PropsFactory spPrFactory;
    public TextBody2 txPr;
    public TextBody2.TextBodyProvider txPrFactory;
    public ExtensionList extLst;
    public ChainedNode.ParentSetter extLstFactory;

    /**
     * The no-argument path goes through initialize. The reader path calls initHandlers and reads
     * at once, without setDefaults, which is empty here anyway.
     */
    public ChartTitle()
    {
        initialize();
    }

    public ChartTitle(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }
    @Override
    public void setDefaults()
    {
    }
    @Override
    public void readContent(
        XmlReader reader)
    {
        // No attribute loop runs first, so the reader is still on the start element and
        // isEmptyElement reports on it. A self-closed title leaves every field as it was.
        String endElement = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean skipElement = false;

        // after a skipped element the reader already stands on the next node
        while ((skipElement && !reader.isEOF()) || reader.read())
        {
            // node type 15: end element, 1: element
            if (reader.getNodeType() == 15 && StringUtils
                    .equalsNullSafe(reader.getLocalName(), endElement))
            {
                break;
            }
            if (reader.getNodeType() != 1)
            {
                skipElement = false;
                continue;
            }

            // Each known child is built from the reader by its own constructor and replaces any
            // earlier value. An unknown child is skipped whole, and skipElement keeps the next
            // pass from reading past the node that skip left the reader on.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0: //tx
                {
                    {
                            tx = new ArrayConstantReader(reader);
                    }
                    break;
                 }
                case 1: //layout
                {
                    {
                            layout = new ManualLayoutContainer(reader);
                    }
                    break;
                 }
                case 2: //overlay
                {
                    {
                            overlay = new BoolValue2(reader);
                    }
                    break;
                 }
                case 3: //spPr
                {
                    {
                            spPr = new ShapeProperties2(reader);
                    }
                    break;
                 }
                case 4: //txPr
                {
                    {
                            txPr = new TextBody2(reader);
                    }
                    break;
                 }
                case 5: //extLst
                {
                    {
                            extLst = new ExtensionList(reader);
                    }
                    break;
                 }
                default:
                {
                    reader.skip();
                    skipElement = true;
                    continue;
                }
            }
            skipElement = false;
        }
    }
    /**
     * Nothing is allocated here, so every child stays null until it is read or created through its
     * factory.
     */
    @Override
    public void initDefaults()
    {
    }
    @Override
    public void initHandlers()
    {
        // Each factory is an inner object bound to this instance. Its create method assigns the
        // new child to this title's field and returns it, throwing if the field is already set; so
        // once readContent has filled tx, a call to create fails. getText returns a fixed
        // descriptive string.
        txFactory = new ArrayConstantReader.Factory()
        {
            @Override
            public ArrayConstantReader create()
            {
                    if (tx != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                    return tx = new ArrayConstantReader();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxInternal()";

            }
        };

        layoutFactory = new ManualLayoutContainer.LayoutFactory()
        {
            @Override
            public ManualLayoutContainer create()
            {
                    if (layout != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <layout> element can be added.");
                    return layout = new ManualLayoutContainer();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddLayoutInternal()";

            }
        };

        overlayFactory = new BoolValue2.ValueCreator()
        {
            @Override
            public BoolValue2 create()
            {
                    if (overlay != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <overlay> element can be added.");
                    return overlay = new BoolValue2();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddOverlayInternal()";

            }
        };

        spPrFactory = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
                    if (spPr != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                    return spPr = new ShapeProperties2();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddSpPrInternal()";

            }
        };

        txPrFactory = new TextBody2.TextBodyProvider()
        {
            @Override
            public TextBody2 create()
            {
                    if (txPr != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                    return txPr = new TextBody2();
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxPrInternal()";

            }
        };

        // Unlike the factories, this setter has no duplicate check and overwrites extLst. The cast
        // throws ClassCastException when the node passed in is not an ExtensionList.
        extLstFactory = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode parent)
            {
                    extLst = (ExtensionList) parent;
            }
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";

            }
        };

    }

}
