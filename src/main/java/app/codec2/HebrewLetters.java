package app.codec2;

/**
 * The Hebrew numeral of each decimal digit by position: letters[0] the units (א to ט), letters[1]
 * the tens (י to צ), letters[2] the hundreds (ק to ת, then ת plus the rest for 500 to 900); row i,
 * entry d - 1 writes digit d at position i. Built from the letter values of HebrewCharTable.
 */
public final class HebrewLetters {
    public static final String[][] letters = new String[3][9];

    static {
        for (int i = 0; i < HebrewCharTable.TABLE.length; i++) {
            char c = (char) (0x05d0 + i);
            int weight = HebrewCharTable.TABLE[i].weight;
            int position = weight >= 100 ? 2 : weight >= 10 ? 1 : 0;
            int digit = weight / (position == 2 ? 100 : position == 1 ? 10 : 1);
            // The final forms stand at the end of words only; the regular letter that follows them wins.
            letters[position][digit - 1] = String.valueOf(c);
        }
        for (int digit = 5; digit <= 9; digit++) {
            letters[2][digit - 1] = letters[2][3] + (digit > 4 ? letters[2][digit - 5] : "");
        }
    }

    private HebrewLetters() {
    }
}
