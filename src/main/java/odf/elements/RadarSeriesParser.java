/*
 * Parses one chart series element into typed fields and writes it back. readContent dispatches
 * each child element by local name to a field: each dPt is appended to a list, and each other
 * child overwrites its field. writeContent emits the children under the c prefix in one fixed
 * sequence. The adders built by initHandlers let outside code create children one at a time, and
 * all of them except the dPt adder refuse a second instance. The SheetBase overrides expose the
 * same fields under the base class's method names.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RadarSeriesParser extends SheetBase {
    /**
     * Positions in this list are the case numbers in readContent. writeContent emits children in
     * this same order, whatever order they had in the input.
     */
    public static final AttributeNames childNames = new AttributeNames(
            "idx",
            "order",
            "tx",
            "spPr",
            "marker",
            "dPt",
            "dLbls",
            "cat",
            "val",
            "extLst");

    /**
     * index and order are written with no null check, so both must be non-null before writeContent
     * runs; initDefaults creates them.
     */
    public LongValueAttr index;
    public LongValueAttr order;
    public TextDataElement text;
    public ShapeProperties2 shapeProperties;
    public MarkerElement marker;
    /**
     * The only repeatable child. Both readContent and dataPointAdder append to it, and
     * writeContent writes the entries in list order.
     */
    public ResizableArray<DataPointElement2> dataPoints;
    public DataLabels dataLabels;
    public AxisDataSource categories;
    public DataSourceElement values;
    public ExtensionList extensionList;
    /**
     * These adders and setters are null until initHandlers has run.
     */
    public TextDataElement.TextBase textAdder;
    public ShapeProperties2.PropsFactory spPrAdder;
    public MarkerElement.MarkerElementFactory markerAdder;
    public DataPointElement2.DataPointFactory dataPointAdder;
    public DataLabels.DataLabelsBuilder dataLabelsAdder;
    public AxisDataSource.Factory categoryAdder;
    public DataSourceElement.DataSourceFactory valueAdder;
    public ChainedNode.ParentBuilder extLstAdder;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * Each override returns its field or adder as is, pairing a base class method with one child
     * of this element. For example, getAlignment yields the idx value and getFillSpec yields the
     * extLst setter.
     */
    @Override
    public LongValueAttr getAlignment() {
        return index;
    }

    @Override
    public LongValueAttr getAlignmentSpec() {
        return order;
    }

    @Override
    public TextDataElement getNumberFormat() {
        return text;
    }

    @Override
    public TextDataElement.TextBase getNumberFormatBuilder() {
        return textAdder;
    }

    @Override
    public ShapeProperties2 getTable() {
        return shapeProperties;
    }

    @Override
    public ShapeProperties2.PropsFactory getTableBuilder() {
        return spPrAdder;
    }

    @Override
    public MarkerElement getColorSpec() {
        return marker;
    }

    @Override
    public MarkerElement.MarkerElementFactory getColorBuilder() {
        return markerAdder;
    }

    @Override
    public DataPointElement2[] getStyleArray() {
        // Needs dataPoints to be non-null, which setDefaults ensures.
        return dataPoints.toArray(new DataPointElement2[]{});
    }

    @Override
    public DataPointElement2.DataPointFactory getDataPointBuilder() {
        return dataPointAdder;
    }

    @Override
    public DataLabels getProtection() {
        return dataLabels;
    }

    @Override
    public DataLabels.DataLabelsBuilder getProtectionBuilder() {
        return dataLabelsAdder;
    }

    @Override
    public AxisDataSource getFillStyle() {
        return categories;
    }

    @Override
    public AxisDataSource.Factory getFillStyleBuilder() {
        return categoryAdder;
    }

    @Override
    public DataSourceElement getFontOptions() {
        return values;
    }

    @Override
    public DataSourceElement.DataSourceFactory getFontBuilderRef() {
        return valueAdder;
    }

    @Override
    public ChainedNode getFill() {
        return extensionList;
    }

    @Override
    public ChainedNode.ParentBuilder getFillBuilderRef() {
        return extLstAdder;
    }

    @Override
    public ChainedNode.ParentSetter getFillSpec() {
        return extLstSetter;
    }

    @Override
    public void initDefaults() {
        index = new LongValueAttr();
        order = new LongValueAttr();
    }

    @Override
    public void setDefaults() {
        dataPoints = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
        // Each single-child adder creates the child, stores it in its field and returns it, and
        // throws if the field is already set. Its getText returns a fixed identifier string for
        // that adder.
        textAdder = new TextDataElement.TextBase() {
            @Override
            public TextDataElement create() {
                if (text != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                }
                return text = new TextDataElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddTxInternal()";
            }
        };

        spPrAdder = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (shapeProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return shapeProperties = new ShapeProperties2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddSpPrInternal()";
            }
        };

        markerAdder = new MarkerElement.MarkerElementFactory() {
            @Override
            public MarkerElement create() {
                if (marker != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <marker> element can be added.");
                }
                return marker = new MarkerElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddMarkerInternal()";
            }
        };

        // Unlike the other adders this one never throws: each call appends a new data point, so
        // two calls give a list of two.
        dataPointAdder = new DataPointElement2.DataPointFactory() {
            @Override
            public DataPointElement2 create() {
                DataPointElement2 result = new DataPointElement2();
                dataPoints.appendItem(result);
                return result;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddDPtInternal()";
            }
        };

        dataLabelsAdder = new DataLabels.DataLabelsBuilder() {
            @Override
            public DataLabels create() {
                if (dataLabels != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                }
                return dataLabels = new DataLabels();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddDLblsInternal()";
            }
        };

        categoryAdder = new AxisDataSource.Factory() {
            @Override
            public AxisDataSource create() {
                if (categories != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <cat> element can be added.");
                }
                return categories = new AxisDataSource();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddCatInternal()";
            }
        };

        valueAdder = new DataSourceElement.DataSourceFactory() {
            @Override
            public DataSourceElement create() {
                if (values != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
                }
                return values = new DataSourceElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddValInternal()";
            }
        };

        extLstAdder = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                // Stores an ExtensionList and returns it typed as ChainedNode. The same field is
                // what getFill and writeContent read.
                if (extensionList != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
                }
                return extensionList = new ExtensionList();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddExtLstInternal()";
            }
        };
        extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                // Replaces the extension list without the one-only check. The cast throws
                // ClassCastException for a ChainedNode that is not an ExtensionList, while null
                // clears the field.
                extensionList = (ExtensionList) parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    /**
     * The order matters: the data point list and the adders must exist before readContent fills
     * the fields. On this path idx and order start from their defaults and the input may replace them.
     */
    public RadarSeriesParser(XmlReader reader) {
        initDefaults();
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public RadarSeriesParser() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured first so the loop can recognize this element's own end tag. No attributes of
        // the series element are read here.
        String name = reader.getLocalName();

        // An empty element leaves every field as it was before the call, for example idx and order
        // as initDefaults created them.
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element
        boolean complete = false;
        // Runs until the end tag whose local name equals name. After a skipped child, complete
        // keeps the loop going while input remains, and on that pass hasChildren is not consulted.
        while ((complete && !reader.isEof() || reader.hasChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            complete = false;
            if (reader.getNodeType() == 1) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Direct assignment, unlike the adders: if the input holds a second idx,
                        // tx or other single child, it replaces the earlier one instead of
                        // throwing.
                        index = new LongValueAttr(reader);
                        break;
                    }
                    case 1: {
                        order = new LongValueAttr(reader);
                        break;
                    }
                    case 2: {
                        text = new TextDataElement(reader);
                        break;
                    }
                    case 3: {
                        shapeProperties = new ShapeProperties2(reader);
                        break;
                    }
                    case 4: {
                        marker = new MarkerElement(reader);
                        break;
                    }
                    case 5: {
                        // Each dPt gets its own entry, so three dPt children give a list of three,
                        // written back in the same order.
                        DataPointElement2 item = new DataPointElement2(reader);
                        dataPoints.appendItem(item);
                        break;
                    }
                    case 6: {
                        dataLabels = new DataLabels(reader);
                        break;
                    }
                    case 7: {
                        categories = new AxisDataSource(reader);
                        break;
                    }
                    case 8: {
                        values = new DataSourceElement(reader);
                        break;
                    }
                    case 9: {
                        extensionList = new ExtensionList(reader);
                        break;
                    }
                    default: {
                        // Unknown children are skipped and not stored, so they do not appear in
                        // the output.
                        reader.skipElement();
                        complete = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String elementName, OoxmlRelationshipWriter writer, String textName) {
        writer.startElement(elementName, textName, null);
        // Written without null checks. On a parser built from a reader, initDefaults supplies both
        // values even when the input lacks them.
        index.writeContent("c", writer, "idx");
        order.writeContent("c", writer, "order");
        // Optional children appear only when set. An input with just idx, order and val therefore
        // writes back as exactly those three children.
        if (text != null) {
            text.writeContent("c", writer, "tx");
        }
        if (shapeProperties != null) {
            shapeProperties.writeContent("c", writer, "spPr");
        }
        if (marker != null) {
            marker.writeContent("c", writer, "marker");
        }
        // Iterates dataPoints, which must be non-null; an empty list writes no dPt elements.
        ResizableArray.ListEnumerator<DataPointElement2> iterator = dataPoints.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("c", writer, "dPt");
            }
        } finally {
            // Has no effect
            Disposable.class.isInstance(iterator);
        }
        if (dataLabels != null) {
            dataLabels.writeContent("c", writer, "dLbls");
        }
        if (categories != null) {
            categories.writeContent("c", writer, "cat");
        }
        if (values != null) {
            values.writeContent("c", writer, "val");
        }
        if (extensionList != null) {
            extensionList.writeContent("c", writer, "extLst");
        }
        writer.endElement(false);
    }
}
