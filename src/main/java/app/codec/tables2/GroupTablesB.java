package app.codec.tables2;

import java.util.Arrays;

/** Quarter of the black-run lookup table; PackedTables joins groups A to D. */
public class GroupTablesB {
    public static final int[] entries = Arrays.copyOfRange(DecodeTables.blackLookup, 6144, 12288);
}
