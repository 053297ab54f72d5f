/*
 * Reads and writes an element carrying a name, a protected flag, a display mode and optional title
 * and desc children. readContent fills the fields from attributes looked up by local name and then
 * by prefixed name, takes title and desc text from child nodes and skips every other child;
 * writeContent writes back only values that differ from their defaults. DEFAULT_DISPLAY is
 * computed once when the class loads and is both the value setDefaults seeds and the value
 * writeContent omits.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawDisplayAttrs extends ElementBase {
    /**
     * Filled by the static block from the "always" keyword, so it holds whatever code
     * CommentDisplayMode.parse gives that keyword.
     */
    public static final int DEFAULT_DISPLAY;
    /**
     * Positions 0 and 1 are child element names and 2 to 4 attribute names; the case labels in
     * readContent depend on this order.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
            "title",
            "desc",
            "draw:name",
            "draw:protected",
            "draw:display");
    public String name;
    /**
     * Only true is ever written, so an explicit false in the input reads back the same as an
     * absent attribute.
     */
    public boolean protectedFlag;
    public int display;
    public String title;
    public String desc;

    static {
        DEFAULT_DISPLAY = CommentDisplayMode.parse("always");
    }

    /**
     * setDefaults seeds protectedFlag and display before parsing; name, title and desc start null.
     */
    public DrawDisplayAttrs(XmlReader input) {
        setDefaults();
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

            // xmlns-prefixed attributes are namespace declarations and are ignored.
            if (!"xmlns".equals(input.getAttributePrefix())) {
                t_Loc = ATTRIBUTES.indexOf((input.getAttributeLocalName()));
                switch (t_Loc) {
                    case 2:
                        name = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 3:
                        str = input.getAttributeValue();
                        t_Flag = XmlValues.parseBoolean(str);
                        protectedFlag = t_Flag;
                        t_IsKnown = true;
                        break;
                    case 4:
                        str = input.getAttributeValue();
                        // The parsed code replaces the default; whatever parse returns for the
                        // keyword is stored unchanged.
                        t_Loc = CommentDisplayMode.parse(str);
                        display = t_Loc;
                        t_IsKnown = true;
                        break;
                }
                // Fallback by qualified name after a local-name miss; attributes unknown to both
                // lookups are dropped.
                if (!t_IsKnown) {
                    String t_QualifiedName = resolvePrefixedName(input);
                    t_Loc = ATTRIBUTES.indexOf(t_QualifiedName);
                    switch (t_Loc) {
                        case 2:
                            name = input.getAttributeValue();
                            break;
                        case 3:
                            str = input.getAttributeValue();
                            t_Flag = XmlValues.parseBoolean(str);
                            protectedFlag = t_Flag;
                            break;
                        case 4:
                            str = input.getAttributeValue();
                            t_Loc = CommentDisplayMode.parse(str);
                            display = t_Loc;
                            break;
                    }
                }
            }
        }
        input.moveToContent();
        boolean t_TempBool;
        // An empty element skips the child loop, so title and desc stay null.
        if (!input.isEmptyElement()) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            while (true) {
                // If input is exhausted after a skip, moveNext is tried and its false result ends
                // the loop.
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
                // The loop ends at a type-15 node named like this element; other type-15 nodes are
                // passed over.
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
                            // Text is gathered from the first read and, for a non-empty element,
                            // from each further node until a type-15 node is current, joined by
                            // concatNonNull.
                            title = input.readString();
                            boolean t_IsEmpty = input.isEmptyElement();
                            if (t_IsEmpty) {
                                continue;
                            } else {
                                while (true) {
                                    t_TempBool = input.getNodeType() == 15;
                                    if (t_TempBool) {
                                        break;
                                    }
                                    input.moveNext();
                                    str = input.readString();
                                    title = StringUtils.concatNonNull(title, str);
                                }
                                continue;
                            }
                        case 1:
                            desc = input.readString();
                            t_IsEmpty = input.isEmptyElement();
                            if (t_IsEmpty) {
                                continue;
                            } else {
                                while (true) {
                                    t_TempBool = input.getNodeType() == 15;
                                    if (t_TempBool) {
                                        break;
                                    }
                                    input.moveNext();
                                    str = input.readString();
                                    desc = StringUtils.concatNonNull(desc, str);
                                }
                                continue;
                            }
                        default:
                            // Any other child, including names at positions 2 to 4, is skipped
                            // whole, and the flag keeps the next pass from calling moveNext first.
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
        String t_Str2 = name;
        if (t_Str2 != null) {
            output.writeAttribute("draw:name", t_Str2);
        }
        boolean t_BoolValue = protectedFlag;
        // false is the default, so the attribute is written only when set and the conditional
        // string here always yields "true".
        if (t_BoolValue) {
            t_Str2 = t_BoolValue ? "true" : "false";
            output.writeAttribute("draw:protected", t_Str2);
        }
        int t_Loc2 = display;
        // Omitted when equal to DEFAULT_DISPLAY; otherwise the code becomes a name by subtracting
        // the table's baseIndex, e.g. with baseIndex b, code b+2 maps to names[2].
        boolean t_EqResult = t_Loc2 == DEFAULT_DISPLAY;
        if (!t_EqResult) {
            NameTable2 t_Instance = CommentDisplayMode.modeNames;
            output.writeAttribute("draw:display", t_Instance.names[t_Loc2 - t_Instance.baseIndex]);
        }
        t_Str2 = title;
        if (t_Str2 != null) {
            // title and desc go out as svg-prefixed child elements after all attributes.
            writeStringElement("svg", output, "title", t_Str2, false);
        }
        t_Str2 = desc;
        if (t_Str2 != null) {
            writeStringElement("svg", output, "desc", t_Str2, false);
        }
        boolean t_IsXsiNil4 = false;
        output.writeEndElement(t_IsXsiNil4);
    }

    /**
     * Builds an instance without a reader through the inherited initialize.
     */
    public DrawDisplayAttrs() {
        initialize();
    }

    @Override
    public void setDefaults() {
        protectedFlag = false;
        // Matches the value writeContent suppresses, so a freshly defaulted instance writes no
        // draw:display.
        display = DEFAULT_DISPLAY;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
