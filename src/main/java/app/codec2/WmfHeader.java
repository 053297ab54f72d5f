package app.codec2;

/** The placeable header of a WMF file: the picture's bounds and its logical units per inch. */
public final class WmfHeader {
    public short left;
    public short top;
    public short right;
    public short bottom;
    public short unitsPerInch;
}
