/*
 * Reads a relIds element and turns each child into one part of a diagram. The text of each cs, dm,
 * lo or qs child is a part id: the part is opened and parsed, and its model is attached to a
 * GatedTextElement held by a new DrawingShape. That shape is appended under the context's current
 * node and stays current until closeNode ends it. Each case pairs openPart with popReader, so the
 * context reader is back on relIds before hasNextElement looks for the next child. The colours and
 * quick style parts are parsed inline in the same way. The uniqueId and minVer attributes come
 * first, then title, description and style label entries are gathered into lists and stored as
 * arrays, and unknown tags are reported and skipped. The data model part can in turn lead to a
 * drawing part, found through a key in its item dictionary.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

// Parses a diagram's relIds element and the colors, data, layout and quick style parts it refers to.
public final class DiagramPartParser extends XmlReaderBase
{
    /**
     * The key order fixes the switch cases: 0 for cs, 1 for dm, 2 for lo, 3 for qs; any other name
     * falls to the default branch.
     */
    public static final NameTable relTypeKeys = new NameTable("cs", "dm", "lo", "qs");

    public DocxContext context;

    public DiagramPartParser(DocxContext context) {
        this.context = context;
    }

    public static DrawingShape parseRelIds(DocxContext ctx) throws Exception {
        var xml = ctx.currentReader;
        // When the current element is not relIds, nothing is created or appended and null is
        // returned.
        if (!"relIds".equals(xml.getName()))
            return null;
        var host = new DiagramPartParser(ctx);
        var carrier = new DrawingShape(ctx.getDocument(), (byte) 0);
        // The carrier goes into the tree before any part is read and is made the current node for
        // the whole loop.
        ctx.currentNode.appendChildUnchecked(carrier);
        ctx.currentNode = carrier;
        var holder = new GatedTextElement();
        carrier.setContainer(holder);
        while (xml.hasNextElement()) {
            switch (relTypeKeys.indexOf(xml.getName())) {
                case 0: {
                    var cid = xml.getText();
                    ctx.openPart(cid);
                    // The reader is built after openPart, so the name checked below is the root of
                    // the newly opened part.
                    var colorsReader = new LayoutOptionsReader(ctx, ctx.parseState);
                    ChartData colors;
                    // A root other than colorsDef leaves holder.layout null, but the reader is
                    // still popped.
                    if (!"colorsDef".equals(colorsReader.reader.getName())) {
                        colors = null;
                    } else {
                        colors = new ChartData();
                        // A missing attribute becomes an empty string rather than null.
                        colors.title = colorsReader.reader.getAttribute("uniqueId", "");
                        colors.subtitle = colorsReader.reader.getAttribute("minVer", "");
                        ArrayList<StyleSet4> labels = new ArrayList<>();
                        ArrayList<KeyValuePair2> titles = new ArrayList<>();
                        ArrayList<KeyValuePair2> descriptions = new ArrayList<>();
                        // At this level knownTags indexes 0 to 4 are expected; inside styleLbl
                        // indexes 4 to 10 are used, so index 4 means drawings in both places.
                        while (colorsReader.reader.nextChild("colorsDef", 0)) {
                            switch (LayoutOptionsReader.knownTags.indexOf(colorsReader.reader.getName())) {
                                case 0:
                                    titles.add(OrgChartParser.readLanguageEntry(colorsReader.reader));
                                    break;
                                case 1:
                                    descriptions.add(OrgChartParser.readLanguageEntry(colorsReader.reader));
                                    break;
                                case 2:
                                    // Repeated category lists overwrite each other, so the last
                                    // one read is kept.
                                    colors.markers = OrgChartParser.readCategoryList(colorsReader.reader);
                                    break;
                                case 3: {
                                    var label = new StyleSet4();
                                    label.label = colorsReader.reader.getAttribute("name", "");
                                    while (colorsReader.reader.nextChild("styleLbl", 0)) {
                                        switch (LayoutOptionsReader.knownTags.indexOf(colorsReader.reader.getName())) {
                                            case 4:
                                                label.items = DrawingReader2.readDrawings(colorsReader.context);
                                                break;
                                            case 5:
                                                label.regularFont = colorsReader.readOptions();
                                                break;
                                            case 6:
                                                label.boldFont = colorsReader.readOptions();
                                                break;
                                            case 7:
                                                label.italicFont = colorsReader.readOptions();
                                                break;
                                            case 8:
                                                label.boldItalicFont = colorsReader.readOptions();
                                                break;
                                            case 9:
                                                label.smallFont = colorsReader.readOptions();
                                                break;
                                            case 10:
                                                label.symbolFont = colorsReader.readOptions();
                                                break;
                                            default:
                                                reportUnexpectedTag(colorsReader.reader);
                                                colorsReader.reader.skipElement();
                                                break;
                                        }
                                    }
                                    // Each styleLbl is appended in document order even when none
                                    // of its children matched.
                                    labels.add(label);
                                    break;
                                }
                                case 4:
                                    colors.items = DrawingReader2.readDrawings(colorsReader.context);
                                    break;
                                default:
                                    reportUnexpectedTag(colorsReader.reader);
                                    colorsReader.reader.skipElement();
                                    break;
                            }
                        }
                        // The arrays are empty rather than null when no entries were found, but
                        // only for a colorsDef root.
                        colors.labels = labels.toArray(new StyleSet4[0]);
                        colors.axes = titles.toArray(new KeyValuePair2[0]);
                        colors.series = descriptions.toArray(new KeyValuePair2[0]);
                    }
                    // Restores the relIds reader before the next child is read.
                    ctx.popReader();
                    holder.layout = colors;
                    break;
                }
                case 1: {
                    var did = xml.getText();
                    ctx.openPart(did);
                    var outDm = DataModelParser.parseDataModel(ctx);
                    // The data model part is popped before any drawing part is opened, so the two
                    // never overlap on the reader stack.
                    ctx.popReader();
                    String drawingId = null;
                    if (outDm.hasItems()) {
                        // The drawing id is the tag of the item stored under this namespace key,
                        // if the data model has items at all.
                        StyleSet2 meta = outDm.items.get(
                                "http://schemas.microsoft.com/office/drawing/2008/diagram");
                        if (meta != null)
                            drawingId = meta.tag;
                    }
                    GroupShape dmHost;
                    // The drawing part is read only when the id has text, resolves to a name with
                    // text, and pushPart returns non-null.
                    if (StringUtil.hasText(drawingId)
                            && StringUtil.hasText(ctx.resolveName(drawingId))
                            && ctx.pushPart(drawingId) != null) {
                        try {
                            ctx.openPart(drawingId);
                            dmHost = SpTreeReader.readSpTree(ctx);
                        } catch (IllegalStateException tee) {
                            var body = StringUtils2.format(
                                    "Can not parse content some of diagram drawing object from specified path. {0}: {1}",
                                    "Detail message", tee.getMessage());
                            ctx.logMessage(65536, 2, body);
                            dmHost = null;
                        }
                        // Runs after both success and a logged failure, so the reader stack stays
                        // balanced in either case.
                        ctx.popReader();
                        if (dmHost != null)
                            dmHost.finish();
                    } else {
                        dmHost = null;
                    }
                    // owner stays null whenever no drawing part was read or reading it failed.
                    outDm.owner = dmHost;
                    holder.documentModel = outDm;
                    break;
                }
                case 2: {
                    var lid = xml.getText();
                    ctx.openPart(lid);
                    // The layout definition parser also receives the part id it was opened from.
                    holder.shapeStyle = LayoutDefParser.parseLayoutDef(
                            ctx, lid);
                    ctx.popReader();
                    break;
                }
                case 3: {
                    var qid = xml.getText();
                    ctx.openPart(qid);
                    var styleReader = new DiagramLayoutParser(ctx, ctx.parseState);
                    Section2 style;
                    // A root other than styleDef stores null in holder.annotations, still popping
                    // the reader.
                    if (!"styleDef".equals(styleReader.reader.getName())) {
                        style = null;
                    } else {
                        style = new Section2();
                        style.prefix = styleReader.reader.getAttribute("uniqueId", "");
                        style.suffix = styleReader.reader.getAttribute("minVer", "");
                        ArrayList<DocumentParts> labels = new ArrayList<>();
                        ArrayList<KeyValuePair2> titles = new ArrayList<>();
                        ArrayList<KeyValuePair2> descriptions = new ArrayList<>();
                        while (styleReader.reader.nextChild("styleDef", 0)) {
                            // childNames indexes 0 to 5 are expected at this level, 4 to 8 inside
                            // styleLbl and 8 to 9 inside txPr. The same index can therefore map to
                            // different fields by depth: 4 is a scene at top level and in
                            // styleLbl, and 8 is a shape both in styleLbl and in txPr.
                            switch (DiagramLayoutParser.childNames.indexOf(styleReader.reader.getName())) {
                                case 0:
                                    titles.add(OrgChartParser.readLanguageEntry(styleReader.reader));
                                    break;
                                case 1:
                                    descriptions.add(OrgChartParser.readLanguageEntry(styleReader.reader));
                                    break;
                                case 2:
                                    style.fragments = OrgChartParser.readCategoryList(styleReader.reader);
                                    break;
                                case 3: {
                                    var label = new DocumentParts();
                                    label.title = styleReader.reader.getAttribute("name", "");
                                    while (styleReader.reader.nextChild("styleLbl", 0)) {
                                        switch (DiagramLayoutParser.childNames.indexOf(styleReader.reader.getName())) {
                                            case 4:
                                                label.settings = Scene3dParser.readScene(styleReader.sheet, styleReader.owner);
                                                break;
                                            case 5:
                                                label.items = DrawingReader2.readDrawings(styleReader.sheet);
                                                break;
                                            case 6:
                                                label.theme = StyleReader.readStyle(styleReader.reader, styleReader.owner);
                                                break;
                                            case 7: {
                                                var textProperties = new Binding();
                                                // Children of txPr go into a fresh Binding, which is
                                                // stored on the label even when empty.
                                                while (styleReader.reader.nextChild("txPr", 0)) {
                                                    int index = DiagramLayoutParser.childNames.indexOf(styleReader.reader.getName());
                                                    if (index == 8) {
                                                        textProperties.shape3D = Scene3dParser.readShape(styleReader.sheet, styleReader.owner);
                                                    } else if (index == 9) {
                                                        var depth = new Scalar();
                                                        // The z attribute is parsed as a double with the
                                                        // owner passed along to the reader.
                                                        depth.value = styleReader.reader.parseDoubleAttr("z", styleReader.owner);
                                                        textProperties.flatText = depth;
                                                    } else {
                                                        reportUnexpectedTag(styleReader.reader);
                                                        styleReader.reader.skipElement();
                                                    }
                                                }
                                                label.parts = textProperties;
                                                break;
                                            }
                                            case 8:
                                                label.flags = Scene3dParser.readShape(styleReader.sheet, styleReader.owner);
                                                break;
                                            default:
                                                reportUnexpectedTag(styleReader.reader);
                                                styleReader.reader.skipElement();
                                                break;
                                        }
                                    }
                                    labels.add(label);
                                    break;
                                }
                                case 4:
                                    style.header = Scene3dParser.readScene(styleReader.sheet, styleReader.owner);
                                    break;
                                case 5:
                                    style.items = DrawingReader2.readDrawings(styleReader.sheet);
                                    break;
                                default:
                                    reportUnexpectedTag(styleReader.reader);
                                    styleReader.reader.skipElement();
                                    break;
                            }
                        }
                        // As with colours, the arrays are empty rather than null when nothing
                        // matched.
                        style.gates = labels.toArray(new DocumentParts[0]);
                        style.primaryItems = titles.toArray(new KeyValuePair2[0]);
                        style.secondaryItems = descriptions.toArray(new KeyValuePair2[0]);
                    }
                    ctx.popReader();
                    holder.annotations = style;
                    break;
                }
                default:
                    // An unknown relIds child is reported, and the loop moves on to the next
                    // element.
                    reportUnexpectedTag(xml);
                    break;
            }
        }
        // Ends the carrier scope opened before the loop, and the carrier is returned whatever
        // parts were found.
        ctx.closeNode(18);
        return carrier;
    }
}
