package app.layout;

/**
 * The fc/lcb pairs that the .doc file information block adds after the 97 table (15 pairs, read
 * when the stored pair count reaches 0x6C): entryB is threading information, entryD hybrid list
 * numbering formats, entryE the MSO envelope, entryF language auto-detect data and entryH grammar
 * checker options. Each pair is the stream offset (x) and the byte count (y).
 */
public final class ExtraStreamRanges {
    public Point2 entryA = new Point2();
    public Point2 entryB = new Point2();
    public Point2 entryC = new Point2();
    public Point2 entryD = new Point2();
    public Point2 entryE = new Point2();
    public Point2 entryF = new Point2();
    public Point2 entryG = new Point2();
    public Point2 entryH = new Point2();
    public Point2 entryI = new Point2();
    public Point2 entryJ = new Point2();
    public Point2 entryK = new Point2();
    public Point2 entryL = new Point2();
    public Point2 entryM = new Point2();
    public Point2 entryN = new Point2();
    public Point2 entryO = new Point2();
}
