/*
 * Reads a shape element's attributes and child elements from an XmlReader into fields and an
 * ordered child list, and writes them back through an OoxmlRelationshipWriter. Parsing runs in two
 * passes. It first walks the attributes, mapping each name through the shared ATTRIBUTE_INDEX
 * table to a field. It then walks the child nodes, building a typed object for each known element
 * name and appending it with that name to children. Writing emits the attributes in a fixed order,
 * skipping null strings, zero ints and NaN floats, then writes each child in stored order with a
 * namespace prefix chosen by its kind. setDefaults must run before reading, since it creates the
 * children list and sets the not-set markers.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class VmlShapeElement extends StyleContainer
{

    /**
     * One name table serves both lookups. Entries 0 to 23 are child element local names, and
     * entries 24 to 80 are attribute names, some carrying a literal "o:" prefix. Every switch in
     * this class uses these positions as bare numbers, so inserting, removing or reordering an
     * entry shifts every later case in readContent, writeContent and the child factory. For
     * example, "o:spid" sits at 35, which is why case 35 stores spid.
     */
    public static final AttributeNames ATTRIBUTE_INDEX = new AttributeNames(
/*  0 */    "path", 
/*  1 */    "formulas", 
/*  2 */    "handles", 
/*  3 */    "fill", 
/*  4 */    "stroke", 
/*  5 */    "shadow", 
/*  6 */    "textbox", 
/*  7 */    "textpath", 
/*  8 */    "imagedata", 
/*  9 */    "skew", 
/* 10 */    "extrusion", 
/* 11 */    "callout", 
/* 12 */    "lock", 
/* 13 */    "clippath", 
/* 14 */    "signatureline", 
/* 15 */    "wrap", 
/* 16 */    "anchorlock", 
/* 17 */    "bordertop", 
/* 18 */    "borderbottom", 
/* 19 */    "borderleft", 
/* 20 */    "borderright", 
/* 21 */    "ClientData", 
/* 22 */    "textdata", 
/* 23 */    "recolorinfo", 
/* 24 */    "id", 
/* 25 */    "style", 
/* 26 */    "href", 
/* 27 */    "target", 
/* 28 */    "class", 
/* 29 */    "title", 
/* 30 */    "alt", 
/* 31 */    "coordsize", 
/* 32 */    "coordorigin", 
/* 33 */    "wrapcoords", 
/* 34 */    "print", 
/* 35 */    "o:spid", 
/* 36 */    "o:oned", 
/* 37 */    "o:regroupid", 
/* 38 */    "o:doubleclicknotify", 
/* 39 */    "o:button", 
/* 40 */    "o:userhidden", 
/* 41 */    "o:bullet", 
/* 42 */    "o:hr", 
/* 43 */    "o:hrstd", 
/* 44 */    "o:hrnoshade", 
/* 45 */    "o:hrpct", 
/* 46 */    "o:hralign", 
/* 47 */    "o:allowincell", 
/* 48 */    "o:allowoverlap", 
/* 49 */    "o:userdrawn", 
/* 50 */    "o:bordertopcolor", 
/* 51 */    "o:borderleftcolor", 
/* 52 */    "o:borderbottomcolor", 
/* 53 */    "o:borderrightcolor", 
/* 54 */    "o:dgmlayout", 
/* 55 */    "o:dgmnodekind", 
/* 56 */    "o:dgmlayoutmru", 
/* 57 */    "o:insetmode", 
/* 58 */    "chromakey", 
/* 59 */    "filled", 
/* 60 */    "fillcolor", 
/* 61 */    "opacity", 
/* 62 */    "stroked", 
/* 63 */    "strokecolor", 
/* 64 */    "strokeweight", 
/* 65 */    "insetpen", 
/* 66 */    "o:spt", 
/* 67 */    "o:connectortype", 
/* 68 */    "o:bwmode", 
/* 69 */    "o:bwpure", 
/* 70 */    "o:bwnormal", 
/* 71 */    "o:forcedash", 
/* 72 */    "o:oleicon", 
/* 73 */    "o:ole", 
/* 74 */    "o:preferrelative", 
/* 75 */    "o:cliptowrap", 
/* 76 */    "o:clip", 
/* 77 */    "from", 
/* 78 */    "control1", 
/* 79 */    "control2", 
/* 80 */    "to"
    );

    /**
     * Raw value of the "o:spid" attribute, kept apart from shapeId, which holds the plain "id"
     * attribute; null means absent and suppresses output.
     */
    public String spid;
    /**
     * The int attribute fields below use 0 as the not-set marker. setDefaults puts 0 in each, and
     * writeContent writes each one only when it is nonzero, so a parse that yields 0 is dropped on
     * output as if the attribute were missing.
     */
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
     * NaN marks hrPct as unset. setDefaults assigns it, and writeContent tests it with isFloatNaN
     * instead of against zero, so a parsed 0 is still written back.
     */
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    public int userDrawn;
    /**
     * Colour attributes are kept as the raw strings read, with no parsing, and written back
     * unchanged when non-null.
     */
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    public int insetMode;
    public String chromaKey;
    public int filled;
    public String fillColor;
    public String opacity;
    public int stroked;
    public String strokeColor;
    public String strokeWeight;
    public int insetPen;
    /**
     * Parsed from "o:spt" as a double and narrowed to float; NaN means unset, as with hrPct.
     */
    public float shapeType;
    public int connectorType;
    public int bwMode;
    public int bwPure;
    public int bwNormal;
    public int forceDash;
    public int oleIcon;
    public int ole;
    public int preferRelative;
    public int clipToWrap;
    public int clip;
    /**
     * The four point strings from, control1, control2 and to are stored and written back verbatim.
     */
    public String fromAnchor;
    public String control1;
    public String control2;
    public String to;

    /**
     * Order matters here. setDefaults creates the children list and the not-set markers, and
     * initHandlers builds childFactory, before readContent fills the fields. Running setDefaults
     * after readContent would wipe the parsed values and the children list.
     */
    public VmlShapeElement(XmlReader xmlReader)
    {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        // The labeled block holds the attribute pass. break label0 leaves it once
        // moveToNextAttribute reports no more attributes, and control jumps to moveToElement.
        label0:
        {
            String tagName = xmlReader.getLocalName();
            do
            {
                if(!xmlReader.moveToNextAttribute())
                    break label0;
                // Namespace declaration attributes are skipped so they are never matched against
                // the name table.
                if("xmlns".equals(xmlReader.getPrefix()))
                    continue;
                // Only the default branch clears this; it decides whether the second lookup on the
                // resolved name runs.
                boolean processed = true;
                // The first lookup uses the reader's full name, so prefixed entries such as
                // "o:spid" match as written. Indexes 0 to 23 are child names with no case here, so
                // an attribute named, for example, "fill" falls to default.
                switch(ATTRIBUTE_INDEX.indexOf(xmlReader.getName()))
                {
                case 24:
                    shapeId = xmlReader.getValue();
                    break;

                case 25:
                    style = xmlReader.getValue();
                    break;

                case 26:
                    href = xmlReader.getValue();
                    break;

                case 27:
                    target = xmlReader.getValue();
                    break;

                case 28:
                    cssClass = xmlReader.getValue();
                    break;

                case 29:
                    title = xmlReader.getValue();
                    break;

                case 30:
                    alt = xmlReader.getValue();
                    break;

                case 31:
                    coordSize = xmlReader.getValue();
                    break;

                case 32:
                    coordOrigin = xmlReader.getValue();
                    break;

                case 33:
                    wrapCoords = xmlReader.getValue();
                    break;

                case 34:
                    // Stored as an index from BooleanParser rather than as a boolean; writeContent
                    // turns it back into text with BooleanParser.valueAt.
                    printMode = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;

                case 35:
                    spid = xmlReader.getValue();
                    break;

                case 36:
                    // BooleanValues is a separate lookup from BooleanParser. Each field is written
                    // back through the same class that parsed it, here via valueName.
                    oned = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 37:
                    // Parsed with XmlValues.parseInt and written back with XmlValues.formatInt,
                    // only when nonzero.
                    regroupId = XmlValues.parseInt(xmlReader.getValue());
                    break;

                case 38:
                    doubleClickNotify = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 39:
                    button = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 40:
                    userHidden = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 41:
                    bullet = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 42:
                    hr = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 43:
                    hrStd = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 44:
                    hrNoShade = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 45:
                    // parseDouble's result is narrowed to float, so precision beyond float is lost
                    // on a round trip.
                    hrPct = (float)parseDouble(xmlReader.getValue());
                    break;

                case 46:
                    hrAlign = AlignmentValues.parseValue(xmlReader.getValue());
                    break;

                case 47:
                    allowInCell = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 48:
                    allowOverlap = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 49:
                    userDrawn = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 50:
                    borderTopColor = xmlReader.getValue();
                    break;

                case 51:
                    borderLeftColor = xmlReader.getValue();
                    break;

                case 52:
                    borderBottomColor = xmlReader.getValue();
                    break;

                case 53:
                    borderRightColor = xmlReader.getValue();
                    break;

                case 54:
                    dgmLayout = XmlValues.parseInt(xmlReader.getValue());
                    break;

                case 55:
                    dgmNodeKind = XmlValues.parseInt(xmlReader.getValue());
                    break;

                case 56:
                    dgmLayoutMru = XmlValues.parseInt(xmlReader.getValue());
                    break;

                case 57:
                    // insetMode, like the other enumerated fields, keeps the index returned by its
                    // lookup class, and writeContent maps it back to a name through the matching
                    // nameOf.
                    insetMode = AutoCustomValues.indexOf(xmlReader.getValue());
                    break;

                case 58:
                    chromaKey = xmlReader.getValue();
                    break;

                case 59:
                    filled = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;

                case 60:
                    fillColor = xmlReader.getValue();
                    break;

                case 61:
                    opacity = xmlReader.getValue();
                    break;

                case 62:
                    stroked = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;

                case 63:
                    strokeColor = xmlReader.getValue();
                    break;

                case 64:
                    strokeWeight = xmlReader.getValue();
                    break;

                case 65:
                    insetPen = BooleanParser.indexOfValue(xmlReader.getValue());
                    break;

                case 66:
                    shapeType = (float)parseDouble(xmlReader.getValue());
                    break;

                case 67:
                    // ConnectorTypes.parse and ColorModeNames.indexOf yield ints. writeContent
                    // writes these back through ConnectorTypes.nameOf and ColorModeNames.nameOf,
                    // and only when they are nonzero.
                    connectorType = ConnectorTypes.parse(xmlReader.getValue());
                    break;

                case 68:
                    bwMode = ColorModeNames.indexOf(xmlReader.getValue());
                    break;

                case 69:
                    bwPure = ColorModeNames.indexOf(xmlReader.getValue());
                    break;

                case 70:
                    bwNormal = ColorModeNames.indexOf(xmlReader.getValue());
                    break;

                case 71:
                    forceDash = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 72:
                    oleIcon = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 73:
                    // Unlike the neighbouring flags, o:ole goes through BooleanFlagCodec and is
                    // written back with its toName.
                    ole = BooleanFlagCodec.fromName(xmlReader.getValue());
                    break;

                case 74:
                    preferRelative = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 75:
                    clipToWrap = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 76:
                    clip = BooleanValues.parseValue(xmlReader.getValue());
                    break;

                case 77:
                    fromAnchor = xmlReader.getValue();
                    break;

                case 78:
                    control1 = xmlReader.getValue();
                    break;

                case 79:
                    control2 = xmlReader.getValue();
                    break;

                case 80:
                    to = xmlReader.getValue();
                    break;

                default:
                    processed = false;
                    break;
                }
                // Unknown under its plain name: retry with the resolved attribute name
                if(!processed)
                    switch(ATTRIBUTE_INDEX.indexOf(resolvePrefixedName(xmlReader)))
                    {
                    // This second switch mirrors the first one case for case but has no default,
                    // so a name that still matches nothing is dropped without error. Both switches
                    // must be kept in step whenever the table changes.
                    case 24:
                        shapeId = xmlReader.getValue();
                        break;

                    case 25:
                        style = xmlReader.getValue();
                        break;

                    case 26:
                        href = xmlReader.getValue();
                        break;

                    case 27:
                        target = xmlReader.getValue();
                        break;

                    case 28:
                        cssClass = xmlReader.getValue();
                        break;

                    case 29:
                        title = xmlReader.getValue();
                        break;

                    case 30:
                        alt = xmlReader.getValue();
                        break;

                    case 31:
                        coordSize = xmlReader.getValue();
                        break;

                    case 32:
                        coordOrigin = xmlReader.getValue();
                        break;

                    case 33:
                        wrapCoords = xmlReader.getValue();
                        break;

                    case 34:
                        printMode = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;

                    case 35:
                        spid = xmlReader.getValue();
                        break;

                    case 36:
                        oned = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 37:
                        regroupId = XmlValues.parseInt(xmlReader.getValue());
                        break;

                    case 38:
                        doubleClickNotify = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 39:
                        button = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 40:
                        userHidden = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 41:
                        bullet = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 42:
                        hr = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 43:
                        hrStd = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 44:
                        hrNoShade = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 45:
                        hrPct = (float)parseDouble(xmlReader.getValue());
                        break;

                    case 46:
                        hrAlign = AlignmentValues.parseValue(xmlReader.getValue());
                        break;

                    case 47:
                        allowInCell = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 48:
                        allowOverlap = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 49:
                        userDrawn = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 50:
                        borderTopColor = xmlReader.getValue();
                        break;

                    case 51:
                        borderLeftColor = xmlReader.getValue();
                        break;

                    case 52:
                        borderBottomColor = xmlReader.getValue();
                        break;

                    case 53:
                        borderRightColor = xmlReader.getValue();
                        break;

                    case 54:
                        dgmLayout = XmlValues.parseInt(xmlReader.getValue());
                        break;

                    case 55:
                        dgmNodeKind = XmlValues.parseInt(xmlReader.getValue());
                        break;

                    case 56:
                        dgmLayoutMru = XmlValues.parseInt(xmlReader.getValue());
                        break;

                    case 57:
                        insetMode = AutoCustomValues.indexOf(xmlReader.getValue());
                        break;

                    case 58:
                        chromaKey = xmlReader.getValue();
                        break;

                    case 59:
                        filled = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;

                    case 60:
                        fillColor = xmlReader.getValue();
                        break;

                    case 61:
                        opacity = xmlReader.getValue();
                        break;

                    case 62:
                        stroked = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;

                    case 63:
                        strokeColor = xmlReader.getValue();
                        break;

                    case 64:
                        strokeWeight = xmlReader.getValue();
                        break;

                    case 65:
                        insetPen = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;

                    case 66:
                        shapeType = (float)parseDouble(xmlReader.getValue());
                        break;

                    case 67:
                        connectorType = ConnectorTypes.parse(xmlReader.getValue());
                        break;

                    case 68:
                        bwMode = ColorModeNames.indexOf(xmlReader.getValue());
                        break;

                    case 69:
                        bwPure = ColorModeNames.indexOf(xmlReader.getValue());
                        break;

                    case 70:
                        bwNormal = ColorModeNames.indexOf(xmlReader.getValue());
                        break;

                    case 71:
                        forceDash = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 72:
                        oleIcon = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 73:
                        ole = BooleanFlagCodec.fromName(xmlReader.getValue());
                        break;

                    case 74:
                        preferRelative = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 75:
                        clipToWrap = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 76:
                        clip = BooleanValues.parseValue(xmlReader.getValue());
                        break;

                    case 77:
                        fromAnchor = xmlReader.getValue();
                        break;

                    case 78:
                        control1 = xmlReader.getValue();
                        break;

                    case 79:
                        control2 = xmlReader.getValue();
                        break;

                    case 80:
                        to = xmlReader.getValue();
                        break;
                    }
            } while(true);
        }
        // Returns the reader from the last attribute to the element itself, so isEmptyElement and
        // getLocalName below describe the element rather than an attribute.
        xmlReader.moveToElement();
        // A self-closing element has no children and no closing node, so reading on would consume
        // the nodes that follow this element.
        if(xmlReader.isEmptyElement())
            return;
        // Captured so the loop can recognise this element's own closing node by its local name and
        // stop there.
        String tagName = xmlReader.getLocalName();
        // true when the reader already stands on the next node and must not be advanced
        boolean first = false;
        do
        {
            // When first is set, the reader already sits on an unprocessed node and is not
            // advanced, unless it has reached end of file. Otherwise read is called, and a false
            // result ends the loop. For example, after skip sets first, the next pass handles the
            // current node directly.
            if((!first || xmlReader.isEof()) && !xmlReader.read())
                break;
            // A node of type 15 carrying this element's local name ends the walk. Matching on the
            // name means a type-15 node with a different name does not stop it.
            if(xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), tagName))
                break;
            // Reset before dispatch so the flag covers only the one pass after the branch that set
            // it.
            first = false;
            // Only type 1 nodes are dispatched; any other node type is passed over, and the next
            // iteration reads past it. Children are matched by local name, so the prefix they were
            // read with is not kept.
            if(xmlReader.getNodeType() == 1)
                switch(ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
                {
                case 0:
                    // Each child constructor consumes its element from the reader. The entry pairs
                    // the table name with the object so writeContent can later choose both the
                    // cast and the prefix.
                    children.appendItem(new StyleEntry("path", new VmlShapeProperties2(xmlReader)));
                    break;

                case 1:
                    children.appendItem(new StyleEntry("formulas", new FormulasElement(xmlReader)));
                    break;

                case 2:
                    children.appendItem(new StyleEntry("handles", new HandlesParser(xmlReader)));
                    break;

                case 3:
                    children.appendItem(new StyleEntry("fill", new VmlShapeElement2(xmlReader)));
                    break;

                case 4:
                    children.appendItem(new StyleEntry("stroke", new VmlShape8(xmlReader)));
                    break;

                case 5:
                    children.appendItem(new StyleEntry("shadow", new FillEffect(xmlReader)));
                    break;

                case 6:
                    children.appendItem(new StyleEntry("textbox", new SimpleElement(xmlReader)));
                    // Setting first makes the next pass treat the current node as unread, as it
                    // does after skip, so the node this child leaves the reader on is not read
                    // past.
                    first = true;
                    break;

                case 7:
                    children.appendItem(new StyleEntry("textpath", new VmlImageData(xmlReader)));
                    break;

                case 8:
                    children.appendItem(new StyleEntry("imagedata", new VmlImageData2(xmlReader)));
                    break;

                case 9:
                    children.appendItem(new StyleEntry("skew", new VmlExtension(xmlReader)));
                    break;

                case 10:
                    children.appendItem(new StyleEntry("extrusion", new Scene3dProperties(xmlReader)));
                    break;

                case 11:
                    children.appendItem(new StyleEntry("callout", new ShapeExtensionProps(xmlReader)));
                    break;

                case 12:
                    children.appendItem(new StyleEntry("lock", new VmlShapeProperties(xmlReader)));
                    break;

                case 13:
                    children.appendItem(new StyleEntry("clippath", new VmlVersion(xmlReader)));
                    break;

                case 14:
                    children.appendItem(new StyleEntry("signatureline", new SignatureLine(xmlReader)));
                    break;

                case 15:
                    children.appendItem(new StyleEntry("wrap", new WrapPosition(xmlReader)));
                    break;

                case 16:
                    children.appendItem(new StyleEntry("anchorlock", new IgnoredElement(xmlReader)));
                    break;

                case 17:
                    // The four border children share ShadowElement and differ only by the name
                    // stored in the entry, which writeContent uses to emit the matching tag.
                    children.appendItem(new StyleEntry("bordertop", new ShadowElement(xmlReader)));
                    break;

                case 18:
                    children.appendItem(new StyleEntry("borderbottom", new ShadowElement(xmlReader)));
                    break;

                case 19:
                    children.appendItem(new StyleEntry("borderleft", new ShadowElement(xmlReader)));
                    break;

                case 20:
                    children.appendItem(new StyleEntry("borderright", new ShadowElement(xmlReader)));
                    break;

                case 21:
                    children.appendItem(new StyleEntry("ClientData", new DefaultElement2(xmlReader)));
                    // As with textbox, the next pass starts on the node this child leaves the
                    // reader on, without another read.
                    first = true;
                    break;

                case 22:
                    children.appendItem(new StyleEntry("textdata", new IdElement3(xmlReader)));
                    break;

                case 23:
                    children.appendItem(new StyleEntry("recolorinfo", new RecolorInfo(xmlReader)));
                    break;

                default:
                    // Unknown child elements are skipped whole and not kept, so they are absent on
                    // write; this includes names at indexes 24 and above. first is then set so the
                    // node that skip leaves the reader on is processed rather than read past.
                    xmlReader.skip();
                    first = true;
                    break;
                }
        } while(true);
    }

    @Override
    public void writeContent(String nsManager, OoxmlRelationshipWriter writer, String tagName)
    {
        // The element's prefix and local name come from the caller, while each child chooses its
        // own prefix below.
        writer.writeStartElement(nsManager, tagName, null);
        // Attributes follow table order from id to to. Each is guarded by its not-set marker: null
        // for strings, 0 for ints and NaN for the two floats.
        if(shapeId != null)
            writer.writeAttribute("id", shapeId);
        if(style != null)
            writer.writeAttribute("style", style);
        if(href != null)
            writer.writeAttribute("href", href);
        if(target != null)
            writer.writeAttribute("target", target);
        if(cssClass != null)
            writer.writeAttribute("class", cssClass);
        if(title != null)
            writer.writeAttribute("title", title);
        if(alt != null)
            writer.writeAttribute("alt", alt);
        if(coordSize != null)
            writer.writeAttribute("coordsize", coordSize);
        if(coordOrigin != null)
            writer.writeAttribute("coordorigin", coordOrigin);
        if(wrapCoords != null)
            writer.writeAttribute("wrapcoords", wrapCoords);
        // Int fields are converted by the same lookup class that parsed them, for example
        // printMode via BooleanParser.valueAt, so a setter must store only an index that class
        // understands.
        if(printMode != 0)
            writer.writeAttribute("print", BooleanParser.valueAt(printMode));
        if(spid != null)
            writer.writeAttribute("o:spid", spid);
        if(oned != 0)
            writer.writeAttribute("o:oned", BooleanValues.valueName(oned));
        if(regroupId != 0)
            writer.writeAttribute("o:regroupid", XmlValues.formatInt(regroupId));
        if(doubleClickNotify != 0)
            writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(doubleClickNotify));
        if(button != 0)
            writer.writeAttribute("o:button", BooleanValues.valueName(button));
        if(userHidden != 0)
            writer.writeAttribute("o:userhidden", BooleanValues.valueName(userHidden));
        if(bullet != 0)
            writer.writeAttribute("o:bullet", BooleanValues.valueName(bullet));
        if(hr != 0)
            writer.writeAttribute("o:hr", BooleanValues.valueName(hr));
        if(hrStd != 0)
            writer.writeAttribute("o:hrstd", BooleanValues.valueName(hrStd));
        if(hrNoShade != 0)
            writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(hrNoShade));
        // Tested for NaN rather than zero, so a parsed zero percentage is still written back.
        if(!ValueConverter.isFloatNaN(hrPct))
            writer.writeAttribute("o:hrpct", XmlValues.formatFloat(hrPct));
        if(hrAlign != 0)
            writer.writeAttribute("o:hralign", AlignmentValues.toName(hrAlign));
        if(allowInCell != 0)
            writer.writeAttribute("o:allowincell", BooleanValues.valueName(allowInCell));
        if(allowOverlap != 0)
            writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(allowOverlap));
        if(userDrawn != 0)
            writer.writeAttribute("o:userdrawn", BooleanValues.valueName(userDrawn));
        if(borderTopColor != null)
            writer.writeAttribute("o:bordertopcolor", borderTopColor);
        if(borderLeftColor != null)
            writer.writeAttribute("o:borderleftcolor", borderLeftColor);
        if(borderBottomColor != null)
            writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
        if(borderRightColor != null)
            writer.writeAttribute("o:borderrightcolor", borderRightColor);
        if(dgmLayout != 0)
            writer.writeAttribute("o:dgmlayout", XmlValues.formatInt(dgmLayout));
        if(dgmNodeKind != 0)
            writer.writeAttribute("o:dgmnodekind", XmlValues.formatInt(dgmNodeKind));
        if(dgmLayoutMru != 0)
            writer.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(dgmLayoutMru));
        if(insetMode != 0)
            writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(insetMode));
        if(chromaKey != null)
            writer.writeAttribute("chromakey", chromaKey);
        if(filled != 0)
            writer.writeAttribute("filled", BooleanParser.valueAt(filled));
        if(fillColor != null)
            writer.writeAttribute("fillcolor", fillColor);
        if(opacity != null)
            writer.writeAttribute("opacity", opacity);
        if(stroked != 0)
            writer.writeAttribute("stroked", BooleanParser.valueAt(stroked));
        if(strokeColor != null)
            writer.writeAttribute("strokecolor", strokeColor);
        if(strokeWeight != null)
            writer.writeAttribute("strokeweight", strokeWeight);
        if(insetPen != 0)
            writer.writeAttribute("insetpen", BooleanParser.valueAt(insetPen));
        if(!ValueConverter.isFloatNaN(shapeType))
            writer.writeAttribute("o:spt", XmlValues.formatFloat(shapeType));
        if(connectorType != 0)
            writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(connectorType));
        if(bwMode != 0)
            writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(bwMode));
        if(bwPure != 0)
            writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(bwPure));
        if(bwNormal != 0)
            writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(bwNormal));
        if(forceDash != 0)
            writer.writeAttribute("o:forcedash", BooleanValues.valueName(forceDash));
        if(oleIcon != 0)
            writer.writeAttribute("o:oleicon", BooleanValues.valueName(oleIcon));
        if(ole != 0)
            writer.writeAttribute("o:ole", BooleanFlagCodec.toName(ole));
        if(preferRelative != 0)
            writer.writeAttribute("o:preferrelative", BooleanValues.valueName(preferRelative));
        if(clipToWrap != 0)
            writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(clipToWrap));
        if(clip != 0)
            writer.writeAttribute("o:clip", BooleanValues.valueName(clip));
        if(fromAnchor != null)
            writer.writeAttribute("from", fromAnchor);
        if(control1 != null)
            writer.writeAttribute("control1", control1);
        if(control2 != null)
            writer.writeAttribute("control2", control2);
        if(to != null)
            writer.writeAttribute("to", to);
        // Children are written in the order they were read or created, after all the attributes.
        ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
        try
        {
            while(iterator.hasNext())
            {
                StyleEntry s = iterator.next();
                // The entry name picks both the cast and the prefix: indexes 0 to 8 use "v", 9 to
                // 14 use "o", 15 to 20 use "wvml", 21 uses "x", and 22 and 23 use "ppt". A name
                // outside 0 to 23 matches no case, and the entry is not written. A value whose
                // type does not match its name fails the cast with ClassCastException.
                switch(ATTRIBUTE_INDEX.indexOf(s.name))
                {
                case 0:
                    ((VmlShapeProperties2)s.value).writeContent("v", writer, s.name);
                    break;

                case 1:
                    ((FormulasElement)s.value).writeContent("v", writer, s.name);
                    break;

                case 2:
                    ((HandlesParser)s.value).writeContent("v", writer, s.name);
                    break;

                case 3:
                    ((VmlShapeElement2)s.value).writeContent("v", writer, s.name);
                    break;

                case 4:
                    ((VmlShape8)s.value).writeContent("v", writer, s.name);
                    break;

                case 5:
                    ((FillEffect)s.value).writeContent("v", writer, s.name);
                    break;

                case 6:
                    ((SimpleElement)s.value).writeContent("v", writer, s.name);
                    break;

                case 7:
                    ((VmlImageData)s.value).writeContent("v", writer, s.name);
                    break;

                case 8:
                    ((VmlImageData2)s.value).writeContent("v", writer, s.name);
                    break;

                case 9:
                    ((VmlExtension)s.value).writeContent("o", writer, s.name);
                    break;

                case 10:
                    ((Scene3dProperties)s.value).writeContent("o", writer, s.name);
                    break;

                case 11:
                    ((ShapeExtensionProps)s.value).writeContent("o", writer, s.name);
                    break;

                case 12:
                    ((VmlShapeProperties)s.value).writeContent("o", writer, s.name);
                    break;

                case 13:
                    ((VmlVersion)s.value).writeContent("o", writer, s.name);
                    break;

                case 14:
                    ((SignatureLine)s.value).writeContent("o", writer, s.name);
                    break;

                case 15:
                    ((WrapPosition)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 16:
                    ((IgnoredElement)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 17:
                    ((ShadowElement)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 18:
                    ((ShadowElement)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 19:
                    ((ShadowElement)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 20:
                    ((ShadowElement)s.value).writeContent("wvml", writer, s.name);
                    break;

                case 21:
                    ((DefaultElement2)s.value).writeContent("x", writer, s.name);
                    break;

                case 22:
                    ((IdElement3)s.value).writeContent("ppt", writer, s.name);
                    break;

                case 23:
                    ((RecolorInfo)s.value).writeContent("ppt", writer, s.name);
                    break;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(iterator);
        }

        writer.writeEndElement(false);
    }

    /**
     * Stores into style, the field written as the "style" attribute; getLabel reads the same
     * field.
     */
    @Override
    public void setRef(String value)
    {
        style = value;
    }

    /**
     * Returns fillColor, the field that setName writes and that is emitted as "fillcolor".
     */
    @Override
    public String getRef()
    {
        return fillColor;
    }

    /**
     * Writes dgmNodeKind, which getCount returns and which is emitted as "o:dgmnodekind" only when
     * nonzero.
     */
    @Override
    public void setKind(int value)
    {
        dgmNodeKind = value;
    }

    /**
     * setUnit and getUnit share shapeId, the plain "id" attribute.
     */
    @Override
    public void setUnit(String value)
    {
        shapeId = value;
    }

    @Override
    public String getUnit()
    {
        return shapeId;
    }

    /**
     * Writes spid, emitted as "o:spid"; none of the getters in this class returns it.
     */
    @Override
    public void setLabel(String value)
    {
        spid = value;
    }

    /**
     * Returns the children as an array in stored order, including entries added through
     * childFactory.
     */
    @Override
    public StyleEntry[] getShapes()
    {
        return children.toArray(new StyleEntry[0]);
    }

    @Override
    public String getLabel()
    {
        return style;
    }

    /**
     * Writes stroked, which getKind returns. The value is a BooleanParser index, and 0 suppresses
     * the "stroked" attribute.
     */
    @Override
    public void setLevel(int value)
    {
        stroked = value;
    }

    /**
     * Writes fillColor, which getRef returns and which is emitted as "fillcolor" when non-null.
     */
    @Override
    public void setName(String value)
    {
        fillColor = value;
    }

    /**
     * Returns the factory; it is assigned only in initHandlers.
     */
    @Override
    public StyleEntry.StyleFactory getFactory()
    {
        return childFactory;
    }

    /**
     * Returns coordSize, the "coordsize" attribute string.
     */
    @Override
    public String getName()
    {
        return coordSize;
    }

    /**
     * Writes strokeColor, which getAlias returns and which is emitted as "strokecolor".
     */
    @Override
    public void setStrokeColor(String value)
    {
        strokeColor = value;
    }

    /**
     * Resets every int attribute field to 0 and both floats to NaN, the markers writeContent reads
     * as unset, and replaces children with a new empty list, dropping any earlier children. String
     * fields are not touched, so on a fresh object they stay null.
     */
    @Override
    public void setDefaults()
    {
        printMode = 0;
        oned = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd = 0;
        hrNoShade = 0;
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
        shapeType = Float.NaN;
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
        // childFactory appends to whatever list this field holds when create runs, so replacing
        // the list here also redirects later factory output.
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    /**
     * Builds the factory that adds empty children by name without a reader. It reads the children
     * field at call time, so it always appends to the current list.
     */
    @Override
    public void initHandlers()
    {
        childFactory = new StyleEntry.StyleFactory() {

            @Override
            public StyleEntry create(String name)
            {
                StyleEntry child;
                // Mirrors the reader dispatch in readContent but constructs each child with no
                // arguments. Names must use the table's exact spellings, such as "ClientData".
                switch(ATTRIBUTE_INDEX.indexOf(name))
                {
                case 0:
                    child = new StyleEntry("path", new VmlShapeProperties2());
                    break;

                case 1:
                    child = new StyleEntry("formulas", new FormulasElement());
                    break;

                case 2:
                    child = new StyleEntry("handles", new HandlesParser());
                    break;

                case 3:
                    child = new StyleEntry("fill", new VmlShapeElement2());
                    break;

                case 4:
                    child = new StyleEntry("stroke", new VmlShape8());
                    break;

                case 5:
                    child = new StyleEntry("shadow", new FillEffect());
                    break;

                case 6:
                    child = new StyleEntry("textbox", new SimpleElement());
                    break;

                case 7:
                    child = new StyleEntry("textpath", new VmlImageData());
                    break;

                case 8:
                    child = new StyleEntry("imagedata", new VmlImageData2());
                    break;

                case 9:
                    child = new StyleEntry("skew", new VmlExtension());
                    break;

                case 10:
                    child = new StyleEntry("extrusion", new Scene3dProperties());
                    break;

                case 11:
                    child = new StyleEntry("callout", new ShapeExtensionProps());
                    break;

                case 12:
                    child = new StyleEntry("lock", new VmlShapeProperties());
                    break;

                case 13:
                    child = new StyleEntry("clippath", new VmlVersion());
                    break;

                case 14:
                    child = new StyleEntry("signatureline", new SignatureLine());
                    break;

                case 15:
                    child = new StyleEntry("wrap", new WrapPosition());
                    break;

                case 16:
                    child = new StyleEntry("anchorlock", new IgnoredElement());
                    break;

                case 17:
                    child = new StyleEntry("bordertop", new ShadowElement());
                    break;

                case 18:
                    child = new StyleEntry("borderbottom", new ShadowElement());
                    break;

                case 19:
                    child = new StyleEntry("borderleft", new ShadowElement());
                    break;

                case 20:
                    child = new StyleEntry("borderright", new ShadowElement());
                    break;

                case 21:
                    child = new StyleEntry("ClientData", new DefaultElement2());
                    break;

                case 22:
                    child = new StyleEntry("textdata", new IdElement3());
                    break;

                case 23:
                    child = new StyleEntry("recolorinfo", new RecolorInfo());
                    break;

                default:
                    // Any name outside indexes 0 to 23 throws with that name in the message, and
                    // nothing is appended to children.
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The new child is appended before it is returned, so the caller fills in an
                // object that is already in the list, and writeContent emits it in creation order.
                children.appendItem(child);
                return child;
            }

            @Override
            public String getText()
            {
                // Returns a fixed string constant and reads no state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_CurveElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }

    /**
     * Returns stroked, the field setLevel writes.
     */
    @Override
    public int getKind()
    {
        return stroked;
    }

    /**
     * Returns coordOrigin, the "coordorigin" attribute string.
     */
    @Override
    public String getText()
    {
        return coordOrigin;
    }

    /**
     * Writes strokeWeight, which getDesc returns and which is emitted as "strokeweight".
     */
    @Override
    public void setText(String value)
    {
        strokeWeight = value;
    }

    /**
     * Returns dgmLayout, the field setCount writes.
     */
    @Override
    public int getLevel()
    {
        return dgmLayout;
    }

    @Override
    public String getAlias()
    {
        return strokeColor;
    }

    /**
     * Returns dgmNodeKind, the field setKind writes.
     */
    @Override
    public int getCount()
    {
        return dgmNodeKind;
    }

    @Override
    public String getDesc()
    {
        return strokeWeight;
    }

    @Override
    public void setCount(int value)
    {
        dgmLayout = value;
    }

    /**
     * getIndex and setIndex share filled, a BooleanParser index where 0 means unset.
     */
    @Override
    public int getIndex()
    {
        return filled;
    }

    @Override
    public void setIndex(int value)
    {
        filled = value;
    }

    /**
     * Builds an element without an XML reader, so no attributes or children are parsed here; its
     * setup is left to initialize.
     */
    public VmlShapeElement()
    {
        initialize();
    }

    /**
     * Ordered name and value pairs. Each name is a table entry from 0 to 23 and decides the
     * value's type for the cast in writeContent.
     */
    public ResizableArray<StyleEntry> children;
    public StyleEntry.StyleFactory childFactory;
    /**
     * Attribute strings kept verbatim; null means the attribute was absent, and it is then not
     * written.
     */
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    /**
     * Index from BooleanParser for the "print" attribute; 0 means unset.
     */
    public int printMode;
    /**
     * Holds the plain "id" attribute, separate from spid, which holds "o:spid".
     */
    public String shapeId;
    public String style;
    public String href;
    public String target;
    public String cssClass;
    public String title;
    public String alt;
}
