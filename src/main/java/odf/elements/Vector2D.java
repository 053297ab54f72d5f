/*
 * Reads one shape element from an XML stream into public fields and child entries, and writes it
 * back out. One string table, attributeNames, drives both directions. Its first 24 entries name
 * child elements and the rest name attributes, so a single table index selects a field or child
 * type in readContent, writeContent and the factory alike. The reader constructor runs
 * setDefaults, then initHandlers, then readContent, which parses all attributes before the child
 * elements and appends the children to one ordered list. writeContent emits every attribute whose
 * field differs from its default, then the stored children in list order.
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
 * Fields hold either attribute values or the ordered child list. A field left at null, 0 or NaN
 * means the attribute was absent, and writeContent omits it, so a read followed by a write keeps
 * only the attributes that were present with non-default values.
 */
public class Vector2D extends StyleContainer
{
    /**
     * The index order is a contract with every switch in this class. Entries 0 to 23 are child
     * element local names, and entries 24 to 77 are attribute names, some of them carrying a
     * literal o: prefix. Inserting or moving an entry shifts every later index, so readContent,
     * writeContent and create must be renumbered together. For example, id sits at 24 and arcsize
     * at 77, which is the last case in both attribute switches and in the write order.
     */
    public static final AttributeNames attributeNames = new AttributeNames(new String[] { "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "arcsize" });
    /**
     * String attributes like this one are stored exactly as read. They stay null when absent, and
     * that null is the only test writeContent uses to decide whether to emit them.
     */
    public String arcSize;
    /**
     * Float attributes such as spt and hrPct use NaN as the absent marker, set in setDefaults, so
     * that 0 stays a writable value. writeContent emits them only when they are not NaN.
     */
    public float spt;
    public String style;
    public String href;
    public String target;
    public String className;
    public String title;
    public String alt;
    public String coordSize;
    public String coordOrigin;
    public String wrapCoords;
    public String spid;
    public String fillColor;
    public String strokeColor;
    public String strokeWeight;
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    public String chromaKey;
    public String opacity;
    public String id;
    /**
     * Holds the child elements in document order, each entry tagged with a table name from 0 to
     * 23. setDefaults allocates the list, so it must run before readContent or the factory append
     * to it.
     */
    public ResizableArray<ChildEntry> children;
    /**
     * Assigned by initHandlers. It creates empty child entries by name and appends them to
     * children, for callers that build the element programmatically instead of reading it.
     */
    public StyleEntry.StyleFactory factory;
    /**
     * Integer and enumerated attributes hold codes produced by their parser classes, and 0 is the
     * default. writeContent skips any field equal to 0, so an input value that parses to 0 is
     * dropped on write.
     */
    public int print;
    public int oned;
    public int regroupId;
    public int doubleClickNotify;
    public int button;
    public int userHidden;
    public int bullet;
    public int hr;
    public int hrStd;
    public int hrNoShade;
    public float hrPct;
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;
    public int userDrawn;
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    public int insetMode;
    public int filled;
    public int stroked;
    public int insetPen;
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
     * The order matters here. setDefaults must allocate children before readContent appends to it,
     * and initHandlers sets up the factory. readContent runs last and consumes this element's
     * attributes and its whole subtree from the reader.
     */
    public Vector2D(XmlReader reader) {
        super();
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader xmlReader) {
        // The element's own local name is captured before the reader moves on. It is later
        // compared against nodes of type 15 to detect this element's end, not that of a nested
        // element with a different name.
        final String localName = xmlReader.localName();
        while (xmlReader.nextAttribute()) {
            // Namespace declarations carry no shape data, so they are skipped before any table
            // lookup.
            if ("xmlns".equals(xmlReader.attributeName())) {
                continue;
            }
            // Stays true when the local-name switch has stored the value. The default branch
            // clears it, which sends the attribute on to the prefixed-name retry.
            boolean b = true;
            // First lookup by bare local name. Only indexes 24 to 77 have cases here. A name that
            // resolves to a child element index from 0 to 23, or to no entry at all, reaches
            // default.
            switch (Vector2D.attributeNames.indexOf(xmlReader.attributeLocalName())) {
                case 24: {
                    this.id = xmlReader.readValue();
                    continue;
                }
                case 25: {
                    this.style = xmlReader.readValue();
                    continue;
                }
                case 26: {
                    this.href = xmlReader.readValue();
                    continue;
                }
                case 27: {
                    this.target = xmlReader.readValue();
                    continue;
                }
                case 28: {
                    this.className = xmlReader.readValue();
                    continue;
                }
                case 29: {
                    this.title = xmlReader.readValue();
                    continue;
                }
                case 30: {
                    this.alt = xmlReader.readValue();
                    continue;
                }
                case 31: {
                    this.coordSize = xmlReader.readValue();
                    continue;
                }
                case 32: {
                    this.coordOrigin = xmlReader.readValue();
                    continue;
                }
                case 33: {
                    this.wrapCoords = xmlReader.readValue();
                    continue;
                }
                case 34: {
                    // The unprefixed tri-state attributes print, filled, stroked and insetpen are
                    // parsed with BooleanParser. The o: flags are parsed with BooleanValues.
                    // writeContent converts each field back with the matching codec.
                    this.print = BooleanParser.indexOfValue(xmlReader.readValue());
                    continue;
                }
                case 35: {
                    this.spid = xmlReader.readValue();
                    continue;
                }
                case 36: {
                    this.oned = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 37: {
                    // Plain integers go through XmlValues.parseInt, and writeContent formats them
                    // back with XmlValues.formatInt. A value of 0 is then indistinguishable from
                    // an absent attribute.
                    this.regroupId = XmlValues.parseInt(xmlReader.readValue());
                    continue;
                }
                case 38: {
                    this.doubleClickNotify = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 39: {
                    this.button = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 40: {
                    this.userHidden = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 41: {
                    this.bullet = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 42: {
                    this.hr = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 43: {
                    this.hrStd = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 44: {
                    this.hrNoShade = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 45: {
                    // The parsed double is narrowed to float. A value that fits is written back
                    // later through formatFloat, because only NaN suppresses the write.
                    this.hrPct = (float)parseDouble(xmlReader.readValue());
                    continue;
                }
                case 46: {
                    // hrAlign is stored as an AlignmentValues code, and writeContent turns it back
                    // into a name with AlignmentValues.toName.
                    this.hrAlign = AlignmentValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 47: {
                    this.allowInCell = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 48: {
                    this.allowOverlap = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 49: {
                    this.userDrawn = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 50: {
                    this.borderTopColor = xmlReader.readValue();
                    continue;
                }
                case 51: {
                    this.borderLeftColor = xmlReader.readValue();
                    continue;
                }
                case 52: {
                    this.borderBottomColor = xmlReader.readValue();
                    continue;
                }
                case 53: {
                    this.borderRightColor = xmlReader.readValue();
                    continue;
                }
                case 54: {
                    this.dgmLayout = XmlValues.parseInt(xmlReader.readValue());
                    continue;
                }
                case 55: {
                    this.dgmNodeKind = XmlValues.parseInt(xmlReader.readValue());
                    continue;
                }
                case 56: {
                    this.dgmLayoutMru = XmlValues.parseInt(xmlReader.readValue());
                    continue;
                }
                case 57: {
                    // insetMode uses AutoCustomValues, with indexOf on read and nameOf on write.
                    this.insetMode = AutoCustomValues.indexOf(xmlReader.readValue());
                    continue;
                }
                case 58: {
                    this.chromaKey = xmlReader.readValue();
                    continue;
                }
                case 59: {
                    this.filled = BooleanParser.indexOfValue(xmlReader.readValue());
                    continue;
                }
                case 60: {
                    this.fillColor = xmlReader.readValue();
                    continue;
                }
                case 61: {
                    this.opacity = xmlReader.readValue();
                    continue;
                }
                case 62: {
                    this.stroked = BooleanParser.indexOfValue(xmlReader.readValue());
                    continue;
                }
                case 63: {
                    this.strokeColor = xmlReader.readValue();
                    continue;
                }
                case 64: {
                    this.strokeWeight = xmlReader.readValue();
                    continue;
                }
                case 65: {
                    this.insetPen = BooleanParser.indexOfValue(xmlReader.readValue());
                    continue;
                }
                case 66: {
                    this.spt = (float)parseDouble(xmlReader.readValue());
                    continue;
                }
                case 67: {
                    // connectorType is parsed by ConnectorTypes.parse, and writeContent restores
                    // the name with ConnectorTypes.nameOf.
                    this.connectorType = ConnectorTypes.parse(xmlReader.readValue());
                    continue;
                }
                case 68: {
                    // The three black-and-white mode attributes share the ColorModeNames codec, so
                    // a change to that table affects bwMode, bwPure and bwNormal together.
                    this.bwMode = ColorModeNames.indexOf(xmlReader.readValue());
                    continue;
                }
                case 69: {
                    this.bwPure = ColorModeNames.indexOf(xmlReader.readValue());
                    continue;
                }
                case 70: {
                    this.bwNormal = ColorModeNames.indexOf(xmlReader.readValue());
                    continue;
                }
                case 71: {
                    this.forceDash = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 72: {
                    this.oleIcon = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 73: {
                    // o:ole is the only attribute parsed with BooleanFlagCodec, and writeContent
                    // converts it back with BooleanFlagCodec.toName.
                    this.ole = BooleanFlagCodec.fromName(xmlReader.readValue());
                    continue;
                }
                case 74: {
                    this.preferRelative = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 75: {
                    this.clipToWrap = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 76: {
                    this.clip = BooleanValues.parseValue(xmlReader.readValue());
                    continue;
                }
                case 77: {
                    this.arcSize = xmlReader.readValue();
                    continue;
                }
                // Reached for names that are not in the table, for child element names, and for
                // attribute names that appear in the table only with a prefix.
                default: {
                    b = false;
                    break;
                }
            }
            // unknown local name: retry with the prefixed attribute name
            if (!b) {
                // Retry with the prefixed name. An attribute written as o:spid has the local name
                // spid, which has no table entry. Here it resolves to o:spid at index 35 and fills
                // spid. A name unmatched in both switches leaves the loop body without being
                // stored, so unknown attributes are dropped silently.
                switch (Vector2D.attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
                    case 24: {
                        this.id = xmlReader.readValue();
                        continue;
                    }
                    case 25: {
                        this.style = xmlReader.readValue();
                        continue;
                    }
                    case 26: {
                        this.href = xmlReader.readValue();
                        continue;
                    }
                    case 27: {
                        this.target = xmlReader.readValue();
                        continue;
                    }
                    case 28: {
                        this.className = xmlReader.readValue();
                        continue;
                    }
                    case 29: {
                        this.title = xmlReader.readValue();
                        continue;
                    }
                    case 30: {
                        this.alt = xmlReader.readValue();
                        continue;
                    }
                    case 31: {
                        this.coordSize = xmlReader.readValue();
                        continue;
                    }
                    case 32: {
                        this.coordOrigin = xmlReader.readValue();
                        continue;
                    }
                    case 33: {
                        this.wrapCoords = xmlReader.readValue();
                        continue;
                    }
                    case 34: {
                        this.print = BooleanParser.indexOfValue(xmlReader.readValue());
                        continue;
                    }
                    case 35: {
                        this.spid = xmlReader.readValue();
                        continue;
                    }
                    case 36: {
                        this.oned = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 37: {
                        this.regroupId = XmlValues.parseInt(xmlReader.readValue());
                        continue;
                    }
                    case 38: {
                        this.doubleClickNotify = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 39: {
                        this.button = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 40: {
                        this.userHidden = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 41: {
                        this.bullet = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 42: {
                        this.hr = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 43: {
                        this.hrStd = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 44: {
                        this.hrNoShade = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 45: {
                        this.hrPct = (float)parseDouble(xmlReader.readValue());
                        continue;
                    }
                    case 46: {
                        this.hrAlign = AlignmentValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 47: {
                        this.allowInCell = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 48: {
                        this.allowOverlap = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 49: {
                        this.userDrawn = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 50: {
                        this.borderTopColor = xmlReader.readValue();
                        continue;
                    }
                    case 51: {
                        this.borderLeftColor = xmlReader.readValue();
                        continue;
                    }
                    case 52: {
                        this.borderBottomColor = xmlReader.readValue();
                        continue;
                    }
                    case 53: {
                        this.borderRightColor = xmlReader.readValue();
                        continue;
                    }
                    case 54: {
                        this.dgmLayout = XmlValues.parseInt(xmlReader.readValue());
                        continue;
                    }
                    case 55: {
                        this.dgmNodeKind = XmlValues.parseInt(xmlReader.readValue());
                        continue;
                    }
                    case 56: {
                        this.dgmLayoutMru = XmlValues.parseInt(xmlReader.readValue());
                        continue;
                    }
                    case 57: {
                        this.insetMode = AutoCustomValues.indexOf(xmlReader.readValue());
                        continue;
                    }
                    case 58: {
                        this.chromaKey = xmlReader.readValue();
                        continue;
                    }
                    case 59: {
                        this.filled = BooleanParser.indexOfValue(xmlReader.readValue());
                        continue;
                    }
                    case 60: {
                        this.fillColor = xmlReader.readValue();
                        continue;
                    }
                    case 61: {
                        this.opacity = xmlReader.readValue();
                        continue;
                    }
                    case 62: {
                        this.stroked = BooleanParser.indexOfValue(xmlReader.readValue());
                        continue;
                    }
                    case 63: {
                        this.strokeColor = xmlReader.readValue();
                        continue;
                    }
                    case 64: {
                        this.strokeWeight = xmlReader.readValue();
                        continue;
                    }
                    case 65: {
                        this.insetPen = BooleanParser.indexOfValue(xmlReader.readValue());
                        continue;
                    }
                    case 66: {
                        this.spt = (float)parseDouble(xmlReader.readValue());
                        continue;
                    }
                    case 67: {
                        this.connectorType = ConnectorTypes.parse(xmlReader.readValue());
                        continue;
                    }
                    case 68: {
                        this.bwMode = ColorModeNames.indexOf(xmlReader.readValue());
                        continue;
                    }
                    case 69: {
                        this.bwPure = ColorModeNames.indexOf(xmlReader.readValue());
                        continue;
                    }
                    case 70: {
                        this.bwNormal = ColorModeNames.indexOf(xmlReader.readValue());
                        continue;
                    }
                    case 71: {
                        this.forceDash = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 72: {
                        this.oleIcon = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 73: {
                        this.ole = BooleanFlagCodec.fromName(xmlReader.readValue());
                        continue;
                    }
                    case 74: {
                        this.preferRelative = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 75: {
                        this.clipToWrap = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 76: {
                        this.clip = BooleanValues.parseValue(xmlReader.readValue());
                        continue;
                    }
                    case 77: {
                        this.arcSize = xmlReader.readValue();
                        continue;
                    }
                }
            }
        }
        // The start tag is finished only after every attribute has been consumed, because the
        // attribute loop reads from the open tag.
        xmlReader.finishStartTag();
        // A self-closing element has no children to read, so children stays the empty list from
        // setDefaults.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Each pass of the outer loop resets skipped. A restart through continue outer therefore
        // always advances the reader with read before the next test.
        outer:
        while (true) {
            // set when the reader already sits on the next node and must not be advanced again
            boolean skipped = false;
            // The read step is bypassed while skipped is true and the stream is not at its end,
            // because the reader already sits on an unread node. The loop stops when read reports
            // no more input, or on a node of type 15 carrying this element's local name. The
            // method then returns.
            while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.nodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.localName(), localName))) {
                // Any node that is not of type 1, such as text or a nested end node, is passed
                // over by restarting the outer loop, which reads the next node.
                if (xmlReader.nodeType() != 1) {
                    continue outer;
                }
                // Children are matched by local name only, so the namespace prefix used in the
                // input plays no part in choosing the child type. On write, the prefix comes from
                // the case instead.
                switch (Vector2D.attributeNames.indexOf(xmlReader.localName())) {
                    case 0: {
                        // Each child constructor consumes its own element from the reader. The
                        // entry stores the table name, which writeContent later uses to pick the
                        // cast and the output prefix.
                        this.children.appendItem(new ChildEntry("path", new VmlShapeProperties2(xmlReader)));
                        continue outer;
                    }
                    case 1: {
                        this.children.appendItem(new ChildEntry("formulas", new FormulasElement(xmlReader)));
                        continue outer;
                    }
                    case 2: {
                        this.children.appendItem(new ChildEntry("handles", new HandlesParser(xmlReader)));
                        continue outer;
                    }
                    case 3: {
                        this.children.appendItem(new ChildEntry("fill", new VmlShapeElement2(xmlReader)));
                        continue outer;
                    }
                    case 4: {
                        this.children.appendItem(new ChildEntry("stroke", new VmlShape8(xmlReader)));
                        continue outer;
                    }
                    case 5: {
                        this.children.appendItem(new ChildEntry("shadow", new FillEffect(xmlReader)));
                        continue outer;
                    }
                    case 6: {
                        this.children.appendItem(new ChildEntry("textbox", new SimpleElement(xmlReader)));
                        // textbox and ClientData, like skipped unknown elements, set skipped and
                        // stay in the inner loop instead of restarting the outer one. The next
                        // pass therefore considers the current node without advancing the reader.
                        skipped = true;
                        continue;
                    }
                    case 7: {
                        this.children.appendItem(new ChildEntry("textpath", new VmlImageData(xmlReader)));
                        continue outer;
                    }
                    case 8: {
                        this.children.appendItem(new ChildEntry("imagedata", new VmlImageData2(xmlReader)));
                        continue outer;
                    }
                    case 9: {
                        this.children.appendItem(new ChildEntry("skew", new VmlExtension(xmlReader)));
                        continue outer;
                    }
                    case 10: {
                        this.children.appendItem(new ChildEntry("extrusion", new Scene3dProperties(xmlReader)));
                        continue outer;
                    }
                    case 11: {
                        this.children.appendItem(new ChildEntry("callout", new ShapeExtensionProps(xmlReader)));
                        continue outer;
                    }
                    case 12: {
                        this.children.appendItem(new ChildEntry("lock", new VmlShapeProperties(xmlReader)));
                        continue outer;
                    }
                    case 13: {
                        this.children.appendItem(new ChildEntry("clippath", new VmlVersion(xmlReader)));
                        continue outer;
                    }
                    case 14: {
                        this.children.appendItem(new ChildEntry("signatureline", new SignatureLine(xmlReader)));
                        continue outer;
                    }
                    case 15: {
                        this.children.appendItem(new ChildEntry("wrap", new WrapPosition(xmlReader)));
                        continue outer;
                    }
                    case 16: {
                        this.children.appendItem(new ChildEntry("anchorlock", new IgnoredElement(xmlReader)));
                        continue outer;
                    }
                    case 17: {
                        this.children.appendItem(new ChildEntry("bordertop", new ShadowElement(xmlReader)));
                        continue outer;
                    }
                    case 18: {
                        this.children.appendItem(new ChildEntry("borderbottom", new ShadowElement(xmlReader)));
                        continue outer;
                    }
                    case 19: {
                        this.children.appendItem(new ChildEntry("borderleft", new ShadowElement(xmlReader)));
                        continue outer;
                    }
                    case 20: {
                        this.children.appendItem(new ChildEntry("borderright", new ShadowElement(xmlReader)));
                        continue outer;
                    }
                    case 21: {
                        // ClientData is handled like textbox. It sets skipped, so the node the
                        // reader lands on is examined by the inner loop without another read.
                        this.children.appendItem(new ChildEntry("ClientData", new DefaultElement2(xmlReader)));
                        skipped = true;
                        continue;
                    }
                    case 22: {
                        this.children.appendItem(new ChildEntry("textdata", new IdElement3(xmlReader)));
                        continue outer;
                    }
                    case 23: {
                        this.children.appendItem(new ChildEntry("recolorinfo", new RecolorInfo(xmlReader)));
                        continue outer;
                    }
                    default: {
                        // An unrecognized element is skipped together with its subtree, so none of
                        // its descendants reach this switch and nothing is stored for it. The
                        // reader is left on the following node, which is why skipped is set.
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
            // Reached only when the inner loop's condition fails, meaning the end of this element
            // or of the input. The reader is left on that final node.
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        // Opens the element with the caller's prefix and name, so one instance can be written
        // under whatever element name the parent chooses.
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // Attributes are written in the same order as table entries 24 to 77. Each one is emitted
        // only if its field differs from the default set in setDefaults.
        if (this.id != null) {
            ooxmlRelationshipWriter.writeAttribute("id", this.id);
        }
        if (this.style != null) {
            ooxmlRelationshipWriter.writeAttribute("style", this.style);
        }
        if (this.href != null) {
            ooxmlRelationshipWriter.writeAttribute("href", this.href);
        }
        if (this.target != null) {
            ooxmlRelationshipWriter.writeAttribute("target", this.target);
        }
        if (this.className != null) {
            ooxmlRelationshipWriter.writeAttribute("class", this.className);
        }
        if (this.title != null) {
            ooxmlRelationshipWriter.writeAttribute("title", this.title);
        }
        if (this.alt != null) {
            ooxmlRelationshipWriter.writeAttribute("alt", this.alt);
        }
        if (this.coordSize != null) {
            ooxmlRelationshipWriter.writeAttribute("coordsize", this.coordSize);
        }
        if (this.coordOrigin != null) {
            ooxmlRelationshipWriter.writeAttribute("coordorigin", this.coordOrigin);
        }
        if (this.wrapCoords != null) {
            ooxmlRelationshipWriter.writeAttribute("wrapcoords", this.wrapCoords);
        }
        if (this.print != 0) {
            // Tri-state fields are written through the same codec that parsed them, so a read
            // value survives a round trip unless its code is 0.
            ooxmlRelationshipWriter.writeAttribute("print", BooleanParser.valueAt(this.print));
        }
        if (this.spid != null) {
            // Prefixed attributes are written under their literal o: name, the same string that
            // the prefixed-name retry matched on read.
            ooxmlRelationshipWriter.writeAttribute("o:spid", this.spid);
        }
        if (this.oned != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:oned", BooleanValues.valueName(this.oned));
        }
        if (this.regroupId != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:regroupid", XmlValues.formatInt(this.regroupId));
        }
        if (this.doubleClickNotify != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(this.doubleClickNotify));
        }
        if (this.button != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:button", BooleanValues.valueName(this.button));
        }
        if (this.userHidden != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:userhidden", BooleanValues.valueName(this.userHidden));
        }
        if (this.bullet != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bullet", BooleanValues.valueName(this.bullet));
        }
        if (this.hr != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hr", BooleanValues.valueName(this.hr));
        }
        if (this.hrStd != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hrstd", BooleanValues.valueName(this.hrStd));
        }
        if (this.hrNoShade != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hrnoshade", BooleanValues.valueName(this.hrNoShade));
        }
        // NaN is the absent marker for this float, so any real number, including 0, is written.
        if (!ValueConverter.isFloatNaN(this.hrPct)) {
            ooxmlRelationshipWriter.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
        }
        if (this.hrAlign != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:hralign", AlignmentValues.toName(this.hrAlign));
        }
        if (this.allowInCell != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:allowincell", BooleanValues.valueName(this.allowInCell));
        }
        if (this.allowOverlap != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:allowoverlap", BooleanValues.valueName(this.allowOverlap));
        }
        if (this.userDrawn != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:userdrawn", BooleanValues.valueName(this.userDrawn));
        }
        if (this.borderTopColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }
        if (this.borderLeftColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }
        if (this.borderBottomColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }
        if (this.borderRightColor != null) {
            ooxmlRelationshipWriter.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }
        if (this.dgmLayout != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmlayout", XmlValues.formatInt(this.dgmLayout));
        }
        if (this.dgmNodeKind != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmnodekind", XmlValues.formatInt(this.dgmNodeKind));
        }
        if (this.dgmLayoutMru != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(this.dgmLayoutMru));
        }
        if (this.insetMode != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:insetmode", AutoCustomValues.nameOf(this.insetMode));
        }
        if (this.chromaKey != null) {
            ooxmlRelationshipWriter.writeAttribute("chromakey", this.chromaKey);
        }
        if (this.filled != 0) {
            ooxmlRelationshipWriter.writeAttribute("filled", BooleanParser.valueAt(this.filled));
        }
        if (this.fillColor != null) {
            ooxmlRelationshipWriter.writeAttribute("fillcolor", this.fillColor);
        }
        if (this.opacity != null) {
            ooxmlRelationshipWriter.writeAttribute("opacity", this.opacity);
        }
        if (this.stroked != 0) {
            ooxmlRelationshipWriter.writeAttribute("stroked", BooleanParser.valueAt(this.stroked));
        }
        if (this.strokeColor != null) {
            ooxmlRelationshipWriter.writeAttribute("strokecolor", this.strokeColor);
        }
        if (this.strokeWeight != null) {
            ooxmlRelationshipWriter.writeAttribute("strokeweight", this.strokeWeight);
        }
        if (this.insetPen != 0) {
            ooxmlRelationshipWriter.writeAttribute("insetpen", BooleanParser.valueAt(this.insetPen));
        }
        if (!ValueConverter.isFloatNaN(this.spt)) {
            ooxmlRelationshipWriter.writeAttribute("o:spt", XmlValues.formatFloat(this.spt));
        }
        if (this.connectorType != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:connectortype", ConnectorTypes.nameOf(this.connectorType));
        }
        if (this.bwMode != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwmode", ColorModeNames.nameOf(this.bwMode));
        }
        if (this.bwPure != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwpure", ColorModeNames.nameOf(this.bwPure));
        }
        if (this.bwNormal != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:bwnormal", ColorModeNames.nameOf(this.bwNormal));
        }
        if (this.forceDash != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
        }
        if (this.oleIcon != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:oleicon", BooleanValues.valueName(this.oleIcon));
        }
        if (this.ole != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:ole", BooleanFlagCodec.toName(this.ole));
        }
        if (this.preferRelative != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:preferrelative", BooleanValues.valueName(this.preferRelative));
        }
        if (this.clipToWrap != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:cliptowrap", BooleanValues.valueName(this.clipToWrap));
        }
        if (this.clip != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:clip", BooleanValues.valueName(this.clip));
        }
        if (this.arcSize != null) {
            ooxmlRelationshipWriter.writeAttribute("arcsize", this.arcSize);
        }

		// Children are written after all attributes and in list order. This keeps the input order
		// for read elements and the creation order for factory-built ones.
		ResizableArray.ListEnumerator<ChildEntry> enumerator = this.children.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				ChildEntry childEntry = enumerator.next();
			
				// The entry's name selects both the cast and the namespace prefix. An entry whose
				// name has no case here is not written.
				switch (Vector2D.attributeNames.indexOf(childEntry.name))
				{
					// Indexes 0 to 8 are written with prefix v.
					case 0: {
						((VmlShapeProperties2) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 1: {
						((FormulasElement) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 2: {
						((HandlesParser) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 3: {
						((VmlShapeElement2) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 4: {
						((VmlShape8) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 5: {
						((FillEffect) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 6: {
						((SimpleElement) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 7: {
						((VmlImageData) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 8: {
						((VmlImageData2) childEntry.value).writeContent("v", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					// Indexes 9 to 14 are written with prefix o.
					case 9: {
						((VmlExtension) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 10: {
						((Scene3dProperties) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 11: {
						((ShapeExtensionProps) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 12: {
						((VmlShapeProperties) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 13: {
						((VmlVersion) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 14: {
						((SignatureLine) childEntry.value).writeContent("o", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					// Indexes 15 to 20 are written with prefix wvml, and the four border entries
					// share ShadowElement.
					case 15: {
						((WrapPosition) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 16: {
						((IgnoredElement) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 17: {
						((ShadowElement) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 18: {
						((ShadowElement) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 19: {
						((ShadowElement) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 20: {
						((ShadowElement) childEntry.value).writeContent("wvml", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					// ClientData, index 21, is written with prefix x.
					case 21: {
						((DefaultElement2) childEntry.value).writeContent("x", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					// Indexes 22 and 23 are written with prefix ppt.
					case 22: {
						((IdElement3) childEntry.value).writeContent("ppt", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
					case 23: {
						((RecolorInfo) childEntry.value).writeContent("ppt", ooxmlRelationshipWriter, childEntry.name);
						break;
					}
				}
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator);
		}
        // Closes the element only after every child has been written, so the children nest inside
        // it.
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    /**
     * Builds an instance without reading any input. Fields are then filled through the setters or
     * the factory.
     */
    public Vector2D() {
        super();
        this.initialize();
    }
    
    @Override
    public void setKind(final int n) {
        // The generic accessors map onto particular fields. setKind and getCount both use
        // dgmNodeKind, while setLevel and getKind both use stroked.
        this.dgmNodeKind = n;
    }
    
    @Override
    public void setRef(final String style) {
        this.style = style;
    }
    
    @Override
    public int getKind() {
        return this.stroked;
    }
    
    @Override
    public void setLevel(final int n) {
        // setLevel stores into stroked, which getKind returns. getLevel instead returns dgmLayout,
        // which setCount stores.
        this.stroked = n;
    }
    
    @Override
    public void setName(final String fillColor) {
        this.fillColor = fillColor;
    }
    
    @Override
    public void setText(final String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }
    
    @Override
    public void setUnit(final String id) {
        this.id = id;
    }
    
    @Override
    public void setIndex(final int filled) {
        // setIndex and getIndex both use filled.
        this.filled = filled;
    }
    
    @Override
    public void setLabel(final String spid) {
        this.spid = spid;
    }
    
    @Override
    public void setStrokeColor(final String strokeColor) {
        this.strokeColor = strokeColor;
    }
    
    @Override
    public void setCount(final int dgmLayout) {
        this.dgmLayout = dgmLayout;
    }
    
    @Override
    public void setDefaults() {
        // Every int attribute is reset to 0 and both floats to NaN, which are the markers
        // writeContent treats as absent. The string fields are not touched here, so their null
        // comes only from field initialization.
        this.print = 0;
        this.oned = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        this.hrPct = Float.NaN;
        this.hrAlign = 0;
        this.allowInCell = 0;
        this.allowOverlap = 0;
        this.userDrawn = 0;
        this.dgmLayout = 0;
        this.dgmNodeKind = 0;
        this.dgmLayoutMru = 0;
        this.insetMode = 0;
        this.filled = 0;
        this.stroked = 0;
        this.insetPen = 0;
        this.spt = Float.NaN;
        this.connectorType = 0;
        this.bwMode = 0;
        this.bwPure = 0;
        this.bwNormal = 0;
        this.forceDash = 0;
        this.oleIcon = 0;
        this.ole = 0;
        this.preferRelative = 0;
        this.clipToWrap = 0;
        this.clip = 0;
        // A fresh list is allocated on every call, so calling setDefaults after a read discards
        // any children already collected.
        this.children = new ResizableArray<>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // The factory mirrors the child switch in readContent. It maps the same table indexes 0 to
        // 23 to the same child types, but builds them empty instead of reading them.
        this.factory = new StyleEntry.StyleFactory() {
            @Override
            public ChildEntry create(final String s) {
                ChildEntry childEntry = null;
                // The name is looked up in the shared table. For example, create("wrap") resolves
                // to 15 and yields a WrapPosition entry, which writeContent later emits with
                // prefix wvml.
                switch (Vector2D.attributeNames.indexOf(s)) {
                    case 0: {
                        childEntry = new ChildEntry("path", new VmlShapeProperties2());
                        break;
                    }
                    case 1: {
                        childEntry = new ChildEntry("formulas", new FormulasElement());
                        break;
                    }
                    case 2: {
                        childEntry = new ChildEntry("handles", new HandlesParser());
                        break;
                    }
                    case 3: {
                        childEntry = new ChildEntry("fill", new VmlShapeElement2());
                        break;
                    }
                    case 4: {
                        childEntry = new ChildEntry("stroke", new VmlShape8());
                        break;
                    }
                    case 5: {
                        childEntry = new ChildEntry("shadow", new FillEffect());
                        break;
                    }
                    case 6: {
                        childEntry = new ChildEntry("textbox", new SimpleElement());
                        break;
                    }
                    case 7: {
                        childEntry = new ChildEntry("textpath", new VmlImageData());
                        break;
                    }
                    case 8: {
                        childEntry = new ChildEntry("imagedata", new VmlImageData2());
                        break;
                    }
                    case 9: {
                        childEntry = new ChildEntry("skew", new VmlExtension());
                        break;
                    }
                    case 10: {
                        childEntry = new ChildEntry("extrusion", new Scene3dProperties());
                        break;
                    }
                    case 11: {
                        childEntry = new ChildEntry("callout", new ShapeExtensionProps());
                        break;
                    }
                    case 12: {
                        childEntry = new ChildEntry("lock", new VmlShapeProperties());
                        break;
                    }
                    case 13: {
                        childEntry = new ChildEntry("clippath", new VmlVersion());
                        break;
                    }
                    case 14: {
                        childEntry = new ChildEntry("signatureline", new SignatureLine());
                        break;
                    }
                    case 15: {
                        childEntry = new ChildEntry("wrap", new WrapPosition());
                        break;
                    }
                    case 16: {
                        childEntry = new ChildEntry("anchorlock", new IgnoredElement());
                        break;
                    }
                    case 17: {
                        childEntry = new ChildEntry("bordertop", new ShadowElement());
                        break;
                    }
                    case 18: {
                        childEntry = new ChildEntry("borderbottom", new ShadowElement());
                        break;
                    }
                    case 19: {
                        childEntry = new ChildEntry("borderleft", new ShadowElement());
                        break;
                    }
                    case 20: {
                        childEntry = new ChildEntry("borderright", new ShadowElement());
                        break;
                    }
                    case 21: {
                        childEntry = new ChildEntry("ClientData", new DefaultElement2());
                        break;
                    }
                    case 22: {
                        childEntry = new ChildEntry("textdata", new IdElement3());
                        break;
                    }
                    case 23: {
                        childEntry = new ChildEntry("recolorinfo", new RecolorInfo());
                        break;
                    }
                    default: {
                        // Any name outside indexes 0 to 23, including an attribute name such as
                        // id, raises an exception before anything is appended. The children list
                        // is then left unchanged.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                }
                // The new entry is appended before being returned, so the caller fills in an
                // object that is already part of this element's output order.
                Vector2D.this.children.appendItem(childEntry);
                return childEntry;
            }
            
            @Override
            public String getText() {
                // Returns a fixed identifier string for this factory. It does not depend on the
                // element's content.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_RoundRectElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }
    
    @Override
    public String getRef() {
        // getRef returns fillColor, which setName sets. getLabel returns style, which setRef sets,
        // and getName returns coordSize.
        return this.fillColor;
    }
    
    @Override
    public String getUnit() {
        return this.id;
    }
    
    @Override
    public String getLabel() {
        return this.style;
    }
    
    @Override
    public String getAlias() {
        return this.strokeColor;
    }
    
    @Override
    public String getName() {
        return this.coordSize;
    }
    
    @Override
    public ChildEntry[] getShapes() {
        // Returns the children as an array in stored order, the same order writeContent emits
        // them.
        return this.children.toArray(new ChildEntry[0]);
    }
    
    @Override
    public String getText() {
        return this.coordOrigin;
    }
    
    @Override
    public int getLevel() {
        return this.dgmLayout;
    }
    
    @Override
    public int getCount() {
        return this.dgmNodeKind;
    }
    
    @Override
    public String getDesc() {
        return this.strokeWeight;
    }
    
    @Override
    public int getIndex() {
        return this.filled;
    }
    
    @Override
    public StyleEntry.StyleFactory getFactory() {
        return this.factory;
    }
}
