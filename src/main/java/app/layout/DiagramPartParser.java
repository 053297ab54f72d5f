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
     * The index order sets the switch cases below: 0 colors, 1 data, 2 layout, 3 quick style.
     */
    public static final NameTable relTypeKeys = new NameTable("cs", "dm", "lo", "qs");

    public DocxContext context;

    public DiagramPartParser(DocxContext context) {
        this.context = context;
    }

    public static DrawingShape parseRelIds(DocxContext ctx) throws Exception {
        var xml = ctx.currentReader;
        // Any other element gives null, and nothing is created or attached.
        if (!"relIds".equals(xml.getName()))
            return null;
        var host = new DiagramPartParser(ctx);
        var carrier = new DrawingShape(ctx.getDocument(), (byte) 0);
        // The carrier becomes the current parent while the referenced parts are read.
        ctx.currentNode.appendChildUnchecked(carrier);
        ctx.currentNode = carrier;
        var holder = new GatedTextElement();
        carrier.setContainer(holder);
        while (xml.hasNextElement()) {
            switch (relTypeKeys.indexOf(xml.getName())) {
                case 0: {
                    var cid = xml.getText();
                    // Each case opens the referenced part and must pop its reader again, even when
                    // the root element is not the one expected.
                    ctx.pushPart(cid);
                    var colorsReader = new ColorsDefReader(ctx, ctx.parseState);
                    ColorsDef colors;
                    // A root other than colorsDef leaves the annotations null.
                    if (!"colorsDef".equals(colorsReader.reader.getName())) {
                        colors = null;
                    } else {
                        colors = new ColorsDef();
                        // Missing attributes become empty strings.
                        colors.uniqueId = colorsReader.reader.getAttribute("uniqueId", "");
                        colors.minVer = colorsReader.reader.getAttribute("minVer", "");
                        ArrayList<ColorStyleLabel> labels = new ArrayList<>();
                        ArrayList<LocalizedText> titles = new ArrayList<>();
                        ArrayList<LocalizedText> descriptions = new ArrayList<>();
                        // Titles and descriptions may repeat and are kept in document order. A
                        // later categories or extensions element replaces an earlier one.
                        while (colorsReader.reader.nextChild("colorsDef", 0)) {
                            switch (ColorsDefReader.ELEMENTS.indexOf(colorsReader.reader.getName())) {
                                case 0:
                                    titles.add(DefinitionReader.readText(colorsReader.reader));
                                    titles.size();
                                    break;
                                case 1:
                                    descriptions.add(DefinitionReader.readText(colorsReader.reader));
                                    descriptions.size();
                                    break;
                                case 2:
                                    colors.categories = DefinitionReader.readList(colorsReader.reader);
                                    break;
                                case 3: {
                                    var label = new ColorStyleLabel();
                                    label.name = colorsReader.reader.getAttribute("name", "");
                                    while (colorsReader.reader.nextChild("styleLbl", 0)) {
                                        // Style label children are looked up in the same ELEMENTS
                                        // table: indexes 4 to 10 here, 0 to 4 one level up.
                                        switch (ColorsDefReader.ELEMENTS.indexOf(colorsReader.reader.getName())) {
                                            case 4:
                                                label.extensions = DrawingReader2.readDrawings(colorsReader.context);
                                                break;
                                            case 5:
                                                label.fillColors = colorsReader.readColorList();
                                                break;
                                            case 6:
                                                label.lineColors = colorsReader.readColorList();
                                                break;
                                            case 7:
                                                label.effectColors = colorsReader.readColorList();
                                                break;
                                            case 8:
                                                label.textLineColors = colorsReader.readColorList();
                                                break;
                                            case 9:
                                                label.textFillColors = colorsReader.readColorList();
                                                break;
                                            case 10:
                                                label.textEffectColors = colorsReader.readColorList();
                                                break;
                                            default:
                                                // Unknown tags are reported and skipped, so reading
                                                // goes on with the next sibling.
                                                reportUnexpectedTag(colorsReader.reader);
                                                colorsReader.reader.skipElement();
                                                break;
                                        }
                                    }
                                    labels.add(label);
                                    labels.size();
                                    break;
                                }
                                case 4:
                                    colors.extensions = DrawingReader2.readDrawings(colorsReader.context);
                                    break;
                                default:
                                    reportUnexpectedTag(colorsReader.reader);
                                    colorsReader.reader.skipElement();
                                    break;
                            }
                        }
                        // With no such children the arrays are empty, not null.
                        colors.labels = labels.toArray(new ColorStyleLabel[0]);
                        colors.titles = titles.toArray(new LocalizedText[0]);
                        colors.descriptions = descriptions.toArray(new LocalizedText[0]);
                    }
                    ctx.popReader();
                    holder.annotations = colors;
                    break;
                }
                case 1: {
                    var did = xml.getText();
                    ctx.pushPart(did);
                    var outDm = DataModelParser.parseDataModel(ctx);
                    // The data part's reader is popped before any drawing part is opened.
                    ctx.popReader();
                    String drawingId = null;
                    if (outDm.hasItems()) {
                        // The drawing id comes from the tag of the entry held under the diagram
                        // drawing namespace key.
                        StyleSet2 meta = outDm.items.findEntry(
                                "http://schemas.microsoft.com/office/drawing/2008/diagram");
                        if (meta != null)
                            drawingId = meta.tag;
                    }
                    Scene3D dmHost;
                    // The drawing is read only when the id is non-empty, resolves to a non-empty
                    // name, and its relation is not missing.
                    if (StringUtil.hasText(drawingId)
                            && StringUtil.hasText(ctx.resolveName(drawingId))
                            && !FieldOps2.resolveRelation(
                                    ctx.currentReader.packagePart.sourceInfo.baseName,
                                    drawingId).missing) {
                        try {
                            ctx.pushPart(drawingId);
                            dmHost = SpTreeReader.readSpTree(ctx);
                        } catch (IllegalStateException tee) {
                            var body = StringUtils2.format(
                                    "Can not parse content some of diagram drawing object from specified path. {0}: {1}",
                                    "Detail message", tee.getMessage());
                            ctx.logMessage(65536, 2, body);
                            dmHost = null;
                        }
                        // Runs after both a successful and a failed read, matching the push above.
                        ctx.popReader();
                        // finish is called only on a drawing that was read.
                        if (dmHost != null)
                            dmHost.finish();
                    } else {
                        dmHost = null;
                    }
                    // The owner stays null whenever no drawing was read.
                    outDm.owner = dmHost;
                    holder.documentModel = outDm;
                    break;
                }
                case 2: {
                    var lid = xml.getText();
                    ctx.pushPart(lid);
                    // The layout definition is stored in shapeStyle, while the quick style below
                    // goes to holder.layout.
                    holder.shapeStyle = LayoutDefParser.parseLayoutDef(
                            ctx, lid);
                    ctx.popReader();
                    break;
                }
                case 3: {
                    var qid = xml.getText();
                    ctx.pushPart(qid);
                    var styleReader = new StyleDefReader(ctx, ctx.parseState);
                    StyleDef style;
                    if (!"styleDef".equals(styleReader.reader.getName())) {
                        style = null;
                    } else {
                        style = new StyleDef();
                        style.uniqueId = styleReader.reader.getAttribute("uniqueId", "");
                        style.minVer = styleReader.reader.getAttribute("minVer", "");
                        ArrayList<StyleLabel> labels = new ArrayList<>();
                        ArrayList<LocalizedText> titles = new ArrayList<>();
                        ArrayList<LocalizedText> descriptions = new ArrayList<>();
                        while (styleReader.reader.nextChild("styleDef", 0)) {
                            switch (StyleDefReader.ELEMENTS.indexOf(styleReader.reader.getName())) {
                                case 0:
                                    titles.add(DefinitionReader.readText(styleReader.reader));
                                    titles.size();
                                    break;
                                case 1:
                                    descriptions.add(DefinitionReader.readText(styleReader.reader));
                                    descriptions.size();
                                    break;
                                case 2:
                                    style.categories = DefinitionReader.readList(styleReader.reader);
                                    break;
                                case 3: {
                                    var label = new StyleLabel();
                                    label.name = styleReader.reader.getAttribute("name", "");
                                    while (styleReader.reader.nextChild("styleLbl", 0)) {
                                        // Label children use indexes 4 to 8, and txPr children use
                                        // 8 and 9. Index 8 is read as a 3D shape at both levels.
                                        switch (StyleDefReader.ELEMENTS.indexOf(styleReader.reader.getName())) {
                                            case 4:
                                                label.scene = Scene3dParser.readScene(styleReader.context, styleReader.state);
                                                break;
                                            case 5:
                                                label.extensions = DrawingReader2.readDrawings(styleReader.context);
                                                break;
                                            case 6:
                                                label.style = StyleReader.readStyle(styleReader.reader, styleReader.state);
                                                break;
                                            case 7: {
                                                var textProperties = new ParaProps();
                                                while (styleReader.reader.nextChild("txPr", 0)) {
                                                    int index = StyleDefReader.ELEMENTS.indexOf(styleReader.reader.getName());
                                                    if (index == 8) {
                                                        textProperties.shape3D = Scene3dParser.readShape(styleReader.context, styleReader.state);
                                                    } else if (index == 9) {
                                                        var depth = new TextDepth();
                                                        depth.z = styleReader.reader.getMeasureAttribute("z", styleReader.state);
                                                        textProperties.textDepth = depth;
                                                    } else {
                                                        reportUnexpectedTag(styleReader.reader);
                                                        styleReader.reader.skipElement();
                                                    }
                                                }
                                                label.textProperties = textProperties;
                                                break;
                                            }
                                            case 8:
                                                label.shape3D = Scene3dParser.readShape(styleReader.context, styleReader.state);
                                                break;
                                            default:
                                                reportUnexpectedTag(styleReader.reader);
                                                styleReader.reader.skipElement();
                                                break;
                                        }
                                    }
                                    labels.add(label);
                                    labels.size();
                                    break;
                                }
                                case 4:
                                    style.scene = Scene3dParser.readScene(styleReader.context, styleReader.state);
                                    break;
                                case 5:
                                    style.extensions = DrawingReader2.readDrawings(styleReader.context);
                                    break;
                                default:
                                    reportUnexpectedTag(styleReader.reader);
                                    styleReader.reader.skipElement();
                                    break;
                            }
                        }
                        style.labels = labels.toArray(new StyleLabel[0]);
                        style.titles = titles.toArray(new LocalizedText[0]);
                        style.descriptions = descriptions.toArray(new LocalizedText[0]);
                    }
                    ctx.popReader();
                    holder.layout = style;
                    break;
                }
                default:
                    reportUnexpectedTag(xml);
                    break;
            }
        }
        ctx.setState(18);
        return carrier;
    }
}
