package app.chart2;

import app.collections2.LookupMap;

/**
 * Values of a binary (PowerPoint 97) document as the model holds them: slide size types, view
 * types, splitter states and date field formats.
 */
public final class PptConverters {
    /**
     * The binary slide size types (DocumentAtom: 0 on-screen show, 1 letter, 2 A4, 3 35mm slides,
     * 4 overhead, 5 banner, 6 custom) as SlideSize types, which number them the same way.
     */
    public static final LookupMap<Integer, Integer> SLIDE_SIZE_TYPES = new LookupMap<Integer, Integer>();

    static {
        for (int type = 0; type <= 6; type++) {
            SLIDE_SIZE_TYPES.add(type, type);
        }
    }

    private PptConverters() {
    }

    /**
     * The binary view type of the last edit (1 slide, 2 outline, 3 slide master, 4 notes, 5 handout,
     * 6 notes text, 7 slide sorter, 8 notes master) as a ViewType; 0 and unknown views are not
     * defined (0).
     */
    public static int toViewType(int lastView) {
        switch (lastView) {
            case 1:
                return 1;
            case 2:
                return 6;
            case 3:
                return 2;
            case 4:
            case 6:
                return 3;
            case 5:
                return 4;
            case 7:
                return 7;
            case 8:
                return 5;
            default:
                return 0;
        }
    }

    /** A binary splitter bar state (0 minimized, 1 restored, 2 maximized) as the model's; anything else is restored. */
    public static int toSplitterState(int barState) {
        return barState == 0 || barState == 2 ? barState : 1;
    }

    /**
     * Today's date as a binary date field shows it: the format ids 0 to 12 of a headers/footers atom
     * are the date formats datetime1 to datetime13; a null language formats for en-us.
     */
    public static String formatDateTime(int formatId, String language) {
        return DateFormatter.getDateFormat("datetime" + (formatId + 1), language);
    }
}
