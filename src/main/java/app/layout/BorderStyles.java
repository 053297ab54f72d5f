/*
 * Builds one StyleTable at class load, shared by all instances, and gives each new instance the
 * record stored under its layout root's level. Filled keys are 1 with an all-null record, 33 and
 * 41 with Mapping(0, 0, ...) records at ratios 20 and 95, and 35 onward from PresetTable.levelIds.
 */
package app.layout;

public final class BorderStyles extends FrameCallback {
    public static StyleTable styleTable;

    static {
        StyleTable styleTable2 = new StyleTable();
        styleTable = styleTable2;
        styleTable2.setStyle(1, new StyleRecord(null, null, null));
        styleTable.setStyle(33, new StyleRecord(null, new Mapping(0, 0, PresetTable.ratio(20.0d)), null));
        int i = 0;
        while (true) {
            int[] levelIds = PresetTable.levelIds;
            if (i >= levelIds.length) {
                break;
            }
            // The key is the index plus 35, so levelIds[0] is stored under 35 and levelIds[2]
            // under 37.
            styleTable.setStyle(i + 35, new StyleRecord(null, new Mapping(0, levelIds[i], PresetTable.ratio(20.0d)), null));
            i++;
        }
        styleTable.setStyle(41, new StyleRecord(null, new Mapping(0, 0, PresetTable.ratio(95.0d)), null));
    }

    public BorderStyles(LayoutContext2 layoutContext2) {
        super(layoutContext2);
        this.settings = styleTable.getStyle(layoutContext2.root.level);
    }
}
