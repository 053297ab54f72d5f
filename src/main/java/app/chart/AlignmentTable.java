package app.chart;

/**
 * Helpers of the pivot-cache writer for text items: which texts go out as error items (203) and
 * the code of each error value, the codes the cache reader maps back to text.
 */
public final class AlignmentTable {

    private AlignmentTable() {
    }

    /**
     * Whether text can go out as a one-word error item: true when it starts with '#'. notError[0]
     * is set when it names none of the seven error values, so it stays a text item.
     */
    public static boolean isSimpleText(String text, boolean[] notError) {
        if (text == null || text.length() == 0 || text.charAt(0) != '#') {
            return false;
        }
        notError[0] = !ErrorUtil.isErrorCode(text);
        return true;
    }

    /**
     * The 3-bit value-type code of a cell-change revision for a cell value type, the inverse of
     * RecordReader.mapBorderType: int 1, number 2, text 3, boolean 4, formula 5, anything else 0.
     */
    public static int kindBits(int type) {
        switch (type) {
            case 6:
                return 1;
            case 1:
                return 2;
            case 4:
                return 3;
            case 2:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /** The code of an error value's text, or -1 for any other text. */
    public static int errorCode(String text) {
        switch (text) {
            case "#NULL!":
                return 0;
            case "#DIV/0!":
                return 7;
            case "#VALUE!":
                return 15;
            case "#REF!":
                return 23;
            case "#NAME?":
                return 29;
            case "#NUM!":
                return 36;
            case "#N/A":
                return 42;
            default:
                return -1;
        }
    }
}
