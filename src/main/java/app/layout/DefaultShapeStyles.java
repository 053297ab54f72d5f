/*
 * Builds one shared StyleTable of StyleRecords keyed by level in a static initializer, and each
 * DefaultShapeStyles instance takes as its settings the record stored for its context root's
 * level.
 */
package app.layout;

/**
 * Default shape style table, built once when the class is loaded.
 */
public final class DefaultShapeStyles extends FrameCallback {

    public static StyleTable styleTable;

    static {
        StyleTable table = new StyleTable();

        table.setStyle(1, new StyleRecord(null, new Mapping(0, 14, PresetTable.ratio(20.0)), null));

        table.setStyle(33, new StyleRecord(null, new Mapping(0, 0, PresetTable.ratio(20.0)), null));

        // Levels from 35 upward map one to one onto PresetTable.levelIds, so this block holds as
        // many entries as that array.
        for (int i = 0; i < PresetTable.levelIds.length; i++) {
            table.setStyle(35 + i, new StyleRecord(null,
                new Mapping(0, PresetTable.levelIds[i], PresetTable.ratio(20.0)), null));
        }

        table.setStyle(41, new StyleRecord(null, new Mapping(0, 0, PresetTable.ratio(95.0)), null));

        DefaultShapeStyles.styleTable = table;
    }

    public DefaultShapeStyles(LayoutContext2 ctx) {
        super(ctx);
        this.settings = styleTable.getStyle(ctx.root.level);
    }
}
