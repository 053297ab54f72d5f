/*
 * Reads and writes a series layout properties element whose children use the cx prefix. Each
 * recognised child element is parsed by its own type into a field of its own, except that
 * aggregation and binning share one slot; unknown children are skipped. writeContent emits the
 * fields in the order of CHILD_NAMES, whatever order they were read in, and leaves out any field
 * that is null. The callbacks built by initHandlers describe the setters, and the aggregation
 * callback can also create the aggregation or binning entry on demand. The reader constructor runs
 * initHandlers before readContent. Attributes of the outer element are not read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SeriesLayoutProperties extends ElementBase
{
    /**
     * Each index drives both switches: 0 to 2 are single children, 3 and 4 are the two choices for
     * the aggregation-or-binning slot, and 5 to 8 are the remaining children. The order also
     * matches the write order.
     */
    public static final AttributeNames CHILD_NAMES =
                new AttributeNames(
                        "parentLabelLayout",
                        "regionLabelLayout",
                        "visibility",
                        "aggregation",
                        "binning",
                        "geography",
                        "statistics",
                        "subtotals",
                        "extLst"
                );

    public ValueAttrElement parentLabelLayout;
    public ValueAttributeElement regionLabelLayout;
    public BoxWhiskerOptions visibility;
    /**
     * Holds either an aggregation child or a binning child. The entry's name, "aggregation" (index
     * 3) or "binning" (index 4), tells writeContent which cast to apply.
     */
    public StyleEntry aggregationOrBinning;
    public GeographyElement geography;
    public QuartileMethodElement statistics;
    public LongValueList subtotals;
    public ExtensionList3 extLst;

    public ValueAttrElement.ValueAttrBase parentLabelLayoutCallback;
    public BoxWhiskerOptions.BoxWhiskerFactory visibilityCallback;
    public StyleEntry.StyleFactory aggregationCallback;
    public QuartileMethodElement.QuartileMethodHandler statisticsCallback;
    public LongValueList.Info subtotalsCallback;

    public SeriesLayoutProperties(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        // The outer element takes the caller's prefix w, while every child is written with cx.
        ew.writeStartElement(w, localName, null);
        if (parentLabelLayout != null)
        {
            parentLabelLayout.writeContent("cx", ew, "parentLabelLayout");
        }
        if (regionLabelLayout != null)
        {
            regionLabelLayout.writeContent("cx", ew, "regionLabelLayout");
        }
        if (visibility != null)
        {
            visibility.writeContent("cx", ew, "visibility");
        }
        if (aggregationOrBinning != null)
        {
            // For example, after a binning child has been read, its name maps to 4 and the
            // TextData writes itself. An aggregation entry maps to 3 and is written as an empty
            // cx:aggregation element, with none of its value's content.
            switch (CHILD_NAMES.indexOf(aggregationOrBinning.name))
            {
                case 3 :
                {
                    // The aggregation element has no content of its own
                    EmptyAttrElement2 aggregation = (EmptyAttrElement2) aggregationOrBinning.value;
                    // A null value throws here instead of writing an aggregation element for an
                    // entry that has no value.
                    if (aggregation == null)
                    {
                        throw new NullPointerException();
                    }
                    ew.writeStartElement("cx", aggregationOrBinning.name, null);
                    ew.writeEndElement(false);
                    break;
                }

                case 4 :
                    ((TextData) aggregationOrBinning.value).writeContent("cx", ew, aggregationOrBinning.name);
                    break;

            }
        }
        if (this.geography != null)
        {
            this.geography.writeContent("cx", ew, "geography");
        }
        if (this.statistics != null)
        {
            this.statistics.writeContent("cx", ew, "statistics");
        }
        if (this.subtotals != null)
        {
            this.subtotals.writeContent("cx", ew, "subtotals");
        }
        if (extLst != null)
        {
            extLst.writeContent("cx", ew, "extLst");
        }
        ew.writeEndElement(false);
    }

    public SeriesLayoutProperties()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // There is no attribute pass here, so the reader is still on the element and the empty
        // check applies to it directly.
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            if ((!read) || reader.isEof())
            {
                if (!reader.read())
                {
                    return;
                }
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startLocalName))
            {
                return;
            }
            read = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            final String localName = reader.getLocalName();
            // A recognised child replaces any earlier one of the same kind, so a repeated child
            // keeps only the last one, and aggregation and binning also replace each other. read
            // stays false after a parsed child, so the next iteration reads the following node.
            switch (CHILD_NAMES.indexOf(localName))
            {
                case 0 :
                    parentLabelLayout = new ValueAttrElement(reader);
                    break;

                case 1 :
                    regionLabelLayout = new ValueAttributeElement(reader);
                    break;

                case 2 :
                    visibility = new BoxWhiskerOptions(reader);
                    break;

                case 3 :
                    aggregationOrBinning = new StyleEntry("aggregation", new EmptyAttrElement2(reader));
                    break;

                case 4 :
                    aggregationOrBinning = new StyleEntry("binning", new TextData(reader));
                    break;

                case 5 :
                    geography = new GeographyElement(reader);
                    break;

                case 6 :
                    statistics = new QuartileMethodElement(reader);
                    break;

                case 7 :
                    subtotals = new LongValueList(reader);
                    break;

                case 8 :
                    extLst = new ExtensionList3(reader);
                    break;

                default:
                    // read is set because skip() has already moved the reader to the next node.
                    read = true;
                    reader.skip();
                    break;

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

        // Apart from aggregationCallback, these callbacks only supply a fixed description string
        // through getText.
        parentLabelLayoutCallback = new ValueAttrElement.ValueAttrBase()
        {

            @Override
            public String getText()
            {
                return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData.SetParentLabelLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ParentLabelLayoutElementData)";
            }

        };


        visibilityCallback = new BoxWhiskerOptions.BoxWhiskerFactory()
        {

            @Override
            public String getText()
            {
                return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData.SetVisibilityInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementVisibilitiesElementData)";
            }

        };


        aggregationCallback = new StyleEntry.StyleFactory()
        {

            @Override
            public StyleEntry create(String name)
            {
                // Refuses to build a second entry. For example, create("binning") sets
                // aggregationOrBinning to a binning entry holding a new TextData, and any name
                // other than aggregation or binning throws.
                if (aggregationOrBinning != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("AggregationOrBinning already is initialized.");
                }
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 3 :
                        aggregationOrBinning = new StyleEntry("aggregation", new EmptyAttrElement2());
                        break;

                    case 4 :
                        aggregationOrBinning = new StyleEntry("binning", new TextData());
                        break;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }

                return aggregationOrBinning;
            }

            @Override
            public String getText()
            {
                return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData.AddAggregationOrBinningInternal(System.String)";
            }

        };


        statisticsCallback = new QuartileMethodElement.QuartileMethodHandler()
        {

            @Override
            public String getText()
            {
                return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData.SetStatisticsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StatisticsElementData)";
            }

        };


        subtotalsCallback = new LongValueList.Info()
        {

            @Override
            public String getText()
            {
                return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData.SetSubtotalsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SubtotalsElementData)";
            }

        };


    }

    /**
     * An empty abstract base for handlers of this element; it adds nothing to MemberInfoBase.
     */
    public abstract static class Handler extends MemberInfoBase
    {
    }
}
