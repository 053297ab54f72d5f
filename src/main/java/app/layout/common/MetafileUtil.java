package app.layout.common;

import app.codec2.WmfHeader;

/** Turns bare WMF records (as an OLE 1.0 META stream holds them) into a placeable WMF file. */
public final class MetafileUtil {
    private MetafileUtil() {
    }

    /** Bounds from (0, 0) to (width, height) in units of which unitsPerInch make an inch. */
    public static WmfHeader bounds(int width, int height, int unitsPerInch) {
        WmfHeader header = new WmfHeader();
        header.right = (short) width;
        header.bottom = (short) height;
        header.unitsPerInch = (short) unitsPerInch;
        return header;
    }

    /** The 22-byte placeable header (key 0x9AC6CDD7, bounds, units, checksum) followed by the records. */
    public static byte[] withPlaceableHeader(byte[] records, WmfHeader bounds) {
        short[] words = {(short) 0xCDD7, (short) 0x9AC6, 0, bounds.left, bounds.top, bounds.right, bounds.bottom,
                bounds.unitsPerInch, 0, 0};
        byte[] result = new byte[22 + records.length];
        short checksum = 0;
        for (int i = 0; i < words.length; i++) {
            checksum ^= words[i];
            result[2 * i] = (byte) words[i];
            result[2 * i + 1] = (byte) (words[i] >> 8);
        }
        result[20] = (byte) checksum;
        result[21] = (byte) (checksum >> 8);
        System.arraycopy(records, 0, result, 22, records.length);
        return result;
    }
}
