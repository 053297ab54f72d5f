package app.codec.tables2;

import java.util.Arrays;

/** Quarter of the black-run lookup table; PackedTables joins groups A to D. */
public class GroupTablesC {
    public static final int[] entries = Arrays.copyOfRange(DecodeTables.blackLookup, 12288, 18432);
}
