/*
 * Reads and writes a chart legend element. The XmlReader constructor fills defaults, installs the
 * adder objects and then parses the children, and writeContent emits them back under the c prefix
 * in a fixed order. Single-valued children (position, layout, overlay, shape and text properties,
 * extension list) sit in nullable fields that are written only when set. Legend entries accumulate
 * in a resizable array that setDefaults creates. The adders for layout, overlay and the two
 * property blocks create a child on demand into those same fields and refuse a second one.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartLegend2 extends ElementBase
{
    /**
     * Child element names. The index from indexOf selects the case in readContent, so this order
     * must match the switch: legendPos is 0 and extLst is 6.
     */
    public static final AttributeNames LEGEND_KEYS;
    public IntValueElement2 legendPos;
    /**
     * Created by setDefaults; writeContent iterates it without a null check, so it must exist
     * before writing.
     */
    public ResizableArray<LegendEntry> legendEntries;
    public ManualLayoutContainer layout;
    public BoolValue2 overlay;
    public ShapeProperties2 shapeProps;
    public TextBody2 textProps;
    public ExtensionList extList;
    public IntValueElement2.Base legendPosAdder;
    public LegendEntry.LegendEntryBase legendEntryAdder;
    public ManualLayoutContainer.LayoutFactory layoutAdder;
    public BoolValue2.ValueCreator overlayAdder;
    public ShapeProperties2.PropsFactory shapePropsAdder;
    public TextBody2.TextBodyProvider textPropsAdder;
    
    /**
     * setDefaults must run before readContent because parsing appends to legendEntries.
     * initHandlers only installs the adder objects and does not depend on parsed data.
     */
    public ChartLegend2(final XmlReader x) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(x);
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        // Children are written in this fixed order whatever order they were read in, each under
        // the c prefix. Absent single children are omitted.
        o.writeStartElement(ns, e, null);
        if (this.legendPos != null) {
            this.legendPos.writeContent("c", o, "legendPos");
        }
        final ResizableArray.ListEnumerator<LegendEntry> iterator = this.legendEntries.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("c", o, "legendEntry");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        if (this.layout != null) {
            this.layout.writeContent("c", o, "layout");
        }
        if (this.overlay != null) {
            this.overlay.writeContent("c", o, "overlay");
        }
        if (this.shapeProps != null) {
            this.shapeProps.writeContent("c", o, "spPr");
        }
        if (this.textProps != null) {
            this.textProps.writeContent("c", o, "txPr");
        }
        if (this.extList != null) {
            this.extList.writeContent("c", o, "extLst");
        }
        o.writeEndElement(false);
    }
    
    /**
     * Unlike the reader constructor, this one leaves setup to initialize from the base class.
     */
    public ChartLegend2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.legendEntries = new ResizableArray<LegendEntry>();
    }
    
    @Override
    public void initHandlers() {
        this.legendPosAdder = new IntValueElement2.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLegendPosInternal()";
            }
        };
        this.legendEntryAdder = new LegendEntry.LegendEntryBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLegendEntryInternal()";
            }
        };
        // create stores the new layout in the legend itself before returning it, so the caller
        // edits the legend's own child.
        this.layoutAdder = new ManualLayoutContainer.LayoutFactory() {
            @Override
            public ManualLayoutContainer create() {
                if (ChartLegend2.this.layout != null) {
                    // While layout is non-null a second create throws, so a legend built through
                    // this adder carries at most one layout. Parsing assigns the field directly
                    // and does not go through this check.
                    throw new com.aspose.slides.exceptions.Exception("Only one <layout> element can be added.");
                }
                return ChartLegend2.this.layout = new ManualLayoutContainer();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLayoutInternal()";
            }
        };
        // Same one-instance rule as the layout adder, applied to overlay; the spPr and txPr adders
        // below follow it too.
        this.overlayAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (ChartLegend2.this.overlay != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <overlay> element can be added.");
                }
                return ChartLegend2.this.overlay = new BoolValue2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddOverlayInternal()";
            }
        };
        this.shapePropsAdder = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (ChartLegend2.this.shapeProps != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return ChartLegend2.this.shapeProps = new ShapeProperties2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddSpPrInternal()";
            }
        };
        this.textPropsAdder = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (ChartLegend2.this.textProps != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                }
                return ChartLegend2.this.textProps = new TextBody2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddTxPrInternal()";
            }
        };
    }
    
    @Override
    public void readContent(final XmlReader x) {
        // The element's own name is kept so the loop can stop at its matching end tag.
        final String e = x.getLocalName();
        // A self-closing legend has no children, which leaves every single child null and the
        // entry list empty.
        if (x.isEmptyElement()) {
            return;
        }
        // b is true right after skip(), which has already moved the reader to the next node. The
        // loop then only checks isEof instead of calling read, so the node after a skipped element
        // is not passed over.
        boolean b = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
        while ((b && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), e))) {
            if (x.getNodeType() != 1) {
                b = false;
            }
            else {
                switch (ChartLegend2.LEGEND_KEYS.indexOf(x.getLocalName())) {
                    case 0: {
                        // A repeated legendPos replaces the earlier one; only legendEntry children
                        // accumulate.
                        this.legendPos = new IntValueElement2(x);
                        b = false;
                        continue;
                    }
                    case 1: {
                        // Each entry's constructor consumes its element, and entries are appended
                        // in document order.
                        final LegendEntry e2 = new LegendEntry(x);
                        this.legendEntries.appendItem(e2);
                        b = false;
                        continue;
                    }
                    case 2: {
                        this.layout = new ManualLayoutContainer(x);
                        b = false;
                        continue;
                    }
                    case 3: {
                        this.overlay = new BoolValue2(x);
                        b = false;
                        continue;
                    }
                    case 4: {
                        this.shapeProps = new ShapeProperties2(x);
                        b = false;
                        continue;
                    }
                    case 5: {
                        this.textProps = new TextBody2(x);
                        b = false;
                        continue;
                    }
                    case 6: {
                        this.extList = new ExtensionList(x);
                        b = false;
                        continue;
                    }
                    default: {
                        // Unrecognized child elements are skipped together with everything inside
                        // them.
                        x.skip();
                        b = true;
                        continue;
                    }
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
    }
    
    static {
        LEGEND_KEYS = new AttributeNames(new String[] { "legendPos", "legendEntry", "layout", "overlay", "spPr", "txPr", "extLst" });
    }
    
    public abstract static class LegendBase extends MemberInfoBase
    {
    }
}
