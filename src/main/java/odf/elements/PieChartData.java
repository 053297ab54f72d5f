/*
 * Holds a pie chart's content: an optional varyColors, any number of ser series, and optional
 * dLbls, firstSliceAng and extLst. readContent fills these from the reader's child elements and
 * skips unknown ones. writeContent writes them back in the same fixed order under the c prefix.
 * The overrides map the generic accessor slots of AnimationNode3 onto these fields and onto the
 * factories built in initHandlers, which add single children at most once and series without
 * limit. setDefaults must run before reading, because parsing appends to the series list that
 * setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.ChainedNode.ParentSetter;
import odf.elements.DataLabels.DataLabelsBuilder;
import odf.elements.SheetBase.SheetBaseFactory;
import odf.elements.ValueElement3.ValueElementFactory;
import xml.namespace.writer.XmlReader;

public class PieChartData extends AnimationNode3 {
    /**
     * The index order here is the case order of the switch in readContent.
     */
    public static final AttributeNames childNames =
        new AttributeNames("varyColors", "ser", "dLbls", "firstSliceAng", "extLst");

    public BoolValue2 varyColors;
    /**
     * Series in document order; the list is created by setDefaults.
     */
    public ResizableArray<PieSeries> series;
    public DataLabels dataLabels;
    public ValueElement3 firstSliceAngle;
    public ExtensionList extList;
    public BoolValue2.ValueCreator varyColorsFactory;
    public SheetBaseFactory seriesFactory;
    public DataLabelsBuilder dataLabelsFactory;
    public ValueElementFactory firstSliceAngleFactory;
    public ChainedNode.ParentSetter extListSetter;

    /**
     * setDefaults runs first so the series list exists for the appends during parsing, then the
     * handlers are built, then the content is read.
     */
    public PieChartData(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer,
        String nodeName) {
        // The namespace and nodeName apply only to this outer element; the children always use the
        // c prefix.
        writer.writeStartElement(namespace, nodeName, null);

        if (varyColors != null) {
            varyColors.writeContent("c", writer, "varyColors");
        }
        {
            // Every series is written as one ser element in list order, and an empty list writes
            // none.
            ResizableArray.ListEnumerator<PieSeries> it = series.iterator();
            try {
                while (it.hasNext()) {
                    PieSeries item = it.next();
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
        if (firstSliceAngle != null) {
            firstSliceAngle.writeContent("c", writer, "firstSliceAng");
        }
        if (extList != null) {
            extList.writeContent("c", writer, "extLst");
        }

        writer.endElement(false);
    }

    public PieChartData() {
        initialize();
    }

    /**
     * The base-class accessors below are mapped onto this chart's fields: getNodeSequence to
     * varyColors, getChainedNode to extList, getStyle to firstSliceAngle and getMotion to
     * dataLabels. Each may return null.
     */
    @Override
    public BoolValue2 getNodeSequence() {
        return varyColors;
    }

    @Override
    public ChainedNode getChainedNode() {
        return extList;
    }

    @Override
    public SheetBase[] getChildren() {
        // The series come back in list order as a PieSeries array, behind the SheetBase[] return
        // type.
        return series.toArray(new PieSeries[0]);
    }

    @Override
    public BoolValue2.ValueCreator getSetBuilder() {
        return varyColorsFactory;
    }

    @Override
    public void setDefaults() {
        // Only series is reset. A new empty list replaces any existing one, so series appended
        // earlier are dropped.
        series = new ResizableArray<PieSeries>();
    }

    @Override
    public void readContent(XmlReader reader) {
        // No attributes are read; the container's local name is kept so the loop can find its own
        // closing node.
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
                        // A repeated single child such as varyColors overwrites the earlier one
                        // while reading, whereas the factories would throw.
                        varyColors = new BoolValue2(reader);
                        break;

                    case 1:
                        // Each ser is appended, so the series keep their document order.
                        PieSeries pieSeries = new PieSeries(reader);
                        series.appendItem(pieSeries);
                        break;

                    case 2:
                        dataLabels = new DataLabels(reader);
                        break;

                    case 3:
                        firstSliceAngle = new ValueElement3(reader);
                        break;

                    case 4:
                        extList = new ExtensionList(reader);
                        break;

                    default:
                        // Unknown children are skipped whole, and the flag prevents an extra
                        // advance on the next pass.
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

    /**
     * getFillBuilder exposes the extList setter, and getChildBuilder, getSetBuilder,
     * getStyleBuilderAlt and getMotionWindow expose the matching factories.
     */
    @Override
    public ChainedNode.ParentSetter getFillBuilder() {
        return extListSetter;
    }

    @Override
    public ValueElement3 getStyle() {
        return firstSliceAngle;
    }

    @Override
    public void initDefaults() {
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
        // Each single-child factory throws when its field is already set. Otherwise it stores a
        // new empty child and returns it in one expression.
        varyColorsFactory = new BoolValue2.ValueCreator() {
                @Override
                public BoolValue2 create() {
                    BoolValue2 varyColors = PieChartData.this.varyColors;
                    if (varyColors != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
                    }

                    return PieChartData.this.varyColors = new BoolValue2();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddVaryColorsInternal()";
                }
            };
        // The series factory has no limit and no check: each call appends a new empty PieSeries at
        // the end of the list and returns it.
        seriesFactory = new SheetBaseFactory() {
                @Override
                public SheetBase create() {
                    PieSeries pieSer = new PieSeries();
                    PieChartData.this.series.appendItem(pieSer);
                    return pieSer;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddSerInternal()";
                }
            };
        dataLabelsFactory = new DataLabelsBuilder() {
                @Override
                public DataLabels create() {
                    DataLabels dLbls = PieChartData.this.dataLabels;
                    if (dLbls != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                    }

                    return PieChartData.this.dataLabels = new DataLabels();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddDLblsInternal()";
                }
            };
        firstSliceAngleFactory = new ValueElementFactory() {
                @Override
                public ValueElement3 create() {
                    ValueElement3 firstSliceAng = PieChartData.this.firstSliceAngle;
                    if (firstSliceAng != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <firstSliceAng> element can be added.");
                    }

                    return PieChartData.this.firstSliceAngle = new ValueElement3();
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddFirstSliceAngInternal()";
                }
            };
        extListSetter = new ChainedNode.ParentSetter() {
                @Override
                public void setParent(ChainedNode value) {
                    // The cast throws ClassCastException for any ChainedNode that is not an
                    // ExtensionList. A null value passes the cast and clears extList.
                    PieChartData.this.extList = (ExtensionList) value;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                }
            };
    }

    @Override
    public ValueElementFactory getStyleBuilderAlt() {
        return firstSliceAngleFactory;
    }

    @Override
    public DataLabelsBuilder getMotionWindow() {
        return dataLabelsFactory;
    }
}
