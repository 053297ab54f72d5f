/*
 * Holds the children of a chart-space element and converts them between XML and objects.
 * readContent walks the reader's child elements and builds one object per known child name, and
 * writeContent writes them back under the chart namespace in a fixed order. ELEMENT_NAMES links
 * each local name to a switch case by its index. initHandlers fills the handler fields with
 * anonymous objects that create or attach child values on this same instance, and the reading
 * constructor runs it before readContent. The chart child is written without a null check, so any
 * instance being written needs it set, either by initDefaults or by a <chart> element.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartSpaceElementData extends ElementBase
{
    /**
     * The position of each name is the case number in readContent's switch, so "date1904" is 0 and
     * "extLst" is 13. Reordering or inserting names here without renumbering the cases would store
     * children in the wrong fields.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(
            "date1904", "lang", "roundedCorners", "style", "clrMapOvr", "pivotSource", "protection", "chart", "spPr", "txPr",
            "externalData", "printSettings", "userShapes", "extLst");

    /**
     * Most children are held in pairs: the parsed value, plus a handler field that initHandlers
     * fills and that creates or attaches that value on this instance. A null value field means the
     * child is absent, and writeContent then omits it.
     */
    public BoolValue2 date1904;
    public BoolValue2.ValueCreator date1904Adder;

    public ValueElement lang;
    public ValueElement.ValueElementBase langAdder;

    public BoolValue2 roundedCorners;
    public BoolValue2.ValueCreator roundedCornersAdder;

    public AlternateContentStyle style;
    public AlternateContentStyle.StyleElementBase styleAdder;

    public ColorScheme clrMapOvr;
    public ColorScheme.ColorSchemeFactory clrMapOvrAdder;

    public DefaultParagraphElement pivotSource;
    public NamespacedElement.Handler2 pivotSourceSetter;

    public DefaultElement5 protection;
    public NamespacedElement.Handler2 protectionSetter;

    /**
     * chart is the only child with no handler. It is also the only child writeContent emits
     * without a null check.
     */
    public ChartElementData chart;

    public ShapeProperties2 spPr;
    public ShapeProperties2.PropsFactory spPrAdder;

    public TextBody2 txPr;
    public TextBody2.TextBodyProvider txPrAdder;

    public ExternalDataElement externalData;
    public ExternalDataElement.ExternalDataParserBase externalDataAdder;
    /**
     * externalData is the only child with two handlers, an adder and a setter. Both override only
     * getText.
     */
    public ExternalDataElement.ExternalDataFactory externalDataSetter;

    public DefaultElementParser printSettings;
    public NamespacedElement.Handler2 printSettingsSetter;

    public RelationIdElement2 userShapes;
    public RelationIdElement2.RelationIdElementBase userShapesAdder;

    public ExtensionList extLst;
    public ChainedNode.ParentSetter extLstSetter;

    public ChartSpaceElementData()
    {
        initialize();
    }

    /**
     * Handlers are set before parsing, so they refer to this instance once readContent has filled
     * its fields. chart stays null here unless the input has a <chart> child.
     */
    public ChartSpaceElementData(XmlReader reader)
    {

        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        // Every child below is written with the "c" prefix in the order of ELEMENT_NAMES, which
        // mirrors the reading order.
        String namespaceURI = "http://schemas.openxmlformats.org/drawingml/2006/chart";
        writer.startElement("c", tagName, namespaceURI);

        String nsA = "http://schemas.openxmlformats.org/drawingml/2006/main";

        {
            String nsR = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
            String nsM = "http://schemas.openxmlformats.org/officeDocument/2006/math";
            String nsW = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
            String nsXml = "http://www.w3.org/XML/1998/namespace";
            String nsWp = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
            String nsA14 = "http://schemas.microsoft.com/office/drawing/2010/main";

            // Each declaration is added only when the writer has no prefix yet for that namespace
            // URI. A document whose outer elements already bind these URIs therefore gets no
            // duplicate xmlns attributes on this element.
            if (writer.findPrefix(nsA) == null)
                writer.writeMappedAttribute("xmlns", "a", null, nsA);
            if (writer.findPrefix(nsR) == null)
                writer.writeMappedAttribute("xmlns", "r", null, nsR);
            if (writer.findPrefix(nsM) == null)
                writer.writeMappedAttribute("xmlns", "m", null, nsM);
            if (writer.findPrefix(nsW) == null)
                writer.writeMappedAttribute("xmlns", "w", null, nsW);
            if (writer.findPrefix(nsXml) == null)
                writer.writeMappedAttribute("xmlns", "xml", null, nsXml);
            if (writer.findPrefix(nsWp) == null)
                writer.writeMappedAttribute("xmlns", "wp", null, nsWp);
            if (writer.findPrefix(nsA14) == null)
                writer.writeMappedAttribute("xmlns", "a14", null, nsA14);
        }

        // Each optional child is copied to a local and skipped when null. Absent children produce
        // no output at all, not an empty element.
        BoolValue2 date1904Element = date1904;
        if (date1904Element != null)
        {
            date1904Element.writeContent("c", writer, "date1904");
        }

        ValueElement langElement = lang;
        if (langElement != null)
        {
            // lang is written inline as an empty <c:lang> element with only a val attribute, taken
            // from the parsed value.
            writer.startElement("c", "lang", null);
            writer.writeAttribute("val", langElement.value);
            writer.endElement(false);
        }

        BoolValue2 roundedCornersElement = roundedCorners;
        if (roundedCornersElement != null)
        {
            roundedCornersElement.writeContent("c", writer, "roundedCorners");
        }

        AlternateContentStyle styleElement = style;
        if (styleElement != null)
        {
            styleElement.writeContent("c", writer, "style");
        }

        ColorScheme clrMapOvrElement = this.clrMapOvr;
        if (clrMapOvrElement != null)
        {
            clrMapOvrElement.writeContent("c", writer, "clrMapOvr");
        }

        NamespacedElement pivotSourceElement = pivotSource;
        if (pivotSourceElement != null)
        {
            pivotSourceElement.writeContent("c", writer, "pivotSource");
        }

        NamespacedElement protectionElement = protection;
        if (protectionElement != null)
        {
            protectionElement.writeContent("c", writer, "protection");
        }

        // If chart is null, for example after reading input without a <chart> child, this call
        // throws a NullPointerException.
        chart.writeContent("c", writer, "chart");

        ShapeProperties2 spPrElement = spPr;
        if (spPrElement != null)
        {
            spPrElement.writeContent("c", writer, "spPr");
        }

        TextBody2 txPrElement = txPr;
        if (txPrElement != null)
        {
            txPrElement.writeContent("c", writer, "txPr");
        }

        ExternalDataElement externalDataElement = externalData;
        if (externalDataElement != null)
        {
            externalDataElement.writeContent("c", writer, "externalData");
        }

        NamespacedElement printSettingsElement = printSettings;
        if (printSettingsElement != null)
        {
            printSettingsElement.writeContent("c", writer, "printSettings");
        }

        RelationIdElement2 userShapesElement = userShapes;
        if (userShapesElement != null)
        {
            userShapesElement.writeContent("c", writer, "userShapes");
        }

        ExtensionList extLstElement = this.extLst;
        if (extLstElement != null)
        {
            extLstElement.writeContent("c", writer, "extLst");
        }

        // Closes the element opened at the start of this method, after all children.
        writer.endElement(false);
    }

    /**
     * Does nothing. The only default this class sets is the chart object created in initDefaults.
     */
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // The starting element's local name is kept so the loop can stop at its own matching end
        // tag.
        String elementName = reader.localName();
        // A self-closing element has no children, so every field keeps its current value.
        if (reader.isEmptyElement())
            return;
        // When readNext is false, the current node is examined again without reading.
        boolean readNext = true;
        // With readNext true, read() advances first. With it false, the node the reader already
        // sits on is examined, unless the reader is at its end, in which case read() is tried.
        while ((!readNext && !reader.atEnd()) || reader.read())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.localName(), elementName))
                return;
            // Reset before dispatch, so only the break branches below leave the flag false for the
            // next pass.
            readNext = true;
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // A repeated child name overwrites the earlier value here. The handler adders
                // behave differently: they throw on a second child.
                switch (ELEMENT_NAMES.indexOf(reader.localName()))
                {
                    case 0: {
                            date1904 = new BoolValue2(reader);
                            continue;
                        }

                    case 1: {
                            lang = new ValueElement(reader);
                            continue;
                        }

                    case 2: {
                            roundedCorners = new BoolValue2(reader);
                            continue;
                        }

                    case 3: {
                            style = new AlternateContentStyle(reader);
                            continue;
                        }

                    case 4: {
                            clrMapOvr = new ColorScheme(reader);
                            continue;
                        }

                    // Cases 5, 6 and 11 end with break rather than continue. After constructing
                    // the child they reach readNext = false, so the next pass examines the
                    // reader's current node without calling read().
                    case 5: {
                            pivotSource = new DefaultParagraphElement(reader);
                            break;
                        }

                    case 6: {
                            protection = new DefaultElement5(reader);
                            break;
                        }

                    case 7: {
                            chart = new ChartElementData(reader);
                            continue;
                        }

                    case 8: {
                            spPr = new ShapeProperties2(reader);
                            continue;
                        }

                    case 9: {
                            txPr = new TextBody2(reader);
                            continue;
                        }

                    case 10: {
                            externalData = new ExternalDataElement(reader);
                            continue;
                        }

                    case 11: {
                            printSettings = new DefaultElementParser(reader);
                            break;
                        }

                    case 12: {
                            userShapes = new RelationIdElement2(reader);
                            continue;
                        }

                    case 13: {
                            extLst = new ExtensionList(reader);
                            continue;
                        }

                    // Any index other than 0 to 13, meaning a name this class does not list, is
                    // skipped along with its subtree.
                    default: {
                            reader.skipElement();
                            break;
                        }
                }
                // Reached only after a break. The node where the reader stopped is examined next,
                // instead of being passed over by another read().
                readNext = false;
            }
        }
    }

    /**
     * Only chart gets a default object. All other children stay null and are therefore optional on
     * output.
     */
    @Override
    public void initDefaults()
    {
        chart = new ChartElementData();
    }

    @Override
    public void initHandlers()
    {
        // Each create() in this method builds a fresh child, stores it in the matching field and
        // returns it. If the field is already set, it throws, so at most one such child can be
        // added through the handler.
        date1904Adder = new BoolValue2.ValueCreator() {
				@Override
				public BoolValue2 create() {
					// Also throws when the value came from readContent, because any non-null field
					// counts as already added.
					if (ChartSpaceElementData.this.date1904 != null) {
						throw new com.aspose.slides.exceptions.Exception("Only one <date1904> element can be added.");
					}
					return ChartSpaceElementData.this.date1904 = new BoolValue2();
				}

				// getText in every handler returns a fixed string naming the operation the handler
				// stands for. It holds no parsed data.
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddDate1904Internal()";
				}
			};
        // langAdder, styleAdder, externalDataAdder, externalDataSetter and userShapesAdder
        // override only getText. Everything else they do comes from their base types.
        langAdder = new ValueElement.ValueElementBase() {
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddLangInternal()";
				}
			};
        roundedCornersAdder = new BoolValue2.ValueCreator() {
				@Override
				public BoolValue2 create() {
					if (ChartSpaceElementData.this.roundedCorners != null) {
						throw new com.aspose.slides.exceptions.Exception("Only one <roundedCorners> element can be added.");
					}
					return ChartSpaceElementData.this.roundedCorners = new BoolValue2();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddRoundedCornersInternal()";
				}
			};
        styleAdder = new AlternateContentStyle.StyleElementBase() {
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddStyleInternal()";
				}
			};
        clrMapOvrAdder = new ColorScheme.ColorSchemeFactory() {
				@Override
				public ColorScheme create() {
					if (ChartSpaceElementData.this.clrMapOvr != null) {
						throw new com.aspose.slides.exceptions.Exception("Only one <clrMapOvr> element can be added.");
					}
					return ChartSpaceElementData.this.clrMapOvr = new ColorScheme();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddClrMapOvrInternal()";
				}
			};
        // Setters attach an element built elsewhere, replacing any existing value without a
        // duplicate check.
        pivotSourceSetter = new NamespacedElement.Handler2() {
				@Override
				public void bind(NamespacedElement namespacedElement) {
					// The cast requires the bound element to be a DefaultParagraphElement. Any
					// other NamespacedElement throws a ClassCastException, and the same holds for
					// the protection and printSettings setters with their own types.
					ChartSpaceElementData.this.pivotSource = (DefaultParagraphElement)namespacedElement;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetPivotSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
				}
			};
        protectionSetter = new NamespacedElement.Handler2() {
				@Override
				public void bind(NamespacedElement namespacedElement) {
					ChartSpaceElementData.this.protection = (DefaultElement5)namespacedElement;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
				}
			};
        spPrAdder = new ShapeProperties2.PropsFactory() {
				@Override
				public ShapeProperties2 create() {
					if (ChartSpaceElementData.this.spPr != null) {
						throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
					}
					return ChartSpaceElementData.this.spPr = new ShapeProperties2();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddSpPrInternal()";
				}
			};
        txPrAdder = new TextBody2.TextBodyProvider() {
				@Override
				public TextBody2 create() {
					if (ChartSpaceElementData.this.txPr != null) {
						throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
					}
					return ChartSpaceElementData.this.txPr = new TextBody2();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddTxPrInternal()";
				}
			};
        externalDataAdder = new ExternalDataElement.ExternalDataParserBase() {
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddExternalDataInternal()";
				}
			};
        externalDataSetter = new ExternalDataElement.ExternalDataFactory() {
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetExternalDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExternalDataElementData)";
				}
			};
        printSettingsSetter = new NamespacedElement.Handler2() {
				@Override
				public void bind(NamespacedElement namespacedElement) {
					ChartSpaceElementData.this.printSettings = (DefaultElementParser)namespacedElement;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetPrintSettingsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
				}
			};
        userShapesAdder = new RelationIdElement2.RelationIdElementBase() {
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddUserShapesInternal()";
				}
			};
        // Takes a ChainedNode and stores it as extLst. Anything that is not an ExtensionList fails
        // the cast.
        extLstSetter = new ChainedNode.ParentSetter() {
				@Override
				public void setParent(ChainedNode extensionList) {
					ChartSpaceElementData.this.extLst = (ExtensionList)extensionList;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
				}
			};
    }
}
