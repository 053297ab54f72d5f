/*
 * Models a diagram point with three attributes (modelId, type, cxnId) and up to four optional
 * children (prSet, spPr, t, extLst), each parsed by its own element class. readContent fills the
 * attributes first and then the children. writeContent always emits modelId, emits type and cxnId
 * only when they differ from their defaults, and then writes the children in a fixed order.
 * initHandlers builds factory and setter objects that create or install children after
 * construction. The factories refuse a second child of the same kind, while readContent replaces
 * one silently.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PointElement2 extends ElementBase {
    /**
     * Integer code of the "node" type. It is the default for type and the one value for which the
     * type attribute is omitted.
     */
    public static final int nodeTypeCode = DiagramNodeTypes.parseNodeType("node");
    /**
     * Indices 0 to 3 name child elements and indices 4 to 6 name attributes. Both switches in
     * readContent rely on this order.
     */
    public static final AttributeNames attributeKeys = new AttributeNames("prSet", "spPr", "t", "extLst", "modelId",
            "type", "cxnId");

    public ElemPropSet prSet;
    public ShapeProperties2 spPr;
    public TextBody2 text;
    public ExtensionList2 extLst;
    public String modelId;
    /**
     * Holds a code from DiagramNodeTypes.parseNodeType, not the name. writeContent maps the code
     * back to a name through NODE_TYPES.
     */
    public int type;
    public String cxnId;

    public ElemPropSet.ElemPropSetBase prSetFactory;
    public ShapeProperties2.PropsFactory spPrFactory;
    public TextBody2.TextBodyProvider textFactory;
    public TextBody2.TextBodyConsumer textSetter;
    public ChainedNode.ParentBuilder extLstFactory;
    public ChainedNode.ParentSetter extLstSetter;

    public PointElement2(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(prefix, name, null);
        // Written unconditionally, even when no modelId attribute was read.
        w.writeAttribute("modelId", modelId);
        if (type != nodeTypeCode) {
            NameTable2 nodeTypes = DiagramNodeTypes.NODE_TYPES;
            // The code becomes an array position by subtracting the table's baseIndex. For
            // example, with baseIndex b, the code b + 2 writes names[2].
            w.writeAttribute("type", nodeTypes.names[type - nodeTypes.baseIndex]);
        }

        // "0" is the default from setDefaults, so a cxnId equal to it is left out.
        if (!"0".equals(cxnId)) {
            w.writeAttribute("cxnId", cxnId);
        }

        // Children follow the attributes in the order prSet, spPr, t, extLst, regardless of the
        // order in which they were read.
        if (prSet != null) {
            prSet.writeContent("dgm", w, "prSet");
        }
        if (spPr != null) {
            spPr.writeContent("dgm", w, "spPr");
        }
        if (text != null) {
            text.writeContent("dgm", w, "t");
        }
        if (extLst != null) {
            extLst.writeContent("dgm", w, "extLst");
        }
        w.writeEndElement(false);
    }

    public PointElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Runs before the attributes are read, so a point with no type or cxnId attribute keeps
        // the "node" code and "0".
        type = nodeTypeCode;
        cxnId = "0";
    }

    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        {
            boolean notMatched = true;
            while (reader.moveToNextAttribute()) {
                if ("xmlns".equals(reader.getPrefix()))
                    continue;
                notMatched = false;
                // Only indices 4 to 6 are attributes. A child-element name used as an attribute
                // lands in default and then gets a second try through resolvePrefixedName.
                switch (attributeKeys.indexOf(reader.getName())) {
                    case 4:
                        modelId = reader.getValue();
                        break;
                    case 5:
                        type = DiagramNodeTypes.parseNodeType(reader.getValue());
                        break;
                    case 6:
                        cxnId = reader.getValue();
                        break;
                    default:
                        notMatched = true;
                        break;
                }
                if (!notMatched) {
                    continue;
                }
                switch (attributeKeys.indexOf(resolvePrefixedName(reader))) {
                    case 4:
                        modelId = reader.getValue();
                        break;
                    case 5:
                        type = DiagramNodeTypes.parseNodeType(reader.getValue());
                        break;
                    case 6:
                        cxnId = reader.getValue();
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        for (;;) {
            // after skip() the reader already stands on the next node, so read() is not called
            if (!(moved && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                break;
            }
            moved = false;
            switch (reader.getNodeType()) {
                case 1:
                {
                    int key = attributeKeys.indexOf(reader.getLocalName());
                    // Each known child replaces any earlier one of its kind without the one-only
                    // check the factories make. Unknown children are skipped whole.
                    switch (key) {
                        case 0:
                            prSet = new ElemPropSet(reader);
                            // break leaves moved false, so the next pass calls read() again.
                            break;
                        case 1:
                            spPr = new ShapeProperties2(reader);
                            break;
                        case 2:
                            text = new TextBody2(reader);
                            break;
                        case 3:
                            extLst = new ExtensionList2(reader);
                            break;
                        default:
                            reader.skip();
                            moved = true;
                            break;
                    }
                }
                    default:
                            break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The three factories below share one pattern. Each throws if its child already exists, so
        // it can add at most one child of its kind. Otherwise it creates an empty child, stores it
        // in the field and returns it.
        prSetFactory = new ElemPropSet.ElemPropSetBase() {
            @Override
            public ElemPropSet create() {
                if (prSet != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <prSet> element can be added.");
                }
                prSet = new ElemPropSet();
                return prSet;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddPrSetInternal()";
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
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddSpPrInternal()";
            }
        };
        textFactory = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (text != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <t> element can be added.");
                }
                text = new TextBody2();
                return text;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddTInternal()";
            }
        };
        // Unlike textFactory, this setter replaces any existing text body without a check.
        textSetter = new TextBody2.TextBodyConsumer() {
            @Override
            public void apply(TextBody2 value) {
                text = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetTInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }
        };
        // Same one-only rule as the factories above, but returns the new list as a ChainedNode.
        extLstFactory = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                if (extLst != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
                }
                extLst = new ExtensionList2();
                return extLst;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddExtLstInternal()";
            }
        };
        extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                // The cast throws ClassCastException for a parent that is not an ExtensionList2.
                extLst = (ExtensionList2) parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public abstract static class PointElementBase extends MemberInfoBase {
    }
}
