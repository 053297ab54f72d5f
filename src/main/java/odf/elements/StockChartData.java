/*
 * Holds a stock chart's content: any number of ser series, optional dLbls, dropLines, hiLowLines
 * and upDownBars, a list of axId entries and an optional extLst. readContent fills the fields from
 * child elements by name, appends series and axis ids in document order, and skips unknown
 * elements. writeContent emits the content in that fixed order under the c prefix. The base-class
 * accessor overrides expose the fields and the factories built in initHandlers: each single child
 * can be created once and series without limit. Exactly two axis ids are written, taken from
 * positions 0 and 1 of axes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.ChainedNode.ParentSetter;
import odf.elements.ChartLinesElement.ChartLinesFactory;
import odf.elements.DataLabels.DataLabelsBuilder;
import odf.elements.SheetBase.SheetBaseFactory;
import odf.elements.UpDownBars.ElementFactory;
import xml.namespace.writer.XmlReader;

public class StockChartData extends AnimationNode3 {
    public static final AttributeNames childNames =
        new AttributeNames("ser", "dLbls", "dropLines", "hiLowLines", "upDownBars", "axId",
            "extLst");

    public ResizableArray<LineSerData> series;
    public DataLabels dataLabels;
    public ChartLinesElement dropLines;
    public ChartLinesElement hiLowLines;
    public UpDownBars upDownBars;
    /**
     * Every axId read is kept in document order, but writeContent emits only the entries at
     * positions 0 and 1.
     */
    public ResizableArray<IntValueElement3> axes;
    public ExtensionList extList;
    public SheetBaseFactory seriesFactory;
    public DataLabelsBuilder dataLabelsFactory;
    public ChartLinesFactory dropLinesFactory;
    public ChartLinesFactory hiLowLinesFactory;
    public ElementFactory upDownBarsFactory;
    public ChainedNode.ParentSetter extListSetter;

    /**
     * setDefaults creates the series and axes lists before parsing appends to them; the handlers
     * are built before reading starts.
     */
    public StockChartData(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer,
        String nodeName) {
        writer.writeStartElement(namespace, nodeName, null);

        {
            // Every series is written as one ser element in list order, and an empty list writes
            // none.
            ResizableArray.ListEnumerator<LineSerData> it = series.iterator();
            try {
                while (it.hasNext()) {
                    LineSerData item = it.next();
                    {
                        item.writeContent("c", writer, "ser");
                    }
                }
            } finally {
                Callback.class.isInstance(it);
            }
        }
        if (dataLabels != null) {
            dataLabels.writeContent("c", writer, "dLbls");
        }
        if (dropLines != null) {
            dropLines.writeContent("c", writer, "dropLines");
        }
        if (hiLowLines != null) {
            hiLowLines.writeContent("c", writer, "hiLowLines");
        }
        if (upDownBars != null) {
            upDownBars.writeContent("c", writer, "upDownBars");
        }
        {
            // getTarget reads position 0 of axes and getTargetElement reads position 1, so these
            // two blocks always write two axId elements whatever the list holds. Entries after the
            // second are not written.
            getTarget().writeContent("c", writer, "axId");
        }
        {
            getTargetElement().writeContent("c", writer, "axId");
        }
        if (extList != null) {
            extList.writeContent("c", writer, "extLst");
        }

        writer.endElement(false);
    }

    public StockChartData() {
        initialize();
    }

    /**
     * The second axis id, at position 1 of axes.
     */
    @Override
    public IntValueElement3 getTargetElement() {
        return axes.getAt(1);
    }

    @Override
    public ChainedNode getChainedNode() {
        return extList;
    }

    @Override
    public SheetBase[] getChildren() {
        return series.toArray(new LineSerData[0]);
    }

    /**
     * getCoordinate and getCoordinateBuilder refer to dropLines, while getCoordinateAt and
     * getCoordinateBuilderAt refer to hiLowLines.
     */
    @Override
    public ChartLinesElement getCoordinate() {
        return dropLines;
    }

    @Override
    public ChartLinesFactory getCoordinateBuilder() {
        return dropLinesFactory;
    }

    @Override
    public ChartLinesElement getCoordinateAt() {
        return hiLowLines;
    }

    @Override
    public void setDefaults() {
        // Both lists are replaced, which drops earlier content; readContent appends to them, so
        // this must run first.
        series = new ResizableArray<LineSerData>();
        axes = new ResizableArray<IntValueElement3>();
    }

    @Override
    public ChartLinesFactory getCoordinateBuilderAt() {
        return hiLowLinesFactory;
    }

    @Override
    public void readContent(XmlReader reader) {
        // No attributes are read; the local name is kept to find this element's own closing node.
        String containerNodeName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        for (; (skipped && !reader.isEof()) || reader.moveNext();) {
            skipped = false;
            if (reader.getNodeType() != 15 ||
                !StringUtils.equalsNullSafe(reader.getLocalName(), containerNodeName)) {
                if (reader.getNodeType() == 1) {
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        LineSerData lineSerData = new LineSerData(reader);
                        series.appendItem(lineSerData);
                        break;

                    case 1:
                        dataLabels = new DataLabels(reader);
                        break;

                    case 2:
                        // The same ChartLinesElement type is used for dropLines and hiLowLines,
                        // and only the child's name decides which field it fills.
                        dropLines = new ChartLinesElement(reader);
                        break;

                    case 3:
                        hiLowLines = new ChartLinesElement(reader);
                        break;

                    case 4:
                        upDownBars = new UpDownBars(reader);
                        break;

                    case 5:
                        // Each axId is appended in order, and reading places no limit on how many
                        // are kept.
                        IntValueElement3 intValueElement3 = new IntValueElement3(reader);
                        axes.appendItem(intValueElement3);
                        break;

                    case 6:
                        extList = new ExtensionList(reader);
                        break;

                    default:
                        // Unknown children are skipped whole, and the flag keeps the next pass
                        // from advancing again.
                        reader.skip();
                        skipped = true;
                        break;
                    }
                }
            } else {
                break;
            }
        }
    }

    @Override
    public ChainedNode.ParentSetter getFillBuilder() {
        return extListSetter;
    }

    @Override
    public void initDefaults() {
        SlidesCalculations.addDefaultHandler(axes);
        SlidesCalculations.addDefaultHandler(axes);
    }

    @Override
    public SheetBaseFactory getChildBuilder() {
        return seriesFactory;
    }

    @Override
    public DataLabels getMotion() {
        return dataLabels;
    }

    @Override
    public void initHandlers() {
        // The series factory appends a new empty LineSerData on every call, with no limit. The
        // axes list gets no factory here.
        seriesFactory = new SheetBaseFactory() {
                @Override
                public SheetBase create() {
                    LineSerData lineSer = new LineSerData();
                    StockChartData.this.series.appendItem(lineSer);
                    return lineSer;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddSerInternal()";
                }
            };
        dataLabelsFactory = new DataLabelsBuilder() {
                @Override
                public DataLabels create() {
                    DataLabels dLbls = StockChartData.this.dataLabels;
                    if (dLbls != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                    }

                    return StockChartData.this.dataLabels = new DataLabels();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddDLblsInternal()";
                }
            };
        // The dropLines and hiLowLines factories share the ChartLinesFactory type but guard and
        // fill different fields.
        dropLinesFactory = new ChartLinesFactory() {
                @Override
                public ChartLinesElement create() {
                    ChartLinesElement dropLines = StockChartData.this.dropLines;
                    if (dropLines != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <dropLines> element can be added.");
                    }

                    return StockChartData.this.dropLines = new ChartLinesElement();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddDropLinesInternal()";
                }
            };
        hiLowLinesFactory = new ChartLinesFactory() {
                @Override
                public ChartLinesElement create() {
                    ChartLinesElement hiLowLines = StockChartData.this.hiLowLines;
                    if (hiLowLines != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <hiLowLines> element can be added.");
                    }

                    return StockChartData.this.hiLowLines = new ChartLinesElement();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddHiLowLinesInternal()";
                }
            };
        // Like the other single-child factories, this throws when upDownBars is already set;
        // otherwise it stores and returns a new one.
        upDownBarsFactory = new ElementFactory() {
                @Override
                public UpDownBars create() {
                    UpDownBars upDownBars = StockChartData.this.upDownBars;
                    if (upDownBars != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <upDownBars> element can be added.");
                    }

                    return StockChartData.this.upDownBars = new UpDownBars();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddUpDownBarsInternal()";
                }
            };
        // getFillBuilder hands out this setter, which replaces extList with no duplicate check.
        extListSetter = new ChainedNode.ParentSetter() {
                @Override
                public void setParent(ChainedNode value) {
                    // The cast throws ClassCastException for any ChainedNode that is not an
                    // ExtensionList. A null value clears extList.
                    StockChartData.this.extList = (ExtensionList) value;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                }
            };
    }

    @Override
    public DataLabelsBuilder getMotionWindow() {
        return dataLabelsFactory;
    }

    /**
     * getBrush and getBrushEntry map the generic brush slots onto upDownBars and its factory.
     */
    @Override
    public UpDownBars getBrush() {
        return upDownBars;
    }

    /**
     * The first axis id, at position 0 of axes.
     */
    @Override
    public IntValueElement3 getTarget() {
        return axes.getAt(0);
    }

    @Override
    public ElementFactory getBrushEntry() {
        return upDownBarsFactory;
    }
}
