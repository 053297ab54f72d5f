package app.chart2.office.math;

/**
 * Number helpers of the binary presentation writer.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The text type (0 title, 1 body, 2 notes, 4 other, 5 centered body, 6 centered title, 7 half
     * body, 8 quarter body) of the text of a placeholder with the given binary placeholder id and
     * position: title ids take the title type, body, object and vertical ids the body type (half
     * body at the second position of a two-body layout is not told apart here), subtitle the
     * centered body, notes bodies the notes type, everything else the other type.
     */
    public static int combine(int placeholderId, int index) {
        switch (placeholderId) {
            case 1:
            case 13:
            case 17:
                return 0;
            case 2:
            case 14:
            case 18:
            case 19:
            case 25:
                return 1;
            case 3:
            case 15:
                return 6;
            case 4:
            case 16:
                return 5;
            case 6:
            case 12:
                return 2;
            default:
                return 4;
        }
    }
}
