/*
 * Writes OpenDocument style elements for named styles, paragraphs, text runs and drawing shapes
 * into the shared OdtDocumentWriter's XML output, and hands out the automatic style names they
 * use. writeTextStyle, writeParagraphStyle, writeGraphicStyle and writeParagraphStyleFor each open
 * a style:style element through writeStyleElement, let the paragraph, text-properties or graphic
 * helper add property elements, then close it with endElement(false); writeDefaultStyle only opens
 * its element. All naming counters, mode flags and the list of taken names live on the context,
 * which the helper writers share. writeParagraphStyleFor resets the context's text counter, so
 * text style names made afterwards are numbered under the latest paragraph name.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Apart from references to the context and its helpers it keeps no state, so every counter and
 * name registry it touches is the one on the context.
 */
public final class StyleWriter {
    /**
     * Shared writer state read and updated here: the XML writer, the style-phase check, the ruby,
     * comment and page-break flags, the naming counters and the bookmarkNames list used to keep
     * style names unique.
     */
    public OdtDocumentWriter context;

    public TrackedChangesWriter textStyleHelper;

    /**
     * Its props object is replaced with a new TextStyle5 at the start of each graphic (not
     * text-only) writeGraphicStyle call, so settings from one shape never carry into the next.
     */
    public GraphicStyleWriter graphicWriter;
    public ParagraphStyleWriter paragraphWriter;
    /**
     * Reused by every text-property write: a caller collects into it first and writes text
     * properties only when props.count is above zero, which avoids empty property elements.
     */
    public TextPropertiesWriter spanWriter;
    public ColumnStyleWriter listWriter;

    /**
     * All helpers are built over the same context, so the XML writer, flags and counters one of
     * them changes are the ones the others see.
     */
    public StyleWriter(OdtDocumentWriter context) {
        this.context = context;
        textStyleHelper = new TrackedChangesWriter(context);
        graphicWriter = new GraphicStyleWriter(this.context);
        paragraphWriter = new ParagraphStyleWriter(this.context);
        spanWriter = new TextPropertiesWriter(this.context);
        listWriter = new ColumnStyleWriter(this.context);
    }
    
    /**
     * Sections after the first get MasterPage plus their index, e.g. the section at index 2 yields
     * "MasterPage2". The section at index 0 yields null during the style phase, which
     * writeMasterPageName can later turn into "Standard", and "Standard" at once otherwise.
     */
    public static String masterPageNameFor(OdtDocumentWriter context, Section section) {
        int index = context.document.getSections().indexOf(section);
        if (index != 0)
            return StringUtils2.format("MasterPage{0}", index);

        if (context.isStylePhase())
            return null;
        else
            return "Standard";
    }

    /**
     * Both branches pre-increment, so the counter is bumped before formatting: with pageCounter at
     * 4 the result is "P5" and pageCounter stays 5. Ruby names draw from tableColumnCount instead
     * and leave pageCounter untouched.
     */
    public final String nextParagraphName() {
        if (context.inRubyFlag)
            return StringUtils2.format("PR{0}", ++context.tableColumnCount);
        else
            return StringUtils2.format("P{0}", ++context.pageCounter);
    }

    /**
     * Opens a style:style element and writes its name, family and parent name escaped through
     * toEscapedIdentifier, but leaves the element open; each caller adds its property elements and
     * must close it with endElement(false).
     */
    public final void writeStyleElement(String name, String family, String parentName) {
        OdfRootWriter xml = context.xmlWriter;
        xml.startElement("style:style");

        // During the style phase the name is written exactly as given and not recorded; otherwise
        // it is checked against, and then added to, context.bookmarkNames.
        if (!context.isStylePhase()) {
            // Append a counter suffix until the name is not taken yet.
            String newName = name;
            int uniqueId = 0;
            boolean unique = false;
            DisposableList bookmarkList = context.bookmarkNames;
            // Each pass scans every slot; a clash renames and restarts the scan, and only a full
            // pass without a match ends the loop.
            while (!unique) {
                unique = true;
                for (int i = 0; i < bookmarkList.count; i++) {
                    // Slots with a negative hash code are skipped and never count as a clash.
                    if (bookmarkList.hashCodes[i] < 0)
                        continue;

                    Object existing = bookmarkList.values.get(i);
                    // Null-aware equality: a null entry clashes only with a null name, so
                    // comparing a non-null name against a null entry never throws.
                    if ((existing == null ? newName != null : !existing.equals(newName))) {
                        continue;
                    }

                    unique = false;
                    // The suffix is always built from the original name, so suffixes do not stack:
                    // if "Body" and "Body_0" are both taken, the first clash gives "Body_0", the
                    // rescan finds that too and gives "Body_1", never "Body_0_0".
                    newName = StringUtils2.format("{0}_{1}", name, uniqueId);
                    uniqueId++;
                    break;
                }
            }

            // Recording the final name makes the next request for the same base name come out
            // suffixed.
            bookmarkList.put(bookmarkList.nextKey(), newName, true);
            name = newName;
        }

        xml.writeStyleName(name);

        xml.writeNonEmpty("style:family", family);

        xml.writeNonEmpty("style:parent-style-name", OfficeStyleUtils.toEscapedIdentifier(parentName));
    }

    /**
     * Writes an automatic text style for one run, parented on the run's paragraph-style lookup,
     * unless a tracked revision on the run rules it out.
     */
    public final void writeTextStyle(Run3 run) {
        boolean skipStyle = false;

        // A run with a revision outside ruby mode gets a style only when it is a Hub whose
        // attributes carry an insert revision that isInsertedSpan accepts; in ruby mode the
        // revision does not matter.
        if (run.properties.hasRevision()) {
            if (!context.inRubyFlag) {
                boolean inserted = false;
                Hub span = Hub.class.isInstance(run) ? (Hub) run : null;
                if (span != null) {
                    AttributeCollection spanAttributes = span.getAttributes();
                    if (spanAttributes != null) {
                        NumberHolder ins = spanAttributes.getInsertRevision();
                        if (ins != null) {
                            inserted = TrackedChangesWriter.isInsertedSpan(run, ins);
                        }
                    }
                }
                // Any other revised run, including one that is not a Hub or has no attributes, is
                // skipped with nothing written.
                skipStyle = !inserted;
            }
        }

        if (skipStyle)
          return;

        // The parent link is dropped only for that one character-style parent id while the
        // page-break flag is set; the style is still written, just with a null parent name.
        boolean writeParentStyle = true;
        if (run.getFont().getCharacterStyle().parentId == 85 && context.inPageBreakFlag)
          writeParentStyle = false;

        String parentStyleName = null;
        if (writeParentStyle)
          parentStyleName = parentStyleName(run);

        // The name comes from nextTextName, so runs after paragraph P3 get T3_1, T3_2 and so on;
        // writeStyleElement may still suffix it if taken.
        writeStyleElement(nextTextName(), "text", parentStyleName);

        TextPropertiesWriter spanWriter = this.spanWriter;

        // The style element is written and closed even when no text properties were collected;
        // only the text-properties element depends on props.count.
        spanWriter.collectProperties(run, run.properties, false);
        if (spanWriter.props.count > 0)
          spanWriter.writeTextProperties(false);

        context.xmlWriter.endElement(false);
    }

    /**
     * Unlike the other writers this only opens style:default-style and sets its family; the caller
     * writes the properties and closes it.
     */
    public final void writeDefaultStyle(String family) {
        context.xmlWriter.startElement("style:default-style");
        context.xmlWriter.writeNonEmpty("style:family", family);
    }

    public final void writeParagraphStyle(Style style) {
        // Styles of type 3 are never written, nor are styles whose mapped name is null or empty.
        if (style.styleType == 3)
            return;

        String styleName = OdtMappings.styleNameOf(style);
        if (!StringUtil.isNotEmpty(styleName))
            return;

        int type = style.styleType;
        // Types missing from the family map fall back to "paragraph".
        String family = OdtMappings.styleFamilies.nameOf(type, "paragraph");

        // For a Style, parentStyleName returns the based-on style's name, not its own.
        String parentName = parentStyleName(style);
        writeStyleElement(styleName, family, parentName);

        ParaProps paraProps = style.paragraphProperties;

        // The column count is written as a 1-based outline level unless it equals 9, e.g. 0
        // becomes default-outline-level 1; with 9 the attribute is left out.
        if (paraProps.getColumnCount() != 9) {
            context.xmlWriter.writeIntAttr(
                "style:default-outline-level",
                paraProps.getColumnCount() + 1);
        }

        // Type 2 styles get no paragraph properties, only text properties.
        if (style.styleType != 2)
            paragraphWriter.writeParagraph(style, paraProps, false);

        TextPropertiesWriter spanWriter = this.spanWriter;

        spanWriter.collectProperties(style, style.runProperties, false);
        if (spanWriter.props.count > 0)
            spanWriter.writeTextProperties(false);

        context.xmlWriter.endElement(false);
    }

    public final void writeGraphicStyle(ShapeNode shape, boolean textOnly) throws Exception {
        // Text-only styles share the T numbering of runs; graphic styles get FR names from a
        // separate counter.
        String name = textOnly ? nextTextName() : nextFrameName();
        String family = textOnly ? "text" : "graphic";
        String parentName = parentStyleName(shape);

        writeStyleElement(name, family, parentName);

        if (textOnly) {
            TextPropertiesWriter spanWriter = this.spanWriter;

            spanWriter.collectProperties(shape, shape.extras, false);
            if (spanWriter.props.count > 0)
                spanWriter.writeTextProperties(false);
        }
        else {
            GraphicStyleWriter graphicWriter = this.graphicWriter;
            
            // Defaults set before the attribute loop can be overridden by it: run-through starts
            // as foreground and may become background through id 954.
            graphicWriter.props = new TextStyle5();
            graphicWriter.props.runThrough = "foreground";

            // Floating text boxes and OLE objects start out wrapping; inline ones keep the
            // TextStyle5 default, and attribute 133 can still change either.
            boolean fill = (Units.isTextBox(shape) || shape.isOleObject())
                    && !shape.isInline();
            if (fill) {
                graphicWriter.props.wrapOption = "wrap";
            }
            
            // 443 is the shape's filled flag (VML fill/filled), as 508 below is its stroked flag.
            if (!(Boolean) shape.attributes.getValueOrDefault(443))
                graphicWriter.props.filled = false;
            
            DefaultProperties2 shapeProps = shape.attributes;
            DrawingShape drawingShape = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;
            // Stroke starts as none for everything but a drawing shape that is a shape and not an
            // image; for lined shapes the stroked flag can then turn it to solid before the loop
            // runs.
            if (!(drawingShape != null && drawingShape.isShape() && !drawingShape.isImage()))
                graphicWriter.props.stroke = "none";
            
            if (shape.supportsLine()) {
                if ((Boolean) shapeProps.getValueOrDefault(508))
                    graphicWriter.props.stroke = "solid";
            }

            // Translate each shape property; counted ones mark the style as having content,
            // unsupported ones are reported and anything else is ignored.
            for (int index = 0; index < shapeProps.getCount(); index++) {
                // Null entries are skipped outright and never counted.
                Object value = shapeProps.valueAt(index);
                if (value == null)
                    continue;

                int id = shapeProps.keyAt(index);

                // hasValue starts true, so any case that does not clear it counts the id toward
                // propertyCount.
                boolean hasValue = true;

                DefaultProperties2 shapeProps2 = shape.attributes;
                TextStyle5 graphicProps2 = graphicWriter.props;
                // colors is the gradient description attached to the graphic props; several cases
                // fill it even when no gradient ends up written.
                ColorSettings colors = graphicProps2.attributes;

                // Ids taken as box properties (handled) never reach the switch. They keep hasValue
                // true, so they are counted.
                if (!graphicProps2.handled(id, value)) {
                    // Ids not taken as box properties are routed here: the long list below is
                    // reported and not counted, the rest map onto graphic props, and unknown ids
                    // fall to default.
                    switch (id) {
                    case 339:
                    case 340:
                    case 378:
                    case 379:
                    case 118:
                    case 119:
                    case 120:
                    case 121:
                    case 122:
                    case 123:
                    case 124:
                    case 125:
                    case 126:
                    case 127:
                    case 128:
                    case 134:
                    case 135:
                    case 137:
                    case 138:
                    case 139:
                    case 140:
                    case 141:
                    case 142:
                    case 187:
                    case 188:
                    case 189:
                    case 191:
                    case 193:
                    case 194:
                    case 195:
                    case 196:
                    case 197:
                    case 198:
                    case 391:
                    case 392:
                    case 470:
                    case 937:
                    case 938:
                    case 4110:
                    case 4111:
                    case 4121:
                    case 4122:
                    case 240:
                    case 277:
                    case 279:
                    case 313:
                    case 441:
                    case 639:
                    case 643:
                    case 663:
                    case 666:
                    case 702:
                    case 714:
                    case 763:
                    case 909:
                    case 1087:
                    case 1855:
                    case 4103:
                    case 4124:
                    case 4131:
                    case 503:
                    case 504:
                    case 505:
                    case 506:
                    case 507:
                    case 509:
                    case 510:
                    case 511:
                    case 512:
                    case 514:
                    case 515:
                    case 519:
                    case 520:
                    case 521:
                    case 522:
                    case 523:
                    case 524:
                    case 525:
                    case 526:
                    case 527:
                    case 528:
                    case 529:
                    case 530:
                    case 531:
                    case 532:
                    case 533:
                    case 534:
                    case 535:
                    case 536:
                    case 537:
                    case 538:
                    case 539:
                    case 1790:
                    case 1791:
                    case 1792:
                    case 1921:
                    case 1922:
                    case 1923:
                    case 1924:
                    case 1925:
                    case 1926:
                    case 1927:
                    case 1928:
                    case 1980:
                    case 1981:
                    case 1982:
                    case 1983:
                    case 1984:
                    case 1985:
                    case 1986:
                    case 1987:
                    case 1988:
                    case 1989:
                    case 1990:
                    case 1991:
                    case 4099:
                    case 4115:
                    case 4116:
                    case 4117:
                    case 4118:
                    case 4119:
                    case 4140:
                    case 4141:
                    case 4142:
                    case 4143:
                    case 4144:
                    case 4145:
                    case 4146:
                    case 4147:
                    case 4148:
                    case 4149:
                    case 899:
                    case 904:
                    case 915:
                    case 916:
                    case 917:
                    case 918:
                    case 920:
                    case 921:
                    case 922:
                    case 923:
                    case 924:
                    case 925:
                    case 926:
                    case 944:
                    case 945:
                    case 946:
                    case 947:
                    case 948:
                    case 949:
                    case 950:
                    case 951:
                    case 953:
                    case 955:
                    case 956:
                    case 957:
                    case 958:
                    case 959:
                    case 1280:
                    case 1281:
                    case 1282:
                    case 1283:
                    case 1284:
                    case 1285:
                    case 1286:
                    case 1287:
                    case 1288:
                    case 1289:
                    case 1340:
                    case 1341:
                    case 1342:
                    case 1343:
                    case 1728:
                    case 1729:
                    case 1730:
                    case 242:
                    case 243:
                    case 244:
                    case 245:
                    case 246:
                    case 247:
                    case 248:
                    case 249:
                    case 250:
                    case 251:
                    case 252:
                    case 253:
                    case 254:
                    case 255:
                    case 260:
                    case 261:
                    case 575:
                    case 576:
                    case 577:
                    case 578:
                    case 579:
                    case 580:
                    case 581:
                    case 582:
                    case 583:
                    case 584:
                    case 585:
                    case 586:
                    case 587:
                    case 646:
                    case 648:
                    case 649:
                    case 650:
                    case 651:
                    case 652:
                    case 653:
                    case 706:
                    case 707:
                    case 708:
                    case 709:
                    case 772:
                    case 773:
                    case 774:
                    case 777:
                    case 778:
                    case 779:
                    case 780:
                    case 822:
                    case 823:
                    case 824:
                    case 825:
                    case 826:
                    case 827:
                    case 828:
                    case 829:
                    case 830:
                    case 832:
                    case 833:
                    case 834:
                    case 835:
                    case 836:
                    case 837:
                    case 889:
                    case 890:
                    case 891:
                    case 892:
                    case 893:
                    case 894:
                    case 895:
                    case 896:
                    case 381:
                    case 382:
                    case 383:
                    case 389:
                    case 394:
                    case 400:
                    case 401:
                    case 402:
                    case 403:
                    case 404:
                    case 405:
                    case 406:
                    case 408:
                    case 409:
                    case 410:
                    case 411:
                    case 414:
                    case 415:
                    case 416:
                    case 417:
                    case 418:
                    case 419:
                    case 420:
                    case 421:
                    case 422:
                    case 423:
                    case 444:
                    case 445:
                    case 446:
                    case 447:
                    case 450:
                    case 451:
                    case 452:
                    case 454:
                    case 455:
                    case 456:
                    case 457:
                    case 458:
                    case 460:
                    case 461:
                    case 463:
                    case 473:
                    case 474:
                    case 475:
                    case 476:
                    case 477:
                    case 478:
                    case 479:
                    case 480:
                    case 481:
                    case 482:
                    case 263:
                    case 266:
                    case 267:
                    case 268:
                    case 269:
                    case 270:
                    case 282:
                    case 283:
                    case 284:
                    case 285:
                    case 286:
                    case 287:
                    case 316:
                    case 319:
                        // Properties without an equivalent in the graphic style are reported.
                        graphicWriter.context.warnFormattingModifier(id, "shape", true, false);
                        // Clearing hasValue keeps a reported id out of propertyCount, so
                        // unsupported properties alone do not add to the count.
                        hasValue = false;
                        break;
                    case 129:
                    {
                        // Zero padding is not stored but, unlike zero margins in cases 900 to 903,
                        // still counts toward propertyCount.
                        Integer padding = (Integer) value;
                        if (padding.intValue() != 0)
                            graphicWriter.props.paddingLeft = padding;
                    }
                        break;
                    case 130:
                    {
                        Integer padding = (Integer) value;
                        if (padding.intValue() != 0)
                            graphicWriter.props.paddingTop = padding;
                    }
                        break;
                    case 131:
                    {
                        Integer padding = (Integer) value;
                        if (padding.intValue() != 0)
                            graphicWriter.props.paddingRight = padding;
                    }
                        break;
                    case 132:
                    {
                        Integer padding = (Integer) value;
                        if (padding.intValue() != 0)
                            graphicWriter.props.paddingBottom = padding;
                    }
                        break;
                    case 133:
                    {
                        // Mode 2 selects no-wrap and mode 0 wrap; any other mode leaves the wrap
                        // option set before the loop.
                        int wrapMode = (Integer) value;
                        if (wrapMode == 2)
                            graphicWriter.props.wrapOption = "no-wrap";
                        if (wrapMode == 0)
                            graphicWriter.props.wrapOption = "wrap";
                    }
                        break;

                    case 190:
                        graphicWriter.props.fitToText = (Boolean) value;
                        break;

                    case 471:
                    {
                        // 0 gives a round cap and any other value rect; the chosen cap is also
                        // copied onto a frame's dash style after the loop.
                        int cap = (Integer) shape.attributes.get(471);
                        graphicWriter.props.lineCap = cap == 0 ? "round" : "rect";
                    }
                        break;

                    case 468:
                        graphicWriter.props.endArrowWidth = (Integer) value;
                        break;

                    case 508:{
                        // When a dash pattern already set the stroke, the stroked flag is ignored
                        // so "dash" survives.
                        if (!"dash".equals(graphicWriter.props.stroke)) {
                            graphicWriter.props.stroke = ((Boolean) value).booleanValue() ? "solid" : "none";
                        }
                        else {
                            // The decrement cancels the increment after the switch, so a stroked
                            // flag ignored in favour of a dash adds nothing to propertyCount.
                            graphicWriter.props.propertyCount--;
                        }
                    }
                        break;

                    case 513:
                        // Colors are stored as hex strings; shadow opacity and offsets go through
                        // the shared converters and the context's twips formatting.
                        graphicWriter.props.shadowColor = OfficeStyleUtils.toHexColor((Color2) value);
                        break;

                    case 516:{
                        graphicWriter.props.shadowOpacity = OfficeStyleUtils.toOpacity((Integer) value);
                    }
                        break;

                    case 517:{
                        graphicWriter.props.shadowOffsetX = graphicWriter.context.formatTwips((Integer) value);
                    }
                        break;
                    case 518:{
                        graphicWriter.props.shadowOffsetY = graphicWriter.context.formatTwips((Integer) value);
                    }
                        break;

                    case 4097:
                        // wrapType and wrapSide are only recorded here; getWrapType combines them
                        // with the shape after the loop.
                        graphicWriter.props.wrapType = (Integer) value;
                        break;
                    case 4098:
                        graphicWriter.props.wrapSide = (Integer) value;
                        break;

                    case 900:
                    {
                        Integer margin = (Integer) value;
                        // A zero margin is neither stored nor counted, e.g. a left margin of 0
                        // leaves marginLeft unset and propertyCount unchanged.
                        if (margin.intValue() != 0)
                            graphicWriter.props.marginLeft = margin;
                        else
                            hasValue = false;
                    }
                        break;
                    case 901:
                    {
                        Integer margin = (Integer) value;
                        if (margin.intValue() != 0)
                            graphicWriter.props.marginTop = margin;
                        else
                            hasValue = false;
                    }
                        break;
                    case 902:
                    {
                        Integer margin = (Integer) value;
                        if (margin.intValue() != 0)
                            graphicWriter.props.marginRight = margin;
                        else
                            hasValue = false;
                    }
                        break;
                    case 903:
                    {
                        Integer margin = (Integer) value;
                        if (margin.intValue() != 0)
                            graphicWriter.props.marginBottom = margin;
                        else
                            hasValue = false;
                    }
                        break;

                    case 911:
                        // Horizontal position and relation map through OdtMappings; the vertical
                        // position below falls back to "from-top" for unmapped values.
                        graphicWriter.props.horizontalPos = OdtMappings.getHorizontalPosition((Integer) value);
                        break;
                    case 912:
                    {
                        int relation = (Integer) value;
                        graphicWriter.props.horizontalRel = OdtMappings.getHorizontalRelation(relation);
                    }
                        break;
                    case 913:
                    {
                        int position = (Integer) value;
                        graphicWriter.props.verticalPos = OdtMappings.verticalPositions.nameOf(position, "from-top");
                    }
                        break;
                    case 914:
                        graphicWriter.props.verticalRel = OdtMappings.verticalRelation((Integer) value);
                        break;

                    case 954:
                        // true places the shape in the background, false keeps the foreground
                        // default set before the loop.
                        graphicWriter.props.runThrough = ((Boolean) value).booleanValue() ? "background" : "foreground";
                        break;

                    case 256:
                        // Crop values are fractions scaled by 65536, e.g. 32768 gives 0.5 and 6554
                        // about 0.1; they are used below only for image shapes, to build the clip
                        // rectangle.
                        graphicWriter.props.cropTop = ((Integer) value).intValue() / 65536.0;
                        break;
                    case 257:
                        graphicWriter.props.cropBottom = ((Integer) value).intValue() / 65536.0;
                        break;
                    case 258:
                        graphicWriter.props.cropLeft = ((Integer) value).intValue() / 65536.0;
                        break;
                    case 259:
                        graphicWriter.props.cropRight = ((Integer) value).intValue() / 65536.0;
                        break;

                    case 574:
                    {
                        graphicWriter.props.visibility = ((Boolean) value).booleanValue() ? "visible" : "hidden";
                    }
                        break;

                    case 647:{
                        graphicWriter.props.extrusionColor = OfficeStyleUtils.toHexColor((Color2) value);
                    }
                        break;

                    case 384:{
                        // With compatibilityMode 0 a fill type of 3 leaves the fill unchanged, but
                        // the gradient style is set from the type in every case.
                        int fillType = (Integer) value;
                        if (graphicWriter.context.compatibilityMode != 0 || fillType != 3) {
                            graphicWriter.props.fill = OdtMappings.getFillType(fillType);
                        }
                        colors.style = OdtMappings.getGradientStyle(fillType);
                    }
                        break;

                    case 385:{
                        // One fill color feeds three places, fillColor, backgroundColor and the
                        // gradient's strokeColor, and marks the shape as filled.
                        graphicWriter.props.fillColor = OfficeStyleUtils.toHexColor((Color2) value);
                        colors.strokeColor = graphicWriter.props.backgroundColor = graphicWriter.props.fillColor;
                        graphicWriter.props.filled = true;
                    }
                        break;

                    case 386:{
                        // The level sets both opacity and transparency, and the same opacity
                        // string becomes the gradient's lineColor, which the linear-gradient swap
                        // below may exchange with endIntensity.
                        Integer level = (Integer) value;
                        graphicWriter.props.opacity = OfficeStyleUtils.toOpacity(level);
                        graphicWriter.props.transparency = OfficeStyleUtils.toTransparency(level, true);
                        colors.lineColor = graphicWriter.props.opacity;
                    }
                        break;

                    case 387:{
                        // This second gradient color and endIntensity pair with strokeColor and
                        // lineColor; the gradient code after the loop may swap each pair.
                        colors.shadowColor = OfficeStyleUtils.toHexColor((Color2) value);
                    }
                        break;

                    case 388:{
                        colors.endIntensity = OfficeStyleUtils.toOpacity((Integer) value);
                    }
                        break;

                    case 395:{
                        // The raw angle is kept for the gradient swap test and is also formatted
                        // as the gradient's angle string.
                        graphicWriter.props.gradientAngle = (Integer) value;
                        colors.fontStyle = OfficeStyleUtils.toAngleString(graphicWriter.props.gradientAngle);
                    }
                        break;

                    case 396:
                        // focusSet records that a focus was given, so the swap test can tell an
                        // explicit focus from the default.
                        graphicWriter.props.gradientFocus = (Integer) value;
                        graphicWriter.props.focusSet = true;
                        break;

                    case 397:{
                        colors.fontName = OfficeStyleUtils.toPercent((Integer) value);
                    }
                        break;

                    case 398:{
                        colors.fontSize = OfficeStyleUtils.toPercent((Integer) value);
                    }
                        break;

                    case 407:{
                        StyleSlot[] slots = (StyleSlot[]) value;

                        // For non-OLE shapes with more than two slots, the first two slot colors
                        // become the gradient's two colors; the id is reported and left uncounted
                        // regardless.
                        if (!shape.isOleObject()) {
                            if (slots.length > 2) {
                                colors.strokeColor = OfficeStyleUtils.toHexColor(slots[0].styleRef);
                                colors.shadowColor = OfficeStyleUtils.toHexColor(slots[1].styleRef);
                            }
                        }

                        graphicWriter.context.warnFormattingModifier(id, "shape", true, false);
                    }
                        hasValue = false;
                        break;

                    case 412:
                        // accentFill is true only for that exact value; it picks the replacement
                        // color in the gradient code below.
                        graphicWriter.props.accentFill = ((Integer) value).intValue() == 1073741835;
                        break;

                    case 443:{
                        // A false filled flag on shape type 202, or on type 1 with text content,
                        // also forces zero opacity and the matching transparency.
                        graphicWriter.props.filled = (Boolean) value;
                        if (!graphicWriter.props.filled) {
                            if (shape.getShapeType() == 202 ||
                                    (shape.getShapeType() == 1 && shape.hasTextContent())) {
                                graphicWriter.props.opacity = OfficeStyleUtils.toOpacity(0);
                                graphicWriter.props.transparency = OfficeStyleUtils.toTransparency(0, true);
                            }
                        }
                    }
                        break;

                    case 448:{
                        Color2 c = (Color2) value;
                        // An empty or automatic color is written as black, so the stroke always
                        // gets a concrete color.
                        if (c.isEmpty() || Color2.areEqual(c, Color2.AUTOMATIC)) {
                            c = Color2.BLACK;
                        }
                        graphicWriter.props.strokeColor = OfficeStyleUtils.toHexColor(c);
                    }
                        break;

                    case 449:
                    {
                        Integer opacity = (Integer) value;
                        graphicWriter.props.strokeOpacity = OfficeStyleUtils.toOpacity(opacity);
                    }
                        break;

                    case 459:{
                        // Width goes through the context's twips formatting, like the shadow
                        // offsets.
                        graphicWriter.props.strokeWidth = graphicWriter.context.formatTwips((Integer) value);
                    }
                        break;

                    case 462:
                    {
                        TextStyle5 dashTarget = graphicWriter.props;
                        // A nonzero dash value creates a line style and switches the stroke to
                        // "dash"; zero sets parentStyle to null.
                        int dash = (Integer) value;
                        TextStyleNames dashStyle;
                        if (dash != 0) {
                            // Shapes with a frame take the id from the style name cache, where the
                            // style is registered after the loop; others use dashStyleCounter,
                            // post-incremented so its current value is used.
                            dashStyle = OdtMappings.createLineStyle(
                                    shape,
                                    OdtDocumentWriter.hasFrameWithType(shape) ?
                                            graphicWriter.context.styleNameCache.nextId() :
                                            graphicWriter.context.dashStyleCounter++);

                            graphicWriter.props.strokeDash = dashStyle.key;
                            graphicWriter.props.stroke = "dash";
                        } else {
                            dashStyle = null;
                        }

                        dashTarget.parentStyle = dashStyle;
                    }
                        break;

                    case 464:
                        // Marker names come from the context's lookup; marker widths are filled in
                        // after the loop only when a name is non-empty.
                        graphicWriter.props.markerStart = graphicWriter.context.getStyleName(shapeProps2, (Integer) value, true);
                        break;
                    case 465:
                        graphicWriter.props.markerEnd = graphicWriter.context.getStyleName(shapeProps2, (Integer) value, false);
                        break;

                    case 466:
                        // Arrow widths are stored raw here and converted by getSizeForType after
                        // the loop.
                        graphicWriter.props.startArrowWidth = (Integer) value;
                        break;

                    case 264:{
                        graphicWriter.props.contrast = OfficeStyleUtils.toContrast((Integer) value);
                    }
                        break;

                    case 265:{
                        // The value is doubled and scaled by 65536, e.g. 16384 gives 0.5 before
                        // percent formatting.
                        graphicWriter.props.luminance = OfficeStyleUtils.formatPercent(
                                ((Integer) value).intValue() * 2 / 65536.0);
                    }
                        break;

                    case 317:
                        // These two ids are handed to writeArrowState with a mode name and still
                        // counted as set.
                        graphicWriter.writeArrowState(value, "greyscale");
                        break;
                    case 318:
                        graphicWriter.writeArrowState(value, "mono");
                        break;

                    default:
                        // Unrecognised ids are ignored and not counted.
                        hasValue = false;
                        break;
                    }
                }

                // propertyCount also grows for the defaults filled in below.
                if (hasValue)
                    graphicWriter.props.propertyCount++;
            }
            
            TextStyle5 graphicProps = graphicWriter.props;
            // A filled shape with no fill or background color set gets white for each one missing.
            if (graphicProps.filled) {
                if (!StringUtil.isNotEmpty(graphicProps.backgroundColor)) {
                    graphicProps.backgroundColor = "#ffffff";
                }

                if (!StringUtil.isNotEmpty(graphicProps.fillColor)) {
                    graphicProps.fillColor = "#ffffff";
                }
            }
            
            if (StringUtil.isNotEmpty(graphicProps.markerStart)) {
                // Marker widths are only computed for markers that were named, from the arrow
                // widths stored in the loop.
                graphicProps.markerStartWidth = graphicWriter.getSizeForType(shapeProps, graphicProps.startArrowWidth, true);
            }

            if (StringUtil.isNotEmpty(graphicProps.markerEnd)) {
                graphicProps.markerEndWidth = graphicWriter.getSizeForType(shapeProps, graphicProps.endArrowWidth, false);
            }

            TextStyleNames dashStyle = graphicWriter.props.parentStyle;
            // The dash style is registered only for shapes with a frame, takes the line cap chosen
            // in case 471, and is added only if no style with its key is already in scope.
            if (dashStyle != null && OdtDocumentWriter.hasFrameWithType(shape)) {
                dashStyle.lineCap = graphicWriter.props.lineCap;
                if (graphicWriter.context.styleNameCache.findInScope(dashStyle.key, null, false, false) == null) {
                    graphicWriter.context.styleNameCache.add(dashStyle, false, false);
                }
            }

            // A clip is written only for a drawing shape with image data where at least one crop
            // side is nonzero, the shape is an image and the image size is valid.
            if (shape instanceof DrawingShape &&
                    ((DrawingShape) shape).hasImage() &&
                    (!(MathUtil2.isZero(graphicWriter.props.cropLeft) &&
                       MathUtil2.isZero(graphicWriter.props.cropRight) &&
                       MathUtil2.isZero(graphicWriter.props.cropTop) &&
                       MathUtil2.isZero(graphicWriter.props.cropBottom)))) {
                DrawingShape croppedShape = (DrawingShape) shape;
                if (croppedShape.isImage()) {
                    PageDimensions pageSize = croppedShape.getImageData().getSize();
                    if (pageSize.isValidSize()) {
                        // Fractions become point lengths in top, right, bottom, left order,
                        // vertical sides scaled by height and horizontal by width: a 200pt tall
                        // image with cropTop 0.1 gives a top of 20pt.
                        graphicProps.clip = StringUtils2.format("rect({0} {1} {2} {3})",
                                graphicWriter.context.formatLength(pageSize.getHeightPt() * graphicProps.cropTop),
                                graphicWriter.context.formatLength(pageSize.getWidthPt() * graphicProps.cropRight),
                                graphicWriter.context.formatLength(pageSize.getHeightPt() * graphicProps.cropBottom),
                                graphicWriter.context.formatLength(pageSize.getWidthPt() * graphicProps.cropLeft));
                        graphicProps.propertyCount++;
                    }
                }
            }

            // A missing vertical position or a line-relative one becomes from-top; only the
            // missing case adds to propertyCount.
            if (graphicProps.verticalPos == null || "line".equals(graphicProps.verticalRel)) {
                if (graphicProps.verticalPos == null)
                    graphicProps.propertyCount++;
                graphicProps.verticalPos = "from-top";
            }

            // from-top without a relation is anchored to the paragraph, without adding to
            // propertyCount.
            if ("from-top".equals(graphicProps.verticalPos)) {
                if (!StringUtil.isNotEmpty(graphicProps.verticalRel))
                    graphicProps.verticalRel = "paragraph";
            }

            // A missing horizontal position defaults to from-left and is counted.
            if (graphicProps.horizontalPos == null) {
                graphicProps.horizontalPos = "from-left";
                graphicProps.propertyCount++;
            }

            // The wrap value combines the recorded wrap type and side with the shape; it counts
            // only when a mapping results.
            graphicProps.wrap = OdtMappings.getWrapType(
                    graphicProps.wrapType, graphicProps.wrapSide, shape);
            if (graphicProps.wrap != null)
                graphicProps.propertyCount++;

            // flowWithText defaults to "false" and counts when it was unset.
            if (graphicProps.flowWithText == null) {
                graphicProps.flowWithText = "false";
                graphicProps.propertyCount++;
            }

            ColorSettings colors = graphicProps.attributes;
            if ("gradient".equals(graphicProps.fill)) {
                // Each gradient gets the next G name, e.g. counter 4 gives "G4" and leaves the
                // counter at 5; its color settings are registered in gradientStyles and the name
                // is also stored on the props.
                String gradientStopName = colors.name = StringUtils2.format("G{0}", NumberFormats.format(graphicWriter.context.gradientCounter));
                graphicWriter.context.gradientCounter++;
                graphicProps.gradientName = gradientStopName;
                graphicWriter.context.gradientStyles.add(colors, false, false);

                String type1 = colors.style;
                int angle = graphicProps.gradientFocus;
                // Square gradients with a positive focus, and any gradient with focus -100, have
                // their two colors swapped first.
                boolean reverse = ("square".equals(type1) && angle > 0) || angle == -100;
                if (reverse) {
                    String tmp = colors.strokeColor;
                    colors.strokeColor = colors.shadowColor;
                    colors.shadowColor = tmp;
                }

                if ("linear".equals(colors.style)) {
                    // A focus that is not a multiple of 100 turns a linear gradient axial, e.g. 50
                    // does while 0, 100 and -100 stay linear; the swap test below still runs in
                    // this block.
                    if (graphicProps.gradientFocus % 100 != 0)
                        colors.style = "axial";

                    // Focus in 0 to 99, unless a negative angle came with an explicit focus, swaps
                    // colors and opacities. Traced: focus 0 with angle 0 swaps here once; focus
                    // -100 swaps only in the reverse step; focus 50 becomes axial and swaps here.
                    if (graphicProps.gradientFocus >= 0 &&
                            graphicProps.gradientFocus < 100 && !(graphicProps.gradientAngle < 0 && graphicProps.focusSet)) {
                        String tmp = colors.strokeColor;
                        colors.strokeColor = colors.shadowColor;
                        colors.shadowColor = tmp;

                        tmp = colors.lineColor;
                        colors.lineColor = colors.endIntensity;
                        colors.endIntensity = tmp;
                    }
                }

                String mode = colors.strokeColor;
                boolean textHighlightRefPageChrome = graphicProps.accentFill;
                // That one fixed color literal in either gradient color is replaced by one of two
                // others, chosen by accentFill; every other color passes through unchanged.
                if ("#eff00266".equals(mode)) {
                    mode = textHighlightRefPageChrome ? "#ff9999" : "#fbd8bb";
                }
                colors.strokeColor = mode;

                mode = colors.shadowColor;
                textHighlightRefPageChrome = graphicProps.accentFill;
                if ("#eff00266".equals(mode)) {
                    mode = textHighlightRefPageChrome ? "#ff9999" : "#fbd8bb";
                }
                colors.shadowColor = mode;
            }

            // Writes the collected graphic properties, told whether the shape floats, inside the
            // still-open style element.
            graphicWriter.writeGraphicProperties(shape.isFloating());
            
            // Rotation values 1 and 3 add a paragraph-properties element with top-to-bottom,
            // right-to-left writing mode after the graphic properties; a missing or other value
            // adds nothing.
            Object rotationValue = shape.attributes.get(136);
            boolean verticalText = false;
            if (rotationValue != null) {
                int val = (Integer) rotationValue;
                if (val == 3 || val == 1)
                    verticalText = true;
            }

            if (verticalText) {
                OdfRootWriter xml = context.xmlWriter;
                xml.startElement("style:paragraph-properties");
                xml.writeNonEmpty("style:writing-mode", "tb-rl");
                xml.endElement(false);
            }
        }

        // Closes the style element opened by writeStyleElement, for both the text-only and graphic
        // branches.
        context.xmlWriter.endElement(false);
    }

    /**
     * For a Style the parent is its based-on style, since the lookup returns the style itself; for
     * any other node it is the style the lookup finds. Returns null when the lookup or the
     * based-on style comes back empty.
     */
    public final String parentStyleName(PropertyStore node) {
        Style style = findParagraphStyle(node);
        if (style == null)
            return null;

        if (!(node instanceof Style))
            return OdtMappings.styleNameOf(style);

        style = style.getBasedOn();
        if (style != null)
            return OdtMappings.styleNameOf(style);

        return null;
    }

    /**
     * Lookup order: the style itself, then the paragraph, then the list label's paragraph, then the
     * shape's paragraph, then the run. Any other node is cast to Run3 and throws if it is not one.
     */
    public final Style findParagraphStyle(PropertyStore node) {
        // A style is its own answer, which is why parentStyleName moves on to its based-on style.
        Style style = Style.class.isInstance(node) ? (Style) node : null;
        if (style != null)
            return style;
        
        Paragraph p = Paragraph.class.isInstance(node) ? (Paragraph) node : null;
        if (p != null) {
            // A paragraph whose properties carry a revision with a style id is looked up by that
            // id, ahead of its current style; the result may be null.
            Revision revision = (Revision) p.paraProps.get(10010);
            if (revision != null) {
                Object id = revision.revisionProps.get(1000);
                if (id != null)
                    return context.document.getStyles().getById((Integer) id, 0);
            }

            // Without such a revision the paragraph's own style is returned.
            style = p.getStyle(0);
            return style;
        }
        
        // A list label wrapper defers to its wrapped paragraph's style.
        ListParagraphWrapper bookmark = ListParagraphWrapper.class.isInstance(node) ? (ListParagraphWrapper) node : null;
        if (bookmark != null)
            return bookmark.paragraph.getStyle(0);

        if (node instanceof DrawingShape || node instanceof GroupShape) {
            ShapeNode shapeNode = (ShapeNode) node;
            p = shapeNode.getParentParagraph();

            // A shape inside a group takes the group's paragraph instead of its own; with neither
            // there is no style.
            Object parent = shapeNode.getParentNode();
            GroupShape group = GroupShape.class.isInstance(parent)
                    ? (GroupShape) parent : null;
            if (group != null) {
                p = group.getParentParagraph();
            }

            if (p != null) {
                style = p.getStyle(0);
                return style;
            }
            return null;
        }
        
        // Every remaining node is treated as a run.
        Run3 run = (Run3) node;

        // A run's revision style id wins if it resolves to a style whose id is not 65; otherwise
        // the run's own style id is tried with the same exclusion.
        Revision revision = (Revision) run.properties.get(10010);
        if (revision != null) {
            Object id = revision.revisionProps.get(1000);
            if (id != null) {
                style = context.document.getStyles().getById((Integer) id, 0);

                if (style != null && style.styleId != 65)
                    return style;
            }
        }

        int offset = run.properties.getStyleId();
        
        style = run.getDocument().getStyles().getById(offset, false);
        if (style != null && style.styleId != 65)
            return style;
        
        // Style 65 or an unresolved id gives null, so parentStyleName returns null for such runs.
        return null;
    }

    /**
     * Writes the automatic paragraph style for one paragraph, passing the two section flags to the
     * paragraph writer for the duration of the call.
     */
    public final void writeParagraphStyleFor(Paragraph p, boolean formatFirst, boolean firstInSection) {
        // The writer's firstInSection takes formatFirst and its sectionStart takes firstInSection.
        paragraphWriter.firstInSection = formatFirst;
        paragraphWriter.sectionStart = firstInSection;

        boolean childCaption = false;
        // Inside a comment, outside ruby mode, a paragraph whose parent Comment has a level other
        // than -1 gets no style of its own.
        if (context.inCommentFlag && !context.inRubyFlag) {
            Object parent = p.getParentNode();
            if (Comment.class.isInstance(parent)) {
                Object parentAgain = p.getParentNode();
                Comment comment = Comment.class.isInstance(parentAgain)
                        ? (Comment) parentAgain : null;
                if (comment.level != -1) {
                    childCaption = true;
                }
            }
        }

        if (!childCaption) {
            // Resetting the text counter before the name is made numbers this paragraph's text
            // styles from 1, e.g. P3 then T3_1, T3_2.
            context.textCounter = 0;

            String name = nextParagraphName();

            writeStyleElement(name, "paragraph", parentStyleName(p));
            boolean withMasterPage = false;
            // Only right after the first P name (pageCounter 1) does whether the paragraph's
            // section is a first child decide the master page.
            if (context.pageCounter == 1)
                withMasterPage = p.getSectionProperties().isFirstChild();
            // Runs after the name and parent attributes so style:master-page-name lands on the
            // same open element.
            writeMasterPageName(p, withMasterPage, false);

            // Paragraph properties go out before text properties.
            paragraphWriter.writeParagraph(p, p.paraProps, false);

            TextPropertiesWriter spanWriter = this.spanWriter;

            spanWriter.collectProperties(p, p.textProps, false);
            if (spanWriter.props.count > 0)
                spanWriter.writeTextProperties(false);

            context.xmlWriter.endElement(false);
        }

        // Both flags are cleared on every path, including the skipped comment case, so they never
        // leak into the next paragraph.
        paragraphWriter.firstInSection = false;
        paragraphWriter.sectionStart = false;
    }

    /**
     * Writes a number element named by the caller only when rtl or day is set; with rtl alone the
     * element is empty. day adds the long style, and hideMonthAndYear adds textual only when the
     * element is written.
     */
    public final void writeNumberStyle(String name, boolean rtl, boolean day, boolean hideMonthAndYear) {
        if (rtl || day) {
            OdfRootWriter xml = context.xmlWriter;
            xml.startElement(name);
            if (day)
                xml.writeNonEmpty("number:style", "long");
            if (hideMonthAndYear)
                xml.writeNonEmpty("number:textual", "true");
            xml.endElement(false);
        }
    }

    /**
     * Adds style:master-page-name to the open style element when a master page has to start here,
     * and clears the pending flag once written.
     */
    public final void writeMasterPageName(Paragraph p, boolean firstInSection, boolean fh) {
        boolean forceMaster = false;
        // A master page is forced for a paragraph with no previous sibling whose section has no
        // headers or footers and whose page setup differs from its parent's, the parent counting
        // as none when it is not a Section.
        if (p != null && p.getPreviousSibling() == null && p.getSectionProperties().getHeaderFooters().getCount() == 0) {
            Section section = p.getSectionProperties();
            Object parentNode = p.getSectionProperties().parentNode;
            forceMaster = !OdtDocumentWriter.hasSamePageSetup(section,
                    (Section) (Section.class.isInstance(parentNode) ? parentNode : null));
        }

        // Otherwise a pending master page or firstInSection is needed.
        if (context.masterPagePending || firstInSection || forceMaster) {

            // In ruby mode nothing is written and the pending flag stays set for a later
            // paragraph.
            if (!context.inRubyFlag) {
                String name = masterPageNameFor(context, context.currentSection);

                // A null name, the first section during the style phase, falls back to "Standard"
                // unless fh is set without firstInSection, in which case null is passed on.
                if (name == null &&
                        (!fh || firstInSection))
                    name = "Standard";

                context.xmlWriter.writeNonEmpty("style:master-page-name", name);
                context.masterPagePending = false;
            }
        }
    }

    /**
     * Pre-increments, so with dateTimeCounter at 0 the first name is "DT1".
     */
    public final String nextDateTimeName() {
        return StringUtils2.format("DT{0}",
                ++context.dateTimeCounter);
    }

    /**
     * S followed by one more than the index the sections list reports for
     * context.currentParagraph, e.g. index 0 gives "S1"; no counter is changed.
     */
    public final String nextSectionName() {
        return StringUtils2.format("S{0}",
                context.document.getSections()
                        .indexOf(context.currentParagraph) + 1);
    }

    /**
     * Outside ruby mode the name pairs the current paragraph number with a per-paragraph counter:
     * pageCounter 3 and textCounter 1 give "T3_2", leaving textCounter at 2. Ruby mode uses
     * tableColumnCount and rowCounter, which writeParagraphStyleFor does not reset.
     */
    public final String nextTextName() {
        if (context.inRubyFlag) {
            context.rowCounter++;
            return StringUtils2.format("TR{0}_{1}",
                    context.tableColumnCount, context.rowCounter);
        }
        else {
            context.textCounter++;
            return StringUtils2.format("T{0}_{1}",
                    context.pageCounter, context.textCounter);
        }
    }

    /**
     * Same scheme as text names with separate counters: Ru plus page and count normally, RuR plus
     * column and count in ruby mode; neither ruby counter is reset in this class.
     */
    public final String nextRubyName() {
        if (context.inRubyFlag) {
            context.rubyRunCounter++;
            return StringUtils2.format("RuR{0}_{1}",
                    context.tableColumnCount, context.rubyRunCounter);
        }
        else {
            context.rubyCounter++;
            return StringUtils2.format("Ru{0}_{1}",
                    context.pageCounter, context.rubyCounter);
        }
    }

    /**
     * FR names come from paragraphCount, pre-incremented and not reset in this class, so they run
     * FR1, FR2 and on regardless of paragraph.
     */
    public final String nextFrameName() {
        return StringUtils2.format("FR{0}",
                ++context.paragraphCount);
    }
    
    /**
     * Date and time format tokens, one capture group each. Longer tokens precede their prefixes,
     * yyyy before yy and MMMM before M, so in left-to-right alternation the full token is taken;
     * the last group collects runs of any other characters.
     */
    public static NameMatcher dateFormatPattern = new NameMatcher(
            "(am/pm|AM/PM)|(g|G)|(yyyy|YYYY)|(yy|YY)|(MMMM)|(MMM)|(MM)|(M)|(dddd)|(ddd)|(dd)|(d)|"+
            "(hh)|(h)|(HH)|(H)|(mm)|(m)|(ss|SS)|(s|S)|"+
            "([^gGyYMdHhmsSapAP]*)",
            0);
}
