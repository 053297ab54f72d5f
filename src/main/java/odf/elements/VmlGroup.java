/*
 * Reads a VML group element from an XML reader into typed fields and an ordered list of named
 * child entries, and writes the same data back through a relationship-aware XML writer. Reading,
 * writing and the child factory all pick their case by a name's position in ELEMENT_NAMES, so that
 * one table ties the three switches together. The children array is the shared state: readContent
 * and the factory append to it, while writeContent and getShapes read it in insertion order.
 * Integer fields use 0, hrPct uses NaN and strings use null to mean the attribute was absent, and
 * writeContent omits such values.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Nested groups reuse this class. A group child is parsed by a recursive constructor call on the
 * same reader and written by a recursive writeContent call, so nesting depth in the input becomes
 * recursion depth here.
 */
public class VmlGroup extends StyleContainer {
    /**
     * Positions 0 to 35 are child element names and 36 to 74 are attribute names. Every case
     * number in readContent, writeContent and the factory is a position in this list, so inserting
     * or reordering a name shifts every later case. Attribute entries 47 to 69, 73 and 74 carry an
     * o: prefix, while 36 to 46 and 70 to 72 are bare.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "group", "shape", "shapetype", "arc", "curve", "image", "line", "oval", "polyline", "rect", "roundrect", "diagram", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "filled", "fillcolor", "editas", "o:tableproperties", "o:tablelimits");
    /**
     * Flag fields like this one hold the index that BooleanValues.parseValue returns. 0 is the
     * unset value from setDefaults and makes writeContent skip the attribute.
     */
    public int userDrawn;
    /**
     * String attributes such as the four border colors are kept exactly as read, with no parsing.
     * Null means absent and suppresses the attribute on write.
     */
    public String borderTopColor;
    public String borderLeftColor;
    public String borderBottomColor;
    public String borderRightColor;
    /**
     * The three diagram numbers are parsed with XmlValues.parseInt and written back with
     * XmlValues.formatInt. A value of 0, whether defaulted or read from the input, is not written.
     */
    public int dgmLayout;
    public int dgmNodeKind;
    public int dgmLayoutMru;
    /**
     * Index from AutoCustomValues.indexOf, turned back into text by AutoCustomValues.nameOf on
     * write; 0 is treated as absent.
     */
    public int insetMode;
    /**
     * Unlike most flags, filled and print go through BooleanParser rather than BooleanValues. A
     * value stored here must come from BooleanParser.indexOfValue for BooleanParser.valueAt to
     * write the matching name.
     */
    public int filled;
    public String fillColor;
    /**
     * Position of the editas value in DiagramLayout.layoutNames, or 0 when that table does not
     * contain the name. writeContent turns it back into a name by subtracting the table's
     * baseIndex.
     */
    public int editAs;
    public String tableProperties;
    public String tableLimits;
    /**
     * Child elements in document order, each paired with its element name; the name decides both
     * the cast and the namespace prefix used on write. setDefaults creates the array, so it is
     * null until that has run.
     */
    public ResizableArray<StyleEntry> children;
    /**
     * Builds empty children by element name and appends them to this group. It is set by
     * initHandlers and returned by getFactory.
     */
    public StyleEntry.StyleFactory factory;
    public String id;
    public String style;
    public String href;
    public String target;
    public String className;
    public String title;
    public String alt;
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
     * Unlike the int fields, a 0 here is written out. Only NaN, which setDefaults assigns,
     * suppresses the attribute.
     */
    public float hrPct;
    /**
     * Index from AlignmentValues.parseValue, written back through AlignmentValues.toName; 0 means
     * absent.
     */
    public int hrAlign;
    public int allowInCell;
    public int allowOverlap;

    /**
     * The order matters. setDefaults must run first so that children exists before readContent
     * appends to it, and so that the defaults do not overwrite parsed values. initHandlers
     * installs the factory, and readContent then consumes the element from the reader's current
     * position.
     */
    public VmlGroup(XmlReader xmlReader) {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    /**
     * Parses in two phases: first every attribute of the current element, then, unless the element
     * is empty, each child element until a node of type 15 carrying the name captured on entry.
     * Children are parsed by handing the same reader to their constructors, so the position each
     * child constructor leaves the reader in decides where this loop resumes.
     */
    @Override // odf.elements.StyleContainer
    public void readContent(XmlReader xmlReader) {
        // Captured while the reader is still on the element itself, before moveToNextAttribute
        // moves it. This is the name the child loop compares against to know when to stop.
        String localName = xmlReader.getLocalName();

        // Walks each attribute once. When an attribute appears twice, the later value wins,
        // because every case simply assigns.
        while (xmlReader.moveToNextAttribute()) {
            // Only an attribute whose full name is exactly xmlns is skipped here. Prefixed
            // declarations such as xmlns:o reach the lookups below, where any name without a case
            // is dropped. writeContent declares the namespace bindings it needs on its own.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }

            // Records whether the first lookup matched a case. A miss leads to the second lookup
            // instead of dropping the attribute at once.
            boolean handled = true;
            // First lookup, by the attribute's local name. Child element names at positions 0 to
            // 35 have no case here, so an attribute named like a child element is treated as
            // unhandled.
            switch (ELEMENT_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 36:
                    this.id = xmlReader.getAttributeValue();
                    break;

                case 37:
                    this.style = xmlReader.getAttributeValue();
                    break;

                case 38:
                    this.href = xmlReader.getAttributeValue();
                    break;

                case 39:
                    this.target = xmlReader.getAttributeValue();
                    break;

                case 40:
                    this.className = xmlReader.getAttributeValue();
                    break;

                case 41:
                    this.title = xmlReader.getAttributeValue();
                    break;

                case 42:
                    this.alt = xmlReader.getAttributeValue();
                    break;

                case 43:
                    this.coordSize = xmlReader.getAttributeValue();
                    break;

                case 44:
                    this.coordOrigin = xmlReader.getAttributeValue();
                    break;

                case 45:
                    this.wrapCoords = xmlReader.getAttributeValue();
                    break;

                case 46:
                    // print and filled use BooleanParser.indexOfValue rather than
                    // BooleanValues.parseValue. writeContent pairs each field with the same
                    // table's reverse lookup, so changing the parser on one side alone would write
                    // a different name.
                    this.print = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    break;

                case 47:
                    this.spid = xmlReader.getAttributeValue();
                    break;

                case 48:
                    // o:oned and the flags after it use BooleanValues.parseValue, whose index
                    // writeContent turns back into text with BooleanValues.valueName.
                    this.oned = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 49:
                    this.regroupId = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 50:
                    this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 51:
                    this.button = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 52:
                    this.userHidden = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 53:
                    this.bullet = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 54:
                    this.hr = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 55:
                    this.hrStd = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 56:
                    this.hrNoShade = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 57:
                    // Parsed as a double and narrowed to float. writeContent emits it for any
                    // value except NaN.
                    this.hrPct = (float) parseDouble(xmlReader.getAttributeValue());
                    break;

                case 58:
                    this.hrAlign = AlignmentValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 59:
                    this.allowInCell = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 60:
                    this.allowOverlap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 61:
                    this.userDrawn = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 62:
                    this.borderTopColor = xmlReader.getAttributeValue();
                    break;

                case 63:
                    this.borderLeftColor = xmlReader.getAttributeValue();
                    break;

                case 64:
                    this.borderBottomColor = xmlReader.getAttributeValue();
                    break;

                case 65:
                    this.borderRightColor = xmlReader.getAttributeValue();
                    break;

                case 66:
                    this.dgmLayout = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 67:
                    this.dgmNodeKind = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 68:
                    this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 69:
                    this.insetMode = AutoCustomValues.indexOf(xmlReader.getAttributeValue());
                    break;

                case 70:
                    this.filled = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    break;

                case 71:
                    this.fillColor = xmlReader.getAttributeValue();
                    break;

                case 72:
                    // An editas value that DiagramLayout.layoutNames does not contain becomes 0,
                    // the same as no attribute, so it is not written back. A known name keeps its
                    // table position.
                    String attributeValue = xmlReader.getAttributeValue();
                    this.editAs = DiagramLayout.layoutNames.containsName(attributeValue)
                            ? DiagramLayout.layoutNames.indexOf(attributeValue)
                            : 0;
                    break;

                case 73:
                    this.tableProperties = xmlReader.getAttributeValue();
                    break;

                case 74:
                    this.tableLimits = xmlReader.getAttributeValue();
                    break;

                default:
                    // Unmatched names go on to the second lookup instead of being discarded here.
                    handled = false;
                    break;
            }

            if (handled) {
                continue;
            }

            // Second lookup, using the name resolvePrefixedName derives from the reader. Its cases
            // mirror the first switch one for one, so a change to how any attribute is parsed has
            // to be made in both. There is no default, so a name that matches neither lookup is
            // ignored and will be missing from the output.
            switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                case 36:
                    this.id = xmlReader.getAttributeValue();
                    break;

                case 37:
                    this.style = xmlReader.getAttributeValue();
                    break;

                case 38:
                    this.href = xmlReader.getAttributeValue();
                    break;

                case 39:
                    this.target = xmlReader.getAttributeValue();
                    break;

                case 40:
                    this.className = xmlReader.getAttributeValue();
                    break;

                case 41:
                    this.title = xmlReader.getAttributeValue();
                    break;

                case 42:
                    this.alt = xmlReader.getAttributeValue();
                    break;

                case 43:
                    this.coordSize = xmlReader.getAttributeValue();
                    break;

                case 44:
                    this.coordOrigin = xmlReader.getAttributeValue();
                    break;

                case 45:
                    this.wrapCoords = xmlReader.getAttributeValue();
                    break;

                case 46:
                    this.print = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    break;

                case 47:
                    this.spid = xmlReader.getAttributeValue();
                    break;

                case 48:
                    this.oned = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 49:
                    this.regroupId = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 50:
                    this.doubleClickNotify = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 51:
                    this.button = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 52:
                    this.userHidden = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 53:
                    this.bullet = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 54:
                    this.hr = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 55:
                    this.hrStd = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 56:
                    this.hrNoShade = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 57:
                    this.hrPct = (float) parseDouble(xmlReader.getAttributeValue());
                    break;

                case 58:
                    this.hrAlign = AlignmentValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 59:
                    this.allowInCell = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 60:
                    this.allowOverlap = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 61:
                    this.userDrawn = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    break;

                case 62:
                    this.borderTopColor = xmlReader.getAttributeValue();
                    break;

                case 63:
                    this.borderLeftColor = xmlReader.getAttributeValue();
                    break;

                case 64:
                    this.borderBottomColor = xmlReader.getAttributeValue();
                    break;

                case 65:
                    this.borderRightColor = xmlReader.getAttributeValue();
                    break;

                case 66:
                    this.dgmLayout = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 67:
                    this.dgmNodeKind = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 68:
                    this.dgmLayoutMru = XmlValues.parseInt(xmlReader.getAttributeValue());
                    break;

                case 69:
                    this.insetMode = AutoCustomValues.indexOf(xmlReader.getAttributeValue());
                    break;

                case 70:
                    this.filled = BooleanParser.indexOfValue(xmlReader.getAttributeValue());
                    break;

                case 71:
                    this.fillColor = xmlReader.getAttributeValue();
                    break;

                case 72:
                    // The same rule applies as in the first switch: an unknown layout name is
                    // stored as 0.
                    String attributeValue2 = xmlReader.getAttributeValue();
                    this.editAs = DiagramLayout.layoutNames.containsName(attributeValue2)
                            ? DiagramLayout.layoutNames.indexOf(attributeValue2)
                            : 0;
                    break;

                case 73:
                    this.tableProperties = xmlReader.getAttributeValue();
                    break;

                case 74:
                    this.tableLimits = xmlReader.getAttributeValue();
                    break;
            }
        }

        // Returns the reader from the attributes to the element before asking whether it is empty.
        // An empty element has no children, so children stays as setDefaults left it.
        xmlReader.moveToElementContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // Set when a child reader has already advanced past its element, so no further read is needed
        boolean skipRead = false;
        // The loop runs while input remains and the current node is not a type-15 node carrying
        // the captured name. Because && binds tighter than ||, the first operand is skipRead &&
        // !isEof(). When skipRead is set and input is not exhausted, hasNext is not called, and
        // the node the reader already sits on is examined again. Otherwise hasNext is evaluated.
        while ((skipRead && !xmlReader.isEof() || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName))) {
            // Cleared on every pass, so only the case that just set it suppresses the next hasNext
            // call.
            skipRead = false;
            // Nodes of any type other than 1 are passed over. skipRead is already false, so the
            // loop condition calls hasNext next.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // Dispatches on local name against positions 0 to 35. Each case constructs the child
            // from the same reader and appends it under its fixed element name, which writeContent
            // later uses to choose the cast.
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0:
                    VmlShapeProperties2 vmlShapeProperties2 = new VmlShapeProperties2(xmlReader);
                    children.appendItem(new StyleEntry("path", vmlShapeProperties2));
                    break;

                case 1:
                    FormulasElement formulasElement = new FormulasElement(xmlReader);
                    children.appendItem(new StyleEntry("formulas", formulasElement));
                    break;

                case 2:
                    HandlesParser handlesParser = new HandlesParser(xmlReader);
                    children.appendItem(new StyleEntry("handles", handlesParser));
                    break;

                case 3:
                    VmlShapeElement2 vmlShapeElement2 = new VmlShapeElement2(xmlReader);
                    children.appendItem(new StyleEntry("fill", vmlShapeElement2));
                    break;

                case 4:
                    VmlShape8 vmlShape8 = new VmlShape8(xmlReader);
                    children.appendItem(new StyleEntry("stroke", vmlShape8));
                    break;

                case 5:
                    FillEffect fillEffect = new FillEffect(xmlReader);
                    children.appendItem(new StyleEntry("shadow", fillEffect));
                    break;

                case 6:
                    SimpleElement simpleElement = new SimpleElement(xmlReader);
                    children.appendItem(new StyleEntry("textbox", simpleElement));
                    // textbox is one of three paths that set skipRead, together with ClientData
                    // and the default. Every other child relies on the next hasNext call.
                    skipRead = true;
                    break;

                case 7:
                    VmlImageData vmlImageData = new VmlImageData(xmlReader);
                    children.appendItem(new StyleEntry("textpath", vmlImageData));
                    break;

                case 8:
                    VmlImageData2 vmlImageData2 = new VmlImageData2(xmlReader);
                    children.appendItem(new StyleEntry("imagedata", vmlImageData2));
                    break;

                case 9:
                    VmlExtension vmlExtension = new VmlExtension(xmlReader);
                    children.appendItem(new StyleEntry("skew", vmlExtension));
                    break;

                case 10:
                    Scene3dProperties scene3dProperties = new Scene3dProperties(xmlReader);
                    children.appendItem(new StyleEntry("extrusion", scene3dProperties));
                    break;

                case 11:
                    ShapeExtensionProps shapeExtensionProps = new ShapeExtensionProps(xmlReader);
                    children.appendItem(new StyleEntry("callout", shapeExtensionProps));
                    break;

                case 12:
                    VmlShapeProperties vmlShapeProperties = new VmlShapeProperties(xmlReader);
                    children.appendItem(new StyleEntry("lock", vmlShapeProperties));
                    break;

                case 13:
                    VmlVersion vmlVersion = new VmlVersion(xmlReader);
                    children.appendItem(new StyleEntry("clippath", vmlVersion));
                    break;

                case 14:
                    SignatureLine signatureLine = new SignatureLine(xmlReader);
                    children.appendItem(new StyleEntry("signatureline", signatureLine));
                    break;

                case 15:
                    WrapPosition wrapPosition = new WrapPosition(xmlReader);
                    children.appendItem(new StyleEntry("wrap", wrapPosition));
                    break;

                case 16:
                    IgnoredElement ignoredElement = new IgnoredElement(xmlReader);
                    children.appendItem(new StyleEntry("anchorlock", ignoredElement));
                    break;

                // The four border children share one element class. Only the entry name tells them
                // apart, and writeContent passes that name through as the element's local name.
                case 17:
                    ShadowElement shadowElement = new ShadowElement(xmlReader);
                    children.appendItem(new StyleEntry("bordertop", shadowElement));
                    break;

                case 18:
                    ShadowElement shadowElement2 = new ShadowElement(xmlReader);
                    children.appendItem(new StyleEntry("borderbottom", shadowElement2));
                    break;

                case 19:
                    ShadowElement shadowElement3 = new ShadowElement(xmlReader);
                    children.appendItem(new StyleEntry("borderleft", shadowElement3));
                    break;

                case 20:
                    ShadowElement shadowElement4 = new ShadowElement(xmlReader);
                    children.appendItem(new StyleEntry("borderright", shadowElement4));
                    break;

                case 21:
                    DefaultElement2 defaultElement = new DefaultElement2(xmlReader);
                    children.appendItem(new StyleEntry("ClientData", defaultElement));
                    // ClientData also sets skipRead, so the loop checks the position its
                    // constructor leaves without calling hasNext first.
                    skipRead = true;
                    break;

                case 22:
                    IdElement3 idElement = new IdElement3(xmlReader);
                    children.appendItem(new StyleEntry("textdata", idElement));
                    break;

                case 23:
                    RecolorInfo recolorInfo = new RecolorInfo(xmlReader);
                    children.appendItem(new StyleEntry("recolorinfo", recolorInfo));
                    break;

                case 24:
                    // Recurses into a new VmlGroup on the same reader. Its own readContent
                    // captures its own local name for its loop.
                    VmlGroup vmlGroup = new VmlGroup(xmlReader);
                    children.appendItem(new StyleEntry("group", vmlGroup));
                    break;

                case 25:
                    VmlShape6 vmlShape6 = new VmlShape6(xmlReader);
                    children.appendItem(new StyleEntry("shape", vmlShape6));
                    break;

                case 26:
                    VmlShape7 vmlShape7 = new VmlShape7(xmlReader);
                    children.appendItem(new StyleEntry("shapetype", vmlShape7));
                    break;

                case 27:
                    OutlineSmooth vmlShape = new OutlineSmooth(xmlReader);
                    children.appendItem(new StyleEntry("arc", vmlShape));
                    break;

                case 28:
                    VmlShapeElement vmlShapeElement = new VmlShapeElement(xmlReader);
                    children.appendItem(new StyleEntry("curve", vmlShapeElement));
                    break;

                case 29:
                    VmlShape2 vmlShape2 = new VmlShape2(xmlReader);
                    children.appendItem(new StyleEntry("image", vmlShape2));
                    break;

                case 30:
                    VmlShape3 vmlShape3 = new VmlShape3(xmlReader);
                    children.appendItem(new StyleEntry("line", vmlShape3));
                    break;

                case 31:
                    ShapeElement2 shapeElement2 = new ShapeElement2(xmlReader);
                    children.appendItem(new StyleEntry("oval", shapeElement2));
                    break;

                case 32:
                    Point3 vmlShape4 = new Point3(xmlReader);
                    children.appendItem(new StyleEntry("polyline", vmlShape4));
                    break;

                case 33:
                    ShapeElement3 shapeElement3 = new ShapeElement3(xmlReader);
                    children.appendItem(new StyleEntry("rect", shapeElement3));
                    break;

                case 34:
                    Vector2D vmlShape5 = new Vector2D(xmlReader);
                    children.appendItem(new StyleEntry("roundrect", vmlShape5));
                    break;

                case 35:
                    DiagramData diagramData = new DiagramData(xmlReader);
                    children.appendItem(new StyleEntry("diagram", diagramData));
                    break;

                default:
                    // Any other element, including names at positions 36 and above, is skipped
                    // whole and not stored, so it will be missing from the output. skipRead makes
                    // the loop check the position skipElement leaves before calling hasNext.
                    xmlReader.skipElement();
                    skipRead = true;
                    break;
            }
        }
    }

    /**
     * Writes the start tag, namespace declarations, attributes and children, then closes the
     * element. The tag always takes the v prefix, with str2 as its local name.
     */
    @Override // odf.elements.StyleContainer
    public void writeContent(String str, OoxmlRelationshipWriter ooxmlRelationshipWriter, String str2) {
        // Namespace declarations follow the start tag and precede the attributes and children. The
        // children use the o, wvml, x and ppt prefixes declared here, and the attributes use o.
        ooxmlRelationshipWriter.writeStartElement("v", str2, "urn:schemas-microsoft-com:vml");
        // Each prefix is declared only when the writer has no prefix for its namespace yet, so a
        // group nested inside another group does not redeclare what its ancestor already bound.
        if (ooxmlRelationshipWriter.lookupPrefix("urn:schemas-microsoft-com:office:office") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "o", null, "urn:schemas-microsoft-com:office:office");
        }

        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (ooxmlRelationshipWriter.lookupPrefix("urn:schemas-microsoft-com:office:word") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "wvml", null, "urn:schemas-microsoft-com:office:word");
        }

        if (ooxmlRelationshipWriter.lookupPrefix("urn:schemas-microsoft-com:office:excel") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "x", null, "urn:schemas-microsoft-com:office:excel");
        }

        if (ooxmlRelationshipWriter.lookupPrefix("urn:schemas-microsoft-com:office:powerpoint") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "ppt", null, "urn:schemas-microsoft-com:office:powerpoint");
        }

        if (ooxmlRelationshipWriter.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        }

        // Attributes are written in a fixed order, independent of the order they were read in.
        // Null strings and zero-valued ints are omitted.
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

        // print uses BooleanParser.valueAt, matching how readContent parsed it. The o: flags below
        // use BooleanValues.valueName.
        if (this.print != 0) {
            ooxmlRelationshipWriter.writeAttribute("print", BooleanParser.valueAt(this.print));
        }

        if (this.spid != null) {
            ooxmlRelationshipWriter.writeAttribute("o:spid", this.spid);
        }

        if (this.oned != 0) {
            ooxmlRelationshipWriter.writeAttribute("o:oned", BooleanValues.valueName(this.oned));
        }

        // A parsed regroupid of 0 cannot be told apart from an absent one, so it is not written
        // back.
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

        // hrPct is the only attribute gated on NaN rather than zero, so a parsed 0 is written
        // back.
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

        // filled pairs with BooleanParser.indexOfValue in readContent, just as print does.
        if (this.filled != 0) {
            ooxmlRelationshipWriter.writeAttribute("filled", BooleanParser.valueAt(this.filled));
        }

        if (this.fillColor != null) {
            ooxmlRelationshipWriter.writeAttribute("fillcolor", this.fillColor);
        }

        // editAs holds a table position, and subtracting baseIndex gives the array slot. For
        // example, with a baseIndex of 1, a stored 3 selects names[2]. readContent stores only
        // positions that containsName approved, or 0, and 0 skips this block.
        if (this.editAs != 0) {
            NameTable2 nameTable2 = DiagramLayout.layoutNames;
            ooxmlRelationshipWriter.writeAttribute("editas", nameTable2.names[this.editAs - nameTable2.baseIndex]);
        }

        if (this.tableProperties != null) {
            ooxmlRelationshipWriter.writeAttribute("o:tableproperties", this.tableProperties);
        }

        if (this.tableLimits != null) {
            ooxmlRelationshipWriter.writeAttribute("o:tablelimits", this.tableLimits);
        }

        // Children are written in the order they were appended, so read order is preserved and
        // entries added through the factory follow those appended before them.
        ResizableArray.ListEnumerator<StyleEntry> it = this.children.iterator();
        try {
            while (it.hasNext()) {
                StyleEntry styleEntry = it.next();
                // The entry name picks both the cast and the prefix: v for 0 to 8 and 24 to 34, o
                // for 9 to 14 and 35, wvml for 15 to 20, x for 21, and ppt for 22 and 23. A name
                // outside 0 to 35 has no case and is passed over without output. A value whose
                // class does not match its name's case fails the cast with ClassCastException.
                switch (ELEMENT_NAMES.indexOf(styleEntry.name)) {
                    case 0:
                        VmlShapeProperties2 vmlShapeProperties2 = (VmlShapeProperties2) styleEntry.value;
                        vmlShapeProperties2.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 1:
                        FormulasElement formulasElement = (FormulasElement) styleEntry.value;
                        formulasElement.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 2:
                        HandlesParser handlesParser = (HandlesParser) styleEntry.value;
                        handlesParser.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 3:
                        VmlShapeElement2 vmlShapeElement2 = (VmlShapeElement2) styleEntry.value;
                        vmlShapeElement2.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 4:
                        VmlShape8 vmlShape8 = (VmlShape8) styleEntry.value;
                        vmlShape8.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 5:
                        FillEffect fillEffect = (FillEffect) styleEntry.value;
                        fillEffect.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 6:
                        SimpleElement simpleElement = (SimpleElement) styleEntry.value;
                        simpleElement.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 7:
                        VmlImageData vmlImageData = (VmlImageData) styleEntry.value;
                        vmlImageData.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 8:
                        VmlImageData2 vmlImageData22 = (VmlImageData2) styleEntry.value;
                        vmlImageData22.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 9:
                        VmlExtension vmlExtension = (VmlExtension) styleEntry.value;
                        vmlExtension.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 10:
                        Scene3dProperties scene3dProperties = (Scene3dProperties) styleEntry.value;
                        scene3dProperties.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 11:
                        ShapeExtensionProps shapeExtensionProps = (ShapeExtensionProps) styleEntry.value;
                        shapeExtensionProps.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 12:
                        VmlShapeProperties vmlShapeProperties = (VmlShapeProperties) styleEntry.value;
                        vmlShapeProperties.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 13:
                        VmlVersion vmlVersion = (VmlVersion) styleEntry.value;
                        vmlVersion.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 14:
                        SignatureLine signatureLine = (SignatureLine) styleEntry.value;
                        signatureLine.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 15:
                        WrapPosition wrapPosition = (WrapPosition) styleEntry.value;
                        wrapPosition.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 16:
                        IgnoredElement ignoredElement = (IgnoredElement) styleEntry.value;
                        ignoredElement.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 17:
                        ShadowElement shadowElement = (ShadowElement) styleEntry.value;
                        shadowElement.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 18:
                        ShadowElement shadowElement2 = (ShadowElement) styleEntry.value;
                        shadowElement2.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 19:
                        ShadowElement shadowElement3 = (ShadowElement) styleEntry.value;
                        shadowElement3.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 20:
                        ShadowElement shadowElement4 = (ShadowElement) styleEntry.value;
                        shadowElement4.writeContent("wvml", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 21:
                        DefaultElement2 defaultElement = (DefaultElement2) styleEntry.value;
                        defaultElement.writeContent("x", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 22:
                        IdElement3 idElement = (IdElement3) styleEntry.value;
                        idElement.writeContent("ppt", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 23:
                        RecolorInfo recolorInfo = (RecolorInfo) styleEntry.value;
                        recolorInfo.writeContent("ppt", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 24:
                        // A nested group writes itself recursively. Its lookupPrefix checks find
                        // the declarations this element has already made.
                        VmlGroup vmlGroup = (VmlGroup) styleEntry.value;
                        vmlGroup.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 25:
                        VmlShape6 vmlShape6 = (VmlShape6) styleEntry.value;
                        vmlShape6.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 26:
                        VmlShape7 vmlShape7 = (VmlShape7) styleEntry.value;
                        vmlShape7.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 27:
                        OutlineSmooth vmlShape = (OutlineSmooth) styleEntry.value;
                        vmlShape.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 28:
                        VmlShapeElement vmlShapeElement = (VmlShapeElement) styleEntry.value;
                        vmlShapeElement.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 29:
                        VmlShape2 vmlShape2 = (VmlShape2) styleEntry.value;
                        vmlShape2.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 30:
                        VmlShape3 vmlShape3 = (VmlShape3) styleEntry.value;
                        vmlShape3.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 31:
                        ShapeElement2 shapeElement2 = (ShapeElement2) styleEntry.value;
                        shapeElement2.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 32:
                        Point3 vmlShape4 = (Point3) styleEntry.value;
                        vmlShape4.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 33:
                        ShapeElement3 shapeElement3 = (ShapeElement3) styleEntry.value;
                        shapeElement3.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 34:
                        Vector2D vmlShape5 = (Vector2D) styleEntry.value;
                        vmlShape5.writeContent("v", ooxmlRelationshipWriter, styleEntry.name);
                        break;

                    case 35:
                        DiagramData diagramData = (DiagramData) styleEntry.value;
                        diagramData.writeContent("o", ooxmlRelationshipWriter, styleEntry.name);
                        break;
                }
            }
        } finally {
            // The finally block runs even when a child's write throws, and it disposes the
            // iterator only when that iterator is a Callback instance.
            if (Callback.class.isInstance(it)) {
                it.dispose();
            }
        }

        // Closes the group only after every child has been written, so all children end up nested
        // inside it.
        ooxmlRelationshipWriter.endElement(false);
    }

    /**
     * Builds an empty group through the inherited initialize call. The factory uses this
     * constructor for nested groups before their fields are filled.
     */
    public VmlGroup() {
        initialize();
    }

    /**
     * Stores the value in style, which writeContent emits as the style attribute when it is
     * non-null and getLabel returns.
     */
    @Override // odf.elements.StyleContainer
    public void setRef(String label) {
        this.style = label;
    }

    /**
     * Returns fillColor, the field that setName assigns and writeContent emits as fillcolor.
     */
    @Override // odf.elements.StyleContainer
    public String getRef() {
        return this.fillColor;
    }

    /**
     * Sets dgmNodeKind, which getCount returns. A value of 0 leaves o:dgmnodekind out of the
     * output.
     */
    @Override // odf.elements.StyleContainer
    public void setKind(int level) {
        this.dgmNodeKind = level;
    }

    /**
     * Stores the value in id, the field that getUnit returns and writeContent emits as the id
     * attribute.
     */
    @Override // odf.elements.StyleContainer
    public void setUnit(String unit) {
        this.id = unit;
    }

    @Override // odf.elements.StyleContainer
    public String getUnit() {
        return this.id;
    }

    /**
     * Stores the value in spid, which writeContent emits with the o: prefix as o:spid.
     */
    @Override // odf.elements.StyleContainer
    public void setLabel(String label) {
        this.spid = label;
    }

    /**
     * Returns the children in the order readContent or the factory appended them.
     */
    @Override // odf.elements.StyleContainer
    public StyleEntry[] getShapes() {
        return this.children.toArray(new StyleEntry[0]);
    }

    @Override // odf.elements.StyleContainer
    public String getLabel() {
        return this.style;
    }

    /**
     * Stores the value in fillColor. Passing null suppresses the fillcolor attribute on write.
     */
    @Override // odf.elements.StyleContainer
    public void setName(String name) {
        this.fillColor = name;
    }

    /**
     * Returns the factory installed by initHandlers. It is null until initHandlers has run.
     */
    @Override // odf.elements.StyleContainer
    public StyleEntry.StyleFactory getFactory() {
        return this.factory;
    }

    /**
     * Returns coordSize, the coordsize attribute as read.
     */
    @Override // odf.elements.StyleContainer
    public String getName() {
        return this.coordSize;
    }

    /**
     * Resets only the numeric fields, hrPct and children, so string fields keep their values.
     * Replacing children drops every entry appended earlier, so calling this after reading
     * discards the parsed children.
     */
    @Override // odf.elements.StyleContainer
    public void setDefaults() {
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
        // NaN rather than 0 marks hrPct as absent.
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
        this.editAs = 0;
        // A fresh array that readContent and the factory append to.
        this.children = new ResizableArray<>();
    }

    /**
     * Left empty, because setDefaults does all of the default setup for this class.
     */
    @Override // odf.elements.StyleContainer
    public void initDefaults() {
    }

    /**
     * The factory is an inner class bound to this group and appends through the children field at
     * call time. After setDefaults replaces the array, new entries go to the new one.
     */
    @Override // odf.elements.StyleContainer
    public void initHandlers() {
        this.factory = new StyleEntry.StyleFactory() {
            @Override // odf.elements.StyleEntry.StyleFactory
            public StyleEntry create(String str) {
                // Captures the outer instance, whose children array receives the append below.
                VmlGroup vmlGroup = VmlGroup.this;
                StyleEntry styleEntry;
                switch (VmlGroup.ELEMENT_NAMES.indexOf(str)) {
                    case 0:
                        VmlShapeProperties2 vmlShapeProperties2 = new VmlShapeProperties2();
                        styleEntry = new StyleEntry("path", vmlShapeProperties2);
                        break;

                    case 1:
                        FormulasElement formulasElement = new FormulasElement();
                        styleEntry = new StyleEntry("formulas", formulasElement);
                        break;

                    case 2:
                        HandlesParser handlesParser = new HandlesParser();
                        styleEntry = new StyleEntry("handles", handlesParser);
                        break;

                    case 3:
                        VmlShapeElement2 vmlShapeElement2 = new VmlShapeElement2();
                        styleEntry = new StyleEntry("fill", vmlShapeElement2);
                        break;

                    case 4:
                        VmlShape8 vmlShape8 = new VmlShape8();
                        styleEntry = new StyleEntry("stroke", vmlShape8);
                        break;

                    case 5:
                        FillEffect fillEffect = new FillEffect();
                        styleEntry = new StyleEntry("shadow", fillEffect);
                        break;

                    case 6:
                        SimpleElement simpleElement = new SimpleElement();
                        styleEntry = new StyleEntry("textbox", simpleElement);
                        break;

                    case 7:
                        VmlImageData vmlImageData = new VmlImageData();
                        styleEntry = new StyleEntry("textpath", vmlImageData);
                        break;

                    case 8:
                        VmlImageData2 vmlImageData2 = new VmlImageData2();
                        styleEntry = new StyleEntry("imagedata", vmlImageData2);
                        break;

                    case 9:
                        VmlExtension vmlExtension = new VmlExtension();
                        styleEntry = new StyleEntry("skew", vmlExtension);
                        break;

                    case 10:
                        Scene3dProperties scene3dProperties = new Scene3dProperties();
                        styleEntry = new StyleEntry("extrusion", scene3dProperties);
                        break;

                    case 11:
                        ShapeExtensionProps shapeExtensionProps = new ShapeExtensionProps();
                        styleEntry = new StyleEntry("callout", shapeExtensionProps);
                        break;

                    case 12:
                        VmlShapeProperties vmlShapeProperties = new VmlShapeProperties();
                        styleEntry = new StyleEntry("lock", vmlShapeProperties);
                        break;

                    case 13:
                        VmlVersion vmlVersion = new VmlVersion();
                        styleEntry = new StyleEntry("clippath", vmlVersion);
                        break;

                    case 14:
                        SignatureLine signatureLine = new SignatureLine();
                        styleEntry = new StyleEntry("signatureline", signatureLine);
                        break;

                    case 15:
                        WrapPosition wrapPosition = new WrapPosition();
                        styleEntry = new StyleEntry("wrap", wrapPosition);
                        break;

                    case 16:
                        IgnoredElement ignoredElement = new IgnoredElement();
                        styleEntry = new StyleEntry("anchorlock", ignoredElement);
                        break;

                    case 17:
                        ShadowElement shadowElement = new ShadowElement();
                        styleEntry = new StyleEntry("bordertop", shadowElement);
                        break;

                    case 18:
                        ShadowElement shadowElement2 = new ShadowElement();
                        styleEntry = new StyleEntry("borderbottom", shadowElement2);
                        break;

                    case 19:
                        ShadowElement shadowElement3 = new ShadowElement();
                        styleEntry = new StyleEntry("borderleft", shadowElement3);
                        break;

                    case 20:
                        ShadowElement shadowElement4 = new ShadowElement();
                        styleEntry = new StyleEntry("borderright", shadowElement4);
                        break;

                    case 21:
                        DefaultElement2 defaultElement2 = new DefaultElement2();
                        styleEntry = new StyleEntry("ClientData", defaultElement2);
                        break;

                    case 22:
                        IdElement3 idElement3 = new IdElement3();
                        styleEntry = new StyleEntry("textdata", idElement3);
                        break;

                    case 23:
                        RecolorInfo recolorInfo = new RecolorInfo();
                        styleEntry = new StyleEntry("recolorinfo", recolorInfo);
                        break;

                    case 24:
                        VmlGroup vmlGroup2 = new VmlGroup();
                        styleEntry = new StyleEntry("group", vmlGroup2);
                        break;

                    case 25:
                        VmlShape6 vmlShape6 = new VmlShape6();
                        styleEntry = new StyleEntry("shape", vmlShape6);
                        break;

                    case 26:
                        VmlShape7 vmlShape7 = new VmlShape7();
                        styleEntry = new StyleEntry("shapetype", vmlShape7);
                        break;

                    case 27:
                        OutlineSmooth vmlShape = new OutlineSmooth();
                        styleEntry = new StyleEntry("arc", vmlShape);
                        break;

                    case 28:
                        VmlShapeElement vmlShapeElement = new VmlShapeElement();
                        styleEntry = new StyleEntry("curve", vmlShapeElement);
                        break;

                    case 29:
                        VmlShape2 vmlShape2 = new VmlShape2();
                        styleEntry = new StyleEntry("image", vmlShape2);
                        break;

                    case 30:
                        VmlShape3 vmlShape3 = new VmlShape3();
                        styleEntry = new StyleEntry("line", vmlShape3);
                        break;

                    case 31:
                        ShapeElement2 shapeElement2 = new ShapeElement2();
                        styleEntry = new StyleEntry("oval", shapeElement2);
                        break;

                    case 32:
                        Point3 vmlShape4 = new Point3();
                        styleEntry = new StyleEntry("polyline", vmlShape4);
                        break;

                    case 33:
                        ShapeElement3 shapeElement3 = new ShapeElement3();
                        styleEntry = new StyleEntry("rect", shapeElement3);
                        break;

                    case 34:
                        Vector2D vmlShape5 = new Vector2D();
                        styleEntry = new StyleEntry("roundrect", vmlShape5);
                        break;

                    case 35:
                        DiagramData diagramData = new DiagramData();
                        styleEntry = new StyleEntry("diagram", diagramData);
                        break;

                    default:
                        // Attribute names and unknown names both end here, and nothing is appended
                        // when this throws.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", str));
                }

                // Appending happens only after a case has produced an entry, so every entry
                // returned is already part of the group.
                vmlGroup.children.appendItem(styleEntry);
                return styleEntry;
            }

            @Override // odf.elements.StyleEntry.StyleFactory
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_GroupElementData.AddShapeElementsInternal(System.String)";
            }
        };
    }

    /**
     * Returns coordOrigin, the coordorigin attribute as read.
     */
    @Override // odf.elements.StyleContainer
    public String getText() {
        return this.coordOrigin;
    }

    /**
     * Returns dgmLayout, the field that setCount assigns.
     */
    @Override // odf.elements.StyleContainer
    public int getLevel() {
        return this.dgmLayout;
    }

    /**
     * A group has no stroke attributes, so these setters ignore their value, as getKind, getAlias
     * and getDesc keep the base results.
     */
    @Override // odf.elements.StyleContainer
    public void setLevel(int value) {
    }

    @Override // odf.elements.StyleContainer
    public void setStrokeColor(String value) {
    }

    @Override // odf.elements.StyleContainer
    public void setText(String value) {
    }

    /**
     * Returns dgmNodeKind, the field that setKind assigns.
     */
    @Override // odf.elements.StyleContainer
    public int getCount() {
        return this.dgmNodeKind;
    }

    /**
     * Stores the value in dgmLayout, which getLevel returns. A value of 0 keeps o:dgmlayout out of
     * the output.
     */
    @Override // odf.elements.StyleContainer
    public void setCount(int count) {
        this.dgmLayout = count;
    }

    /**
     * Returns the BooleanParser index held in filled, where 0 means absent.
     */
    @Override // odf.elements.StyleContainer
    public int getIndex() {
        return this.filled;
    }

    /**
     * Stores the value without checking it. writeContent passes any nonzero value to
     * BooleanParser.valueAt, so the value must be an index that BooleanParser.indexOfValue can
     * produce.
     */
    @Override // odf.elements.StyleContainer
    public void setIndex(int index) {
        this.filled = index;
    }
}
