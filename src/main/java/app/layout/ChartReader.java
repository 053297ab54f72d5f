/*
 * Parses chart XML (pivot formats, legends, titles, data labels, data references and caches,
 * layouts, axis scaling, 3-D view, trendlines, error bars and chart-extension layout settings)
 * from the reader in DocxContext.currentReader into model objects. Most methods dispatch on the
 * position of the current element or attribute name in chartElementIds, so each case label is tied
 * to the order of that table. The methods share only that table, the context's reader and its
 * parseState. Each method advances the reader as it consumes children, and small readers such as
 * readElementProperties, readTextProperties, readLayout, readTitleText, readDataRef and
 * readDataLabelOption are reused by many parents. The hasNext loops, which read values through
 * readString, only report an unknown name, while the child-element loops also pass unknown
 * children to reportUnsupported.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;
import app.text.StyleGuid;
import app.codec2.IntStack2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ChartReader extends XmlReaderBase {
    /**
     * Every switch below compares idOf results with these positions, so names must never be
     * reordered or inserted in the middle. Appending at the end keeps every existing case label
     * valid. For example, pivotFmt is the 29th name, hence the check against 28 in
     * readPivotFormats, and readLayout relies on h, w, x and y sitting at 69 to 72.
     */
    public static final NameTable chartElementIds = new NameTable("bodyPr", "lstStyle", "p", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill", "ln", "effectLst", "effectDag", "scene3d", "sp3d", "extLst", "custGeom", "xfrm", "prstGeom", "spPr", "pos", "align", "overlay", "layout", "legendEntry", "legendPos", "txPr", "delete", "idx", "pivotFmt", "dLbl", "marker", "depthPercent", "hPercent", "perspective", "rAngAx", "rotX", "rotY", "chartObject", "data", "formatting", "selection", "userInterface", "fmtId", "name", "downBars", "gapWidth", "upBars", "secondPiePt", "bandFmt", "showHorzBorder", "showKeys", "showOutline", "showVertBorder", "thickness", "pictureOptions", "tx", "formatCode", "sourceLinked", "logBase", "max", "min", "orientation", "majorUnit", "minorUnit", "builtInUnit", "custUnit", "dispUnitsLbl", "unitsLabel", "manualLayout", "h", "w", "x", "y", "hMode", "wMode", "xMode", "yMode", "layoutTarget", "rich", "v", "strRef", "txData", "f", "datalabelsRange", "uniqueId", "nf", "strCache", "dlblRangeCache", "numCache", "multiLvlStrCache", "lvl", "multiLvlStrRef", "strDim", "numDim", "numRef", "ptCount", "pt", "bubble3D", "explosion", "invertIfNegative", "applyToEnd", "applyToFront", "applyToSides", "pictureFormat", "pictureStackUnit", "size", "symbol", "dLblPos", "numFmt", "separator", "showBubbleSize", "showCatName", "showLeaderLines", "showLegendKey", "showPercent", "showSerName", "showVal", "leaderLines", "visibility", "dataLabel", "dataLabelHidden", "showDataLabelsRange", "xForSave", "errBarType", "errDir", "errValType", "minus", "plus", "noEndCap", "val", "strLit", "numLit", "backward", "dispEq", "dispRSqr", "forward", "intercept", "order", "period", "trendlineLbl", "trendlineType", "minColor", "midColor", "maxColor", "parentLabelLayout", "regionLabelLayout", "aggregation", "binning", "statistics", "subtotals", "geography", "connectorLines", "meanLine", "meanMarker", "nonoutliers", "outliers", "intervalClosed", "underflow", "overflow", "binSize", "binCount");

    /**
     * Builds one StyleState per pivotFmt child and queues it in the pool under its idx value. A
     * fresh state is made for every pivotFmt, so nothing carries over from one format to the next.
     * Within one pivotFmt, the spPr, txPr and marker objects are created when first seen, and
     * later occurrences merge into them.
     */
    public static ItemPool readPivotFormats(DocxContext ctx) throws Exception {
        ItemPool pool = new ItemPool();
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("pivotFmts", 0)) {
            // Any child of pivotFmts other than pivotFmt (28) is reported and skipped, and the
            // continue returns to the outer loop for the next sibling.
            if (chartElementIds.idOf(xml.currentName()) != 28) {
                AttributeReader attrs = xml;
                XmlReaderBase.reportUnexpectedTag(attrs);
                attrs.reportUnsupported();
                continue;
            }
            StyleState state = new StyleState();
            xml = ctx.currentReader;
            while (xml.atElement("pivotFmt", 0)) {
                switch (chartElementIds.idOf(xml.currentName())) {
                    case 14:
                        state.items = DrawingReader2.readDrawings(ctx);
                        continue;
                    case 18:
                        if (state.format == null) state.format = new ElementProperties();
                        readElementProperties(ctx, state.format);
                        continue;
                    case 25:
                        if (state.shadow == null) state.shadow = new DocumentMeta();
                        readTextProperties(ctx, state.shadow);
                        continue;
                    // idx becomes the key used when the state is queued. A pivotFmt without idx is
                    // stored under 0.
                    case 27:
                        state.sortKey = xml.readIntAttr("val", 0);
                        continue;
                    // dLbl is read with no parent label settings and no plot model, so the
                    // CellFormat holds only what this element sets.
                    case 29:
                        state.border = readDataLabels(ctx, null, null);
                        continue;
                    case 30:
                        if (state.fontInfo == null) state.fontInfo = new StateHolder();
                        readMarker(ctx, state.fontInfo);
                        continue;
                }
                // The matched cases use continue rather than break, so only an unmatched child
                // falls through the switch to be reported and skipped here.
                XmlReaderBase.reportUnexpectedTag(xml);
                xml.reportUnsupported();
            }
            // sortKey is the idx read above, or 0 when the pivotFmt had none.
            pool.queue.put(state.sortKey, state, false);
        }
        return pool;
    }


    /**
     * Reads numFmt-style attributes: formatCode (56) sets the display name and its normalised code
     * together, and sourceLinked (57) sets the enabled flag through the on/off parser. A field is
     * written only when its attribute is present.
     */
    public static LanguageTag readStringValue(AttributeReader attrs) {
        LanguageTag tag = new LanguageTag();
        while (attrs.hasNext()) {
            switch (chartElementIds.idOf(attrs.currentName())) {
                case 56:
                    tag.displayName = attrs.readString();
                    // code is always derived from the displayName just read, so the two fields
                    // stay in step for each formatCode.
                    tag.code = LanguageTag.normalizeName(tag.displayName);
                    break;
                case 57:
                    tag.enabled = attrs.readOnOffFlag();
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(attrs);
            }
        }
        return tag;
    }

    /**
     * Collects the val of each secondPiePt child into an int array in document order. A child
     * without val contributes 0, and any other child is reported and skipped.
     */
    public static int[] readCustSplit(AttributeReader attrs) {
        IntStack2 stack = IntStack2.create();
        while (attrs.atElement("custSplit", 0)) {
            if (chartElementIds.idOf(attrs.currentName()) != 47) {
                XmlReaderBase.reportUnexpectedTag(attrs);
                attrs.reportUnsupported();
                continue;
            }
            stack.push(attrs.readIntAttr("val", 0));
        }
        return stack.toArray();
    }

    /**
     * Returns null only when the element lacks the namespaced non-empty unit attribute and also
     * has no children. Any child, matched or not, sets phase to 0, so the axis is returned.
     * Example: an empty element outside that namespace leaves phase at 1 and yields null, while
     * the same element holding a builtInUnit child yields an axis with that unit.
     */
    public static ChartAxis readDisplayUnits(TitledChartElement owner, DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        ChartAxis axis = new ChartAxis();
        int phase;
        String tag = xml.currentName();
        String unit;
        // The unit attribute is consulted only for elements in the Namespaces.uriFor(28, false)
        // namespace, and only non-empty text counts.
        if (StringUtils2.areEqual(xml.currentNamespace(), Namespaces.uriFor(28, false)) && StringUtil.hasText(unit = xml.readStringAttr("unit", ""))) {
            axis.setBuiltInUnit(ChartEnums.displayUnit.parse(unit, 9));
            phase = 0;
        } else {
            phase = 1;
        }
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    axis.dataList = DrawingReader2.readDrawings(ctx);
                    break;
                case 64:
                    // A builtInUnit child without val is parsed as the text thousands.
                    String text = xml.readStringAttr("val", "thousands");
                    axis.setBuiltInUnit(ChartEnums.displayUnit.parse(text, 9));
                    break;
                case 65:
                    double scale = xml.readDoubleAttr("val", 0.0);
                    // A custom unit is unit 1 with its scale; a missing val gives a scale of 0.0.
                    axis.setBuiltInUnit(1);
                    axis.customUnit = scale;
                    break;
                // dispUnitsLbl and unitsLabel are read the same way. Each builds a new
                // CopyableNode owned by owner, so a second label replaces the first in
                // axis.axisTitle.
                case 66:
                case 67:
                    FontDescriptor2 inner = ctx.currentReader;
                    CopyableNode node = new CopyableNode(owner);
                    String innerTag = inner.currentName();
                    // The inner loop walks the label's own children until its own tag closes, and
                    // then control returns to the outer loop.
                    while (inner.hasNextSibling(innerTag)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 14:
                                node.entries = DrawingReader2.readDrawings(ctx);
                                break;
                            case 18:
                                readElementProperties(ctx, node.getShading());
                                break;
                            case 22:
                                node.props = readLayout(ctx);
                                break;
                            case 25:
                                readTextProperties(ctx, node.getBorders());
                                break;
                            case 55:
                                node.tabStops = readTitleText(ctx);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    axis.axisTitle = node;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
            // Any child sets phase to 0, including an unexpected one.
            phase = 0;
        }
        return phase == 0 ? axis : null;
    }

    /**
     * Fills the property map of a new ComputedStyles bound to plot. Slot 0 is idx, 1 explosion, 2
     * invertIfNegative, 3 bubble3D, 4 marker, 5 spPr, 6 pictureOptions and 7 extLst. bubble3D and
     * invertIfNegative default to true when val is missing, while explosion and idx default to 0.
     */
    public static ComputedStyles readDataPoints(DocxContext ctx, PlotModel plot) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        ComputedStyles model = new ComputedStyles(plot);
        String tag = xml.currentName();
        if (StringUtils2.areEqual(xml.currentNamespace(), Namespaces.uriFor(28, false))) {
            // In the namespaced form, idx comes from an attribute first. An idx child read later
            // overwrites slot 0.
            model.getProperties().put(0, xml.readIntAttr("idx", 0));
        }
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    model.getProperties().put(7, DrawingReader2.readDrawings(ctx));
                    break;
                case 18:
                    // A fresh ElementProperties is made for each spPr, so a repeated spPr replaces
                    // slot 5 instead of merging into it.
                    ElementProperties props = new ElementProperties();
                    readElementProperties(ctx, props);
                    model.getProperties().put(5, props);
                    break;
                case 27:
                    model.getProperties().put(0, xml.readIntAttr("val", 0));
                    break;
                case 30:
                    StateHolder state = new StateHolder();
                    readMarker(ctx, state);
                    model.getProperties().put(4, state);
                    break;
                case 54:
                    FormatSettings2 opts = readPictureOptions(xml);
                    model.getProperties().put(6, opts);
                    break;
                case 97:
                    model.getProperties().put(3, xml.readBoolAttr("val", true));
                    break;
                case 98:
                    model.getProperties().put(1, xml.readIntAttr("val", 0));
                    break;
                case 99:
                    model.getProperties().put(2, xml.readBoolAttr("val", true));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return model;
    }

    /**
     * Reads the legend in two passes. The hasNext loop takes pos, align and overlay, endChildren
     * closes that pass, and the atElement loop then walks the children. overlay can arrive both
     * ways. The child form is read later and wins, and it is true when its val is absent.
     */
    public static StyleSnapshot readLegend(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        StyleSnapshot legend = new StyleSnapshot();
        while (xml.hasNext()) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 19:
                    String entryPos = xml.readString();
                    legend.levelH = ChartEnums.legendEntryPos.parse(entryPos, 1);
                    break;
                case 20:
                    String align = xml.readString();
                    legend.levelI = ChartEnums.alignment.parse(align, 1);
                    break;
                case 21:
                    legend.flagD = xml.readOnOffFlag();
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
            }
        }
        xml.endChildren();
        while (xml.atElement("legend", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    legend.styleMap = DrawingReader2.readDrawings(ctx);
                    break;
                case 18:
                    // spPr merges into the object getParagraphStyle returns, so repeated spPr
                    // elements accumulate in one place.
                    readElementProperties(ctx, legend.getParagraphStyle());
                    break;
                case 21:
                    legend.flagD = xml.readBoolAttr("val", true);
                    break;
                case 22:
                    legend.frameStyle = readLayout(ctx);
                    break;
                case 23:
                    // Each legendEntry gets its own Shape2. It is filled from extLst, txPr, delete
                    // (true when val is missing) and idx (0 when missing).
                    Shape2 shape = new Shape2();
                    FontDescriptor2 inner = ctx.currentReader;
                    while (inner.atElement("legendEntry", 0)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 14:
                                shape.items = DrawingReader2.readDrawings(ctx);
                                break;
                            case 25:
                                readTextProperties(ctx, shape.getStyle());
                                break;
                            case 26:
                                shape.flag = inner.readBoolAttr("val", true);
                                break;
                            case 27:
                                shape.value = inner.readIntAttr("val", 0);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    // Entries are stored in runList under their idx, so an entry without idx goes
                    // in at 0.
                    legend.runList.set(shape.value, shape, false);
                    break;
                case 24:
                    // A legendPos without val yields the empty string, which is handed to the same
                    // legendEdge parse.
                    String edge = xml.readStringAttr("val", "");
                    legend.levelC = ChartEnums.legendEdge.parse(edge, 3);
                    break;
                case 25:
                    readTextProperties(ctx, legend.getExtraStyle());
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return legend;
    }

    /**
     * Maps chartObject, data, formatting, selection and userInterface, in that order, to flagA
     * through flagE. Each is true when its val is missing, and a flag whose child does not appear
     * keeps the CloneableFlags default.
     */
    public static CloneableFlags readProtection(AttributeReader attrs) {
        CloneableFlags flags = new CloneableFlags();
        while (attrs.atElement("protection", 0)) {
            switch (chartElementIds.idOf(attrs.currentName())) {
                case 37:
                    flags.flagA = attrs.readBoolAttr("val", true);
                    break;
                case 38:
                    flags.flagB = attrs.readBoolAttr("val", true);
                    break;
                case 39:
                    flags.flagC = attrs.readBoolAttr("val", true);
                    break;
                case 40:
                    flags.flagD = attrs.readBoolAttr("val", true);
                    break;
                case 41:
                    flags.flagE = attrs.readBoolAttr("val", true);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(attrs);
                    attrs.reportUnsupported();
            }
        }
        return flags;
    }

    /**
     * Fills list from a cache or literal element. formatCode (56) is passed to setName, ptCount
     * sets cachedCount, and each pt is parsed by readLevelPoint with list.capacity as its format,
     * then added to the list. All reading happens before the numeric backfill below.
     */
    public static void readSeriesValues(DocxContext ctx, RunList list) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        String tag = xml.currentName();
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    list.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 56:
                    String text = xml.readText();
                    list.setName(text);
                    break;
                case 95:
                    list.cachedCount = xml.readIntAttr("val", 0);
                    break;
                case 96:
                    NumericValue value = readLevelPoint(xml, list.capacity);
                    list.addItem(value);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        // Only numeric lists (value type 2) get the format backfill below.
        if (list.capacity != 2) return;
        // snapshotCurrent runs before the points are visited. The loop then gives each numeric
        // point that lacks its own format code the normalised list-level name. A point that
        // carries its own formatCode, such as 0.00, keeps it.
        list.snapshotCurrent();
        for (NumericValue value : list) {
            // The cast holds for points read here, because readLevelPoint returns a NumberValue4 for
            // every format other than 1.
            NumberValue4 metrics = (NumberValue4) value;
            if (!StringUtil.hasText(metrics.format)) {
                metrics.format = LanguageTag.normalizeName(list.normalizedName);
            }
        }
    }

    /**
     * Merges every spPr child of the current element into the single props object, so later spPr
     * values overwrite earlier ones field by field. Other children are reported and skipped.
     */
    public static void readShapeList(DocxContext ctx, ElementProperties props) throws Exception {
        String tag = ctx.currentReader.currentName();
        while (ctx.currentReader.hasNextSibling(tag)) {
            if (chartElementIds.idOf(ctx.currentReader.currentName()) != 18) {
                AttributeReader attrs = ctx.currentReader;
                XmlReaderBase.reportUnexpectedTag(attrs);
                attrs.reportUnsupported();
                continue;
            }
            readElementProperties(ctx, props);
        }
    }

    /**
     * Builds a CellFormat whose properties sit on top of labels and plot. In the namespaced form,
     * pos and idx are attributes, and idx is stored through setNumberFormatId, which
     * readChartSeries uses as the key for the label. After that, the loop hands each child to
     * readDataLabelOption, which consumes one child per call and writes into cell.props.
     */
    public static CellFormat readDataLabels(DocxContext ctx, DataLabelSettings labels, PlotModel plot) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        CellFormat cell = new CellFormat(labels, plot);
        String tag = xml.currentName();
        if (StringUtils2.areEqual(xml.currentNamespace(), Namespaces.uriFor(28, false))) {
            while (xml.hasNext()) {
                switch (chartElementIds.idOf(xml.currentName())) {
                    case 19:
                        String position = xml.readString();
                        // Slot 2 is the same slot that a dLblPos child writes in
                        // readDataLabelOption.
                        cell.props.set(2, ChartEnums.parseDataLabelPosition(position));
                        break;
                    case 27:
                        cell.setNumberFormatId(xml.readIntValue());
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(xml);
                }
            }
            xml.endChildren();
        }
        while (xml.hasNextSibling(tag)) readDataLabelOption(ctx, cell.props);
        return cell;
    }

    /**
     * Reads series-level data labels. Shared options go into points.properties. Each dLbl or
     * dataLabel becomes a CellFormat layered on those properties and keyed by its idx.
     * dataLabelHidden marks a single point deleted. A second pass then trims each label's own
     * values so the series settings show through.
     */
    public static PointCollection readChartSeries(DocxContext ctx, PlotModel plot, Series series) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        PointCollection points = new PointCollection(plot, series);
        // A non-null series is marked even when the element turns out to be empty.
        if (series != null) series.marked = true;
        DataLabelSettings properties = points.properties;
        String tag = xml.currentName();
        if (StringUtils2.areEqual(xml.currentNamespace(), Namespaces.uriFor(28, false))) {
            // pos is applied only when the attribute has text. Otherwise slot 2 keeps its
            // inherited value.
            String pos = xml.readStringAttr("pos", "");
            if (StringUtil.hasText(pos)) properties.set(2, ChartEnums.parseDataLabelPosition(pos));
        }
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                // Each of these ids is a single option, such as extLst, spPr, txPr, delete,
                // dLblPos, numFmt, separator, the show flags, leaderLines or visibility, and
                // readDataLabelOption handles it one child at a time.
                case 14:
                case 18:
                case 25:
                case 26:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                    readDataLabelOption(ctx, properties);
                    break;
                case 29:
                case 119:
                    CellFormat format = readDataLabels(ctx, properties, plot);
                    points.points.put(format.getNumberFormatId(), format);
                    break;
                case 120:
                    // A missing idx reads as -1 and is ignored. A valid idx sets slot 1, the same
                    // slot delete writes, on the point that pointAt returns for that index.
                    int index = xml.readIntAttr("idx", -1);
                    if (index >= 0) points.pointAt(index).props.set(1, Boolean.TRUE);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        for (CellFormat point : points.points.values()) {
            // Slot 20 is the one xForSave sets in readDataLabelOption. A true value there strips
            // the label down to its key.
            Object direct = point.props.getParentValue(20);
            if (direct instanceof Boolean && ((Boolean) direct)) {
                // The id is saved before the store is cleared and its parent link dropped, and
                // then written back, so the label keeps its key while losing every other value.
                int id = point.getNumberFormatId();
                DataLabelSettings props = point.props;
                ((LayeredDictionary) props.store).values.clear();
                ((LayeredDictionary) props.store).parent = null;
                point.setNumberFormatId(id);
            } else if (point.isMerged() && (points.isEnabled() || point.isHidden())) {
                // Merged labels are trimmed only when the series flag is on or the label itself is
                // hidden.
                DataLabelSettings props = point.props;
                for (int i : PointCollection.defaultFlags) {
                    // An own value equal to the base map's value is removed so that the label
                    // inherits it instead. Example: an own TRUE for a flag whose base value is
                    // TRUE is dropped, while an own FALSE for that flag stays.
                    Object local = props.getOwnValue(i);
                    if (local == null) continue;
                    // compare against the value inherited from the base property map
                    Object defaultValue = ((LayeredDictionary) ((LayeredDictionary) props.store).parentProvider.getPropertyBag()).lookup(i);
                    if (defaultValue != null && defaultValue.equals(local)) {
                        ((LayeredDictionary) props.store).values.remove(i);
                    }
                }
                // When the series flag and the label's hidden state agree, both true or both
                // false, slot 14 (which showDataLabelsRange sets) is removed from the parent
                // layer.
                if (points.isEnabled() == point.isHidden()) {
                    Flag2 parent = ((LayeredDictionary) point.props.store).parent;
                    if (parent != null) ((LayeredDictionary) parent).values.remove(14);
                }
            }
        }
        return points;
    }

    /**
     * Uses the same two-pass shape as readLegend. pos, align and overlay from the hasNext pass map
     * to rowSpan, colSpan and hasChanges, and then the child loop reads extLst, spPr, overlay,
     * layout, txPr and tx. A missing layout or tx leaves its field untouched.
     */
    public static CopyableNode readTitle(TitledChartElement owner, DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        CopyableNode title = new CopyableNode(owner);
        while (xml.hasNext()) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 19:
                    String position = xml.readString();
                    title.rowSpan = ChartEnums.legendEntryPos.parse(position, 1);
                    break;
                case 20:
                    String align = xml.readString();
                    title.colSpan = ChartEnums.alignment.parse(align, 1);
                    break;
                case 21:
                    // This attribute value is overwritten if an overlay child appears later in the
                    // child loop.
                    title.hasChanges = xml.readOnOffFlag();
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
            }
        }
        xml.endChildren();
        while (xml.atElement("title", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    title.entries = DrawingReader2.readDrawings(ctx);
                    break;
                case 18:
                    // Each spPr replaces the shape properties with a fresh object, so only the last
                    // spPr survives. txPr, by contrast, merges into the existing text properties.
                    title.shading = new ElementProperties();
                    readElementProperties(ctx, title.getShading());
                    break;
                case 21:
                    // An overlay child without val counts as true.
                    title.hasChanges = xml.readBoolAttr("val", true);
                    break;
                case 22:
                    title.props = readLayout(ctx);
                    break;
                case 25:
                    readTextProperties(ctx, title.getBorders());
                    break;
                case 55:
                    title.tabStops = readTitleText(ctx);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return title;
    }

    /** A chart or axis title, as {@link #readTitle}. */
    public static CopyableNode readChartTitle(TitledChartElement owner, DocxContext ctx) throws Exception {
        return readTitle(owner, ctx);
    }

    /**
     * Walks the ext children for uniqueId and keeps the last one with a non-empty val. If there is
     * none, the result stays StyleGuid.EMPTY.
     */
    public static StyleGuid readExtensionUri(DocxContext ctx) {
        FontDescriptor2 xml = ctx.currentReader;
        StyleGuid uri = StyleGuid.EMPTY;
        while (xml.atElement("ext", 0)) {
            if (chartElementIds.idOf(xml.currentName()) != 84) {
                XmlReaderBase.reportUnexpectedTag(xml);
                xml.reportUnsupported();
                continue;
            }
            String text = xml.readStringAttr("val", "");
            if (!"".equals(text)) uri = new StyleGuid(text);
        }
        return uri;
    }

    /**
     * Returns the ShapeProps of the last datalabelsRange child, read through readDataRef, or null
     * when there is none.
     */
    public static ShapeProps readExtensionDataRef(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        ShapeProps result = null;
        while (xml.atElement("ext", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 83:
                    ShapeProps props = readDataRef(ctx);
                    result = props;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return result;
    }

    /**
     * flags becomes 1 for rich text and 0 when txData carries an f. A plain v sets the text without
     * touching flags.
     */
    public static AxisTitleText readTitleText(DocxContext ctx) throws Exception {
        // Each kind of child writes its own field, so one tx can hold rich text, a plain value and
        // a reference at the same time.
        FontDescriptor2 xml = ctx.currentReader;
        AxisTitleText titleText = new AxisTitleText();
        while (xml.atElement("tx", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    titleText.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 78:
                    DocumentModel txStyle = new DocumentModel();
                    titleText.flags = 1;
                    titleText.paragraphList = txStyle;
                    // readTextBodyChildren reads the paragraphs into the new DocumentModel,
                    // bounded by the rich tag. The model is attached to the title before the parse
                    // runs.
                    TextBodyParser.readTextBodyChildren(ctx, txStyle, "rich");
                    break;
                case 79:
                    String text = xml.readText();
                    titleText.setText(text);
                    break;
                case 80:
                    // readDataRef derives the reference's dimension from its tag name. strRef
                    // gives 1.
                    ShapeProps props = readDataRef(ctx);
                    titleText.shapeProps = props;
                    break;
                case 81:
                    FontDescriptor2 inner = ctx.currentReader;
                    // txData can hold a cached v and a formula f. Each writes its own field, and v
                    // goes through the same setText as a direct v.
                    while (inner.atElement("txData", 0)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 79:
                                String t = inner.readText();
                                titleText.setText(t);
                                break;
                            case 82:
                                // A fresh StyleCopy2 is made for each f, so only the last formula
                                // is kept.
                                StyleCopy2 copy = titleText.extraProperties = new StyleCopy2();
                                titleText.flags = 0;
                                readFieldRef(inner, copy);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return titleText;
    }

    /**
     * Returns null when the layout has no manualLayout child, which lets callers tell an automatic
     * layout from a manual one. A second manualLayout replaces the first. An extLst directly under
     * layout is skipped unparsed, while an extLst inside manualLayout is kept.
     */
    public static ValueFormat readLayout(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        ValueFormat layout = null;
        while (xml.atElement("layout", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    xml.skipElement();
                    break;
                case 68:
                    ValueFormat fmt = new ValueFormat();
                    layout = fmt;
                    FontDescriptor2 inner = ctx.currentReader;
                    while (inner.atElement("manualLayout", 0)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 14:
                                fmt.items = DrawingReader2.readDrawings(ctx);
                                break;
                            case 69:
                                // h, w, x and y go to minBound, maxBound, majorStep and minorStep
                                // as raw doubles. They are 0.0 when val is missing and are not
                                // range-checked.
                                fmt.minBound = inner.readDoubleAttr("val", 0.0);
                                break;
                            case 70:
                                fmt.maxBound = inner.readDoubleAttr("val", 0.0);
                                break;
                            case 71:
                                fmt.majorStep = inner.readDoubleAttr("val", 0.0);
                                break;
                            case 72:
                                fmt.minorStep = inner.readDoubleAttr("val", 0.0);
                                break;
                            case 73:
                                // Each of the four mode children reads the text factor when val is
                                // missing and turns it into an int through parseLayoutMode.
                                String hMode = inner.readStringAttr("val", "factor");
                                fmt.decimalPlaces = ChartEnums.parseLayoutMode(hMode);
                                break;
                            case 74:
                                String wMode = inner.readStringAttr("val", "factor");
                                fmt.rounding = ChartEnums.parseLayoutMode(wMode);
                                break;
                            case 75:
                                String xMode = inner.readStringAttr("val", "factor");
                                fmt.tickMarks = ChartEnums.parseLayoutMode(xMode);
                                break;
                            case 76:
                                String yMode = inner.readStringAttr("val", "factor");
                                fmt.labelPosition = ChartEnums.parseLayoutMode(yMode);
                                break;
                            case 77:
                                // layoutTarget reads the text outer when val is missing.
                                String displayUnits = inner.readStringAttr("val", "outer");
                                fmt.displayUnits = ChartEnums.placement.parse(displayUnits, 1);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return layout;
    }

    /**
     * Reads an element whose children are extLst, spPr, thickness and pictureOptions into a new
     * ChartProps. The closing tag is taken from the current element's name, so any parent with
     * this content can use the method.
     */
    public static ChartProps readPlotAreaSeries(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        String tag = xml.currentName();
        ChartProps chartProps = new ChartProps();
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    chartProps.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 18:
                    // spPr merges into the object getRunProps returns.
                    readElementProperties(ctx, chartProps.getRunProps());
                    break;
                case 53:
                    chartProps.count = xml.readIntAttr("val", 0);
                    break;
                case 54:
                    FormatSettings2 opts = readPictureOptions(xml);
                    chartProps.paraProps = opts;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return chartProps;
    }

    /**
     * showHorzBorder, showKeys, showOutline and showVertBorder set flagA through flagD, each true
     * when val is absent. spPr and txPr merge into objects that getOrCreateE and getOrCreateF
     * create on demand.
     */
    public static Props readDataTable(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        Props props = new Props();
        while (xml.atElement("dTable", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 18:
                    readElementProperties(ctx, props.getOrCreateE());
                    break;
                case 25:
                    readTextProperties(ctx, props.getOrCreateF());
                    break;
                case 49:
                    props.flagA = xml.readBoolAttr("val", true);
                    break;
                case 50:
                    props.flagB = xml.readBoolAttr("val", true);
                    break;
                case 51:
                    props.flagC = xml.readBoolAttr("val", true);
                    break;
                case 52:
                    props.flagD = xml.readBoolAttr("val", true);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return props;
    }

    /**
     * fmtId goes to count (0 when val is missing), and the text of the name element goes to label.
     */
    public static Label readPivotSource(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        Label label = new Label();
        while (xml.atElement("pivotSource", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    label.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 42:
                    label.count = xml.readIntAttr("val", 0);
                    break;
                case 43:
                    String text = xml.readText();
                    label.label = text;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return label;
    }

    /**
     * Each numeric child is range-checked, and an out-of-range value is dropped so the View3D
     * default stays. The ranges are depthPercent 20 to 2000, hPercent 5 to 500, perspective 0 to
     * 100, rotX -90 to 90 and rotY 0 to 360. break withinRange and a plain break both just leave
     * the switch.
     */
    public static View3D readView3D(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        View3D view = new View3D();
        while (xml.atElement("view3D", 0)) {
            withinRange:
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    view.extRef = DrawingReader2.readDrawings(ctx);
                    break withinRange;
                case 31:
                    // Example: depthPercent 10 fails the check and leaves view.depthPercent
                    // unchanged, while 150 is stored. A missing val reads 100, which passes.
                    int dp = xml.readIntAttr("val", 100);
                    if (dp < 20 || dp > 2000) break withinRange;
                    view.depthPercent = dp;
                    break withinRange;
                case 32:
                    int h = xml.readIntAttr("val", 100);
                    if (h < 5 || h > 500) {
                        break withinRange;
                    }
                    view.hPercent = h;
                    break;
                case 33:
                    int p = xml.readIntAttr("val", 30);
                    if (p < 0 || p > 100) {
                        break withinRange;
                    }
                    view.perspective = p;
                    break;
                case 34:
                    view.rAngAx = xml.readBoolAttr("val", true);
                    break;
                case 35:
                    int x = xml.readIntAttr("val", 0);
                    if (x < -90 || x > 90) break withinRange;
                    view.rotX = x;
                    break;
                case 36:
                    int y = xml.readIntAttr("val", 0);
                    // rotYSet becomes true before the range check. So a rotY of 400 marks rotation
                    // as set while rotY itself keeps its previous value.
                    view.rotYSet = true;
                    if (y < 0 || y > 360) break withinRange;
                    view.rotY = y;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return view;
    }

    /**
     * applyToEnd, applyToFront and applyToSides map to locked, enabled and visible, each true when
     * val is absent. pictureFormat reads the text stack when val is missing. pictureStackUnit is
     * stored only when strictly positive, so 0 or a missing val keeps the existing scale.
     */
    public static FormatSettings2 readPictureOptions(AttributeReader attrs) {
        FormatSettings2 opts = new FormatSettings2();
        while (attrs.atElement("pictureOptions", 0)) {
            switch (chartElementIds.idOf(attrs.currentName())) {
                case 100:
                    opts.locked = attrs.readBoolAttr("val", true);
                    break;
                case 101:
                    opts.enabled = attrs.readBoolAttr("val", true);
                    break;
                case 102:
                    opts.visible = attrs.readBoolAttr("val", true);
                    break;
                case 103:
                    String level = attrs.readStringAttr("val", "stack");
                    opts.level = ChartEnums.pictureFormat.parse(level, 0);
                    break;
                case 104:
                    double scale = attrs.readDoubleAttr("val", 0.0);
                    if (scale > 0.0) opts.scale = scale;
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(attrs);
                    attrs.reportUnsupported();
            }
        }
        return opts;
    }

    /**
     * The literal text auto returns the shared AutoSetting.AUTO. Any other text is parsed as a
     * double and wrapped in a new AutoSetting.
     */
    public static AutoSetting readAutoOrDouble(AttributeReader attrs) {
        if ("auto".equals(attrs.readString())) return AutoSetting.AUTO;
        double value = NumberFormats.parseDouble(attrs.readString());
        return new AutoSetting(value);
    }

    /**
     * Merges one spPr into props. Every fill kind (blipFill, gradFill, grpFill, noFill, pattFill,
     * solidFill) goes through FillParser into textSpec, so the last fill read wins. effectLst and
     * effectDag both land in effectSpec and differ only in the last flag passed to readEffectList.
     * custGeom, xfrm and prstGeom have no case and take the default branch. A field with no
     * matching child is left as it was.
     */
    public static void readElementProperties(DocxContext ctx, ElementProperties props) throws Exception {
        // parseState is taken once and handed to the scene3d and sp3d readers.
        ParseState state = ctx.parseState;
        while (ctx.currentReader.atElement("spPr", 0)) {
            switch (chartElementIds.idOf(ctx.currentReader.currentName())) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    props.textSpec = FillParser.readFillProperties(ctx);
                    break;
                case 9:
                    props.patternSpec = LineParser.parseLine(ctx);
                    break;
                case 10:
                    props.effectSpec = ShapeEffectReader.readEffectList(ctx, false, false);
                    break;
                case 11:
                    props.effectSpec = ShapeEffectReader.readEffectList(ctx, false, true);
                    break;
                case 12:
                    props.borderSpec = Scene3dParser.readScene(ctx, state);
                    break;
                case 13:
                    props.shadow = Scene3dParser.readShape(ctx, state);
                    break;
                case 14:
                    props.items = DrawingReader2.readDrawings(ctx);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(ctx.currentReader);
                    ctx.currentReader.reportUnsupported();
            }
        }
    }

    /**
     * Reads layoutPr into numbered Settings3 slots. 0 is parentLabelLayout, 1 regionLabelLayout, 2
     * to 6 the visibility attributes, 7 aggregation, 8 binning, 10 statistics, 11 subtotals and 12
     * extLst. No case here writes slot 9.
     */
    public static void readSettingsLayout(DocxContext ctx, Settings3 settings) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("layoutPr", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    settings.set(12, DrawingReader2.readDrawings(ctx));
                    break;
                case 118:
                    // visibility carries connectorLines, meanLine, meanMarker, nonoutliers and
                    // outliers as on/off values in the hasNext pass, which endChildren closes
                    // before the outer loop moves on.
                    while (xml.hasNext()) {
                        switch (chartElementIds.idOf(xml.currentName())) {
                            case 151:
                                settings.set(2, xml.readOnOffFlag());
                                break;
                            case 152:
                                settings.set(3, xml.readOnOffFlag());
                                break;
                            case 153:
                                settings.set(4, xml.readOnOffFlag());
                                break;
                            case 154:
                                settings.set(5, xml.readOnOffFlag());
                                break;
                            case 155:
                                settings.set(6, xml.readOnOffFlag());
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(xml);
                        }
                    }
                    xml.endChildren();
                    break;
                case 144:
                    String overlay = xml.readStringAttr("val", "");
                    settings.set(0, ChartEnums.textOverlay.parse(overlay, 0));
                    break;
                case 145:
                    String txPr = xml.readStringAttr("val", "");
                    settings.set(1, ChartEnums.showLabels.parse(txPr, 0));
                    break;
                case 146:
                    // aggregation has no value to read, and its presence alone sets slot 7.
                    settings.set(7, Boolean.TRUE);
                    break;
                case 147:
                    // The binning bag takes intervalClosed, underflow and overflow from the
                    // hasNext pass, and then binSize (1.0 when val is missing) and binCount (6
                    // when missing) from the binning children, before it is stored in slot 8.
                    PropertyBag2 bag = new PropertyBag2();
                    while (xml.hasNext()) {
                        switch (chartElementIds.idOf(xml.currentName())) {
                            case 156:
                                String aggregation = xml.readString();
                                bag.setProperty(2, ChartEnums.tickLabelSide.parse(aggregation, 0));
                                break;
                            case 157:
                                // underflow and overflow update the DimensionValue objects already
                                // held in the bag at 3 and 4 through readNumberOrAuto, rather than
                                // storing new objects.
                                DimensionValue dim = (DimensionValue) bag.getProperty(3);
                                readNumberOrAuto(xml, dim);
                                break;
                            case 158:
                                DimensionValue dim2 = (DimensionValue) bag.getProperty(4);
                                readNumberOrAuto(xml, dim2);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(xml);
                        }
                    }
                    xml.endChildren();
                    while (xml.atElement("binning", 0)) {
                        switch (chartElementIds.idOf(xml.currentName())) {
                            case 159:
                                double binSize = xml.readDoubleAttr("val", 1.0);
                                bag.setProperty(0, binSize);
                                break;
                            case 160:
                                int count = xml.readIntAttr("val", 6);
                                bag.setProperty(1, count);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(xml);
                                xml.reportUnsupported();
                        }
                    }
                    settings.set(8, bag);
                    break;
                case 148:
                    // statistics is read only for its quartileMethod attribute.
                    String quartileMethod = xml.readStringAttr("quartileMethod", "");
                    settings.set(10, ChartEnums.interval.parse(quartileMethod, 0));
                    break;
                case 149:
                    // subtotals becomes a list of each idx child's val in document order, with 0
                    // for a missing val.
                    ArrayList list = new ArrayList();
                    while (xml.atElement("subtotals", 0)) {
                        if (chartElementIds.idOf(xml.currentName()) == 27) {
                            list.add(xml.readIntAttr("val", 0));
                            list.size();
                        } else {
                            XmlReaderBase.reportUnexpectedTag(xml);
                            xml.reportUnsupported();
                        }
                    }
                    settings.set(11, list);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
    }

    /**
     * Reads a data source into data. Any reference kind (strRef, datalabelsRange, multiLvlStrRef,
     * numRef) goes through readDataRef into data.fallback. A literal replaces data.source with a
     * new RunList, given 1 for strLit and 2 for numLit, which readSeriesValues then fills.
     */
    public static void readAxisDataRefs(DocxContext ctx, SeriesData data) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        String tag = xml.currentName();
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 80:
                case 83:
                case 91:
                case 94:
                    ShapeProps props = readDataRef(ctx);
                    data.fallback = props;
                    break;
                case 130:
                    data.source = new RunList(1, false);
                    readSeriesValues(ctx, data.getSource());
                    break;
                case 131:
                    data.source = new RunList(2, false);
                    readSeriesValues(ctx, data.getSource());
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
    }

    /**
     * Handles exactly one child of a data-label element, chosen by the current name, and stores it
     * in a numbered slot of labels, so callers loop over the children. Nested objects such as
     * spPr, txPr, layout, tx, numFmt and leaderLines are built fresh, so a repeat replaces the
     * slot. Boolean flags, delete included, are true when val is missing.
     */
    public static void readDataLabelOption(DocxContext ctx, DataLabelSettings labels) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        switch (chartElementIds.idOf(xml.currentName())) {
            case 14:
                labels.set(19, DrawingReader2.readDrawings(ctx));
                break;
            case 18:
                ElementProperties props = new ElementProperties();
                readElementProperties(ctx, props);
                labels.set(15, props);
                break;
            case 22:
                labels.set(4, readLayout(ctx));
                break;
            case 25:
                DocumentMeta textProps = new DocumentMeta();
                readTextProperties(ctx, textProps);
                labels.set(17, textProps);
                break;
            case 26:
                labels.set(1, xml.readBoolAttr("val", true));
                break;
            case 27:
                labels.set(3, xml.readIntAttr("val", 0));
                break;
            case 55:
                labels.set(16, readTitleText(ctx));
                break;
            case 107:
                // dLblPos reads the text center when val is missing.
                String position = xml.readStringAttr("val", "center");
                labels.set(2, ChartEnums.parseDataLabelPosition(position));
                break;
            case 108:
                labels.set(5, readStringValue(xml));
                break;
            case 109:
                // separator is taken from text content, not from a val attribute.
                String separator = xml.readText();
                labels.set(6, separator);
                break;
            case 110:
                labels.set(7, xml.readBoolAttr("val", true));
                break;
            case 111:
                labels.set(8, xml.readBoolAttr("val", true));
                break;
            case 112:
                labels.set(13, xml.readBoolAttr("val", true));
                break;
            case 113:
                labels.set(9, xml.readBoolAttr("val", true));
                break;
            case 114:
                labels.set(10, xml.readBoolAttr("val", true));
                break;
            case 115:
                labels.set(11, xml.readBoolAttr("val", true));
                break;
            case 116:
                labels.set(12, xml.readBoolAttr("val", true));
                break;
            case 117:
                ElementProperties props1 = new ElementProperties();
                // leaderLines holds only spPr children, which readShapeList merges into one
                // ElementProperties.
                readShapeList(ctx, props1);
                labels.set(18, props1);
                break;
            case 118:
                // visibility writes the same slots as showSerName, showCatName and showVal, so
                // whichever of these is read last wins. value defaults to true here, while the
                // other two default to false.
                labels.set(11, xml.readBoolAttr("seriesName", false));
                labels.set(8, xml.readBoolAttr("categoryName", false));
                labels.set(12, xml.readBoolAttr("value", true));
                break;
            case 121:
                labels.set(14, xml.readBoolAttr("val", true));
                break;
            case 122:
                // Slot 20 is the flag that readChartSeries checks to strip a label down to its
                // key.
                labels.set(20, xml.readBoolAttr("val", true));
                break;
            default:
                XmlReaderBase.reportUnexpectedTag(xml);
                xml.reportUnsupported();
        }
    }

    /**
     * Builds one FormatState per bandFmt and stores it under the band's idx. index and props are
     * reset for every bandFmt, so a band without idx is stored at 0 with only its own spPr.
     */
    public static void readBandFormats(DocxContext ctx, RunStore bands) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("bandFmts", 0)) {
            if (chartElementIds.idOf(xml.currentName()) != 48) {
                AttributeReader attrs = xml;
                XmlReaderBase.reportUnexpectedTag(attrs);
                attrs.reportUnsupported();
                continue;
            }
            FontDescriptor2 inner = ctx.currentReader;
            ElementProperties props = new ElementProperties();
            int index = 0;
            while (inner.atElement("bandFmt", 0)) {
                switch (chartElementIds.idOf(inner.currentName())) {
                    case 18:
                        readElementProperties(ctx, props);
                        break;
                    case 27:
                        index = inner.readIntAttr("val", 0);
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(inner);
                        inner.reportUnsupported();
                }
            }
            bands.entries.put(index, new FormatState(index, props), false);
        }
    }

    /**
     * Stores the parsed type attribute under key1 before walking the children, and then stores
     * each extLst under key2, so the last one wins. The caller picks both keys, so one method can
     * serve several elements of this shape.
     */
    public static void readDataRefEntry(DocxContext ctx, ValueCodes2 defaults, int key1, int key2) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        String tag = xml.currentName();
        String type = xml.readStringAttr("type", "");
        Integer tickMark = ChartEnums.parseTickMark(type);
        ((LayeredDictionary) defaults.properties).put(key1, tickMark);
        while (xml.hasNextSibling(tag)) {
            if (chartElementIds.idOf(xml.currentName()) != 14) {
                XmlReaderBase.reportUnexpectedTag(xml);
                xml.reportUnsupported();
                continue;
            }
            StringDictionary<StyleSet2> dl = DrawingReader2.readDrawings(ctx);
            ((LayeredDictionary) defaults.properties).put(key2, dl);
        }
    }

    /**
     * Reads only the gapWidth name from the hasNext pass into border.spacing, where either auto or
     * a number is accepted. Other names are reported, and endChildren closes the pass.
     */
    public static void readGapWidthAttribute(AttributeReader attrs, BorderSet border) {
        while (attrs.hasNext()) {
            if (chartElementIds.idOf(attrs.currentName()) != 45) {
                XmlReaderBase.reportUnexpectedTag(attrs);
                continue;
            }
            readNumberOrAuto(attrs, border.spacing);
        }
        attrs.endChildren();
    }

    /**
     * max and min go through readAutoOrDouble into the axis style. majorUnit and minorUnit go
     * through readNumberOrAuto into the objects returned by getMinRange and getMaxRange. Unlike
     * readScaling, both accept the text auto.
     */
    public static void readDisplayOptions(AttributeReader attrs, LayoutBox4 axis) {
        while (attrs.hasNext()) {
            switch (chartElementIds.idOf(attrs.currentName())) {
                case 59:
                    AutoSetting max = readAutoOrDouble(attrs);
                    axis.getStyle().setMaximum(max);
                    break;
                case 60:
                    AutoSetting min = readAutoOrDouble(attrs);
                    axis.getStyle().setMinimum(min);
                    break;
                case 62:
                    readNumberOrAuto(attrs, axis.getMinRange());
                    break;
                case 63:
                    readNumberOrAuto(attrs, axis.getMaxRange());
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(attrs);
            }
        }
        attrs.endChildren();
    }

    /**
     * Reads one lvl of a string or numeric cache into list. Points are matched to nodes by their
     * index, so successive levels add to the same nodes instead of making new ones.
     */
    public static void readStringCache(AttributeReader attrs, RunList list, boolean numeric) {
        int extIndex;
        // The namespaced form records name, formatCode and ptCount in a SheetReference appended to
        // the list's extensions. extIndex is that entry's position and tells each point which slot
        // of its node to fill.
        if (StringUtils2.areEqual(attrs.currentNamespace(), Namespaces.uriFor(28, false))) {
            SheetReference flag = new SheetReference();
            while (attrs.hasNext()) {
                switch (chartElementIds.idOf(attrs.currentName())) {
                    case 43:
                        flag.sheetName = attrs.readString();
                        break;
                    case 56:
                        flag.path = attrs.readString();
                        break;
                    case 95:
                        flag.index = attrs.readIntValue();
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(attrs);
                }
            }
            ByteUtil.addTo(list.getExtensions(), flag);
            extIndex = list.getExtensions().size() - 1;
        } else {
            // Outside that namespace, extIndex is -1 and nothing is appended.
            extIndex = -1;
        }
        attrs.endChildren();
        while (attrs.atElement("lvl", 0)) {
            if (chartElementIds.idOf(attrs.currentName()) != 96) {
                XmlReaderBase.reportUnexpectedTag(attrs);
                attrs.reportUnsupported();
                continue;
            }
            NumericValue value = readLevelPoint(attrs, numeric ? 2 : 1);
            // Example: two namespaced lvl calls get extIndex 0 and then 1, and a pt with idx 3 in
            // both ends up in one node, at slots 0 and 1.
            ArrayNode node = (ArrayNode) list.getItem(value.start);
            // numeric picks a NumericCell holding a double, otherwise a CountSeries holding text.
            // readDataRef passes true only when the outer tag is numDim.
            if (numeric) {
                if (node == null) {
                    node = new NumericCell(value.start, list.getExtensions());
                    list.addItem(node);
                }
                node.setAt(value.toDouble(), extIndex);
            } else {
                if (node == null) {
                    node = new CountSeries(value.start);
                    list.addItem(node);
                }
                node.setAt(value.toText(), extIndex);
            }
        }
    }

    /**
     * The dir attribute is read before the text content, and the text becomes the label.
     */
    public static void readFieldRef(AttributeReader attrs, StyleCopy2 copy) {
        String dir = attrs.readStringAttr("dir", "");
        copy.size = ChartEnums.seriesAxis.parse(dir, 0);
        copy.label = attrs.readText();
    }

    /**
     * auto marks the value as derived and not explicit without touching the stored number. Any
     * other text is parsed, stored and marked explicit.
     */
    public static void readNumberOrAuto(AttributeReader attrs, DimensionValue value) {
        if ("auto".equals(attrs.readString())) {
            value.derived = true;
            value.explicit = false;
        } else {
            value.setValue(NumberFormats.parseDouble(attrs.readString()));
            value.explicit = true;
        }
    }

    /**
     * minColor, midColor and maxColor fill first, second and third through FillReader2 with the
     * context's parse state. A missing child leaves its slot unset.
     */
    public static ThreeSlotRecord readValueColors(DocxContext ctx) {
        FontDescriptor2 xml = ctx.currentReader;
        ThreeSlotRecord triple = new ThreeSlotRecord();
        while (xml.atElement("valueColors", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 141:
                    triple.first = FillReader2.readFillColor(xml, ctx.parseState);
                    break;
                case 142:
                    triple.second = FillReader2.readFillColor(xml, ctx.parseState);
                    break;
                case 143:
                    triple.third = FillReader2.readFillColor(xml, ctx.parseState);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return triple;
    }

    /**
     * idx is read from the fmtOvr element itself, before its children, and becomes lineCount. Each
     * spPr gets a new ElementProperties.
     */
    public static StyleSnapshot2 readFormatOverride(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        StyleSnapshot2 fmt = new StyleSnapshot2();
        fmt.lineCount = xml.readIntAttr("idx", 0);
        while (xml.atElement("fmtOvr", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    fmt.styleMap = DrawingReader2.readDrawings(ctx);
                    break;
                case 18:
                    ElementProperties props = new ElementProperties();
                    fmt.layoutBox = props;
                    readElementProperties(ctx, props);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return fmt;
    }

    /**
     * Stores each child in a numbered slot of trend.properties. 0 is backward, 1 dispEq, 2
     * dispRSqr, 3 forward, 4 intercept, 5 name, 6 order, 7 period, 9 the label, 10 the type and 11
     * extLst. spPr merges into the formatting object instead.
     */
    public static Trendline readTrendline(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        Trendline trend = new Trendline();
        while (xml.atElement("trendline", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    StringDictionary<StyleSet2> dl = DrawingReader2.readDrawings(ctx);
                    trend.properties.put(11, dl);
                    break;
                case 18:
                    readElementProperties(ctx, trend.getFormatting());
                    break;
                case 43:
                    String text = xml.readText();
                    trend.properties.put(5, text);
                    break;
                case 132:
                    double backward = xml.readDoubleAttr("val", 0.0);
                    trend.properties.put(0, backward);
                    break;
                case 133:
                    boolean show = xml.readBoolAttr("val", true);
                    trend.properties.put(1, show);
                    break;
                case 134:
                    boolean flag = xml.readBoolAttr("val", true);
                    trend.properties.put(2, flag);
                    break;
                case 135:
                    double forward = xml.readDoubleAttr("val", 0.0);
                    trend.properties.put(3, forward);
                    break;
                case 136:
                    double intercept = xml.readDoubleAttr("val", 0.0);
                    trend.properties.put(4, intercept);
                    break;
                case 137:
                    int order = xml.readIntAttr("val", 0);
                    // order outside 2 to 6 and period outside 2 to 255 are dropped, leaving the
                    // slot empty. A missing val reads 0 and is dropped too. Example: order 7
                    // stores nothing, and order 3 stores 3.
                    if (order < 2 || order > 6) {
                        break;
                    }
                    trend.properties.put(6, order);
                    break;
                case 138:
                    int period = xml.readIntAttr("val", 0);
                    if (period < 2 || period > 255) {
                        break;
                    }
                    trend.properties.put(7, period);
                    break;
                case 139:
                    FontDescriptor2 inner = ctx.currentReader;
                    // trendlineLbl builds a SectionProperties. Its spPr and txPr objects are
                    // created on first use and merged into afterwards, while layout, tx and numFmt
                    // replace their fields.
                    SectionProperties section = new SectionProperties();
                    while (inner.atElement("trendlineLbl", 0)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 14:
                                section.items = DrawingReader2.readDrawings(ctx);
                                break;
                            case 18:
                                if (section.tableProps == null) section.tableProps = new ElementProperties();
                                readElementProperties(ctx, section.tableProps);
                                break;
                            case 22:
                                ValueFormat dim = readLayout(ctx);
                                section.characterProps = dim;
                                break;
                            case 25:
                                if (section.cellProps == null) section.cellProps = new DocumentMeta();
                                readTextProperties(ctx, section.cellProps);
                                break;
                            case 55:
                                AxisTitleText title = readTitleText(ctx);
                                section.rowProps = title;
                                break;
                            case 108:
                                section.paragraphProps = readStringValue(inner);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    trend.properties.put(9, section);
                    break;
                case 140:
                    String type = xml.readStringAttr("val", "");
                    int typeId = ChartEnums.trendlineType.parse(type, 1);
                    trend.properties.put(10, typeId);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return trend;
    }

    /**
     * errBarType, errDir and errValType parse their val into seriesIndex, valueSource and
     * errorMode. plus and minus fill, through readAxisDataRefs, SeriesData objects taken from the
     * ErrorBars getters. noEndCap is true when val is missing, and val gives amount, 0.0 when
     * missing.
     */
    public static ErrorBars readErrorBars(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        ErrorBars errBars = new ErrorBars();
        while (xml.atElement("errBars", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    errBars.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 18:
                    readElementProperties(ctx, errBars.getStyle());
                    break;
                case 123:
                    String type = xml.readStringAttr("val", "");
                    errBars.seriesIndex = ChartEnums.errorBarType.parse(type, 0);
                    break;
                case 124:
                    String direction = xml.readStringAttr("val", "");
                    errBars.valueSource = ChartEnums.xyAxis.parse(direction, 0);
                    break;
                case 125:
                    String valueMode = xml.readStringAttr("val", "");
                    errBars.errorMode = ChartEnums.errorValueType.parse(valueMode, 1);
                    break;
                case 126:
                    SeriesData plusData = errBars.getCustomPlus();
                    readAxisDataRefs(ctx, plusData);
                    break;
                case 127:
                    SeriesData minusData = errBars.getCustomMinus();
                    readAxisDataRefs(ctx, minusData);
                    break;
                case 128:
                    errBars.enabled = xml.readBoolAttr("val", true);
                    break;
                case 129:
                    errBars.amount = xml.readDoubleAttr("val", 0.0);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return errBars;
    }

    /**
     * Starts from a DataLabelSettings built on DataLabelSettings.defaults and passes every ext
     * child to readDataLabelOption.
     */
    public static DataLabelSettings readExtensionList(DocxContext ctx) throws Exception {
        DataLabelSettings labels = new DataLabelSettings(DataLabelSettings.defaults);
        while (ctx.currentReader.atElement("ext", 0)) {
            readDataLabelOption(ctx, labels);
        }
        return labels;
    }

    /**
     * Derives a dimension from the element name: 1 for strRef and datalabelsRange, 2 for numRef, 3
     * for multiLvlStrRef and strDim, 4 for numDim, and 0 for anything else. It then creates a
     * ShapeProps and a RunList of that dimension and reads the formula, number format and caches
     * into them. All cache kinds share the one RunList in shapeProps.spec.
     */
    public static ShapeProps readDataRef(DocxContext ctx) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        String tag = xml.currentName();
        int dim = 0;
        switch (chartElementIds.idOf(tag)) {
            case 80:
            case 83:
                dim = 1;
                break;
            case 91:
            case 92:
                dim = 3;
                break;
            case 93:
                dim = 4;
                break;
            case 94:
                dim = 2;
                break;
        }
        ShapeProps shapeProps = new ShapeProps(dim);
        RunList items = new RunList(dim, true);
        shapeProps.spec = items;
        String type = xml.readStringAttr("type", "");
        int flags = ChartEnums.dataSource.parse(type, 0);
        shapeProps.flags = flags;
        while (xml.hasNextSibling(tag)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    shapeProps.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 82:
                    // f goes into shapeProps.attributes, while nf creates extra on first use and
                    // then reuses it.
                    readFieldRef(xml, shapeProps.attributes);
                    break;
                case 85:
                    if (shapeProps.extra == null) shapeProps.extra = new StyleCopy2();
                    readFieldRef(xml, shapeProps.extra);
                    break;
                case 86:
                case 87:
                    RunList refItems = shapeProps.spec;
                    readSeriesValues(ctx, refItems);
                    break;
                case 88:
                    RunList valItems = shapeProps.spec;
                    readSeriesValues(ctx, valItems);
                    break;
                case 89:
                    RunList cacheItems = shapeProps.spec;
                    FontDescriptor2 inner = ctx.currentReader;
                    // multiLvlStrCache reads each lvl as one string level into the shared list
                    // through readStringCache, and ptCount sets cachedCount.
                    while (inner.atElement("multiLvlStrCache", 0)) {
                        switch (chartElementIds.idOf(inner.currentName())) {
                            case 14:
                                cacheItems.items = DrawingReader2.readDrawings(ctx);
                                break;
                            case 90:
                                readStringCache(inner, cacheItems, false);
                                break;
                            case 95:
                                cacheItems.cachedCount = inner.readIntAttr("val", 0);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(inner);
                                inner.reportUnsupported();
                        }
                    }
                    break;
                case 90:
                    RunList stringItems = shapeProps.spec;
                    // An lvl directly under the reference is numeric only when the outer tag is
                    // numDim.
                    readStringCache(xml, stringItems, "numDim".equals(tag));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
        return shapeProps;
    }

    /**
     * Merges a txPr into props. Each bodyPr replaces the body format, lstStyle merges into a tree
     * created on first use, and each p appends a new Element whose paragraph properties start from
     * DocumentMeta.defaultTree.
     */
    public static void readTextProperties(DocxContext ctx, DocumentMeta props) throws Exception {
        while (ctx.currentReader.atElement("txPr", 0)) {
            switch (chartElementIds.idOf(ctx.currentReader.currentName())) {
                case 0:
                    props.format = new ShapeFormat();
                    TextBodyParser.readBodyProperties(ctx, props.getFormat(), ctx.parseState);
                    break;
                case 1:
                    if (props.tree == null) {
                        props.tree = new NodeTree();
                    }
                    TextBodyParser.readListStyle(ctx, props.tree);
                    break;
                case 2:
                    Element el = new Element();
                    el.getParagraphProperties().setDefaults(DocumentMeta.defaultTree);
                    // The element is added before its paragraphs are parsed, so the list order
                    // follows the p elements.
                    ByteUtil.addTo(props.elements, el);
                    TextBodyParser.readParagraphs(el, ctx);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(ctx.currentReader);
                    ctx.currentReader.reportUnsupported();
            }
        }
    }

    /**
     * symbol reads the text none and size reads 7 when val is missing. spPr builds a new
     * ElementProperties that replaces entry 2.
     */
    public static void readMarker(DocxContext ctx, StateHolder state) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("marker", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    state.values.setEntry(3, DrawingReader2.readDrawings(ctx));
                    break;
                case 18:
                    ElementProperties props = new ElementProperties();
                    readElementProperties(ctx, props);
                    state.values.setEntry(2, props);
                    break;
                case 105:
                    int size = xml.readIntAttr("val", 7);
                    state.values.setEntry(1, size);
                    break;
                case 106:
                    String symbol = xml.readStringAttr("val", "none");
                    state.values.setEntry(0, ChartEnums.markerStyle.parse(symbol, 0));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
    }

    /**
     * useAlternate is set before any child is read, so even an empty upDownBars turns it on.
     * downBars and upBars set hasStroke and hasFill and merge their spPr into the stroke and fill
     * objects. A gapWidth outside 0 to 500 is ignored, and a missing val gives 150.
     */
    public static void readUpDownBars(DocxContext ctx, RenderOptions2 bars) throws Exception {
        bars.useAlternate = true;
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("upDownBars", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    bars.items = DrawingReader2.readDrawings(ctx);
                    break;
                case 44:
                    bars.hasStroke = true;
                    readShapeList(ctx, bars.getStroke());
                    break;
                case 45:
                    int gapWidth = xml.readIntAttr("val", 150);
                    if (gapWidth < 0 || gapWidth > 500) break;
                    bars.threshold = gapWidth;
                    break;
                case 46:
                    bars.hasFill = true;
                    readShapeList(ctx, bars.getFill());
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
    }

    /**
     * logBase reads NaN when val is missing, so that case is skipped. A present value sets
     * widthPoints and switches mode to 1. max and min always give numeric AutoSetting values,
     * never auto, with 0.0 when val is missing. orientation reads the text minMax when val is
     * missing.
     */
    public static void readScaling(DocxContext ctx, BorderSet border) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;
        while (xml.atElement("scaling", 0)) {
            switch (chartElementIds.idOf(xml.currentName())) {
                case 14:
                    StringDictionary<StyleSet2> dl = DrawingReader2.readDrawings(ctx);
                    border.entries = dl;
                    break;
                case 58:
                    double w = xml.readDoubleAttr("val", Double.NaN);
                    if (Double.isNaN(w)) break;
                    border.widthPoints = w;
                    border.mode = 1;
                    break;
                case 59:
                    AutoSetting max = new AutoSetting(xml.readDoubleAttr("val", 0.0));
                    border.setMaximum(max);
                    break;
                case 60:
                    AutoSetting min = new AutoSetting(xml.readDoubleAttr("val", 0.0));
                    border.setMinimum(min);
                    break;
                case 61:
                    String order = xml.readStringAttr("val", "minMax");
                    border.priority = ChartEnums.orientation.parse(order, 1);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
            }
        }
    }

    /**
     * Reads one pt. idx and formatCode come from the hasNext pass, and the value is then either
     * the element's own text (namespaced form) or the text of its v child. Format 1 returns the
     * text as a LabelledNumber. Any other format parses the text as a double into a NumberValue4
     * carrying the point's formatCode, which stays null when absent.
     */
    public static NumericValue readLevelPoint(AttributeReader attrs, int format) {
        boolean flatFormat = StringUtils2.areEqual(attrs.currentNamespace(), Namespaces.uriFor(28, false));
        int index = 0;
        String text = null;
        String currentFormat = null;
        while (attrs.hasNext()) {
            switch (chartElementIds.idOf(attrs.currentName())) {
                case 27:
                    index = attrs.readIntValue();
                    break;
                case 56:
                    currentFormat = attrs.readString();
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(attrs);
            }
        }
        attrs.endChildren();
        if (flatFormat) {
            text = attrs.readText();
        } else {
            while (attrs.atElement("pt", 0)) {
                switch (chartElementIds.idOf(attrs.currentName())) {
                    case 79:
                        text = attrs.readText();
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(attrs);
                        attrs.reportUnsupported();
                }
            }
        }
        if (format == 1) {
            return new LabelledNumber(index, text);
        }
        // Example: text 2.5 with format 2 yields a NumberValue4 holding 2.5 at the point's idx.
        double value = NumberFormats.parseDouble(text);
        return new NumberValue4(index, value, currentFormat);
    }

    /** Reads a c:spPr into the element properties; the chart readers name it this way too. */
    public static void readShapeProperties(DocxContext ctx, ElementProperties props) throws Exception {
        readElementProperties(ctx, props);
    }
}
