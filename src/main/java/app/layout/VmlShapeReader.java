/*
 * Converts VML markup into ShapeNode trees and integer-keyed attribute sets, reading it through
 * the attribute reader a DocumentHost exposes. readElement picks a shape kind from the element
 * name's position in attributeNames and hands the new node to readShapeAttributes. That method
 * reads the element's own attributes, derives line geometry and resolves type references. It then
 * walks child elements up to the end of the start element, delegating to the read* helpers and,
 * for group nodes, recursing back into readElement. shapetype definitions are not turned into
 * nodes; they go to docHost.storeResource under their id. No parsing state is kept outside the
 * reader's position, so each helper expects the reader to already sit on the element it handles.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Base642;
import app.codec2.TextCodec;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Every member except readShapes is static and works on whatever element or attribute the host's
 * reader currently points at. Callers must therefore position the reader before calling a helper,
 * and must not move it between a helper's calls to moveToNextAttribute.
 */
public final class VmlShapeReader extends AttributeSetter implements VmlReader, MarkerInterface
{
    /**
     * Every switch in this class matches on the position of a name in this one table, so
     * inserting, removing or reordering an entry shifts every case number after it. For example,
     * 'style' is 29, 'z-index' is 115 and 'anchory' is the last entry at 244. A name can be read
     * in several contexts: 'on' (151) is handled for stroke, callout and textpath elements, and
     * 'type' (26) for shapes, wrap, callout and border elements.
     */
    public static final NameTable attributeNames = new NameTable("dxaOrig", 
        "dyaOrig", "binData", 
        "background", 
        "bgcolor", "shapetype", "group", "shape", "polyline", "image", "rect", 
        "roundrect", "line", "oval", "scriptAnchor", "arc", "curve", "ocx", 
        "control", "OLEObject", "language", "args", "scriptText", "id", 
        "spid", "spt", "type", "editas", "alt", 
        "style", "ole", "bordertopcolor", 
        "borderleftcolor", "borderbottomcolor", 
        "borderrightcolor", "allowincell", "allowoverlap", 
        "coordorigin", "coordsize", "adj", "path", "points", "preferrelative", "fill", 
        "filled", "fillcolor", "dgmlayout", "dgmnodekind", 
        "connectortype", "stroked", "strokecolor", "strokeweight", 
        "insetpen", "href", "target", "title", 
        "bullet", "button", "oleicon", 
        "bwmode", "bwpure", "bwnormal", 
        "hr", "hrstd", "hrnoshade", "hrpct", 
        "hralign", "from", "to", "arcsize", 
        "wrapcoords", "equationxml", "gfxdata", 
        "ink", "stroke", "imagedata", "imageData", 
        "signatureline", "shadow", "extrusion", 
        "formulas", "textpath", "handles", 
        "lock", "textbox", "diagram", "callout", "wrap", 
        "anchorlock", "bordertop", "borderleft", "borderbottom", 
        "borderright", "addlxml", "allowcomments", "ext", 
        "issignatureline", "provid", "showsigndate", 
        "signinginstructions", 
        "signinginstructionsset", "sigprovurl", 
        "suggestedsigner", 
        "suggestedsigner2", "suggestedsigneremail", 
        "text-align", "top", "margin-top", 
        "left", "margin-left", "width", "height", "rotation", "flip", "visibility", "z-index", 
        "mso-wrap-edited", "mso-wrap-distance-left", 
        "mso-wrap-distance-top", "mso-wrap-distance-right", 
        "mso-wrap-distance-bottom", "mso-position-horizontal", 
        "mso-position-horizontal-relative", "mso-position-vertical", 
        "mso-position-vertical-relative", "mso-wrap-style", 
        "position", "v-text-anchor", "mso-left-percent", "mso-top-percent", 
        "mso-width-percent", "mso-height-percent", "mso-width-relative", 
        "mso-height-relative", "i", "annotation", "src", "joinstyle", 
        "dashstyle", "linestyle", "endcap", 
        "startarrow", "startarrowwidth", "startarrowlength", 
        "endarrow", "endarrowwidth", "endarrowlength", 
        "opacity", "color", "color2", "filltype", "on", "pict", "croptop", 
        "cropbottom", "cropleft", "cropright", "chromakey", "gain", 
        "blacklevel", "gamma", "grayscale", "bilevel", "embosscolor", 
        "recolortarget", "f", "xcenter", "ycenter", "xlimo", "ylimo", "lineDrawn", "pixelLineWidth", 
        "pixelWidth", "pixelHeight", "emuWidth", "emuHeight", 
        "emuWidth2", "emuHeight2", "arrowok", "fillok", 
        "strokeok", "shadowok", "extrusionok", 
        "gradientshapeok", "textpathok", 
        "limo", "connecttype", 
        "connectlocs", "connectangles", 
        "textboxrect", "v", "fitshape", "trim", "fitpath", "xscale", "string", 
        "font-family", "font-size", "font-style", "font-weight", 
        "font-variant", "text-decoration", "mso-text-shadow", "v-text-align", 
        "v-text-spacing-mode", "v-text-spacing", "v-text-kern", 
        "v-text-reverse", "v-same-letter-heights", "v-rotate-letters", 
        "underline", "line-through", "h", "switch", "polar", "map", "radiusrange", "xrange", 
        "yrange", "topLeft", "bottomRight", "center", "aspectratio", "verticies", 
        "text", "grouping", "inset", 
        "layout-flow", "mso-layout-flow-alt", 
        "mso-fit-shape-to-text", "mso-next-textbox", 
        "gap", "angle", "drop", "distance", "length", "accentbar", "textborder", 
        "minusx", "minusy", "dropauto", "lengthspecified", "side", "anchorx", 
        "anchory");
    
    /**
     * Separators for connectlocs values, where both ',' and ';' separate numbers. '0,0;10800,0'
     * splits into four parts and so gives two points. The array is public and mutable, so changing
     * it changes that parsing for every caller.
     */
    public static char[] listSeparators = new char[] {',', ';'};
    
    /**
    Reads VML element and its children constructing resulting shape object.
    */
    public static ShapeNode readElement(DocumentHost docHost) throws Exception
    {
        ShapeNode shape = null;
        app.layout.AttributeReader reader = docHost.getPalette();
        // The element name's table index selects the branch. Any name without a case, including
        // unknown elements, is skipped whole so the reader stays in step with the markup.
        switch (attributeNames.indexOf(reader.getName()))
        {
            // binData only makes the host flush its resources and yields no shape, so the method
            // returns null for it.
            case 2:
                docHost.flushResources();
                break;
            case 5:
            {
                // The id is read before readShapeProperties, because that call moves the reader
                // through the attributes and children of this element.
                String id = reader.getAttribute("id", null);
                DefaultProperties2 shapeAttributes = readShapeProperties(docHost);
                // 4155 holds the shape type number, set from spt or type by applyImageReference.
                // When the registry knows that number, the registered type's point list (325) is
                // compared with the one parsed from this definition.
                Object v = shapeAttributes.get(4155);
                AttributeSet4 r = ((v == null) ? null : ShapeTypeRegistry.getShapeType((Integer)v));
                if (r != null)
                {
                    FixedPoint[] ap = (FixedPoint[])r.getValueOrDefault(325);
                    FixedPoint[] apProcessed = (FixedPoint[])shapeAttributes.getValueOrDefault(325);
                    if (ap != null && (apProcessed != null))
                    {
                        // Differing point counts mean the parsed geometry doesn't match the
                        // registered type, so the type reference is dropped and only the parsed
                        // path describes the stored definition. With equal counts, or when either
                        // list is missing, 4155 stays.
                        if (ap.length != apProcessed.length)
                        {
                            shapeAttributes.removeAttribute(4155);
                        }
                    }
                }
                // Unlike every other branch, a shapetype becomes a stored resource and not a node,
                // so null is returned.
                docHost.storeResource(id, shapeAttributes);
                break;
            }
            case 6:
                // readShapeAttributes reads nested shape elements only for nodes whose getType()
                // is -1; that test is how a group's children get read and appended.
                shape = new GroupShape(docHost.getCanvas());
                readShapeAttributes(docHost, shape);
                break;
            // shape, polyline and image all start as a plain DrawingShape. Their geometry comes
            // later from the path or points attribute, a path child, or imagedata.
            case 7:
            case 8:
            case 9:
                shape = new DrawingShape(docHost.getCanvas());
                readShapeAttributes(docHost, shape);
                break;
            case 10:
                shape = new DrawingShape(docHost.getCanvas(), 1);
                readShapeAttributes(docHost, shape);
                break;
            case 11:
                shape = new DrawingShape(docHost.getCanvas(), 2);
                readShapeAttributes(docHost, shape);
                break;
            case 12:
                shape = new DrawingShape(docHost.getCanvas(), 20);
                readShapeAttributes(docHost, shape);
                break;
            case 13:
                shape = new DrawingShape(docHost.getCanvas(), 3);
                readShapeAttributes(docHost, shape);
                break;
            case 14:
            {
                shape = new DrawingShape(docHost.getCanvas());
                // A scriptAnchor becomes a DrawingShape with preset attributes, several of them
                // ids that other readers also write. These include 508 (stroked), 958 (written by
                // the visibility style), 4097 (0, as for a non-absolute position), 4096 (flip),
                // 127 (lock grouping) and 4103, which readImageAttributes fills from title.
                shape.setFlagDirty(75);
                shape.attributes.setAttribute(959, Boolean.FALSE);
                shape.attributes.setAttribute(508, Boolean.FALSE);
                shape.attributes.setAttribute(4097, Integer.valueOf(0));
                shape.attributes.setAttribute(127, Boolean.TRUE);
                shape.attributes.setAttribute(4096, Integer.valueOf(0));
                shape.attributes.setAttribute(4103, "Normal");
                shape.attributes.setAttribute(958, Boolean.TRUE);
                shape.attributes.setAttribute(951, Boolean.FALSE);
                shape.attributes.setAttribute(952, Boolean.TRUE);
                app.layout.AttributeReader scriptReader = docHost.getPalette();
                // Each child's text is read before its name is checked. language, args and
                // scriptText store that text, and any other child is passed to skip().
                while (scriptReader.readChildElement("scriptAnchor", 0))
                {
                    String value = scriptReader.readElementString();
                    switch (attributeNames.indexOf(scriptReader.getName()))
                    {
                        case 20:
                            shape.attributes.setAttribute(922, value);
                            // 922 keeps the raw language text either way. 920 is written only when
                            // scriptLanguages knows the text, so an unknown language leaves 920
                            // unset.
                            int ind = PatternFillProperties.scriptLanguages.lookup(value, -1);
                            if (ind != -1)
                            {
                                shape.attributes.setAttribute(920, Integer.valueOf(ind));
                            }
                            break;
                        case 21:
                            shape.attributes.setAttribute(919, value);
                            break;
                        case 22:
                            shape.attributes.setAttribute(910, value);
                            break;
                        default:
                            scriptReader.skip();
                            break;
                    }
                }
                break;
            }
            case 15:
            case 16:
                // arc and curve elements are skipped entirely and produce no shape.
                reader.skip();
                break;
            case 17:
                // The OLE and ActiveX readers build their own node. For OLEObject the return value
                // of readOleObject isn't kept, so shape stays null.
                shape = OleObjectImporter.readOleObjectPackage(docHost);
                break;
            case 18:
                shape = OleObjectImporter.readActiveXObject(docHost);
                break;
            case 19:
                OleObjectImporter.readOleObject(docHost);
                break;
            default:
                reader.skip();
                break;
        }
        return shape;
    }
    
    /**
    Reads background from VML shape.
    */
    public static void readBackground(DocumentHost docHost) throws Exception
    {
        // docHost must be a WordDocumentReader2; any other host fails here with
        // ClassCastException.
        Document2 documentOwner = ((WordDocumentReader2) docHost).getDocument();
        // The background is a rect-kind shape (second argument 1). It is attached to the document
        // before any content is read, so everything set below lands on the object the document
        // already holds.
        DrawingShape ds = new DrawingShape(documentOwner, 1);
        documentOwner.background = ds;
        WordDocumentReader2 wingDocHost = (WordDocumentReader2)docHost;
        app.layout.AttributeReader reader = wingDocHost.reader;
        // Only the direct children of bgPict are visited. Unknown children are skipped so the loop
        // stays at the right depth.
        while (reader.readChildElement("bgPict", 0))
        {
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 2:
                    wingDocHost.flushResources();
                    break;
                case 3:
                    // A background element is handled two ways by prefix. The w form carries the
                    // background and bgcolor attributes, and the v form is a full VML shape read
                    // by readShapeAttributes into the same node. With any other prefix nothing is
                    // read and nothing is skipped.
                    if ("w".equals(reader.getPrefix()))
                    {
                        AttributeReader bgpReader = wingDocHost.reader;
                        while (bgpReader.moveToNextAttribute())
                        {
                            String value = bgpReader.getValue();
                            switch (attributeNames.indexOf(bgpReader.getName()))
                            {
                                case 3:
                                    // Here case 3 is the background attribute. Its value goes to
                                    // readBytes, and the resulting bytes are stored in 4110.
                                    byte[] imageBytes = wingDocHost.readBytes(value);
                                    ds.attributes.setAttribute(4110, imageBytes);
                                    break;
                                case 4:
                                    // A bgcolor of exactly 'white' leaves 385 unset; the match is
                                    // case-sensitive, so 'White' is parsed as a color. Other
                                    // values are parsed into a Color2 and stored as the fill
                                    // color.
                                    if ("white".equals(value))
                                        break;
                                    Color2 c = ColorConverter.parseColorValue(value);
                                    ds.attributes.setAttribute(385, c);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    else if ("v".equals(reader.getPrefix()))
                    {
                        readShapeAttributes(docHost, ds);
                    }
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }
    
    /**
    Reads DefaultProperties2 from VML shape.
    */
    public static DefaultProperties2 readShapeProperties(DocumentHost docHost) throws Exception
    {
        docHost.getPalette().getName();
        // A throwaway DrawingShape reuses the full shape reader, so a shapetype accepts exactly
        // the attributes and children a shape does. This includes registering its id through
        // putEntry. Only the attribute set is returned; the node itself is dropped.
        ShapeNode shape = new DrawingShape(docHost.getCanvas());
        
        // Here we read the shape definition how we do for a normal shape.
        readShapeAttributes(docHost, shape);
        
        // Return attributes of shape.
        return shape.attributes;
    }
    
    /**
     * Reads a textbox element's style and inset attributes. It returns docHost.canRemove(shape),
     * which readShapeAttributes stores in skipRead. A true result makes the child loop process the
     * reader's current element again instead of advancing.
     */
    public static boolean readCssStyle(DocumentHost docHost, ShapeNode shape) throws Exception
    {
        AttributeReader reader = docHost.getPalette();
        while (reader.moveToNextAttribute())
        {
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 29:
                {
                    // Only the layout-flow pair, mso-fit-shape-to-text and mso-next-textbox are
                    // used; all other declarations are ignored without a warning.
                    StringPair2[] cssClasses = parseCssPairs(reader.getValue());
                    String verticalText = null;
                    String orientation = null;
                    for (int i = 0; i < cssClasses.length; i ++)
                    {
                        String key = cssClasses[i].key;
                        String value = cssClasses[i].value;
                        switch (attributeNames.indexOf(key))
                        {
                            case 227:
                                verticalText = value;
                                break;
                            case 228:
                                orientation = value;
                                break;
                            case 229:
                                AttributeSetter.setBoolean(shape, 190, value);
                                break;
                            case 230:
                                // For example, '#tb2' is stored in 142 as 'tb2'.
                                String s = StringUtils2.trimChar(value, '#');
                                shape.attributes.setAttribute(142, s);
                                break;
                            default:
                                break;
                        }
                    }
                    // The direction is resolved after the loop because the two declarations may
                    // come in either order. 'vertical' together with mso-layout-flow-alt
                    // 'bottom-to-top' gives 2. Otherwise layout-flow alone is looked up in
                    // textDirections with 0 as the default. mso-layout-flow-alt on its own writes
                    // nothing.
                    if (verticalText != null)
                    {
                        int direction;
                        if ("vertical".equals(verticalText) && ("bottom-to-top".equals(orientation)))
                        {
                            direction = 2;
                            shape.attributes.setAttribute(136, Integer.valueOf(direction));
                        }
                        else
                        {
                            direction = PatternFillProperties.textDirections.lookup(verticalText, 0);
                            shape.attributes.setAttribute(136, Integer.valueOf(direction));
                        }
                    }
                    break;
                }
                case 226:
                {
                    // inset lists up to four lengths, stored in order into 129, 130, 131 and 132.
                    // '0.1in,0.05in' sets 129 and 130 only, because the loop stops once the values
                    // run out; later ids stay unset rather than zeroed. Values past the fourth are
                    // ignored.
                    String[] allvalues = StringUtils2.splitByChar(reader.getValue(), ',');
                    int index = 0;
                    
                    final int lastindex = allvalues.length - 1;
                    for (int num = 129; num <= 132; num ++)
                    {
                        AttributeSetter.setPointsAsEmu(shape, num, allvalues[index]);
                        index ++;
                        if (index > lastindex)
                        {
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        
        return docHost.canRemove(shape);
    }
    
    public static void setIntegerProperty(ShapeNode shape, int attrId, String value) throws Exception
    {
        // parseSizeSuffix signals failure with Integer.MIN_VALUE, and then nothing is written. For
        // 4155 the number must also name a type in ShapeTypeRegistry, so an unknown type number
        // leaves 4155 unset. Other ids accept any parsed number.
        int i = StyleValues.parseSizeSuffix(value);
        if (i != Integer.MIN_VALUE && (attrId != 4155 || ShapeTypeRegistry.getShapeTypeName(i) != null))
        {
            shape.attributes.setAttribute(attrId, Integer.valueOf(i));
        }
    }
    
    /**
    Reads main VML shape attributes from input stream.
    After exit from this function the reader is pointed to the
    outmost end element of the VML shape.
    */
    public static void readShapeAttributes(DocumentHost docHost, ShapeNode shape) throws Exception
    {
        app.layout.AttributeReader reader = docHost.getPalette();
        
        // We just remember the shape name and the element to which we will return when recursively processing the next VML element.
        String startElementShape = reader.getName();
        
        // from and to are only collected here and used after every attribute has been read.
        // computeBounds falls back on the offset and size attributes that style sets, and style
        // may appear after from or to.
        CssLength2[] processedValuesForX = null;
        CssLength2[] overallValues = null;
        // The reference and naming attributes are deferred too, because they depend on each other:
        // spt takes precedence over type, and spid over id for 4124.
        String shapeImageReferenceId = null;
        String cssStyle = null;
        String shapeId = null;
        String name = null;
        
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            switch (attributeNames.indexOf(reader.getName()))
            {
                // shapeId takes id, name takes spid, shapeImageReferenceId takes spt, and cssStyle
                // takes the type attribute.
                case 23:
                    shapeId = value;
                    break;
                case 24:
                    name = value;
                    break;
                case 25:
                    shapeImageReferenceId = value;
                    break;
                case 26:
                    cssStyle = value;
                    break;
                case 27:
                    // editas values missing from diagramLayouts are stored as -1, not left unset.
                    shape.attributes.setAttribute(1280, Integer.valueOf(PatternFillProperties.diagramLayouts.lookup(value, -1)));
                    break;
                case 28:
                    shape.attributes.setAttribute(897, value);
                    break;
                case 29:
                {
                    // Set back to 0 below unless the style declares an absolute position.
                    boolean notAbsolute = true;
                    
                    // This is the most widely used attribute of VML.
                    StringPair2[] content = parseCssPairs(value);
                    // Declarations apply in text order. In 'top:1pt;margin-top:5pt' both keys set
                    // the Y offset, so the later 5pt wins; the same holds for left and
                    // margin-left.
                    for (int i = 0; i < content.length; i ++)
                    {
                        String key = content[i].key;
                        String val = content[i].value;
                        // The key is tested against 'position' before the index switch, which only
                        // ignores it (case 126). So the absolute case is decided here and nowhere
                        // else.
                        if ("position".equals(key) && ("absolute".equals(val)))
                        {
                            shape.attributes.setAttribute(4097, Integer.valueOf(3));
                            notAbsolute = false;
                        }
                        
                        switch (attributeNames.indexOf(key))
                        {
                            case 105:
                            case 126:
                                break;
                            case 106:
                            case 107:
                                // Unitless lengths count as px unless the host is read-only. When
                                // a value isn't a distance, top and left fall back to 0 and width
                                // and height to 50.25.
                                shape.setOffsetY(parseLength(val, 0.0, !docHost.isReadOnly()));
                                break;
                            case 108:
                            case 109:
                                shape.setOffsetX(parseLength(val, 0.0, !docHost.isReadOnly()));
                                break;
                            case 110:
                                shape.setWidthDirect(parseLength(val, 50.25, !docHost.isReadOnly()));
                                break;
                            case 111:
                                shape.setHeightDirect(parseLength(val, 50.25, !docHost.isReadOnly()));
                                break;
                            case 112:
                                shape.attributes.setAttribute(4, Integer.valueOf(parseDegrees(val)));
                                break;
                            case 113:
                                // Unknown flip keywords become 0, the same value scriptAnchor
                                // presets for 4096.
                                shape.attributes.setAttribute(4096, Integer.valueOf(PatternFillProperties.axisNames.lookup(val, 0)));
                                break;
                            case 114:
                                AttributeSetter.setBooleanChoice(shape, 958, "hidden", "visible", val);
                                break;
                            case 115:
                                int zOrderValue;
                                // Trace for z-index:5 on a host that isn't a WordDocumentReader2:
                                // 5 - 251658240 = -251658235 for an unflipped shape, or 5 +
                                // 251658240 = 251658245 when isFlip() is true. The 954 flag is
                                // decided before this shift, so only a negative value as written
                                // sets it, and 'auto' counts as 0.
                                if (StringUtil.equalsIgnoreCase(val, "auto"))
                                {
                                    zOrderValue = 0;
                                }
                                else
                                {
                                    zOrderValue = NumberFormats.parseIntTrimmed(val);
                                }
                                
                                if (zOrderValue < 0)
                                {
                                    shape.attributes.setAttribute(954, Boolean.TRUE);
                                }
                                
                                if (!(docHost instanceof WordDocumentReader2))
                                {
                                    zOrderValue -= shape.isFlip() ? -251658240 : 251658240;
                                }
                                
                                shape.setOrder(zOrderValue);
                                docHost.removeEntry(shape);
                                break;
                            case 116:
                                AttributeSetter.setBoolean(shape, 953, val);
                                break;
                            case 117:
                                // The four wrap distances are lengths converted by setPointsAsEmu
                                // into 900 to 903, in the order left, top, right, bottom.
                                AttributeSetter.setPointsAsEmu(shape, 900, val);
                                break;
                            case 118:
                                AttributeSetter.setPointsAsEmu(shape, 901, val);
                                break;
                            case 119:
                                AttributeSetter.setPointsAsEmu(shape, 902, val);
                                break;
                            case 120:
                                AttributeSetter.setPointsAsEmu(shape, 903, val);
                                break;
                            case 121:
                                // Unknown position keywords become 0, and unknown relative-to
                                // keywords become 2.
                                shape.attributes.setAttribute(911, Integer.valueOf(app.codec2.UnplacedHelpers.horizontalPositions.lookup(val, 0)));
                                break;
                            case 122:
                                shape.attributes.setAttribute(912, Integer.valueOf(app.codec2.UnplacedHelpers.horizontalRelatives.lookup(val, 2)));
                                break;
                            case 123:
                                shape.attributes.setAttribute(913, Integer.valueOf(app.codec2.UnplacedHelpers.verticalPositions.lookup(val, 0)));
                                break;
                            case 124:
                                shape.attributes.setAttribute(914, Integer.valueOf(app.codec2.UnplacedHelpers.verticalRelatives.lookup(val, 2)));
                                break;
                            case 125:
                                shape.attributes.setAttribute(133, Integer.valueOf(PatternFillProperties.textWrapModes.lookup(val, 0)));
                                break;
                            case 127:
                                shape.attributes.setAttribute(135, Integer.valueOf(PatternFillProperties.textAnchors.lookup(val, 0)));
                                break;
                            case 128:
                                // The four percentage keys are stored as the parsed integers, so
                                // 'mso-width-percent:500' stores 500 in 1984 with no scaling.
                                shape.attributes.setAttribute(1986, Integer.valueOf(NumberFormats.parseIntTrimmed(val)));
                                break;
                            case 129:
                                shape.attributes.setAttribute(1987, Integer.valueOf(NumberFormats.parseIntTrimmed(val)));
                                break;
                            case 130:
                                shape.attributes.setAttribute(1984, Integer.valueOf(NumberFormats.parseIntTrimmed(val)));
                                break;
                            case 131:
                                shape.attributes.setAttribute(1985, Integer.valueOf(NumberFormats.parseIntTrimmed(val)));
                                break;
                            case 132:
                                shape.attributes.setAttribute(1988, Integer.valueOf(app.codec2.UnplacedHelpers.relativeSizes.lookup(val, 1)));
                                break;
                            case 133:
                                shape.attributes.setAttribute(1989, Integer.valueOf(app.codec2.UnplacedHelpers.heightRelatives.lookup(val, 1)));
                                break;
                            default:
                                // Unsupported keys produce a warning, but reader.getName() is
                                // still the attribute name 'style', so the message names the
                                // attribute rather than the key.
                                reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                                break;
                        }
                    }
                    if (notAbsolute)
                    {
                        shape.attributes.setAttribute(4097, Integer.valueOf(0));
                    }
                    
                    break;
                }
                case 30:
                    break;
                case 31:
                    // Each border color becomes a fresh LineAttributes holding only a color, under
                    // 4106 to 4109. These are the same ids the bordertop to borderright children
                    // edit through readStrokeAttributes. Because that method reuses an existing
                    // own value, the color attribute and a later child element combine on one
                    // object.
                    LineAttributes border3 = parseFillColor(value);
                    shape.attributes.setAttribute(4106, border3);
                    break;
                case 32:
                    LineAttributes border4 = parseFillColor(value);
                    shape.attributes.setAttribute(4107, border4);
                    break;
                case 33:
                    LineAttributes border = parseFillColor(value);
                    shape.attributes.setAttribute(4108, border);
                    break;
                case 34:
                    LineAttributes border2 = parseFillColor(value);
                    shape.attributes.setAttribute(4109, border2);
                    break;
                case 35:
                    AttributeSetter.setBoolean(shape, 944, value);
                    break;
                case 36:
                    AttributeSetter.setBoolean(shape, 950, value);
                    break;
                case 37:
                    // '-10,20' packs left -10 and top 20, and a single number leaves top at 0. An
                    // empty value leaves the local offset untouched.
                    if (StringUtil.hasText(value))
                    {
                        int[] nums = FormatUtil.parseIntList(value);
                        
                        int left = (nums.length > 0) ? nums[0] :0;
                        int top = (nums.length > 1) ? nums[1] :0;
                        
                        shape.setLocalOffset(ByteUtil.packPoint(left, top));
                    }
                    break;
                case 38:
                {
                    long localSize;
                    // Unlike coordorigin, an empty value still writes a size of 1000 by 1000.
                    // '21600,21600' packs both dimensions as 21600.
                    if (StringUtil.hasText(value))
                    {
                        int[] sizes = FormatUtil.parseIntList(value);
                        int width = (sizes.length > 0) ? sizes[0] :0;
                        int height = (sizes.length > 1) ? sizes[1] :0;
                        
                        localSize = FontUtils.packInts(width, height);
                    }
                    else
                    {
                        localSize = FontUtils.packInts(1000, 1000);
                    }
                    shape.setLocalSizeInternal(localSize);
                    break;
                }
                case 39:
                    if (StringUtil.hasText(value))
                    {
                        // Each position maps to its own id starting at 327, and empty entries keep
                        // their slot. '5400,,10800' writes 327=5400 and 329=10800 and leaves 328
                        // alone. Formula operands of the form '#n' refer to these same ids
                        // (n+327), and arcsize also writes 327, so the attribute read later wins.
                        String[] grValues = StringUtils2.splitByChar(value, ',');
                        for (int i = 0; i < grValues.length; i ++)
                        {
                            String st = grValues[i];
                            if (!"".equals(st))
                            {
                                shape.attributes.setAttribute(i + 327, Integer.valueOf(NumberFormats.parseIntTrimmed(st)));
                            }
                        }
                    }
                    break;
                case 40:
                    // path, points and a path child's v attribute all write 325 and 326, so
                    // whichever of them is read last decides the geometry.
                    applyPathData(shape, value);
                    break;
                case 41:
                {
                    if (!StringUtil.hasText(value))
                        break;
                    // A blank value returns early and keeps any geometry from an earlier path
                    // attribute. Values are taken in x,y pairs, so with an odd count the last
                    // value is dropped: five numbers give two points.
                    CssLength2[] coordValues = AttributeSetter.parseList(value);
                    int count = coordValues.length / 2;
                    FixedPoint[] points2 = new FixedPoint[count];
                    for (int i = 0; i < count; i ++)
                    {
                        points2[i] = new FixedPoint(coordValues[i * 2].toDimension(), coordValues[i * 2 + 1].toDimension());
                    }
                    shape.attributes.setAttribute(325, points2);
                    
                    // Build the segments of the path according to the specified points.
                    PathCommand[] segments = new PathCommand[count * 2 + 1];
                    // The segment list is built for n points as 2n+1 commands: a leading (2,0),
                    // then (0,1) at odd slots and (172,0) at even slots, then a closing (4,0). For
                    // three points the seven entries are
                    // (2,0),(0,1),(172,0),(0,1),(172,0),(0,1),(4,0).
                    segments[0] = new PathCommand(2, 0);
                    for (int i = 1; i < segments.length - 1; i ++)
                    {
                        if (MathUtil2.isEven(i))
                        {
                            segments[i] = new PathCommand(172, 0);
                        }
                        else
                        {
                            segments[i] = new PathCommand(0, 1);
                        }
                    }
                    segments[segments.length - 1] = new PathCommand(4, 0);
                    shape.attributes.setAttribute(326, segments);
                    break;
                }
                case 42:
                    AttributeSetter.setBoolean(shape, 827, value);
                    break;
                case 43:
                case 44:
                    // Both fill and filled set the same boolean 443.
                    AttributeSetter.setBoolean(shape, 443, value);
                    break;
                case 45:
                    Color2 fillColor = ColorConverter.parseColorValue(value);
                    shape.attributes.setAttribute(385, fillColor);
                    break;
                case 46:
                    Integer leftEmu = reader.getIntValue();
                    shape.attributes.setAttribute(777, leftEmu);
                    break;
                case 47:
                    Integer topEmu = reader.getIntValue();
                    shape.attributes.setAttribute(778, topEmu);
                    break;
                case 48:
                    // Unknown connectortype keywords become 3.
                    Integer lineGroupingType = PatternFillProperties.connectorStyles.lookup(value, 3);
                    shape.attributes.setAttribute(771, lineGroupingType);
                    break;
                case 49:
                    AttributeSetter.setBoolean(shape, 508, value);
                    break;
                case 50:
                    Color2 strokeColor = ColorConverter.parseColorValue(value);
                    shape.attributes.setAttribute(448, strokeColor);
                    break;
                case 51:
                {
                    CssLength2 l = new CssLength2(value);
                    // A bare number such as '2' is read as points and truncated to an int, so
                    // '2.7' stores 2. With a unit such as '1.5pt' the length goes through
                    // setEmuFromPoints instead.
                    if (l.isUnitless())
                    {
                        shape.attributes.setAttribute(459, Integer.valueOf((int)l.toPoints()));
                    }
                    else
                    {
                        AttributeSetter.setEmuFromPoints(shape, 459, l);
                    }
                    break;
                }
                case 52:
                    AttributeSetter.setBoolean(shape, 505, value);
                    break;
                case 53:
                    shape.attributes.setAttribute(898, value);
                    break;
                case 54:
                    shape.attributes.setAttribute(4120, value);
                    break;
                case 55:
                    shape.attributes.setAttribute(909, value);
                    break;
                case 56:
                    AttributeSetter.setBoolean(shape, 945, value);
                    break;
                case 57:
                    AttributeSetter.setBoolean(shape, 956, value);
                    break;
                case 58:
                    AttributeSetter.setBoolean(shape, 826, value);
                    break;
                case 59:
                    // The three black-and-white mode attributes share one parser and go to 772,
                    // 773 and 774.
                    shape.attributes.setAttribute(772, Integer.valueOf(PatternFillProperties.parseColorMode(value)));
                    break;
                case 60:
                    shape.attributes.setAttribute(773, Integer.valueOf(PatternFillProperties.parseColorMode(value)));
                    break;
                case 61:
                    shape.attributes.setAttribute(774, Integer.valueOf(PatternFillProperties.parseColorMode(value)));
                    break;
                case 62:
                    AttributeSetter.setBoolean(shape, 948, value);
                    break;
                case 63:
                    AttributeSetter.setBoolean(shape, 946, value);
                    break;
                case 64:
                    AttributeSetter.setBoolean(shape, 947, value);
                    break;
                case 65:
                    AttributeSetter.setOptionalInteger(shape, 915, value);
                    break;
                case 66:
                    shape.attributes.setAttribute(916, Integer.valueOf(PatternFillProperties.horizontalAlignments.lookup(value, 0)));
                    break;
                case 67:
                    // from and to are kept only for type 20, the kind the line element creates.
                    // For any other shape they are read and discarded.
                    if (shape.getType() == 20)
                    {
                        processedValuesForX = AttributeSetter.parseList(value);
                    }
                    break;
                case 68:
                    if (shape.getType() == 20)
                    {
                        overallValues = AttributeSetter.parseList(value);
                    }
                    break;
                case 69:
                {
                    // Trace: '25%' stores round(25 / 100 * defaultSize), and a fixed value of
                    // 16384 stores round(16384 / 65536 * defaultSize). The two forms reach the
                    // same result by different divisors.
                    CssLength2 arcSize = new CssLength2(value);
                    double amount;
                    double divisor;
                    // arcsize is a fraction of the 21600 coordinate size (ShapeAdjustments.defaultSize). "25%" gives 0.25 of it, and a
                    // fixed-point value of 16384 gives 16384 / 65536 = 0.25 as well. Any other
                    // form sets nothing. arcsize shares 327 with the first adj value, so the later
                    // attribute wins.
                    if (arcSize.isPercent())
                    {
                        amount = arcSize.toPercent();
                        divisor = 100.0;
                    }
                    else
                    {
                        if (!arcSize.isFixedValue())
                        {
                            break;
                        }
                        amount = arcSize.toFixed();
                        divisor = 65536.0;
                    }
                    shape.attributes.setAttribute(327, Integer.valueOf(MathUtil2.round(amount / divisor * ShapeAdjustments.defaultSize)));
                    break;
                }
                case 70:
                {
                    // Every signed integer in the text is picked up regardless of separators. '0 0
                    // 100,-50 200' yields five numbers, and therefore the points (0,0) and
                    // (100,-50); the odd trailing number is dropped.
                    String pointList = reader.getValue();
                    NameMatcher matcher = new NameMatcher("-?\\d+", 32);
                    app.codec2.ItemList collection = matcher.findAll(pointList);
                    int itemCount = collection.getCount();
                    String[] items = new String[itemCount];
                    for (int i = 0; i < collection.getCount(); i ++)
                    {
                        items[i] = collection.getEntry(i).group();
                    }
                    
                    int count = (itemCount / 2);
                    FixedPoint[] points = new FixedPoint[count];
                    for (int i = 0; i < count; i ++)
                    {
                        FixedPoint point = new FixedPoint(SelectorParser2.parseValue(items[i * 2]), SelectorParser2.parseValue(items[i * 2 + 1]));
                        points[i] = point;
                    }
                    // With fewer than two numbers nothing is written, so an earlier wrapcoords
                    // value would stay in 899.
                    if (count == 0)
                        points = null;
                    
                    if (points != null)
                    {
                        shape.attributes.setAttribute(899, points);
                    }
                    break;
                }
                case 71:
                    // The equation text is kept as its UTF-8 bytes in 780, not as a string.
                    byte[] bytes = TextCodec.getUtf8().encode3(value);
                    shape.attributes.setAttribute(780, bytes);
                    break;
                case 72:
                    try
                    {
                        // Only NumberFormatException is caught. On corrupt data a warning is
                        // issued, 781 stays unset, and the remaining attributes are still read.
                        byte[] gfxBytes = Base642.decode(value.toCharArray(), value.length());
                        shape.attributes.setAttribute(781, gfxBytes);
                    }
                    catch (NumberFormatException ex)
                    {
                        reader.warn(65536, 4, "GFX data is corrupted, ignored.");
                    }
                    
                    break;
                default:
                    reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                    break;
            }
        }
        
        // Line bounds come from from (as the top-left) and to (as the other end). A missing
        // coordinate falls back to the offset and size that style set, through computeBounds.
        // Outside read-only mode the levels are divided by 20 before being given to the offset and
        // size setters.
        boolean isReadOnly = docHost.isReadOnly();
        if (shape.getType() == 20)
        {
            FixedPoint[] ap = (FixedPoint[])shape.getRaw(325);
            
            if ((ap == null) || (ap.length < 2))
            {
                ap = new FixedPoint[2];
            }
            
            // Get bound box data to set position, width and height of the line.
            FixedPoint updateFpX = computeBounds(processedValuesForX, true, isReadOnly, shape);
            FixedPoint updateFpY = computeBounds(overallValues, false, isReadOnly, shape);
            
            // Trace with from giving (200,0) and to giving (0,400): the offset is (min 0, min 0),
            // the width |0 - 200| = 200 and the height 400, each divided by 20 outside read-only
            // mode. Because the width is negative, ap becomes (21600,0) and (0,21600), so the line
            // runs from the top-right corner to the bottom-left one.
            int updateY = Math.min(updateFpX.y.level, updateFpY.y.level);
            double x_left = Math.min(updateFpX.x.level, updateFpY.x.level);
            shape.setOffsetX(!isReadOnly ? (x_left / 20.0) :x_left);
            double y_top = updateY;
            shape.setOffsetY(!isReadOnly ? (y_top / 20.0) :y_top);
            
            int x_width = updateFpY.x.level - updateFpX.x.level;
            double widthValue = x_width;
            shape.setWidthDirect(Math.abs((!isReadOnly ? (widthValue / 20.0) :widthValue)));
            int y_height = updateFpY.y.level - updateFpX.y.level;
            double heightValue = y_height;
            shape.setHeightDirect(Math.abs((!isReadOnly ? (heightValue / 20.0) :heightValue)));
            
            // These endpoints span the full 0 to 21600 box; a negative width or height swaps the
            // corners on that axis. They are only stored when an axis is reversed, so an ordinary
            // top-left to bottom-right line keeps whatever 325 already held.
            ap[0] = new FixedPoint((x_width < 0) ? 21600 :0, (y_height < 0) ? 21600 :0);
            ap[1] = new FixedPoint((x_width >= 0) ? 21600 :0, (y_height < 0) ? 0 : 21600);
            
            if ((x_width < 0) || (y_height < 0))
            {
                shape.attributes.setAttribute(325, ap);
            }
        }
        
        // spt takes precedence: when it has text, the type attribute is ignored entirely. A value
        // starting with '#image' becomes type 100, and anything else must parse to a registered
        // type number.
        if (StringUtil.hasText(shapeImageReferenceId))
        {
            applyImageReference(shape, shapeImageReferenceId);
        }
        else if (StringUtil.hasText(cssStyle))
        {
            // The type attribute is looked up as a stored definition. If that definition carries
            // its own 4155, only that number is copied. Otherwise all of its attributes go into a
            // new set first and the shape's own are copied over them, so values the shape sets
            // itself win. The merged set then replaces shape.attributes.
            AttributeSet4 fontFace = docHost.getFontFace(cssStyle);
            if ((fontFace != null) && (fontFace.containsOwnKey(4155)))
            {
                Object shapeTypeAttr = fontFace.get(4155);
                shape.attributes.setAttribute(4155, shapeTypeAttr);
            }
            else
            {
                if (fontFace != null)
                {
                    DefaultProperties2 newFfcgf = new DefaultProperties2();
                    fontFace.copyAttributesTo(newFfcgf, null);
                    shape.attributes.copyAttributesTo(newFfcgf, null);
                    shape.attributes = newFfcgf;
                }
                // applyImageReference is still tried with the raw type text, but in this branch
                // only, so a definition that supplied 4155 is never overridden by it.
                applyImageReference(shape, cssStyle);
            }
        }
        
        // With spid present, 4124 is parsed from spid and the id text becomes the node's name.
        // Without spid, 4124 is parsed from id. A value that doesn't parse as a number leaves 4124
        // unset.
        if (StringUtil.hasText(name))
        {
            setIntegerProperty(shape, 4124, name);
            if (StringUtil.hasText(shapeId))
            {
                shape.setName(shapeId);
            }
        }
        else if (StringUtil.hasText(shapeId))
        {
            setIntegerProperty(shape, 4124, shapeId);
        }
        
        if (StringUtil.hasText(shapeId))
        {
            // The node is registered under its id text even when it is only a temporary node built
            // for a shapetype.
            docHost.putEntry(shapeId, shape);
        }
        
        boolean hasElement = true;
        // Set when the textbox reader already moved to the next element.
        boolean skipRead = false;
        while (true)
        {
            // hasElement keeps its last value when skipRead is set, so the element the textbox
            // reader stopped on is dispatched without advancing the reader again.
            if (!skipRead)
            {
                hasElement = reader.readNextElement(startElementShape);
            }
            skipRead = false;
            if (!hasElement)
            {
                break;
            }
            switch (attributeNames.indexOf(reader.getName()))
            {
                // binData children only flush host resources, as they do at the top level.
                case 2:
                    docHost.flushResources();
                    break;
                case 40:
                    // A path child's attributes are read here directly, without a helper; the
                    // reader moves through them one by one.
                    while (reader.moveToNextAttribute())
                    {
                        String pathValue = reader.getValue();
                        switch (attributeNames.indexOf(reader.getName()))
                        {
                            case 178:
                                AttributeSetter.setBoolean(shape, 507, pathValue);
                                break;
                            case 179:
                                AttributeSetter.setBoolean(shape, 383, pathValue);
                                break;
                            case 180:
                                AttributeSetter.setBoolean(shape, 380, pathValue);
                                break;
                            case 181:
                                AttributeSetter.setBoolean(shape, 378, pathValue);
                                break;
                            case 182:
                                AttributeSetter.setBoolean(shape, 379, pathValue);
                                break;
                            case 183:
                                AttributeSetter.setBoolean(shape, 382, pathValue);
                                break;
                            case 184:
                                AttributeSetter.setBoolean(shape, 381, pathValue);
                                break;
                            case 185:
                            {
                                // limo 'x,y' goes to 339 and 340, the same ids that the xlimo and
                                // ylimo formula operands resolve to. A missing second number
                                // stores 0.
                                int[] limoValues = FormatUtil.parseIntList(pathValue);
                                int xc = (limoValues.length > 0) ? limoValues[0] :0;
                                int yc = (limoValues.length > 1) ? limoValues[1] :0;
                                shape.attributes.setAttribute(339, Integer.valueOf(xc));
                                shape.attributes.setAttribute(340, Integer.valueOf(yc));
                                break;
                            }
                            case 186:
                                shape.attributes.setAttribute(344, Integer.valueOf(PatternFillProperties.textWrapTypes.lookup(pathValue, 0)));
                                break;
                            case 187:
                            {
                                String[] pairs = StringUtils2.splitOnChars(pathValue, VmlShapeReader.listSeparators);
                                // Values are taken in x,y pairs, so an odd trailing number is
                                // dropped. For example, '0,0;10800,0;21600,10800' gives three
                                // points.
                                FixedPoint[] textBoxPoints = new FixedPoint[pairs.length / 2];
                                for (int i = 0; i < pairs.length / 2; i ++)
                                {
                                    FixedPoint point = new FixedPoint(SelectorParser2.parseValue(pairs[i * 2]), SelectorParser2.parseValue(pairs[i * 2 + 1]));
                                    textBoxPoints[i] = point;
                                }
                                shape.attributes.setAttribute(337, textBoxPoints);
                                break;
                            }
                            case 188:
                            {
                                String[] arr = StringUtils2.splitByChar(pathValue, ',');
                                int[] angles = new int[arr.length];
                                for (int i = 0; i < arr.length; i ++)
                                {
                                    // Each angle goes through parseDegrees, so entries in a unit
                                    // it doesn't handle become 0 rather than being removed; the
                                    // array length always equals the number of entries.
                                    angles[i] = parseDegrees(arr[i]);
                                }
                                shape.attributes.setAttribute(338, angles);
                                break;
                            }
                            case 189:
                            {
                                // Rectangles are ';'-separated, each with four ','-separated
                                // values. An entry without exactly four parts still takes a slot,
                                // as a CornerStyles left at its defaults.
                                String[] valuesStr = StringUtils2.splitByChar(pathValue, ';');
                                CornerStyles[] valueObjs = new CornerStyles[valuesStr.length];
                                for (int i = 0; i < valuesStr.length; i ++)
                                {
                                    String[] parts = StringUtils2.splitByChar(valuesStr[i], ',');
                                    CornerStyles val = new CornerStyles();
                                    if (parts.length == 4)
                                    {
                                        val.firstStop = SelectorParser2.parseValue(parts[0]);
                                        val.secondStop = SelectorParser2.parseValue(parts[1]);
                                        val.thirdStop = SelectorParser2.parseValue(parts[2]);
                                        val.fourthStop = SelectorParser2.parseValue(parts[3]);
                                    }
                                    valueObjs[i] = val;
                                }
                                shape.attributes.setAttribute(343, valueObjs);
                                break;
                            }
                            case 190:
                                applyPathData(shape, pathValue);
                                break;
                            default:
                                reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                                break;
                        }
                    }
                    break;
                case 43:
                    // fill children are handled entirely by VmlShapeAttributes, which reads the
                    // attributes itself.
                    VmlShapeAttributes.readShapeAttributes(shape, docHost);
                    break;
                case 73:
                {
                    AttributeReader inkReader = docHost.getPalette();
                    while (inkReader.moveToNextAttribute())
                    {
                        String inkValue = inkReader.getValue();
                        switch (attributeNames.indexOf(inkReader.getName()))
                        {
                            case 134:
                                // i holds the encoded ink data, decoded into 1792. annotation is
                                // true only for the exact text 't'.
                                byte[] inkBytes = ByteUtil.decodeBytes(inkValue);
                                shape.attributes.setAttribute(1792, inkBytes);
                                break;
                            case 135:
                                Boolean isOpen = "t".equals(inkValue);
                                shape.attributes.setAttribute(1855, isOpen);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 74:
                {
                    app.layout.AttributeReader strokeReader = docHost.getPalette();
                    while (strokeReader.moveToNextAttribute())
                    {
                        String strokeValue = strokeReader.getValue();
                        switch (attributeNames.indexOf(strokeReader.getName()))
                        {
                            case 23:
                            case 136:
                                // On a stroke element, both id and src are passed to readBytes and
                                // stored in 4111, so the later of the two wins.
                                byte[] strokeBytes = docHost.readBytes(strokeValue);
                                shape.attributes.setAttribute(4111, strokeBytes);
                                break;
                            case 55:
                                // 454 is only written when the shape has no own value for it yet,
                                // so an earlier value is kept.
                                if (shape.attributes.getOwnValue(454) == null)
                                {
                                    shape.attributes.setAttribute(454, strokeValue);
                                }
                                break;
                            case 137:
                                // Unknown keywords fall back per table: lineJoins and capStyles to
                                // 2, the lineWidths and arrowLengths lookups to 1, and the others
                                // to 0. startarrow and endarrow share arrowTypes, and the width
                                // and length attributes of both arrows share their tables.
                                shape.attributes.setAttribute(470, Integer.valueOf(PatternFillProperties.lineJoins.lookup(strokeValue, 2)));
                                break;
                            case 138:
                                shape.attributes.setAttribute(462, Integer.valueOf(PatternFillProperties.dashStyles.lookup(strokeValue, 0)));
                                break;
                            case 139:
                                shape.attributes.setAttribute(461, Integer.valueOf(PatternFillProperties.compoundLines.lookup(strokeValue, 0)));
                                break;
                            case 140:
                                shape.attributes.setAttribute(471, Integer.valueOf(PatternFillProperties.capStyles.lookup(strokeValue, 2)));
                                break;
                            case 141:
                                shape.attributes.setAttribute(464, Integer.valueOf(PatternFillProperties.arrowTypes.lookup(strokeValue, 0)));
                                break;
                            case 142:
                                shape.attributes.setAttribute(466, Integer.valueOf(PatternFillProperties.lineWidths.lookup(strokeValue, 1)));
                                break;
                            case 143:
                                shape.attributes.setAttribute(467, Integer.valueOf(PatternFillProperties.arrowLengths.lookup(strokeValue, 1)));
                                break;
                            case 144:
                                shape.attributes.setAttribute(465, Integer.valueOf(PatternFillProperties.arrowTypes.lookup(strokeValue, 0)));
                                break;
                            case 145:
                                shape.attributes.setAttribute(468, Integer.valueOf(PatternFillProperties.lineWidths.lookup(strokeValue, 1)));
                                break;
                            case 146:
                                shape.attributes.setAttribute(469, Integer.valueOf(PatternFillProperties.arrowLengths.lookup(strokeValue, 1)));
                                break;
                            case 147:
                                AttributeSetter.setIntValue(shape, 449, strokeValue);
                                break;
                            case 148:
                                Color2 fillColor2 = ColorConverter.parseColorValue(strokeValue);
                                // A stroke's color writes 448, the same id as the strokecolor
                                // attribute, so the one read later wins; since children are read
                                // after attributes, the child's color wins.
                                shape.attributes.setAttribute(448, fillColor2);
                                break;
                            case 149:
                                Color2 strkClr = ColorConverter.parseColorValue(strokeValue);
                                shape.attributes.setAttribute(450, strkClr);
                                break;
                            case 150:
                                shape.attributes.setAttribute(452, Integer.valueOf(PatternFillProperties.fillTypes.lookup(strokeValue, 0)));
                                break;
                            case 151:
                                Boolean val2 = strokeReader.getBooleanValue();
                                // The stroke's on attribute writes 508, the same id as the stroked
                                // attribute, and overrides it for the same reason.
                                shape.attributes.setAttribute(508, val2);
                                break;
                            default:
                                strokeReader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", strokeReader.getName()));
                                break;
                        }
                    }
                    break;
                }
                case 75:
                case 76:
                    // Group nodes ignore image data. The cast relies on every non-group node built
                    // here being a DrawingShape. A plain-kind shape (type 0) that ends up with an
                    // image is retyped to 100, the same number applyImageReference uses for
                    // '#image' references.
                    if (!shape.isGroup())
                    {
                        DrawingShape ds = (DrawingShape)shape;
                        readImageAttributes(ds, docHost);
                        if (ds.hasImage() && (shape.getType() == 0))
                        {
                            shape.attributes.setAttribute(4155, Integer.valueOf(100));
                        }
                    }
                    break;
                case 77:
                    // 1980 is preset to true and is the same id showsigndate writes, so it stays
                    // true unless showsigndate says otherwise.
                    shape.attributes.setAttribute(1980, Boolean.TRUE);
                    while (reader.moveToNextAttribute())
                    {
                        switch (attributeNames.indexOf(reader.getName()))
                        {
                            case 23:
                                shape.attributes.setAttribute(1921, reader.getValue());
                                break;
                            case 93:
                                shape.attributes.setAttribute(1927, reader.getValue());
                                break;
                            case 94:
                                shape.attributes.setAttribute(1981, reader.getBooleanValue());
                                break;
                            case 95:
                                break;
                            case 96:
                                shape.attributes.setAttribute(1983, reader.getBooleanValue());
                                break;
                            case 97:
                                shape.attributes.setAttribute(1922, reader.getValue());
                                break;
                            case 98:
                                shape.attributes.setAttribute(1980, reader.getBooleanValue());
                                break;
                            case 99:
                                shape.attributes.setAttribute(1926, reader.getValue());
                                break;
                            case 100:
                                shape.attributes.setAttribute(1982, reader.getBooleanValue());
                                break;
                            case 101:
                                shape.attributes.setAttribute(1928, reader.getValue());
                                break;
                            case 102:
                                shape.attributes.setAttribute(1923, reader.getValue());
                                break;
                            case 103:
                                shape.attributes.setAttribute(1924, reader.getValue());
                                break;
                            case 104:
                                shape.attributes.setAttribute(1925, reader.getValue());
                                break;
                            default:
                                // Unlike the other readers, unknown signature attributes are
                                // reported with a different warning code, 16777216.
                                reader.warn(16777216, 4, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.getName()));
                                break;
                        }
                    }
                    break;
                case 78:
                    FillReader.readFillAttributes(shape, reader);
                    break;
                case 79:
                    ShapeAttributeReader.applyAttributes(shape, reader);
                    break;
                case 80:
                {
                    // Each f child's eqn text is split on spaces into an operation name and up to
                    // three operands. Trace for 'sum @0 #1 10800': flags 0x20 with first = 1024
                    // (the '@' base), flags 0x40 with second = 328 (the '#' base 327 + 1), and
                    // third = 10800 as a plain number, so flags end as 0x60. A non-numeric operand
                    // that is not a known name, '@n' or '#n' throws, which aborts reading the
                    // whole shape.
                    ArrayList formulaArr = new ArrayList<>();
                    while (reader.readChildElement("formulas", 0))
                    {
                        if (attributeNames.indexOf(reader.getName()) != 165)
                        {
                            reader.skip();
                            continue;
                        }
                        String txt = reader.getAttribute("eqn", "");
                        // Children without eqn text add no entry, so formula positions shift for
                        // any later '@n' references.
                        if (StringUtil.hasText(txt))
                        {
                            String[] values = StringUtils2.splitByChar(txt, ' ');
                            ColorSetting f = new ColorSetting();
                            String funcName = values[0];
                            f.operation = PatternFillProperties.functionNames.lookup(funcName, 0);
                            if (values.length > 1)
                            {
                                String s = values[1];
                                if (!NumberFormats.isIntegerString(s))
                                {
                                    f.flags |= 0x20;
                                    f.first = parseFormulaOperand(s);
                                }
                                else
                                {
                                    f.first = NumberFormats.parseUnsignedShort(s);
                                }
                            }
                            if (values.length > 2)
                            {
                                String s = values[2];
                                if (!NumberFormats.isIntegerString(s))
                                {
                                    f.flags |= 0x40;
                                    f.second = parseFormulaOperand(s);
                                }
                                else
                                {
                                    f.second = NumberFormats.parseUnsignedShort(s);
                                }
                            }
                            if (values.length > 3)
                            {
                                String s = values[3];
                                if (!NumberFormats.isIntegerString(s))
                                {
                                    f.flags |= 0x80;
                                    f.third = parseFormulaOperand(s);
                                }
                                else
                                {
                                    f.third = NumberFormats.parseUnsignedShort(s);
                                }
                            }
                            formulaArr.add(f);
                        }
                    }
                    ColorSetting[] formulas = (ColorSetting[])(formulaArr.toArray(new ColorSetting[0]));
                    // 342 is always written, even as an empty array when no formula has text.
                    shape.attributes.setAttribute(342, formulas);
                    break;
                }
                case 81:
                    readFontAttributes(shape, reader);
                    break;
                case 82:
                    readHandles(shape, reader);
                    break;
                case 83:
                    readWrapAttributes(shape, reader);
                    break;
                case 84:
                    // Only the textbox reader's return value can set skipRead.
                    skipRead = readCssStyle(docHost, shape);
                    break;
                case 85:
                    VmlDiagramReader.readVmlExt(shape, reader);
                    break;
                case 86:
                    readTextBoxAttributes(shape, reader);
                    break;
                case 87:
                    readZOrder(shape, reader);
                    break;
                case 88:
                    // anchorlock carries no value; its presence alone sets 4099.
                    shape.attributes.setAttribute(4099, Boolean.TRUE);
                    break;
                case 89:
                    // Each border child edits the LineAttributes under its own id, the same ids
                    // the border color attributes fill.
                    readStrokeAttributes(shape, 4106, reader);
                    break;
                case 90:
                    readStrokeAttributes(shape, 4107, reader);
                    break;
                case 91:
                    readStrokeAttributes(shape, 4108, reader);
                    break;
                case 92:
                    readStrokeAttributes(shape, 4109, reader);
                    break;
                default:
                    // For group nodes (type -1), every unrecognized child is read as a nested
                    // shape. The host is marked dirty for the duration of that read and cleared
                    // afterwards, and non-null results are appended. Any other node skips unknown
                    // children.
                    if (shape.getType() == -1)
                    {
                        docHost.setDirty(true);
                        ShapeNode child = readElement(docHost);
                        if (child != null)
                        {
                            shape.appendChild(child);
                        }
                        docHost.setDirty(false);
                    }
                    else
                    {
                        reader.skip();
                    }
                    break;
            }
        }
        
        FixedPoint[] ap = (FixedPoint[])shape.attributes.getOwnValue(325);
        // This applies only to plain-kind shapes with their own points and no size yet, typically
        // ones given only a path. The shape is sized from the rectangle that
        // computeBoundsFromPoints returns, and an empty rectangle changes nothing.
        if ((shape.getType() == 0) && MathUtil2.isZero(shape.getWidth()) && (MathUtil2.isZero(shape.getHeight())) && ((ap != null) && (ap.length > 0)))
        {
            FloatRect rc = shape.computeBoundsFromPoints();
            if (!(ByteUtil.isEmptySize(rc.packSize())))
            {
                // Trace: if the rectangle is x=400, y=600, width 1000, height 400, the shape gets
                // width 50, height 20 and offsets 20 and 30. Its points are shifted so that
                // (400,600) becomes (0,0) and (1400,1000) becomes (1000,400).
                double widthInPoints = rc.width / 20.0;
                double heightInPoints = rc.height / 20.0;
                shape.setWidth(widthInPoints, false);
                shape.setHeight(heightInPoints, false);
                shape.setOffsetX(rc.x / 20.0);
                shape.setOffsetY(rc.y / 20.0);
                
                FixedPoint[] endPoints = (FixedPoint[])shape.attributes.get(325);
                
                for (int i = 0; i < endPoints.length; i ++)
                {
                    endPoints[i] = new FixedPoint(endPoints[i].x.level - (int)rc.x, endPoints[i].y.level - (int)rc.y);
                }
                
                shape.attributes.setAttribute(325, endPoints);
            }
        }
        
    }
    
    /**
     * Parses one CSS length into points. When convertToPoints is set, a value without a unit is
     * taken as px. Any value that is not a distance returns defaultValue unchanged, so callers
     * pick the fallback, for example 36.0 for a font size.
     */
    public static double parseLength(String stringValue, double defaultValue, boolean convertToPoints)
    {
        CssLength2 len = new CssLength2(stringValue);
        if (convertToPoints && (!StringUtil.hasText(len.unit)))
        {
            len.unit = "px";
        }
        
        if (len.isDistance())
        {
            return len.toPoints();
        }
        else
        {
            return defaultValue;
        }
    }
    
    /**
     * Returns the coordinate at index, or defaultValue wrapped in a StyleLevel when the list is
     * null, too short or holds a non-distance there. In read-only mode the length is rounded to
     * whole points; otherwise toDimension decides the level.
     */
    public static StyleLevel getCoordinate(CssLength2[] values, int defaultValue, int index, boolean isReadOnly)
    {
        if ((values == null) || (index > values.length - 1))
        {
            return new StyleLevel(defaultValue);
        }

        CssLength2 len = values[index];
        if (!len.isDistance())
        {
            return new StyleLevel(defaultValue);
        }
        if (isReadOnly)
        {
            return new StyleLevel(MathUtil2.round(len.toPoints()));
        }
        else
        {
            return values[index].toDimension();
        }
    }
    
    public static FixedPoint computeBounds(CssLength2[] values, boolean isTopLeft, boolean isReadOnly, ShapeNode shape)
    {
        // The far corner falls back to 1000 in read-only mode, or to FontUtils.toTwentieths(50.0)
        // otherwise, and the near corner to 0. These fallbacks only apply when the shape has no
        // offset and size attributes to derive them from.
        int deflateByValue = isReadOnly ? 1000 :FontUtils.toTwentieths(50.0);
        if (isTopLeft)
        {
            deflateByValue = 0;
        }
        
        AttributeSet4 attributes = shape.attributes;
        int left;
        if (isTopLeft)
        {
            // For the near corner, an existing X offset (4129) gives the default left. For the far
            // corner both the offset (4129) and the width (4131) must exist, and their sum is
            // used, so a width without an offset falls back to the constant. The same holds for
            // top with 4130 and 4132.
            left = attributes.containsKey(4129) ? toTwips(shape.getOffsetX(), isReadOnly) : deflateByValue;
        }
        else if (attributes.containsKey(4129) && attributes.containsKey(4131))
        {
            double offsetX = shape.getOffsetX();
            left = toTwips(shape.getWidth() + offsetX, isReadOnly);
        }
        else
        {
            left = deflateByValue;
        }
        
        int top = deflateByValue;
        if (isTopLeft)
        {
            if (attributes.containsKey(4130))
            {
                top = toTwips(shape.getOffsetY(), isReadOnly);
            }
        }
        else if (attributes.containsKey(4130) && attributes.containsKey(4132))
        {
            double offsetY = shape.getOffsetY();
            top = toTwips(shape.getHeight() + offsetY, isReadOnly);
        }
        
        // Values from the list override these defaults one axis at a time. 'from' with only one
        // number keeps the computed top.
        StyleLevel valueLeft = getCoordinate(values, left, 0, isReadOnly);
        StyleLevel valueTop = getCoordinate(values, top, 1, isReadOnly);
        return new FixedPoint(valueLeft, valueTop);
    }
    
    /**
     * Reads an imagedata element's attributes into the DrawingShape. Image bytes or a resource
     * name go through readImageReference, the crop and adjustment attributes are stored as
     * integers or booleans, and colors are parsed.
     */
    public static void readImageAttributes(DrawingShape ds, DocumentHost docHost) throws Exception
    {
        app.layout.AttributeReader reader = docHost.getPalette();
        
        // The "pict" attribute is only used when neither an id nor a src is present.
        boolean startUsingId = reader.getAttribute("id", null) != null;
        boolean cropX1Set = reader.getAttribute("src", null) != null;

        while (reader.moveToNextAttribute())
        {
            String imValue = reader.getValue();
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 23:
                    // id is only treated as an image reference when its prefix is 'r'; an id with
                    // any other prefix is ignored here.
                    if ("r".equals(reader.getPrefix()))
                    {
                        readImageReference(docHost, imValue, ds);
                    }
                    break;
                case 53:
                    String resolvedName = docHost.resolveName(imValue);
                    // href is resolved through the host to a name stored in 4104, the same id
                    // readImageReference writes, so the last reference read wins.
                    ds.attributes.setAttribute(4104, resolvedName);
                    break;
                case 55:
                    ds.attributes.setAttribute(4103, imValue);
                    break;
                case 136:
                    readImageReference(docHost, imValue, ds);
                    break;
                case 152:
                    if (!(startUsingId) && (!(cropX1Set)))
                    {
                        readImageReference(docHost, imValue, ds);
                    }
                    
                    break;
                case 153:
                    // The four crop values go to 256 to 259 in the order top, bottom, left, right.
                    AttributeSetter.setIntValue(ds, 256, imValue);
                    break;
                case 154:
                    AttributeSetter.setIntValue(ds, 257, imValue);
                    break;
                case 155:
                    AttributeSetter.setIntValue(ds, 258, imValue);
                    break;
                case 156:
                    AttributeSetter.setIntValue(ds, 259, imValue);
                    break;
                case 157:
                    Color2 clr = ColorConverter.parseColorValue(imValue);
                    ds.attributes.setAttribute(263, clr);
                    break;
                case 158:
                    AttributeSetter.setIntValue(ds, 264, imValue);
                    break;
                case 159:
                    AttributeSetter.setIntValue(ds, 265, imValue);
                    break;
                case 160:
                    AttributeSetter.setIntValue(ds, 266, imValue);
                    break;
                case 161:
                    AttributeSetter.setBoolean(ds, 317, imValue);
                    break;
                case 162:
                    AttributeSetter.setBoolean(ds, 318, imValue);
                    break;
                case 163:
                    Color2 brg = ColorConverter.parseColorValue(imValue);
                    ds.attributes.setAttribute(268, brg);
                    break;
                case 164:
                    Color2 clr2 = ColorConverter.parseColorValue(imValue);
                    // The color is packed as red<<16 | green<<8 | blue. Red 0x12, green 0x34, blue
                    // 0x56 gives 0x123456, or 1193046.
                    int shifted = (clr2.red() << 16) + (clr2.green() << 8);
                    ds.attributes.setAttribute(282, Integer.valueOf(clr2.blue() + shifted));
                    break;
                default:
                    reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                    break;
            }
        }
    }
    
    public static void readStrokeAttributes(ShapeNode shape, int attrId, AttributeReader reader)
    {
        AttributeSet4 attrs = shape.attributes;
        // An existing own LineAttributes is reused so that a border color attribute read earlier
        // survives. A new one is created and stored before any attribute is read, so even an
        // element with no known attributes leaves an object behind.
        LineAttributes stroke = ((LineAttributes)attrs.getOwnValue(attrId));
        if (stroke == null)
        {
            stroke = new LineAttributes();
            attrs.setAttribute(attrId, stroke);
        }
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 26:
                    int lineType = PatternFillProperties.borderStyles.lookup(value, 0);
                    stroke.setLineType(lineType);
                    break;
                case 78:
                    // Only the exact text 't' enables the shadow. detachFromParent is called
                    // before the field is written, as parseFillColor does before setting a color.
                    boolean shadow = "t".equals(value);
                    stroke.detachFromParent();
                    stroke.shadow = shadow;
                    break;
                case 110:
                    // The width attribute is divided by 8: '12' becomes 1.5.
                    double lw = NumberFormats.parseDoubleSafe(value) / 8.0;
                    stroke.setLineWidth(lw, false);
                    break;
                default:
                    break;
            }
        }
    }
    
    public static void readImageReference(DocumentHost docHost, String netId, DrawingShape ds) throws Exception
    {
        // A known resource id is stored as a resolved name in 4104. Anything else is read as raw
        // bytes and put into the shape's cropping object.
        if (docHost.hasResource(netId))
        {
            String resName = docHost.resolveName(netId);
            ds.attributes.setAttribute(4104, resName);
        }
        else
        {
            byte[] imageBytes = docHost.readBytes(netId);
            ds.getCropping().setImageBytes(imageBytes);
        }
    }
    
    /**
     * Splits 'key:value;key:value' text into trimmed pairs. Entries without a colon, or with an
     * empty key or value, are dropped: 'position:absolute; width:10pt;;bad' gives two pairs. Only
     * the text between the first and second colon becomes the value.
     */
    public static StringPair2[] parseCssPairs(String value)
    {
        String[] pairs = StringUtils2.splitByChar(value, ';');
        StringPair2[] content = new StringPair2[pairs.length];
        for (int i = 0; i < pairs.length; i ++)
        {
            String[] values = StringUtils2.splitByChar(pairs[i], ':');
            String key = null;
            String val = null;
            StringPair2 pair = null;
            if (values.length >= 2)
            {
                key = StringUtils2.trimWhitespace(values[0]);
                val = StringUtils2.trimWhitespace(values[1]);
                if (StringUtil.hasText(key) && StringUtil.hasText(val))
                    pair = new StringPair2(key, val);
            }
            content[i] = pair;
        }
        
        // Compact the non-null pairs to the front.
        int valuesPointer = 0;
        for (int i = 0; i < content.length; i ++)
        {
            if (content[i] != null)
            {
                content[valuesPointer] = content[i];
                valuesPointer ++;
            }
        }
        StringPair2[] newContent = new StringPair2[valuesPointer];
        for (int i = 0; i < newContent.length; i ++)
        {
            newContent[i] = content[i];
        }
        
        return newContent;
    }
    
    /**
     * Returns 0 for any text whose unit is not fixed or not handled. The unit's index in
     * CssLength2.UNITS selects the scale: index 0 multiplies by 65536 (45 becomes 2949120), and
     * indexes 6 and 7 only round.
     */
    public static int parseDegrees(String str)
    {
        CssLength2 l = new CssLength2(str);
        if (l.isFixedUnit())
        {
            l.isFixedUnit();
            StringUtils2.format("'{0}' is not a valid degrees value.", l.text);
            int unit = CssLength2.UNITS.indexOf(l.unit);
            switch (unit)
            {
                case 0:
                    return (MathUtil2.round(l.value * 65536.0));
                case 6:
                case 7:
                    return (MathUtil2.round(l.value));
                default:
                    break;
            }
        }
        
        return 0;
    }
    
    /**
     * Builds a LineAttributes that carries only a color; the four border color attributes use it.
     */
    public static LineAttributes parseFillColor(String strColor)
    {
        LineAttributes fill = new LineAttributes();
        Color2 clr = ColorConverter.parseColorValue(strColor);
        fill.detachFromParent();
        fill.color = clr;
        return fill;
    }
    
    public static VariableLengthCode parseHandlePosition(String strval)
    {
        switch (attributeNames.indexOf(strval))
        {
            case 219:
                return new VariableLengthCode(1, 0);
            case 220:
                return new VariableLengthCode(2, 0);
            case 221:
                return new VariableLengthCode(3, 0);
            default:
                if (strval.startsWith("@"))
                {
                    int f = NumberFormats.parseIntTrimmed(StringUtils2.stripLeadingChar(strval, '@'));
                    return new VariableLengthCode(4, f);
                }
                else if (strval.startsWith("#"))
                {
                    int f = NumberFormats.parseIntTrimmed(StringUtils2.stripLeadingChar(strval, '#'));
                    return new VariableLengthCode(5, f);
                }
                else
                {
                    int f = NumberFormats.parseIntTrimmed(strval);
                    return new VariableLengthCode(6, f);
                }
            
        }
    }
    
    public static StyleLevel parseOperand(String strval)
    {
        switch (attributeNames.indexOf(strval))
        {
            case 219:
                return new StyleLevel(0, true);
            case 220:
                return new StyleLevel(1, true);
            case 221:
                return new StyleLevel(2, true);
            default:
                break;
        }
        if (strval.startsWith("@"))
        {
            String s = StringUtils2.stripLeadingChar(strval, '@');
            int index = NumberFormats.parseIntTrimmed(s);
            return new StyleLevel(index + 3, true);
        }
        else if (strval.startsWith("#"))
        {
            int index = NumberFormats.parseIntTrimmed(StringUtils2.stripLeadingChar(strval, '#'));
            return new StyleLevel(index + 256, true);
        }
        else
        {
            int value = NumberFormats.parseIntTrimmed(strval);
            return new StyleLevel(value, false);
        }
    }
    
    public static FixedPoint parsePointPair(String strval)
    {
        // The text must hold two comma-separated operands; both are indexed directly.
        String[] values = StringUtils2.splitByChar(strval, ',');
        return new FixedPoint(parseOperand(values[0]), parseOperand(values[1]));
    }
    
    public static int parseFormulaOperand(String attributeName)
    {
        switch (attributeNames.indexOf(attributeName))
        {
            case 110:
                return 322;
            case 111:
                return 323;
            case 166:
                return 320;
            case 167:
                return 321;
            case 168:
                return 339;
            case 169:
                return 340;
            case 170:
                return 508;
            case 171:
                return 1271;
            case 172:
                return 1272;
            case 173:
                return 1273;
            case 174:
                return 1276;
            case 175:
                return 1277;
            case 176:
                return 1278;
            case 177:
                return 1279;
            default:
                break;
        }
        if (attributeName.startsWith("@"))
        {
            String s = StringUtils2.stripLeadingChar(attributeName, '@');
            int index = NumberFormats.parseIntTrimmed(s);
            return index + 1024;
        }
        if (!attributeName.startsWith("#"))
        {
            throw new IllegalStateException("Unrecognized operand value in the formula.");
        }
        String s = StringUtils2.stripLeadingChar(attributeName, '#');
        int index = NumberFormats.parseIntTrimmed(s);
        return index + 327;
    }
    
    /**
    Applies the image reference to the shape.
    */
    public static void applyImageReference(ShapeNode shape, String imageRefName) throws Exception
    {
        // Any reference beginning with '#image' becomes type 100 without further parsing.
        // Everything else must parse to a type number the registry knows, or 4155 is left unset.
        if (imageRefName.startsWith("#image"))
        {
            int index = 100;
            shape.attributes.setAttribute(4155, Integer.valueOf(index));
            return;
        }
        
        setIntegerProperty(shape, 4155, imageRefName);
    }

    /**
    Reads wrapping type and side.
    */
    public static void readZOrder(ShapeNode shape, AttributeReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            int action;
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 26:
                    action = PatternFillProperties.textWrappings.lookup(value, 3);
                    // A wrap type that maps to 0 is only written when the shape has no own 4097
                    // yet. So it cannot override the 0 or 3 that style already set, while any
                    // nonzero type always replaces it. Unknown keywords map to 3.
                    if ((action != 0) || (!shape.attributes.containsOwnKey(4097)))
                    {
                        shape.attributes.setAttribute(4097, Integer.valueOf(action));
                    }
                    break;
                case 242:
                    action = PatternFillProperties.wrapSides.lookup(value, 0);
                    shape.attributes.setAttribute(4098, Integer.valueOf(action));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
    Applies path segments and points parsed from a VML path string.
    */
    public static void applyPathData(ShapeNode shape, String pathAttributeValue)
    {
        if (!(StringUtil.hasText(pathAttributeValue)))
            return;
        
        // The parser supplies both arrays at once: the commands into 326 and the points into 325,
        // replacing whatever points or an earlier path set.
        SelectorParser2 parser = new SelectorParser2(pathAttributeValue);
        
        PathCommand[] cmds = parser.segmentArray;
        shape.attributes.setAttribute(326, cmds);
        
        FixedPoint[] points = parser.pairArray;
        shape.attributes.setAttribute(325, points);
    }
    
    /**
    Reads callout attributes.
    */
    public static void readTextBoxAttributes(ShapeNode shape, AttributeReader reader)
    {
        // Callout attributes go to 832 to 837 and 889 to 895. ext is skipped, and other unknown
        // names produce a warning. Unknown keywords fall back to 2 for the type, 0 for the angle
        // and 3 for the drop.
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            Integer action;
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 95:
                    continue;
                case 26:
                    action = Integer.valueOf(PatternFillProperties.connectorTypes.lookup(value, 2));
                    shape.attributes.setAttribute(832, action);
                    break;
                case 151:
                    AttributeSetter.setBoolean(shape, 889, value);
                    break;
                case 231:
                    AttributeSetter.setPointsAsEmu(shape, 833, value);
                    break;
                case 232:
                    action = Integer.valueOf(PatternFillProperties.angles.lookup(value, 0));
                    shape.attributes.setAttribute(834, action);
                    break;
                case 233:
                    action = Integer.valueOf(PatternFillProperties.verticalAnchors.lookup(value, 3));
                    shape.attributes.setAttribute(835, action);
                    break;
                case 234:
                    AttributeSetter.setPointsAsEmu(shape, 836, value);
                    break;
                case 235:
                    AttributeSetter.setPointsAsEmu(shape, 837, value);
                    break;
                case 236:
                    AttributeSetter.setBoolean(shape, 890, value);
                    break;
                case 237:
                    AttributeSetter.setBoolean(shape, 891, value);
                    break;
                case 238:
                    AttributeSetter.setBoolean(shape, 892, value);
                    break;
                case 239:
                    AttributeSetter.setBoolean(shape, 893, value);
                    break;
                case 240:
                    AttributeSetter.setBoolean(shape, 894, value);
                    break;
                case 241:
                    AttributeSetter.setBoolean(shape, 895, value);
                    break;
                default:
                    reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                    break;
            }
        }
    }
    
    /**
     * Lock flags go to 120, 124, 125, 127 and 828. ext and any unknown name are ignored without a
     * warning.
     */
    public static void readWrapAttributes(ShapeNode shape, AttributeReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            String wrapType = reader.getValue();
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 222:
                    AttributeSetter.setBoolean(shape, 120, wrapType);
                    break;
                case 223:
                    AttributeSetter.setBoolean(shape, 124, wrapType);
                    break;
                case 224:
                    AttributeSetter.setBoolean(shape, 125, wrapType);
                    break;
                case 225:
                    AttributeSetter.setBoolean(shape, 127, wrapType);
                    break;
                case 5:
                    AttributeSetter.setBoolean(shape, 828, wrapType);
                    break;
                case 95:
                    continue;
                default:
                    break;
            }
        }
    }
    
    /**
     * When the flag is set, the value is only truncated through long to int. Otherwise it is
     * converted by FontUtils.toTwentieths.
     */
    public static int toTwips(double value, boolean inTwips)
    {
        if (inTwips)
        {
            return (int)(long)value;
        }
        else
        {
            return FontUtils.toTwentieths(value);
        }
    }
    
    /**
    Reads data for Handle nodes from <v:handles></v:handles>.
    */
    public static void readHandles(ShapeNode shape, AttributeReader reader)
    {
        // Each h child becomes one entry in 341, in document order. Other children are skipped,
        // and 341 is written even when the list is empty.
        ArrayList hArray = new ArrayList<>();
        while (reader.readChildElement("handles", 0))
        {
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 212:
                    FormatFlags h = new FormatFlags();
                    // Range bounds start at Integer.MIN_VALUE and Integer.MAX_VALUE, so a handle
                    // without a range attribute keeps its bounds open.
                    h.leftMargin = new StyleLevel(Integer.MIN_VALUE);
                    h.rightMargin = new StyleLevel(Integer.MAX_VALUE);
                    h.firstIndent = new StyleLevel(Integer.MIN_VALUE);
                    h.hangingIndent = new StyleLevel(Integer.MAX_VALUE);
                    while (reader.moveToNextAttribute())
                    {
                        String value = reader.getValue();
                        switch (attributeNames.indexOf(reader.getName()))
                        {
                            case 126:
                                // position holds two comma-separated parts, each parsed by
                                // parseHandlePosition into the border fields. 'topLeft,#0' gives
                                // (1,0) and (5,0).
                                String[] vvvvv = StringUtils2.splitByChar(value, ',');
                                VariableLengthCode vv1 = parseHandlePosition(vvvvv[0]);
                                VariableLengthCode vv2 = parseHandlePosition(vvvvv[1]);
                                h.leftBorder = vv1;
                                h.rightBorder = vv2;
                                break;
                            case 213:
                                h.strike = ((true));
                                break;
                            case 214:
                                h.underline = ((true));
                                // polar and map both fill the top and bottom margin fields with a
                                // point pair. radiusrange and xrange fill the left and right
                                // margins, and yrange fills firstIndent and hangingIndent; only
                                // the boolean each one sets differs.
                                FixedPoint vc5 = parsePointPair(value);
                                h.topMargin = vc5.x;
                                h.bottomMargin = vc5.y;
                                break;
                            case 215:
                                h.bold = ((true));
                                FixedPoint vc1 = parsePointPair(value);
                                h.topMargin = vc1.x;
                                h.bottomMargin = vc1.y;
                                break;
                            case 216:
                                h.caps = ((true));
                                FixedPoint vc4 = parsePointPair(value);
                                h.leftMargin = vc4.x;
                                h.rightMargin = vc4.y;
                                break;
                            case 217:
                                h.italic = ((true));
                                FixedPoint vc10 = parsePointPair(value);
                                h.leftMargin = vc10.x;
                                h.rightMargin = vc10.y;
                                break;
                            case 218:
                                h.italic = ((true));
                                FixedPoint vc2 = parsePointPair(value);
                                h.firstIndent = vc2.x;
                                h.hangingIndent = vc2.y;
                                break;
                            default:
                                break;
                        }
                    }
                    hArray.add(h);
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
        FormatFlags[] handles = (FormatFlags[])(hArray.toArray(new FormatFlags[0]));
        shape.attributes.setAttribute(341, handles);
    }
    
    /**
    Reads text path attributes, including the font settings of its style attribute.
    */
    public static void readFontAttributes(ShapeNode shape, AttributeReader reader)
    {
        // 241 and 245 are preset to true, so a textpath without on or fitshape attributes counts
        // as on and fit-to-shape.
        shape.attributes.setAttribute(241, Boolean.TRUE);
        shape.attributes.setAttribute(245, Boolean.TRUE);
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 29:
                    StringPair2[] content = parseCssPairs(value);
                    for (int i = 0; i < content.length; i ++)
                    {
                        String key = content[i].key;
                        String val = content[i].value;
                        switch (attributeNames.indexOf(key))
                        {
                            case 196:
                                // Quotes are stripped, so '"Arial Black"' is stored as Arial
                                // Black.
                                String s = StringUtils2.trimChars(val, new char[] {'"', '\''});
                                shape.attributes.setAttribute(197, s);
                                break;
                            case 197:
                                // The size is converted to points with 36 as the fallback and
                                // stored as a 16.16 fixed value through toFixed16; unitless sizes
                                // are not treated as px here.
                                shape.attributes.setAttribute(195, Integer.valueOf(FontUtils.toFixed16(parseLength(val, 36.0, false))));
                                break;
                            case 198:
                                AttributeSetter.setBooleanChoice(shape, 251, "italic", "normal", val);
                                break;
                            case 199:
                                AttributeSetter.setBooleanChoice(shape, 250, "bold", "normal", val);
                                break;
                            case 200:
                                AttributeSetter.setBooleanChoice(shape, 254, "small-caps", "normal", val);
                                break;
                            case 201:
                                // Only exact 'underline' and 'line-through' values set a flag.
                                // Combined values such as 'underline line-through' match neither
                                // and set nothing.
                                switch (attributeNames.indexOf(val))
                                {
                                    case 210:
                                        shape.attributes.setAttribute(252, Boolean.TRUE);
                                        break;
                                    case 211:
                                        shape.attributes.setAttribute(255, Boolean.TRUE);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 202:
                                AttributeSetter.setBooleanChoice(shape, 253, "auto", "normal", val);
                                break;
                            case 203:
                                shape.attributes.setAttribute(194, Integer.valueOf(PatternFillProperties.justifications.lookup(val, 2)));
                                break;
                            case 204:
                                AttributeSetter.setBooleanChoice(shape, 244, "tightening", "tracking", val);
                                break;
                            case 205:
                                AttributeSetter.setIntValue(shape, 196, val);
                                break;
                            case 206:
                                AttributeSetter.setBoolean(shape, 243, val);
                                break;
                            case 207:
                                AttributeSetter.setBoolean(shape, 240, val);
                                break;
                            case 208:
                                AttributeSetter.setBoolean(shape, 248, val);
                                break;
                            case 209:
                                AttributeSetter.setBoolean(shape, 242, val);
                                break;
                            default:
                                break;
                        }
                    }
                    
                    break;
                case 151:
                    AttributeSetter.setBoolean(shape, 241, value);
                    break;
                case 191:
                    AttributeSetter.setBoolean(shape, 245, value);
                    break;
                case 192:
                    AttributeSetter.setBoolean(shape, 246, value);
                    break;
                case 193:
                    AttributeSetter.setBoolean(shape, 247, value);
                    break;
                case 194:
                    AttributeSetter.setBoolean(shape, 249, value);
                    break;
                case 195:
                    // The string attribute holds the path text and is stored as is in 192.
                    shape.attributes.setAttribute(192, value);
                    break;
                default:
                    reader.warn(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getName()));
                    break;
            }
        }
    }
    
    /**
    Reads all shapes of a VML group element.
    */
    public final ArrayList<ShapeNode> readShapes(DocumentHost docHost) throws Exception
    {
        AttributeReader reader = docHost.getPalette();
        ArrayList<ShapeNode> shapes = new ArrayList<>();
        // Original size of the picture being imported.
        int pictureWidthInEmu = 0;
        int pictureHeightInEmu = 0;
        
        // dxaOrig and dyaOrig are read before moveToElement returns the reader from the attributes
        // to the group element, so that readNextElement can walk its children.
        while (reader.moveToNextAttribute())
        {
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    pictureWidthInEmu = reader.getIntValue();
                    break;
                case 1:
                    pictureHeightInEmu = reader.getIntValue();
                    break;
                default:
                    break;
            }
        }
        
        // We just remember the element to which we will return when processing the nested VML elements.
        reader.moveToElement();
        String startElementGroup = reader.getName();
        
        while (reader.readNextElement(startElementGroup))
        {
            ShapeNode shape = readElement(docHost);
            // Children that produce no node, such as shapetype definitions, are dropped, and a
            // node already in the list is not added again.
            if ((shape != null) && (!(shapes.contains(shape))))
            {
                shapes.add(shape);
            }
        }
    
        // Only the first shape's size is adjusted, and only along an axis whose original size is
        // positive.
        if (shapes.size() > 0)
        {
            ShapeNode shape = shapes.get(0);
            
            if (pictureWidthInEmu > 0)
            {
                // Fix shape width and height according to the original picture size.
                double oldWidth = shape.getWidth() * 20.0;
                double originalWidth = pictureWidthInEmu;
                // The width is snapped to a 1/1000 step of the original: width*20/original*1000 is
                // rounded half-even and scaled back. With a width of 100 and dxaOrig 60000,
                // 2000/60000*1000 = 33.33 rounds to 33, giving 33*60000/1000/20 = 99. A change of
                // 0.1 or less keeps the old width.
                double newWidth = MathUtil.roundHalfEven(oldWidth / originalWidth * 1000.0) * originalWidth / 1000.0 / 20.0;
                if (Math.abs(newWidth - shape.getWidth()) > 0.1)
                {
                    shape.setWidthDirect(newWidth);
                }
            }
            
            if (pictureHeightInEmu > 0)
            {
                double oldHeight = shape.getHeight() * 20.0;
                double originalHeight = pictureHeightInEmu;
                // The height uses the same 1/1000 snapping against dyaOrig, again only applied
                // when it moves the height by more than 0.1.
                double newHeight = MathUtil.roundHalfEven(oldHeight / originalHeight * 1000.0) * originalHeight / 1000.0 / 20.0;
                
                if (Math.abs(newHeight - shape.getHeight()) > 0.1)
                {
                    shape.setHeightDirect(newHeight);
                }
            }
            
        }
    
        return shapes;
    }

}
