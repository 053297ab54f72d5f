/*
 * Builds a static array of TableDataEntry objects once, when the class loads. The static block
 * skips a 4-byte header in tableData, cuts the rest into 6-byte records and reads each record as
 * three 16-bit values: start, end and level. Each record is copied into its own small array,
 * wrapped in a MemoryStream and read with a BinaryReader, and both are disposed in finally blocks.
 * The result is stored at the record's index in entries.
 */
package font.opentype.layout;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;

public class TableData
{
    public static int[] levelSizes = new int[] { 8, 11, 3, 2, 1, 4 };

    /**
     * Its length is set once from the size of tableData, and its slots are filled by the static
     * block below.
     */
    public static final TableDataEntry[] entries;
    /**
     * Read only by the static block, which runs once when the class loads; since the array is
     * public and not final, a later change to it does not alter entries.
     */
    public static       byte[]       tableData = new byte[]
    {
        // header: two 16-bit values
        (byte) 0, (byte) 2,
        (byte) 0, (byte) (-41),

        // entries: start, end, level (16-bit each)
        (byte) 0, (byte) (-83), (byte) 0, (byte) (-83), (byte) 0, (byte) 5, (byte) 3, (byte) 0, (byte) 3, (byte) 111, (byte) 0, (byte) 5, (byte) 4,
                                                                                                                                            (byte) (-125),
        (byte) 4, (byte) (-119), (byte) 0, (byte) 5, (byte) 5, (byte) (-111), (byte) 5, (byte) (-67),
        (byte) 0, (byte) 5, (byte) 5, (byte) (-65), (byte) 5, (byte) (-65), (byte) 0, (byte) 5, (byte) 5, 
        (byte) (-63), (byte) 5, (byte) (-62), (byte) 0, (byte) 5, (byte) 5, (byte) (-60), (byte) 5, (byte) (-59), (byte) 0, (byte) 5, (byte) 5,
                                                                                                                            (byte) (-57), (byte) 5,
        (byte) (-57), (byte) 0, (byte) 5, (byte) 6, (byte) 16, (byte) 6, (byte) 26, (byte) 0, (byte) 5, (byte) 6, (byte) 34, (byte) 6,
                                                                                                                                (byte) 37,
        (byte) 0, (byte) 4, (byte) 6, (byte) 38, (byte) 6, (byte) 38, (byte) 0,
        (byte) 2, (byte) 6, (byte) 39, (byte) 6, (byte) 39, (byte) 0, (byte) 4,
        (byte) 6, (byte) 40, (byte) 6, (byte) 40, (byte) 0, (byte) 2, (byte) 6,
                                                                        (byte) 41, (byte) 6, (byte) 41, (byte) 0,
        (byte) 4, (byte) 6, (byte) 42, (byte) 6, (byte) 46, (byte) 0, (byte) 2,
        (byte) 6, (byte) 47, (byte) 6, (byte) 50, (byte) 0, (byte) 4, (byte) 6,
                                                                        (byte) 51, (byte) 6, (byte) 63, (byte) 0, (byte) 2, (byte) 6, (byte) 64,
        (byte) 6, (byte) 64, (byte) 0, (byte) 1, (byte) 6, (byte) 65, (byte) 6, (byte) 71, (byte) 0, (byte) 2, (byte) 6, (byte) 72, (byte) 6,
                                                                    (byte) 72,
        (byte) 0, (byte) 4, (byte) 6, (byte) 73, (byte) 6, (byte) 74, (byte) 0, (byte) 2, (byte) 6, (byte) 75, (byte) 6, (byte) 94, (byte) 0,
        (byte) 5, (byte) 6, (byte) 110, (byte) 6, (byte) 111, (byte) 0, (byte) 2,
        (byte) 6, (byte) 112, (byte) 6, (byte) 112, (byte) 0, (byte) 5, (byte) 6,
                                                                                (byte) 113, (byte) 6, (byte) 115, (byte) 0, (byte) 4, (byte) 6,
        (byte) 117, (byte) 6, (byte) 119, (byte) 0, (byte) 4, (byte) 6,
                                                                    (byte) 120, (byte) 6, (byte) (-121), (byte) 0, (byte) 2, (byte) 6, (byte) (-120),
        (byte) 6, (byte) (-103), (byte) 0, (byte) 4, (byte) 6, (byte) (-102), (byte) 6, (byte) (-65), (byte) 0, (byte) 2, (byte) 6, (byte) (-64), (byte) 6, 
                                                                                                                                 (byte) (-64), (byte) 0, (byte) 4, (byte) 6, (byte) (-63),
                                                                                                                                                                         (byte) 6, (byte) (-62), (byte) 0, (byte) 2, (byte) 6, (byte) (-61), (byte) 6, (byte) (-53), (byte) 0, (byte) 4, (byte) 6, (byte) (-52), (byte) 6, (byte) (-52), 
                                                                                                                                            (byte) 0, (byte) 2, (byte) 6, (byte) (-51), (byte) 6, (byte) (-51), (byte) 0, (byte) 4, (byte) 6, (byte) (-50)
        , (byte) 6, (byte) (-50), (byte) 0, (byte) 2, (byte) 6, (byte) (-49), (byte) 6, (byte) (-49), (byte) 0, (byte) 4, (byte) 6, (byte) (-48), (byte) 6, (byte) (-47), 
                                                                                                                                            (byte) 0, (byte) 2, (byte) 6, (byte) (-46), (byte) 6, (byte) (-45), (byte) 0, (byte) 4, (byte) 6, (byte) (-43), (byte) 6, (byte) (-43), (byte) 0, (byte) 4, (byte) 6, 
                                                                                    (byte) (-42), (byte) 6, (byte) (-36), (byte) 0, (byte) 5, (byte) 6, (byte) (-34), (byte) 6, (byte) (-28), (byte) 0, (byte) 5, (byte) 6, (byte) (-25),
                                                                                                                           (byte) 6, (byte) (-24), (byte) 0, (byte) 5, (byte) 6, (byte) (-22),
                                                                                                                            (byte) 6, (byte) (-19), (byte) 0, (byte) 5, (byte) 6, (byte) (-18),
                                                                                                                             (byte) 6, (byte) (-17), (byte) 0, (byte) 4, (byte) 6, (byte) (-6),
                                                                                                        (byte) 6, (byte) (-4), (byte) 0, (byte) 2, (byte) 6, (byte) (-1),
                                                                 (byte) 6, (byte) (-1), (byte) 0, (byte) 2, (byte) 7, (byte) 15, (byte) 7, (byte) 15, (byte) 0, (byte) 5, (byte) 7,
                                                                                                            (byte) 16, (byte) 7, (byte) 16, (byte) 0, (byte) 4, (byte) 7, (byte) 17, (byte) 7, (byte) 17, (byte) 0, (byte) 5, (byte) 7, (byte) 18,
                                                                          (byte) 7, (byte) 20, (byte) 0, (byte) 2, (byte) 7, (byte) 21, (byte) 7, (byte) 25, (byte) 0, (byte) 4, (byte) 7, (byte) 26, (byte) 7, (byte) 29, (byte) 0, (byte) 2, 
                                                                                                                           (byte) 7, (byte) 30, (byte) 7, (byte) 30, (byte) 0, (byte) 4, (byte) 7, (byte) 31,
                                                                                                                              (byte) 7, (byte) 39, (byte) 0, (byte) 2, (byte) 7, (byte) 40, (byte) 7, 
                                                                                                                                            (byte) 40, (byte) 0, (byte) 4,
                                                                                                                                            (byte) 7, (byte) 41, (byte) 7, (byte) 41, (byte) 0, 
                                                                                                                                            (byte) 2, (byte) 7, (byte) 42, (byte) 7, (byte) 42, 
                                                                                                                                            (byte) 0, (byte) 4, (byte) 7, (byte) 43, (byte) 7, 
                                                                                                                                                                                    (byte) 43, (byte) 0, (byte) 2, (byte) 7, 
                                                                                                                                                                                    (byte) 44, (byte) 7, (byte) 44, (byte) 0, 
                                                                                                                                                                                    (byte) 4, (byte) 7, (byte) 45, (byte) 7, 
                                                                                                                                                                                                            (byte) 46, (byte) 0, 
                                                                                                                                                                                                            (byte) 2, (byte) 7, 
                                                                                                                                                                                                (byte) 47, (byte) 7, 
                                                                                                                                                                                                (byte) 47, (byte) 0, 
                                                                                                         (byte) 4, (byte) 7, (byte) 48, (byte) 7, (byte) 74, (byte) 0, (byte) 5, (byte) 7, (byte) 77, (byte) 7, (byte) 77, (byte) 0, (byte) 4, (byte) 7, (byte) 78, (byte) 7, (byte) 88, (byte) 0, (byte) 2, (byte) 7, (byte) 89, (byte) 7, (byte) 91, (byte) 0, (byte) 4, (byte) 7, (byte) 92, 
                                                                                             (byte) 7, (byte) 106, (byte) 0, (byte) 2, (byte) 7, (byte) 107, (byte) 7, (byte) 108, (byte) 0, (byte) 4, (byte) 7, (byte) 109, (byte) 7, (byte) 112, (byte) 0, (byte) 2, (byte) 7, (byte) 113, 
                                                              (byte) 7, (byte) 113, (byte) 0, (byte) 4, (byte) 7, (byte) 114, (byte) 7, (byte) 114, (byte) 0, (byte) 2, (byte) 7, (byte) 115, (byte) 7, (byte) 116, (byte) 0, (byte) 4, (byte) 7, (byte) 117, 
                                                                                           (byte) 7, (byte) 119, (byte) 0, (byte) 2, (byte) 7, (byte) 120, (byte) 7, (byte) 121, (byte) 0, (byte) 4, (byte) 7, (byte) 122, (byte) 7, (byte) 127, (byte) 0, (byte) 2, (byte) 7, (byte) (-90), 
                                                              (byte) 7, (byte) (-80), (byte) 0, (byte) 5, (byte) 7, (byte) (-54), (byte) 7,
                                                                                                                 (byte) (-22), (byte) 0, (byte) 2,
                                                                                                                 (byte) 7, (byte) (-21), (byte) 7, (byte) (-13), (byte) 0, (byte) 5,
                                                                                                                  (byte) 7, (byte) (-6), (byte) 7, (byte) (-6), (byte) 0, (byte) 1,
                                                                                                                   (byte) 9,  (byte) 1,  (byte) 9,  (byte) 2,  (byte) 0, (byte) 5,
                                                                                                                  (byte) 9,  (byte) 60,  (byte) 9,  (byte) 60,  (byte) 0,  (byte) 5,  (byte) 9,  (byte) 65,  (byte) 9,  (byte) 72,  (byte) 0,  (byte) 5,
                                                                                                     (byte) 9,  (byte) 77,  (byte) 9,  (byte) 77,  (byte) 0,  (byte) 5,  (byte) 9,  (byte) 81,  (byte) 9,  (byte) 84,  (byte) 0,  (byte) 5,  
                                                                                                      (byte) 9,  (byte) 98,  (byte) 9,  (byte) 99,  (byte) 0,  (byte) 5, (byte) 9,  (byte) (-127), 
                                                                                                     (byte) 9,  (byte) (-127), (byte) 0,  (byte) 5, (byte) 9,  (byte) (-68), 
                                                                                                      (byte) 9,  (byte) (-68), (byte) 0,  (byte) 5, (byte) 9,  (byte) (-63), 
                                                                                                       (byte) 9,  (byte) (-60), (byte) 0,  (byte) 5, (byte) 9,  (byte) (-51), 
                                                                                                        (byte) 9,  (byte) (-51), (byte) 0,  (byte) 5, (byte) 9,  (byte) (-30), 
                                                                                                         (byte) 9,  (byte) (-29), (byte) 0,  (byte) 5, (byte) 10, (byte) 1,  
                                                                                                          (byte) 10, (byte) 2,  (byte) 0,  (byte) 5, (byte) 10, (byte) 60, 
                                                                                                           (byte) 10, (byte) 60, (byte) 0,  (byte) 5, (byte) 10, (byte) 65, 
                                                                                                            (byte) 10, (byte) 66, (byte) 0,  (byte) 5, (byte) 10, (byte) 71, 
                                                                                                             (byte) 10, (byte) 72, (byte) 0,  (byte) 5, (byte) 10, (byte) 75, 
                                                                                                             (byte) 10, (byte) 77, (byte) 0,  (byte) 5, (byte) 10, (byte) 81, 
                                                                                                              (byte) 10, (byte) 81, (byte) 0,  (byte) 5, (byte) 10, (byte) 112,
                                                                                                               (byte) 10, (byte) 113, (byte) 0,  (byte) 5, (byte) 10, (byte) 117, 
                                                                                                                (byte) 10, (byte) 117, (byte) 0,  (byte) 5, (byte) 10, (byte) -127, 
                                                                                                                                                    (byte) 10, (byte) -126, (byte) 0,  (byte) 5, (byte) 10, (byte) -68, 
                                                                                                                (byte) 10, (byte) -68, (byte) 0,  (byte) 5, (byte) 10, (byte) -63,
                                                                                                                 (byte) 10, (byte) -59, (byte) 0,  (byte) 5, (byte) 10, (byte) -57, 
                                                                                                                (byte) 10, (byte) -56, (byte) 0,  (byte) 5, (byte) 10, (byte) -51, 
                                                                                                                (byte) 10, (byte) -51, (byte) 0,  (byte) 5, (byte) 10, (byte) -30, 
                                                                                                                (byte) 10, (byte) -29, (byte) 0,  (byte) 5, (byte) 11, (byte) 1,  
                                                                                                                (byte) 11, (byte) 1,  (byte) 0,  (byte) 5, (byte) 11, (byte) 60, 
                                                                                                                (byte) 11, (byte) 60, (byte) 0,  (byte) 5, (byte) 11, (byte) 63, 
                                                                                                                (byte) 11, (byte) 63, (byte) 0,  (byte) 5, (byte) 11, (byte) 65, 
                                                                                                                (byte) 11, (byte) 68, (byte) 0,  (byte) 5, (byte) 11, (byte) 77, 
                                                                                                                (byte) 11, (byte) 77, (byte) 0,  (byte) 5, (byte) 11, (byte) 86,
                                                                                                                 (byte) 11, (byte) 86, (byte) 0,  (byte) 5, (byte) 11, (byte) 98, 
                                                                                                                (byte) 11, (byte) 99, (byte) 0,  (byte) 5, (byte) 11, (byte) -126,
                                                                                                                 (byte) 11, (byte) -126, (byte) 0,  (byte) 5, (byte) 11, (byte) -64, 
                                                                                                                (byte) 11, (byte) -64, (byte) 0,  (byte) 5, (byte) 11, (byte) -51, 
                                                                                                                (byte) 11, (byte) -51, (byte) 0,  (byte) 5, (byte) 12, (byte) 62, 
                                                                                                                (byte) 12, (byte) 64, (byte) 0,  (byte) 5, (byte) 12, (byte) 70, 
                                                                                                                (byte) 12, (byte) 72, (byte) 0,  (byte) 5, (byte) 12, (byte) 74, 
                                                                                                                (byte) 12, (byte) 77, (byte) 0,  (byte) 5, (byte) 12, (byte) 85, 
                                                                                                                (byte) 12, (byte) 86, (byte) 0,  (byte) 5, (byte) 12, (byte) 98, 
                                                                                                                (byte) 12, (byte) 99, (byte) 0,  (byte) 5, (byte) 12, (byte) -68,
                                                                                                                (byte) 12, (byte) -68, (byte) 0,  (byte) 5, (byte) 12, (byte) -65, 
                                                                                                                (byte) 12, (byte) -65, (byte) 0,  (byte) 5, (byte) 12, (byte) -58,
                                                                                                                 (byte) 12, (byte) -58, (byte) 0,  (byte) 5, (byte) 12, (byte) -52, 
                                                                                                                (byte) 12, (byte) -51, (byte) 0,  (byte) 5, (byte) 12, (byte) -30,
                                                                                                                 (byte) 12, (byte) -29, (byte) 0,  (byte) 5, (byte) 13, (byte) 65,
                                                                                                                  (byte) 13, (byte) 68, (byte) 0,  (byte) 5, (byte) 13, (byte) 77,
                                                                                                                   (byte) 13, (byte) 77, (byte) 0,  (byte) 5, (byte) 13, (byte) 98, 
                                                                                                                (byte) 13, (byte) 99, (byte) 0,  (byte) 5, (byte) 13, (byte) -54,
                                                                                                                 (byte) 13, (byte) -54, (byte) 0,  (byte) 5, (byte) 13, (byte) -46,
                                                                                                                  (byte) 13, (byte) -44, (byte) 0,  (byte) 5, (byte) 13, (byte) -42, 
                                                                                                                (byte) 13, (byte) -42, (byte) 0,  (byte) 5, (byte) 14, (byte) 49,
                                                                                                                 (byte) 14, (byte) 49,  (byte) 0,  (byte) 5, (byte) 14, (byte) 52, 
                                                                                                                (byte) 14, (byte) 58,  (byte) 0,  (byte) 5, (byte) 14, (byte) 71, 
                                                                                                                (byte) 14, (byte) 78, (byte) 0,  (byte) 5, (byte) 14, (byte) -79,
                                                                                                                 (byte) 14, (byte) -79, (byte) 0,  (byte) 5, (byte) 14, (byte) -76,
                                                                                                                  (byte) 14, (byte) -71, (byte) 0,  (byte) 5, (byte) 14, (byte) -69, 
                                                                                                                (byte) 14, (byte) -68, (byte) 0,  (byte) 5, (byte) 14, (byte) -56,
                                                                                                                 (byte) 14, (byte) -51, (byte) 0,  (byte) 5, (byte) 15, (byte) 24, 
                                                                                                                (byte) 15, (byte) 25,  (byte) 0,  (byte) 5, (byte) 15, (byte) 53, 
                                                                                                                (byte) 15, (byte) 53, (byte) 0,  (byte) 5, (byte) 15, (byte) 55, 
                                                                                                                (byte) 15, (byte) 55, (byte) 0,  (byte) 5, (byte) 15, (byte) 57, 
                                                                                                                (byte) 15, (byte) 57, (byte) 0,  (byte) 5, (byte) 15, (byte) 113, 
                                                                                                                (byte) 15, (byte) 126, (byte) 0,  (byte) 5, (byte) 15, (byte) -128, 
                                                                                                                (byte) 15, (byte) -124, (byte) 0,  (byte) 5, (byte) 15, (byte) -122, 
                                                                                                                (byte) 15, (byte) -121, (byte) 0,  (byte) 5, (byte) 15, 
                                                                                                                (byte) -112, (byte) 15, (byte) -105, (byte) 0,  (byte) 5, (byte) 15, 
                                                                                                                (byte) -103, (byte) 15, (byte) -68, (byte) 0,  (byte) 5, (byte) 15, 
                                                                                                                (byte) -58, (byte) 15,  (byte) -58, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 45, (byte) 16, (byte) 48, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 50, (byte) 16, (byte) 55, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 57, (byte) 16, (byte) 58, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 61, (byte) 16, (byte) 62, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 88, (byte) 16, (byte) 89, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 94, (byte) 16, (byte) 96, (byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) 113,(byte) 16, (byte) 116,(byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) -126,(byte) 16,(byte) -126,(byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) -123,(byte) 16,(byte) -122,(byte) 0,  (byte) 5, (byte) 16, 
                                                                                                                (byte) -115,(byte) 16,(byte) -115,(byte) 0,  (byte) 5, (byte) 19, 
                                                                                                                (byte) 95,  (byte) 19,(byte) 95,  (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) 18,  (byte) 23,(byte) 20,  (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) 50,  (byte) 23,(byte) 52,  (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) 82,  (byte) 23,(byte) 83,  (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) 114, (byte) 23,(byte) 115, (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) -76, (byte) 23,(byte) -75, (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) -73, (byte) 23,(byte) -67, (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) -58, (byte) 23,(byte) -58, (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) -55, (byte) 23,(byte) -45, (byte) 0,  (byte) 5, (byte) 23, 
                                                                                                                (byte) -35, (byte) 23,(byte) -35, (byte) 0,  (byte) 5, (byte) 24, 
                                                                                                                (byte) 11,  (byte) 24,(byte) 13,  (byte) 0,  (byte) 5, (byte) 24, 
                                                                                                                (byte) -87, (byte) 24,(byte) -87, (byte) 0,  (byte) 5, (byte) 25, 
                                                                                                                (byte) 32,  (byte) 25,(byte) 34,  (byte) 0,  (byte) 5, (byte) 25, 
                                                                                                                (byte) 39,  (byte) 25,(byte) 40,  (byte) 0,  (byte) 5, (byte) 25, 
                                                                                                                (byte) 50,  (byte) 25,(byte) 50,  (byte) 0,  (byte) 5, (byte) 25, 
                                                                                                                (byte) 57,  (byte) 25,(byte) 59,  (byte) 0,  (byte) 5, (byte) 26, 
                                                                                                                (byte) 23,  (byte) 26,(byte) 24,  (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 0,   (byte) 27,(byte) 3,   (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 52,  (byte) 27,(byte) 52,  (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 54,  (byte) 27,(byte) 58,  (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 60,  (byte) 27,(byte) 60,  (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 66,  (byte) 27,(byte) 66,  (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) 107, (byte) 27,(byte) 115, (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) -128,(byte) 27,(byte) -127,(byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) -94, (byte) 27,(byte) -91, (byte) 0,  (byte) 5, (byte) 27, 
                                                                                                                (byte) -88, (byte) 27,(byte) -87, (byte) 0,  (byte) 5, (byte) 28, 
                                                                                                                (byte) 44,  (byte) 28,(byte) 51,  (byte) 0,  (byte) 5, (byte) 28, 
                                                                                                                (byte) 54,  (byte) 28,(byte) 55,  (byte) 0,  (byte) 5, (byte) 29, 
                                                                                                                (byte) -64, (byte) 29,(byte) -26, (byte) 0,  (byte) 5, (byte) 29, 
                                                                                                                (byte) -2,  (byte) 29,(byte) -1,  (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) 11,  (byte) 32,(byte) 11,  (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) 13,  (byte) 32,(byte) 13,  (byte) 0,  (byte) 1, (byte) 32, 
                                                                                                                (byte) 14,  (byte) 32,(byte) 15,  (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) 42,  (byte) 32,(byte) 46,  (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) 96,  (byte) 32,(byte) 100, (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) 106, (byte) 32,(byte) 111, (byte) 0,  (byte) 5, (byte) 32, 
                                                                                                                (byte) -48, (byte) 32,(byte) -16, (byte) 0,  (byte) 5, (byte) 45, 
                                                                                                                (byte) -32, (byte) 45,(byte) -1,  (byte) 0,  (byte) 5, (byte) 48, 
                                                                                                                (byte) 42,  (byte) 48,(byte) 47,  (byte) 0,  (byte) 5, (byte) 48, 
                                                                                                                (byte) -103,(byte) 48,(byte) -102,(byte) 0,  (byte) 5, (byte) -90, 
                                                                                                                (byte) 111, (byte) -90,(byte) 114, (byte) 0,  (byte) 5, (byte) -90, 
                                                                                                                (byte) 124, (byte) -90,(byte) 125, (byte) 0,  (byte) 5, (byte) -88, 
                                                                                                                (byte) 2,   (byte) -88,(byte) 2,   (byte) 0,  (byte) 5, (byte) -88,
                                                                                                                (byte) 6,   (byte) -88,(byte) 6,   (byte) 0,  (byte) 5, (byte) -88,
                                                                                                                (byte) 11,  (byte) -88,(byte) 11,  (byte) 0,  (byte) 5, (byte) -88, 
                                                                                                                (byte) 37,  (byte) -88,(byte) 38,  (byte) 0,  (byte) 5, (byte) -88, 
                                                                                                                (byte) -60, (byte) -88,(byte) -60, (byte) 0,  (byte) 5, (byte) -87, 
                                                                                                                (byte) 38,  (byte) -87,(byte) 45,  (byte) 0,  (byte) 5, (byte) -87, 
                                                                                                                (byte) 71,  (byte) -87,(byte) 81,  (byte) 0,  (byte) 5, (byte) -86, 
                                                                                                                (byte) 41,  (byte) -86,(byte) 46,  (byte) 0,  (byte) 5, (byte) -86, 
                                                                                                                (byte) 49,  (byte) -86,(byte) 50,  (byte) 0,  (byte) 5, (byte) -86, 
                                                                                                                (byte) 53,  (byte) -86,(byte) 54,  (byte) 0,  (byte) 5, (byte) -86, 
                                                                                                                (byte) 67,  (byte) -86,(byte) 67,  (byte) 0,  (byte) 5, (byte) -86, 
                                                                                                                (byte) 76,  (byte) -86,(byte) 76,  (byte) 0,  (byte) 5, (byte) -5, 
                                                                                                                (byte) 30,  (byte) -5,(byte) 30,   (byte) 0,  (byte) 5, (byte) -2, 
                                                                                                                (byte) 0,   (byte) -2,(byte) 15,   (byte) 0,  (byte) 5, (byte) -2, 
                                                                                                                (byte) 32,  (byte) -2,(byte) 38,   (byte) 0,  (byte) 5, (byte) -2,
                                                                                                                 (byte) -1,   (byte) -2,(byte) -1,  (byte) 0,  (byte) 5, (byte) -1, 
                                                                                                                (byte) -7,  (byte) -1,(byte) -5,   (byte) 0,  (byte) 5,
    };

    /**
     * Runs once when the class is first initialised; an unchecked exception thrown here makes
     * initialisation fail, and the class then cannot be used.
     */
    static
    {
        ValueConverter.readShortBigEndian(new byte[]{ tableData[0], tableData[1] }, 0);
        ValueConverter.readShortBigEndian(new byte[]{ tableData[2], tableData[3] }, 0);

        // Counts the whole 6-byte records after the 4-byte header; integer division drops any
        // trailing partial record, so a length of 4 + 6n + 5 still gives n.
        int count = (tableData.length - 4) / 6;
        entries = new TableDataEntry[count];

        // Starts just past the header and advances one record at a time.
        for(int i = 4; i < tableData.length - 4; i += 6)
        {
            TableDataEntry entry;

            // Copies one record into its own array so the reader below starts at that record's
            // first byte and sees exactly six bytes.
            byte[] temp = new byte[6];
            temp[0] = tableData[i];
            temp[1] = tableData[i+1];
            temp[2] = tableData[i+2];
            temp[3] = tableData[i+3];
            temp[4] = tableData[i+4];
            temp[5] = tableData[i+5];

            ByteStream stream = new MemoryStream(temp);
            // The nested finally blocks dispose the reader and then the stream, even if a read
            // throws.
            try
            {
                BinaryReader reader2 = new BinaryReader(stream);
                try
                {
                    // The three reads are taken in record order, so the first pair of bytes is the
                    // range start, the second the range end and the third the level.
                    int start = reader2.readUInt16();
                    int end   = reader2.readUInt16();
                    int level = reader2.readUInt16();

                    entry = new TableDataEntry(start, end, level);
                }
                finally
                {
                    reader2.dispose();
                }
            }
            finally
            {
                stream.dispose();
            }

            // Maps the byte position to a record index: (4 + 6k) / 6 equals k, because the
            // leftover 4 is dropped by integer division, so i = 4 gives 0 and i = 10 gives 1.
            entries[i / 6] = entry;
        }
    }
}
