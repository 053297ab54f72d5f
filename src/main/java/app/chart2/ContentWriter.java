package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import ppt.records.BookmarkEndNode;
import ppt.records.LongRecord;
import ppt.records.PlaceholderAtom;
import ppt.records.ProgBinaryTagContainer;
import ppt.records.Record;
import ppt.records.RenderOptions;
import ppt.records.TextContainer;
import ppt.records.TextInteractiveInfo;
import ppt.records.TextInteractiveInfoAtom;

/**
 * Writes the hyperlinks of a text into its binary text records: consecutive portions with the same
 * link form one span, and each finished span becomes an interactive-info record holding the action
 * (instance 0 for the mouse click, the portions' current track; 1 for the mouse over, their default
 * track) followed by the character range it covers. A hyperlink to an address gets an entry in the
 * document's external object list (reused for the same address) that the action refers to by id;
 * slide-show jumps need none. Links with no action, or actions the binary format is not given here
 * (slide, custom show, media, macro, program), are left out.
 */
public final class ContentWriter {
    private ContentWriter() {
    }

    /**
     * Takes the portion at position: continues the open span when the portion has the same link,
     * else closes it at position and opens a new one for the portion's link (none for an empty
     * portion or one without a written link).
     */
    public static void writeSpan(ShapeInfo track, int position, String text, ParagraphStyle[] open, TextContainer container, WarningLog log, boolean click) {
        Hyperlink2 link = ObjectConverter.castOrNull(track, Hyperlink2.class);
        if (link != null && actionOf(link) == null) {
            link = null;
        }
        ParagraphStyle span = open[0];
        if (span != null) {
            if (link != null && span.link != null && span.link.isSameAs(link)) {
                return;
            }
            span.spacing = position;
            finishSpan(span, container, log, click);
            open[0] = null;
        }
        if (link != null && !StringUtils.isNullOrEmpty(text)) {
            ParagraphStyle started = new ParagraphStyle(null);
            started.indentLevel = position;
            started.link = link;
            open[0] = started;
        }
    }

    /** Writes a finished span: its action, then its range (indentLevel to spacing). */
    public static void finishSpan(ParagraphStyle span, TextContainer container, WarningLog log, boolean click) {
        int[] action = span.link == null ? null : actionOf(span.link);
        if (action == null || span.spacing <= span.indentLevel) {
            return;
        }
        TextInteractiveInfo info = new TextInteractiveInfo(null);
        info.header.instance = (short) (click ? 0 : 1);
        info.atom.viewType = (byte) action[0];
        info.atom.zoomY = (byte) action[1];
        info.atom.layoutFlags = (byte) action[2];
        if (action[0] == 4) {
            info.atom.notesId = registerHyperlink(log, span.link.getAddressOrNull());
        }
        container.addRecord(info);
        TextInteractiveInfoAtom range = new TextInteractiveInfoAtom(null);
        range.header.instance = (short) (click ? 0 : 1);
        range.begin = span.indentLevel;
        range.end = span.spacing;
        container.addRecord(range);
    }

    /**
     * The binary action (3 jump, 4 hyperlink), jump (1 next, 2 previous, 3 first, 4 last, 5 last
     * viewed, 6 end show) and hyperlink type (8 address, 9 presentation, 10 file, 255 none) of a
     * link; null when it is not written.
     */
    private static int[] actionOf(Hyperlink2 link) {
        switch (link.actionType) {
            case 1:
                return StringUtils.isNullOrEmpty(link.getAddressOrNull()) ? null : new int[] { 4, 0, 8 };
            case 2:
                return new int[] { 3, 3, 255 };
            case 3:
                return new int[] { 3, 2, 255 };
            case 4:
                return new int[] { 3, 1, 255 };
            case 5:
                return new int[] { 3, 4, 255 };
            case 6:
                return new int[] { 3, 6, 255 };
            case 7:
                return new int[] { 3, 5, 255 };
            case 10:
                return StringUtils.isNullOrEmpty(link.getAddressOrNull()) ? null : new int[] { 4, 0, 10 };
            case 11:
                return StringUtils.isNullOrEmpty(link.getAddressOrNull()) ? null : new int[] { 4, 0, 9 };
            default:
                return null;
        }
    }

    /**
     * The id of the address's external hyperlink in the document's external object list: the
     * existing entry with that target, else a new entry with the next id of the list's seed.
     */
    private static long registerHyperlink(WarningLog log, String target) {
        BookmarkEndNode list = log.getLayout().getSlideTextInfo();
        for (int i = 0; i < list.children.count; i++) {
            ProgBinaryTagContainer entry = ObjectConverter.castOrNull(list.children.getAt(i), ProgBinaryTagContainer.class);
            if (entry == null || entry.getChild1() == null || !StringUtils.equalsNullSafe(entry.getChild1().text, target)) {
                continue;
            }
            Record id = entry.findChildByType(4051);
            if (id instanceof LongRecord) {
                return ((LongRecord) id).value;
            }
        }
        RenderOptions seed = ObjectConverter.castOrNull(list.findChildByType(1034), RenderOptions.class);
        if (seed == null) {
            seed = new RenderOptions();
            list.addChild(seed);
        }
        LongRecord id = new LongRecord();
        id.value = ++seed.idSeed;
        ProgBinaryTagContainer entry = new ProgBinaryTagContainer();
        entry.addChild(id);
        entry.addChild(new PlaceholderAtom(target, (short) 1));
        list.addChild(entry);
        return id.value;
    }
    /**
     * Binds the chart's data to the cells of its loaded data workbook: the categories (and their
     * outer levels) to the cells their formula names, each series' name to its name formula's
     * cells, and each point's values (values, x values, y values, bubble sizes, error-bar custom
     * values) to the cell at its position in the matching formula's range. Holders not taken from
     * the worksheet, and formulas naming sheets the workbook lacks, are left as they are; cells
     * already bound are kept. Nothing happens without a loaded workbook.
     */
    public static void write(ExternalDataSource source) {
        WorkbookLoader workbook = source.workbook;
        if (workbook == null) {
            return;
        }
        bindCategories(source.listener, workbook);
        if (source.linked) {
            bindCategories(source.externalLink, workbook);
        }
        for (int s = 0; s < source.cellRefs.size(); s++) {
            ChartSeriesImpl series = ObjectConverter.castOrNull(source.cellRefs.getItem(s), ChartSeriesImpl.class);
            if (series == null) {
                continue;
            }
            ChartDataSourceValue name = series.seriesName;
            if (name.getSize() == 0 && name.worksheet.items.size == 0 && !StringUtils.isNullOrEmpty(series.category)) {
                app.collections2.ResizableArray<StyledCell> cells = workbook.collectCells(series.category, false, false);
                for (int i = 0; i < cells.size; i++) {
                    name.worksheet.addItem(cells.getAt(i));
                }
            }
            ShapeList points = series.dataPoints;
            String[] formulas = { points.title, points.subtitle, points.company, points.author,
                    points.category, points.keywords, points.comments, points.manager };
            for (int kind = 0; kind < formulas.length; kind++) {
                if (StringUtils.isNullOrEmpty(formulas[kind])) {
                    continue;
                }
                app.collections2.ResizableArray<StyledCell> cells = workbook.collectCells(formulas[kind], false, false);
                for (int i = 0; i < points.items.count && i < cells.size; i++) {
                    ElementFormat point = ObjectConverter.castOrNull(points.getItem(i), ElementFormat.class);
                    HandlerHolder holder = point == null ? null : holderOf(point, kind);
                    if (holder != null && holder.getSize() == 0 && holder.getHandler() == null) {
                        holder.setHandler(cells.getAt(i));
                    }
                }
            }
        }
    }

    /**
     * The cell holder a point keeps for a formula kind of its series (the kinds of the cached
     * values, ChartSeriesSerializer.selectCache): 0 x values, 1 y values, 2 bubble sizes, 3 values,
     * 4 to 7 the custom plus/minus values of the primary and secondary error bars.
     */
    private static HandlerHolder holderOf(ElementFormat point, int kind) {
        switch (kind) {
            case 0:
                return point.getPictureRef();
            case 1:
                return point.getReflectionFormat();
            case 2:
                return point.getGlowFormat();
            case 3:
                return point.getValue();
            case 4:
                return point.getCropData().getPrimaryBuffer();
            case 5:
                return point.getCropData().getSecondaryBuffer();
            case 6:
                return point.getCropData().getTertiaryBuffer();
            case 7:
                return point.getCropData().getQuaternaryBuffer();
            default:
                return null;
        }
    }

    /**
     * Binds the categories of a worksheet-backed list to the cells of its formula (sheetName), in
     * order: one level gives one cell per category; with several cached levels a range holds one
     * column per level, the innermost level 0 in the last one and the outer levels to its left,
     * as CategoryLevels keeps them (ranges of another width are skipped).
     */
    private static void bindCategories(ChartDataWorksheet categories, WorkbookLoader workbook) {
        if (categories == null || !categories.useCells || categories.cellList.size == 0 || StringUtils.isNullOrEmpty(categories.sheetName)) {
            return;
        }
        int levels = Math.max(1, ((ChartCategory) categories.getCellAt(0)).cache.levels.size);
        if (levels == 1) {
            app.collections2.ResizableArray<StyledCell> cells = workbook.collectCells(categories.sheetName, false, false);
            for (int i = 0; i < categories.cellList.size && i < cells.size; i++) {
                bindCategory(categories, (ChartCategory) categories.getCellAt(i), 0, cells.getAt(i));
            }
            return;
        }
        int n = 0;
        app.collections2.ResizableArray<CellArea> areas = workbook.parseRanges(categories.sheetName);
        for (int a = 0; a < areas.size; a++) {
            CellArea area = areas.getAt(a);
            WorksheetPart2 sheet = workbook.sheetCollection.findSheet(area.sheetName);
            if (sheet == null || area.getColumnCount() != levels) {
                continue;
            }
            for (int j = area.firstRow; j <= area.lastRow; j++, n++) {
                if (n >= categories.cellList.size) {
                    return;
                }
                ChartCategory category = (ChartCategory) categories.getCellAt(n);
                for (int k = 0; k < levels; k++) {
                    bindCategory(categories, category, k, sheet.cellQueue.getCell(j, area.lastColumn - k));
                }
            }
        }
    }

    /** Level 0 becomes the category's key cell (registered by reference); outer levels are stored as they are. */
    private static void bindCategory(ChartDataWorksheet categories, ChartCategory category, int level, StyledCell cell) {
        if (category.cells == null || category.cells.getLevel(level) != null) {
            return;
        }
        if (level == 0) {
            category.setKey(cell);
            categories.registerCell(category);
        } else {
            category.cells.setLevel(level, cell);
        }
    }
}
