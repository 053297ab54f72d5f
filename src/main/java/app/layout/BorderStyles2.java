/*
 * Chooses a per-level style record for a frame callback from one of two static tables. The
 * constructor uses the alternate table when hasData() is true and looks up the context root's
 * level in it.
 */
package app.layout;

public final class BorderStyles2 extends FrameCallback {

    public static StyleTable ruleTable;
    public static StyleTable ruleTableAlt;

    static {
        ruleTable = new StyleTable();
        ruleTable.setStyle(1, new StyleRecord(new ScalarElement(12, PresetTable.ratio(50d))));
        ruleTable.setStyle(41, new StyleRecord(new ScalarElement(12, PresetTable.ratio(90d))));

        ruleTableAlt = new StyleTable();
        ruleTableAlt.setStyle(1, new StyleRecord(new ScalarElement(12, PresetTable.ratio(50d))));
        // Only the alternate table defines level 33. Its level 33 and 41 entries pass 0, not 12,
        // as the first ScalarElement argument.
        ruleTableAlt.setStyle(33, new StyleRecord(new ScalarElement(0, PresetTable.ratio(50d))));
        ruleTableAlt.setStyle(41, new StyleRecord(new ScalarElement(0, PresetTable.ratio(90d))));
    }

    public BorderStyles2(LayoutContext2 context) {
        super(context);

        this.settings = (this.hasData() ? ruleTableAlt : ruleTable).getStyle(context.root.level);
    }

}
