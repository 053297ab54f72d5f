/*
 * Reads and writes a shape element with up to five child parts plus a useBgFill flag. The reading
 * constructor builds the handlers first. readContent then takes useBgFill from the attributes and
 * builds each recognised child from the shared reader, skipping the others. writeContent emits the
 * element in the presentation namespace with its children in a fixed order. The handler objects
 * let outside code create the single style or text body, or set the extension list, and the
 * overridden accessors return these fields and handlers.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableShapeFactory extends AbstractStyleAccessor {
    /**
     * Indexes 0 to 4 are child element names matched in readContent; index 5 is the only attribute
     * that is read.
     */
    public static final AttributeNames elementNames = new AttributeNames(
            "nvSpPr", "spPr", "style", "txBody", "extLst", "useBgFill");

    public NvSpPr nonVisualProps;
    public ShapeProperties2 shapeProps;
    public StyleRefElement style;
    public TextBody2 textBody;
    public ExtListModify extList;
    /**
     * This defaults to false both in the reading constructor and in setDefaults.
     */
    public boolean useBgFill;

    public StyleRefElement.Creator styleFactory;
    public TextBody2.TextBodyProvider textBodyFactory;
    public ChainedNode.ParentSetter extListSetter;

    @Override
    public ChainedNode.ParentSetter getStyleProperties() {
        return extListSetter;
    }

    @Override
    public ShapeContainer getTextProperties() {
        return nonVisualProps;
    }

    @Override
    public boolean isVolatileOverride() {
        return useBgFill;
    }

    @Override
    public ShapeProperties2 getNumberFormat() {
        return shapeProps;
    }

    @Override
    public StyleRefElement getMapping() {
        return style;
    }

    public TableShapeFactory(XmlReader reader) {
        useBgFill = false;
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        // Each attribute is tried by its qualified name, then by the name from
        // resolvePrefixedName; only useBgFill is kept, and other attributes are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            boolean parsed = false;
            switch (elementNames.indexOf(reader.getName())) {
                case 5:
                    useBgFill = XmlValues.parseBoolean(reader.getValue());
                    parsed = true;
                    break;
            }

            // fall back to the prefix-resolved attribute name
            if (!parsed && elementNames.indexOf(resolvePrefixedName(reader)) == 5) {
                useBgFill = XmlValues.parseBoolean(reader.getValue());
            }
        }

        // Move back onto the element before the empty check, because attribute navigation moved
        // the reader.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // skipped stays true after reader.skip(), so read() is not called again and the node the
        // skip landed on is processed.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // break has the same effect as return here, since nothing follows the loop.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) break;
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            switch (elementNames.indexOf(reader.getLocalName())) {
                case 0:
                    nonVisualProps = new NvSpPr(reader);
                    break;
                case 1:
                    shapeProps = new ShapeProperties2(reader);
                    break;
                case 2:
                    style = new StyleRefElement(reader);
                    break;
                case 3:
                    textBody = new TextBody2(reader);
                    break;
                case 4:
                    extList = new ExtListModify(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String tagName) {
        // If the writer already maps this namespace to the p prefix, null is passed as the
        // namespace; any other mapping, or none, gets the URI passed explicitly.
        writer.writeStartElement(name, tagName, "p".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main")) ? null : "http://schemas.openxmlformats.org/presentationml/2006/main");

        // useBgFill is written only when true, so the attribute value here is always 1 and false
        // is expressed by leaving it out.
        if (useBgFill) {
            writer.writeAttribute("useBgFill", useBgFill ? "1" : "0");
        }

        // nonVisualProps and shapeProps are written without a null check. initDefaults creates
        // both, while the reading path sets them only if the input contained nvSpPr and spPr.
        nonVisualProps.writeContent("p", writer, "nvSpPr");
        shapeProps.writeContent("p", writer, "spPr");

        if (style != null) {
            style.writeContent("p", writer, "style");
        }

        if (textBody != null) {
            textBody.writeContent("p", writer, "txBody");
        }

        if (extList != null) {
            extList.writeContent("p", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    public TableShapeFactory() {
        initialize();
    }

    @Override
    public void setDefaults() {
        useBgFill = false;
    }

    @Override
    public void initDefaults() {
        nonVisualProps = new NvSpPr();
        shapeProps = new ShapeProperties2();
    }

    @Override
    public void initHandlers() {
        // Each create call allows only one style: the first call stores and returns a new
        // StyleRefElement, and any later call while style is set throws, including when the style
        // was parsed from input.
        styleFactory = new StyleRefElement.Creator() {
            @Override
            public StyleRefElement create() {
                if (style != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
                }
                return style = new StyleRefElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.AddStyleInternal()";
            }
        };

        // The text body follows the same one-only rule.
        textBodyFactory = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (textBody != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <txBody> element can be added.");
                }
                return textBody = new TextBody2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.AddTxBodyInternal()";
            }
        };

        // setParent casts the given node, so anything other than an ExtListModify fails with
        // ClassCastException.
        extListSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                extList = (ExtListModify) parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public ChainedNode getFormatProperties() {
        return extList;
    }

    @Override
    public StyleRefElement.Creator getMappingEntry() {
        return styleFactory;
    }

    @Override
    public TextBody2 getStyleFamily() {
        return textBody;
    }

    @Override
    public TextBody2.TextBodyProvider getStyleFamilyType() {
        return textBodyFactory;
    }

    /**
     * This flag decides whether writeContent emits the useBgFill attribute at all.
     */
    @Override
    public void setEnabledOverride(boolean enabled) {
        useBgFill = enabled;
    }
}
