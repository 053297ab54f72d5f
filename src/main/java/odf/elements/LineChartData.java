/*
 * Reads a line chart XML element's child elements into typed fields and writes them back in a
 * fixed order. The reader constructor fills the two lists, installs the factory objects and then
 * parses the element. The factory objects let other code add single children one at a time, and
 * each one rejects a second copy. readContent assigns fields directly and bypasses those checks.
 * The series and axis id lists are the only repeatable children. The inherited accessors with
 * generic names map one-to-one onto these fields.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LineChartData extends AnimationNode3
{
    /**
     * The position of each name is the case number used in readContent, so reordering this list
     * changes which field a child element fills. writeContent emits children in this same order.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("grouping", "varyColors", "ser", "dLbls", "dropLines", "hiLowLines", "upDownBars", "marker", "smooth", "axId", "extLst");

    public GroupingElement grouping;

    public BoolValue2 varyColors;

    /**
     * Holds one entry per <ser> child, in document order, and is also what getChildren returns.
     */
    public ResizableArray<LineSerData> series;

    public DataLabels dataLabels;

    public ChartLinesElement dropLines;

    public ChartLinesElement hiLowLines;

    public UpDownBars upDownBars;

    public BoolValue2 marker;

    public BoolValue2 smooth;

    /**
     * writeContent reads entries 0 and 1 without a size check, so this list must hold at least two
     * ids before writing.
     */
    public ResizableArray<IntValueElement3> axIds;

    public ExtensionList extLst;

    /**
     * The factory and setter fields below are built in initHandlers and returned by the builder
     * accessors at the end of the class.
     */
    public BoolValue2.ValueCreator varyColorsFactory;

    public SheetBase.SheetBaseFactory serFactory;

    public DataLabels.DataLabelsBuilder dataLabelsFactory;

    public ChartLinesElement.ChartLinesFactory dropLinesFactory;

    public ChartLinesElement.ChartLinesFactory hiLowLinesFactory;

    public UpDownBars.ElementFactory upDownBarsFactory;

    public ChainedNode.ParentSetter extLstSetter;

    /**
     * setDefaults must run before readContent because readContent appends into the series and
     * axIds lists it creates.
     */
    public LineChartData(XmlReader xmlReader)
    {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    /**
     * Construction through initialize(), which is defined elsewhere, not through the reader path.
     */
    public LineChartData()
    {
        initialize();
    }


    @Override
    public SheetBase[] getChildren()
    {
        // Copies the series list into a new array, so changes to the returned array do not affect
        // the list.
        return series.toArray(new LineSerData[0]);
    }


    @Override
    public UpDownBars getBrush()
    {
        return upDownBars;
    }


    @Override
    public IntValueElement3 getTargetElement()
    {
        // Returns the second axis id, which writeContent emits as the second <axId>.
        return axIds.getAt(1);
    }


    @Override
    public DataLabels getMotion()
    {
        return dataLabels;
    }


    @Override
    public ChartLinesElement getCoordinate()
    {
        return dropLines;
    }


    @Override
    public BoolValue2 getNodeSequence()
    {
        return varyColors;
    }


    @Override
    public ChainedNode getChainedNode()
    {
        return extLst;
    }


    @Override
    public ChartLinesElement getCoordinateAt()
    {
        return hiLowLines;
    }


    @Override
    public IntValueElement3 getTarget()
    {
        // Returns the first axis id, which writeContent emits as the first <axId>.
        return axIds.getAt(0);
    }


    @Override
    public BoolValue2 getNodeAlt2()
    {
        return smooth;
    }


    @Override
    public void setDefaults()
    {
        // Only the two lists are created here, and every single-valued child stays null until it
        // is parsed or added.
        series = new ResizableArray<LineSerData>();

        axIds = new ResizableArray<IntValueElement3>();
    }


    @Override
    public void initDefaults()
    {
        grouping = new GroupingElement();
        // The same helper is called twice on axIds, matching the two entries that writeContent
        // reads.
        SlidesCalculations.addDefaultHandler(axIds);
        SlidesCalculations.addDefaultHandler(axIds);
    }


    @Override
    public void initHandlers()
    {
        varyColorsFactory = new BoolValue2.ValueCreator()
        {
            @Override
            public BoolValue2 create()
            {
                LineChartData lineChartData = LineChartData.this;
                // A second call throws instead of replacing, so the first varyColors object
                // created stays the one in use.
                if (lineChartData.varyColors != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
                }

                return lineChartData.varyColors = new BoolValue2();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddVaryColorsInternal()";
            }

        };

        serFactory = new SheetBase.SheetBaseFactory()
        {
            @Override
            public SheetBase create()
            {
                LineChartData lineChartData = LineChartData.this;
                LineSerData lineSerData = new LineSerData();
                // Unlike the single-valued factories, this one never throws: each call appends a
                // new series at the end.
                lineChartData.series.appendItem(lineSerData);
                return lineSerData;
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddSerInternal()";
            }

        };

        dataLabelsFactory = new DataLabels.DataLabelsBuilder()
        {
            @Override
            public DataLabels create()
            {
                LineChartData lineChartData = LineChartData.this;
                if (lineChartData.dataLabels != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                }

                return lineChartData.dataLabels = new DataLabels();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddDLblsInternal()";
            }

        };

        dropLinesFactory = new ChartLinesElement.ChartLinesFactory()
        {
            @Override
            public ChartLinesElement create()
            {
                LineChartData lineChartData = LineChartData.this;
                if (lineChartData.dropLines != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dropLines> element can be added.");
                }

                return lineChartData.dropLines = new ChartLinesElement();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddDropLinesInternal()";
            }

        };

        hiLowLinesFactory = new ChartLinesElement.ChartLinesFactory()
        {
            @Override
            public ChartLinesElement create()
            {
                LineChartData lineChartData = LineChartData.this;
                if (lineChartData.hiLowLines != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <hiLowLines> element can be added.");
                }

                return lineChartData.hiLowLines = new ChartLinesElement();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddHiLowLinesInternal()";
            }

        };

        upDownBarsFactory = new UpDownBars.ElementFactory()
        {
            @Override
            public UpDownBars create()
            {
                LineChartData lineChartData = LineChartData.this;
                if (lineChartData.upDownBars != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <upDownBars> element can be added.");
                }

                return lineChartData.upDownBars = new UpDownBars();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddUpDownBarsInternal()";
            }

        };

        extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode chainedNode)
            {
                LineChartData lineChartData = LineChartData.this;
                // A plain cast: a node of another type throws ClassCastException, and null clears
                // extLst.
                lineChartData.extLst = (ExtensionList) (chainedNode);
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

        };
    }


    @Override
    public void readContent(XmlReader xmlReader)
    {
        // The start element's name is kept so the loop can stop at the end element with the same
        // name.
        String string = xmlReader.getElementName();
        // A self-closed element has no children, and leaves every field at its default.
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // Reads child elements until the matching end element (node type 15); node type 1 is a start element.
        boolean flag = false;
        while ((flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.nodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getElementName(), string)))
        {
            flag = false;
            if (xmlReader.nodeType() != 1)
            {
                continue;
            }

            // A child whose index is not 0 to 10 falls to the default branch and is skipped.
            switch (ELEMENT_NAMES.indexOf(xmlReader.getElementName()))
            {
                case 0:
                    // A repeated single-valued child here replaces the earlier one, with no error.
                    grouping = new GroupingElement(xmlReader);
                    break;
                case 1:
                    varyColors = new BoolValue2(xmlReader);
                    break;
                case 2:
                    // For example, three <ser> children give series entries 0, 1 and 2 in document
                    // order.
                    series.appendItem(new LineSerData(xmlReader));
                    break;
                case 3:
                    dataLabels = new DataLabels(xmlReader);
                    break;
                case 4:
                    dropLines = new ChartLinesElement(xmlReader);
                    break;
                case 5:
                    hiLowLines = new ChartLinesElement(xmlReader);
                    break;
                case 6:
                    upDownBars = new UpDownBars(xmlReader);
                    break;
                case 7:
                    marker = new BoolValue2(xmlReader);
                    break;
                case 8:
                    smooth = new BoolValue2(xmlReader);
                    break;
                case 9:
                    axIds.appendItem(new IntValueElement3(xmlReader));
                    break;
                case 10:
                    extLst = new ExtensionList(xmlReader);
                    break;
                default:
                    xmlReader.skipElement();
                    // skipElement has already moved the reader past the skipped element, so the
                    // flag makes the next loop test skip read() unless the reader is at end of
                    // file, and the node it landed on is examined.
                    flag = true;
                    break;
            }
        }
    }


    @Override
    public void writeContent(String string, OoxmlRelationshipWriter ooxmlRelationshipWriter, String string1)
    {
        ooxmlRelationshipWriter.startElement(string, string1, null);
        // grouping is written with no null check, so it must be set before this call.
        grouping.writeContent("c", ooxmlRelationshipWriter, "grouping");
        if (varyColors != null)
        {
            varyColors.writeContent("c", ooxmlRelationshipWriter, "varyColors");
        }

        // Series are written in list order, so document order survives a read/write round trip.
        ResizableArray.ListEnumerator<LineSerData> iterator = series.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LineSerData lineSerData = iterator.next();
                lineSerData.writeContent("c", ooxmlRelationshipWriter, "ser");
            }
        }
        finally
        {
            Callback.class.isInstance(iterator);
        }

        if (dataLabels != null)
        {
            dataLabels.writeContent("c", ooxmlRelationshipWriter, "dLbls");
        }

        if (dropLines != null)
        {
            dropLines.writeContent("c", ooxmlRelationshipWriter, "dropLines");
        }

        if (hiLowLines != null)
        {
            hiLowLines.writeContent("c", ooxmlRelationshipWriter, "hiLowLines");
        }

        if (upDownBars != null)
        {
            upDownBars.writeContent("c", ooxmlRelationshipWriter, "upDownBars");
        }

        if (marker != null)
        {
            marker.writeContent("c", ooxmlRelationshipWriter, "marker");
        }

        if (smooth != null)
        {
            smooth.writeContent("c", ooxmlRelationshipWriter, "smooth");
        }

        // Exactly two <axId> elements are written, from entries 0 and 1; any further entries in
        // axIds are not written.
        getTarget().writeContent("c", ooxmlRelationshipWriter, "axId");
        getTargetElement().writeContent("c", ooxmlRelationshipWriter, "axId");
        if (extLst != null)
        {
            extLst.writeContent("c", ooxmlRelationshipWriter, "extLst");
        }

        ooxmlRelationshipWriter.endElement(false);
    }


    @Override
    public SheetBase.SheetBaseFactory getChildBuilder()
    {
        return serFactory;
    }


    @Override
    public DataLabels.DataLabelsBuilder getMotionWindow()
    {
        return dataLabelsFactory;
    }


    @Override
    public ChartLinesElement.ChartLinesFactory getCoordinateBuilder()
    {
        return dropLinesFactory;
    }


    @Override
    public BoolValue2.ValueCreator getSetBuilder()
    {
        return varyColorsFactory;
    }


    @Override
    public ChartLinesElement.ChartLinesFactory getCoordinateBuilderAt()
    {
        return hiLowLinesFactory;
    }


    @Override
    public UpDownBars.ElementFactory getBrushEntry()
    {
        return upDownBarsFactory;
    }


    @Override
    public ChainedNode.ParentSetter getFillBuilder()
    {
        return extLstSetter;
    }

}
