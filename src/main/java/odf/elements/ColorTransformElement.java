/*
 * Holds at most one colour-transform child, either an "rgb" or an "hsl" value, wrapped in a
 * StyleEntry whose name records which one it is. readContent stores the last recognised child it
 * meets and skips anything else; writeContent uses the entry's name to choose the cast and tag for
 * the child. colorTransformFactory creates the entry for code that builds the element without
 * reading it, and refuses a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorTransformElement extends ElementBase {

    /**
     * Null when no colour child is present; writeContent then emits an empty element.
     */
    public StyleEntry colorTransform;
    public StyleEntry.StyleFactory colorTransformFactory;

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        // An empty element has no children to read, so colorTransform stays as it was.
        if (r.isEmptyElement()) return;

        while (true)
        {
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                // A second rgb or hsl child replaces the first, so only the last one read
                // survives.
                switch (COLOR_NAMES.indexOf(r.getLocalName()))
                {
                case 0:
                    colorTransform = new StyleEntry("rgb", new RgbColor(r));
                    break;
                
                case 1:
                    colorTransform = new StyleEntry("hsl", new HslColor(r));
                    break;
                
                // Unknown children are skipped whole; skipCurrentRead keeps the loop on the node
                // the skip left behind.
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
        w.writeStartElement(prefix, tagName, null);

        {
            odf.elements.StyleEntry s = colorTransform;
            if (s != null)
            {
                // The entry's name must be "rgb" or "hsl" for anything to be written, and its
                // value must then be of the matching type or the cast fails.
                switch (COLOR_NAMES.indexOf(s.name))
                {
                case 0:
                    ((RgbColor)s.value).writeContent("p", w, s.name);
                    break;
                
                case 1:
                    ((HslColor)s.value).writeContent("p", w, s.name);
                    break;
                } // end of switch statement
            } // end of if (s != null)
        }

        // end of writing children
        w.endElement(false);
    }

    public ColorTransformElement() {
        initialize();
    }

    /**
     * setDefaults is not called here, which makes no difference because it is empty.
     */
    public ColorTransformElement(XmlReader r) {
        initHandlers();
        readContent(r);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        colorTransformFactory = new StyleEntry.StyleFactory() {
        
            @Override
            public String getText() { return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLByAnimateColorTransformElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public StyleEntry create(String elementName)
            {
                // Only one transform may exist, so a second create call throws even when it asks
                // for the other colour kind.
                if (colorTransform != null)
                    throw new com.aspose.slides.exceptions.Exception("ColorTransform already is initialized.");

                StyleEntry entry = null;
                switch (COLOR_NAMES.indexOf(elementName))
                {
                case 0:
                    entry = new StyleEntry("rgb", new RgbColor());
                    break;
                
                case 1:
                    entry = new StyleEntry("hsl", new HslColor());
                    break;
                
                // Any name other than "rgb" or "hsl" throws, and colorTransform is left unchanged.
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }

                colorTransform = entry;
                return entry;
            }
        };
    }

    public abstract static class ColorTransformBase extends MemberInfoBase {
    }

    public static final AttributeNames COLOR_NAMES = new AttributeNames("rgb", "hsl");
}
