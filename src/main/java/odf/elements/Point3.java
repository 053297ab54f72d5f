/*
 * Holds one element's data: its attributes as flat fields and its child elements as an ordered
 * list of named entries. The XmlReader constructor parses the attributes and then every child
 * element into those fields and the list. writeContent emits them back through an
 * OoxmlRelationshipWriter. Every switch keys on a position in one shared name table,
 * ATTRIBUTE_NAMES: child element names occupy positions 0–24 and attribute names 25–78. Unset
 * values are marked as null for strings, 0 for int codes and NaN for floats, and writing skips
 * them. The overridden StyleContainer accessors read and write selected fields directly, so other
 * code sees this element only through those fields.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Overrides the StyleContainer hooks for defaults, handlers, reading, writing and the generic
 * accessors, each of which maps onto one field declared below.
 */
public class Point3 extends StyleContainer {
    // Attributes
    public String style;
    /**
     * String attributes keep the raw attribute text and are written back unchanged; null means the
     * attribute was absent and is not written.
     */
    public String href;
    public String target;
    public String cssClass;
    public String title;
    public String alt;
    /**
     * coordsize, coordorigin and wrapcoords are stored as plain text; no number is parsed from
     * them here.
     */
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    /**
     * Each int attribute holds a code returned by one of the value tables (BooleanParser,
     * BooleanValues, AlignmentValues and others) or a parsed integer; 0 is the unset marker that
     * writeContent checks.
     */
    public int printMode;
    /**
     * Filled from the o:spid attribute, which is separate from shapeId; shapeId comes from the
     * plain id attribute.
     */
    public String spid;
    public int oneD;
    public int regroupId;
    public int doubleClickNotify;
    public int button;
    public int userHidden;
    public int bullet;
    public int hr;
    public int hrStd;
    public int hrNoShade;
    /**
     * Float attribute that uses NaN rather than 0 as its unset marker, so a real value of 0 can
     * still be stored and written.
     */
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    public int userDrawn;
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
     * Like hrPct, spt starts as NaN and is written only after a value has been parsed or assigned.
     */
    public float spt;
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
    public String points;
    /**
     * Read from and written as the id attribute; getUnit and setUnit expose this field.
     */
    public String shapeId;
    // /Attributes
    // Children
    public StyleEntry.StyleFactory childFactory;
    /**
     * Child elements in document order, each tagged with its element name; writeContent relies on
     * that name to pick the cast and the namespace prefix.
     */
    public ResizableArray<ChildEntry> children;
    // /Children

    public Point3()
    {
        // Uses the inherited initialize() path, unlike the reader constructor, which calls
        // setDefaults and initHandlers itself before parsing.
        initialize();
    }

    /**
     * Resets every int code to 0 and both float fields to NaN, which are the values writeContent
     * treats as absent, and replaces the child list. Run before readContent, this gives a fresh
     * element: any attribute missing from the input stays at its unset marker.
     */
    @Override
    public void setDefaults() {
        printMode = 0;
        oneD = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd  = 0;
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
        filled  = 0;
        stroked = 0;
        insetPen = 0;
        spt  = Float.NaN;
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
        // A new empty list is needed here because both readContent and the factory append to
        // children without checking for null.
        children = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // The factory builds an empty child from an element name and also appends it to this
        // element's list, so the caller gets back an entry that is already attached.
        childFactory = new StyleEntry.StyleFactory() {
            @Override
            public ChildEntry create(String qname) {
                ChildEntry added;
                // Only positions 0–24 produce a child. For example, "fill" is at index 3, so it
                // yields an entry named "fill" holding a new VmlShapeElement2.
                switch (ATTRIBUTE_NAMES.indexOf(qname))
                {
                    default:
                    // Any other position, including an attribute name such as "style" at index 26,
                    // reaches this branch and throws with the offending name in the message, so
                    // nothing is appended.
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", qname));
                     case 0:
                    added = new ChildEntry( "path", new VmlShapeProperties2());
                    break;
                     case 1:
                    added = new ChildEntry( "formulas", new FormulasElement());
                    break;
                     case 2:
                    added = new ChildEntry( "handles", new HandlesParser());
                    break;
                     case 3:
                    added = new ChildEntry( "fill", new VmlShapeElement2());
                    break;
                     case 4:
                    added = new ChildEntry( "stroke", new VmlShape8());
                    break;
                     case 5:
                    added = new ChildEntry( "shadow", new FillEffect());
                    break;
                     case 6:
                    added = new ChildEntry( "textbox", new SimpleElement());
                    break;
                     case 7:
                    added = new ChildEntry( "textpath", new VmlImageData());
                    break;
                     case 8:
                    added = new ChildEntry( "imagedata", new VmlImageData2());
                    break;
                     case 9:
                    added = new ChildEntry( "skew", new VmlExtension());
                    break;
                     case 10:
                    added = new ChildEntry( "extrusion", new Scene3dProperties());
                    break;
                     case 11:
                    added = new ChildEntry( "callout", new ShapeExtensionProps());
                    break;
                     case 12:
                    added = new ChildEntry( "lock", new VmlShapeProperties());
                    break;
                     case 13:
                    added = new ChildEntry( "clippath", new VmlVersion());
                    break;
                     case 14:
                    added = new ChildEntry( "signatureline", new SignatureLine());
                    break;
                     case 15:
                    added = new ChildEntry( "wrap", new WrapPosition());
                    break;
                     case 16:
                    added = new ChildEntry( "anchorlock", new IgnoredElement());
                    break;
                     case 17:
                    added = new ChildEntry( "bordertop", new ShadowElement());
                    break;
                     case 18:
                    added = new ChildEntry( "borderbottom", new ShadowElement());
                    break;
                     case 19:
                    added = new ChildEntry( "borderleft", new ShadowElement());
                    break;
                     case 20:
                    added = new ChildEntry( "borderright", new ShadowElement());
                    break;
                     case 21:
                    added = new ChildEntry( "ClientData", new DefaultElement2());
                    break;
                     case 22:
                    added = new ChildEntry( "textdata", new IdElement3());
                    break;
                     case 23:
                    added = new ChildEntry( "recolorinfo", new RecolorInfo());
                    break;
                     case 24:
                    added = new ChildEntry( "ink", new ItalicAnnotation());
                    break;
                }
                // Appends to the enclosing element's list, so setDefaults must already have
                // created children or this call fails.
                Point3.this.children.appendItem(added);
                return added;
            }

            @Override
            public String getText()
            {
                // Returns a fixed string constant that describes the factory itself, not any
                // element data.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_PolyLineElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }

    /**
     * The order matters: setDefaults creates the child list and the unset markers, initHandlers
     * installs the factory, and only then does readContent fill fields and append children.
     */
    public Point3(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * One table serves every switch in this class, and the case numbers are hard-coded positions
     * in it. Inserting, removing or reordering an entry shifts every index from that point on and
     * silently changes which field or child each case handles. Of the 79 entries, 0–24 are child
     * element names and 25–78 are attribute names. Some names carry an "o:" prefix as part of the
     * stored text.
     */
    public static final AttributeNames ATTRIBUTE_NAMES =
            new AttributeNames ("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap",
            "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "ink",
            "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print",
            "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct",
            "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode",
            "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole",
            "o:preferrelative", "o:cliptowrap", "o:clip", "points");

    @Override
    public void readContent(XmlReader reader)
    {
        // The element's own local name is saved before the reader moves on, so the child loop can
        // recognise this element's matching end tag.
        String name = reader.getLocalName();
        attrLoop:
        while (reader.hasNextAttribute()) {
            String attrName = reader.getAttributeName();
            // Only the exact name xmlns is skipped; any other attribute whose name matches no
            // table entry passes through both switches and is ignored.
            if ("xmlns".equals(attrName)) {
                continue;
            }
            // The first lookup uses the bare local name, which matches unprefixed entries such as
            // "style" (26) or "points" (78). A local name that equals a child name, such as "path"
            // (0), has no case here and is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
            {
                 // Each matching case stores the value and jumps straight to the next attribute,
                 // so the fallback switch below runs only when this lookup found no case.
                 case 25:
                shapeId = reader.getAttributeValue();
                continue attrLoop;
                 case 26:
                style = reader.getAttributeValue();
                continue attrLoop;
                 case 27:
                href = reader.getAttributeValue();
                continue attrLoop;
                 case 28:
                target = reader.getAttributeValue();
                continue attrLoop;
                 case 29:
                cssClass = reader.getAttributeValue();
                continue attrLoop;
                 case 30:
                title = reader.getAttributeValue();
                continue attrLoop;
                 case 31:
                alt = reader.getAttributeValue();
                continue attrLoop;
                 case 32:
                coordSize = reader.getAttributeValue();
                continue attrLoop;
                 case 33:
                coordOrigin = reader.getAttributeValue();
                continue attrLoop;
                 case 34:
                wrapCoords = reader.getAttributeValue();
                continue attrLoop;
                 case 35:
                // print, filled, stroked and insetpen go through BooleanParser, while the o: flags
                // use BooleanValues; writeContent uses the matching table for each field so values
                // round-trip.
                printMode = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 36:
                spid = reader.getAttributeValue();
                continue attrLoop;
                 case 37:
                oneD = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 38:
                // Integer attributes such as regroupid and the dgm values are parsed by
                // XmlValues.parseInt and later written with XmlValues.formatInt.
                regroupId = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 39:
                doubleClickNotify = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 40:
                button = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 41:
                userHidden = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 42:
                bullet = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 43:
                hr = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 44:
                hrStd = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 45:
                hrNoShade = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 46:
                // The parsed double is narrowed to float; if the attribute is absent, hrPct keeps
                // the NaN set by setDefaults.
                hrPct = (float)parseDouble(reader.getAttributeValue());
                continue attrLoop;
                 case 47:
                // hralign is turned into a code by AlignmentValues and written back with
                // AlignmentValues.toName.
                hrAlign = AlignmentValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 48:
                allowInCell = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 49:
                allowOverlap = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 50:
                userDrawn = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 51:
                borderTopColor = reader.getAttributeValue();
                continue attrLoop;
                 case 52:
                borderLeftColor = reader.getAttributeValue();
                continue attrLoop;
                 case 53:
                borderBottomColor = reader.getAttributeValue();
                continue attrLoop;
                 case 54:
                borderRightColor = reader.getAttributeValue();
                continue attrLoop;
                 case 55:
                dgmLayout = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 56:
                dgmNodeKind = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 57:
                dgmLayoutMru = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 58:
                // insetmode, connectortype and the three bw attributes each use their own name
                // table, and each has a matching nameOf call in writeContent.
                insetMode = AutoCustomValues.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 59:
                chromaKey = reader.getAttributeValue();
                continue attrLoop;
                 case 60:
                filled = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 61:
                fillColor = reader.getAttributeValue();
                continue attrLoop;
                 case 62:
                opacity = reader.getAttributeValue();
                continue attrLoop;
                 case 63:
                stroked = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 64:
                strokeColor = reader.getAttributeValue();
                continue attrLoop;
                 case 65:
                strokeWeight = reader.getAttributeValue();
                continue attrLoop;
                 case 66:
                insetPen = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 67:
                spt = (float)parseDouble(reader.getAttributeValue());
                continue attrLoop;
                 case 68:
                connectorType = ConnectorTypes.parse(reader.getAttributeValue());
                continue attrLoop;
                 case 69:
                bwMode = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 70:
                bwPure = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 71:
                bwNormal = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 72:
                forceDash = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 73:
                oleIcon = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 74:
                // o:ole is the only attribute decoded by BooleanFlagCodec, and it is written back
                // with BooleanFlagCodec.toName.
                ole = BooleanFlagCodec.fromName(reader.getAttributeValue());
                continue attrLoop;
                 case 75:
                preferRelative = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 76:
                clipToWrap = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 77:
                clip = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 78:
                points = reader.getAttributeValue();
                continue attrLoop;
            }

            // This fallback looks up the name produced by resolvePrefixedName, which lets entries
            // stored with their "o:" prefix, such as "o:spid" at 36, be found when the local name
            // alone is "spid". Its cases repeat the first switch exactly, so any change to one
            // attribute must be made in both switches.
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                 case 25:
                shapeId = reader.getAttributeValue();
                continue attrLoop;
                 case 26:
                style = reader.getAttributeValue();
                continue attrLoop;
                 case 27:
                href = reader.getAttributeValue();
                continue attrLoop;
                 case 28:
                target = reader.getAttributeValue();
                continue attrLoop;
                 case 29:
                cssClass = reader.getAttributeValue();
                continue attrLoop;
                 case 30:
                title = reader.getAttributeValue();
                continue attrLoop;
                 case 31:
                alt = reader.getAttributeValue();
                continue attrLoop;
                 case 32:
                coordSize = reader.getAttributeValue();
                continue attrLoop;
                 case 33:
                coordOrigin = reader.getAttributeValue();
                continue attrLoop;
                 case 34:
                wrapCoords = reader.getAttributeValue();
                continue attrLoop;
                 case 35:
                printMode = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 36:
                spid = reader.getAttributeValue();
                continue attrLoop;
                 case 37:
                oneD = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 38:
                regroupId = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 39:
                doubleClickNotify = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 40:
                button = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 41:
                userHidden = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 42:
                bullet = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 43:
                hr = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 44:
                hrStd = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 45:
                hrNoShade = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 46:
                hrPct = (float)parseDouble(reader.getAttributeValue());
                continue attrLoop;
                 case 47:
                hrAlign = AlignmentValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 48:
                allowInCell = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 49:
                allowOverlap = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 50:
                userDrawn = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 51:
                borderTopColor = reader.getAttributeValue();
                continue attrLoop;
                 case 52:
                borderLeftColor = reader.getAttributeValue();
                continue attrLoop;
                 case 53:
                borderBottomColor = reader.getAttributeValue();
                continue attrLoop;
                 case 54:
                borderRightColor = reader.getAttributeValue();
                continue attrLoop;
                 case 55:
                dgmLayout = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 56:
                dgmNodeKind = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 57:
                dgmLayoutMru = XmlValues.parseInt(reader.getAttributeValue());
                continue attrLoop;
                 case 58:
                insetMode = AutoCustomValues.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 59:
                chromaKey = reader.getAttributeValue();
                continue attrLoop;
                 case 60:
                filled = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 61:
                fillColor = reader.getAttributeValue();
                continue attrLoop;
                 case 62:
                opacity = reader.getAttributeValue();
                continue attrLoop;
                 case 63:
                stroked = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 64:
                strokeColor = reader.getAttributeValue();
                continue attrLoop;
                 case 65:
                strokeWeight = reader.getAttributeValue();
                continue attrLoop;
                 case 66:
                insetPen = BooleanParser.indexOfValue(reader.getAttributeValue());
                continue attrLoop;
                 case 67:
                spt = (float)parseDouble(reader.getAttributeValue());
                continue attrLoop;
                 case 68:
                connectorType = ConnectorTypes.parse(reader.getAttributeValue());
                continue attrLoop;
                 case 69:
                bwMode = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 70:
                bwPure = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 71:
                bwNormal = ColorModeNames.indexOf(reader.getAttributeValue());
                continue attrLoop;
                 case 72:
                forceDash = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 73:
                oleIcon = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 74:
                ole = BooleanFlagCodec.fromName(reader.getAttributeValue());
                continue attrLoop;
                 case 75:
                preferRelative = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 76:
                clipToWrap = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 77:
                clip = BooleanValues.parseValue(reader.getAttributeValue());
                continue attrLoop;
                 case 78:
                points = reader.getAttributeValue();
                continue attrLoop;
            }

        }
        // Runs after the attribute loop. An element with no content returns here, leaving children
        // as the empty list from setDefaults.
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }
        // skipRead is declared inside this outer loop, so each "continue childLoop" starts a pass
        // with it false and the inner loop then depends on reader.hasChildren(). A plain
        // "continue" keeps it true, so the inner loop only checks that the input has not ended.
        // Parsing stops, through the return below, once neither reading condition holds or the
        // reader stands on an end tag whose local name equals the saved name.
        childLoop:
        while (true) {
            // set when the reader already stands on the next node
            boolean skipRead = false;
            // node type 15 is an end tag, 1 a start tag
            while ((skipRead && !reader.isEof() || reader.hasChildren())
                    && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
                // Text, whitespace, comments and any other node that is not a start tag start a
                // new outer pass without creating a child.
                if (reader.nodeType() != 1) {
                    continue childLoop;
                }
                // These element names must stay in step with the factory's switch and with
                // writeContent; a name added to only one of them will be read but not written, or
                // written but not read.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                     case 0:
                    // Each child type is built from the reader positioned on its start tag and is
                    // appended in the order the elements appear.
                    children.appendItem(new ChildEntry( "path", new VmlShapeProperties2(reader)));
                    continue childLoop;
                     case 1:
                    children.appendItem(new ChildEntry( "formulas", new FormulasElement(reader)));
                    continue childLoop;
                     case 2:
                    children.appendItem(new ChildEntry( "handles", new HandlesParser(reader)));
                    continue childLoop;
                     case 3:
                    children.appendItem(new ChildEntry( "fill", new VmlShapeElement2(reader)));
                    continue childLoop;
                     case 4:
                    children.appendItem(new ChildEntry( "stroke", new VmlShape8(reader)));
                    continue childLoop;
                     case 5:
                    children.appendItem(new ChildEntry( "shadow", new FillEffect(reader)));
                    continue childLoop;
                     case 6:
                    children.appendItem(new ChildEntry( "textbox", new SimpleElement(reader)));
                    // textbox, like ClientData and unknown elements, keeps skipRead true and
                    // re-tests the inner loop right away. The other children take a fresh outer
                    // pass, which resets skipRead.
                    skipRead = true;
                    continue;
                     case 7:
                    children.appendItem(new ChildEntry( "textpath", new VmlImageData(reader)));
                    continue childLoop;
                     case 8:
                    children.appendItem(new ChildEntry( "imagedata", new VmlImageData2(reader)));
                    continue childLoop;
                     case 9:
                    children.appendItem(new ChildEntry( "skew", new VmlExtension(reader)));
                    continue childLoop;
                     case 10:
                    children.appendItem(new ChildEntry( "extrusion", new Scene3dProperties(reader)));
                    continue childLoop;
                     case 11:
                    children.appendItem(new ChildEntry( "callout", new ShapeExtensionProps(reader)));
                    continue childLoop;
                     case 12:
                    children.appendItem(new ChildEntry( "lock", new VmlShapeProperties(reader)));
                    continue childLoop;
                     case 13:
                    children.appendItem(new ChildEntry( "clippath", new VmlVersion(reader)));
                    continue childLoop;
                     case 14:
                    children.appendItem(new ChildEntry( "signatureline", new SignatureLine(reader)));
                    continue childLoop;
                     case 15:
                    children.appendItem(new ChildEntry( "wrap", new WrapPosition(reader)));
                    continue childLoop;
                     case 16:
                    children.appendItem(new ChildEntry( "anchorlock", new IgnoredElement(reader)));
                    continue childLoop;
                     case 17:
                    children.appendItem(new ChildEntry( "bordertop", new ShadowElement(reader)));
                    continue childLoop;
                     case 18:
                    children.appendItem(new ChildEntry( "borderbottom", new ShadowElement(reader)));
                    continue childLoop;
                     case 19:
                    children.appendItem(new ChildEntry( "borderleft", new ShadowElement(reader)));
                    continue childLoop;
                     case 20:
                    children.appendItem(new ChildEntry( "borderright", new ShadowElement(reader)));
                    continue childLoop;
                     case 21:
                    children.appendItem(new ChildEntry( "ClientData", new DefaultElement2(reader)));
                    skipRead = true;
                    continue;
                     case 22:
                    children.appendItem(new ChildEntry( "textdata", new IdElement3(reader)));
                    continue childLoop;
                     case 23:
                    children.appendItem(new ChildEntry( "recolorinfo", new RecolorInfo(reader)));
                    continue childLoop;
                     case 24:
                    children.appendItem(new ChildEntry( "ink", new ItalicAnnotation(reader)));
                    continue childLoop;
                    default:
                        // Unrecognised child elements are skipped without being stored, so they do
                        // not appear when this element is written again.
                        reader.skipElement();
                        skipRead = true;
                    continue;
                }
            }
            // Reached once the inner loop condition fails. In the usual case the reader then
            // stands on this element's own end tag.
            return;
        }
    }

    /**
     * The caller supplies the prefix and element name; children get their stored name as
     * writingAs. Attributes are written in a fixed order that does not depend on input order, and
     * each is emitted only when its field differs from its unset marker. One consequence is that
     * an int field that parsed to 0 is treated as absent and is dropped on output.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String writingAs)
    {
        writer.startElement(prefix, writingAs, null);
        if (shapeId != null) {
            // shapeId goes out under the name id, the same name that readContent maps to index 25.
            writer.writeAttribute("id", shapeId);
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
        if (cssClass != null) {
            writer.writeAttribute("class", cssClass);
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
        if (printMode != 0) {
            // BooleanParser.valueAt is the reverse of the indexOfValue call used while reading, so
            // a stored code turns back into its attribute text.
            writer.writeAttribute("print", BooleanParser.valueAt(printMode));
        }
        if (spid != null) {
            writer.writeAttribute("o:spid", spid);
        }
        if (oneD != 0) {
            writer.writeAttribute("o:oned", BooleanValues.valueName(oneD));
        }
        if (regroupId != 0) {
            writer.writeAttribute("o:regroupid", XmlValues.formatInt(regroupId));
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
        // NaN never compares equal to itself, hence this helper check. For example, hrPct is NaN
        // after setDefaults, so nothing is written; once "50" has been parsed, it is 50.0 and is
        // formatted by XmlValues.formatFloat.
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
            writer.writeAttribute("o:dgmlayout", XmlValues.formatInt(dgmLayout));
        }
        if (dgmNodeKind != 0) {
            writer.writeAttribute("o:dgmnodekind", XmlValues.formatInt(dgmNodeKind));
        }
        if (dgmLayoutMru != 0) {
            writer.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(dgmLayoutMru));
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
            // stroked can also be set through setLevel; any non-zero code stored that way is
            // rendered by BooleanParser.valueAt.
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
            writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(bwPure));
        }
        if (bwNormal != 0) {
            writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(bwNormal));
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
        if (points != null) {
            writer.writeAttribute("points", points);
        }
        // Children are written after all attributes, in list order, so parsed elements keep their
        // document order.
        ResizableArray.ListEnumerator<ChildEntry> tmp = children.iterator();
        try  {
            while (tmp.hasNext()) {
                ChildEntry child = tmp.next();
                // The table position of each child's name selects both its runtime type for the
                // cast and its namespace prefix. An entry whose name falls outside 0–24 matches no
                // case and is not written.
                switch (ATTRIBUTE_NAMES.indexOf(child.name))
                {
                     // Positions 0–8 (path through imagedata) are written with the v prefix.
                     case 0:
                    ((VmlShapeProperties2)child.value).writeContent("v", writer, child.name);
                    break;
                     case 1:
                    ((FormulasElement)child.value).writeContent("v", writer, child.name);
                    break;
                     case 2:
                    ((HandlesParser)child.value).writeContent("v", writer, child.name);
                    break;
                     case 3:
                    ((VmlShapeElement2)child.value).writeContent("v", writer, child.name);
                    break;
                     case 4:
                    ((VmlShape8)child.value).writeContent("v", writer, child.name);
                    break;
                     case 5:
                    ((FillEffect)child.value).writeContent("v", writer, child.name);
                    break;
                     case 6:
                    ((SimpleElement)child.value).writeContent("v", writer, child.name);
                    break;
                     case 7:
                    ((VmlImageData)child.value).writeContent("v", writer, child.name);
                    break;
                     case 8:
                    ((VmlImageData2)child.value).writeContent("v", writer, child.name);
                    break;
                     case 9:
                    ((VmlExtension)child.value).writeContent("o", writer, child.name);
                    break;
                     case 10:
                    ((Scene3dProperties)child.value).writeContent("o", writer, child.name);
                    break;
                     case 11:
                    ((ShapeExtensionProps)child.value).writeContent("o", writer, child.name);
                    break;
                     case 12:
                    ((VmlShapeProperties)child.value).writeContent("o", writer, child.name);
                    break;
                     case 13:
                    ((VmlVersion)child.value).writeContent("o", writer, child.name);
                    break;
                     case 14:
                    ((SignatureLine)child.value).writeContent("o", writer, child.name);
                    break;
                     case 15:
                    ((WrapPosition)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 16:
                    ((IgnoredElement)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 17:
                    ((ShadowElement)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 18:
                    ((ShadowElement)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 19:
                    ((ShadowElement)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 20:
                    ((ShadowElement)child.value).writeContent("wvml", writer, child.name);
                    break;
                     case 21:
                    ((DefaultElement2)child.value).writeContent("x", writer, child.name);
                    break;
                     case 22:
                    ((IdElement3)child.value).writeContent("ppt", writer, child.name);
                    break;
                     case 23:
                    ((RecolorInfo)child.value).writeContent("ppt", writer, child.name);
                    break;
                     case 24:
                    ((ItalicAnnotation)child.value).writeContent("o", writer, child.name);
                    break;
                }
            }
        } finally {
            Callback.class.isInstance(tmp);
        }
        // Closes the element opened by startElement at the top of this method, after all
        // attributes and children are written.
        writer.endElement(false);
    }

    /**
     * Stores into style, the same field that getLabel returns.
     */
    @Override
    public void setRef(String value) {
        style = value;
    }


    @Override
    public String getRef() {
        // Returns fillColor, the same field that setName writes.
        return fillColor;
    }



    @Override
    public void setKind(int value) {
        // Writes dgmNodeKind, which getCount reads back and writeContent emits as o:dgmnodekind
        // when non-zero.
        dgmNodeKind = value;
    }



    @Override
    public void setUnit(String value) {
        // setUnit and getUnit both use shapeId, which is written as the id attribute.
        shapeId = value;
    }


    @Override
    public String getUnit() {
        return shapeId;
    }



    @Override
    public void setLabel(String value) {
        // Writes spid, which is emitted as o:spid when non-null.
        spid = value;
    }


    @Override
    public ChildEntry[] getShapes() {
        // Builds an array from children in stored order, which is document order for parsed
        // elements followed by any entries later added through the factory.
        return children.toArray(new ChildEntry[0]);
    }



    @Override
    public String getLabel() {
        // Returns style, the field that setRef writes.
        return style;
    }



    @Override
    public void setLevel(int value) {
        // Stores an int code in stroked, which getKind returns and writeContent renders through
        // BooleanParser.valueAt when non-zero.
        stroked = value;
    }


    @Override
    public void setName(String value) {
        // Writes fillColor, which getRef returns and writeContent emits as fillcolor.
        fillColor = value;
    }


    @Override
    public StyleEntry.StyleFactory getFactory() {
        // Returns the factory created by initHandlers; it stays null until initHandlers has run.
        return childFactory;
    }


    @Override
    public String getName() {
        // Returns coordSize, the raw coordsize text.
        return coordSize;
    }



    @Override
    public void setStrokeColor(String value) {
        // Writes strokeColor, which getAlias reads and writeContent emits as strokecolor.
        strokeColor = value;
    }

    @Override
    public int getKind() {
        // Returns stroked, the field that setLevel writes.
        return stroked;
    }


    @Override
    public String getText() {
        // Returns coordOrigin; this method is separate from the factory's getText, which returns a
        // fixed constant.
        return coordOrigin;
    }



    @Override
    public void setText(String value) {
        // Writes strokeWeight, which getDesc returns and writeContent emits as strokeweight.
        strokeWeight = value;
    }



    @Override
    public int getLevel() {
        // Returns dgmLayout, the field that setCount writes.
        return dgmLayout;
    }


    @Override
    public String getAlias() {
        // Returns strokeColor, the field that setStrokeColor writes.
        return strokeColor;
    }


    @Override
    public int getCount() {
        // Returns dgmNodeKind, the field that setKind writes.
        return dgmNodeKind;
    }



    @Override
    public String getDesc() {
        // Returns strokeWeight, the field that setText writes.
        return strokeWeight;
    }



    @Override
    public void setCount(int value) {
        // Writes dgmLayout, which getLevel returns and writeContent emits as o:dgmlayout when
        // non-zero.
        dgmLayout = value;
    }


    @Override
    public int getIndex() {
        // Returns filled, the BooleanParser code read from the filled attribute; setIndex writes
        // the same field.
        return filled;
    }



    @Override
    public void setIndex(int value) {
        // Writes filled directly, so the value should be a BooleanParser code; 0 suppresses the
        // filled attribute on output.
        filled = value;
    }

}
