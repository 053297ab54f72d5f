/*
 * Models a radar chart element whose children are radarStyle, varyColors, ser series, dLbls, axId
 * entries and extLst. readContent dispatches each child start tag by its position in ELEMENT_NAMES
 * and skips unknown ones; writeContent emits the children in that same fixed order under the c
 * prefix. initHandlers builds the factory and setter objects that the overridden accessors return,
 * so other code can add a series, attach varyColors or dLbls once each, or replace extLst. Before
 * writing, radarStyle must be set and axes must hold at least two entries.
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

public class RadarChartElement extends AnimationNode3 {
    /**
     * Positions 0 to 5 here are the branches tested in readContent, and writeContent writes the
     * children in the same sequence.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("radarStyle", "varyColors", "ser", "dLbls", "axId", "extLst");
    public EnumValueElement3 radarStyle;
    public BoolValue2 varyColors;
    /**
     * Every ser child is kept in document order and written back in full.
     */
    public ResizableArray<RadarSeriesParser> series;
    public DataLabels dataLabels;
    /**
     * Every axId child is collected, but writeContent writes only positions 0 and 1, so a third
     * axId read from input is not written again.
     */
    public ResizableArray<IntValueElement3> axes;
    public ExtensionList extLst;
    /**
     * This field and the three handler fields below are created by initHandlers and stay null
     * until it runs.
     */
    public BoolValue2.ValueCreator varyColorsFactory;
    public SheetBase.SheetBaseFactory seriesFactory;
    public DataLabels.DataLabelsBuilder dataLabelsFactory;
    public ChainedNode.ParentSetter extLstSetter;

    public RadarChartElement() {
        initialize();
    }

    /**
     * setDefaults and initHandlers run before readContent so the lists and handlers exist while
     * children are added.
     */
    public RadarChartElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        this.series = new ResizableArray();
        this.axes = new ResizableArray();
    }

    @Override
    public void initDefaults() {
        // The reader constructor does not call this method.
        this.radarStyle = new EnumValueElement3();
        SlidesCalculations.addDefaultHandler(this.axes);
        SlidesCalculations.addDefaultHandler(this.axes);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // skipRead true means the reader already sits on the node after a skipped subtree, so the
        // loop checks isEof instead of reading again and passing over that node.
        boolean skipRead = false;
        // node type 1 is an element start, 15 an element end
        while (((skipRead && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            skipRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // A second radarStyle, varyColors, dLbls or extLst child replaces the first, while ser
            // and axId children accumulate in their lists.
            int index = ELEMENT_NAMES.indexOf(reader.getLocalName());
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    // Unknown children are skipped with their whole subtree.
                                    reader.skip();
                                    skipRead = true;
                                } else {
                                    this.extLst = new ExtensionList(reader);
                                }
                            } else {
                                IntValueElement3 intValueElement3 = new IntValueElement3(reader);
                                this.axes.appendItem(intValueElement3);
                            }
                        } else {
                            this.dataLabels = new DataLabels(reader);
                        }
                    } else {
                        RadarSeriesParser radarSeriesParser = new RadarSeriesParser(reader);
                        this.series.appendItem(radarSeriesParser);
                    }
                } else {
                    this.varyColors = new BoolValue2(reader);
                }
            } else {
                this.radarStyle = new EnumValueElement3(reader);
            }
        }
    }

    @Override
    public void writeContent(String localName, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(localName, name, null);
        // radarStyle and both axis ids are written with no null check, whereas varyColors, dLbls
        // and extLst are written only when present.
        this.radarStyle.writeContent("c", writer, "radarStyle");
        BoolValue2 varyColors = this.varyColors;
        if (varyColors != null) {
            varyColors.writeContent("c", writer, "varyColors");
        }
        ResizableArray<RadarSeriesParser> resizableArray = this.series;
        ResizableArray.ListEnumerator<RadarSeriesParser> it = resizableArray.iterator();
        try {
            while (it.hasNext()) {
                RadarSeriesParser next = it.next();
                next.writeContent("c", writer, "ser");
            }
        } finally {
            Callback.class.isInstance(it);
        }
        DataLabels dataLabels = this.dataLabels;
        if (dataLabels != null) {
            dataLabels.writeContent("c", writer, "dLbls");
        }
        // getTarget and getTargetElement return the axes at positions 0 and 1, which become the
        // two axId elements.
        IntValueElement3 target = getTarget();
        target.writeContent("c", writer, "axId");
        IntValueElement3 targetElement = getTargetElement();
        targetElement.writeContent("c", writer, "axId");
        ExtensionList extensionList = this.extLst;
        if (extensionList != null) {
            extensionList.writeContent("c", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {
        // Add-once factory: the first create attaches a new empty BoolValue2 as varyColors and
        // returns it, and any later call while varyColors is set throws; getText returns a fixed
        // identifier string.
        this.varyColorsFactory = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (RadarChartElement.this.varyColors != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
                }
                RadarChartElement.this.varyColors = new BoolValue2();
                return RadarChartElement.this.varyColors;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarChartElementData.AddVaryColorsInternal()";
            }
        };
        // Unlike the other factories this one has no limit: each create appends a new empty
        // RadarSeriesParser to series and returns it.
        this.seriesFactory = new SheetBase.SheetBaseFactory() {
            @Override
            public SheetBase create() {
                RadarSeriesParser radarSeriesParser = new RadarSeriesParser();
                RadarChartElement.this.series.appendItem(radarSeriesParser);
                return radarSeriesParser;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarChartElementData.AddSerInternal()";
            }
        };
        // Same add-once rule as varyColorsFactory, applied to dataLabels.
        this.dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
            @Override
            public DataLabels create() {
                if (RadarChartElement.this.dataLabels != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                }
                RadarChartElement.this.dataLabels = new DataLabels();
                return RadarChartElement.this.dataLabels;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarChartElementData.AddDLblsInternal()";
            }
        };
        // Replaces extLst with the node passed in, with no add-once check; null clears it, and a
        // node that is not an ExtensionList makes the cast throw ClassCastException.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                RadarChartElement radarChartElement = RadarChartElement.this;
                radarChartElement.extLst = (ExtensionList) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    /**
     * These overrides map the base class accessors onto this element: getFillBuilder and
     * getChainedNode to extLst, getNodeSequence and getSetBuilder to varyColors, getChildBuilder
     * and getChildren to series, getMotion and getMotionWindow to dataLabels.
     */
    @Override
    public ChainedNode.ParentSetter getFillBuilder() {
        return this.extLstSetter;
    }

    @Override
    public IntValueElement3 getTarget() {
        return this.axes.getAt(0);
    }

    @Override
    public IntValueElement3 getTargetElement() {
        return this.axes.getAt(1);
    }

    @Override
    public BoolValue2 getNodeSequence() {
        return this.varyColors;
    }

    @Override
    public SheetBase.SheetBaseFactory getChildBuilder() {
        return this.seriesFactory;
    }

    @Override
    public DataLabels getMotion() {
        return this.dataLabels;
    }

    @Override
    public DataLabels.DataLabelsBuilder getMotionWindow() {
        return this.dataLabelsFactory;
    }

    @Override
    public ChainedNode getChainedNode() {
        return this.extLst;
    }

    @Override
    public BoolValue2.ValueCreator getSetBuilder() {
        return this.varyColorsFactory;
    }

    @Override
    public SheetBase[] getChildren() {
        // The series are returned in an array of type RadarSeriesParser[] behind the SheetBase[]
        // return type.
        ResizableArray<RadarSeriesParser> resizableArray = this.series;
        return resizableArray.toArray(new RadarSeriesParser[0]);
    }
}
