package app.chart;

public class Header {
    public byte extraCode;
    public byte subtype;
    public int defaultWidth;
    public int offset;
    public byte[] dataBytes;
    public int threshold;
    public int minLimit;
    public int maxLimit;
    public int bitmask;
    public char separator;
    public byte versionMajor;
    public byte versionMinor;
    public int length;
    public String label;
    public byte revision;
    public byte[] keyBytes;
    public byte typeCode;
    /** The control's size (width, height) from the extra data, and the image's size mode and alignment. */
    public int anchorTop;
    public int anchorBottom;
    public byte pictureSizeMode;
    public byte pictureAlignment;

    public Header() {
        this.defaultWidth = 27;
        this.maxLimit = -2147483642;
        this.minLimit = -2147483630;
        this.threshold = -2147483633;
        this.separator = '\u0000';
        this.bitmask = 458753;
    }
}
