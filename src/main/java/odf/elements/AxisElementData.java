/*
 * Reads and writes one axis element of chart XML whose children use the cx prefix. The reader
 * constructor sets hidden to false, builds the handler objects and then parses the current
 * element. Parsing takes the id and hidden attributes, then stores each known child in its own
 * field and skips any other child. writeContent emits these fields back in a fixed order. The
 * handler objects built in initHandlers write into this same instance's fields, and most of their
 * create methods refuse to make a second child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
  CT_AxisElementData complex type.
*/
public class AxisElementData extends ElementBase
{
    public abstract static class AxisFactory extends MemberInfoBase
    {

        /**
        Creates a new axis element.
         @return Return new member instance.
        */
        public abstract AxisElementData create();
    }

    /**
     * Positions matter: indices 0 to 12 name child elements, and 13 and 14 name the id and hidden
     * attributes. Every switch in this class matches on these indices, so inserting or reordering
     * a name shifts all of them. Entries 0 and 1 both feed the single scaling field.
     */
    public static final AttributeNames attrNames = new AttributeNames("catScaling", "valScaling", "title", "units", "majorGridlines", "minorGridlines", "majorTickMarks", "minorTickMarks", "tickLabels", "numFmt", "spPr", "txPr", "extLst", "id", "hidden");

    /**
     * Its create method fills scaling only once and rejects any name other than catScaling or
     * valScaling.
     */
    public ChildEntry.ElementFactory scalingAdder;

    public AxisTitleElement.AxisTitleBuilder titleAdder;

    public AxisUnits.AxisUnitsBuilder unitsAdder;

    public GridlinesElement.GridlinesFactory majorGridlinesAdder;

    public GridlinesElement.GridlinesFactory minorGridlinesAdder;

    /**
     * Its setExtLst method assigns majorTickMarks and replaces any earlier value without a check.
     */
    public TickMarksElement.ExtLstSetter majorTickMarksSetter;

    public TickLabelsElement.BaseElement tickLabelsAdder;

    public NumberFormatCode.NumberFormatCodeFactory numFmtAdder;

    public ShapeProperties2.PropsFactory shapePropsAdder;

    public TextBody2.TextBodyProvider textPropsAdder;

    public ExtensionList3.ExtensionVisitor extLstSetter;

    /**
     Axis scaling, either a catScaling or a valScaling element.
    */
    public ChildEntry scaling;

    /**
     Element name: title
    */
    public AxisTitleElement title;

    /**
     Element name: units
    */
    public AxisUnits units;

    /**
     Element name: majorGridlines
    */
    public GridlinesElement majorGridlines;

    /**
     Element name: minorGridlines
    */
    public GridlinesElement minorGridlines;

    /**
     Element name: majorTickMarks
    */
    public TickMarksElement majorTickMarks;

    /**
     Element name: minorTickMarks
    */
    public TickMarksElement minorTickMarks;

    /**
     Element name: tickLabels
    */
    public TickLabelsElement tickLabels;

    /**
     Element name: numFmt
    */
    public NumberFormatCode numFmt;

    /**
     Element name: spPr
    */
    public ShapeProperties2 shapeProps;

    /**
     Element name: txPr
    */
    public TextBody2 textProps;

    /**
     Element name: extLst
    */
    public ExtensionList3 extLst;

    /** id */
    public long elementId;

    /**
     Attribute name: hidden
    */
    public boolean hidden;

    /**
     Initializes a new instance of the cx_CT_AxisElementData class.
     @param xmlReader Xml reader to read element data.
    */
    public AxisElementData(XmlReader xmlReader)
    {
        // initHandlers runs before parsing, so the handler objects exist once construction
        // returns; readContent then fills fields from the reader's current element.
        hidden = false;
        initHandlers();
        readContent(xmlReader);
    }

    /**
     Reads element data from the specified stream using specified reader.
     @param xmlReader Xml reader to read element data.
    */
    @Override
    public void readContent(XmlReader xmlReader)
    {
        // Kept so the child loop stops only at an end tag with this element's own local name, not
        // at the end tag of a differently named nested child.
        String name = xmlReader.getLocalName();

        while (xmlReader.hasNextAttribute())
        {
            // Namespace declarations carry no axis data and are passed over.
            if ("xmlns".equals(xmlReader.getAttributeName()))
                continue;

            boolean parsed = false;

            // The local name is tried first; if it matches neither id nor hidden, the name built
            // by resolvePrefixedName is tried next, and an attribute matching neither is ignored.
            switch (attrNames.indexOf(xmlReader.getAttributeLocalName()))
            {
                // The parsed value is masked to its low 32 bits as a long, so an unsigned value
                // above the int range stays positive: an int of -1 becomes 4294967295.
                case 13: 
                    /// Attribute: Id
                    elementId = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                    parsed = true;
                    break;

                case 14: 
                    /// Attribute: Hidden
                    hidden = XmlValues.parseBooleanValue(xmlReader.getValue());
                    parsed = true;
                    break;
            }

            if (!parsed)
            {
                switch (attrNames.indexOf(resolvePrefixedName(xmlReader)))
                {
                    case 13: 
                        /// Attribute: id
                        elementId = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                        break;

                    case 14: 
                        /// Attribute: hidden
                        hidden = XmlValues.parseBooleanValue(xmlReader.getValue());
                        break;
                }
            }
        }

        // If the element is empty it has no children, so hidden keeps false unless set by an
        // attribute and every child field stays null.
        xmlReader.finishAttributes();

        if (xmlReader.isEmptyElement())
            return;

        // After a skipped element the reader already stands on the next node.
        boolean skipped = false;
        // The loop runs while hasNextChild moves to another node, or, right after a skip, while
        // input remains, so the node left by skipElement is examined instead of being stepped
        // past.
        while ((skipped && !xmlReader.isEof()) || xmlReader.hasNextChild())
        {
              if (xmlReader.getNodeType() == 15) // end element
              {
                  if (StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))
                    break;
              }

            // Cleared each turn so the next test goes back to hasNextChild unless this turn skips
            // another element.
            skipped = false;

            if (xmlReader.getNodeType() != 1) // not a start element
                continue;

            // Children may come in any order, and a repeated child replaces the earlier value.
            // Because catScaling and valScaling share scaling, the last of them read wins.
            switch (attrNames.indexOf(xmlReader.getLocalName()))
            {
                case 0: 
                {
                    // Category scaling is parsed as a GapWidthElement and stored under its element
                    // name, which writeContent later uses to choose the cast.
                    GapWidthElement it = new GapWidthElement(xmlReader);
                    scaling = new ChildEntry("catScaling", it);
                } break;

                case 1: 
                {
                    AxisScale it = new AxisScale(xmlReader);
                    scaling = new ChildEntry("valScaling", it);
                } break;

                case 2: // title
                    title = new AxisTitleElement(xmlReader);
                break;

                case 3: // units
                    units = new AxisUnits(xmlReader);
                break;

                case 4: // Major Gridlines
                    majorGridlines = new GridlinesElement(xmlReader);
                break;

                case 5: // Minor Gridlines
                    minorGridlines = new GridlinesElement(xmlReader);
                break;

                case 6: // majorTickMarks
                    majorTickMarks = new TickMarksElement(xmlReader);
                break;

                case 7: // minorTickMarks
                    minorTickMarks = new TickMarksElement(xmlReader);
                break;

                case 8: // tickLabels
                    tickLabels = new TickLabelsElement(xmlReader);
                break;

                case 9: // numFmt
                    numFmt = new NumberFormatCode(xmlReader);
                break;

                case 10: // spPr
                    shapeProps = new ShapeProperties2(xmlReader);
                break;

                case 11: // txPr
                    textProps = new TextBody2(xmlReader);
                break;

                case 12: // Extension List
                    extLst = new ExtensionList3(xmlReader);
                break;

                // Unknown children fall here, and so do the names id and hidden (indices 13 and
                // 14) when they appear as elements; each is consumed whole.
                default: 
                    xmlReader.skipElement();
                    skipped = true;
                break;
            }
        };
    }

    /**
     Writes element data to stream using specified xml writer.
     @param prefix Xml prefix.
     @param xmlWriter Xml writer.
     @param name Element name.
    */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String name)
    {
        // The outer tag uses the caller's prefix and name, but every child below is written with
        // cx whatever prefix is passed. The id attribute is written even when it is 0. hidden
        // appears only when true, so its value is always 1.
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing content:

        /// Attribute: Id
        xmlWriter.writeAttribute("id", XmlValues.formatUnsignedInt(elementId));

        /// Attribute: Hidden
        if (hidden != false)
            xmlWriter.writeAttribute("hidden", hidden ? "1" : "0");

        /// Element: axis scaling
        if (scaling != null)
        {
            // The stored entry name picks the writer: catScaling is written inline and valScaling
            // is passed to AxisScale. An entry with any other name writes nothing.
            switch (attrNames.indexOf(scaling.name))
            {
                case 0: /// Element: catScaling
                {
                    // The cast relies on entries named catScaling holding a GapWidthElement, as
                    // both readContent and scalingAdder create them; only the gapWidth attribute
                    // is written.
                    GapWidthElement catScaling = (GapWidthElement)scaling.value;
                    xmlWriter.writeStartElement("cx", scaling.name, null);
                    if (catScaling.gapWidth != null)
                        xmlWriter.writeAttribute("gapWidth", catScaling.gapWidth);
                    xmlWriter.writeEndElement(false);
                } break;

                case 1: /// Element: valScaling
                    ((AxisScale)scaling.value).writeContent("cx", xmlWriter, scaling.name);
                    break;
            }
        }

        /// Element: title
        if (title != null)
            title.writeContent("cx", xmlWriter, "title");

        /// Element: units
        if (units != null)
            units.writeContent("cx", xmlWriter, "units");

        /// Element: Major Gridlines
        if (majorGridlines != null)
            majorGridlines.writeContent("cx", xmlWriter, "majorGridlines");

        /// Element: Minor Gridlines
        if (minorGridlines != null)
            minorGridlines.writeContent("cx", xmlWriter, "minorGridlines");

        /// Element: tickMarks
        if (majorTickMarks != null)
            majorTickMarks.writeContent("cx", xmlWriter, "majorTickMarks");

        /// Element: tickMarks
        if (minorTickMarks != null)
            minorTickMarks.writeContent("cx", xmlWriter, "minorTickMarks");

        /// Element: tickLabels
        if (tickLabels != null)
        {
            // tickLabels is written inline rather than by its own writer, and only its extLst
            // child goes inside the element.
            xmlWriter.writeStartElement("cx", "tickLabels", null);
            if (tickLabels.extLst != null)
                tickLabels.extLst.writeContent("cx", xmlWriter, "extLst");
            xmlWriter.writeEndElement(false);
        }

        /// Element: numFmt
        if (numFmt != null)
            numFmt.writeContent("cx", xmlWriter, "numFmt");

        /// Element: spPr
        if (shapeProps != null)
            shapeProps.writeContent("cx", xmlWriter, "spPr");

        /// Element: txPr
        if (textProps != null)
            textProps.writeContent("cx", xmlWriter, "txPr");

        /// Element: extLst
        if (extLst != null)
            extLst.writeContent("cx", xmlWriter, "extLst");

        // Closes the element opened at the start. Children appear in the fixed order above,
        // whatever order they were read in.
        xmlWriter.writeEndElement(false);
    }

    /**
     Initializes a new instance of the cx_CT_AxisElementData class using default values.
    */
    public AxisElementData()
    {
        // Creates an instance with no reader; setup is left to the base initialize method, and
        // readContent is not called.
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Only hidden gets a default here; id and the child fields are not touched.
        hidden = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {

        // Each handler is an anonymous subclass bound to this instance through
        // AxisElementData.this, so calling it changes this object's fields.
        this.scalingAdder = new ChildEntry.ElementFactory()
        {
            @Override
            public ChildEntry create(String name)
            {
                // Only one scaling may exist. For example, create("valScaling") stores a new
                // AxisScale and returns its entry, and a later create("catScaling") throws because
                // scaling is no longer null, even if that value came from readContent.
                if (AxisElementData.this.scaling != null)
                    throw new com.aspose.slides.exceptions.Exception("AxisScaling already is initialized.");
                ChildEntry entry;
                switch (attrNames.indexOf(name))
                {
                    case 0:
                        entry = new ChildEntry("catScaling", new GapWidthElement());
                        break;

                    case 1:
                        entry = new ChildEntry("valScaling", new AxisScale());
                        break;

                    default:
                        // Any name outside indices 0 and 1 is rejected, including other names in
                        // attrNames such as title.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                AxisElementData.this.scaling = entry;
                return entry;
            }

            @Override
            public String getText()
            {
                // getText returns a fixed identifier string, and each handler below returns its
                // own.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddAxisScalingInternal(System.String)";
            }
        };

        // The title, units and tickLabels handlers override only getText, so none of them assigns
        // a field of this instance.
        this.titleAdder = new AxisTitleElement.AxisTitleBuilder()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddTitleInternal()";
            }
        };

        this.unitsAdder = new AxisUnits.AxisUnitsBuilder()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddUnitsInternal()";
            }
        };

        this.majorGridlinesAdder = new GridlinesElement.GridlinesFactory()
        {
            @Override
            public GridlinesElement create()
            {
                // The first call stores and returns a new empty GridlinesElement. A second call
                // throws, whether the first value came from here or from readContent.
                if (AxisElementData.this.majorGridlines != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <majorGridlines> element can be added.");
                return AxisElementData.this.majorGridlines = new GridlinesElement();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddMajorGridlinesInternal()";
            }
        };

        this.minorGridlinesAdder = new GridlinesElement.GridlinesFactory()
        {
            @Override
            public GridlinesElement create()
            {
                // Same once-only rule for minorGridlines, kept apart from majorGridlines, so both
                // may exist together.
                if (AxisElementData.this.minorGridlines != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <minorGridlines> element can be added.");
                return AxisElementData.this.minorGridlines = new GridlinesElement();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddMinorGridlinesInternal()";
            }
        };

        this.majorTickMarksSetter = new TickMarksElement.ExtLstSetter()
        {
            @Override
            public void setExtLst(TickMarksElement tickMarks)
            {
                // The value is assigned without a null check, so a later call replaces an earlier
                // value, unlike the create handlers.
                AxisElementData.this.majorTickMarks = tickMarks;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.SetMajorTickMarksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickMarksElementData)";
            }
        };

        this.tickLabelsAdder = new TickLabelsElement.BaseElement()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddTickLabelsInternal()";
            }
        };

        this.numFmtAdder = new NumberFormatCode.NumberFormatCodeFactory()
        {
            @Override
            public NumberFormatCode create()
            {
                // The same once-only guard applies: a new NumberFormatCode is stored and returned
                // only while numFmt is null.
                if (AxisElementData.this.numFmt != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <numFmt> element can be added.");
                return AxisElementData.this.numFmt = new NumberFormatCode();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddNumFmtInternal()";
            }
        };

        this.shapePropsAdder = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
                // Throws if spPr was already read or created; otherwise a new ShapeProperties2 is
                // stored and returned.
                if (AxisElementData.this.shapeProps != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                return AxisElementData.this.shapeProps = new ShapeProperties2();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddSpPrInternal()";
            }
        };

        this.textPropsAdder = new TextBody2.TextBodyProvider()
        {
            @Override
            public TextBody2 create()
            {
                // Throws if txPr is already present; otherwise a new TextBody2 is stored and
                // returned.
                if (AxisElementData.this.textProps != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                return AxisElementData.this.textProps = new TextBody2();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddTxPrInternal()";
            }
        };

        this.extLstSetter = new ExtensionList3.ExtensionVisitor()
        {
            @Override
            public void visit(ExtensionList3 data)
            {
                // Replaces any existing extension list, with no once-only check.
                AxisElementData.this.extLst = data;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
}
