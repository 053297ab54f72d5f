package app.layout;

/**
 * Holds only public, mutable fields and has no methods, so every read and write goes straight to a
 * field and no value is checked.
 */
public final class CssPropertyTable {

    /**
     * The fc/lcb pairs of the .doc file information block (FibRgFcLcb97) in file order: entryA is
     * the original style sheet, entryB the style sheet ... entryUpperP0 the last pair. Pair 87 is a
     * FILETIME, held as two ints (entryUpperJ0, entryUpperK0). Both ints start at 0, and nothing in
     * this class sets them.
     */
    public int entryUpperJ0;
    public int entryUpperK0;
    
    /**
     * Each slot gets its own Point2 when the table is built, so a new table has no null slot and
     * no two slots share an object; writing through entryA never changes entryB. The fields are not
     * final, so code that assigns a slot can break both rules.
     */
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
    public Point2 entryP = new Point2();
    public Point2 entryQ = new Point2();
    public Point2 entryR = new Point2();
    public Point2 entryS = new Point2();
    public Point2 entryT = new Point2();
    public Point2 entryU = new Point2();
    public Point2 entryV = new Point2();
    public Point2 entryW = new Point2();
    public Point2 entryX = new Point2();
    public Point2 entryY = new Point2();
    public Point2 entryZ = new Point2();
    public Point2 entryUpperA = new Point2();
    public Point2 entryUpperB = new Point2();
    public Point2 entryUpperC = new Point2();
    public Point2 entryUpperD = new Point2();
    public Point2 entryUpperE = new Point2();
    public Point2 entryUpperF = new Point2();

    /**
     * The same eager, one-object-per-slot setup continues through entryUpperP0.
     */
    public Point2 entryUpperG = new Point2();
    public Point2 entryUpperH = new Point2();
    public Point2 entryUpperI = new Point2();
    public Point2 entryUpperJ = new Point2();
    public Point2 entryUpperK = new Point2();
    public Point2 entryUpperL = new Point2();
    public Point2 entryUpperM = new Point2();
    public Point2 entryUpperN = new Point2();
    public Point2 entryUpperO = new Point2();
    public Point2 entryUpperP = new Point2();
    public Point2 entryUpperQ = new Point2();
    public Point2 entryUpperR = new Point2();
    public Point2 entryUpperS = new Point2();
    public Point2 entryUpperT = new Point2();
    public Point2 entryUpperU = new Point2();
    public Point2 entryUpperV = new Point2();
    public Point2 entryUpperW = new Point2();
    public Point2 entryUpperX = new Point2();
    public Point2 entryUpperY = new Point2();
    public Point2 entryUpperZ = new Point2();
    public Point2 entryA0 = new Point2();
    public Point2 entryB0 = new Point2();
    public Point2 entryC0 = new Point2();
    public Point2 entryD0 = new Point2();
    public Point2 entryE0 = new Point2();
    public Point2 entryF0 = new Point2();
    public Point2 entryG0 = new Point2();
    public Point2 entryH0 = new Point2();
    public Point2 entryI0 = new Point2();
    public Point2 entryJ0 = new Point2();
    public Point2 entryK0 = new Point2();
    public Point2 entryL0 = new Point2();
    public Point2 entryM0 = new Point2();
    public Point2 entryN0 = new Point2();
    public Point2 entryO0 = new Point2();
    public Point2 entryP0 = new Point2();
    public Point2 entryQ0 = new Point2();
    public Point2 entryR0 = new Point2();
    public Point2 entryS0 = new Point2();
    public Point2 entryT0 = new Point2();
    public Point2 entryU0 = new Point2();
    public Point2 entryV0 = new Point2();
    public Point2 entryW0 = new Point2();
    public Point2 entryX0 = new Point2();
    public Point2 entryY0 = new Point2();
    public Point2 entryZ0 = new Point2();
    public Point2 entryUpperA0 = new Point2();
    public Point2 entryUpperB0 = new Point2();
    public Point2 entryUpperC0 = new Point2();
    public Point2 entryUpperD0 = new Point2();
    public Point2 entryUpperE0 = new Point2();
    public Point2 entryUpperF0 = new Point2();
    public Point2 entryUpperG0 = new Point2();
    public Point2 entryUpperH0 = new Point2();
    public Point2 entryUpperI0 = new Point2();
    public Point2 entryUpperL0 = new Point2();
    public Point2 entryUpperM0 = new Point2();
    public Point2 entryUpperN0 = new Point2();
    public Point2 entryUpperO0 = new Point2();
    public Point2 entryUpperP0 = new Point2();
}
