/*
 * Converts 24-bit RGB colors to values from 0 to 15 and fills tile buffers with pixel data packed
 * two pixels per byte. mapIndex masks out the red, green and blue bytes, levelIndex turns each
 * byte into a bucket from 0 to 12, and the three buckets index the nested bitTableAll lookup.
 * createPixelStream and writeIndex hand the base class a NibbleStream and write each mapped value
 * into it as one byte. fillBuffer copies a tile region out of pixelBytes() into the caller's
 * buffer, using the inherited width, height, stride, rowIndex and xOffset. It copies whole bytes
 * when xOffset is even and visits pixels one by one when it is odd.
 */
package app.codec.tables;

import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;
import app.image.tiff.io.ImageParams;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import app.tile.ByteStream;
import app.tile.NibbleStream;
import app.tile.TileGrid;

public class TileCodec extends ImageConverterBase {

    /**
     * Lower bounds of the 13 channel buckets, searched in ascending order by levelIndex. Bucket 0
     * spans 0x00..0x3f and every later bucket spans 16 values, for example 0x40..0x4f, up to
     * 0xf0..0xff. The values must stay ascending, and the length must stay equal to the 13 entries
     * in each bit table and each table set. Otherwise a bucket index could run past the end of a
     * lookup array in mapIndex.
     */
    public static final int levelThresholds[] = new int[] {
            0x00, 0x40, 0x50, 0x60, 0x70, 0x80 ,0x90, 0xa0, 0xb0, 0xc0, 0xd0 ,0xe0, 0xf0
    };

    /**
     * Each bitTableG1R<m> row holds 13 entries, one per blue bucket. Every entry across all the
     * rows lies between 0 and 15. The G1 rows form bitTableSetG1, which mapIndex reaches when the
     * red byte is 0x00..0x3f. Within the set, row R<m> is chosen by green bucket m. For example,
     * rgb 0x000000 gives buckets 0, 0 and 0, which reads bitTableG1R0[0] = 0.
     */
    public static final int[] bitTableG1R0 = new int[] {
           0, 4, 4, 4, 4, 4, 4, 4, 4, 12, 12, 12, 12
    };

    public static final int[] bitTableG1R1 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12, 12
    };

    public static final int[] bitTableG1R2 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12
    };

    public static final int[] bitTableG1R3 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12
    };

    public static final int[] bitTableG1R4 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12
    };

    public static final int[] bitTableG1R5 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14
    };

    public static final int[] bitTableG1R6 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14
    };

    public static final int[] bitTableG1R7 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14
    };

    public static final int[] bitTableG1R8 = new int[] {
            2, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14
    };

    public static final int[] bitTableG1R9 = new int[] {
            10, 10, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG1R10 = new int[] {
            10, 10, 10, 6, 6, 6, 6, 14, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG1R11 = new int[] {
            10, 10, 10, 10, 6, 6, 14, 14, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG1R12 = new int[] {
            10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14
    };

    /**
     * The G2 rows form bitTableSetG2, reached when the red byte is 0x40..0x4f. As in every set,
     * green bucket m picks row R<m> and the blue bucket picks the column. For example, rgb
     * 0x4000F0 gives buckets 1, 0 and 12, which reads bitTableG2R0[12] = 12.
     */
    public static final int[] bitTableG2R0= new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12, 12
    };

    public static final int[] bitTableG2R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12, 12
    };

    public static final int[] bitTableG2R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12
    };

    public static final int[] bitTableG2R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12
    };

    public static final int[] bitTableG2R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12
    };

    public static final int[] bitTableG2R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14
    };

    public static final int[] bitTableG2R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14
    };

    public static final int[] bitTableG2R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14
    };

    public static final int[] bitTableG2R8 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14
    };

    public static final int[] bitTableG2R9 = new int[] {
            10, 10, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG2R10 = new int[] {
            10, 10, 10, 7, 7, 7, 7, 14, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG2R11 = new int[] {
            10, 10, 10, 10, 7, 7, 14, 14, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG2R12 = new int[] {
            10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14
    };

    /**
     * The G3 rows are reached when the red byte is 0x50..0x5f. For example, rgb 0x55A060 gives red
     * bucket 2, green bucket 7 (0xa0) and blue bucket 3 (0x60), so mapIndex returns
     * bitTableG3R7[3] = 7.
     */
    public static final int[] bitTableG3R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12
    };

    public static final int[] bitTableG3R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12
    };

    public static final int[] bitTableG3R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12
    };

    public static final int[] bitTableG3R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12
    };

    public static final int[] bitTableG3R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG3R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG3R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8
    };

    public static final int[] bitTableG3R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14
    };

    public static final int[] bitTableG3R8 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14
    };

    public static final int[] bitTableG3R9 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14
    };

    public static final int[] bitTableG3R10 = new int[] {
            10, 10, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14, 14
    };

    public static final int[] bitTableG3R11 = new int[] {
            10, 10, 10, 7, 7, 7, 7, 8, 14, 14, 14, 14, 14
    };

    public static final int[] bitTableG3R12 = new int[] {
            10, 10, 10, 10, 7, 7, 8, 14, 14, 14, 14, 14, 14
    };

    /**
     * The G4 rows are reached when the red byte is 0x60..0x6f. Each row keeps the 13-entry length,
     * so the blue bucket, which is at most 12, always stays inside the row.
     */
    public static final int[] bitTableG4R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12
    };

    public static final int[] bitTableG4R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12
    };

    public static final int[] bitTableG4R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12
    };

    public static final int[] bitTableG4R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG4R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG4R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8
    };

    public static final int[] bitTableG4R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8
    };

    public static final int[] bitTableG4R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8
    };

    public static final int[] bitTableG4R8 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG4R9 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG4R10 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14
    };

    public static final int[] bitTableG4R11 = new int[] {
            10, 10, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14, 14
    };

    public static final int[] bitTableG4R12 = new int[] {
            10, 10, 10, 7, 7, 8, 8, 8, 8, 8, 14, 14, 14
    };

    /**
     * The G5 rows are reached when the red byte is 0x70..0x7f. Row R12, reached with green at 0xf0
     * or above, is the only row in this set that starts with 10 rather than 1 or 3.
     */
    public static final int[] bitTableG5R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12
    };

    public static final int[] bitTableG5R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12
    };

    public static final int[] bitTableG5R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG5R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG5R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8
    };

    public static final int[] bitTableG5R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8
    };

    public static final int[] bitTableG5R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8
    };

    public static final int[] bitTableG5R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG5R8 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG5R9 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG5R10 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG5R11 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG5R12 = new int[] {
            10, 10, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    /**
     * The G6 rows are reached when the red byte is 0x80..0x8f. For example, rgb 0x808080 gives
     * buckets 5, 5 and 5, which reads bitTableG6R5[5] = 7.
     */
    public static final int[] bitTableG6R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13
    };

    public static final int[] bitTableG6R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13
    };

    public static final int[] bitTableG6R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7
    };

    public static final int[] bitTableG6R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8
    };

    public static final int[] bitTableG6R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8
    };

    public static final int[] bitTableG6R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8
    };

    public static final int[] bitTableG6R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R8 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R9 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R10 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R11 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG6R12 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    /**
     * The G7 rows are reached when the red byte is 0x90..0x9f. For example, rgb 0x9F00FF gives
     * buckets 6, 0 and 12, which reads bitTableG7R0[12] = 13.
     */
    public static final int[] bitTableG7R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13
    };

    public static final int[] bitTableG7R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13
    };

    public static final int[] bitTableG7R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8
    };

    public static final int[] bitTableG7R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8
    };

    public static final int[] bitTableG7R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8
    };

    public static final int[] bitTableG7R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R7 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R8 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R9 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R10 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R11 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG7R12 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    /**
     * The G8 rows are reached when the red byte is 0xa0..0xaf. For example, rgb 0xA0F0F0 gives
     * buckets 7, 12 and 12, which reads bitTableG8R12[12] = 15.
     */
    public static final int[] bitTableG8R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13
    };

    public static final int[] bitTableG8R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13
    };

    public static final int[] bitTableG8R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13
    };

    public static final int[] bitTableG8R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8
    };

    public static final int[] bitTableG8R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R6 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R7 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R8 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R9= new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R10= new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R11= new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG8R12= new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    /**
     * The G9 rows are reached when the red byte is 0xb0..0xbf. Within a row, moving right means a
     * larger blue bucket, so column 0 covers blue 0x00..0x3f and column 12 covers blue 0xf0..0xff.
     */
    public static final int[] bitTableG9R0 = new int[] {
            1, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13
    };

    public static final int[] bitTableG9R1 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13
    };

    public static final int[] bitTableG9R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13
    };

    public static final int[] bitTableG9R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R5 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R6 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R7 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R8 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R9 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R10 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG9R11 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    public static final int[] bitTableG9R12=  new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15
    };

    /**
     * The G10 rows are reached when the red byte is 0xc0..0xcf. For example, rgb 0xC00000 gives
     * buckets 9, 0 and 0, which reads bitTableG10R0[0] = 9.
     */
    public static final int[] bitTableG10R0= new int[] {
            9, 9, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG10R1 = new int[] {
            9, 9, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG10R2 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13
    };

    public static final int[] bitTableG10R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R4 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R5 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R6 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R7 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R8 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R9 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG10R10 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    public static final int[] bitTableG10R11 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15
    };

    public static final int[] bitTableG10R12 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15
    };

    /**
     * The G11 rows are reached when the red byte is 0xd0..0xdf. For example, rgb 0xD08040 gives
     * buckets 10, 5 and 1, which reads bitTableG11R5[1] = 7.
     */
    public static final int[] bitTableG11R0 = new int[] {
            9, 9, 9, 5, 5, 5, 5, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG11R1 = new int[] {
            9, 9, 9, 7, 7, 7, 7, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG11R2 = new int[] {
            9, 9, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13, 13
    };

    public static final int[] bitTableG11R3 = new int[] {
            3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13
    };

    public static final int[] bitTableG11R4 = new int[] {
            3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG11R5 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG11R6 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG11R7 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG11R8 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG11R9 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    public static final int[] bitTableG11R10 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15
    };

    public static final int[] bitTableG11R11 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15
    };

    public static final int[] bitTableG11R12 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15
    };

    /**
     * The G12 rows are reached when the red byte is 0xe0..0xef. For example, rgb 0xE0E0E0 gives
     * buckets 11, 11 and 11, which reads bitTableG12R11[11] = 15.
     */
    public static final int[] bitTableG12R0 = new int[] {
            9, 9, 9, 9, 5, 5, 13, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG12R1 = new int[] {
            9, 9, 9, 9, 7, 7, 13, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG12R2 = new int[] {
            9, 9, 9, 7, 7, 7, 7, 8, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG12R3 = new int[] {
            9, 9, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13, 13
    };

    public static final int[] bitTableG12R4 = new int[] {
            3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG12R5 = new int[] {
            3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG12R6 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG12R7 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG12R8 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    public static final int[] bitTableG12R9 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15
    };

    public static final int[] bitTableG12R10 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15
    };

    public static final int[] bitTableG12R11 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15
    };

    public static final int[] bitTableG12R12 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15
    };

    /**
     * The G13 rows are reached when the red byte is 0xf0..0xff. For example, rgb 0xFF8040 gives
     * buckets 12, 5 and 1, which reads bitTableG13R5[1] = 11.
     */
    public static final int[] bitTableG13R0 = new int[] {
            9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG13R1 = new int[] {
            9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG13R2 = new int[] {
            9, 9, 9, 9, 7, 7, 8, 13, 13, 13, 13, 13, 13
    };

    public static final int[] bitTableG13R3 = new int[] {
            9, 9, 9, 7, 7, 8, 8, 8, 8, 8, 13, 13, 13
    };

    public static final int[] bitTableG13R4 = new int[] {
            9, 9, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG13R5 = new int[] {
            11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG13R6 = new int[] {
            11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };

    public static final int[] bitTableG13R7 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15
    };

    public static final int[] bitTableG13R8 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15
    };

    public static final int[] bitTableG13R9 = new int[] {
            11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15
    };

    public static final int[] bitTableG13R10 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15
    };

    public static final int[] bitTableG13R11 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15
    };

    public static final int[] bitTableG13R12 = new int[] {
            11, 11, 11, 11, 8, 8, 8, 15, 15, 15, 15, 15, 15
    };

    /**
     * Each set lists its rows R0..R12 in order, so a green bucket from levelIndex can index the
     * set directly. Reordering the entries would silently change which row a green value selects.
     */
    public static final int[][] bitTableSetG1 = new int[][] {
            bitTableG1R0, bitTableG1R1, bitTableG1R2, bitTableG1R3, bitTableG1R4,
            bitTableG1R5, bitTableG1R6, bitTableG1R7, bitTableG1R8, bitTableG1R9,
            bitTableG1R10, bitTableG1R11, bitTableG1R12
    };

    public static final int[][] bitTableSetG2 = new int[][] {
            bitTableG2R0, bitTableG2R1, bitTableG2R2, bitTableG2R3, bitTableG2R4,
            bitTableG2R5, bitTableG2R6, bitTableG2R7, bitTableG2R8, bitTableG2R9,
            bitTableG2R10, bitTableG2R11, bitTableG2R12
    };

    public static final int[][] bitTableSetG3 = new int[][] {
            bitTableG3R0, bitTableG3R1, bitTableG3R2, bitTableG3R3, bitTableG3R4,
            bitTableG3R5, bitTableG3R6, bitTableG3R7, bitTableG3R8, bitTableG3R9,
            bitTableG3R10, bitTableG3R11, bitTableG3R12
    };

    public static final int[][] bitTableSetG4 = new int[][] {
            bitTableG4R0, bitTableG4R1, bitTableG4R2, bitTableG4R3, bitTableG4R4,
            bitTableG4R5, bitTableG4R6, bitTableG4R7, bitTableG4R8, bitTableG4R9,
            bitTableG4R10, bitTableG4R11, bitTableG4R12
    };

    public static final int[][] bitTableSetG5 = new int[][] {
            bitTableG5R0, bitTableG5R1, bitTableG5R2, bitTableG5R3, bitTableG5R4,
            bitTableG5R5, bitTableG5R6, bitTableG5R7, bitTableG5R8, bitTableG5R9,
            bitTableG5R10, bitTableG5R11, bitTableG5R12
    };

    public static final int[][] bitTableSetG6 = new int[][] {
            bitTableG6R0, bitTableG6R1, bitTableG6R2, bitTableG6R3, bitTableG6R4,
            bitTableG6R5, bitTableG6R6, bitTableG6R7, bitTableG6R8, bitTableG6R9,
            bitTableG6R10, bitTableG6R11, bitTableG6R12
    };

    public static final int[][] bitTableSetG7 = new int[][] {
            bitTableG7R0, bitTableG7R1, bitTableG7R2, bitTableG7R3, bitTableG7R4,
            bitTableG7R5, bitTableG7R6, bitTableG7R7, bitTableG7R8, bitTableG7R9,
            bitTableG7R10, bitTableG7R11, bitTableG7R12
    };

    public static final int[][] bitTableSetG8 = new int[][] {
            bitTableG8R0, bitTableG8R1, bitTableG8R2, bitTableG8R3, bitTableG8R4,
            bitTableG8R5, bitTableG8R6, bitTableG8R7, bitTableG8R8, bitTableG8R9,
            bitTableG8R10, bitTableG8R11, bitTableG8R12
    };

    public static final int[][] bitTableSetG9 = new int[][] {
            bitTableG9R0, bitTableG9R1, bitTableG9R2, bitTableG9R3, bitTableG9R4,
            bitTableG9R5, bitTableG9R6, bitTableG9R7, bitTableG9R8, bitTableG9R9,
            bitTableG9R10, bitTableG9R11, bitTableG9R12
    };

    public static final int[][] bitTableSetG10 = new int[][] {
            bitTableG10R0, bitTableG10R1, bitTableG10R2, bitTableG10R3, bitTableG10R4,
            bitTableG10R5, bitTableG10R6, bitTableG10R7, bitTableG10R8, bitTableG10R9,
            bitTableG10R10, bitTableG10R11, bitTableG10R12
    };

    public static final int[][] bitTableSetG11 = new int[][] {
            bitTableG11R0, bitTableG11R1, bitTableG11R2, bitTableG11R3, bitTableG11R4,
            bitTableG11R5, bitTableG11R6, bitTableG11R7, bitTableG11R8, bitTableG11R9,
            bitTableG11R10, bitTableG11R11, bitTableG11R12
    };

    public static final int[][] bitTableSetG12 = new int[][] {
            bitTableG12R0, bitTableG12R1, bitTableG12R2, bitTableG12R3, bitTableG12R4,
            bitTableG12R5, bitTableG12R6, bitTableG12R7, bitTableG12R8, bitTableG12R9,
            bitTableG12R10, bitTableG12R11, bitTableG12R12
    };

    public static final int[][] bitTableSetG13 = new int[][] {
            bitTableG13R0, bitTableG13R1, bitTableG13R2, bitTableG13R3, bitTableG13R4,
            bitTableG13R5, bitTableG13R6, bitTableG13R7, bitTableG13R8, bitTableG13R9,
            bitTableG13R10, bitTableG13R11, bitTableG13R12
    };

    /**
     * The outer index of this lookup is the red bucket, so position k holds bitTableSetG<k+1>.
     * mapIndex reads bitTableAll[red][green][blue]. Every channel is masked to 0..255 first, so
     * each index falls in 0..12 and stays inside these 13-long arrays.
     */
    public static final int[][][] bitTableAll = new int[][][] {
            bitTableSetG1, bitTableSetG2, bitTableSetG3, bitTableSetG4, bitTableSetG5,
            bitTableSetG6, bitTableSetG7, bitTableSetG8, bitTableSetG9, bitTableSetG10,
            bitTableSetG11, bitTableSetG12, bitTableSetG13
    };

    /**
     * This class keeps no fields of its own. width, height, stride, rowIndex and xOffset used
     * below are inherited from ImageConverterBase.
     */
    public TileCodec(ImageParams params, LockRequest request) {
        super(params, request);
    }

    // Index of the last threshold that does not exceed the value.
    public final int levelIndex(int value) {
        // The scan starts at threshold 0 and stops at the first threshold above the value. For
        // example, 0x3f stops at 0x40 and returns 0, and 0x7f stops at 0x80 and returns 4. A
        // negative value would stop at the first threshold and return -1, but mapIndex only passes
        // masked bytes.
        for(int i=0; i < levelThresholds.length; i++) {
            if(value < levelThresholds[i])
                return i-1;
        }
        // This line is reached only when no threshold exceeds the value, meaning 0xf0 or above,
        // which gives the top bucket 12.
        return levelThresholds.length - 1;
    }

    @Override
    public int mapIndex(int rgb) {
        // The shift and mask isolate bits 16..23 as the red byte. Any bits above them, such as an
        // alpha byte, are dropped and do not affect the result.
        int r = levelIndex((rgb >> 16) & 0xff);
        int g = levelIndex((rgb >> 8) & 0xff);
        int b = levelIndex(rgb & 0xff);

        // For example, rgb 0x00FF8040 gives r = 12, g = 5 (0x80 sits at threshold index 5) and b =
        // 1. That reads bitTableAll[12][5][1] = bitTableG13R5[1] = 11. Results from these tables
        // always lie between 0 and 15.
        return bitTableAll[r][g][b];
    }

    @Override
    public ByteStream createPixelStream(byte[] buffer) {
        // The stream is built over the caller's buffer, using the inherited width and stride.
        return new NibbleStream(width, stride, buffer);
    }

    @Override
    public void writeIndex(int index, ByteStream out) {
        // Mapped values lie between 0 and 15, so the narrowing cast to byte keeps them unchanged.
        out.writeByte((byte) index);
    }


    @Override
    public void fillBuffer(byte[] buffer) {
        if(!(xOffset % 2 == 0)) {
            // Two pixels share a byte, so an odd offset is copied pixel by pixel.
            final RasterImage image = sourceImage();
            // Each visited pixel is read from the source image at (x, y) and written straight to
            // the stream the grid supplies. The column and row arguments are not used. The source
            // image must also implement PixelAccessor, or the cast throws ClassCastException.
            createTileGrid(buffer).forEachPixel(new TileGrid.PixelVisitor() {
                @Override
                public void visit(int column, int row, int x, int y, ByteStream out) {
                    int pixel = ((PixelAccessor) image).getPixel(x, y, 0);
                    // The byte cast keeps only the low eight bits of the value returned by
                    // getPixel.
                    out.writeByte((byte) pixel);
                }
            });
            // Returning here keeps the byte-copy path below from also writing into the buffer.
            return;
        }

        int lpvp = rowIndex;
        int lpwp = width;
        int lphp = height;

        byte[] src = pixelBytes();

        // plpw is the byte length of one source row with two pixels per byte, rounded up for odd
        // widths. For example, a raster 101 pixels wide gives 51 bytes. The raster must be a
        // BitmapImage, or the cast throws.
        int plpw = (int) Math.ceil(((BitmapImage) raster()).getWidth()/2f);
        // seqlen is the number of bytes covering the tile's width. For example, width 21 gives 11
        // bytes, whose last byte holds only one tile pixel.
        int seqlen = (int) Math.ceil(lpwp/2f);
        boolean unevenX = lpwp % 2 != 0;
        // isEnd is true when the tile reaches or passes the right edge of the raster. In that case
        // the last half-used byte holds only the source row's trailing nibble, not a neighbour
        // pixel.
        boolean isEnd = (lpwp+xOffset) >= ((BitmapImage) raster()).getWidth();

        // vp is the index of the first source byte: whole rows up to rowIndex, plus half the
        // column offset. This is exact because xOffset is even on this path. For example, plpw 51,
        // rowIndex 3 and xOffset 40 give 153 + 20 = 173.
        int vp = (plpw * lpvp) + (xOffset/2);
        int dp = 0;

        // Each iteration copies one tile row. The buffer must hold (height - 1) * (stride +
        // seqlen) + seqlen bytes, and src must hold every row up to rowIndex + height, or
        // arraycopy throws IndexOutOfBoundsException.
        for(int y=0; y < lphp; y++) {
            if(unevenX && !isEnd) {
                // With an odd width away from the right edge, the final byte also carries the
                // first pixel to the right of the tile. So it is copied separately, and the 0xF0
                // mask keeps only the high nibble, which this code treats as the even-numbered
                // pixel of each pair. For example, width 21 at xOffset 40 copies 10 full bytes,
                // then keeps only pixel 60 from the 11th byte.
                System.arraycopy(src, vp, buffer, dp, seqlen-1);
                buffer[dp+seqlen-1] = (byte)(src[vp+seqlen-1] & 0xF0);
            } else {
                // Either every byte holds two tile pixels, or the tile ends at the raster edge, so
                // the whole sequence is copied unmasked.
                System.arraycopy(src, vp, buffer, dp, seqlen);
            }
            // The source advances by one full packed row, while the destination advances by stride
            // + seqlen bytes. The two offsets therefore move independently of each other.
            vp += plpw;
            dp += stride + seqlen;
        }
    }
}
