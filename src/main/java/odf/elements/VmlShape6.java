/*
 * Reads and writes one VML shape element. The reading constructor first resets fields to their
 * unset markers and builds the child factory. It then stores each XML attribute in a typed field
 * and each child element as a named entry in an ordered list. One name table serves both purposes:
 * indexes 0 to 25 name child elements, indexes 26 to 82 name attributes, and "path" at index 0 is
 * both. writeContent emits every attribute that is not still at its unset marker (null, 0 or NaN),
 * then writes each child entry with a namespace prefix chosen by its table index. The factory adds
 * empty child entries by name, and the accessor overrides expose single fields to the base type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Holds one shape. String attributes stay null until read, most int attributes hold codes from a
 * parse helper with 0 meaning absent, and the two float attributes use NaN as absent.
 */
public class VmlShape6 extends StyleContainer {

    /**
     * The position of each name here is the case number in every switch of this class, so
     * inserting, removing or reordering a name shifts all of them at once. Attribute lookups pass
     * the qualified name, so "o:spid" must keep its prefix here. Child lookups pass only the local
     * name, so "ClientData" must keep its exact capitals.
     */
    public static final AttributeNames attributeNames = new AttributeNames(new String[]{
            "path",
            "formulas",
            "handles",
            "fill",
            "stroke",
            "shadow",
            "textbox",
            "textpath",
            "imagedata",
            "skew",
            "extrusion",
            "callout",
            "lock",
            "clippath",
            "signatureline",
            "wrap",
            "anchorlock",
            "bordertop",
            "borderbottom",
            "borderleft",
            "borderright",
            "ClientData",
            "textdata",
            "recolorinfo",
            "ink",
            "iscomment",
            "id",
            "style",
            "href",
            "target",
            "class",
            "title",
            "alt",
            "coordsize",
            "coordorigin",
            "wrapcoords",
            "print",
            "o:spid",
            "o:oned",
            "o:regroupid",
            "o:doubleclicknotify",
            "o:button",
            "o:userhidden",
            "o:bullet",
            "o:hr",
            "o:hrstd",
            "o:hrnoshade",
            "o:hrpct",
            "o:hralign",
            "o:allowincell",
            "o:allowoverlap",
            "o:userdrawn",
            "o:bordertopcolor",
            "o:borderleftcolor",
            "o:borderbottomcolor",
            "o:borderrightcolor",
            "o:dgmlayout",
            "o:dgmnodekind",
            "o:dgmlayoutmru",
            "o:insetmode",
            "chromakey",
            "filled",
            "fillcolor",
            "opacity",
            "stroked",
            "strokecolor",
            "strokeweight",
            "insetpen",
            "o:spt",
            "o:connectortype",
            "o:bwmode",
            "o:bwpure",
            "o:bwnormal",
            "o:forcedash",
            "o:oleicon",
            "o:ole",
            "o:preferrelative",
            "o:cliptowrap",
            "o:clip",
            "type",
            "adj",
            "o:gfxdata",
            "equationxml"});

    /**
     * Flag code from BooleanValues.parseValue. Like the other int flags, a code of 0 counts as
     * absent, so writeContent drops it.
     */
    public int userDrawn;

    /**
     * This and the other three border colour strings are copied from the attribute text unchanged
     * and written back unchanged.
     */
    public String borderTopColor;

    public String borderLeftColor;

    public String borderBottomColor;

    public String borderRightColor;

    /**
     * This and the next two diagram fields are parsed with XmlValues.parseInt. A parsed value of 0
     * cannot be told apart from a missing attribute, so "0" is not written back.
     */
    public int dgmLayout;

    public int dgmNodeKind;

    public int dgmLayoutMru;

    /**
     * Code from AutoCustomValues.indexOf, turned back into text with AutoCustomValues.nameOf on
     * write.
     */
    public int insetMode;

    public String chromaKey;

    /**
     * Uses the BooleanParser helper pair (indexOfValue and valueAt), not BooleanValues. The same
     * pair serves print, stroked and insetPen, so both sides of a round trip must use the same
     * helper.
     */
    public int filled;

    public String fillColor;

    public String opacity;

    public int stroked;

    public String strokeColor;

    public String strokeWeight;

    public int insetPen;

    /**
     * Defaults to NaN, not 0, so that an explicit o:spt of 0 is still written back.
     */
    public float spt;

    /**
     * Code from ConnectorTypes.parse, written back through ConnectorTypes.nameOf.
     */
    public int connectorType;

    /**
     * bwMode, bwPure and bwNormal all share the ColorModeNames table for parsing and writing.
     */
    public int bwMode;

    public int bwPure;

    public int bwNormal;

    public int forceDash;

    public int oleIcon;

    /**
     * Uses BooleanFlagCodec (fromName and toName) rather than BooleanValues, so its codes follow
     * that helper's numbering.
     */
    public int ole;

    public int preferRelative;

    public int clipToWrap;

    public int clip;

    public String id;

    public String style;

    public String href;

    public String target;

    public String className;

    public String title;

    public String alt;

    /**
     * Kept as raw text. Neither coordsize nor coordorigin is split into numbers here.
     */
    public String coordSize;

    public String coordOrigin;

    public String wrapCoords;

    public int print;

    public String spid;

    public int oned;

    public int regroupId;

    public int doubleClickNotify;

    public int button;

    public int userHidden;

    public int bullet;

    public int hr;

    public int hrStd;

    public int hrNoShade;

    /**
     * NaN until an o:hrpct attribute is read. The parsed double is narrowed to float.
     */
    public float hrPct;

    public int hrAlign;

    public int allowInCell;

    public int allowOverlap;

    public String type;

    public String adj;

    public String path;

    /**
     * Built from the reader while it is positioned on the o:gfxdata attribute. On write, only its
     * value field is emitted.
     */
    public ContentElement2 gfxData;

    public String equationXml;

    /**
     * Child elements in document order, each tagged with its table name. writeContent uses that
     * name to decide which type to cast the value to.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * Created by initHandlers. Each create call appends a new empty entry to children.
     */
    public StyleEntry.StyleFactory factory;

    /**
     * Reading constructor. The order of its three calls matters.
     */
    public VmlShape6(XmlReader xmlReader) {
        // Must run first: it creates the children list that readContent appends to, and sets the
        // NaN markers that readContent may overwrite.
        this.setDefaults();
        // Builds the factory before reading, so the object is complete once construction returns.
        this.initHandlers();
        // Consumes this element's attributes and whole subtree from the reader.
        this.readContent(xmlReader);
    }

    /**
     * Read from XML reader
     */
    @Override
    public void readContent(XmlReader reader) {
        // Saved so the child loop can recognise this element's own closing node.
        String name = reader.getLocalName();
        // Each attribute is handled on its own. If an attribute name repeats, the later value
        // overwrites the earlier one.
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();

            // Namespace declarations are not shape data. Skipping them also keeps something like
            // xmlns:o out of the name lookup.
            if ("xmlns".equals(prefix)) {
                continue;
            }
            // Lookup uses the qualified name. For example, o:spid finds index 37 and is stored in
            // spid. Indexes 1 to 25 name child elements and have no case here, so an attribute
            // called "fill" is not stored by this switch.
            int index = attributeNames.indexOf(reader.getName());
            // Set by every case that stores the value. When it stays false, the second lookup
            // below runs.
            boolean valueHandled = false;
            switch (index) {
                case 0: /* path */
                    path = reader.getValue();
                    valueHandled = true;
                    break;
                case 26: /* id */
                    id = reader.getValue();
                    valueHandled = true;
                    break;
                case 27: /* style */
                    style = reader.getValue();
                    valueHandled = true;
                    break;
                case 28: /* href */
                    href = reader.getValue();
                    valueHandled = true;
                    break;
                case 29: /* target */
                    target = reader.getValue();
                    valueHandled = true;
                    break;
                case 30: /* class */
                    className = reader.getValue();
                    valueHandled = true;
                    break;
                case 31: /* title */
                    title = reader.getValue();
                    valueHandled = true;
                    break;
                case 32: /* alt */
                    alt = reader.getValue();
                    valueHandled = true;
                    break;
                case 33: /* coordsize */
                    coordSize = reader.getValue();
                    valueHandled = true;
                    break;
                case 34: /* coordorigin */
                    coordOrigin = reader.getValue();
                    valueHandled = true;
                    break;
                case 35: /* wrapcoords */
                    wrapCoords = reader.getValue();
                    valueHandled = true;
                    break;
                case 36: /* print */
                    // BooleanParser.indexOfValue, not BooleanValues.parseValue. writeContent must
                    // reverse this with BooleanParser.valueAt.
                    print = BooleanParser.indexOfValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 37: /* o:spid */
                    spid = reader.getValue();
                    valueHandled = true;
                    break;
                case 38: /* o:oned */
                    // Most o: flags go through BooleanValues.parseValue and back through
                    // BooleanValues.valueName.
                    oned = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 39: /* o:regroupid */
                    // Parsed as an int. The value 0 is later treated as absent.
                    regroupId = XmlValues.parseInt(reader.getValue());
                    valueHandled = true;
                    break;
                case 40: /* o:doubleclicknotify */
                    doubleClickNotify = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 41: /* o:button */
                    button = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 42: /* o:userhidden */
                    userHidden = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 43: /* o:bullet */
                    bullet = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 44: /* o:hr */
                    hr = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 45: /* o:hrstd */
                    hrStd = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 46: /* o:hrnoshade */
                    hrNoShade = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 47: /* o:hrpct */
                    // parseDouble result narrowed to float. If the attribute never appears, hrPct
                    // keeps its NaN default.
                    hrPct = (float) parseDouble(reader.getValue());
                    valueHandled = true;
                    break;
                case 48: /* o:hralign */
                    // AlignmentValues code. writeContent reverses it with AlignmentValues.toName.
                    hrAlign = AlignmentValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 49: /* o:allowincell */
                    allowInCell = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 50: /* o:allowoverlap */
                    allowOverlap = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 51: /* o:userdrawn */
                    userDrawn = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 52: /* o:bordertopcolor */
                    borderTopColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 53: /* o:borderleftcolor */
                    borderLeftColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 54: /* o:borderbottomcolor */
                    borderBottomColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 55: /* o:borderrightcolor */
                    borderRightColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 56: /* o:dgmlayout */
                    dgmLayout = XmlValues.parseInt(reader.getValue());
                    valueHandled = true;
                    break;
                case 57: /* o:dgmnodekind */
                    dgmNodeKind = XmlValues.parseInt(reader.getValue());
                    valueHandled = true;
                    break;
                case 58: /* o:dgmlayoutmru */
                    dgmLayoutMru = XmlValues.parseInt(reader.getValue());
                    valueHandled = true;
                    break;
                case 59: /* o:insetmode */
                    // AutoCustomValues index, paired with AutoCustomValues.nameOf on write.
                    insetMode = AutoCustomValues.indexOf(reader.getValue());
                    valueHandled = true;
                    break;
                case 60: /* chromakey */
                    chromaKey = reader.getValue();
                    valueHandled = true;
                    break;
                case 61: /* filled */
                    // filled, stroked and insetPen all use BooleanParser, like print.
                    filled = BooleanParser.indexOfValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 62: /* fillcolor */
                    fillColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 63: /* opacity */
                    opacity = reader.getValue();
                    valueHandled = true;
                    break;
                case 64: /* stroked */
                    stroked = BooleanParser.indexOfValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 65: /* strokecolor */
                    strokeColor = reader.getValue();
                    valueHandled = true;
                    break;
                case 66: /* strokeweight */
                    strokeWeight = reader.getValue();
                    valueHandled = true;
                    break;
                case 67: /* insetpen */
                    insetPen = BooleanParser.indexOfValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 68: /* o:spt */
                    // Narrowed to float like hrPct. spt also starts as NaN.
                    spt = (float) parseDouble(reader.getValue());
                    valueHandled = true;
                    break;
                case 69: /* o:connectortype */
                    // ConnectorTypes code, paired with ConnectorTypes.nameOf on write.
                    connectorType = ConnectorTypes.parse(reader.getValue());
                    valueHandled = true;
                    break;
                case 70: /* o:bwmode */
                    // The three bw attributes are parsed through the same ColorModeNames table.
                    bwMode = ColorModeNames.indexOf(reader.getValue());
                    valueHandled = true;
                    break;
                case 71: /* o:bwpure */
                    bwPure = ColorModeNames.indexOf(reader.getValue());
                    valueHandled = true;
                    break;
                case 72: /* o:bwnormal */
                    bwNormal = ColorModeNames.indexOf(reader.getValue());
                    valueHandled = true;
                    break;
                case 73: /* o:forcedash */
                    forceDash = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 74: /* o:oleicon */
                    oleIcon = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 75: /* o:ole */
                    // BooleanFlagCodec code, paired with BooleanFlagCodec.toName on write.
                    ole = BooleanFlagCodec.fromName(reader.getValue());
                    valueHandled = true;
                    break;
                case 76: /* o:preferrelative */
                    preferRelative = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 77: /* o:cliptowrap */
                    clipToWrap = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 78: /* o:clip */
                    clip = BooleanValues.parseValue(reader.getValue());
                    valueHandled = true;
                    break;
                case 79: /* type */
                    type = reader.getValue();
                    valueHandled = true;
                    break;
                case 80: /* adj */
                    adj = reader.getValue();
                    valueHandled = true;
                    break;
                case 81: /* o:gfxdata */
                    // Unlike the other cases, this passes the reader itself to a new
                    // ContentElement2 instead of reading a string value.
                    gfxData = new ContentElement2(reader);
                    valueHandled = true;
                    break;
                case 82: /* equationxml */
                    equationXml = reader.getValue();
                    valueHandled = true;
                    break;

            }
            // Runs only when the qualified-name lookup found no storing case, for example when an
            // attribute carries a prefix other than the one listed in the table.
            if (!valueHandled) {
                // Looks up the table again, this time using the name returned by
                // resolvePrefixedName. The cases below make the same assignments as above. Nothing
                // is marked here because no further step follows, and an attribute that still does
                // not match is dropped.
                index = attributeNames.indexOf(resolvePrefixedName(reader));
                switch (index) {
                    case 0: /* path */
                        path = reader.getValue();
                        break;
                    case 26: /* id */
                        id = reader.getValue();
                        break;
                    case 27: /* style */
                        style = reader.getValue();
                        break;
                    case 28: /* href */
                        href = reader.getValue();
                        break;
                    case 29: /* target */
                        target = reader.getValue();
                        break;
                    case 30: /* class */
                        className = reader.getValue();
                        break;
                    case 31: /* title */
                        title = reader.getValue();
                        break;
                    case 32: /* alt */
                        alt = reader.getValue();
                        break;
                    case 33: /* coordsize */
                        coordSize = reader.getValue();
                        break;
                    case 34: /* coordorigin */
                        coordOrigin = reader.getValue();
                        break;
                    case 35: /* wrapcoords */
                        wrapCoords = reader.getValue();
                        break;
                    case 36: /* print */
                        print = BooleanParser.indexOfValue(reader.getValue());
                        break;
                    case 37: /* o:spid */
                        spid = reader.getValue();
                        break;
                    case 38: /* o:oned */
                        oned = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 39: /* o:regroupid */
                        regroupId = XmlValues.parseInt(reader.getValue());
                        break;
                    case 40: /* o:doubleclicknotify */
                        doubleClickNotify = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 41: /* o:button */
                        button = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 42: /* o:userhidden */
                        userHidden = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 43: /* o:bullet */
                        bullet = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 44: /* o:hr */
                        hr = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 45: /* o:hrstd */
                        hrStd = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 46: /* o:hrnoshade */
                        hrNoShade = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 47: /* o:hrpct */
                        hrPct = (float) parseDouble(reader.getValue());
                        break;
                    case 48: /* o:hralign */
                        hrAlign = AlignmentValues.parseValue(reader.getValue());
                        break;
                    case 49: /* o:allowincell */
                        allowInCell = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 50: /* o:allowoverlap */
                        allowOverlap = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 51: /* o:userdrawn */
                        userDrawn = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 52: /* o:bordertopcolor */
                        borderTopColor = reader.getValue();
                        break;
                    case 53: /* o:borderleftcolor */
                        borderLeftColor = reader.getValue();
                        break;
                    case 54: /* o:borderbottomcolor */
                        borderBottomColor = reader.getValue();
                        break;
                    case 55: /* o:borderrightcolor */
                        borderRightColor = reader.getValue();
                        break;
                    case 56: /* o:dgmlayout */
                        dgmLayout = XmlValues.parseInt(reader.getValue());
                        break;
                    case 57: /* o:dgmnodekind */
                        dgmNodeKind = XmlValues.parseInt(reader.getValue());
                        break;
                    case 58: /* o:dgmlayoutmru */
                        dgmLayoutMru = XmlValues.parseInt(reader.getValue());
                        break;
                    case 59: /* o:insetmode */
                        insetMode = AutoCustomValues.indexOf(reader.getValue());
                        break;
                    case 60: /* chromakey */
                        chromaKey = reader.getValue();
                        break;
                    case 61: /* filled */
                        filled = BooleanParser.indexOfValue(reader.getValue());
                        break;
                    case 62: /* fillcolor */
                        fillColor = reader.getValue();
                        break;
                    case 63: /* opacity */
                        opacity = reader.getValue();
                        break;
                    case 64: /* stroked */
                        stroked = BooleanParser.indexOfValue(reader.getValue());
                        break;
                    case 65: /* strokecolor */
                        strokeColor = reader.getValue();
                        break;
                    case 66: /* strokeweight */
                        strokeWeight = reader.getValue();
                        break;
                    case 67: /* insetpen */
                        insetPen = BooleanParser.indexOfValue(reader.getValue());
                        break;
                    case 68: /* o:spt */
                        spt = (float) parseDouble(reader.getValue());
                        break;
                    case 69: /* o:connectortype */
                        connectorType = ConnectorTypes.parse(reader.getValue());
                        break;
                    case 70: /* o:bwmode */
                        bwMode = ColorModeNames.indexOf(reader.getValue());
                        break;
                    case 71: /* o:bwpure */
                        bwPure = ColorModeNames.indexOf(reader.getValue());
                        break;
                    case 72: /* o:bwnormal */
                        bwNormal = ColorModeNames.indexOf(reader.getValue());
                        break;
                    case 73: /* o:forcedash */
                        forceDash = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 74: /* o:oleicon */
                        oleIcon = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 75: /* o:ole */
                        ole = BooleanFlagCodec.fromName(reader.getValue());
                        break;
                    case 76: /* o:preferrelative */
                        preferRelative = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 77: /* o:cliptowrap */
                        clipToWrap = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 78: /* o:clip */
                        clip = BooleanValues.parseValue(reader.getValue());
                        break;
                    case 79: /* type */
                        type = reader.getValue();
                        break;
                    case 80: /* adj */
                        adj = reader.getValue();
                        break;
                    case 81: /* o:gfxdata */
                        // Same as in the first switch: the reader is handed to ContentElement2
                        // rather than a string.
                        gfxData = new ContentElement2(reader);
                        break;
                    case 82: /* equationxml */
                        equationXml = reader.getValue();
                        break;

                }
            }
        }
        // Moves from the last attribute back to the element node. isEmptyElement and the following
        // read() both depend on the reader sitting on the element itself.
        reader.moveToElement();
        // A self-closing element has no children, so children stays as setDefaults left it.
        if (reader.isEmptyElement())
            return;

        // A child element read by its own parser already leaves the reader on the next node
        boolean elementHandled =false;
        // When the previous child's parser has already moved the reader onto the next node, read()
        // is not called again, because that would skip a node. In every other case read() moves
        // past the end tag the child parser stopped on. At end of input a set flag falls through
        // to read(), which ends the loop.
        while ((elementHandled && !reader.isEof()) || reader.read()) {
            // Cleared on every pass so that only the cases below that say so suppress the next
            // read().
            elementHandled =false;
            // Leaves the loop at a node of type 15 whose local name equals the name saved at
            // entry. Nested subtrees are consumed by their own parsers or by skip, so the loop
            // normally does not reach their closing nodes.
            if (reader.getNodeType()==15 && StringUtils.equalsNullSafe(reader.getLocalName(), name))
                break;
            // Only nodes of type 1 are dispatched. Every other node type is passed over by the
            // next read().
            if (reader.getNodeType()==1) {
                // Matches on the local name only, so the prefix on a child element does not affect
                // which case is chosen.
                int index = attributeNames.indexOf(reader.getLocalName());
                switch (index) {
                    case 0: //path
                        // Each child becomes a new entry appended in document order. Repeated
                        // children such as two fill elements are both kept, and neither replaces
                        // the other.
                        children.appendItem(new StyleEntry("path", new VmlShapeProperties2(reader)));
                        break;
                    case 1: //formulas
                        children.appendItem(new StyleEntry("formulas", new FormulasElement(reader)));
                        break;
                    case 2: //handles
                        children.appendItem(new StyleEntry("handles", new HandlesParser(reader)));
                        break;
                    case 3: //fill
                        children.appendItem(new StyleEntry("fill", new VmlShapeElement2(reader)));
                        break;
                    case 4: //stroke
                        children.appendItem(new StyleEntry("stroke", new VmlShape8(reader)));
                        break;
                    case 5: //shadow
                        children.appendItem(new StyleEntry("shadow", new FillEffect(reader)));
                        break;
                    case 6: //textbox
                        // The textbox parser leaves the reader past its own end, so the flag stops
                        // the loop from calling read() once more.
                        children.appendItem(new StyleEntry("textbox", new SimpleElement(reader)));
                        elementHandled=true;
                        break;
                    case 7: //textpath
                        children.appendItem(new StyleEntry("textpath", new VmlImageData(reader)));
                        break;
                    case 8: //imagedata
                        children.appendItem(new StyleEntry("imagedata", new VmlImageData2(reader)));
                        break;
                    case 9: //skew
                        children.appendItem(new StyleEntry("skew", new VmlExtension(reader)));
                        break;
                    case 10: //extrusion
                        children.appendItem(new StyleEntry("extrusion", new Scene3dProperties(reader)));
                        break;
                    case 11: //callout
                        children.appendItem(new StyleEntry("callout", new ShapeExtensionProps(reader)));
                        break;
                    case 12: //lock
                        children.appendItem(new StyleEntry("lock", new VmlShapeProperties(reader)));
                        break;
                    case 13: //clippath
                        children.appendItem(new StyleEntry("clippath", new VmlVersion(reader)));
                        break;
                    case 14: //signatureline
                        children.appendItem(new StyleEntry("signatureline", new SignatureLine(reader)));
                        break;
                    case 15: //wrap
                        children.appendItem(new StyleEntry("wrap", new WrapPosition(reader)));
                        break;
                    case 16: //anchorlock
                        children.appendItem(new StyleEntry("anchorlock", new IgnoredElement(reader)));
                        break;
                    case 17: //bordertop
                        children.appendItem(new StyleEntry("bordertop", new ShadowElement(reader)));
                        break;
                    case 18: //borderbottom
                        children.appendItem(new StyleEntry("borderbottom", new ShadowElement(reader)));
                        break;
                    case 19: //borderleft
                        children.appendItem(new StyleEntry("borderleft", new ShadowElement(reader)));
                        break;
                    case 20: //borderright
                        children.appendItem(new StyleEntry("borderright", new ShadowElement(reader)));
                        break;
                    case 21: //ClientData
                        // Like textbox, this parser finishes on the following node, so the flag
                        // prevents an extra read.
                        children.appendItem(new StyleEntry("ClientData", new DefaultElement2(reader)));
                        elementHandled=true;
                        break;
                    case 22: //textdata
                        children.appendItem(new StyleEntry("textdata", new IdElement3(reader)));
                        break;
                    case 23: //recolorinfo
                        children.appendItem(new StyleEntry("recolorinfo", new RecolorInfo(reader)));
                        break;
                    case 24: //ink
                        children.appendItem(new StyleEntry("ink", new ItalicAnnotation(reader)));
                        break;
                    case 25: //iscomment
                        children.appendItem(new StyleEntry("iscomment", new TextElement3(reader)));
                        break;
                    // Handles unknown children and names at indexes 26 and above (such as a child
                    // called "id"). skip consumes the whole subtree and leaves the reader on the
                    // next node, so the flag is set here too.
                    default:
                        reader.skip();
                        elementHandled=true;
                        break;
                }
            }
        }
    }

    /**
     * Writes this element, its attributes and its child elements as XML.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        // Opens the element with the prefix and name the caller supplies. Attributes follow in a
        // fixed order that does not depend on the order they were read.
        writer.writeStartElement(prefix, name, null);
        // Each string attribute is written only when non-null. An attribute read as empty text is
        // not null, so it is still written.
        if (id != null) {
            writer.writeAttribute("id", id);
        }
        if (style != null) {
            writer.writeAttribute("style", style);
        }
        if (href != null) {
            writer.writeAttribute("href", href);
        }
        if (target != null) {
            writer.writeAttribute("target", target);
        }
        if (className != null) {
            writer.writeAttribute("class", className);
        }
        if (title != null) {
            writer.writeAttribute("title", title);
        }
        if (alt != null) {
            writer.writeAttribute("alt", alt);
        }
        if (coordSize != null) {
            writer.writeAttribute("coordsize", coordSize);
        }
        if (coordOrigin != null) {
            writer.writeAttribute("coordorigin", coordOrigin);
        }
        if (wrapCoords != null) {
            writer.writeAttribute("wrapcoords", wrapCoords);
        }
        // Each int attribute is written only when non-zero. For example, a print value whose
        // parsed code was 0 is left out on output.
        if (print != 0) {
            writer.writeAttribute("print", BooleanParser.valueAt(print));
        }
        if (spid != null) {
            writer.writeAttribute("o:spid", spid);
        }
        if (oned != 0) {
            writer.writeAttribute("o:oned", BooleanValues.valueName(oned));
        }
        // A document containing o:regroupid="0" parses to 0 and therefore loses this attribute on
        // write.
        if (regroupId != 0) {
            writer.writeAttribute("o:regroupid",  XmlValues.formatInt(regroupId));
        }
        if (doubleClickNotify != 0) {
            writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(doubleClickNotify));
        }
        if (button != 0) {
            writer.writeAttribute("o:button", BooleanValues.valueName(button));
        }
        if (userHidden != 0) {
            writer.writeAttribute("o:userhidden", BooleanValues.valueName(userHidden));
        }
        if (bullet != 0) {
            writer.writeAttribute("o:bullet", BooleanValues.valueName(bullet));
        }
        if (hr != 0) {
            writer.writeAttribute("o:hr", BooleanValues.valueName(hr));
        }
        if (hrStd != 0) {
            writer.writeAttribute("o:hrstd", BooleanValues.valueName(hrStd));
        }
        if (hrNoShade != 0) {
            writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(hrNoShade));
        }
        // NaN means never read, so an o:hrpct of 0 is still written, unlike the int fields.
        if (!ValueConverter.isFloatNaN(hrPct)) {
            writer.writeAttribute("o:hrpct", XmlValues.formatFloat(hrPct));
        }
        if (hrAlign != 0) {
            writer.writeAttribute("o:hralign", AlignmentValues.toName(hrAlign));
        }
        if (allowInCell != 0) {
            writer.writeAttribute("o:allowincell", BooleanValues.valueName(allowInCell));
        }
        if (allowOverlap != 0) {
            writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(allowOverlap));
        }
        if (userDrawn != 0) {
            writer.writeAttribute("o:userdrawn", BooleanValues.valueName(userDrawn));
        }
        if (borderTopColor != null) {
            writer.writeAttribute("o:bordertopcolor", borderTopColor);
        }
        if (borderLeftColor != null) {
            writer.writeAttribute("o:borderleftcolor", borderLeftColor);
        }
        if (borderBottomColor != null) {
            writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
        }
        if (borderRightColor != null) {
            writer.writeAttribute("o:borderrightcolor", borderRightColor);
        }
        if (dgmLayout != 0) {
            writer.writeAttribute("o:dgmlayout",  XmlValues.formatInt(dgmLayout));
        }
        if (dgmNodeKind != 0) {
            writer.writeAttribute("o:dgmnodekind",  XmlValues.formatInt(dgmNodeKind));
        }
        if (dgmLayoutMru != 0) {
            writer.writeAttribute("o:dgmlayoutmru",  XmlValues.formatInt(dgmLayoutMru));
        }
        if (insetMode != 0) {
            writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(insetMode));
        }
        if (chromaKey != null) {
            writer.writeAttribute("chromakey", chromaKey);
        }
        if (filled != 0) {
            writer.writeAttribute("filled", BooleanParser.valueAt(filled));
        }
        if (fillColor != null) {
            writer.writeAttribute("fillcolor", fillColor);
        }
        if (opacity != null) {
            writer.writeAttribute("opacity", opacity);
        }
        if (stroked != 0) {
            writer.writeAttribute("stroked", BooleanParser.valueAt(stroked));
        }
        if (strokeColor != null) {
            writer.writeAttribute("strokecolor", strokeColor);
        }
        if (strokeWeight != null) {
            writer.writeAttribute("strokeweight", strokeWeight);
        }
        if (insetPen != 0) {
            writer.writeAttribute("insetpen", BooleanParser.valueAt(insetPen));
        }
        // Same NaN test as hrPct. An explicit o:spt of 0 is written back.
        if (!ValueConverter.isFloatNaN(spt)) {
            writer.writeAttribute("o:spt", XmlValues.formatFloat(spt));
        }
        if (connectorType != 0) {
            writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(connectorType));
        }
        if (bwMode != 0) {
            writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(bwMode));
        }
        if (bwPure != 0) {
            writer.writeAttribute("o:bwpure",ColorModeNames.nameOf(bwPure));
        }
        if (bwNormal != 0) {
            writer.writeAttribute("o:bwnormal",  ColorModeNames.nameOf(bwNormal));
        }
        if (forceDash != 0) {
            writer.writeAttribute("o:forcedash", BooleanValues.valueName(forceDash));
        }
        if (oleIcon != 0) {
            writer.writeAttribute("o:oleicon", BooleanValues.valueName(oleIcon));
        }
        if (ole != 0) {
            writer.writeAttribute("o:ole", BooleanFlagCodec.toName(ole));
        }
        if (preferRelative != 0) {
            writer.writeAttribute("o:preferrelative", BooleanValues.valueName(preferRelative));
        }
        if (clipToWrap != 0) {
            writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(clipToWrap));
        }
        if (clip != 0) {
            writer.writeAttribute("o:clip", BooleanValues.valueName(clip));
        }
        if (type != null) {
            writer.writeAttribute("type", type);
        }
        if (adj != null) {
            writer.writeAttribute("adj", adj);
        }
        if (path != null) {
            writer.writeAttribute("path", path);
        }
        // Writes only the value field of the object built from the reader.
        if (gfxData != null) {
            writer.writeAttribute("o:gfxdata", gfxData.value);
        }
        if (equationXml != null) {
            writer.writeAttribute("equationxml", equationXml);
        }
        // Children are written after all attributes and in their stored order, which is document
        // order for parsed shapes and call order for factory-created entries.
        ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry child = iterator.next();
                // The entry's name chooses the cast. A value whose type does not match its name
                // makes the cast throw ClassCastException. A name outside indexes 0 to 25 matches
                // no case and writes nothing.
                switch (attributeNames.indexOf(child.name)) {
                    // Indexes 0 to 8 are written with the v prefix.
                    case 0: //path
                        ((VmlShapeProperties2) child.value).writeContent("v", writer, child.name);
                        break;
                    case 1: //formulas
                        ((FormulasElement) child.value).writeContent("v", writer, child.name);
                        break;
                    case 2: //handles
                        ((HandlesParser) child.value).writeContent("v", writer, child.name);
                        break;
                    case 3: //fill
                        ((VmlShapeElement2) child.value).writeContent("v", writer, child.name);
                        break;
                    case 4: //stroke
                        ((VmlShape8) child.value).writeContent("v", writer, child.name);
                        break;
                    case 5: //shadow
                        ((FillEffect) child.value).writeContent("v", writer, child.name);
                        break;
                    case 6: //textbox
                        ((SimpleElement) child.value).writeContent("v", writer, child.name);
                        break;
                    case 7: //textpath
                        ((VmlImageData) child.value).writeContent("v", writer, child.name);
                        break;
                    case 8: //imagedata
                        ((VmlImageData2) child.value).writeContent("v", writer, child.name);
                        break;
                    // Indexes 9 to 14 and 24 are written with the o prefix.
                    case 9: //skew
                        ((VmlExtension) child.value).writeContent("o", writer, child.name);
                        break;
                    case 10: //extrusion
                        ((Scene3dProperties) child.value).writeContent("o", writer, child.name);
                        break;
                    case 11: //callout
                        ((ShapeExtensionProps) child.value).writeContent("o", writer, child.name);
                        break;
                    case 12: //lock
                        ((VmlShapeProperties) child.value).writeContent("o", writer, child.name);
                        break;
                    case 13: //clippath
                        ((VmlVersion) child.value).writeContent("o", writer, child.name);
                        break;
                    case 14: //signatureline
                        ((SignatureLine) child.value).writeContent("o", writer, child.name);
                        break;
                    // Indexes 15 to 20 are written with the wvml prefix. The four border entries
                    // share ShadowElement and differ only by name.
                    case 15: //wrap
                        ((WrapPosition) child.value).writeContent("wvml", writer, child.name);
                        break;
                    case 16: //anchorlock
                        ((IgnoredElement) child.value).writeContent("wvml", writer, child.name);
                        break;
                    case 17: //bordertop
                        ((ShadowElement) child.value).writeContent("wvml", writer, child.name);
                        break;
                    case 18: //borderbottom
                        ((ShadowElement) child.value).writeContent("wvml", writer, child.name);
                        break;
                    case 19: //borderleft
                        ((ShadowElement) child.value).writeContent("wvml", writer, child.name);
                        break;
                    case 20: //borderright
                        ((ShadowElement) child.value).writeContent("wvml", writer, child.name);
                        break;
                    // ClientData is written with the x prefix.
                    case 21: //ClientData
                        ((DefaultElement2) child.value).writeContent("x", writer, child.name);
                        break;
                    // textdata, recolorinfo and iscomment are written with the ppt prefix.
                    case 22: //textdata
                        ((IdElement3) child.value).writeContent("ppt", writer, child.name);
                        break;
                    case 23: //recolorinfo
                        ((RecolorInfo) child.value).writeContent("ppt", writer, child.name);
                        break;
                    case 24: //ink
                        ((ItalicAnnotation) child.value).writeContent("o", writer, child.name);
                        break;
                    // The stored TextElement3 is not consulted. Whatever it holds, the output is
                    // an empty ppt:iscomment element.
                    case 25: //iscomment
                        // written as an empty element
                        writer.writeStartElement("ppt", child.name, null);
                        writer.writeEndElement(false);
                        break;

                }
            }
        } finally {
            Disposable.class.isInstance(iterator);
        }
        // Closes this element only after all children have been written.
        writer.writeEndElement(false);
    }

    
    /**
     * Unlike the reading constructor, this calls initialize instead of calling setDefaults and
     * initHandlers itself, and reads nothing.
     */
    public VmlShape6() {
        this.initialize();
    }

    @Override
    public void setRef(String value) {
        style = value;
    }

    @Override
    public String getRef() {
        return fillColor;
    }

    @Override
    public void setTitle(String value) {
        adj = value;
    }

    @Override
    public void setKind(int value) {
        dgmNodeKind = value;
    }

    @Override
    public void setUnit(String value) {
        id = value;
    }

    /**
     * Returns the same id field that setUnit writes.
     */
    @Override
    public String getUnit() {
        return id;
    }

    @Override
    public void setLabel(String value) {
        spid = value;
    }

    /**
     * Returns the child entries through the list's toArray, in stored order.
     */
    @Override
    public StyleEntry[] getShapes() {
        return children.toArray(new StyleEntry[0]);
    }

    @Override
    public String getLabel() {
        return style;
    }

    @Override
    public void setLevel(int value) {
        stroked = value;
    }

    @Override
    public void setName(String value) {
        fillColor = value;
    }

    /**
     * Returns the factory that initHandlers assigns.
     */
    @Override
    public StyleEntry.StyleFactory getFactory() {
        return factory;
    }

    @Override
    public String getTitle() {
        return path;
    }

    @Override
    public String getName() {
        return coordSize;
    }

    @Override
    public void setStrokeColor(String value) {
        strokeColor = value;
    }

    
    /**
     * Intentionally empty. The resets live in setDefaults.
     */
    @Override
    public void initDefaults() {}

    
    /**
     * Only the numeric fields and the child list are reset here. String fields and gfxData are
     * left as they are, which means null in a new object.
     */
    @Override
    public void setDefaults() {
        print = 0;
        oned = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd = 0;
        hrNoShade = 0;
        // NaN marks an unread float, which lets writeContent tell "absent" from 0.
        hrPct = Float.NaN;
        hrAlign = 0;
        allowInCell = 0;
        allowOverlap = 0;
        userDrawn = 0;
        dgmLayout = 0;
        dgmNodeKind = 0;
        dgmLayoutMru = 0;
        insetMode = 0;
        filled = 0;
        stroked = 0;
        insetPen = 0;
        // Same NaN marker as hrPct, for the same reason.
        spt = Float.NaN;
        connectorType = 0;
        bwMode = 0;
        bwPure = 0;
        bwNormal = 0;
        forceDash = 0;
        oleIcon = 0;
        ole = 0;
        preferRelative = 0;
        clipToWrap = 0;
        clip = 0;
        // Replaces the list, so any entries added before this call are discarded. Entries created
        // by the factory after it go into the new list.
        children = new ResizableArray<StyleEntry>();
    }

    
    @Override
    public void initHandlers() {
        // The anonymous factory reads the outer children field each time create runs, not once
        // when it is built.
        this.factory = new StyleEntry.StyleFactory(){

            @Override
            public StyleEntry create(String localName) {
                StyleEntry res;
                // Uses the same shared table, so only names at indexes 0 to 25 produce an entry.
                switch (attributeNames.indexOf(localName)) {
                    case 0: //path
                        // Entries built here use no-argument constructors, so they start empty
                        // rather than being read from XML.
                        res = new StyleEntry("path", new VmlShapeProperties2());
                        break;
                    case 1: //formulas
                        res = new StyleEntry("formulas", new FormulasElement());
                        break;
                    case 2: //handles
                        res = new StyleEntry("handles", new HandlesParser());
                        break;
                    case 3: //fill
                        res = new StyleEntry("fill", new VmlShapeElement2());
                        break;
                    case 4: //stroke
                        res = new StyleEntry("stroke", new VmlShape8());
                        break;
                    case 5: //shadow
                        res = new StyleEntry("shadow", new FillEffect());
                        break;
                    case 6: //textbox
                        res = new StyleEntry("textbox", new SimpleElement());
                        break;
                    case 7: //textpath
                        res = new StyleEntry("textpath", new VmlImageData());
                        break;
                    case 8: //imagedata
                        res = new StyleEntry("imagedata", new VmlImageData2());
                        break;
                    case 9: //skew
                        res = new StyleEntry("skew", new VmlExtension());
                        break;
                    case 10: //extrusion
                        res = new StyleEntry("extrusion", new Scene3dProperties());
                        break;
                    case 11: //callout
                        res = new StyleEntry("callout", new ShapeExtensionProps());
                        break;
                    case 12: //lock
                        res = new StyleEntry("lock", new VmlShapeProperties());
                        break;
                    case 13: //clippath
                        res = new StyleEntry("clippath", new VmlVersion());
                        break;
                    case 14: //signatureline
                        res = new StyleEntry("signatureline", new SignatureLine());
                        break;
                    case 15: //wrap
                        res = new StyleEntry("wrap", new WrapPosition());
                        break;
                    case 16: //anchorlock
                        res = new StyleEntry("anchorlock", new IgnoredElement());
                        break;
                    case 17: //bordertop
                        res = new StyleEntry("bordertop", new ShadowElement());
                        break;
                    case 18: //borderbottom
                        res = new StyleEntry("borderbottom", new ShadowElement());
                        break;
                    case 19: //borderleft
                        res = new StyleEntry("borderleft", new ShadowElement());
                        break;
                    case 20: //borderright
                        res = new StyleEntry("borderright", new ShadowElement());
                        break;
                    case 21: //ClientData
                        res = new StyleEntry("ClientData", new DefaultElement2());
                        break;
                    case 22: //textdata
                        res = new StyleEntry("textdata", new IdElement3());
                        break;
                    case 23: //recolorinfo
                        res = new StyleEntry("recolorinfo", new RecolorInfo());
                        break;
                    case 24: //ink
                        res = new StyleEntry("ink", new ItalicAnnotation());
                        break;
                    case 25: //iscomment
                        res = new StyleEntry("iscomment", new TextElement3());
                        break;
                    default:
                    // Any other name, including attribute names such as "id", throws with the
                    // rejected name appended to "Wrong element: ".
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", localName));
                }
                // The new entry is already in children when it is returned, so callers fill it in
                // place. Calling create twice with the same name adds two entries.
                children.appendItem(res);
                return res;
            }

            @Override
            public String getText() {
                // Returns a constant string that does not depend on any state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapeElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }

    @Override
    public int getKind() {
        return stroked;
    }

    @Override
    public String getText() {
        return coordOrigin;
    }

    @Override
    public void setText(String value) {
        strokeWeight = value;
    }

    @Override
    public int getLevel() {
        return dgmLayout;
    }

    @Override
    public String getAlias() {
        return strokeColor;
    }

    @Override
    public int getCount() {
        return dgmNodeKind;
    }

    @Override
    public String getDesc() {
        return strokeWeight;
    }

    @Override
    public void setCount(int value) {
        dgmLayout = value;
    }

    /**
     * Returns the filled code, in the same BooleanParser encoding that readContent stores.
     */
    @Override
    public int getIndex() {
        return filled;
    }

    /**
     * Sets the filled code directly. A value of 0 makes writeContent omit the filled attribute.
     */
    @Override
    public void setIndex(int value) {
        filled = value;
    }
}
