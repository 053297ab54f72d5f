package app.codec2;

/**
 * Base of the colour models: how the samples of a pixel map to colour components and alpha. The
 * int forms take a whole pixel in one int; the Object forms take an array of samples. It holds the
 * shared tables that encode linear 8- and 16-bit values to 8-bit sRGB.
 */
public abstract class IndexEntry {
    public int pixelBits;
    /** Bits of each sample, colour components first, then alpha. */
    public int[] bitSizes;
    public ColorSpace colorSpace;
    public ColorSpace space;
    /** Colour components, alpha excluded. */
    public int n_entries;
    /** Samples of a pixel, alpha included. */
    public int numDataElements;
    public boolean hasAlpha;
    public boolean premultiplied;
    public int transparency;
    public int transferType;
    /** The kind of the colour space. */
    public int type;
    /** Whether the components are sRGB values, so samples scaled to 8 bits are the colour. */
    public boolean hasIntegralComponents;

    public static byte[] lowTable;
    public static byte[] highTable;

    public IndexEntry(int bits, int[] componentBits, ColorSpace space, boolean hasAlpha, boolean premultiplied,
                      int transparency, int transferType) {
        this.pixelBits = bits;
        this.bitSizes = componentBits.clone();
        this.colorSpace = this.space = space;
        this.n_entries = space.componentCount;
        this.numDataElements = n_entries + (hasAlpha ? 1 : 0);
        this.hasAlpha = hasAlpha;
        this.premultiplied = premultiplied;
        this.transparency = transparency;
        this.transferType = transferType;
        this.type = space.kind;
        this.hasIntegralComponents = space == ColorSpace.fromId(1000);
    }

    /** Whether the space is the standard gray one, whose values are encoded to sRGB by a table. */
    public static boolean isEnclosed(EnclosingField space) {
        return space == ColorSpace.fromId(1003);
    }

    /** Builds the table from 8-bit linear values to 8-bit sRGB once. */
    public static synchronized void prepareLowTable() {
        if (lowTable == null) lowTable = encodeTable(256);
    }

    /** Builds the table from 16-bit linear values to 8-bit sRGB once. */
    public static synchronized void prepareHighTable() {
        if (highTable == null) highTable = encodeTable(65536);
    }

    public static byte[] createLowTable() {
        prepareLowTable();
        return lowTable;
    }

    public static byte[] createHighTable() {
        prepareHighTable();
        return highTable;
    }

    private static byte[] encodeTable(int size) {
        byte[] table = new byte[size];
        for (int i = 0; i < size; i++) {
            double value = i / (double) (size - 1);
            value = value <= 0.0031308 ? value * 12.92 : 1.055 * Math.pow(value, 1 / 2.4) - 0.055;
            table[i] = (byte) Math.round(value * 255.0);
        }
        return table;
    }

    public int getRed(int pixel) {
        throw new UnsupportedOperationException();
    }

    public int getGreen(int pixel) {
        throw new UnsupportedOperationException();
    }

    public int getBlue(int pixel) {
        throw new UnsupportedOperationException();
    }

    public int getAlpha(int pixel) {
        throw new UnsupportedOperationException();
    }

    public int getRedElement(int pixel) {
        return getRed(pixel);
    }

    public int getGreenElement(int pixel) {
        return getGreen(pixel);
    }

    public int getBlueElement(int pixel) {
        return getBlue(pixel);
    }

    public int getAlphaElement(int pixel) {
        return getAlpha(pixel);
    }

    /** The first sample of a one-sample pixel array, unsigned. */
    public int pixelOf(Object pixel) {
        if (pixel instanceof byte[]) return ((byte[]) pixel)[0] & 0xff;
        if (pixel instanceof short[]) return ((short[]) pixel)[0] & 0xffff;
        return ((int[]) pixel)[0];
    }

    public int getRed(Object pixel) {
        return getRedElement(pixelOf(pixel));
    }

    public int getGreen(Object pixel) {
        return getGreenElement(pixelOf(pixel));
    }

    public int getBlue(Object pixel) {
        return getBlueElement(pixelOf(pixel));
    }

    public int getAlpha(Object pixel) {
        return getAlphaElement(pixelOf(pixel));
    }

    /** The pixel as an ARGB int. */
    public int getRgb(Object pixel) {
        return getAlpha(pixel) << 24 | getRed(pixel) << 16 | getGreen(pixel) << 8 | getBlue(pixel);
    }

    public int toArgb(Object pixel) {
        return getRgb(pixel);
    }
}
