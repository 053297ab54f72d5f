/*
 * Builds packedTable once, when the class is first initialized, from the entries of four group
 * tables: each pair is joined with System.arraycopy into a temporary array, then both temporaries
 * are copied into the result through SystemArray.
 */
package app.codec.tables2;

import app.text.SystemArray;

/**
 * Concatenation of groups A and B followed by groups C and D.
 */
public class PackedTables {

    public static final int[] packedTable;

    static {
        int[] ab = new int[GroupTablesA.entries.length + GroupTablesB.entries.length];
        System.arraycopy(GroupTablesA.entries, 0, ab, 0, GroupTablesA.entries.length);
        System.arraycopy(GroupTablesB.entries, 0, ab, GroupTablesA.entries.length, GroupTablesB.entries.length);

        int[] cd = new int[GroupTablesC.entries.length + GroupTablesD.entries.length];
        System.arraycopy(GroupTablesC.entries, 0, cd, 0, GroupTablesC.entries.length);
        System.arraycopy(GroupTablesD.entries, 0, cd, GroupTablesC.entries.length, GroupTablesD.entries.length);

        int[] result = new int[cd.length + ab.length];
        SystemArray.wrap(ab).copyTo(SystemArray.wrap(result), 0);
        // Offset ab.length places cd directly after ab, filling the result exactly.
        SystemArray.wrap(cd).copyTo(SystemArray.wrap(result), ab.length);
        packedTable = result;
    }
}
