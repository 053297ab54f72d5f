/*
 * Reads and writes a chart-space element under the cx prefix. readContent walks the reader's child
 * elements, builds one field object for each recognised child name and skips the rest.
 * writeContent emits the element with its namespace declarations, then the children in a fixed
 * order. chartData and chart are created empty by initDefaults and written without null checks;
 * the other six children are optional and written only when non-null. initHandlers sets up
 * callback objects that can attach spPr, txPr and extLst outside readContent, and the spPr and
 * txPr callbacks refuse a second object.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartExSpaceElement extends ElementBase {

    /**
     * Child element names in the order readContent switches on them: the position indexOf returns
     * picks the case, so reordering this list changes which field each child is parsed into.
     */
    public static final AttributeNames ATTRIBUTES =
        new AttributeNames("chartData", "chart", "spPr", "txPr", "clrMapOvr", "fmtOvrs", "printSettings", "extLst");

    public LabelRotator chartData;
    public ChartExParser chart;
    public ShapeProperties2 spPr;
    public TextBody2 txPr;
    public ColorScheme clrMapOvr;
    public FormatOverridesElement fmtOvrs;
    public PageLayout2 printSettings;
    public ExtensionList3 extLst;
    /**
     * Callback objects built by initHandlers; they close over this instance, so the fields they
     * set are this element's own.
     */
    public ShapeProperties2.PropsFactory spPrFactory;
    public TextBody2.TextBodyProvider txPrFactory;
    public FormatOverridesElement.FormatOverrideFactory fmtOvrsSetter;
    public ExtensionList3.ExtensionVisitor extLstSetter;

    public ChartExSpaceElement() {
        initialize();
    }

    /**
     * The reading constructor sets up handlers before readContent runs and does not call
     * initDefaults, so chartData and chart hold only what the reader supplies.
     */
    public ChartExSpaceElement(XmlReader data) {
        initHandlers();
        readContent(data);
    }

    @Override
    public void initDefaults() {
        // Empty required children, so a newly built element has something to write for chartData
        // and chart.
        this.chartData = new LabelRotator();
        this.chart = new ChartExParser();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initHandlers() {
        spPrFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                // Keeps spPr single: a second create() call throws instead of replacing the first
                // properties object.
                if (spPr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");

                // The new object is stored before it is returned, so the caller fills in the same
                // instance this element later writes.
                ShapeProperties2 spPr_ = new ShapeProperties2();
                spPr = spPr_;
                return spPr_;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartSpaceElementData.AddSpPrInternal()";
            }
        };
        txPrFactory = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (txPr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");

                TextBody2 txPr_ = new TextBody2();
                txPr = txPr_;
                return txPr_;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartSpaceElementData.AddTxPrInternal()";
            }
        };
        // Only getText is overridden here, so this callback does not itself store a
        // format-overrides object.
        fmtOvrsSetter = new FormatOverridesElement.FormatOverrideFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartSpaceElementData.SetFmtOvrsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverridesElementData)";
            }
        };
        extLstSetter = new ExtensionList3.ExtensionVisitor() {
            @Override
            public void visit(ExtensionList3 el) {
                // Stores the visited list as-is and replaces any list already held.
                extLst = el;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartSpaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void readContent(XmlReader data) {
        boolean skipped = false;
        // Captured while the reader is still on the start tag; the loop stops at the first
        // end-element event with this local name.
        String closingElement = data.getLocalName();

        // A self-closing element has no children, so the fields keep their current values.
        if (data.isEmptyElement())
            return;

        // event types: 1 = start element, 15 = end element
        while (skipped && !data.isEof() || data.hasNext()) {
            // Other end-element events fall through and are ignored, because the switch below acts
            // only on start elements.
            if (data.getEventType() == 15 && StringUtils.equalsNullSafe(data.getLocalName(), closingElement))
                break;
            // skipped is true only right after data.skip(); in that pass the loop also continues
            // while the reader is not at end of input. Clearing it here means later passes depend
            // on hasNext() again.
            skipped = false;

            switch (data.getEventType()) {
            case 1:
                // Each recognised name hands the reader to the child's constructor; a repeated
                // child replaces the earlier one because each case assigns rather than appends.
                switch (ATTRIBUTES.indexOf(data.getLocalName())) {
                case 0:
                    this.chartData = new LabelRotator(data);
                    break;
                case 1:
                    this.chart = new ChartExParser(data);
                    break;
                case 2:
                    this.spPr = new ShapeProperties2(data);
                    break;
                case 3:
                    this.txPr = new TextBody2(data);
                    break;
                case 4:
                    this.clrMapOvr = new ColorScheme(data);
                    break;
                case 5:
                    this.fmtOvrs = new FormatOverridesElement(data);
                    break;
                case 6:
                    this.printSettings = new PageLayout2(data);
                    break;
                case 7:
                    this.extLst = new ExtensionList3(data);
                    break;
                default:
                    // Unknown children are skipped whole, and the flag records that the reader has
                    // already moved past them.
                    data.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter data, String localname) {
        // The element always gets the cx prefix and the chartex namespace, whatever prefix
        // argument is passed.
        data.startElement("cx", localname, "http://schemas.microsoft.com/office/drawing/2014/chartex");

        // Each namespace is declared here with its fixed prefix only when strictToTransitional
        // returns null for that URI; otherwise no declaration is written.
        if (data.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            data.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (data.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            data.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (data.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            data.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (data.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            data.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (data.strictToTransitional("http://www.w3.org/XML/1998/namespace") == null) {
            data.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        if (data.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            data.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (data.strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            data.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (data.strictToTransitional("http://www.w3.org/2001/XMLSchema") == null) {
            data.writeMappedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        }

        // chartData and chart come before the optional children, and every child is written with
        // the cx prefix.
        chartData.writeContent("cx", data, "chartData");

        chart.writeContent("cx", data, "chart");

        // Optional children follow in a fixed order and are left out when null.
        if (spPr != null) {
            spPr.writeContent("cx", data, "spPr");
        }

        if (txPr != null) {
            txPr.writeContent("cx", data, "txPr");
        }

        if (clrMapOvr != null) {
            clrMapOvr.writeContent("cx", data, "clrMapOvr");
        }

        if (fmtOvrs != null) {
            fmtOvrs.writeContent("cx", data, "fmtOvrs");
        }

        if (printSettings != null) {
            printSettings.writeContent("cx", data, "printSettings");
        }

        if (extLst != null) {
            extLst.writeContent("cx", data, "extLst");
        }

        data.endElement(false);
    }
}
