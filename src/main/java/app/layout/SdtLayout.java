/*
 * A frame callback whose settings come from a shared static style table, looked up by the level of
 * the builder's root. The table is filled once at class load with entries 1, 33 and 41, plus one
 * entry from 35 upward for each PresetTable.levelIds element.
 */
package app.layout;

final class SdtLayout extends FrameCallback
{
    public static StyleTable styleTable = new StyleTable();

    static
    {
        styleTable.setStyle(1, new StyleRecord(new ScalarElement(12, PresetTable.ratio(75.0))));
        styleTable.setStyle(33, new StyleRecord(new ScalarElement(0, PresetTable.ratio(75.0)), new Mapping(0, 0, PresetTable.ratio(20.0)), null));
        for (int i = 0; i < PresetTable.levelIds.length; i++)
            styleTable.setStyle(i + 35, new StyleRecord(new ScalarElement(0, PresetTable.ratio(75.0)), new Mapping(0, PresetTable.levelIds[i], PresetTable.ratio(20.0)), null));
        styleTable.setStyle(41, new StyleRecord(null, new Mapping(0, 0, PresetTable.ratio(95.0)), null));
    }

    public SdtLayout(LayoutContext2 builder)
    {
        super(builder);
        settings = styleTable.getStyle(builder.root.level);
    }
}
