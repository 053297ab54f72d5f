/*
 * Models a bubble-chart element. Its child elements are parsed into typed fields, while the
 * repeatable ser and axId children are kept in lists, and everything is written back under the c
 * prefix in a fixed order. The reader constructor runs setDefaults to create the two lists,
 * initHandlers to build the adder objects, and then readContent; the no-argument constructor goes
 * through initialize instead. After construction, the adders let callers attach new children, and
 * they refuse a second varyColors, dLbls or showNegBubbles. The overridden getters expose the same
 * fields under the names the base type declares.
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

// Данные пузырьковой диаграммы (c:bubbleChart)
//-------------------------------------------------------------------------------------------------------------------
public class BubbleChartData extends AnimationNode3 {
    /**
     * The position of each name in this list is its case number in readContent's switch, so
     * reordering the list changes which field each child lands in.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(new String[]{"varyColors", "ser", "dLbls", "bubble3D", "bubbleScale", "showNegBubbles", "sizeRepresents", "axId", "extLst"});
    //Признаки внешнего вида
    public BoolValue2 varyColors;
    /**
     * Bubble series in document order. The list is created by setDefaults and must exist before
     * readContent or serAdder appends to it.
     */
    public ResizableArray<BubbleSeries> series;
    /**
     * Single-valued children; each stays null until it is read from the input or created through
     * its adder.
     */
    public DataLabels dLbls;
    public BoolValue2 bubble3D;
    public PercentValueAttr bubbleScale;
    public BoolValue2 showNegBubbles;
    public AreaValueElement sizeRepresents;
    /**
     * Axis id entries. writeContent always writes entries 0 and 1 and ignores any beyond them.
     */
    public ResizableArray<IntValueElement3> axId;
    public ExtensionList extLst;
    /**
     * Factory objects built by initHandlers. Each one closes over this instance and stores what it
     * creates into the matching field.
     */
    public BoolValue2.ValueCreator varyColorsAdder;
    public SheetBase.SheetBaseFactory serAdder;
    public DataLabels.DataLabelsBuilder dLblsAdder;
    public PercentValueAttr.PercentValueAttrFactory bubbleScaleAdder;
    public BoolValue2.ValueCreator showNegBubblesAdder;
    public AreaValueElement.AreaValueFactory sizeRepresentsAdder;
    public ChainedNode.ParentSetter extLstSetter;


    //******************************************************************************************************************
    public BubbleChartData() {
        initialize();
    }

    //******************************************************************************************************************
    public BubbleChartData(XmlReader reader) {
        // Order matters here: the lists must exist before readContent appends to them.
        // initDefaults is not called, so axId holds only the axId children actually found in the
        // input.
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void readContent(XmlReader reader) {
        boolean isNested = false;
        String name = reader.getLocalName();
        // There is no attribute scan. An empty element leaves every field null and both lists
        // empty.
        if (reader.isEmptyElement()) return;
        // Same loop as the other elements: isNested keeps the node left behind by skipElement from
        // being passed over by another read().
        for (; ; ) {
            // после пропуска элемента читатель уже стоит на следующем узле
            if (!(isNested && !reader.isAtEnd() || reader.read())) break;
            // Stops at the type-15 node carrying this element's own local name.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
            if (reader.getNodeType() == 1) {
                isNested = false;
                // Single-valued children simply replace their field, so a repeated varyColors
                // keeps the last one and does not throw as varyColorsAdder would. ser and axId
                // children are appended in the order they arrive.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        varyColors = new BoolValue2(reader);
                        break;
                    }
                    case 1: {
                        BubbleSeries ser = new BubbleSeries(reader);
                        series.appendItem(ser);
                        break;
                    }
                    case 2: {
                        dLbls = new DataLabels(reader);
                        break;
                    }
                    case 3: {
                        bubble3D = new BoolValue2(reader);
                        break;
                    }
                    case 4: {
                        bubbleScale = new PercentValueAttr(reader);
                        break;
                    }
                    case 5: {
                        showNegBubbles = new BoolValue2(reader);
                        break;
                    }
                    case 6: {
                        sizeRepresents = new AreaValueElement(reader);
                        break;
                    }
                    case 7: {
                        IntValueElement3 axId2 = new IntValueElement3(reader);
                        axId.appendItem(axId2);
                        break;
                    }
                    case 8: {
                        extLst = new ExtensionList(reader);
                        break;
                    }
                    // Children missing from CHILD_NAMES are skipped whole, and the next pass
                    // reuses the node that follows them.
                    default: {
                        reader.skipElement();
                        isNested = true;
                        break;
                    }
                }
            } else {
                // Nodes of any type other than 1 are ignored.
                isNested = false;
            }
        }
    }
    //******************************************************************************************************************


    //******************************************************************************************************************
    @Override
    public void setDefaults() {
        // Creates fresh empty lists. On an object that is already filled, this drops the parsed
        // series and axis ids but leaves the single-valued fields as they are.
        series = new ResizableArray<BubbleSeries>();
        axId = new ResizableArray<IntValueElement3>();
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initDefaults() {
        // Applied twice to axId, matching the two entries that getTarget and getTargetElement read
        // and that writeContent writes.
        SlidesCalculations.addDefaultHandler(axId);
        SlidesCalculations.addDefaultHandler(axId);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initHandlers() {
        // create() checks the field first and throws if it is already set, so at most one
        // varyColors can be added this way. The new element is stored in the field and also
        // returned.
        varyColorsAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                BoolValue2 value;
                if (BubbleChartData.this.varyColors != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
                }
                value = BubbleChartData.this.varyColors = new BoolValue2();
                return value;
            }

            @Override
            public String getText() {
                // getText only returns a constant string; nothing in this class reads it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddVaryColorsInternal()";
            }
        };
        // Unlike the single-valued adders, this one has no limit: each call appends a new empty
        // BubbleSeries and returns it.
        serAdder = new SheetBase.SheetBaseFactory() {
            @Override
            public SheetBase create() {
                BubbleSeries ser = new BubbleSeries();
                series.appendItem(ser);
                return ser;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddSerInternal()";
            }
        };
        // Same one-only rule as varyColorsAdder, applied to dLbls.
        dLblsAdder = new DataLabels.DataLabelsBuilder() {
            @Override
            public DataLabels create() {
                DataLabels dLbls;
                if (BubbleChartData.this.dLbls != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                }
                dLbls = BubbleChartData.this.dLbls = new DataLabels();
                return dLbls;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddDLblsInternal()";
            }
        };
        // Only getText is overridden here and for sizeRepresents, so this class adds no create
        // step and no duplicate check for these two fields.
        bubbleScaleAdder = new PercentValueAttr.PercentValueAttrFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddBubbleScaleInternal()";
            }
        };
        // Same one-only rule, applied to showNegBubbles.
        showNegBubblesAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                BoolValue2 value;
                if (BubbleChartData.this.showNegBubbles != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showNegBubbles> element can be added.");
                }
                value = BubbleChartData.this.showNegBubbles = new BoolValue2();
                return value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddShowNegBubblesInternal()";
            }
        };
        sizeRepresentsAdder = new AreaValueElement.AreaValueFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddSizeRepresentsInternal()";
            }
        };
        // Stores the given node as extLst through a cast. A node that is not an ExtensionList
        // fails with ClassCastException, and null clears the field.
        extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                extLst = (ExtensionList) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public BoolValue2 getNodeSequence() {
        // Returns varyColors, or null when neither parsing nor varyColorsAdder has set it.
        return varyColors;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public SheetBase[] getChildren() {
        // Returns the series as a BubbleSeries[], which has length 0 when none were read or added.
        return series.toArray(new BubbleSeries[0]);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public DataLabels getMotion() {
        // dLbls, or null.
        return dLbls;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public BoolValue2 getNodeAlt1() {
        // showNegBubbles, or null.
        return showNegBubbles;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public AreaValueElement getOrdering() {
        // sizeRepresents, or null.
        return sizeRepresents;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public PercentValueAttr getXnData() {
        // bubbleScale, or null.
        return bubbleScale;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public IntValueElement3 getTarget() {
        // First axis id entry; writeContent writes it unconditionally, so it must be present.
        return axId.getAt(0);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public IntValueElement3 getTargetElement() {
        // Second axis id entry, written as the second axId element.
        return axId.getAt(1);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public ChainedNode getChainedNode() {
        // extLst, or null.
        return extLst;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public BoolValue2.ValueCreator getSetBuilder() {
        // This getter and the ones below hand out the adders built by initHandlers, so they stay
        // null until initHandlers has run.
        return varyColorsAdder;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public SheetBase.SheetBaseFactory getChildBuilder() {
        return serAdder;
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public DataLabels.DataLabelsBuilder getMotionWindow() {
        return dLblsAdder;
    }
    //******************************************************************************************************************
    @Override
    public AreaValueElement.AreaValueFactory getOrderedRef() { return sizeRepresentsAdder; }
    //******************************************************************************************************************
    @Override
    public PercentValueAttr.PercentValueAttrFactory getAttrBuilder() { return bubbleScaleAdder; }
    //******************************************************************************************************************
    @Override
    public BoolValue2.ValueCreator getSetBuilderAt() { return showNegBubblesAdder; }
    //******************************************************************************************************************
    @Override
    public ChainedNode.ParentSetter getFillBuilder() { return extLstSetter; }
    //******************************************************************************************************************
    //******************************************************************************************************************
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        // Children are written under c whatever prefix this element is given. They always come in
        // schema order (varyColors, ser, dLbls, bubble3D, bubbleScale, showNegBubbles,
        // sizeRepresents, two axId, extLst), regardless of the order in which they were read.
        writer.startElement(prefix, tag, (String) null);
        if (varyColors != null) varyColors.writeContent("c", writer, "varyColors");
        // Every series is written, in list order, each as a ser element.
        ResizableArray.ListEnumerator<BubbleSeries> it = series.iterator();
        try {
            while (it.hasNext()) {
                BubbleSeries ser = it.next();
                ser.writeContent("c", writer, "ser");
            }
        } finally {
            Callback.class.isInstance(it);
        }
        if (dLbls != null) dLbls.writeContent("c", writer, "dLbls");
        if (bubble3D != null) bubble3D.writeContent("c", writer, "bubble3D");
        if (bubbleScale != null) bubbleScale.writeContent("c", writer, "bubbleScale");
        if (showNegBubbles != null) showNegBubbles.writeContent("c", writer, "showNegBubbles");
        if (sizeRepresents != null) sizeRepresents.writeContent("c", writer, "sizeRepresents");
        // Unlike the optional children before it, this pair is written unconditionally and there
        // are always exactly two. A chart read with three axId children keeps only the first two,
        // and one read with fewer needs axId filled first, for example through initDefaults.
        getTarget().writeContent("c", writer, "axId");
        getTargetElement().writeContent("c", writer, "axId");
        // extLst, when present, closes the child sequence.
        if (extLst != null) extLst.writeContent("c", writer, "extLst");
        writer.endElement(false);
    }
}
