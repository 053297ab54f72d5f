/*
 * Builds a StyleRecord in the constructor from the root level of the layout context. It then
 * answers palette and fallback colors per series index by interpolating over the secondary or
 * primary handlers of that record.
 */
package app.layout;

public final class CodeTable extends FrameCallback {

    public static int[] ZIGZAG_ORDER =
            new int[]{ 3, 8, 10, 11, 9, 1, 7, 4, 2 };

    @Override
    public final LayoutNode8 paletteColor(int seriesIndex) {
        // Both color methods read settings, so they depend on the constructor having assigned it
        // first.
        return interpolateStyle(seriesIndex,
                settings.secondary.handlers);
    }

    @Override
    public final LayoutNode8 fallbackColor(int seriesIndex) {
        return interpolateStyle(seriesIndex,
                settings.primary.handlers);
    }

    public CodeTable(LayoutContext2 b) {
        super(b);

        {
            ChartStyleTable.checkStyle(b.root.level);

            ScalarElement p1 = new ScalarElement(
                    ChartStyleTable.lookupInts(b
                            .root.level), ChartStyleTable
                    .lookupPvs(b.root.level));

            Mapping p2 = ChartStyleTable.createStyle(b.root.level, false);

            ChartStyleTable.checkStyle(b.root.level);

            // Levels are grouped by eight: levels 1 to 8 pick markers[0] and 9 to 16 pick
            // markers[1].
            SmallHeader shapes =
                    ChartStyleTable.markers[(b.root.level -
                            1) / 8];

            settings = new StyleRecord(p1, p2, shapes);
        }
    }

}
