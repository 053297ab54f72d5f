/*
 * Holds the constant weightTable and builds merged lookup arrays on demand; concatenatedTable
 * allocates a new array on every call, so changing one result leaves the source tables and later
 * results unchanged.
 */
package app.codec.tables2;

public class MergedTables {

    public static final int[] weightTable = {
        0x00, 0x01, 0x01, 0x02, 0x04, 0x08,
        0x01, 0x01,
        0x02, 0x04, 0x08,
        0x04, 0x08
    };

    /** Concatenated lookup table: primary entries followed by secondary entries. */
    public static int[] concatenatedTable() {
        int[] result = new int[PrimaryTables.entries.length + SecondaryTables.entries.length];
        System.arraycopy(PrimaryTables.entries, 0, result, 0, PrimaryTables.entries.length);
        System.arraycopy(SecondaryTables.entries, 0, result, PrimaryTables.entries.length,
                         SecondaryTables.entries.length);
        return result;
    }
}
