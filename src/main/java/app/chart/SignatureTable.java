package app.chart;

/**
 * Class ids that open a form control's persisted stream, in the order of the block types they
 * select (0 command button, 1 combo box, 2 check box, 3 list box, 4 text box, 5 spin button,
 * 6 option button, 7 label, 8 image, 9 toggle button, 10 scroll bar). Each is the 16 bytes of the
 * GUID as stored: the first three groups little-endian, the last eight bytes in order.
 */
public final class SignatureTable {

    public static final byte[] signatureA = toBytes("D7053240-CE69-11CD-A777-00DD01143C57");
    public static final byte[] signatureB = toBytes("8BD21D30-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureC = toBytes("8BD21D40-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureD = toBytes("8BD21D20-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureE = toBytes("8BD21D10-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureF = toBytes("79176FB0-B7F2-11CE-97EF-00AA006D2776");
    public static final byte[] signatureG = toBytes("8BD21D50-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureH = toBytes("978C9E23-D4B0-11CE-BF2D-00AA003F40D0");
    public static final byte[] signatureI = toBytes("4C599241-6926-101B-9992-00000B65C6F9");
    public static final byte[] signatureJ = toBytes("8BD21D60-EC42-11CE-9E0D-00AA006002F3");
    public static final byte[] signatureK = toBytes("DFD181E0-5E2F-11CE-A449-00AA004A803D");

    private SignatureTable() {
    }

    /** The padding that brings an offset of a control record up to the next multiple of alignment. */
    public static int hash(int offset, int alignment) {
        int rest = offset % alignment;
        return rest == 0 ? 0 : alignment - rest;
    }

    private static byte[] toBytes(String guid) {
        String hex = guid.replace("-", "");
        byte[] b = new byte[16];
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Data1 (4 bytes), Data2 and Data3 (2 bytes each) are stored little-endian.
        byte[] swapped = {b[3], b[2], b[1], b[0], b[5], b[4], b[7], b[6]};
        System.arraycopy(swapped, 0, b, 0, 8);
        return b;
    }
}
