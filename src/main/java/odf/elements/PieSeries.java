/*
 * Represents one pie-chart series under the "c" prefix. readContent fills typed fields from the
 * child elements idx, order, tx, spPr, explosion, dPt, dLbls, cat, val and extLst, and
 * writeContent emits them in that same order. The getters overriding SheetBase expose these fields
 * and adder objects under the base class's method names; for example, getAlignment returns index
 * and getFillStyle returns categories. The adders built in initHandlers create a missing child on
 * demand. Each single-child adder refuses a second child, while dataPointAdder always appends.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PieSeries extends SheetBase
{
    public LongValueAttr index;
    public LongValueAttr order;
    public TextDataElement title;
    public ShapeProperties2 shapeProps;
    public LongValueAttr explosion;
    /**
     * Data points in document order; the list is created in setDefaults and grows through
     * readContent or dataPointAdder.
     */
    public ResizableArray<DataPointElement2> dataPoints;
    public DataLabels dataLabels;
    public AxisDataSource categories;
    public DataSourceElement values;
    public ExtensionList extensions;
    /**
     * The adder and setter objects below stay null until initHandlers runs.
     */
    public TextDataElement.TextBase titleAdder;
    public ShapeProperties2.PropsFactory shapePropsAdder;
    public LongValueAttr.LongValueVisitor explosionAdder;
    public DataPointElement2.DataPointFactory dataPointAdder;
    public DataLabels.DataLabelsBuilder dataLabelsAdder;
    public AxisDataSource.Factory categoryAdder;
    public DataSourceElement.DataSourceFactory valueAdder;
    public ChainedNode.ParentBuilder extensionsAdder;
    public ChainedNode.ParentSetter extensionsSetter;

    /**
     * Each override returns a field as is. The method name comes from SheetBase, so the returned
     * field, not the name, tells what is exposed.
     */
    @Override
    public LongValueAttr getAlignment()
    {
        return index;
    }

    @Override
    public LongValueAttr getAlignmentSpec()
    {
        return order;
    }

    @Override
    public LongValueAttr getAlignmentOptionsRef()
    {
        return explosion;
    }

    @Override
    public TextDataElement getNumberFormat()
    {
        return title;
    }

    @Override
    public TextDataElement.TextBase getNumberFormatBuilder()
    {
        return titleAdder;
    }

    @Override
    public ShapeProperties2 getTable()
    {
        return shapeProps;
    }

    @Override
    public ShapeProperties2.PropsFactory getTableBuilder()
    {
        return shapePropsAdder;
    }

    @Override
    public AxisDataSource getFillStyle()
    {
        return categories;
    }

    @Override
    public AxisDataSource.Factory getFillStyleBuilder()
    {
        return categoryAdder;
    }

    @Override
    public DataLabels getProtection()
    {
        return dataLabels;
    }

    @Override
    public DataLabels.DataLabelsBuilder getProtectionBuilder()
    {
        return dataLabelsAdder;
    }

    @Override
    public DataSourceElement getFontOptions()
    {
        return values;
    }

    @Override
    public DataSourceElement.DataSourceFactory getFontBuilderRef()
    {
        return valueAdder;
    }

    @Override
    public ChainedNode getFill()
    {
        return extensions;
    }

    @Override
    public ChainedNode.ParentBuilder getFillBuilderRef()
    {
        return extensionsAdder;
    }

    @Override
    public ChainedNode.ParentSetter getFillSpec()
    {
        return extensionsSetter;
    }

    /**
     * Only the data-point list is created here; index and order are set by initDefaults or by
     * reading idx and order children.
     */
    @Override
    public void setDefaults()
    {
        dataPoints = new ResizableArray<DataPointElement2>();
    }

    public PieSeries(
        XmlReader reader
        )
    {
        // setDefaults must run before readContent, because reading a dPt child appends to
        // dataPoints.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(
        XmlReader reader
        )
    {
        // No attributes are read and finishStartTag is not called; an empty element returns at
        // once, leaving every child field null.
        String endName = reader.getLocalName();
        if (reader.isEmpty())
        {
            return;
        }
        boolean bEnd = false;
        while ((bEnd && !reader.isEof() || reader.readNext()) && (reader.getNodeType() != 15 || !(StringUtils.equalsNullSafe(reader.getLocalName(), endName))))
        {
            bEnd = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // Children are matched by local name. A repeated single-valued child replaces
                    // the earlier one, a dPt is appended, and an unknown child is skipped with
                    // bEnd set.
                    switch (childNames.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            index = new LongValueAttr(reader);
                            break;
                        case 1:
                            order = new LongValueAttr(reader);
                            break;
                        case 2:
                            title = new TextDataElement(reader);
                            break;
                        case 3:
                            shapeProps = new ShapeProperties2(reader);
                            break;
                        case 4:
                            explosion = new LongValueAttr(reader);
                            break;
                        case 5:
                            {
                                DataPointElement2 item = new DataPointElement2(reader);
                                dataPoints.appendItem(item);
                            }
                            break;
                        case 6:
                            dataLabels = new DataLabels(reader);
                            break;
                        case 7:
                            categories = new AxisDataSource(reader);
                            break;
                        case 8:
                            values = new DataSourceElement(reader);
                            break;
                        case 9:
                            extensions = new ExtensionList(reader);
                            break;
                        default:
                            reader.skip();
                            bEnd = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeContent(
        String prefix,
        OoxmlRelationshipWriter writer,
        String tagName
        )
    {
        writer.startElement(prefix, tagName, null);
        // index and order are written without null checks, so both must be set beforehand by
        // initDefaults or by reading; otherwise a NullPointerException is thrown.
        index.writeContent("c", writer, "idx");
        order.writeContent("c", writer, "order");
        if (title != null)
        {
            title.writeContent("c", writer, "tx");
        }
        if (shapeProps != null)
        {
            shapeProps.writeContent("c", writer, "spPr");
        }
        if (explosion != null)
        {
            explosion.writeContent("c", writer, "explosion");
        }
        // Data points are written in list order, between explosion and dLbls.
        final ResizableArray.ListEnumerator<DataPointElement2> _iter = dataPoints.iterator();
        try
        {
            while (_iter.hasNext())
            {
                DataPointElement2 item = _iter.next();
                item.writeContent("c", writer, "dPt");
            }
        }
        finally
        {
            Callback.class.isInstance(_iter);
        }
        if (dataLabels != null)
        {
            dataLabels.writeContent("c", writer, "dLbls");
        }
        if (categories != null)
        {
            categories.writeContent("c", writer, "cat");
        }
        if (values != null)
        {
            values.writeContent("c", writer, "val");
        }
        if (extensions != null)
        {
            extensions.writeContent("c", writer, "extLst");
        }
        writer.endElement(false);
    }

    /**
     * The positions must match the readContent cases: 0 for idx through 9 for extLst.
     */
    public static final AttributeNames childNames = new AttributeNames(new String[]
    {
        "idx",
        "order",
        "tx",
        "spPr",
        "explosion",
        "dPt",
        "dLbls",
        "cat",
        "val",
        "extLst"
    });
    public PieSeries()
    {
        initialize();
    }

    @Override
    public DataPointElement2[] getStyleArray()
    {
        // Returns the data points as an array in list order.
        return dataPoints.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataPointElement2.DataPointFactory getDataPointBuilder()
    {
        return dataPointAdder;
    }

    @Override
    public void initDefaults()
    {
        // Gives index and order empty values so that writeContent can write them.
        index = new LongValueAttr();
        order = new LongValueAttr();
    }

    @Override
    public void initHandlers()
    {
        // Each single-child adder throws if its field is already set; otherwise it creates an
        // empty child, stores it in the field and returns it. A second call therefore fails unless
        // the field is cleared first.
        titleAdder = new TextDataElement.TextBase()
        {
            @Override
            public TextDataElement create()
            {
                if (title != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                }
                return title = new TextDataElement();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddTxInternal()";
            }
        };
        shapePropsAdder = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
                if (shapeProps != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return shapeProps = new ShapeProperties2();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddSpPrInternal()";
            }
        };
        explosionAdder = new LongValueAttr.LongValueVisitor()
        {
            @Override
            public LongValueAttr visit()
            {
                if (explosion != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <explosion> element can be added.");
                }
                return explosion = new LongValueAttr();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddExplosionInternal()";
            }
        };
        // Unlike the other adders, this one has no limit: each call appends a new empty data point
        // and returns it.
        dataPointAdder = new DataPointElement2.DataPointFactory()
        {
            @Override
            public DataPointElement2 create()
            {
                DataPointElement2 item = new DataPointElement2();
                dataPoints.appendItem(item);
                return item;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddDPtInternal()";
            }
        };
        dataLabelsAdder = new DataLabels.DataLabelsBuilder()
        {
            @Override
            public DataLabels create()
            {
                if (dataLabels != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
                }
                return dataLabels = new DataLabels();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddDLblsInternal()";
            }
        };
        categoryAdder = new AxisDataSource.Factory()
        {
            @Override
            public AxisDataSource create()
            {
                if (categories != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <cat> element can be added.");
                }
                return categories = new AxisDataSource();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddCatInternal()";
            }
        };
        valueAdder = new DataSourceElement.DataSourceFactory()
        {
            @Override
            public DataSourceElement create()
            {
                if (values != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
                }
                return values = new DataSourceElement();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddValInternal()";
            }
        };
        extensionsAdder = new ChainedNode.ParentBuilder()
        {
            @Override
            public ChainedNode build()
            {
                if (extensions != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
                }
                return extensions = new ExtensionList();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddExtLstInternal()";
            }
        };
        // Replaces extensions without the duplicate check used by extensionsAdder. A null value
        // clears it, and a ChainedNode that is not an ExtensionList causes a ClassCastException.
        extensionsSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode value)
            {
                extensions = (ExtensionList)value;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

}
