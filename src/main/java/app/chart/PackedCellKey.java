package app.chart;

/**
 * A cell's sheet, row and column packed into one long, as the keys of precomputed cells and the
 * offsets of format ranges hold them: the sheet in the top 16 bits (unsigned), the row in the
 * next 32, the column in the low 16.
 */
public final class PackedCellKey {

    private PackedCellKey() {
    }

    public static long pack(int sheet, int row, int column) {
        return (long) (sheet & 0xFFFF) << 48 | (row & 0xFFFFFFFFL) << 16 | column & 0xFFFF;
    }

    /** The key of a sheet's cell (or entity) by its index in the sheet's store. */
    public static long pack(int sheet, int index) {
        return pack(sheet, index, 0);
    }

    public static int sheetOf(long key) {
        return (int) (key >>> 48);
    }

    public static int rowOf(long key) {
        return (int) (key >>> 16);
    }

    public static int columnOf(long key) {
        return (int) (key & 0xFFFF);
    }
}
