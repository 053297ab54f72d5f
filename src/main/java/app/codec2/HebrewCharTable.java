package app.codec2;

/**
 * Reads Hebrew numerals (gematria): letters summed by value, hundreds before tens before units,
 * ended by a geresh after the last letter (ה') or a gershayim before it (תשפ"ה). TABLE is indexed
 * by letter - U+05D0 and gives each letter's column and value; TRANSITIONS[state][column] gives the
 * next state, -1 rejecting and 100 accepting. Columns: 0 hundreds, 1 tens, 2 units, 8 geresh ('),
 * 9 gershayim (").
 */
public final class HebrewCharTable {
    public static final class Cell {
        public final int column;
        public final int weight;

        Cell(int column, int weight) {
            this.column = column;
            this.weight = weight;
        }
    }

    private static final int R = -1;
    private static final int A = 100;

    /** Alef to tav; the final forms (ך ם ן ף ץ) count as their letters. */
    public static final Cell[] TABLE = new Cell[27];

    static {
        // The 22 letters in order with the 5 final forms at their Unicode places (before their base letter).
        String finals = "\u05da\u05dd\u05df\u05e3\u05e5";
        int value = 1;
        int step = 1;
        for (int i = 0; i < TABLE.length; i++) {
            char c = (char) (0x05d0 + i);
            if (finals.indexOf(c) >= 0) {
                TABLE[i] = new Cell(1, value); // same value as the regular letter that follows
                continue;
            }
            TABLE[i] = new Cell(step == 1 ? 2 : step == 10 ? 1 : 0, value);
            if (value == 9 * step && step < 100) {
                step *= 10;
                value = step;
            } else {
                value += step;
            }
        }
    }

    /** States: 0 start, 1 after hundreds, 2 after tens, 3 after units, 4 after a gershayim. */
    public static final int[][] TRANSITIONS = {
        {1, 2, 3, R, R, R, R, R, R, R},
        {1, 2, 3, R, R, R, R, R, A, 4},
        {R, R, 3, R, R, R, R, R, A, 4},
        {R, R, R, R, R, R, R, R, A, 4},
        {A, A, A, R, R, R, R, R, R, R},
    };

    public static boolean isHebrewLetter(char c) {
        return c >= 0x05d0 && c <= 0x05ea;
    }
}
