/*
 * Maps a link-carrying element to fields and back: attributes fill href, type, actuate,
 * targetFrameName, show, name, title and serverMap, and a frame child is parsed into childParams.
 * The input constructor runs setDefaults, initDefaults and readContent in that order, so a missing
 * frame child leaves the empty DrawFrame3 from initDefaults in place. writeContent emits href
 * unconditionally, each other attribute only when it differs from its default, then writes
 * childParams as draw:frame on every call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawFrame extends ElementBase {
    /**
     * Computed once in the static block from the "simple" keyword; setDefaults seeds type with it
     * and writeContent omits xlink:type while type still equals it.
     */
    public static final int DEFAULT_TYPE;
    /**
     * Position 0 is the only child element name; positions 1 to 8 are attributes, matched by the
     * case labels in readContent.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
            "frame",
            "xlink:href",
            "xlink:type",
            "xlink:actuate",
            "office:target-frame-name",
            "xlink:show",
            "office:name",
            "office:title",
            "office:server-map");

    /**
     * Non-null after initDefaults; readContent replaces it with each frame child read, so the last
     * one wins.
     */
    public DrawFrame3 childParams;
    /**
     *  Required
     */
    public String href;
    public int type;
    /**
     * 0 means unset and suppresses xlink:actuate on write.
     */
    public int actuate;
    public String targetFrameName;
    /**
     * 0 means unset and suppresses xlink:show on write.
     */
    public int show;
    public String name;
    public String title;
    /**
     * Written only when true.
     */
    public boolean serverMap;

    static {
        DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
    }

    /**
     * This constructor calls setDefaults and initDefaults, so childParams holds an empty frame
     * child until a frame child is read.
     */
    public DrawFrame(XmlReader input) {
        setDefaults();
        initDefaults();
        // Runs last so parsed attributes and children overwrite the defaults just set.
        readContent(input);
    }

    @Override
    public void readContent(XmlReader input) {
        int t_Loc;
        boolean t_Flag;
        String str;
        String t_ElementLocalName = input.getName();
        while (input.hasNextAttribute()) {
            boolean t_IsKnown = false;

            // Namespace declarations carry the xmlns prefix and are skipped.
            if (!"xmlns".equals(input.getAttributePrefix())) {
                t_Loc = ATTRIBUTES.indexOf((input.getAttributeLocalName()));
                switch (t_Loc) {
                    case 1:
                        href = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 2:
                        str = input.getAttributeValue();
                        // Keyword to code through SimpleModeValues; formatMode converts it back on
                        // write.
                        t_Loc = SimpleModeValues.parseMode(str);
                        type = t_Loc;
                        t_IsKnown = true;
                        break;
                    case 3:
                        str = input.getAttributeValue();
                        // RequestEvents.indexOf maps the keyword to the stored code; nameAt
                        // reverses it on write.
                        t_Loc = RequestEvents.indexOf(str);
                        actuate = t_Loc;
                        t_IsKnown = true;
                        break;
                    case 4:
                        targetFrameName = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 5:
                        str = input.getAttributeValue();
                        // CopyMode.modeIndex maps the keyword to the stored code; modeName
                        // reverses it on write.
                        t_Loc = CopyMode.modeIndex(str);
                        show = t_Loc;
                        t_IsKnown = true;
                        break;
                    case 6:
                        name = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 7:
                        title = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 8:
                        str = input.getAttributeValue();
                        t_Flag = XmlValues.parseBoolean(str);
                        serverMap = t_Flag;
                        t_IsKnown = true;
                        break;
                }
                // Retry with the prefix-resolved name; the cases mirror the first switch and
                // attributes unmatched by both are dropped.
                if (!t_IsKnown) {
                    String t_QualifiedName = resolvePrefixedName(input);
                    t_Loc = ATTRIBUTES.indexOf(t_QualifiedName);
                    switch (t_Loc) {
                        case 1:
                            href = input.getAttributeValue();
                            break;
                        case 2:
                            str = input.getAttributeValue();
                            t_Loc = SimpleModeValues.parseMode(str);
                            type = t_Loc;
                            break;
                        case 3:
                            str = input.getAttributeValue();
                            t_Loc = RequestEvents.indexOf(str);
                            actuate = t_Loc;
                            break;
                        case 4:
                            targetFrameName = input.getAttributeValue();
                            break;
                        case 5:
                            str = input.getAttributeValue();
                            t_Loc = CopyMode.modeIndex(str);
                            show = t_Loc;
                            break;
                        case 6:
                            name = input.getAttributeValue();
                            break;
                        case 7:
                            title = input.getAttributeValue();
                            break;
                        case 8:
                            str = input.getAttributeValue();
                            t_Flag = XmlValues.parseBoolean(str);
                            serverMap = t_Flag;
                            break;
                    }
                }
            }
        }
        input.moveToContent();
        boolean t_TempBool;
        // An empty element skips the child loop, leaving childParams as it was before readContent.
        if (!input.isEmptyElement()) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            while (true) {
                // Only when the reader is at end of input after a skip does moveNext run, and its
                // false result ends the loop.
                if (t_NeedMoveToContent) {
                    t_TempBool = !input.isEof();
                } else {
                    t_TempBool = false;
                }
                t_NeedMoveToContent = false;
                if (!t_TempBool) {
                    t_TempBool = input.moveNext();
                    if (!t_TempBool) {
                        break;
                    }
                }
                // A type-15 node named like this element stops parsing; others are passed over.
                if (input.getNodeType() == 15) {
                    str = input.getName();
                    t_TempBool = StringUtils.equalsNullSafe(str, t_ElementLocalName);
                    if (t_TempBool) {
                        break;
                    } else {
                        continue;
                    }
                }
                if (input.getNodeType() == 1) {
                    t_Loc = ATTRIBUTES.indexOf((input.getName()));
                    switch (t_Loc) {
                        case 0:
                            // The frame child parses itself from the reader; a later frame child
                            // replaces this one.
                            DrawFrame3 t_Instance = new DrawFrame3(input);
                            childParams = t_Instance;
                            break;
                        default:
                            // Other children are discarded unread, and the flag keeps the next
                            // pass from calling moveNext first.
                            input.skipElement();
                            t_NeedMoveToContent = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter output, String localName) {
        output.writeStartElement(prefix, localName, null);
        String t_Str2 = href;
        // href is written unconditionally, as the required attribute.
        output.writeAttribute("xlink:href", t_Str2);
        int t_Loc2 = type;
        // Each coded attribute is compared with its default and written only when it differs, so a
        // freshly defaulted frame writes just xlink:href and the frame child.
        boolean t_EqResult = t_Loc2 == DEFAULT_TYPE;
        if (!t_EqResult) {
            String t_Str3 = SimpleModeValues.formatMode(t_Loc2);
            output.writeAttribute("xlink:type", t_Str3);
        }
        t_Loc2 = actuate;
        t_EqResult = t_Loc2 == 0;
        if (!t_EqResult) {
            String t_Str4 = RequestEvents.nameAt(t_Loc2);
            output.writeAttribute("xlink:actuate", t_Str4);
        }
        t_Str2 = targetFrameName;
        if (t_Str2 != null) {
            output.writeAttribute("office:target-frame-name", t_Str2);
        }
        t_Loc2 = show;
        t_EqResult = t_Loc2 == 0;
        if (!t_EqResult) {
            String t_Str5 = CopyMode.modeName(t_Loc2);
            output.writeAttribute("xlink:show", t_Str5);
        }
        t_Str2 = name;
        if (t_Str2 != null) {
            output.writeAttribute("office:name", t_Str2);
        }
        t_Str2 = title;
        if (t_Str2 != null) {
            output.writeAttribute("office:title", t_Str2);
        }
        boolean t_BoolValue = serverMap;
        // serverMap is false by default, so only "true" can be written here.
        if (t_BoolValue) {
            t_Str2 = t_BoolValue ? "true" : "false";
            output.writeAttribute("office:server-map", t_Str2);
        }
        // Written unconditionally, so childParams must be non-null here; initDefaults is what
        // fills it when no frame child was read.
        childParams.writeContent("draw", output, "frame");
        boolean t_IsXsiNil2 = false;
        output.writeEndElement(t_IsXsiNil2);
    }

    /**
     * Builds an instance without a reader through the inherited initialize.
     */
    public DrawFrame() {
        initialize();
    }

    @Override
    public void setDefaults() {
        type = DEFAULT_TYPE;
        actuate = 0;
        show = 0;
        serverMap = false;
    }

    @Override
    public void initDefaults() {
        // An empty frame child, so writeContent has a child to write even when the input had none.
        childParams = new DrawFrame3();
    }

    @Override
    public void initHandlers() {
    }
}
