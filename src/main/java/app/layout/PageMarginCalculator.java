/*
 * Computes the margin for a side index from 0 to 3, passed as pageIndex. Each result combines
 * either the indents or the absolute left and right values with the gutter. The state comes either
 * from a stored value record or from numbered settings plus document settings for a given page
 * number. getMargin picks a base value, swaps it for some page modes through isFacingSide or
 * isLeftSide, and adds the gutter when getOffset assigns it to that side. getMargin throws for a
 * side index outside 0 to 3, and the mode-based methods throw for a page mode outside 0 to 4.
 */
package app.layout;

public final class PageMarginCalculator {
    public int absLeft;
    public int absRight;
    public boolean hasTitlePage;
    public int multiplePages;
    public int rightIndent;
    public int sideIndex;
    public boolean isTargetPage;
    public int gutter;
    public int leftIndent;
    public boolean isFacing;
    public boolean isFirstPageOnly;

    public PageMarginCalculator(ExtraData2 marginValues) {
        this.leftIndent = marginValues.leftIndent;
        this.rightIndent = marginValues.rightIndent;
        // Left and right are stored as absolute values, so negative inputs count by their
        // magnitude. The indents and the gutter are kept as given.
        this.absLeft = Math.abs(marginValues.left);
        this.absRight = Math.abs(marginValues.right);
        this.gutter = marginValues.gutter;
        this.multiplePages = marginValues.multiplePages;
        this.isFacing = marginValues.facing;
        this.sideIndex = marginValues.sideIndex;
        this.isTargetPage = marginValues.targetPage;
        this.hasTitlePage = marginValues.titlePage;
        this.isFirstPageOnly = marginValues.firstPageOnly;
    }

    public PageMarginCalculator(IndexedAccessor settings, DocumentSettings props, int pageNumber) {
        this.leftIndent = (Integer) settings.getNameAt(2280);
        this.rightIndent = (Integer) settings.getNameAt(2290);
        int left = ((Integer) settings.getNameAt(2300)).intValue();
        this.absLeft = Math.abs(left);
        int right = ((Integer) settings.getNameAt(2310)).intValue();
        this.absRight = Math.abs(right);
        this.gutter = ((Integer) settings.getNameAt(2312)).intValue();
        this.multiplePages = props.pageLayoutMode;
        this.isFacing = props.facingPages;
        this.sideIndex = ((Integer) settings.getNameAt(2210)).intValue();
        // isTargetPage is true only when the stored side index equals the page number passed in.
        this.isTargetPage = this.sideIndex == pageNumber;
        this.hasTitlePage = props.gutterAtTop;
        this.isFirstPageOnly = ((Boolean) settings.getNameAt(2410)).booleanValue();
    }

    /**
     * Sides 0 and 2 choose between leftIndent and rightIndent, swapped when isFacingSide holds.
     * Sides 1 and 3 choose between absLeft and absRight, swapped when isLeftSide holds while
     * printing. Example: mode 0, target page, hasTitlePage, isFacing and isFirstPageOnly all
     * false, leftIndent 1440 and gutter 360. Side 0, not printing, gives 1440 + 360 = 1800.
     */
    public final int getMargin(int pageIndex, boolean isPrinting) {
        int baseMargin;
        if (pageIndex != 0) {
            if (pageIndex != 1) {
                if (pageIndex != 2) {
                    if (pageIndex != 3) {
                        throw new IllegalStateException("Unexpected page side value.");
                    }
                    boolean isEven = true;
                    if (!isLeftSide() || !isPrinting) {
                        isEven = false;
                    }
                    baseMargin = isEven ? this.absLeft : this.absRight;
                } else {
                    boolean isFacing = isFacingSide(isPrinting);
                    baseMargin = isFacing ? this.leftIndent : this.rightIndent;
                }
            } else {
                boolean isEven2 = true;
                if (!isLeftSide() || !isPrinting) {
                    isEven2 = false;
                }
                baseMargin = isEven2 ? this.absRight : this.absLeft;
            }
        } else {
            boolean isFacing2 = isFacingSide(isPrinting);
            baseMargin = isFacing2 ? this.rightIndent : this.leftIndent;
        }
        // getMargin always passes a marginValue of 0, which turns off the marginValue exclusion in
        // getOffset.
        int gutterOffset = getOffset(pageIndex, isPrinting, 0);
        return baseMargin + gutterOffset;
    }

    public final boolean isFacingSide(boolean isPrinting) {
        int mode = this.multiplePages;
        // Mode 1 swaps only for the target page when not printing. Modes 2 and 3 swap for side
        // index 2 when printing, and mode 4 swaps for side index 2 when not printing.
        switch (mode) {
            case 0:
                return false;
            case 1:
                return this.isTargetPage && !isPrinting;
            case 2:
            case 3:
                return this.sideIndex == 2 && isPrinting;
            case 4:
                return this.sideIndex == 2 && !isPrinting;
            default:
                throw new IllegalStateException("Unexpected multiple page setup value.");
        }
    }

    /**
     * Returns either the whole gutter or 0, so the gutter is never split across sides.
     */
    public final int getOffset(int pageIndex, boolean isPrinting, int marginValue) {
        int mode = this.multiplePages;
        boolean useHigherValue = true;
        if (mode != 0 && mode != 1) {
            if (mode != 2 && mode != 3 && mode != 4) {
                throw new IllegalStateException("Unexpected multiple page setup value.");
            }
            // Side index 1 places the gutter on side 1 when printing and on side 3 otherwise.
            if (this.sideIndex == 1) {
                if (pageIndex != (isPrinting ? 1 : 3)) {
                    useHigherValue = false;
                }
            } else {
                // Mode 4 inverts printing, so its default side is 2 when printing and 0 when not
                // printing.
                if (this.multiplePages == 4) {
                    isPrinting = !isPrinting;
                }
                int side = isPrinting ? 0 : 2;
                // With swap set, side 1 gets the gutter, and the default side also gets it unless
                // marginValue is 1. Without swap, only the default side gets it.
                boolean swap = this.multiplePages == 2 ? this.isTargetPage && this.hasTitlePage : !this.isTargetPage;
                if ((!swap || pageIndex != 1) && ((swap && marginValue == 1) || pageIndex != side)) {
                    useHigherValue = false;
                }
            }
        } else if (this.isTargetPage ? this.hasTitlePage : !this.hasTitlePage) {
            if (pageIndex != ((this.isTargetPage || this.sideIndex == 2) ? 1 : 3)) {
                useHigherValue = false;
            }
        } else {
            // Otherwise the gutter goes to side 0 when firstPageGutter differs from
            // isFirstPageOnly, and to side 2 when they are equal. Example: not printing, not
            // facing and isFirstPageOnly false gives side 0.
            boolean facing = this.isFacing || this.multiplePages == 1;
            boolean firstPageGutter = isPrinting || !facing;
            if (pageIndex != ((this.isFirstPageOnly ? !firstPageGutter : firstPageGutter) ? 0 : 2)) {
                useHigherValue = false;
            }
        }
        return useHigherValue ? this.gutter : 0;
    }

    /**
     * Only modes 2 to 4 can return true, and then only for side index 1.
     */
    public final boolean isLeftSide() {
        int mode = this.multiplePages;
        switch (mode) {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
            case 4:
                return this.sideIndex == 1;
            default:
                throw new IllegalStateException("Unexpected multiple page setup value.");
        }
    }

    /**
     * Reports whether the gutter lands on side 0 or side 2 while printing. Passing a marginValue
     * of 1 means the swap case, which puts the gutter on side 1, counts as not applying.
     */
    public static boolean shouldApply(LayoutSettings2 settings, DocumentSettings props, int pageIndex) {
        PageMarginCalculator calc = new PageMarginCalculator(settings, props, pageIndex);
        int left = calc.getOffset(0, true, 1);
        int right = calc.getOffset(2, true, 1);
        return left + right > 0;
    }
}
