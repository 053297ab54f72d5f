/*
 * Holds one chart series element as a set of optional child elements, which it reads from XML and
 * writes back. The reader constructor creates the two lists, builds the handler objects and then
 * walks the child elements. Each child is dispatched by its position in ATTRIBUTES to the matching
 * child type, and unknown children are skipped. writeContent emits the children in one fixed order
 * under the "c" prefix. The handlers built in initHandlers give outside code a second way to
 * attach children, and the overridden getters expose the child fields and those handlers under the
 * names the base type declares.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

/**
 * The element fields from index to extLst hold the parsed children and are null when absent,
 * except for the two lists. The factory and setter fields hold handler objects built in
 * initHandlers, and each handler writes into the element fields of this same instance.
 */
public class BarSeriesElement extends SheetBase {
    /**
     * index and order are written as idx and order with no null check. Both must therefore be set
     * before writeContent runs, either by reading those children or by initDefaults.
     */
    public LongValueAttr index;
    public LongValueAttr order;
    public TextDataElement text;
    public ShapeProperties2 shapeProps;
    public BoolValue2 invertIfNegative;
    public FormulaElement pictureOptions;
    /**
     * This is one of the two list children; trendlines is the other. Every dPt that is read, or
     * created through dataPointFactory, is appended and never replaced. The list itself is created
     * in setDefaults.
     */
    public ResizableArray<DataPointElement2> dataPoints;
    public DataLabels dataLabels;
    public ResizableArray<TrendlineElement> trendlines;
    public ErrBars errBars;
    public AxisDataSource categories;
    public DataSourceElement values;
    public EnumValueElement shape;
    public ExtensionList extLst;
    public TextDataElement.TextBase txFactory;
    public ShapeProperties2.PropsFactory spPrFactory;
    public BoolValue2.ValueCreator invertFactory;
    public FormulaElement.FormulaApplier pictureOptionsSetter;
    public DataPointElement2.DataPointFactory dataPointFactory;
    public DataLabels.DataLabelsBuilder dataLabelsFactory;
    public TrendlineElement.TrendlineFactory trendlineFactory;
    public ErrBars.ErrBarsFactory errBarsFactory;
    public AxisDataSource.Factory catFactory;
    public DataSourceElement.DataSourceFactory valFactory;
    public EnumValueElement.EnumValueElementBuilder shapeFactory;
    public ChainedNode.ParentBuilder extLstFactory;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * A name's position in this list is the case number in readContent's switch, so "dPt" at
     * position 6 maps to case 6. Inserting or reordering a name shifts every case after it. The
     * list order also matches the order in which writeContent emits the children.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("idx", "order", "tx", "spPr", "invertIfNegative", "pictureOptions", "dPt", "dLbls", "trendline",
            "errBars", "cat", "val", "shape", "extLst");

    /**
     * setDefaults must come first so the dPt and trendline lists exist before readContent appends
     * to them. initHandlers builds the handlers, and readContent then consumes the child nodes.
     */
    public BarSeriesElement(XmlReader reader) {
        super();

        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * Children always use the fixed "c" prefix; namespacePrefix applies only to the series element
     * itself. Optional single children are skipped when null, and both lists are written in full,
     * one element per entry.
     */
    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {

        writer.startElement(namespacePrefix, elementName, null);
        this.index.writeContent("c", writer, "idx");
        this.order.writeContent("c", writer, "order");

        if (this.text != null) {
            this.text.writeContent("c", writer, "tx");
        }

        if (this.shapeProps != null) {
            this.shapeProps.writeContent("c", writer, "spPr");
        }

        if (this.invertIfNegative != null) {
            this.invertIfNegative.writeContent("c", writer, "invertIfNegative");
        }

        if (this.pictureOptions != null) {
            this.pictureOptions.writeContent("c", writer, "pictureOptions");
        }

        // Data points are written between pictureOptions and dLbls, one dPt per list entry. An
        // empty list writes nothing here.
        ResizableArray.ListEnumerator<DataPointElement2> dataPointIterator = dataPoints.iterator();
        try {
            while (dataPointIterator.hasNext()) {
                DataPointElement2 dataPoint = dataPointIterator.next();
                dataPoint.writeContent("c", writer, "dPt");
            }
        } finally {
            Callback.class.isInstance(dataPointIterator);
        }

        if (this.dataLabels != null) {
            this.dataLabels.writeContent("c", writer, "dLbls");
        }

        // Trendlines follow dLbls and precede errBars, and each entry becomes one trendline
        // element.
        ResizableArray.ListEnumerator<TrendlineElement> trendlineIterator = trendlines.iterator();
        try {
            while (trendlineIterator.hasNext()) {
                TrendlineElement trendline = trendlineIterator.next();
                trendline.writeContent("c", writer, "trendline");
            }
        } finally {
            Callback.class.isInstance(trendlineIterator);
        }

        if (this.errBars != null) {
            this.errBars.writeContent("c", writer, "errBars");
        }

        if (this.categories != null) {
            this.categories.writeContent("c", writer, "cat");
        }

        if (this.values != null) {
            this.values.writeContent("c", writer, "val");
        }

        if (this.shape != null) {
            this.shape.writeContent("c", writer, "shape");
        }

        if (this.extLst != null) {
            this.extLst.writeContent("c", writer, "extLst");
        }

        writer.endElement(false);
    }

    /**
     * This constructor calls only the inherited initialize, not setDefaults, initHandlers or
     * readContent directly. What the instance holds afterwards depends on that inherited method.
     */
    public BarSeriesElement() {
        initialize();
    }

    /**
     * Returns the extLst setter handler, which stays null until initHandlers has run.
     */
    @Override
    public ChainedNode.ParentSetter getFillSpec() // getExtensionListSetterFactory
    {
        return extLstSetter;
    }

    /**
     * Returns the errBars child, or null when none was read or created.
     */
    @Override
    public ErrBars getRow() // getErrBarsElement
    {
        return errBars;
    }

    @Override
    public TextDataElement getNumberFormat() // getTextDataElement
    {
        return text;
    }

    @Override
    public LongValueAttr getAlignment() // getLongValueAttr
    {
        return index;
    }

    @Override
    public TextDataElement.TextBase getNumberFormatBuilder() // getTxFactory
    {
        return txFactory;
    }

    @Override
    public DataLabels getProtection() // getDataLabelsElement
    {
        return dataLabels;
    }

    @Override
    public LongValueAttr getAlignmentSpec() // getOrderElementLongValueAttr
    {
        return order;
    }

    @Override
    public ErrBars.ErrBarsFactory getRowBuilder() // getErrBarsFactory
    {
        return errBarsFactory;
    }

    @Override
    public BoolValue2 getBorder() // getBoolValue2Element
    {
        return invertIfNegative;
    }

    @Override
    public DataLabels.DataLabelsBuilder getProtectionBuilder() // getDataLabelsFactory
    {
        return dataLabelsFactory;
    }

    /**
     * Returns the data points through the list's toArray, so callers receive an array rather than
     * the list field itself.
     */
    @Override
    public DataPointElement2[] getStyleArray() // getDataPointElement2s
    {
        return dataPoints.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataPointElement2.DataPointFactory getDataPointBuilder() // getDataPointFactory
    {
        return dataPointFactory;
    }

    @Override
    public TrendlineElement[] getFillsArray() // getTrendlineElements
    {
        return trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public AxisDataSource getFillStyle() // getAxisDataSourceElement
    {
        return categories;
    }

    @Override
    public TrendlineElement.TrendlineFactory getFillsBuilder() // getTrendlineFactory
    {
        return trendlineFactory;
    }

    @Override
    public ShapeProperties2 getTable() // getShapePropertiesElement
    {
        return shapeProps;
    }

    @Override
    public AxisDataSource.Factory getFillStyleBuilder() // getCatFactory
    {
        return catFactory;
    }

    /**
     * Only the two lists are created here. Every single child stays null until it is read or
     * created, and index and order are left to initDefaults.
     */
    @Override
    public void setDefaults() {
        this.dataPoints = new ResizableArray<DataPointElement2>();
        this.trendlines = new ResizableArray<TrendlineElement>();
    }

    /**
     * Unlike the other readers in this package, this one reads no attributes and never calls
     * finishStartTag. It goes straight to the children of the current element.
     */
    @Override
    public void readContent(XmlReader reader) {
        // The name is saved before the loop because the reader's local name changes as it moves
        // through the children. The loop stops on a node of type 15 that carries this saved name.
        String localName = reader.getLocalName();

        // An empty element has no children, so every field keeps its default: the lists stay empty
        // and the single children stay null.
        if (reader.isEmptyElement()) {
            return;
        }

        // nodeRead: the reader already stands on the next node, so no read is needed
        boolean nodeRead = false;
        // && binds tighter than ||. When the previous step already moved the reader (nodeRead),
        // the test only checks that the reader is not at an end of element and skips hasNextNode;
        // otherwise hasNextNode advances the reader.
        while ((nodeRead && !reader.isEndOfElement() || reader.hasNextNode())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            // The flag is cleared on each pass, so after a child constructor returns, the next
            // pass calls hasNextNode to advance. Only case 5 and the default branch set it again.
            nodeRead = false;
            // Nodes of any type other than 1 are passed over. continue goes straight to the loop
            // test, which advances the reader.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Single children (cases 0 to 5, 7 and 9 to 13) are replaced if they occur twice, so
            // the last one read wins, while cases 6 and 8 append. This differs from the handlers,
            // which throw on a second single child.
            switch (ATTRIBUTES.IndexOf(reader.getLocalName())) {
            case 0:
                this.index = new LongValueAttr(reader);
                break;
            case 1:
                this.order = new LongValueAttr(reader);
                break;
            case 2:
                this.text = new TextDataElement(reader);
                break;
            case 3:
                this.shapeProps = new ShapeProperties2(reader);
                break;
            case 4:
                this.invertIfNegative = new BoolValue2(reader);
                break;
            case 5:
                this.pictureOptions = new FormulaElement(reader);
                // After FormulaElement reads pictureOptions, the reader already stands on the
                // following node. Setting nodeRead stops the next hasNextNode call from passing
                // over that node.
                nodeRead = true;
                break;
            case 6:
                DataPointElement2 dataPoint = new DataPointElement2(reader);
                this.dataPoints.appendItem(dataPoint);
                break;
            case 7:
                this.dataLabels = new DataLabels(reader);
                break;
            case 8:
                TrendlineElement trendline = new TrendlineElement(reader);
                this.trendlines.appendItem(trendline);
                break;
            case 9:
                this.errBars = new ErrBars(reader);
                break;
            case 10:
                this.categories = new AxisDataSource(reader);
                break;
            case 11:
                this.values = new DataSourceElement(reader);
                break;
            case 12:
                this.shape = new EnumValueElement(reader);
                break;
            case 13:
                this.extLst = new ExtensionList(reader);
                break;
            // An unrecognised child is skipped as a whole, which leaves the reader on the next
            // node; that is why nodeRead is set.
            default:
                reader.skipElement();
                nodeRead = true;
                break;
            }
        }
    }

    /**
     * Gives index and order fresh values. Neither readContent nor the reader constructor calls
     * this, so after parsing both are non-null only if idx and order were present.
     */
    @Override
    public void initDefaults() {
        this.index = new LongValueAttr();
        this.order = new LongValueAttr();
    }

    /**
     * Every handler refers to this instance through BarSeriesElement.this, so a handler taken from
     * one series always changes that series. The single-child handlers throw if the child already
     * exists; otherwise they build an empty child, store it and return it for the caller to fill.
     * The two list handlers append without limit, and the two setters overwrite.
     */
    @Override
    public void initHandlers() {
        // A second create call throws once text is set, even when text came from a parsed tx,
        // because the check only looks at the field.
        this.txFactory = new TextDataElement.TextBase() {
            @Override
            public TextDataElement create() {
                if (BarSeriesElement.this.text != null) {
                    throw new Exception("Only one <tx> element can be added.");
                }

                BarSeriesElement.this.text = new TextDataElement();
                return BarSeriesElement.this.text;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddTxInternal()";
            }
        };

        this.spPrFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (BarSeriesElement.this.shapeProps != null) {
                    throw new Exception("Only one <spPr> element can be added.");
                }

                BarSeriesElement.this.shapeProps = new ShapeProperties2();
                return BarSeriesElement.this.shapeProps;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddSpPrInternal()";
            }
        };

        this.invertFactory = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (BarSeriesElement.this.invertIfNegative != null) {
                    throw new Exception("Only one <invertIfNegative> element can be added.");
                }

                BarSeriesElement.this.invertIfNegative = new BoolValue2();
                return BarSeriesElement.this.invertIfNegative;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddInvertIfNegativeInternal()";
            }
        };

        // Assigns pictureOptions with no one-only check, replacing any earlier value. The argument
        // must be a FormulaElement or the cast throws ClassCastException.
        this.pictureOptionsSetter = new FormulaElement.FormulaApplier() {
            // Replaces pictureOptions outright. Passing null clears it, after which writeContent
            // omits pictureOptions.
            @Override
            public void applyTo(FormulaElement value) {
                BarSeriesElement.this.pictureOptions = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)";
            }
        };

        // There is no limit here: each call appends a new empty data point and returns it. A
        // caller that discards the result still leaves an empty dPt that writeContent will write.
        this.dataPointFactory = new DataPointElement2.DataPointFactory() {
            @Override
            public DataPointElement2 create() {
                DataPointElement2 dataPoint = new DataPointElement2();
                BarSeriesElement.this.dataPoints.appendItem(dataPoint);
                return dataPoint;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddDPtInternal()";
            }
        };

        this.dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
            @Override
            public DataLabels create() {
                if (BarSeriesElement.this.dataLabels != null) {
                    throw new Exception("Only one <dLbls> element can be added.");
                }

                BarSeriesElement.this.dataLabels = new DataLabels();
                return BarSeriesElement.this.dataLabels;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddDLblsInternal()";
            }
        };

        // Like the data point factory, each call appends a fresh TrendlineElement that
        // writeContent will emit.
        this.trendlineFactory = new TrendlineElement.TrendlineFactory() {
            @Override
            public TrendlineElement newTrendline() {
                TrendlineElement trendline = new TrendlineElement();
                BarSeriesElement.this.trendlines.appendItem(trendline);
                return trendline;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddTrendlineInternal()";
            }
        };

        this.errBarsFactory = new ErrBars.ErrBarsFactory() {
            @Override
            public ErrBars create() {
                if (BarSeriesElement.this.errBars != null) {
                    throw new Exception("Only one <errBars> element can be added.");
                }

                BarSeriesElement.this.errBars = new ErrBars();
                return BarSeriesElement.this.errBars;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddErrBarsInternal()";
            }
        };

        this.catFactory = new AxisDataSource.Factory() {
            @Override
            public AxisDataSource create() {
                if (BarSeriesElement.this.categories != null) {
                    throw new Exception("Only one <cat> element can be added.");
                }

                BarSeriesElement.this.categories = new AxisDataSource();
                return BarSeriesElement.this.categories;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddCatInternal()";
            }
        };

        this.valFactory = new DataSourceElement.DataSourceFactory() {
            @Override
            public DataSourceElement create() {
                if (BarSeriesElement.this.values != null) {
                    throw new Exception("Only one <val> element can be added.");
                }

                BarSeriesElement.this.values = new DataSourceElement();
                return BarSeriesElement.this.values;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddValInternal()";
            }
        };

        this.shapeFactory = new EnumValueElement.EnumValueElementBuilder() {
            @Override
            public EnumValueElement create() {
                if (BarSeriesElement.this.shape != null) {
                    throw new Exception("Only one <shape> element can be added.");
                }

                BarSeriesElement.this.shape = new EnumValueElement();
                return BarSeriesElement.this.shape;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddShapeInternal()";
            }
        };

        // Builds an ExtensionList but returns it typed as ChainedNode, and throws if extLst is
        // already set.
        this.extLstFactory = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                if (BarSeriesElement.this.extLst != null) {
                    throw new Exception("Only one <extLst> element can be added.");
                }

                BarSeriesElement.this.extLst = new ExtensionList();
                return BarSeriesElement.this.extLst;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.AddExtLstInternal()";
            }
        };

        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode value) {
                // The cast makes any ChainedNode that is not an ExtensionList fail with
                // ClassCastException. A null value passes the cast and clears extLst.
                BarSeriesElement.this.extLst = (ExtensionList) value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    /**
     * Returns the invertIfNegative creator handler rather than the element itself; getBorder
     * returns the element.
     */
    @Override
    public BoolValue2.ValueCreator getBorderRef() // getInvertFactory
    {
        return invertFactory;
    }

    @Override
    public FormulaElement getAlignmentOptions() // getPictureOptionsElement
    {
        return pictureOptions;
    }

    @Override
    public DataSourceElement getFontOptions() // getValDataSourceElement
    {
        return values;
    }

    @Override
    public ShapeProperties2.PropsFactory getTableBuilder() // getSpPrFactory
    {
        return spPrFactory;
    }

    /**
     * Returns extLst typed as the ChainedNode base, or null when it is absent.
     */
    @Override
    public ChainedNode getFill() // getExtensionListElement
    {
        return extLst;
    }

    @Override
    public DataSourceElement.DataSourceFactory getFontBuilderRef() // getValFactory
    {
        return valFactory;
    }

    @Override
    public ChainedNode.ParentBuilder getFillBuilderRef() // getExtLstFactory
    {
        return extLstFactory;
    }

    @Override
    public FormulaElement.FormulaApplier getBorderOptions() // getPictureOptionsSetter
    {
        return pictureOptionsSetter;
    }
}
