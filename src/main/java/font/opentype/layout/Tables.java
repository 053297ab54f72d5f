/*
 * Holds shared constant data for layout: feature tag constants, two CmapSegment states built in
 * the static block from primaryTable and secondaryTable, a grid of shifts, a list of offsets and
 * tableCache. All of it is set once when the class loads. Static initializers run in text order,
 * so primaryTable and secondaryTable are filled before the static block hands them to headerState
 * and fallbackState. Only tableCache is non-final and can be reassigned later.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class Tables {
    public static final CmapSegment fallbackState;
    public static final CmapSegment headerState;
    // OpenType feature tags, four ASCII bytes packed big-endian
    public static final long tagNukt = ObjectConverter.toUInt64(1853188980L, 12);
    public static final long tagAkhn = ObjectConverter.toUInt64(1634429038L, 12);
    public static final long tagRphf = ObjectConverter.toUInt64(1919969382L, 12);
    public static final long tagBlwf = ObjectConverter.toUInt64(1651275622L, 12);
    public static final long tagHalf = ObjectConverter.toUInt64(1751215206L, 12);
    public static final long tagPstf = ObjectConverter.toUInt64(1886614630L, 12);
    public static final long tagVatu = ObjectConverter.toUInt64(1986098293L, 12);
    public static final long tagPres = ObjectConverter.toUInt64(1886545267L, 12);
    public static final long tagBlws = ObjectConverter.toUInt64(1651275635L, 12);
    public static final long tagAbvs = ObjectConverter.toUInt64(1633842803L, 12);
    public static final long tagPsts = ObjectConverter.toUInt64(1886614643L, 12);

    public static final long tagHaln = ObjectConverter.toUInt64(1751215214L, 12);
    public static final long tagBlwm = ObjectConverter.toUInt64(1651275629L, 12);
    public static final long tagAbvm = ObjectConverter.toUInt64(1633842797L, 12);
    public static final long tagDist = ObjectConverter.toUInt64(1684632436L, 12);
    /**
     * Not final: the static block assigns it twice, and code reading it after class loading sees
     * the second array.
     */
    public static long[][] tableCache;
    /**
     * Eleven rows of fourteen entries each; every entry is -1 or a value from 1 to 10, and row 1
     * is all -1.
     */
    public static final int[][] shifts;
    /**
     * Five values from 49152 whose gaps are 4, 8, 16 and 32, each twice the one before.
     */
    public static final long[] offsets;
    /**
     * Given to headerState in the static block.
     */
    public static final long[] primaryTable = new long[]{0L, 1048577L, 1048577L, 1L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483654L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 4026531845L, 2147483654L, 2147483653L, 2147483653L, 2147483654L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 2147483653L, 0L, 0L, 7L, 0L, 8L, 3145736L, 8L, 2097160L, 2097160L, 2097160L, 2097160L, 1048584L, 1048584L, 1048584L, 1048584L, 8L, 8L, 8L, 8L, 12L, 0L, 0L, 0L, 1048578L, 2097154L, 1048578L, 1048578L, 0L, 0L, 0L, 2147483654L, 2147483654L, 2147483654L, 2147483654L, 2147483654L, 2147483654L, 2147483654L, 2147483654L, 3L, 3L, 2097160L, 2097160L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};
    /**
     * Given to fallbackState together with the first tableCache array.
     */
    public static final long[] secondaryTable = new long[]{0L, 1L, 1L, 1L, 0L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 3L, 0L, 3L, 3L, 3L, 0L, 3L, 3L, 3L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 0L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2147483653L, 2415919109L, 2415919109L, 0L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 2415919109L, 0L, 0L, 0L, 0L, 1048584L, 1048584L, 1048584L, 8L, 8L, 8L, 8L, 0L, 1048585L, 1048584L, 65544L, 0L, 1048584L, 1048584L, 1048584L, 12L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 1048584L, 67108874L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 3L, 3L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};

    static {
        tableCache = new long[1][];
        // headerState gets a null cache array, unlike fallbackState.
        headerState = new CmapSegment(2304L, 2, 536903679L, primaryTable, (long[][]) null);
        // fallbackState keeps the array created just above, so the later reassignment of
        // tableCache does not reach it and its single slot is left null by this block.
        fallbackState = new CmapSegment(3072L, 3, 2147483651L, secondaryTable, tableCache);
        offsets = new long[]{49152L, 49156L, 49164L, 49180L, 49212L};
        shifts = new int[][]{new int[]{1, 1, 1, 5, 8, 3, 2, 1, 5, 9, 5, 1, 1, 1}, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, new int[]{-1, 6, 1, -1, -1, -1, -1, -1, 5, 9, 5, 5, 4, -1}, new int[]{-1, 6, 1, -1, -1, -1, -1, 2, 5, 9, 5, 5, 4, -1}, new int[]{-1, -1, -1, -1, -1, 3, 2, -1, -1, -1, -1, -1, -1, 7}, new int[]{-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, new int[]{-1, -1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, new int[]{-1, -1, -1, -1, -1, 3, 2, -1, -1, -1, -1, -1, -1, -1}, new int[]{-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 4, -1}, new int[]{-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, 10, 5, -1, -1}, new int[]{-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, 5, -1, -1}};
        // The values placed in the only slot of the second tableCache array.
        long[] numArray = new long[]{3142L, 3158L, 0L};

        // a new array replaces the one handed to fallbackState
        tableCache = new long[1][];
        tableCache[0] = numArray;
    }
}
