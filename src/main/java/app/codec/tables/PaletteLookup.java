/*
 * Maps 32-bit colors to single-byte palette indices and copies one-byte-per-pixel rows into a
 * caller buffer. mapIndex takes the red, green and blue bytes of a color, and findBand puts each
 * byte into one of eleven uneven bands set by segmentStarts. The three bands then pick one entry
 * from the 11 by 11 by 11 cubeVolume, which is built from the codeTable rows; alpha plays no part.
 * writePixel emits the chosen index as one byte, and fillBuffer copies a rectangular region row by
 * row.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.ByteStream;
import bitmap.pixels.BitmapImage;
import gfx.bitmap.LockRequest;

public class PaletteLookup extends ImageConverterBase {
    /**
     * Lower bounds of the eleven bands used by findBand: band 0 is 0-31, band 1 is 32-79, band 2
     * is 80-111, bands 3 to 9 are 16 values wide each, and band 10 is 224-255. The values must
     * stay ascending for findBand's scan to give the right band.
     */
    public static final int[] segmentStarts = new int[] {0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224};

    /**
     * Each codeTable holds 11 palette indices, one per blue band. codeTable01 to codeTable11 form
     * cubePlane01, giving one row for each green band 0 to 10 when the red band is 0. Leading-zero
     * literals such as 04 are octal in Java; with digits 0 to 7 they equal their decimal values,
     * but a leading zero followed by 8 or 9 does not compile.
     */
    public static final int[] codeTable01 = new int[] {00, 41, 42, 04, 04, 43, 43, 44, 44, 44, 12};
    public static final int[] codeTable02 = new int[] {46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51};
    public static final int[] codeTable03 = new int[] {52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57};
    public static final int[] codeTable04 = new int[] {02, 53, 54, 06, 06, 55, 55, 56, 56, 56, 57};
    public static final int[] codeTable05 = new int[] {02, 59, 60, 06, 06, 61, 61, 62, 62, 62, 63};
    public static final int[] codeTable06 = new int[] {58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63};
    public static final int[] codeTable07 = new int[] {58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63};
    public static final int[] codeTable08 = new int[] {64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69};
    public static final int[] codeTable09 = new int[] {64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69};
    public static final int[] codeTable10 = new int[] {64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69};
    public static final int[] codeTable11 = new int[] {10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14};

    /**
     * codeTable12 to codeTable22 form cubePlane02, used when the red band is 1 (red 32 to 79),
     * with one row per green band.
     */
    public static final int[] codeTable12 = new int[] {76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81};
    public static final int[] codeTable13 = new int[] {82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87};
    public static final int[] codeTable14 = new int[] {88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93};
    public static final int[] codeTable15 = new int[] {88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93};
    public static final int[] codeTable16 = new int[] {94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99};
    public static final int[] codeTable17 = new int[] {94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99};
    public static final int[] codeTable18 = new int[] {94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99};
    public static final int[] codeTable19 = new int[] {100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105};
    public static final int[] codeTable20 = new int[] {100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105};
    public static final int[] codeTable21 = new int[] {100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105};
    public static final int[] codeTable22 = new int[] {106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111};

    /**
     * codeTable23 to codeTable33 form cubePlane03, used for red band 2 (red 80 to 111).
     */
    public static final int[] codeTable23 = new int[] {112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117};
    public static final int[] codeTable24 = new int[] {118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123};
    public static final int[] codeTable25 = new int[] {124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129};
    public static final int[] codeTable26 = new int[] {124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129};
    public static final int[] codeTable27 = new int[] {130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable28 = new int[] {130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable29 = new int[] {130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable30 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable31 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable32 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable33 = new int[] {142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147};

    /**
     * codeTable34 to codeTable44 form cubePlane04, used for red band 3 (red 112 to 127).
     */
    public static final int[] codeTable34 = new int[] {01, 113, 114, 05, 05, 115, 115, 116, 116, 116, 117};
    public static final int[] codeTable35 = new int[] {118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123};
    public static final int[] codeTable36 = new int[] {124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129};
    public static final int[] codeTable37 = new int[] {03, 125, 126, 07, 07, 127, 127, 128, 128, 128, 129};
    public static final int[] codeTable38 = new int[] {03, 131, 132, 07, 07, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable39 = new int[] {130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable40 = new int[] {130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135};
    public static final int[] codeTable41 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable42 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable43 = new int[] {136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141};
    public static final int[] codeTable44 = new int[] {142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147};

    /**
     * codeTable45 to codeTable55 form cubePlane05, used for red band 4 (red 128 to 143).
     */
    public static final int[] codeTable45 = new int[] {01, 149, 150, 05, 05, 151, 151, 152, 152, 152, 153};
    public static final int[] codeTable46 = new int[] {154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159};
    public static final int[] codeTable47 = new int[] {160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable48 = new int[] {03, 161, 162, 07, 07, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable49 = new int[] {03, 167, 168, 07, 07, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable50 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable51 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable52 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable53 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable54 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable55 = new int[] {178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183};

    /**
     * codeTable56 to codeTable66 form cubePlane06, used for red band 5 (red 144 to 159).
     */
    public static final int[] codeTable56 = new int[] {148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153};
    public static final int[] codeTable57 = new int[] {154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159};
    public static final int[] codeTable58 = new int[] {160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable59 = new int[] {160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable60 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable61 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable62 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable63 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable64 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable65 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable66 = new int[] {178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183};

    /**
     * codeTable67 to codeTable77 form cubePlane07, used for red band 6 (red 160 to 175).
     */
    public static final int[] codeTable67 = new int[] {148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153};
    public static final int[] codeTable68 = new int[] {154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159};
    public static final int[] codeTable69 = new int[] {160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable70 = new int[] {160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165};
    public static final int[] codeTable71 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable72 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable73 = new int[] {166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171};
    public static final int[] codeTable74 = new int[] {172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177};
    public static final int[] codeTable75 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable76 = new int[] {172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177};
    public static final int[] codeTable77 = new int[] {178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183};

    /**
     * codeTable78 to codeTable88 form cubePlane08, used for red band 7 (red 176 to 191).
     */
    public static final int[] codeTable78 = new int[] {184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189};
    public static final int[] codeTable79 = new int[] {190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195};
    public static final int[] codeTable80 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable81 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable82 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable83 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable84 = new int[] {202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207};
    public static final int[] codeTable85 = new int[] {208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213};
    public static final int[] codeTable86 = new int[] {208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213};
    public static final int[] codeTable87 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable88 = new int[] {214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219};

    /**
     * codeTable89 to codeTable99 form cubePlane09, used for red band 8 (red 192 to 207).
     */
    public static final int[] codeTable89 = new int[] {184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189};
    public static final int[] codeTable90 = new int[] {190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195};
    public static final int[] codeTable91 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable92 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable93 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable94 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable95 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable96 = new int[] {208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213};
    public static final int[] codeTable97 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable98 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable99 = new int[] {214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219};

    /**
     * codeTable100 to codeTable110 form cubePlane10, used for red band 9 (red 208 to 223).
     */
    public static final int[] codeTable100 = new int[] {184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189};
    public static final int[] codeTable101 = new int[] {190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195};
    public static final int[] codeTable102 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable103 = new int[] {196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201};
    public static final int[] codeTable104 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable105 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable106 = new int[] {202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207};
    public static final int[] codeTable107 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable108 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable109 = new int[] {208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213};
    public static final int[] codeTable110 = new int[] {214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219};

    /**
     * codeTable111 to codeTable121 form cubePlane11, used for red band 10 (red 224 to 255). Every
     * entry in all the tables lies between 0 and 254.
     */
    public static final int[] codeTable111 = new int[] {9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13};
    public static final int[] codeTable112 = new int[] {226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231};
    public static final int[] codeTable113 = new int[] {232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237};
    public static final int[] codeTable114 = new int[] {232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237};
    public static final int[] codeTable115 = new int[] {238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243};
    public static final int[] codeTable116 = new int[] {238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243};
    public static final int[] codeTable117 = new int[] {238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243};
    public static final int[] codeTable118 = new int[] {244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249};
    public static final int[] codeTable119 = new int[] {244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249};
    public static final int[] codeTable120 = new int[] {244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249};
    public static final int[] codeTable121 = new int[] {11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15};

    /**
     * Each cubePlane holds references to its eleven rows, indexed by green band. The rows are
     * shared, not copied, so changing an element of a codeTable changes what mapIndex returns.
     */
    public static final int[][] cubePlane01 = new int[][] {
            codeTable01, codeTable02, codeTable03, codeTable04, codeTable05, codeTable06,
            codeTable07, codeTable08, codeTable09, codeTable10, codeTable11
    };
    public static final int[][] cubePlane02 = new int[][] {
            codeTable12, codeTable13, codeTable14, codeTable15, codeTable16, codeTable17,
            codeTable18, codeTable19, codeTable20, codeTable21, codeTable22
    };
    public static final int[][] cubePlane03 = new int[][] {
            codeTable23, codeTable24, codeTable25, codeTable26, codeTable27, codeTable28,
            codeTable29, codeTable30, codeTable31, codeTable32, codeTable33
    };
    public static final int[][] cubePlane04 = new int[][] {
            codeTable34, codeTable35, codeTable36, codeTable37, codeTable38, codeTable39,
            codeTable40, codeTable41, codeTable42, codeTable43, codeTable44
    };
    public static final int[][] cubePlane05 = new int[][] {
            codeTable45, codeTable46, codeTable47, codeTable48, codeTable49, codeTable50,
            codeTable51, codeTable52, codeTable53, codeTable54, codeTable55
    };
    public static final int[][] cubePlane06 = new int[][] {
            codeTable56, codeTable57, codeTable58, codeTable59, codeTable60, codeTable61,
            codeTable62, codeTable63, codeTable64, codeTable65, codeTable66
    };
    public static final int[][] cubePlane07 = new int[][] {
            codeTable67, codeTable68, codeTable69, codeTable70, codeTable71, codeTable72,
            codeTable73, codeTable74, codeTable75, codeTable76, codeTable77
    };
    public static final int[][] cubePlane08 = new int[][] {
            codeTable78, codeTable79, codeTable80, codeTable81, codeTable82, codeTable83,
            codeTable84, codeTable85, codeTable86, codeTable87, codeTable88
    };
    public static final int[][] cubePlane09 = new int[][] {
            codeTable89, codeTable90, codeTable91, codeTable92, codeTable93, codeTable94,
            codeTable95, codeTable96, codeTable97, codeTable98, codeTable99
    };
    public static final int[][] cubePlane10 = new int[][] {
            codeTable100, codeTable101, codeTable102, codeTable103, codeTable104, codeTable105,
            codeTable106, codeTable107, codeTable108, codeTable109, codeTable110
    };
    public static final int[][] cubePlane11 = new int[][] {
            codeTable111, codeTable112, codeTable113, codeTable114, codeTable115, codeTable116,
            codeTable117, codeTable118, codeTable119, codeTable120, codeTable121
    };
    /**
     * Indexed as cubeVolume[red band][green band][blue band]. Its 11 planes of 11 rows of 11
     * entries match the 11 bands that findBand can return for values 0 to 255.
     */
    public static final int[][][] cubeVolume = new int[][][] {
            cubePlane01, cubePlane02, cubePlane03, cubePlane04, cubePlane05, cubePlane06,
            cubePlane07, cubePlane08, cubePlane09, cubePlane10, cubePlane11
    };


    @Override
    public int mapIndex(int argb) {
        // Example: 0xFF64C8FF gives red 100 in band 2, green 200 in band 8 and blue 255 in band
        // 10. The result is cubeVolume[2][8][10], which is codeTable31[10], or 141.
        int bandR = findBand((argb >> 16) & 0xFF);
        int bandG = findBand((argb >> 8) & 0xFF);
        int bandB = findBand(argb & 0xFF);
        return cubeVolume[bandR][bandG][bandB];
    }

    /**
     * Passes the image and lock request to ImageConverterBase unchanged.
     */
    public PaletteLookup(RasterImage rasterImage, LockRequest lockRequest) {
        super(rasterImage, lockRequest);
    }

    @Override
    public void writePixel(int value, ByteStream outputStream) {
        // Only the low 8 bits of value are written. Indices from mapIndex lie between 0 and 254,
        // so none of their bits are lost.
        outputStream.writeByte((byte) (value & 0xFF));
    }

    @Override
    public void fillBuffer(byte[] outputBuffer) {
        byte[] imageData = getPixelData();
        // Pixels are one byte each here, so the source stride in bytes equals getWidth().
        int stride = ((BitmapImage)getDataSource()).getWidth();
        // height is the number of pixels, and so of bytes, copied per row, and depth is the number
        // of rows. width is the first source row and leftOffset the first source column.
        int rowLength = height;
        int srcOffset = leftOffset;
        // Example: getWidth() 100, width 2 and leftOffset 3 give srcPos 2 * 100 + 3 = 203.
        int srcPos = width * stride + srcOffset;
        int destPos = 0;
        for (int r = 0; r < depth; ++r) {
            // System.arraycopy throws IndexOutOfBoundsException if a row would run past either
            // array, so the region and the buffer size must fit. When depth is 0, nothing is
            // copied.
            System.arraycopy(imageData, srcPos, outputBuffer, destPos, rowLength);
            srcPos += stride;
            // Output rows are separated by dataOffset bytes that this method never writes.
            destPos += dataOffset + rowLength;
        }
    }


    // Index of the segment whose start is the last one not above the value.
    public final int findBand(int value) {
        // Scans the starts in order and stops at the first start greater than value, then returns
        // the band before it. For example, 0 stops at 32 and returns 0, 100 stops at 112 and
        // returns 2, and a negative value would return -1, which the masking in mapIndex never
        // produces.
        int i = 0;
        while (i < segmentStarts.length) {
            // The test is strictly less-than, so a value equal to a start belongs to that start's
            // band: 32 returns 1.
            if (value < segmentStarts[i]){
                return i - 1;
            }
            ++i;
        }
        // Reached only when no start exceeds value, so every value from 224 up, 255 included,
        // falls into the last band, 10.
        return segmentStarts.length - 1;
    }
}
