/*
 * Builds a static table of style records keyed by level when the class loads. Each instance picks
 * its settings from the layout context's root level. Levels come in groups of three: 1-3, 9-11,
 * 17-19, 25-27, 33-35 and 41-43. Within a group the middle mappings use a ratio of 85, a ratio of
 * 95, then level ids with a 25 percent rate, except level 42. Groups differ in their scalar
 * element and their trailing header.
 */
package app.layout;

/** Holds the style settings for picture sprms. */
public final class SprmPictureStyle extends FrameCallback {
    public static StyleTable sprmTable;

    static {
        sprmTable = new StyleTable();
        sprmTable.setStyle(1, new StyleRecord(new ScalarElement(12, null), new Mapping(0, 0, PresetTable.ratio(85.0)),
                null));
        sprmTable.setStyle(2, new StyleRecord(new ScalarElement(12, null), new Mapping(0, 0, PresetTable.ratio(95.0)),
                null));
        sprmTable.setStyle(3, new StyleRecord(new ScalarElement(12, null),
                new Mapping(0, PresetTable.levelIds, PresetTable.percentRate(25.0)), null));
        sprmTable.setStyle(9, new StyleRecord(new ScalarElement(12, null), new Mapping(0, 0, PresetTable.ratio(85.0)),
                new SmallHeader(0)));
        sprmTable.setStyle(10, new StyleRecord(new ScalarElement(12, null), new Mapping(0, 0, PresetTable.ratio(95.0)),
                new SmallHeader(0)));
        sprmTable.setStyle(11, new StyleRecord(new ScalarElement(12, null),
                new Mapping(0, PresetTable.levelIds, PresetTable.percentRate(25.0)), new SmallHeader(0)));
        sprmTable.setStyle(17, new StyleRecord(null, new Mapping(2, 0, PresetTable.ratio(85.0)), new SmallHeader(1)));
        sprmTable.setStyle(18, new StyleRecord(null, new Mapping(2, 0, PresetTable.ratio(95.0)), new SmallHeader(1)));
        sprmTable.setStyle(19, new StyleRecord(null, new Mapping(2, PresetTable.levelIds, PresetTable.percentRate(25.0)),
                new SmallHeader(1)));
        sprmTable.setStyle(25, new StyleRecord(null, new Mapping(2, 0, PresetTable.ratio(85.0)), new SmallHeader(2)));
        sprmTable.setStyle(26, new StyleRecord(null, new Mapping(2, 0, PresetTable.ratio(95.0)), new SmallHeader(2)));
        sprmTable.setStyle(27, new StyleRecord(null, new Mapping(2, PresetTable.levelIds, PresetTable.percentRate(25.0)),
                new SmallHeader(2)));
        sprmTable.setStyle(33, new StyleRecord(new ScalarElement(0, null), new Mapping(0, 0, PresetTable.ratio(85.0)),
                null));
        sprmTable.setStyle(34, new StyleRecord(new ScalarElement(0, null), new Mapping(0, 0, PresetTable.ratio(95.0)),
                null));
        sprmTable.setStyle(35, new StyleRecord(
                new ScalarElement(PresetTable.levelIds, PresetTable.ratio(25.0)),
                new Mapping(0, PresetTable.levelIds, PresetTable.percentRate(25.0)), null));
        sprmTable.setStyle(41, new StyleRecord(null, new Mapping(2, 0, PresetTable.ratio(85.0)), new SmallHeader(2)));
        // Unlike every other level, 42 has no rate in its mapping.
        sprmTable.setStyle(42, new StyleRecord(null, new Mapping(2, 0, null), new SmallHeader(2)));
        sprmTable.setStyle(43, new StyleRecord(null, new Mapping(2, PresetTable.levelIds, PresetTable.percentRate(25.0)),
                new SmallHeader(2)));
    }

    public SprmPictureStyle(LayoutContext2 layoutContext) {
        super(layoutContext);
        // The table is shared by every instance. Whatever getStyle returns for a level with no
        // entry, such as 4 to 8, is stored unchanged as the settings.
        this.settings = sprmTable.getStyle(layoutContext.root.level);
    }
}
