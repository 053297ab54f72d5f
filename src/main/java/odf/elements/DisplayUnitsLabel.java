/*
 * Represents a chart display-units label with up to four optional children: a manual layout, text,
 * shape properties and text properties. The reading constructor sets up factories and then walks
 * the child elements, building each known child straight from the reader and skipping the rest.
 * The factories are a separate way to create children: each one creates its child lazily on the
 * first call, keeps it in the matching field, and refuses a second creation. Writing emits the
 * children present under the c prefix in a fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DisplayUnitsLabel extends ElementBase
{         
	public abstract static class DisplayUnitsLabelBase extends MemberInfoBase
	{
	}
	/**
	 * The position of each name is the index used by the reading switch: layout 0, tx 1, spPr 2,
	 * txPr 3.
	 */
	public static final AttributeNames CHILD_ELEMENTS = new AttributeNames(
        "layout",
        "tx",
        "spPr",
        "txPr");

    public ManualLayoutContainer layout;
    public ArrayConstantReader text;
    public ShapeProperties2 shapeProperties;
    public TextBody2 textProperties;

    /**
     * Filled only by initHandlers; they stay null on an instance whose setup does not call it.
     */
    public ManualLayoutContainer.LayoutFactory layoutFactory;
    public ArrayConstantReader.Factory textFactory;
    public ShapeProperties2.PropsFactory shapePropertiesFactory;
    public TextBody2.TextBodyProvider textPropertiesFactory;

    @Override
    public void setDefaults(){}

    @Override
    public void initDefaults(){}

    @Override
    public void initHandlers()
    {
    	// On the first call create stores a new layout in the field and returns it; once the field
    	// is non-null, any later call throws instead of replacing it.
    	layoutFactory = new ManualLayoutContainer.LayoutFactory()
        {
            @Override
            public ManualLayoutContainer create()
            {
            	ManualLayoutContainer layout1 = layout;

                if (layout1 == null) return layout = new ManualLayoutContainer();

                throw new com.aspose.slides.exceptions.Exception("Only one <layout> element can be added.");
            }
            
            // getText returns a fixed descriptive string naming the add operation this factory
            // stands for.
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddLayoutInternal()";
            }
        };
        // Same once-only rule as the layout factory, applied to the tx child.
        textFactory = new ArrayConstantReader.Factory()
        {
            @Override
            public ArrayConstantReader create()
            {
            	ArrayConstantReader text1 = text;

                if (text1 == null) return text = new ArrayConstantReader();

                throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxInternal()";
            }
        };
        // Same once-only rule, applied to the spPr child.
        shapePropertiesFactory = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
            	ShapeProperties2 properties = shapeProperties;

                if (properties == null) return shapeProperties = new ShapeProperties2();

                throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddSpPrInternal()";
            }
        };
        // Same once-only rule, applied to the txPr child.
        textPropertiesFactory = new TextBody2.TextBodyProvider()
        {
            @Override
            public TextBody2 create()
            {
            	TextBody2 properties = textProperties;

                if (properties == null) return textProperties = new TextBody2();

                throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxPrInternal()";
            }
        };
    }

    /**
     * Handlers are created before reading, so the factories are usable on a parsed instance.
     */
    public DisplayUnitsLabel(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }

    public DisplayUnitsLabel()
    {
    	initialize();
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        // A self-closing element leaves all four children null.
        if (reader.isEmptyElement()) return;

        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // After skip the reader is already on the next node, so the flag suppresses read;
            // continuing the outer loop resets it and forces a read past the just-built child's
            // content.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                int index = CHILD_ELEMENTS.indexOf(reader.getLocalName());
                switch (index)
                {
                    case 0:
                        // Reading assigns fields directly and bypasses the factories, so a
                        // repeated child in the input replaces the earlier one rather than
                        // throwing.
                        layout = new ManualLayoutContainer(reader);
                        continue readLoop;
                    case 1:
                        text = new ArrayConstantReader(reader);
                        continue readLoop;
                    case 2:
                        shapeProperties = new ShapeProperties2(reader);
                        continue readLoop;
                    case 3:
                        textProperties = new TextBody2(reader);
                        continue readLoop;
                    default:
                    	// Unknown children are skipped whole, including their subtree.
                    	reader.skip();
                        lastReadSucceeded = true;
                        continue;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        // Children are written in table order whatever their order in the input, and always with
        // the c prefix, whatever prefix the caller passed.
        writer.writeStartElement(prefix, name, null);
        if (layout != null)
            layout.writeContent("c", writer, "layout");
        if (text != null)
            text.writeContent("c", writer, "tx");
        if (shapeProperties != null)
            shapeProperties.writeContent("c", writer, "spPr");
        if (textProperties != null)
            textProperties.writeContent("c", writer, "txPr");
        writer.writeEndElement(false);
    }
}
