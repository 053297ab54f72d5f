/*
 * Parses and writes a background element that holds a bwMode attribute and one child, either bgPr
 * (BackgroundProperties) or bgRef (StyleColorRef), kept as a named StyleEntry in background.
 * Reading takes the attributes first and then the child elements. Each known child is built by its
 * own reading constructor, and unknown children are skipped. Writing emits bwMode only when it
 * differs from the default, then the stored child. backgroundFactory can also create the child by
 * name, but only while background is still null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Represent CT_BackgroundElementData.
 */
public class BackgroundParser extends ElementBase {

    /**
     * The code for "white". writeContent leaves bwMode out while the field equals this value, so a
     * parsed "white" is not written back.
     */
    public static final byte DefaultBwMode = PatternCodec.parseCode("white");
    /**
     * The switches depend on these positions: 0 and 1 are the child element names, and 2 is the
     * bwMode attribute.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("bgPr", "bgRef", "bwMode");
    public StyleEntry background;
    public StyleEntry.StyleFactory backgroundFactory;
    public byte bwMode;

    public BackgroundParser() {
        super();
        initialize();
    }

    public BackgroundParser(XmlReader r) {
        super();
        // Set before readContent so that an element without a bwMode attribute keeps the default.
        bwMode = DefaultBwMode;
        initHandlers();
        readContent(r);
    }

    @Override
    public void setDefaults() {
        bwMode = DefaultBwMode;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        backgroundFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String elementName) {
                StyleEntry entry;
                if (background != null) {
                    throw new com.aspose.slides.exceptions.Exception("Background already is initialized.");
                }

                switch (ATTRIBUTE_NAMES.indexOf(elementName)) {
                    case 0:
                        entry = new StyleEntry("bgPr", new BackgroundProperties());
                        break;
                    case 1:
                        entry = new StyleEntry("bgRef", new StyleColorRef());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }
                background = entry;
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundElementData.AddBackgroundInternal(System.String)";
            }
        };
    }

    @Override
    public void readContent(XmlReader r) {
        String elementName = r.getLocalName();
        // An attribute is matched first by its local name and then, if that fails, by the name
        // resolvePrefixedName gives. xmlns declarations are skipped.
        while (r.moveToNextAttribute()) {
            String name = r.getAttributeName();
            if ("xmlns".equals(name))
                continue;

            boolean read = false;
            switch (ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName())) {
                case 2:
                    read = true;
                    bwMode = PatternCodec.parseCode(r.getAttributeValue());
                    break;
            }

            if (read)
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r))) {
                case 2: {
                    bwMode = PatternCodec.parseCode(r.getAttributeValue());
                    break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element, so the empty-element check
        // and the child walk start from the element node.
        r.moveToElement();

        if (r.isEmptyElement())
            return;

        boolean read = false;
        // After a skipElement, read makes the next pass check isFinished instead of calling
        // moveNext, so the node skipElement left the reader on is examined and not stepped over.
        while ((read && !r.isFinished()) || r.moveNext()) {
            read = false;

            // 15 = end element, 1 = element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), elementName))
                break;

            if (r.getNodeType() != 1)
                continue;

            StyleEntry entry;

            switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                case 0:
                    entry = new StyleEntry("bgPr", new BackgroundProperties(r));
                    break;
                case 1:
                    entry = new StyleEntry("bgRef", new StyleColorRef(r));
                    break;
                default:
                    r.skipElement();
                    read = true;
                    continue;
            }

            // A later bgPr or bgRef replaces an earlier one, and reading does not throw the way
            // the factory does.
            background = entry;
        }
    }

    @Override
    public void writeContent(String p, OoxmlRelationshipWriter w, String e) {
        StyleEntry entry;
        w.writeStart(p, e, null);

        if (bwMode != DefaultBwMode) {
            w.writeAttribute("bwMode", PatternCodec.toName(bwMode));
        }

        if (background != null)
            switch (ATTRIBUTE_NAMES.indexOf((entry = background).name)) {
                case 0:
                    ((BackgroundProperties) entry.value).writeContent("p", w, entry.name);
                    break;
                case 1:
                    ((StyleColorRef) entry.value).writeContent("p", w, entry.name);
                    break;
            }

        w.writeEnd(false);
    }

    public abstract static class BackgroundParserBase extends MemberInfoBase {
    }
}
