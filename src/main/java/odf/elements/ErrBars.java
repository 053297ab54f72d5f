/*
 * Models an error-bars element of a chart. readContent dispatches each child element, by its
 * position in childNames, to a typed field. writeContent emits those fields back in a fixed order
 * under the c prefix. initHandlers builds factory objects that create a child on demand, store it
 * in its field and refuse a second one; the reading constructor installs them before parsing.
 * errBarType and errValType are written without null checks, so they must come from parsing or
 * from initDefaults.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ErrBars extends ElementBase {
    /**
     * The order of these names fixes the case numbers in readContent, where index 0 is errDir and
     * index 8 is extLst. Inserting or reordering a name means renumbering those cases.
     */
    public static final AttributeNames childNames = new AttributeNames("errDir", "errBarType", "errValType", "noEndCap", "plus", "minus", "val", "spPr", "extLst");
    public IntValueElement6 c_errDir;
    public BothEnumValElement c_errBarType;
    public PercentageElement c_errValType;
    public BoolValue2 c_noEndCap;
    public DataSourceElement c_plus;
    public DataSourceElement c_minus;
    public NumericValueElement2 c_val;
    public ShapeProperties2 c_spPr;
    /**
     * The setter and the adders below are filled in by initHandlers and stay null until it runs.
     */
    public ChainedNode.ParentSetter extLstSetter;
    public ExtensionList extLst;
    public IntValueElement6.IntValueElementFactory errDirAdder;
    public BoolValue2.ValueCreator noEndCapAdder;
    public DataSourceElement.DataSourceFactory plusAdder;
    public DataSourceElement.DataSourceFactory minusAdder;
    public NumericValueElement2.Factory valAdder;
    public ShapeProperties2.PropsFactory spPrAdder;

    /**
     * Installs the handlers but not the defaults, so errBarType and errValType are set only if the
     * input contains them.
     */
    public ErrBars(final XmlReader xmlReader) {
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        // Children are written in this fixed order, whatever order they were read in. Each
        // optional child is left out when its field is null.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.c_errDir != null) {
            this.c_errDir.writeContent("c", xmlWriter, "errDir");
        }
        // These two are written unconditionally, so a null field raises a NullPointerException
        // here; initDefaults supplies both.
        this.c_errBarType.writeContent("c", xmlWriter, "errBarType");
        this.c_errValType.writeContent("c", xmlWriter, "errValType");
        if (this.c_noEndCap != null) {
            this.c_noEndCap.writeContent("c", xmlWriter, "noEndCap");
        }
        if (this.c_plus != null) {
            this.c_plus.writeContent("c", xmlWriter, "plus");
        }
        if (this.c_minus != null) {
            this.c_minus.writeContent("c", xmlWriter, "minus");
        }
        if (this.c_val != null) {
            this.c_val.writeContent("c", xmlWriter, "val");
        }
        if (this.c_spPr != null) {
            this.c_spPr.writeContent("c", xmlWriter, "spPr");
        }
        if (this.extLst != null) {
            this.extLst.writeContent("c", xmlWriter, "extLst");
        }
        xmlWriter.endElement(false);
    }

    public ErrBars() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // The local name is kept so the loop can recognise the element's own end node.
        final String name = xmlReader.getLocalName();
        // An empty element has no children, so every field keeps the value it had before the call.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                skipped = false;
                // Only nodes of type 1 are dispatched; nodes of other types are passed over.
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // A repeated child overwrites its field, so the last occurrence wins. Any index
                // other than 0 to 8 falls to the default branch.
                switch (ErrBars.childNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        this.c_errDir = new IntValueElement6(xmlReader);
                        continue;
                    case 1:
                        this.c_errBarType = new BothEnumValElement(xmlReader);
                        continue;
                    case 2:
                        this.c_errValType = new PercentageElement(xmlReader);
                        continue;
                    case 3:
                        this.c_noEndCap = new BoolValue2(xmlReader);
                        continue;
                    case 4:
                        this.c_plus = new DataSourceElement(xmlReader);
                        continue;
                    case 5:
                        this.c_minus = new DataSourceElement(xmlReader);
                        continue;
                    case 6:
                        this.c_val = new NumericValueElement2(xmlReader);
                        continue;
                    case 7:
                        this.c_spPr = new ShapeProperties2(xmlReader);
                        continue;
                    case 8:
                        this.extLst = new ExtensionList(xmlReader);
                        continue;
                    default:
                        // Unknown children are skipped whole. Setting skipped lets the next loop
                        // test look at the current node without calling hasMoreNodes.
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                }
            }
            else {
                break;
            }
        }
    }

    @Override
    public void initDefaults() {
        // These are defaults for the two children that writeContent emits without a null check.
        this.c_errBarType = new BothEnumValElement();
        this.c_errValType = new PercentageElement();
    }

    @Override
    public void initHandlers() {
        // Each adder creates its child, stores it in the field and returns the same object. A
        // second call throws, so each optional child can be added at most once. getText returns a
        // fixed descriptive string.
        this.errDirAdder = new IntValueElement6.IntValueElementFactory() {
            @Override
            public IntValueElement6 create() {
                if (ErrBars.this.c_errDir != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <errDir> element can be added.");
                }
                // The assignment expression both stores and returns the new object.
                return ErrBars.this.c_errDir = new IntValueElement6();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddErrDirInternal()";
            }
        };
        this.noEndCapAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (ErrBars.this.c_noEndCap != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <noEndCap> element can be added.");
                }
                return ErrBars.this.c_noEndCap = new BoolValue2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddNoEndCapInternal()";
            }
        };
        // plus and minus use separate adders, each guarding its own field, so one of each may
        // exist.
        this.plusAdder = new DataSourceElement.DataSourceFactory() {
            @Override
            public DataSourceElement create() {
                if (ErrBars.this.c_plus != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <plus> element can be added.");
                }
                return ErrBars.this.c_plus = new DataSourceElement();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddPlusInternal()";
            }
        };
        this.minusAdder = new DataSourceElement.DataSourceFactory() {
            @Override
            public DataSourceElement create() {
                if (ErrBars.this.c_minus != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <minus> element can be added.");
                }
                return ErrBars.this.c_minus = new DataSourceElement();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddMinusInternal()";
            }
        };
        this.valAdder = new NumericValueElement2.Factory() {
            @Override
            public NumericValueElement2 create() {
                if (ErrBars.this.c_val != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
                }
                return ErrBars.this.c_val = new NumericValueElement2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddValInternal()";
            }
        };
        this.spPrAdder = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (ErrBars.this.c_spPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return ErrBars.this.c_spPr = new ShapeProperties2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddSpPrInternal()";
            }
        };
        // Unlike the adders, the setter takes an existing node and replaces extLst without any
        // check. The cast throws ClassCastException when the node is not an ExtensionList.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode extLst) {
                ErrBars.this.extLst = (ExtensionList)extLst;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    /**
     * An abstract factory for ErrBars instances; subclasses supply create.
     */
    public abstract static class ErrBarsFactory extends MemberInfoBase
    {
        public abstract ErrBars create();
    }
}
