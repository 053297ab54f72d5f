package app.layout;

/**
 * The page-side margin values of a section that PageMarginCalculator picks from: the two indents,
 * the left and right margins, the gutter, the multiple-pages mode, facing pages, the side index,
 * whether this is the target page, the title-page flag and the first-page-only flag.
 */
public final class ExtraData2 {
    public int leftIndent;
    public int rightIndent;
    public int left;
    public int right;
    public int gutter;
    public int multiplePages;
    public boolean facing;
    public int sideIndex;
    public boolean targetPage;
    public boolean titlePage;
    public boolean firstPageOnly;
}
