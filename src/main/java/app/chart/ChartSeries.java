/*
 * Holds one chart series: its name, value, category and bubble-size formulas, a raw literal or
 * tokenized value, and a per-series format that falls back to the chart-type group's default
 * format. Most format getters read the series' own NodeProperties when it exists and otherwise
 * chartTypeInfo.defaultFormat. The mutators go through getOrCreateFormat, which copies the group
 * default on first use, and some set a bit in layer (1 for the radar auto-update flag, 2 for the
 * visible flag) so later reads prefer the series' own value. setChartType moves the series between
 * ChartTypeInfo groups on the chart's axes, retyping, reusing or creating groups, and throws
 * CellsException for combinations it rejects. Error bars, trend lines, points and links are
 * created on first request and cached in fields.
 */
package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;

public class ChartSeries {
    public int pointCount = 0;
    public boolean hidden = false;
    public boolean nameSet;
    public SeriesState seriesState;

    public NodeProperties format;

    public String formulaText = null;

    /**
     * Index given at construction; getIndex returns it unless setCustomIndex has stored a
     * non-negative customIndex.
     */
    public int ownIndex;
    public int axisIndex = -1;
    public boolean isDefaultIndex = true;
    public int customIndex = -1;
    public ChartTypeInfo chartTypeInfo;
    public Formula nameFormula;
    public Formula valueFormula;
    public Formula categoryFormula;
    /** Bubble types: the bubble sizes formula (the series' third value range). */
    public Formula thirdFormula;
    /**
     * Null, a trimmed literal String, or the token bytes of a formula entered with a leading '=';
     * getValueText renders each of these cases.
     */
    public Object rawValue;

    public SeriesList seriesCollection;

    public PropertyHolder formatOptions = null;
    public Cell4 minusErrorBars;
    public Cell4 plusErrorBars;
    public CellText trendLines;
    public DataList errorBars;

    public ShapeProps labelsCache = null;
    /**
     * Bit 0 of flagsOverride decides whether bit 0 of flagValues replaces the group's
     * showAllLevelLabels in isCombinedFlag.
     */
    public int flagValues;
    public int flagsOverride;

    /**
     * chartTypeInfo is not set here and must be assigned, for instance by resetChartType, before
     * the format and type methods run, since they dereference it; format stays null, so reads fall
     * back to the group default.
     */
    public ChartSeries( SeriesList seriesList,  int idx ) {
        ownIndex = idx;
        seriesCollection = seriesList;
        formatOptions = new PropertyHolder();
    }

    /**
     * Built once from the chart, this series and the constant 8, then returned from the cache on
     * later calls.
     */
    public ShapeProperties getValueLink() {
        if (valueLink == null)
        {
            valueLink = new ShapeProperties(seriesCollection.chart, this, 8);
        }
        return valueLink;
    }

    /**
     * The series' own hidden flag is used only when setVisible has set layer bit 2; otherwise the
     * group default's flag is used, or false when there is no default.
     */
    public boolean isBordered() {
        if (format != null && (format.layer & 2) != 0)
        {
            return getOrCreateFormat().hidden;
        }
        if (chartTypeInfo.defaultFormat != null)
        {
            return chartTypeInfo.defaultFormat.hidden;
        }
        return false;
    }

    /**
     * Returns the text of a defined name when the value formula's first token refers to one that
     * resolves, otherwise the formula rendered as a string; null when there is no value formula.
     */
    public String getDisplayText() {
        if (valueFormula == null)
        {
            return null;
        }
        int num = chartTypeInfo.typeId;
        if (valueFormula == null) {
            throw null;
        }
        // Only type ids accepted by RecordUtil.isLinkable try the name lookup; all others go
        // straight to the formula string.
        if (RecordUtil.isLinkable(null, num)) {
            int i = valueFormula.getTokenStart();
            int token = valueFormula.tokens[valueFormula.getTokenStart()];
            DefinedName2 name = null;
            switch (token) {
                // tokens with an external entry index before the 1-based name index
                case 57:
                case 89:
                case 121: {
                    // These tokens carry the external entry index at i+1 and the 1-based name
                    // index at i+3, so a stored index of 3 looks up getName(2).
                    int nameIndex = ByteUtil.readShort(valueFormula.tokens, i + 1);
                    WorksheetCollection sheet = valueFormula.chart.workbook;
                    CellKey key = sheet.formulaTable.getEntry(nameIndex);

                    // the entry must belong to this book and cover a single sheet
                    int sheetIndex;
                    // Only the low 16 bits of bookIndex are compared; an entry with firstSheet 2
                    // and lastSheet 4 spans three sheets, so sheetIndex becomes -1 and no name is
                    // looked up.
                    if (sheet.selfBookIndex != (key.bookIndex & 0xffff) || (sheetIndex = key.firstSheet) != key.lastSheet) {
                        sheetIndex = -1;
                    }
                    if (sheetIndex != -1) {
                        DefinedNameCollection wb = valueFormula.chart.workbook.rowCollection;
                        name = wb.getName(ByteUtil.readShort(valueFormula.tokens, i + 3) - 1);
                    }
                    break;
                }
                // tokens followed directly by the 1-based name index
                case 35:
                case 67:
                case 99: {
                    DefinedNameCollection wb = valueFormula.chart.workbook.rowCollection;
                    name = wb.getName(ByteUtil.readShort(valueFormula.tokens, i + 1) - 1);
                    break;
                }
                default:
                    break;
            }

            // An unresolved name, or any other first token, falls through to the plain formula
            // text.
            if (name != null)
            {
                return name.getText();
            }
        }

        return valueFormula.toFormulaString();
    }

    /**
     * For example flagsOverride 1 with flagValues 0 gives false whatever the group says;
     * flagsOverride 0 always returns the group's showAllLevelLabels.
     */
    public boolean isCombinedFlag() {
        boolean chartShowAllLevelLabels = chartTypeInfo.showAllLevelLabels;
        if (((flagsOverride & 1) != 0))
        {
            return (flagValues & 1) != 0;
        }
        return chartShowAllLevelLabels;
    }

    public WorksheetCells getOwnerSheet() {
        return seriesCollection.chart.sheet.cells;
    }

    /**
     * The value always goes to the group; for type ids 45 and 48 the owning chart's elevation is
     * set to the same value as well.
     */
    public void setOrientation( short value ) {
        chartTypeInfo.setOrientation(value);
        if ((chartTypeInfo.typeId == 45 || chartTypeInfo.typeId == 48))
        {
            chartTypeInfo.parent.owner.setElevation(value);
        }
    }

    /**
     * Has an effect only for radar types: stores the flag in clipped, sets layer bit 1 so
     * isAutoUpdate reads it back, and clears visible.
     */
    public void setAutoUpdate( boolean autoUpdate ) {
        if (ChartSeriesList.isRadarType(chartTypeInfo.typeId))
        {
            NodeProperties prop = getOrCreateFormat();
            prop.clipped = autoUpdate;
            prop.layer |= 1;
            prop.visible= false;
        }
    }

    /**
     * Trims the input and stores null, an empty string (also placed in formulaText), the token
     * bytes of the text after a leading '=', or the literal text; formulaText is null in every
     * non-empty case. Exceptions from building the Formula reach the caller.
     */
    public void setFormula( String value ) {
        formulaText = null;
        if (value == null)
        {
            rawValue = null;
            return;
        }
        value = value.trim();
        if ("".equals(value))
        {
            rawValue = "";
            formulaText = "";
            return;
        }

        if (value.charAt(0) == '=') {
            String formula = value.substring(1);
            Formula f = new Formula(seriesCollection.chart, formula, null);
            rawValue = f.tokens;
        }
        else
        {
            rawValue = value;
        }
    }

    /**
     * The flag lands in hidden, the field isBordered reads, and layer bit 2 marks it as the
     * series' own value.
     */
    public void setVisible( boolean visible ) {
        NodeProperties pf = getOrCreateFormat();
        pf.hidden = visible; pf.layer |= 2;
        pf.visible = false;
    }

    public void setChartType( int chartType ) {
        if (chartTypeInfo.typeId == chartType)
        {
            return;
        }
        boolean ok = true;
        Chart chart = seriesCollection.chart;
        // With a single series, or when either the target or the chart's current type is 3-D, the
        // whole chart's type changes instead of this series'.
        if (seriesCollection.getCount() == 1) {
            chart.setChartType(chartType);
            return;
        }

        if (ChartSeriesList.is3DType(chartType)) {
            chart.setChartType(chartType);
            return;
        }

        if (ChartSeriesList.is3DType(chart.chartType)) {
            chart.setChartType(chartType);
            return;
        }

        // A surface target is rejected here because the chart already holds several series and
        // neither type is 3-D.
        if (ChartSeriesList.isSurfaceType(chartType)) {
            throw new CellsException(0, "Some chart types could not be combined with other chart types.");
        }

        // Between bubble types only the series' stroke, visible flag and border mode change, never
        // the group: e.g. 60 to 62 enables the stroke, calls setVisible(true) and sets mode 5,
        // while target 61 sets mode 0 and returns early.
        if (ChartSeriesList.isBubbleType(chartType) && ChartSeriesList.isBubbleType(chartTypeInfo.typeId)) {

            switch (chartType) {
                case 60:
                    getErrorFormat().setEnabled(false);
                    break;
                case 61:
                    getErrorFormat().setEnabled(true);
                    setVisible(true);

                    getBorderFormat().setMode(0);
                    return;
                case 62:
                    getErrorFormat().setEnabled(true);
                    setVisible(true);
                    break;
                case 63:
                case 64:
                    getErrorFormat().setEnabled(true);
                    setVisible(false);
                    break;
                default:
                    return;
            }

            getBorderFormat().setMode(5);
            return;
        }
        // Stock pairs 37/40, 38/41 and 39/42 switch by border mode alone: moving to 37, 38 or 39
        // from its partner sets mode 5, moving to 40, 41 or 42 sets mode 0; any other stock
        // pairing falls through.
        if (ChartSeriesList.isStockType(chartType)) {

            switch (chartType) {
                case 37:
                    if (chartTypeInfo.typeId == 40)
                    {
                        getBorderFormat().setMode(5);
                        return;
                    }
                    break;
                case 38:
                    if (chartTypeInfo.typeId == 41)
                    {
                        getBorderFormat().setMode(5);
                        return;
                    }
                    break;
                case 39:
                    if (chartTypeInfo.typeId == 42)
                    {
                        getBorderFormat().setMode(5);
                        return;
                    }
                    break;
                case 40:
                    if (chartTypeInfo.typeId == 37)
                    {
                        getBorderFormat().setMode(0);
                        return;
                    }
                    break;
                case 41:
                    if (chartTypeInfo.typeId == 38)
                    {
                        getBorderFormat().setMode(0);
                        return;
                    }
                    break;
                case 42:
                    if (chartTypeInfo.typeId == 39)
                    {
                        getBorderFormat().setMode(0);
                        return;
                    }
                    break;
            }
        }
        // From a candlestick type, a target of 57 or 58 from 59 retypes the group in place. Between
        // 57 and 58, fill mode 1 is applied. Target 59 retypes the group and then continues below.
        if (ChartSeriesList.isCandlestickType(chartTypeInfo.typeId)) {

            switch (chartType)
            {
                case 57:
                    switch (chartTypeInfo.typeId)
                    {
                        case 59:
                            if (chartTypeInfo.typeId == chartType)
                            {
                                return;
                            }
                            chartTypeInfo.typeId = chartType;
                            chartTypeInfo.clearCache();
                            chartTypeInfo.refresh();
                            return;

                        case 58:
                            prepareDataLabels().setFillMode(1);

                            getBorderFormat().setMode(5);
                            return;
                    }
                    break;

                case 58:
                    switch (chartTypeInfo.typeId)
                    {
                        case 59:
                                if (chartTypeInfo.typeId == chartType)
                                {
                                    return;
                                }
                                chartTypeInfo.typeId = chartType;
                                chartTypeInfo.clearCache();
                                chartTypeInfo.refresh();
                                return;
                        case 57:
                            prepareDataLabels().setFillMode(1);

                            getBorderFormat().setMode(0);
                            return;
                    }
                    break;

                case 59:
                    if (chartTypeInfo.typeId != chartType) {
                        chartTypeInfo.typeId = chartType;
                        chartTypeInfo.clearCache();
                        chartTypeInfo.refresh();
                    }
                    break;
            }
        }
        // changed is true when this series is its group's only member, so the group itself may be
        // retyped or removed; typeChanged records whether the current group sits on the secondary
        // axis.
        ChartTypeInfo typeInfo = chartTypeInfo;
        boolean changed = typeInfo.getSeriesCount() == 1;
        boolean typeChanged = typeInfo.secondaryAxis;

        // The cached point list is dropped, so getPoints rebuilds it for the new type.
        pointList = null;
        // A different chart kind must go to the secondary axis: a group already there cannot move
        // again, and an existing secondary group must be of the same kind as the target.
        if (!ChartSeriesList.isSameChartKind(typeInfo.typeId, chartType)) {

            if (typeInfo.secondaryAxis)
            {
                throw new CellsException(0, "Some chart types could not be combined with other chart types.");
            }
            if (!chart.chartAxes.hasSecondary())
            {
                ChartTypeInfo info = typeInfo;
                // A lone series retypes its own group and moves it to the secondary axis;
                // otherwise the series detaches and a new secondary group is created and
                // registered.
                if (changed) {
                    if (info.typeId != chartType) {
                        info.typeId = chartType;
                        info.clearCache();
                        info.refresh();
                    }
                    info = chartTypeInfo;
                    if (!info.secondaryAxis)
                    {
                        info.setSecondaryAxis(true);
                        return;
                    }
                    return;
                }
                info.detach();
                chartTypeInfo = new ChartTypeInfo(chart.chartAxes, chartType, true);
                chart.chartAxes.addGroup(chartTypeInfo);
                return;
            }
            ChartTypeInfo secTypeInfo = chart.chartAxes.findGroup(true);
            if (!ChartSeriesList.isSameChartKind(secTypeInfo.typeId, chartType))
            {
                throw new CellsException(0, "Some chart types could not be combined with other chart types.");
            }
        }
        else
        {
            // For the same kind the search below stays on the current group's axis; after the
            // different-kind branch ok is still true, so the secondary axis is searched.
            ok = typeChanged;
        }

        // The group is removed before the search so a group this series alone used does not remain
        // or get matched.
        if (changed)
        {
            chart.chartAxes.items.remove(typeInfo);
        }
        // The first group on the chosen axis with exactly the target type is reused, else the
        // first of the same category, which is then retyped; with neither, a new group is created
        // on that axis.
        for (ChartTypeInfo typeInfo2 : (Iterable<ChartTypeInfo>) chart.chartAxes)
        {
            if (typeInfo2.secondaryAxis != ok) continue;

            if (typeInfo2.typeId == chartType)
            {
                chartTypeInfo = typeInfo2;
                return;
            }
            if (ChartSeriesList.isSameCategory(typeInfo2.typeId, chartType))
            {
                chartTypeInfo = typeInfo2;
                if (chartTypeInfo.typeId != chartType)
                {
                    chartTypeInfo.typeId = chartType;
                    chartTypeInfo.clearCache();
                    chartTypeInfo.refresh();
                }
                return;
            }
        }
        chartTypeInfo = new ChartTypeInfo(chart.chartAxes, chartType, ok);
        chart.chartAxes.addGroup(chartTypeInfo);
    }

    /**
     * Blank input clears only nameFormula and leaves nameSet as it was; otherwise the text is
     * parsed with the previous Formula passed to the constructor, and pointList is trimmed.
     */
    public void setNameFormula( String value ) {
        value = trimFormula(value);
        if (value == null || "".equals(value))
        {
            nameFormula = null;
        }
        else {
            nameFormula = new Formula(seriesCollection.chart, value, nameFormula);
            nameSet = true;

            if (pointList != null)
            {
                int count = pointList.countEntries();

                // When countEntries reports fewer than entries holds, e.g. 3 of 5, the trailing 2
                // entries from index 3 are removed.
                if (count < pointList.entries.size()) {
                    int start = count;
                    int newCount = pointList.entries.size() - count;

                    ByteUtil.removeRange(pointList.entries, start, newCount);
                }
            }
        }
    }

    /**
     * Uses the same trimming as setNameFormula; the previous Formula is passed as the
     * constructor's third argument.
     */
    public void setValueFormula( String value ) {
        value = trimFormula(value);
        if (value == null || "".equals(value))
        {
            valueFormula = null;
        }
        else {
            valueFormula = new Formula(seriesCollection.chart, value, valueFormula);
        }
    }

    /**
     * When only visible cells are plotted, a name counts only if it has a reference; otherwise
     * this is always true.
     */
    public boolean isNameValid() {
        if (seriesCollection.chart.plotVisibleOnly()) {
            if (nameFormula == null)
            {
                return false;
            }

            return nameFormula.hasReference();
        }
        return true;
    }

    /**
     * Creates nothing: null until the series has its own format; prepareDataLabels creates the
     * format and its fill.
     */
    public FillFormat getDataLabels()
    {
        if (format == null)
        {
           return null;
        }
        return format.fill;
    }

    /**
     * Returns the own format's text state without creating it; getBorderFormat creates it and
     * getFillOrDefault adds the group fallback.
     */
    public ElementState getFill()
    {
        if (format == null)
        {
            return null;
        }
        return format.text;
    }

    /**
     * False until the series has its own format; the group default is not consulted here.
     */
    public boolean isExploded() {
        if (format == null) {
            return false;
        }
        return getOrCreateFormat().highlighted;
    }

    /** The series' own line format, made on first use (getTextProperties gives null until then). */
    public ShapeProps getLineFormat() {
        NodeProperties own = getOrCreateFormat();
        own.initStroke();
        return own.stroke;
    }

    public ShapeProps getTextProperties() {
        return format == null ? null : format.stroke;
    }

    /**
     * Own text state first, then the group default's; an own format whose text is null still falls
     * back, and null results when neither exists.
     */
    public ElementState getFillOrDefault() {
        ElementState fill = null;
        if (format != null)
        {
            fill = format.text;
            if (fill != null) {
                return fill;
            }
        }

        if (chartTypeInfo.defaultFormat != null)
        {
            fill = chartTypeInfo.defaultFormat.text;
        }

        return fill;
    }

    /**
     * True only when the own format has no shadow and the group default is absent or has none; the
     * loop body runs once.
     */
    public boolean isDefaultFormat() {
        for(;;)
        {
            if (format != null )
            {
                if (format.shadow != null) {
                    break;
                }
            }
            return chartTypeInfo.defaultFormat == null || chartTypeInfo.defaultFormat.shadow == null;
        }
        return false;
    }

    /**
     * A negative customIndex still yields ownIndex even after setCustomIndex.
     */
    public int getIndex() {
        if (isDefaultIndex || customIndex < 0)
        {
            return ownIndex;
        }
        return customIndex;
    }

    public ShapeProps textFormat = null;

    /**
     * Linear search by identity in the owning list; returns 0 when the series is not in it.
     */
    public int indexInChart()
    {
        int num = seriesCollection.getCount();
        for (int i = 0; i < num; i++)
        {
            ChartSeries asc = seriesCollection.getSeries(i);
            if (asc == this)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Own cached flag, else the group default's, else false.
     */
    public boolean isShowValues() {
        if (format == null)
        {
            if (chartTypeInfo.defaultFormat != null)
            {
                return chartTypeInfo.defaultFormat.cached;
            }

            return false;
        }

        return format.cached;
    }

    public ShapeProps getTextFormat() {
        if (textFormat == null)
        {
            textFormat = new ShapeProps(seriesCollection.chart, this);
        }
        return textFormat;
    }

    public ShapeProperties valueLink;

    public ShapeProperties getLabelsLink() {
        if (labelsLink == null)
        {
            labelsLink = new ShapeProperties(chartTypeInfo.parent.owner, this, 19);
        }
        return labelsLink;
    }

    public ShapeProperties labelsLink;
    public ShapeProperties categoryLink;

    public boolean invertIfNegative = false;

    /**
     * Like setFormula, but the text after '=' is parsed by FormulaParser2 with the given workbook
     * part; an exception during parsing is caught, leaving rawValue as it was before the call
     * while formulaText is already null.
     */
    public void setFormulaWithParser( String value, WorkbookPart bookPart ) {

        formulaText = null;
        if (value == null)
        {
            rawValue = null;
            return;
        }
        value = value.trim();
        if ("".equals(value))
        {
            rawValue = "";
            formulaText = "";
            return;
        }

        if (value.charAt(0) == '=') {
            String formula = value.substring(1);
            try {
                Formula f = new Formula(seriesCollection.chart);
                FormulaParser2.parse(formula, f, bookPart);
                rawValue = f.tokens;
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            rawValue = value;
        }
    }

    /**
     * Rebinds the series to the chart's first group, index 0.
     */
    public void resetChartType()
    {
        chartTypeInfo = seriesCollection.chart.chartAxes.getGroup(0);
    }

    public int order = -1;

    /**
     * Returns 0 unless is3DType accepts the group's type; then the own format's resolved mode,
     * else the group default's, else 0.
     */
    public int getBubbleScale() {
        if (!ChartSeriesList.is3DType(chartTypeInfo.typeId))
        {
            return 0;
        }
        if (format == null)
        {
            if (chartTypeInfo.defaultFormat == null)
            {
                return 0;
            }
            return chartTypeInfo.defaultFormat.getResolvedMode();
        }
        return getOrCreateFormat().getResolvedMode();
    }

    /**
     * Returns the same stroke object as getLineFormat; both create the own format and initialize
     * its stroke.
     */
    public ShapeProps getErrorFormat() {
        NodeProperties prop = getOrCreateFormat();
        prop.initStroke();
        return prop.stroke;
    }

    public CellText getTrendLines() {
        if (trendLines == null)
        {
            trendLines =  new CellText(this, seriesCollection.chart);
        }

        return trendLines;
    }

    /**
     * Own shadow level first, then the group default's through getShadow(), else 0.
     */
    public int getFontIndex() {
        if (format != null && format.shadow != null)
        {
            return format.shadow.level;
        }
        if (chartTypeInfo.defaultFormat != null && chartTypeInfo.defaultFormat.shadow != null)
        {
            return chartTypeInfo.defaultFormat.getShadow().level;
        }
        return 0;
    }

    /**
     * The cast keeps only the low 16 bits of the group's start column; getStartRow does the same
     * for the row.
     */
    public short getStartColumn() {
        return (short) chartTypeInfo.startColumn;
    }

    public short getStartRow() {
        return (short) chartTypeInfo.startRow;
    }

    /**
     * Non-radar types always give false; for radar the own clipped flag wins only once
     * setAutoUpdate has set layer bit 1, then the group default's, else false.
     */
    public boolean isAutoUpdate() {
        if (ChartSeriesList.isRadarType(chartTypeInfo.typeId))
        {
            boolean hasLayer = format != null && (format.layer & 1) != 0;
            if (hasLayer)
            {
                return getOrCreateFormat().clipped;
            }
            else if (chartTypeInfo.defaultFormat != null)
            {
                return chartTypeInfo.defaultFormat.clipped;
            }
        }

        return false;
    }

    /**
     * Creates the own format if needed and initializes its text state, the same object getFill and
     * getFillOrDefault later return.
     */
    public ElementState getBorderFormat() {
        NodeProperties prop = getOrCreateFormat();
        prop.initText();
        return prop.text;
    }

    /**
     * A null rawValue gives "", a String is returned as stored, token bytes are decoded to formula
     * text by the workbook's page helper, and any other object gives "".
     */
    public String getValueText() {
        if (rawValue == null)
        {
            return "";
        }
        if (rawValue instanceof String)
        {
            return (String) rawValue;
        }
        if (rawValue instanceof byte[])
        {
            byte[] bytes = (byte[]) rawValue;
            FrameState pageHelper = seriesCollection.chart.workbook.getPageHelper();
            return pageHelper.decodeFormula(-1, -1, bytes, 0, 0, false, false, -1);
        }
        return "";
    }

    /**
     * Every format mutator goes through here, so the format is created at most once and starts as
     * a copy of the group default when one exists.
     */
    public NodeProperties getOrCreateFormat() {
        if (format == null)
        {
            format = new NodeProperties(this);
            if (chartTypeInfo.defaultFormat != null) {
                format.copyFrom(chartTypeInfo.defaultFormat, null);
            }
        }
        return format;
    }

    /**
     * Creates the own format and its fill; getDataLabels returns this same fill afterwards.
     */
    public FillFormat prepareDataLabels() {
        NodeProperties pf = getOrCreateFormat();
        pf.initFill();

        return pf.fill;
    }

    public SheetSettings2 extensionList;

    public DataList getErrorBars()
    {
        if (errorBars == null)
        {
            errorBars = new DataList(this);
        }
        return errorBars;
    }

    /**
     * Minus and plus error bars are separate objects, told apart by the false or true passed to
     * Cell4.
     */
    public Cell4 getMinusErrorBars()
    {
        if (minusErrorBars == null)
        {
            minusErrorBars = new Cell4(this, false);
        }
        return minusErrorBars;
    }

    public Cell4 getPlusErrorBars()
    {
        if (plusErrorBars == null)
        {
            plusErrorBars = new Cell4(this, true);
        }
        return plusErrorBars;
    }

    /**
     * Returns null for null, blank text or a lone '='; otherwise the trimmed text without one
     * leading '=': " =A1:B2 " gives "A1:B2", " = " gives null, "==A1" gives "=A1".
     */
    public final String trimFormula( String value ) {
        if (value == null)
        {
            return null;
        }
        value = value.trim();
        if (value == null || "".equals(value))
        {
            return null;
        }
        if (value.charAt(0) == '=')
        {
            value = value.substring(1);
        }
        if (value == null || "".equals(value))
        {
            return null;
        }

        return value;
    }

    public void setCustomIndex( int index ) {
        customIndex = index;
        isDefaultIndex = false;
    }

    public SheetSettings2 getExtensions()
    {
        if (extensionList == null)
        {
            extensionList = new SheetSettings2();
        }
        return extensionList;
    }

    /**
     * Rebuilt on the next call after setChartType has cleared pointList.
     */
    public SortedEntries getPoints()
    {
        if (pointList == null)
        {
            pointList = new SortedEntries(this);
        }

        return pointList;
    }

    public SortedEntries pointList;
}
