package app.codec.tables2;

import java.util.Arrays;

/** Part of the white-run lookup table; MergedTables joins PrimaryTables and SecondaryTables. */
public class SecondaryTables {
    public static final int[] entries = Arrays.copyOfRange(DecodeTables.whiteLookup, 6144, 12288);
}
