/*
 * Paragraph-level text style sets of ten entries each, resolved by a cache node for a table of
 * indent levels. createData picks the set that applies, in this order: a placeholder parent's
 * style, the master's title, body or default style, fixed presets for charts and notes masters,
 * and finally the presentation's default levels. onLocalChanged loads the table's own levels on
 * top. assignFrom, isEqualTo, dispose and render each act on all ten entries. The presets are
 * shared instances built once when the class loads.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

public class ThemeStyleSet extends CacheNode {
    public static final ThemeStyleSet DEFAULT_STYLE;
    public static final ThemeStyleSet FALLBACK_STYLE;
    public static final ThemeStyleSet CHART_STYLE;
    public static final ThemeStyleSet NOTES_MASTER_STYLE;
    public static final ThemeStyleSet EMPTY_STYLE;

    /**
     * Indexed by paragraph level. The shared ShapeLayoutNode.EMPTY marks a level with nothing of
     * its own, and the code below swaps it for a node owned by this set before writing to that
     * level.
     */
    public ShapeLayoutNode[] entries = new ShapeLayoutNode[10];

    static {
        ThemeStyleSet defaultStyle = new ThemeStyleSet(null);
        new ShapeLayoutNode((LayoutNode3) null);
        for (int i = 0; i < defaultStyle.entries.length; i++) {
            // All ten levels share the one ShapeLayoutNode.DEFAULT instance.
            defaultStyle.entries[i] = ShapeLayoutNode.DEFAULT;
        }
        DEFAULT_STYLE = defaultStyle;

        ThemeStyleSet fallbackStyle = new ThemeStyleSet(null);
        for (int i = 0; i < fallbackStyle.entries.length; i++) {
            fallbackStyle.entries[i] = ShapeLayoutNode.EMPTY;
        }
        FALLBACK_STYLE = fallbackStyle;

        ThemeStyleSet chartStyle = new ThemeStyleSet(null);
        for (int i = 0; i < chartStyle.entries.length; i++) {
            // Each level gets its own entry and format: reset to defaults, then sizes 11 and 10,
            // language 0, and no ASCII or East Asian fonts.
            ShapeLayoutNode entry = new ShapeLayoutNode((LayoutNode3) null);
            PortionFormatData2 format = new PortionFormatData2((ShapeNode2) null);
            TextStyle5.resetDefaults(format);

            format.paraLevel = ActorState.createInverted();
            format.paraLevelParent = ActorState.createInverted();

            format.scale.value = 11F;
            format.fontSizeCs.value = 10F;

            format.languageId.value = 0L;

            format.fontAscii.value = null;
            format.themeFontEastAsia.value = null;
            format.fontEastAsia.value = null;

            entry.bindings = format;
            chartStyle.entries[i] = entry;
        }
        CHART_STYLE = chartStyle;

        ThemeStyleSet notesMasterStyle = new ThemeStyleSet(null);
        for (int i = 0; i < notesMasterStyle.entries.length; i++) {
            ShapeLayoutNode entry = new ShapeLayoutNode((LayoutNode3) null);
            PortionFormatData2 format = new PortionFormatData2((ShapeNode2) null);
            TextStyle5.resetDefaults(format);

            format.paraLevel = ActorState.createInverted();
            format.paraLevelParent = ActorState.createInverted();

            // scale and fontSizeCs both get 12, and the theme ASCII font is set to "+mn-lt".
            Float fontSize = format.scale.value = 12F;
            format.themeFontAscii.value = new LanguageTag("+mn-lt");
            format.fontSizeCs.value = fontSize;

            format.languageId.value = 0L;

            format.fontAscii.value = null;
            format.themeFontEastAsia.value = null;
            format.fontEastAsia.value = null;

            entry.bindings = format;
            notesMasterStyle.entries[i] = entry;
            // each level below the first is indented by a further 36 points
            notesMasterStyle.entries[i].marginTop.value = (float) ((i > 0 ? (i - 1) : 0) * 36);
        }
        NOTES_MASTER_STYLE = notesMasterStyle;

        // Every entry is EMPTY, as the constructor leaves it.
        EMPTY_STYLE = new ThemeStyleSet(null);
    }

    public ThemeStyleSet(IndentLevels levels) {
        super(levels);

        for (int i = 0; i < entries.length; i++) {
            entries[i] = ShapeLayoutNode.EMPTY;
        }
    }

    @Override
    public CacheNode createData(Object table) {
        ThemeStyleSet styles = null;
        // table must be an IndentLevels, and the kind of its sheet chooses the branch.
        TableOwner sheet = ((IndentLevels) table).getSheet();

        if (app.registry.ObjectConverter.isInstanceOfType(sheet, TextBody.class)) {
            TextBody model = (TextBody) sheet;

            if (!app.registry.ObjectConverter.isInstanceOfType(model.owner, BaseShape.class)) {
                // A table cell takes the master's default style. A chart series provider only has
                // the workbook model requested, so styles stays null and the later checks decide.
                if (app.registry.ObjectConverter.isInstanceOfType(model.owner, TableCell.class)) {
                    MasterSlide master = ((SlideElement2) model.getTextBody4()).getMasterSlide();
                    if (master != null) {
                        styles = master.defaultStyle.getStyleSet();
                    }
                } else if (app.registry.ObjectConverter.isInstanceOfType(model.owner, ChartSeriesProvider.class)) {
                    Chart chart = (Chart) (((ChartSeriesProvider) model.owner).getFormat2());
                    chart.seriesCollection.getWorkbookModel();
                }
            } else {
                BaseShape shape = (BaseShape) (model.owner);
                // If the shape's base placeholder is a BaseShape, its text body supplies the
                // styles: textBody for a ShapeFrame, anchor for a LinkedShape2.
                BaseShape parentShape = app.registry.ObjectConverter.castOrNull(shape.getBasePlaceholder(), BaseShape.class);

                if (parentShape != null) {
                    TextBody frameModel = null;

                    if (app.registry.ObjectConverter.isInstanceOfType(parentShape, ShapeFrame.class)) {
                        frameModel = ((ShapeFrame) parentShape).textBody;
                    } else if (app.registry.ObjectConverter.isInstanceOfType(parentShape, LinkedShape2.class)) {
                        frameModel = ((LinkedShape2) parentShape).anchor;
                    }

                    if (frameModel != null) {
                        styles = frameModel.paragraphFormat.getTextProperties().getStyleSet();
                    }
                }

                // The master is tried only when the placeholder parent gave nothing. Lookup values
                // other than 1, 2 and 3 leave styles null.
                if (styles == null) {
                    MasterSlide master = ((SlideElement2) model.getTextBody4()).getMasterSlide();

                    if (master != null) {
                        BinaryRecord placeholder = shape.placeholder;

                        if (placeholder != null) {
                            // 1: title, 2: body, 3: other placeholders
                            switch (TextBody.placeholderKinds.lookup(placeholder.type).intValue()) {
                                case 1:
                                    styles = master.titleStyle.getStyleSet();
                                    break;
                                case 2:
                                    styles = master.bodyStyle.getStyleSet();
                                    break;
                                case 3:
                                    styles = master.defaultStyle.getStyleSet();
                                    break;
                            }
                        }
                    }
                }
            }

            if (styles != null) {
                return styles;
            }

            // Reached when neither a placeholder nor the master gave styles. The chart check runs
            // before the notes master check, and the presentation's default levels are the last
            // resort.
            boolean isChart;
            {
                Class type = Chart.class;
                Chart[] charts = {null};
                isChart = MathUtil.tryAssign(type, model, charts);
            }

            if (isChart) {
                return CHART_STYLE;
            }

            boolean isNotesMaster;
            {
                Class type = NotesMasterSlide.class;
                NotesMasterSlide[] masters = {null};
                isNotesMaster = MathUtil.tryAssign(type, model, masters);
            }

            if (isNotesMaster) {
                return NOTES_MASTER_STYLE;
            }

            return ((Presentation) model.getPresentation()).defaultLevels.getStyleSet();
        }

        // A renderable source requests the chart's workbook model and then uses the presentation
        // defaults. Masters and the presentation itself get DEFAULT_STYLE, and any other sheet
        // throws NotImplementedException.
        if (app.registry.ObjectConverter.isInstanceOfType(sheet, RenderableSource.class)) {
            Chart chart = (Chart) (((RenderableSource) sheet).getFormat2());
            chart.seriesCollection.getWorkbookModel();
            return ((Presentation) (sheet.getTable())).defaultLevels.getStyleSet();
        }

        if (app.registry.ObjectConverter.isInstanceOfType(sheet, MasterSlide.class)) {
            return DEFAULT_STYLE;
        }

        if (app.registry.ObjectConverter.isInstanceOfType(sheet, Presentation.class)) {
            return DEFAULT_STYLE;
        }

        throw new NotImplementedException();
    }

    @Override
    public CacheNode createDefault() {
        // Returns the shared preset itself, not a copy.
        return DEFAULT_STYLE;
    }

    @Override
    public void onLocalChanged(Object table) {
        IndentLevels levels = (IndentLevels) table;

        for (int i = 0; i < entries.length; i++) {
            // levels.getLevels() must have at least ten slots. A null level keeps the current
            // entry. A non-null level first swaps the shared EMPTY sentinel for a node owned by
            // this set, so the sentinel itself is never loaded into.
            if (levels.getLevels()[i] != null) {
                if (entries[i] == ShapeLayoutNode.EMPTY) {
                    entries[i] = new ShapeLayoutNode(this);
                }

                entries[i].loadFromSource(levels.getLevels()[i]);
            }
        }
    }

    @Override
    public void assignFrom(SyncedValue node) {
        ThemeStyleSet source = (ThemeStyleSet) node;

        // A null source means FALLBACK_STYLE, which leaves every entry EMPTY.
        if (source == null) {
            source = FALLBACK_STYLE;
        }

        for (int i = 0; i < entries.length; i++) {
            // Non-EMPTY source entries, including the shared DEFAULT, are copied into new nodes
            // owned by this set, while EMPTY stays the shared sentinel.
            ShapeLayoutNode entry = source.entries[i] != ShapeLayoutNode.EMPTY ? new ShapeLayoutNode(this) : ShapeLayoutNode.EMPTY;

            if (source.entries[i] != ShapeLayoutNode.EMPTY) {
                entry.copyFrom(source.entries[i]);
            }

            entries[i] = entry;
        }
    }

    @Override
    public boolean isEqualTo(SyncedValue node) {
        ThemeStyleSet other = (ThemeStyleSet) node;

        // The same instance is equal at once. Otherwise the ten entries are compared in order with
        // equalsNullable, so two sets that both hold EMPTY at a level match at that level.
        if (app.wmf.math.ValueConverter.referenceEquals(this, other)) {
            return true;
        }

        if (other == null) {
            return false;
        }

        for (int i = 0; i < entries.length; i++) {
            if (!app.media.chunks.ArrayHelper.equalsNullable(entries[i], other.entries[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void dispose(StyleHost host) {
        // Every entry is disposed, including shared EMPTY or DEFAULT instances.
        for (int i = 0; i < entries.length; i++) {
            entries[i].dispose(host);
        }
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
        for (int i = 0; i < entries.length; i++) {
            entries[i].render(host, pair);
        }
    }
}
