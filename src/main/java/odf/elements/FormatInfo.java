/*
 * Holds the children idx, order, tx, spPr, cat, val and extLst of one element. It reads them from
 * an XmlReader and writes them back with every child under the "c" prefix, in that fixed order.
 * The reading constructor builds the builder objects first, then gives idx and order empty
 * defaults, then parses, so parsed children replace those defaults. The builders let callers add
 * each optional child at most once. The overridden accessors return the fields and builders under
 * the base class's method names, which differ from the field names, so go by what each returns.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormatInfo extends SheetBase {
    /**
     * idx and order are the only children given values by initDefaults, which is why writeContent
     * writes them without a null check. The other children stay null until they are read or built.
     */
    public LongValueAttr idx;
    public LongValueAttr order;
    public TextDataElement tx;
    public ShapeProperties2 spPr;
    public AxisDataSource cat;
    public DataSourceElement val;
    public ExtensionList extLst;

    /**
     * A name's position in this table is the case number readContent switches on, so reordering
     * the table changes which field each child fills.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
        new String[]{
            "idx",
            "order",
            "tx",
            "spPr",
            "cat",
            "val",
            "extLst"
        }
    );

    /**
     * initDefaults must run before readContent. Otherwise a parsed idx or order would be replaced
     * by an empty default.
     */
    public FormatInfo(XmlReader reader) {
        initHandlers();
        initDefaults();
        readContent(reader);
    }

    /**
     * Writes the element under the caller's prefix and name, but writes every child under "c"
     * whatever prefix the input used. Optional children that are null are left out.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        idx.writeContent("c", writer, "idx");
        order.writeContent("c", writer, "order");
        if (tx != null) {
            tx.writeContent("c", writer, "tx");
        }
        if (spPr != null) {
            spPr.writeContent("c", writer, "spPr");
        }
        if (cat != null) {
            cat.writeContent("c", writer, "cat");
        }
        if (val != null) {
            val.writeContent("c", writer, "val");
        }
        if (extLst != null) {
            extLst.writeContent("c", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    /**
     * Creates an instance without reading input; setup goes through the inherited initialize.
     */
    public FormatInfo() {
        initialize();
    }

    /**
     * There is nothing to reset here; the non-null idx and order come from initDefaults instead.
     */
    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        idx = new LongValueAttr();
        order = new LongValueAttr();
    }

    /**
     * Attributes are not read, only child elements. A self-closing element leaves every field as
     * it was.
     */
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child elements up to the matching end element (node type 15); after a skip the
        // reader already stands on the next node, so it is not read again.
        outer:
        while (true) {
            boolean hasProgress = false;
            while ((hasProgress && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
                if (reader.getNodeType() != 1) {
                    continue outer;
                }
                // Each child is built by its own reading constructor. If a child appears twice,
                // the later one overwrites the earlier, because parsing, unlike the builders, does
                // no duplicate check.
                int matchResult = CHILD_NAMES.lookup(reader.getLocalName());
                switch (matchResult) {
                    case 0: {
                        idx = new LongValueAttr(reader);
                        break;
                    }
                    case 1: {
                        order = new LongValueAttr(reader);
                        break;
                    }
                    case 2: {
                        tx = new TextDataElement(reader);
                        break;
                    }
                    case 3: {
                        spPr = new ShapeProperties2(reader);
                        break;
                    }
                    case 4: {
                        cat = new AxisDataSource(reader);
                        break;
                    }
                    case 5: {
                        val = new DataSourceElement(reader);
                        break;
                    }
                    case 6: {
                        extLst = new ExtensionList(reader);
                        break;
                    }
                    // Unknown children are dropped together with their content, so they are lost
                    // on a read-then-write round trip.
                    default:
                        reader.skip();
                        hasProgress = true;
                        continue;
                }
                // After a known child, control returns to the outer loop, which clears hasProgress
                // and reads the next node.
                continue outer;
            }

            // Reached when the reader has no more nodes, or when it stands on an end element whose
            // local name equals the start element's.
            return;
        }
    }

    /**
     * These builders are handed out through the accessors. Each create or build refuses a second
     * child of its kind.
     */
    public TextDataElement.TextBase txFactory;
    public ShapeProperties2.PropsFactory spPrFactory;
    public AxisDataSource.Factory catFactory;
    public DataSourceElement.DataSourceFactory valFactory;
    public ChainedNode.ParentBuilder extLstFactory;

    @Override
    public void initHandlers() {
        // create throws the library's exception if tx is already set; otherwise it stores a new
        // empty TextDataElement in tx and returns it. The same pattern repeats for spPr, cat, val
        // and extLst below, and each getText returns a fixed label string.
        txFactory = new TextDataElement.TextBase() {
            @Override
            public TextDataElement create() {
                if (tx != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                }
                tx = new TextDataElement();
                return tx;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddTxInternal()";
            }
        };

        spPrFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (spPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                spPr = new ShapeProperties2();
                return spPr;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddSpPrInternal()";
            }
        };

        catFactory = new AxisDataSource.Factory() {
            @Override
            public AxisDataSource create() {
                if (cat != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <cat> element can be added.");
                }
                cat = new AxisDataSource();
                return cat;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddCatInternal()";
            }
        };

        valFactory = new DataSourceElement.DataSourceFactory() {
            @Override
            public DataSourceElement create() {
                if (val != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
                }
                val = new DataSourceElement();
                return val;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddValInternal()";
            }
        };

        extLstFactory = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                if (extLst != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
                }
                extLst = new ExtensionList();
                return extLst;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddExtLstInternal()";
            }
        };

        // Unlike the builders, this setter replaces extLst with no duplicate check. Its cast needs
        // the node to be an ExtensionList, or it throws ClassCastException.
        extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                extLst = (ExtensionList) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public ChainedNode.ParentSetter extLstSetter;

    /**
     * Returns the extLst setter despite the method's name.
     */
    @Override
    public ChainedNode.ParentSetter getFillSpec() {
        return extLstSetter;
    }

    /**
     * Returns tx.
     */
    @Override
    public TextDataElement getNumberFormat() {
        return tx;
    }

    /**
     * Returns idx; getAlignmentSpec further down returns order.
     */
    @Override
    public LongValueAttr getAlignment() {
        return idx;
    }

    @Override
    public TextDataElement.TextBase getNumberFormatBuilder() {
        return txFactory;
    }

    @Override
    public LongValueAttr getAlignmentSpec() {
        return order;
    }

    /**
     * Returns cat; getTable returns spPr and getFontOptions returns val.
     */
    @Override
    public AxisDataSource getFillStyle() {
        return cat;
    }

    @Override
    public ShapeProperties2 getTable() {
        return spPr;
    }

    @Override
    public AxisDataSource.Factory getFillStyleBuilder() {
        return catFactory;
    }

    @Override
    public DataSourceElement getFontOptions() {
        return val;
    }

    @Override
    public ShapeProperties2.PropsFactory getTableBuilder() {
        return spPrFactory;
    }

    /**
     * Returns extLst. The three builder accessors around it return the builders for tx, spPr, cat,
     * val and extLst.
     */
    @Override
    public ChainedNode getFill() {
        return extLst;
    }

    @Override
    public DataSourceElement.DataSourceFactory getFontBuilderRef() {
        return valFactory;
    }

    @Override
    public ChainedNode.ParentBuilder getFillBuilderRef() {
        return extLstFactory;
    }
}
