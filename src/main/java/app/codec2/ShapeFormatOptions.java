package app.codec2;

/**
 * What LineEndRenderer.parseRecords draws beside a stroked path: the line ends of lineEnds. The
 * three flags are kept as given; every caller passes false.
 */
public final class ShapeFormatOptions {
    public BorderSpec lineEnds;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;

    public ShapeFormatOptions(BorderSpec lineEnds, boolean flag1, boolean flag2, boolean flag3) {
        this.lineEnds = lineEnds;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }
}
