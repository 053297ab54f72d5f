/*
 * Reads and writes the title, body and other text styles of a slide master plus an optional
 * extension list, all optional and single. readContent fills each field from the child with the
 * matching name, and writeContent writes the ones that are set in a fixed order with the "p"
 * prefix. The style factories create empty styles for code that builds the element directly, and
 * each refuses to create its style a second time. extLstFactory stores a node handed to it as the
 * extension list.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideMasterTextStyles extends ElementBase {
    public odf.elements.TextListStyle titleStyle;
    public odf.elements.TextListStyle bodyStyle;
    public odf.elements.TextListStyle otherStyle;
    public odf.elements.ExtensionList4 extLst;
    public odf.elements.TextListStyle.TextListStyleFactory titleStyleFactory;
    public odf.elements.TextListStyle.TextListStyleFactory bodyStyleFactory;
    public odf.elements.TextListStyle.TextListStyleFactory otherStyleFactory;
    /**
     * Its setParent casts the node it receives to ExtensionList4, so any other node type fails
     * with a ClassCastException.
     */
    public odf.elements.ChainedNode.ParentSetter extLstFactory;

    public abstract static class TextStylesBase extends MemberInfoBase {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        // An empty element leaves all four fields null.
        if (r.isEmptyElement()) return;

        while (true)
        {
            // After r.skip() the reader already sits on the next node, so skipCurrentRead stops
            // read() from moving past it. The loop ends at the end tag with this element's local
            // name.
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                // A repeated child replaces the earlier one, so only the last titleStyle,
                // bodyStyle, otherStyle or extLst is kept.
                switch (STYLE_CHILD_NAMES.indexOf(r.getLocalName()))
                {
                case 0:
                    titleStyle = new TextListStyle(r);
                    break;
                
                case 1:
                    bodyStyle = new TextListStyle(r);
                    break;
                
                case 2:
                    otherStyle = new TextListStyle(r);
                    break;
                
                case 3:
                    extLst = new ExtensionList4(r);
                    break;
                
                // Unknown children are skipped whole.
                default:
                    r.skip();
                    skipCurrentRead = true;
                    break;
                }
            }
        
            // end of while loop
            break;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tagName) {
        // Children are written in the order title, body, other, extension list, whatever order
        // they had in the input, and null ones are left out.
        w.writeStartElement(prefix, tagName, null);

        {
            odf.elements.TextListStyle s = titleStyle;
            // The tag names are written literally, so a style keeps its name even if it was read
            // under another element.
            if (s != null) s.writeContent("p", w, "titleStyle");
        }

        {
            odf.elements.TextListStyle s = bodyStyle;
            if (s != null) s.writeContent("p", w, "bodyStyle");
        }

        {
            odf.elements.TextListStyle s = otherStyle;
            if (s != null) s.writeContent("p", w, "otherStyle");
        }

        {
            odf.elements.ExtensionList4 s = extLst;
            if (s != null) s.writeContent("p", w, "extLst");
        }

        // end of writing children
        w.endElement(false);
    }

    public SlideMasterTextStyles() {
        initialize();
    }

    /**
     * setDefaults is not called, which makes no difference because it is empty; initHandlers runs
     * first so the factories exist once reading is done.
     */
    public SlideMasterTextStyles(XmlReader r) {
        initHandlers();
        readContent(r);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        titleStyleFactory = new TextListStyle.TextListStyleFactory() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyleInternal()";
            }

            @Override
            public odf.elements.TextListStyle create() {
                // Throws when a title style already exists, whether it was read or created, so
                // there is at most one.
                if (titleStyle != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <titleStyle> element can be added.");

                titleStyle = new TextListStyle();
                return titleStyle;
            }
        };

        bodyStyleFactory = new TextListStyle.TextListStyleFactory() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyleInternal()";
            }

            @Override
            public odf.elements.TextListStyle create() {
                // Same single-instance rule as the title style, applied to bodyStyle.
                if (bodyStyle != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <bodyStyle> element can be added.");

                bodyStyle = new TextListStyle();
                return bodyStyle;
            }
        };

        otherStyleFactory = new TextListStyle.TextListStyleFactory() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyleInternal()";
            }

            @Override
            public odf.elements.TextListStyle create() {
                // Same single-instance rule, applied to otherStyle.
                if (otherStyle != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <otherStyle> element can be added.");

                otherStyle = new TextListStyle();
                return otherStyle;
            }
        };

        extLstFactory = new ChainedNode.ParentSetter() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void setParent(ChainedNode node) {
                // Unlike the style factories, this overwrites an existing extension list without
                // any check.
                extLst = (odf.elements.ExtensionList4) node;
            }
        };
    }

    public static final AttributeNames STYLE_CHILD_NAMES = new AttributeNames("titleStyle", "bodyStyle", "otherStyle", "extLst");
}
