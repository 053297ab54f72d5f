/*
 * Models a shape element with non-visual properties, shape properties, an optional style, text
 * body, text transform and extension list, plus a "modelId" attribute. The reader constructor
 * installs handlers, parses the attribute, and then parses the children into their fields.
 * Handlers built in initHandlers let other code add a style or text body, or set the transform or
 * extension list. Many overridden accessors return these same fields under other names.
 * writeContent emits the shape under prefix "dsp" in a fixed child order.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ShapeElement4 extends AbstractStyleAccessor {
    public NonVisualShapeProps nvSpPr;
    public ShapeProperties2 spPr;
    public StyleRefElement style;
    public TextBody2 txBody;
    public ExtensionList2 extLst;
    public String modelId;
    public TransformParser txXfrm;
    public StyleRefElement.Creator addStyleFactory;
    public TextBody2.TextBodyProvider addTxBodyFactory;
    public TransformParser.TransformApplier setTxXfrmSetter;
    public ChainedNode.ParentSetter setExtLstSetter;

    /**
     * Indices 0 to 5 name child elements and index 6 names the attribute; the attribute loop and
     * the child loop both look names up here.
     */
    public static final AttributeNames shapeAttributes = new AttributeNames("nvSpPr", "spPr", "style", "txBody", "txXfrm", "extLst", "modelId");

    public ShapeElement4() {
        initialize();
    }

    /**
     * Neither setDefaults nor initDefaults runs here, so nvSpPr and spPr stay null unless the
     * input supplies those children.
     */
    public ShapeElement4(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        nvSpPr = new NonVisualShapeProps();
        spPr = new ShapeProperties2();
    }

    @Override
    public void readContent(XmlReader reader) {
        String context = reader.getLocalName();

        boolean handled;
        while (reader.moveToNextAttribute()) {
            handled = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (shapeAttributes.indexOf(reader.getName())) {
            // Falls through into default with handled set, so default continues without storing
            // the value a second time.
            case 6:
                modelId = reader.getValue();
                handled = true;
            default:
                // A raw name other than "modelId" gets a second match through resolvePrefixedName;
                // attributes that still do not match are dropped.
                if (handled || shapeAttributes.indexOf(resolvePrefixedName(reader)) != 6) {
                    continue;
                }

                modelId = reader.getValue();
            }
        }

        // Returns the reader to the element so the empty check applies to the shape itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip(), read() is only called again at the end of input
        handled = false;
        // Ends at the node of type 15 named like this element, or at end of input; only type 1
        // nodes reach the switch.
        while ((handled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), context))) {
            handled = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Index 6 has no case here, so a child named "modelId" is skipped like any unknown
            // one; a repeated known child overwrites its field, so the last one read is kept.
            switch (shapeAttributes.indexOf(reader.getLocalName())) {
            case 0:
                nvSpPr = new NonVisualShapeProps(reader);
                break;
            case 1:
                spPr = new ShapeProperties2(reader);
                break;
            case 2:
                style = new StyleRefElement(reader);
                break;
            case 3:
                txBody = new TextBody2(reader);
                break;
            case 4:
                txXfrm = new TransformParser(reader);
                break;
            case 5:
                extLst = new ExtensionList2(reader);
                break;
            default:
                reader.skip();
                handled = true;
            }
        }
    }

    @Override
    public void initHandlers() {
        // create() throws when a style is already present, whether it came from parsing or an
        // earlier create(), so there is at most one; otherwise it stores and returns a new empty
        // StyleRefElement.
        addStyleFactory = new StyleRefElement.Creator() {
            @Override
            public StyleRefElement create() {
                if (style != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
                }

                style = new StyleRefElement();
                return style;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddStyleInternal()";
            }
        };
        // Enforces the same one-only rule as the style factory, here for txBody.
        addTxBodyFactory = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (txBody != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <txBody> element can be added.");
                }

                txBody = new TextBody2();
                return txBody;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddTxBodyInternal()";
            }
        };
        // apply replaces txXfrm with whatever it is given, null included.
        setTxXfrmSetter = new TransformParser.TransformApplier() {
            @Override
            public void apply(TransformParser xfrm) {
                txXfrm = xfrm;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetTxXfrmInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData)";
            }
        };
        setExtLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode extLst) {
                // The cast requires an ExtensionList2; passing any other ChainedNode
                // subtype throws ClassCastException.
                ShapeElement4.this.extLst = (ExtensionList2) extLst;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public ShapeContainer getNonVisualProperties() {
        return nvSpPr;
    }

    public ShapeProperties2 getShapeProperties() {
        return spPr;
    }

    public StyleRefElement getStyle() {
        return style;
    }

    @Override
    public void writeContent(String context, OoxmlRelationshipWriter writer, String s) {
        writer.writeStartElement(context, s, null);
        // modelId is written on every call, whether or not it was present in the input.
        writer.writeAttribute("modelId", modelId);
        // nvSpPr and spPr have no null check and must be set before writing; the later children
        // are written only when present, always in this order whatever order they were read in.
        nvSpPr.writeContent("dsp", writer, "nvSpPr");
        spPr.writeContent("dsp", writer, "spPr");
        if (style != null) {
            style.writeContent("dsp", writer, "style");
        }

        if (txBody != null) {
            txBody.writeContent("dsp", writer, "txBody");
        }

        if (txXfrm != null) {
            txXfrm.writeContent("dsp", writer, "txXfrm");
        }

        if (extLst != null) {
            extLst.writeContent("dsp", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    /**
     * Returns the same style factory used for adding a style; the overrides below expose the same
     * fields and handlers under the names the base type requires.
     */
    @Override
    public StyleRefElement.Creator getMappingEntry() {
        return addStyleFactory;
    }

    @Override
    public TextBody2 getStyleFamily() {
        return txBody;
    }

    @Override
    public TextBody2.TextBodyProvider getStyleFamilyType() {
        return addTxBodyFactory;
    }

    /**
     * Together with setTitleOverride, reads and writes modelId.
     */
    @Override
    public String getTitleOverride() {
        return modelId;
    }

    /**
     * Returns txXfrm, the field that setTxXfrmSetter replaces.
     */
    @Override
    public TransformParser getParentStyle() {
        return txXfrm;
    }

    public ChainedNode getExtensionList() {
        return extLst;
    }

    @Override
    public TransformParser.TransformApplier getChildStyle() {
        return setTxXfrmSetter;
    }

    public ChainedNode.ParentSetter getExtensionListSetter() {
        return setExtLstSetter;
    }

    @Override
    public void setTitleOverride(String modelId) {
        this.modelId = modelId;
    }

    /**
     * Returns the same nvSpPr object as getNonVisualProperties.
     */
    @Override
    public ShapeContainer getTextProperties() {
        return nvSpPr;
    }

    @Override
    public ShapeProperties2 getNumberFormat() {
        return spPr;
    }

    @Override
    public StyleRefElement getMapping() {
        return style;
    }

    /**
     * Returns the same extLst as getExtensionList, typed as ChainedNode.
     */
    @Override
    public ChainedNode getFormatProperties() {
        return extLst;
    }

    @Override
    public ChainedNode.ParentSetter getStyleProperties() {
        return setExtLstSetter;
    }
}
