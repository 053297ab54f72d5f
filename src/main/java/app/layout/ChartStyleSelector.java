/*
 * A frame callback whose settings come from a shared static style table keyed by the level of the
 * context's root. The table is filled once, when the class loads, with entries for levels 1, 33
 * and 41.
 */
package app.layout;

public final class ChartStyleSelector extends FrameCallback {
    /**
     * This table is public and shared, so a change to it affects every selector built after that
     * change.
     */
    public static StyleTable defaultStyles = new StyleTable();

    static {
        defaultStyles.setStyle(
                1, new StyleRecord(
                new ScalarElement(12, PresetTable.ratio(75.0), (byte) 0), new Mapping(0, 14, null), null
        )
        );
        defaultStyles.setStyle(
                33, new StyleRecord(
                new ScalarElement(0, PresetTable.ratio(75.0), (byte) 0), new Mapping(0, 1, null), null
        )
        );
        defaultStyles.setStyle(
                41, new StyleRecord(null, new Mapping(0, 0, null), null));
    }

    public ChartStyleSelector(LayoutContext2 context) {
        super(context);
        settings = defaultStyles.getStyle(context.root.level);
    }
}
