/*
 * Holds the children of a 3-D bar chart element: bar direction, grouping, vary-colors flag, any
 * number of series, data labels, gap width and depth, shape, any number of axis ids and an
 * extension list. The reader constructor resets the two lists, builds the adder objects, then
 * fills fields from child elements keyed by their position in CHILD_NAMES. writeContent emits the
 * same children in CHILD_NAMES order under the "c" prefix and skips null singletons. The adders,
 * returned by the inherited getters, let callers create a child in place: singleton adders refuse
 * a second instance, while the series and axId adders append.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class Bar3DChart
        extends AnimationNode3 {
    /**
     * Positions in this table are the case labels in readContent, and writeContent emits children
     * in this same order, so inserting a name would shift every later case.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
            new String[] {"barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth", "gapDepth", "shape",
                    "axId", "extLst"});
    /**
     * Written without a null check, so it must be set before writeContent; initDefaults sets a
     * fresh one, and reading sets it only when a barDir child appears.
     */
    public ColumnIndexValue barDirection;
    public Grouping grouping;
    public BoolValue2 varyColors;
    /**
     * Series and axis ids are the only repeated children; both keep document order and are emitted
     * in that order.
     */
    public ResizableArray<BarSeriesElement> series;
    public DataLabels dataLabels;
    public GapWidth gapWidth;
    public GapWidth gapDepth;
    public EnumValueElement shape;
    public ResizableArray<IntValueElement3> axIds;
    public ExtensionList extLst;
    /**
     * Built in initHandlers; each one closes over this instance and writes into the field whose
     * child it creates.
     */
    public Grouping.GroupingFactory groupingAdder;
    public BoolValue2.ValueCreator varyColorsAdder;
    public SheetBase.SheetBaseFactory serAdder;
    public DataLabels.DataLabelsBuilder dLblsAdder;
    public GapWidth.GapWidthFactory gapWidthAdder;
    public GapWidth.GapWidthFactory gapDepthAdder;
    public EnumValueElement.EnumValueElementBuilder shapeAdder;
    public IntValueElement3.ValueFactory axIdAdder;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * setDefaults must run before readContent because ser and axId children are appended to the
     * lists it creates; initHandlers runs first so that a read instance also has its adders.
     */
    public Bar3DChart(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStart(prefix, localName, null);
        // barDir is the one child emitted unconditionally, so a null barDirection throws
        // NullPointerException here.
        barDirection.writeContent("c", writer, "barDir");
        if (grouping != null)
            grouping.writeContent("c", writer, "grouping");
        if (varyColors != null)
            varyColors.writeContent("c", writer, "varyColors");
        // Every series becomes one ser element, written before dLbls; an empty list writes
        // nothing.
        ResizableArray.ListEnumerator<BarSeriesElement> listEnumerator = series.iterator();
        try {
            while (listEnumerator.hasNext()) {
                BarSeriesElement barSeriesElement = listEnumerator.next();
                barSeriesElement.writeContent("c", writer, "ser");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        if (dataLabels != null)
            dataLabels.writeContent("c", writer, "dLbls");
        if (gapWidth != null)
            gapWidth.writeContent("c", writer, "gapWidth");
        if (gapDepth != null)
            gapDepth.writeContent("c", writer, "gapDepth");
        if (shape != null)
            shape.writeContent("c", writer, "shape");
        ResizableArray.ListEnumerator<IntValueElement3> axIdEnumerator = axIds.iterator();
        try {
            while (axIdEnumerator.hasNext()) {
                IntValueElement3 axId = axIdEnumerator.next();
                axId.writeContent("c", writer, "axId");
            }
        } finally {
            Callback.class.isInstance(axIdEnumerator);
        }
        if (extLst != null)
            extLst.writeContent("c", writer, "extLst");
        writer.endElement(false);
    }

    public Bar3DChart() {
        initialize();
    }

    @Override
    public GapWidth.GapWidthFactory getTimeNodeParams() {
        return gapWidthAdder;
    }

    @Override
    public BoolValue2 getNodeSequence() {
        return varyColors;
    }

    @Override
    public EnumValueElement getTiming() {
        return shape;
    }

    @Override
    public ChainedNode getChainedNode() {
        return extLst;
    }

    /**
     * Returns the series typed as the SheetBase array the base type declares; an empty list gives
     * a zero-length array.
     */
    @Override
    public SheetBase[] getChildren() {
        return series.toArray(new BarSeriesElement[0]);
    }

    @Override
    public BoolValue2.ValueCreator getSetBuilder() {
        return varyColorsAdder;
    }

    @Override
    public GapWidth getTimeNode() {
        return gapDepth;
    }

    /**
     * Only the two lists are reset, and the singleton fields are left alone, so a null singleton
     * means its child was absent.
     */
    @Override
    public void setDefaults() {
        series = new ResizableArray<>();
        axIds = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        // The start name is kept so the loop can recognise its own closing node. No attributes are
        // read and moveToContent is not called, so the reader must already stand on the start
        // element.
        String elementName = reader.getElementName();
        // An empty element has no children, so every field stays as setDefaults left it, and
        // barDirection is still null.
        if (reader.isEmptyElement())
            return;
        // skipped records that skipElement ran last. While it is true and the reader is not at the
        // end, the short-circuit OR never calls hasNextNode, so the node skipElement landed on is
        // examined rather than passed over.
        boolean skipped = false;
        // after skipElement the reader already stands on the next node
        while (skipped && !reader.isAtEnd() || reader.hasNextNode()) {
            // A node of type 15 whose name equals the saved start name ends the loop.
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getElementName(), elementName))
                break;
            skipped = false;
            // Only nodes of type 1 are dispatched; any other node is passed over by the next
            // hasNextNode call.
            if (reader.getNodeType() != 1)
                continue;
            // A repeated singleton child replaces the earlier one, while repeated ser and axId
            // children accumulate. For example, barDir, ser, ser, axId, axId yields two series and
            // two axis ids.
            switch (CHILD_NAMES.indexOf(reader.getElementName())) {
                case 0:
                    barDirection = new ColumnIndexValue(reader);
                    continue;
                case 1:
                    grouping = new Grouping(reader);
                    continue;
                case 2:
                    varyColors = new BoolValue2(reader);
                    continue;
                case 3:
                    series.appendItem(new BarSeriesElement(reader));
                    continue;
                case 4:
                    dataLabels = new DataLabels(reader);
                    continue;
                case 5:
                    gapWidth = new GapWidth(reader);
                    continue;
                case 6:
                    gapDepth = new GapWidth(reader);
                    continue;
                case 7:
                    shape = new EnumValueElement(reader);
                    continue;
                case 8:
                    axIds.appendItem(new IntValueElement3(reader));
                    continue;
                case 9:
                    extLst = new ExtensionList(reader);
                    continue;
            }
            // Any name outside the table falls through to here and its whole subtree is dropped,
            // so unknown children do not survive a read and write round trip.
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public ChainedNode.ParentSetter getFillBuilder() {
        return extLstSetter;
    }

    @Override
    public GapWidth.GapWidthFactory getTimeNodeBuilder() {
        return gapDepthAdder;
    }

    @Override
    public void initDefaults() {
        barDirection = new ColumnIndexValue();
    }

    @Override
    public SheetBase.SheetBaseFactory getChildBuilder() {
        return serAdder;
    }

    @Override
    public DataLabels getMotion() {
        return dataLabels;
    }

    /**
     * Each singleton adder checks its field and throws the imported Exception type on a second
     * call; otherwise it stores and returns a new empty child. Each getText returns a fixed
     * string.
     */
    @Override
    public void initHandlers() {
        groupingAdder = new Grouping.GroupingFactory() {
            @Override
            public Grouping create() {
                if (grouping != null)
                    throw new Exception("Only one <grouping> element can be added.");
                return grouping = new Grouping();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddGroupingInternal()";
            }
        };
        varyColorsAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (varyColors != null)
                    throw new Exception("Only one <varyColors> element can be added.");
                return varyColors = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddVaryColorsInternal()";
            }
        };
        // Series have no limit: each call appends a new BarSeriesElement, which then shows up in
        // getChildren and in writeContent output.
        serAdder = new SheetBase.SheetBaseFactory() {
            @Override
            public SheetBase create() {
                BarSeriesElement barSeriesElement = new BarSeriesElement();
                series.appendItem(barSeriesElement);
                return barSeriesElement;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddSerInternal()";
            }
        };
        dLblsAdder = new DataLabels.DataLabelsBuilder() {
            @Override
            public DataLabels create() {
                if (dataLabels != null)
                    throw new Exception("Only one <dLbls> element can be added.");
                return dataLabels = new DataLabels();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddDLblsInternal()";
            }
        };
        gapWidthAdder = new GapWidth.GapWidthFactory() {
            @Override
            public GapWidth create() {
                if (gapWidth != null)
                    throw new Exception("Only one <gapWidth> element can be added.");
                return gapWidth = new GapWidth();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddGapWidthInternal()";
            }
        };
        gapDepthAdder = new GapWidth.GapWidthFactory() {
            @Override
            public GapWidth create() {
                if (gapDepth != null)
                    throw new Exception("Only one <gapDepth> element can be added.");
                return gapDepth = new GapWidth();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddGapDepthInternal()";
            }
        };
        shapeAdder = new EnumValueElement.EnumValueElementBuilder() {
            @Override
            public EnumValueElement create() {
                if (shape != null)
                    throw new Exception("Only one <shape> element can be added.");
                return shape = new EnumValueElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddShapeInternal()";
            }
        };
        // Like the series adder, this appends unconditionally, so axis ids accumulate in call
        // order.
        axIdAdder = new IntValueElement3.ValueFactory() {
            @Override
            public IntValueElement3 build() {
                IntValueElement3 axId = new IntValueElement3();
                axIds.appendItem(axId);
                return axId;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.AddAxIdInternal()";
            }
        };
        extLstSetter = new ChainedNode.ParentSetter() {
            // The cast means any ChainedNode other than an ExtensionList throws
            // ClassCastException. Unlike the adders, this replaces an existing extLst without
            // complaint.
            @Override
            public void setParent(ChainedNode extension) {
                extLst = (ExtensionList) extension;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Bar3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public GapWidth getTimeNodeAlt() {
        return gapWidth;
    }

    @Override
    public DataLabels.DataLabelsBuilder getMotionWindow() {
        return dLblsAdder;
    }

    /**
     * Returns axis ids in list order, which is the order writeContent emits them.
     */
    @Override
    public IntValueElement3[] getChildTargets() {
        return axIds.toArray(new IntValueElement3[0]);
    }

    @Override
    public IntValueElement3.ValueFactory getNrBuilder() {
        return axIdAdder;
    }
}
