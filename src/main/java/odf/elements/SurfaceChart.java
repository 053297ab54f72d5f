/*
 * Models a surface chart element. It holds an optional wireframe flag, a list of series, an
 * optional band formats block, a list of axis ids and an optional extension list. readContent
 * dispatches children by their index in keywords into fields or list appends. writeContent emits
 * them in the fixed order wireframe, series, bandFmts, axId, extLst under the c prefix. The
 * overridden getters hand out the lists as arrays and expose the adder and setter objects built by
 * initHandlers. Both lists are used without null checks, so setDefaults must run before reading or
 * writing.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SurfaceChart extends AnimationNode3
{
    public static final AttributeNames keywords;
    public BoolValue2 wireframe;
    /**
     * Created by setDefaults; series are kept in the order they were read or added.
     */
    public ResizableArray<FormatInfo> sers;
    public PlaceholderElement3 bandFmts;
    public ResizableArray<IntValueElement3> axIds;
    public ExtensionList extLst;
    public BoolValue2.ValueCreator wireframeAdder;
    public SheetBase.SheetBaseFactory serAdder;
    public NamespacedElement.Handler2 bandFmtsSetter;
    public IntValueElement3.ValueFactory axIdAdder;
    public ChainedNode.ParentSetter extLstSetter;
    
    /**
     * Order matters here: setDefaults creates the lists that readContent appends to, and
     * initHandlers builds the adders.
     */
    public SurfaceChart(final XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.wireframe != null) {
            this.wireframe.writeContent("c", xmlWriter, "wireframe");
        }
        // Series are written in list order, followed by the axis ids in their own loop below.
        ResizableArray.ListEnumerator<FormatInfo> iterator = this.sers.getIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("c", xmlWriter, "ser");
            }
        }
        finally {
            if (Callback.class.isInstance(iterator)) {}
        }
        if (this.bandFmts != null) {
            this.bandFmts.writeContent("c", xmlWriter, "bandFmts");
        }
        ResizableArray.ListEnumerator<IntValueElement3> iterator2 = this.axIds.iterator();
        try {
            while (iterator2.hasNext()) {
                iterator2.next().writeContent("c", xmlWriter, "axId");
            }
        }
        finally {
            if (Callback.class.isInstance(iterator2)) {}
        }
        if (this.extLst != null) {
            this.extLst.writeContent("c", xmlWriter, "extLst");
        }
        xmlWriter.endElement(false);
    }
    
    public SurfaceChart() {
        this.initialize();
    }
    
    /**
     * Returns the stored band formats block, or null if none was read or bound.
     */
    @Override
    public PlaceholderElement3 getNodeContainer() {
        return this.bandFmts;
    }
    
    @Override
    public NamespacedElement.Handler2 getBehaviorParams() {
        return this.bandFmtsSetter;
    }
    
    @Override
    public ChainedNode getChainedNode() {
        return this.extLst;
    }
    
    /**
     * The FormatInfo array is returned as SheetBase[], which Java array covariance allows. Storing
     * another SheetBase subtype into it would throw ArrayStoreException.
     */
    @Override
    public SheetBase[] getChildren() {
        return this.sers.toArray(new FormatInfo[0]);
    }
    
    /**
     * Creates fresh empty lists, so calling it again discards any series and axis ids already
     * held.
     */
    @Override
    public void setDefaults() {
        this.sers = new ResizableArray<FormatInfo>();
        this.axIds = new ResizableArray<IntValueElement3>();
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        // An empty element leaves both lists empty and the optional fields null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped or outer-xml element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                skipped = false;
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                switch (SurfaceChart.keywords.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        this.wireframe = new BoolValue2(xmlReader);
                        continue;
                    }
                    case 1: {
                        // Each ser child appends, so repeats accumulate, while single-valued
                        // children such as wireframe replace the earlier value.
                        this.sers.appendItem(new FormatInfo(xmlReader));
                        continue;
                    }
                    case 2: {
                        this.bandFmts = new PlaceholderElement3(xmlReader);
                        // skipped is set here, as in the default branch, so the next loop test
                        // looks at the current node without calling hasMoreNodes.
                        skipped = true;
                        continue;
                    }
                    case 3: {
                        // Axis ids accumulate in document order and are written back in the same
                        // order.
                        this.axIds.appendItem(new IntValueElement3(xmlReader));
                        continue;
                    }
                    case 4: {
                        this.extLst = new ExtensionList(xmlReader);
                        continue;
                    }
                    default: {
                        // Unknown children are skipped whole instead of failing the parse.
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
            else {
                break;
            }
        }
    }
    
    @Override
    public ChainedNode.ParentSetter getFillBuilder() {
        return this.extLstSetter;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public SheetBase.SheetBaseFactory getChildBuilder() {
        return this.serAdder;
    }
    
    @Override
    public IntValueElement3[] getChildTargets() {
        return this.axIds.toArray(new IntValueElement3[0]);
    }
    
    @Override
    public IntValueElement3.ValueFactory getNrBuilder() {
        return this.axIdAdder;
    }
    
    @Override
    public void initHandlers() {
        // The wireframe adder refuses a second element, while the ser and axId adders append
        // without limit.
        this.wireframeAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (SurfaceChart.this.wireframe != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <wireframe> element can be added.");
                }
                return SurfaceChart.this.wireframe = new BoolValue2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddWireframeInternal()";
            }
        };
        this.serAdder = new SheetBase.SheetBaseFactory() {
            @Override
            public SheetBase create() {
                // The new series is appended before it is returned, so the caller fills in an
                // element the list already holds.
                final FormatInfo surfaceSeriesElement = new FormatInfo();
                SurfaceChart.this.sers.appendItem(surfaceSeriesElement);
                return surfaceSeriesElement;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddSerInternal()";
            }
        };
        // Binds an existing element as bandFmts and replaces any earlier one. The cast throws
        // ClassCastException for anything other than a PlaceholderElement3.
        this.bandFmtsSetter = new NamespacedElement.Handler2() {
            @Override
            public void bind(final NamespacedElement bandFmts) {
                SurfaceChart.this.bandFmts = (PlaceholderElement3)bandFmts;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.SetBandFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }
        };
        this.axIdAdder = new IntValueElement3.ValueFactory() {
            @Override
            public IntValueElement3 build() {
                final IntValueElement3 intValueElement3 = new IntValueElement3();
                SurfaceChart.this.axIds.appendItem(intValueElement3);
                return intValueElement3;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddAxIdInternal()";
            }
        };
        // Replaces extLst without any check; the cast throws ClassCastException when the node is
        // not an ExtensionList.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode extLst) {
                SurfaceChart.this.extLst = (ExtensionList)extLst;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    static {
        // Index order fixes the case numbers in readContent, from 0 for wireframe to 4 for extLst.
        keywords = new AttributeNames(new String[] { "wireframe", "ser", "bandFmts", "axId", "extLst" });
    }
}
