/*
 * Builds preset table styles as ConditionList objects, one static factory method per style name.
 * Each method takes a Workbook, creates a fixed array of TableStyleElement objects, and configures
 * each one through setFillPattern, setColor, setBorder and the bold flag of its font. It then
 * creates a ConditionList from the workbook's data helper and the style name, and registers every
 * element under an integer key with addItem. The methods share no state and never call one
 * another, so every call returns a fresh list holding fresh elements. Methods fall into families
 * whose bodies differ only in one repeated integer argument and a few fractional values, so a
 * change to one member usually has to be repeated across its siblings.
 */
package app.chart;

/**
 * A helper class to retrieve preset table styles.
 */
public class PresetTableStyles
{
    /**
     * Create and return a pre-set Table style: "TableStyleDark4"
     *
     * @param wb Workbook
     * @return ConditionList
     */
    public static ConditionList createTableStyleDark4(Workbook wb)
    {

        // Seven slots: one per addItem call at the end of the method. Every slot is assigned
        // exactly once below; a slot left unassigned would pass null into addItem.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 get identical settings but remain separate instances, so later edits to
        // one do not reach the other. The fill uses accent argument 6 with the fractional value
        // -0.249977111117893 in both setColor calls.
        elements[0] = new TableStyleElement(wb);
        // In every element of this class that calls setFillPattern(1), the call is followed by a
        // setColor(1, ...) and setColor(2, ...) pair with matching arguments. Keep the pair in
        // step when editing, or the two settings will diverge.
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, -0.249977111117893);
        elements[0].setColor(2, 4, 6, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, -0.249977111117893);
        elements[1].setColor(2, 4, 6, -0.249977111117893);
        // Slots 2 and 3 match in bold font, setColor(0, 4, 0, 0.0) and the same fill as slots 0
        // and 1. They differ only in the first setBorder argument: 3 here, 4 in slot 3.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 6, -0.249977111117893);
        elements[2].setColor(2, 4, 6, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 6, -0.249977111117893);
        elements[3].setColor(2, 4, 6, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4 keeps the bold font and the first color of slots 2 and 3. Its fill value is
        // -0.499984740745262, about twice the magnitude of the -0.2499 used above, and its
        // border's first argument is 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 6, -0.499984740745262);
        elements[4].setColor(2, 4, 6, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5 does not use this method's accent 6. Its fill pair uses 1 with 0.0, and its
        // medium border starts with argument 0, so this element is the same in every Dark method
        // that follows this pattern.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6 is the only slot here without bold or a border. Its fill pair uses the accent 6
        // with exactly 0.0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 6, 0.0);
        elements[6].setColor(2, 4, 6, 0.0);

        // The list is built from the workbook's data helper plus the style name. A null workbook
        // therefore ends in a NullPointerException at this call if not earlier.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark4");
        // Keys and slots are paired in reverse: 0 gets slot 6, 9 gets slot 5, 10 gets slot 4, 8
        // gets slot 3, 7 gets slot 2, 5 gets slot 1 and 3 gets slot 0. Every seven-element method
        // in this class repeats this exact pairing. This method registers nothing under 1, 2, 4 or
        // 6.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        // The returned list is new on each call; nothing is cached in a static field.
        return cl;
    }
    /**
     * Same body as createTableStyleDark4 except that every accent argument 6 becomes 7. For
     * example, slot 0's fill becomes setColor(1, 4, 7, -0.249977111117893). Slot 5's fill still
     * uses 1 and every border still uses 0, exactly as in the Dark4 method.
     */
    public static ConditionList createTableStyleDark5(Workbook wb)
    {

        // Seven slots, one for each of the seven addItem calls at the end.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 receive identical fill settings built on accent 7.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 7, -0.249977111117893);
        elements[0].setColor(2, 4, 7, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 7, -0.249977111117893);
        elements[1].setColor(2, 4, 7, -0.249977111117893);
        // Slots 2 and 3 share bold, first color 0 and the accent-7 fill. The only difference is
        // the first setBorder argument, 3 versus 4.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 7, -0.249977111117893);
        elements[2].setColor(2, 4, 7, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 7, -0.249977111117893);
        elements[3].setColor(2, 4, 7, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4 uses -0.499984740745262 instead of -0.249977111117893 and a border whose first
        // argument is 5, matching the Dark4 layout.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 7, -0.499984740745262);
        elements[4].setColor(2, 4, 7, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5 ignores the accent and uses 1 with 0.0 for its fill, like its counterpart in the
        // other Dark methods of this shape.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6 has no bold and no border, and fills with accent 7 at exactly 0.0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 7, 0.0);
        elements[6].setColor(2, 4, 7, 0.0);

        // The name passed here is the only place the style is named; it must stay in step with the
        // method name if either changes.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark5");
        // The key-to-slot pairing matches the Dark4 method exactly: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1,
        // 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Third member of the family after Dark4 and Dark5, with accent argument 8. Tracing slot 4:
     * setColor(1, 4, 8, -0.499984740745262) and setBorder(5, "medium", 4, 0, 0.0). Only the fill
     * accent changes; the border color arguments 4, 0 stay fixed across the family.
     */
    public static ConditionList createTableStyleDark6(Workbook wb)
    {

        // Seven slots, each filled once and then registered once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 match: fill accent 8 at -0.249977111117893.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, -0.249977111117893);
        elements[0].setColor(2, 4, 8, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, -0.249977111117893);
        elements[1].setColor(2, 4, 8, -0.249977111117893);
        // Slots 2 and 3 are bold with first color 0 and the same fill as slots 0 and 1. Their
        // borders differ only in the first argument, 3 versus 4.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 8, -0.249977111117893);
        elements[2].setColor(2, 4, 8, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 8, -0.249977111117893);
        elements[3].setColor(2, 4, 8, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4 has roughly twice the fractional magnitude of the slots above, plus a border with
        // first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 8, -0.499984740745262);
        elements[4].setColor(2, 4, 8, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5 is accent-independent: fill 1 with 0.0 and a medium border with first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6 fills with accent 8 at 0.0, with no bold and no border.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 8, 0.0);
        elements[6].setColor(2, 4, 8, 0.0);

        // A new ConditionList is created per call from wb.getDataHelper() and the fixed name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark6");
        // Same reversed pairing of keys and slots as the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last of the accent-6-to-9 run of this Dark shape, using accent 9 everywhere the Dark4 method
     * uses 6. Slot 5's fill argument 1 and all border color arguments 4, 0 are unchanged.
     */
    public static ConditionList createTableStyleDark7(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are configured identically, with accent 9 at -0.249977111117893.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 9, -0.249977111117893);
        elements[0].setColor(2, 4, 9, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 9, -0.249977111117893);
        elements[1].setColor(2, 4, 9, -0.249977111117893);
        // Slots 2 and 3 are bold with matching fills. The first setBorder argument is 3 for slot 2
        // and 4 for slot 3.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 9, -0.249977111117893);
        elements[2].setColor(2, 4, 9, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 9, -0.249977111117893);
        elements[3].setColor(2, 4, 9, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4's fill value -0.499984740745262 sets it apart from slots 0 to 3; its border's
        // first argument is 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 9, -0.499984740745262);
        elements[4].setColor(2, 4, 9, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5 uses fill 1 with 0.0 and a medium border with first argument 0, regardless of
        // accent 9.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6 fills with accent 9 at 0.0, without bold or border.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 9, 0.0);
        elements[6].setColor(2, 4, 9, 0.0);

        // Name and data helper come from the same workbook passed to every TableStyleElement
        // above.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark7");
        // Registration order and pairing match every other seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        // Fresh list returned; repeated calls do not share elements.
        return cl;
    }
    /**
     * Starts a second Dark shape, which Dark9 to Dark11 repeat with different accents. Here slots
     * 2 to 4 carry only font settings and, for slot 4, a double border. Slot 5 is the one solid
     * fill using 1, and slots 0, 1 and 6 fill with argument 0 at negative values.
     */
    public static ConditionList createTableStyleDark8(Workbook wb)
    {

        // Seven slots, registered with the same key pairing as the Dark4 method.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill with argument 0 at -0.3499862666707358, a larger magnitude than slot
        // 6's -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.3499862666707358);
        elements[0].setColor(2, 4, 0, -0.3499862666707358);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.3499862666707358);
        elements[1].setColor(2, 4, 0, -0.3499862666707358);
        // Slots 2 and 3 set only bold and setColor(0, 4, 1, 0.0), with no fill or border, unlike
        // their counterparts in the Dark4 shape.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4 adds a double border whose first argument is 5 and whose color arguments are 4,
        // 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5 is not bold, but it is the only slot with setColor(0, 4, 0, 0.0) and a fill using
        // 1.
        elements[5] = new TableStyleElement(wb);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        // Slot 6 sets no first color and no bold, only a fill using 0 at -0.1499984740745262.
        elements[6] = new TableStyleElement(wb);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 0, -0.1499984740745262);
        elements[6].setColor(2, 4, 0, -0.1499984740745262);

        // List named after the style and bound to this workbook's data helper.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark8");
        // Same key pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Follows the Dark8 shape but with two accents: 4 for slots 0, 1 and 6, and 5 for the solid
     * fill of slot 5. Slots 0 and 1 use the positive value 0.5999938962981048, and slot 6 uses
     * 0.7999816888943144.
     */
    public static ConditionList createTableStyleDark9(Workbook wb)
    {

        // Seven slots, each assigned exactly once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are identical fills on accent 4.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, 0.5999938962981048);
        elements[0].setColor(2, 4, 4, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, 0.5999938962981048);
        elements[1].setColor(2, 4, 4, 0.5999938962981048);
        // Slots 2 and 3 have font settings only: bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4 repeats those font settings and adds the double border with color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5 uses the second accent, 5, at 0.0 and is the only slot with first color 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 5, 0.0);
        elements[5].setColor(2, 4, 5, 0.0);
        // Slot 6 uses the larger positive value 0.7999816888943144 on accent 4, against
        // 0.5999938962981048 in slots 0 and 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 4, 0.7999816888943144);
        elements[6].setColor(2, 4, 4, 0.7999816888943144);

        // New list carrying the Dark9 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark9");
        // Same key-to-slot pairing as the Dark8 method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Dark9 layout with accents shifted by two: 6 for slots 0, 1 and 6, and 7 for slot 5. The rule
     * across Dark9, Dark10 and Dark11 is that slot 5's accent is always one more than the main
     * accent (4→5, 6→7, 8→9).
     */
    public static ConditionList createTableStyleDark10(Workbook wb)
    {

        // Seven slots for the standard seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: same fill, accent 6 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, 0.5999938962981048);
        elements[0].setColor(2, 4, 6, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, 0.5999938962981048);
        elements[1].setColor(2, 4, 6, 0.5999938962981048);
        // Slots 2 and 3 carry only bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4 adds the double border; its color arguments stay 4, 1 rather than following the
        // accent.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5 is the solid fill on the second accent 7.
        elements[5] = new TableStyleElement(wb);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 7, 0.0);
        elements[5].setColor(2, 4, 7, 0.0);
        // Slot 6 fills with accent 6 at 0.7999816888943144.
        elements[6] = new TableStyleElement(wb);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 6, 0.7999816888943144);
        elements[6].setColor(2, 4, 6, 0.7999816888943144);

        // The name string is the only per-method value not carried by an argument.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark10");
        // Standard reversed pairing of keys and slots.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last of the Dark9-style trio: main accent 8 and second accent 9. Apart from these two values
     * and the name, the body matches the Dark9 method line for line.
     */
    public static ConditionList createTableStyleDark11(Workbook wb)
    {

        // Seven slots, one per addItem call.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are matched fills on accent 8.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, 0.5999938962981048);
        elements[0].setColor(2, 4, 8, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, 0.5999938962981048);
        elements[1].setColor(2, 4, 8, 0.5999938962981048);
        // Slots 2 and 3 set bold and first color 1 only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold, first color 1, and the double border with color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5 fills with accent 9 at 0.0 and sets first color 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 9, 0.0);
        elements[5].setColor(2, 4, 9, 0.0);
        // Slot 6 fills with accent 8 at 0.7999816888943144.
        elements[6] = new TableStyleElement(wb);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 8, 0.7999816888943144);
        elements[6].setColor(2, 4, 8, 0.7999816888943144);

        // New list per call with the Dark11 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark11");
        // Pairing 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0, as elsewhere.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        // Each call returns an independent list.
        return cl;
    }
    /**
     * The only family here with nine elements; Light13 and Light14 repeat it. Every border uses
     * "thin" or "double" with accent 7; the one fill is in slot 7. Compared with the seven-element
     * methods, keys 4 and 6 are also registered.
     */
    public static ConditionList createTableStyleLight12(Workbook wb)
    {

        // Nine slots because nine addItem calls follow; a seven-slot array would throw
        // ArrayIndexOutOfBoundsException at elements[7].
        TableStyleElement[] elements = new TableStyleElement[9];

        // Slots 0 and 1 are each a single thin border with first argument 3 on accent 7, and are
        // otherwise untouched.
        elements[0] = new TableStyleElement(wb);
        elements[0].setBorder(3, "thin", 4, 7, 0.0);
        elements[1] = new TableStyleElement(wb);
        elements[1].setBorder(3, "thin", 4, 7, 0.0);
        // Slots 2 and 3 repeat that pattern with first border argument 5 instead of 3.
        elements[2] = new TableStyleElement(wb);
        elements[2].setBorder(5, "thin", 4, 7, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].setBorder(5, "thin", 4, 7, 0.0);
        // Slots 4 and 5 carry font settings only: bold and first color 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6 adds a double border with first argument 5 to the bold font.
        elements[6] = new TableStyleElement(wb);
        elements[6].getFont().setBold(true);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "double", 4, 7, 0.0);
        // Slot 7 is the only filled element in this method: bold, first color 0, and fill on
        // accent 7 at 0.0.
        elements[7] = new TableStyleElement(wb);
        elements[7].getFont().setBold(true);
        elements[7].setColor(0, 4, 0, 0.0);
        elements[7].setFillPattern(1);
        elements[7].setColor(1, 4, 7, 0.0);
        elements[7].setColor(2, 4, 7, 0.0);
        // Slot 8 sets first color 1 and four thin borders with first arguments 3, 4, 5 and 0, all
        // on accent 7.
        elements[8] = new TableStyleElement(wb);
        elements[8].setColor(0, 4, 1, 0.0);
        elements[8].setBorder(3, "thin", 4, 7, 0.0);
        elements[8].setBorder(4, "thin", 4, 7, 0.0);
        elements[8].setBorder(5, "thin", 4, 7, 0.0);
        elements[8].setBorder(0, "thin", 4, 7, 0.0);

        // New list named after the Light12 style.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight12");
        // Nine-slot pairing: 0←8, 9←7, 10←6, 8←5, 7←4, 5←3, 6←2, 3←1, 4←0. Light13 and Light14
        // reuse it exactly; keys 4 and 6 appear only in this family.
        cl.addItem(0, 1, elements[8]);
        cl.addItem(9, 1, elements[7]);
        cl.addItem(10, 1, elements[6]);
        cl.addItem(8, 1, elements[5]);
        cl.addItem(7, 1, elements[4]);
        cl.addItem(5, 1, elements[3]);
        cl.addItem(6, 1, elements[2]);
        cl.addItem(3, 1, elements[1]);
        cl.addItem(4, 1, elements[0]);

        // Returned list holds nine freshly built elements.
        return cl;
    }
    /**
     * Same nine-element body as the Light12 method with every accent 7 replaced by 8. For example,
     * slot 8's first border becomes setBorder(3, "thin", 4, 8, 0.0).
     */
    public static ConditionList createTableStyleLight13(Workbook wb)
    {

        // Nine slots, matching nine registrations below.
        TableStyleElement[] elements = new TableStyleElement[9];

        // Slots 0 and 1: one thin border each, first argument 3, accent 8.
        elements[0] = new TableStyleElement(wb);
        elements[0].setBorder(3, "thin", 4, 8, 0.0);
        elements[1] = new TableStyleElement(wb);
        elements[1].setBorder(3, "thin", 4, 8, 0.0);
        // Slots 2 and 3: one thin border each, first argument 5, accent 8.
        elements[2] = new TableStyleElement(wb);
        elements[2].setBorder(5, "thin", 4, 8, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].setBorder(5, "thin", 4, 8, 0.0);
        // Slots 4 and 5 are font-only: bold, first color 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: bold font plus a double border with first argument 5 on accent 8.
        elements[6] = new TableStyleElement(wb);
        elements[6].getFont().setBold(true);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "double", 4, 8, 0.0);
        // Slot 7 is the sole fill, on accent 8 at 0.0, with bold and first color 0.
        elements[7] = new TableStyleElement(wb);
        elements[7].getFont().setBold(true);
        elements[7].setColor(0, 4, 0, 0.0);
        elements[7].setFillPattern(1);
        elements[7].setColor(1, 4, 8, 0.0);
        elements[7].setColor(2, 4, 8, 0.0);
        // Slot 8 holds four thin borders (first arguments 3, 4, 5, 0) and first color 1.
        elements[8] = new TableStyleElement(wb);
        elements[8].setColor(0, 4, 1, 0.0);
        elements[8].setBorder(3, "thin", 4, 8, 0.0);
        elements[8].setBorder(4, "thin", 4, 8, 0.0);
        elements[8].setBorder(5, "thin", 4, 8, 0.0);
        elements[8].setBorder(0, "thin", 4, 8, 0.0);

        // List bound to this workbook's data helper.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight13");
        // Nine-slot pairing identical to the Light12 method.
        cl.addItem(0, 1, elements[8]);
        cl.addItem(9, 1, elements[7]);
        cl.addItem(10, 1, elements[6]);
        cl.addItem(8, 1, elements[5]);
        cl.addItem(7, 1, elements[4]);
        cl.addItem(5, 1, elements[3]);
        cl.addItem(6, 1, elements[2]);
        cl.addItem(3, 1, elements[1]);
        cl.addItem(4, 1, elements[0]);

        return cl;
    }
    /**
     * Light12 body with accent 9. The three methods of this family differ in nothing else besides
     * their names.
     */
    public static ConditionList createTableStyleLight14(Workbook wb)
    {

        // Nine slots; the count must match the highest index used, 8.
        TableStyleElement[] elements = new TableStyleElement[9];

        // Slots 0 and 1 each hold one thin border, first argument 3, accent 9.
        elements[0] = new TableStyleElement(wb);
        elements[0].setBorder(3, "thin", 4, 9, 0.0);
        elements[1] = new TableStyleElement(wb);
        elements[1].setBorder(3, "thin", 4, 9, 0.0);
        // Slots 2 and 3 each hold one thin border, first argument 5, accent 9.
        elements[2] = new TableStyleElement(wb);
        elements[2].setBorder(5, "thin", 4, 9, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].setBorder(5, "thin", 4, 9, 0.0);
        // Slots 4 and 5 set bold and first color 1 only.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6 pairs the bold font with a double border, first argument 5, accent 9.
        elements[6] = new TableStyleElement(wb);
        elements[6].getFont().setBold(true);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "double", 4, 9, 0.0);
        // Slot 7 is the only fill: accent 9 at 0.0, bold, first color 0.
        elements[7] = new TableStyleElement(wb);
        elements[7].getFont().setBold(true);
        elements[7].setColor(0, 4, 0, 0.0);
        elements[7].setFillPattern(1);
        elements[7].setColor(1, 4, 9, 0.0);
        elements[7].setColor(2, 4, 9, 0.0);
        // Slot 8 carries first color 1 and four thin borders on accent 9.
        elements[8] = new TableStyleElement(wb);
        elements[8].setColor(0, 4, 1, 0.0);
        elements[8].setBorder(3, "thin", 4, 9, 0.0);
        elements[8].setBorder(4, "thin", 4, 9, 0.0);
        elements[8].setBorder(5, "thin", 4, 9, 0.0);
        elements[8].setBorder(0, "thin", 4, 9, 0.0);

        // New ConditionList named for Light14.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight14");
        // Same nine-key pairing as the other two nine-element methods.
        cl.addItem(0, 1, elements[8]);
        cl.addItem(9, 1, elements[7]);
        cl.addItem(10, 1, elements[6]);
        cl.addItem(8, 1, elements[5]);
        cl.addItem(7, 1, elements[4]);
        cl.addItem(5, 1, elements[3]);
        cl.addItem(6, 1, elements[2]);
        cl.addItem(3, 1, elements[1]);
        cl.addItem(4, 1, elements[0]);

        return cl;
    }
    /**
     * First of a seven-element Light family (Light15 to Light21). Slots 0 and 1 are fills; slots 2
     * to 5 are bold with first color 1, where slot 4 adds a double border and slot 5 a medium
     * border. Slot 6 carries six thin borders. In this method the fills use 0 at
     * -0.1499984740745262 and the borders use 1; the later members use one accent for both.
     */
    public static ConditionList createTableStyleLight15(Workbook wb)
    {

        // Seven slots, registered with the standard pairing.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are identical fills on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: double border, first argument 5, color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: medium border with first argument 0, which in this family is the only medium
        // border.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6 sets thin borders with first arguments 3, 4, 5, 0, 8 and 7. Argument 8 also
        // appears in this family, whereas the Medium1 to Medium7 family uses only 3, 4, 5, 0 and
        // 7.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 1, 0.0);
        elements[6].setBorder(4, "thin", 4, 1, 0.0);
        elements[6].setBorder(5, "thin", 4, 1, 0.0);
        elements[6].setBorder(0, "thin", 4, 1, 0.0);
        elements[6].setBorder(8, "thin", 4, 1, 0.0);
        elements[6].setBorder(7, "thin", 4, 1, 0.0);

        // New list per call, named for Light15.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight15");
        // Standard seven-slot pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Light15 layout where a single accent, 4, drives both fills and borders. Slots 0 and 1 fill
     * at 0.7999816888943144. For example, slot 6's first border is setBorder(3, "thin", 4, 4,
     * 0.0).
     */
    public static ConditionList createTableStyleLight16(Workbook wb)
    {

        // Seven slots, one per registration.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: identical fills on accent 4 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, 0.7999816888943144);
        elements[0].setColor(2, 4, 4, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, 0.7999816888943144);
        elements[1].setColor(2, 4, 4, 0.7999816888943144);
        // Slots 2 and 3 carry bold and first color 1 only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4's double border uses accent 4 here, where the Light15 method used 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 4, 0.0);
        // Slot 5: bold plus a medium border whose first argument is 0, on accent 4.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 4, 0.0);
        // Slot 6: first color 1 and six thin borders on accent 4, with no fill.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 4, 0.0);
        elements[6].setBorder(4, "thin", 4, 4, 0.0);
        elements[6].setBorder(5, "thin", 4, 4, 0.0);
        elements[6].setBorder(0, "thin", 4, 4, 0.0);
        elements[6].setBorder(8, "thin", 4, 4, 0.0);
        elements[6].setBorder(7, "thin", 4, 4, 0.0);

        // List bound to the workbook's data helper under the Light16 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight16");
        // Standard pairing, same as every other seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Light16 body with accent 5 in place of 4 in every fill and border.
     */
    public static ConditionList createTableStyleLight17(Workbook wb)
    {

        // Seven slots for seven addItem calls.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on accent 5 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 5, 0.7999816888943144);
        elements[0].setColor(2, 4, 5, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 5, 0.7999816888943144);
        elements[1].setColor(2, 4, 5, 0.7999816888943144);
        // Slots 2 and 3: bold, first color 1, nothing else.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4 adds a double border, first argument 5, accent 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 5, 0.0);
        // Slot 5 adds a medium border, first argument 0, accent 5.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 5, 0.0);
        // Slot 6 has six thin borders on accent 5 and no fill.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 5, 0.0);
        elements[6].setBorder(4, "thin", 4, 5, 0.0);
        elements[6].setBorder(5, "thin", 4, 5, 0.0);
        elements[6].setBorder(0, "thin", 4, 5, 0.0);
        elements[6].setBorder(8, "thin", 4, 5, 0.0);
        elements[6].setBorder(7, "thin", 4, 5, 0.0);

        // New list per call.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight17");
        // Key-to-slot pairing unchanged from the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Light16 body with accent 6.
     */
    public static ConditionList createTableStyleLight18(Workbook wb)
    {

        // Seven slots, each set exactly once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on accent 6 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, 0.7999816888943144);
        elements[0].setColor(2, 4, 6, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, 0.7999816888943144);
        elements[1].setColor(2, 4, 6, 0.7999816888943144);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold, first color 1, double border on accent 6.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 6, 0.0);
        // Slot 5: bold, first color 1, medium border on accent 6.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 6, 0.0);
        // Slot 6: six thin borders on accent 6 with first arguments 3, 4, 5, 0, 8, 7.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 6, 0.0);
        elements[6].setBorder(4, "thin", 4, 6, 0.0);
        elements[6].setBorder(5, "thin", 4, 6, 0.0);
        elements[6].setBorder(0, "thin", 4, 6, 0.0);
        elements[6].setBorder(8, "thin", 4, 6, 0.0);
        elements[6].setBorder(7, "thin", 4, 6, 0.0);

        // List named for Light18.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight18");
        // Same pairing as every seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Light16 body with accent 7.
     */
    public static ConditionList createTableStyleLight19(Workbook wb)
    {

        // Seven slots, one per registration.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are identical accent-7 fills.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 7, 0.7999816888943144);
        elements[0].setColor(2, 4, 7, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 7, 0.7999816888943144);
        elements[1].setColor(2, 4, 7, 0.7999816888943144);
        // Slots 2 and 3 set only bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4's double border follows accent 7.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 7, 0.0);
        // Slot 5's medium border follows accent 7.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 7, 0.0);
        // Slot 6 carries six thin accent-7 borders and first color 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 7, 0.0);
        elements[6].setBorder(4, "thin", 4, 7, 0.0);
        elements[6].setBorder(5, "thin", 4, 7, 0.0);
        elements[6].setBorder(0, "thin", 4, 7, 0.0);
        elements[6].setBorder(8, "thin", 4, 7, 0.0);
        elements[6].setBorder(7, "thin", 4, 7, 0.0);

        // New ConditionList under the Light19 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight19");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Light16 body with accent 8.
     */
    public static ConditionList createTableStyleLight20(Workbook wb)
    {

        // Seven slots, registered once each.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on accent 8 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, 0.7999816888943144);
        elements[0].setColor(2, 4, 8, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, 0.7999816888943144);
        elements[1].setColor(2, 4, 8, 0.7999816888943144);
        // Slots 2 and 3: bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: double border, first argument 5, accent 8.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 8, 0.0);
        // Slot 5: medium border, first argument 0, accent 8.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 8, 0.0);
        // Slot 6: six thin borders on accent 8.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 8, 0.0);
        elements[6].setBorder(4, "thin", 4, 8, 0.0);
        elements[6].setBorder(5, "thin", 4, 8, 0.0);
        elements[6].setBorder(0, "thin", 4, 8, 0.0);
        elements[6].setBorder(8, "thin", 4, 8, 0.0);
        elements[6].setBorder(7, "thin", 4, 8, 0.0);

        // List named for Light20.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight20");
        // Pairing identical to the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last Light16 variant, with accent 9.
     */
    public static ConditionList createTableStyleLight21(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on accent 9 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 9, 0.7999816888943144);
        elements[0].setColor(2, 4, 9, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 9, 0.7999816888943144);
        elements[1].setColor(2, 4, 9, 0.7999816888943144);
        // Slots 2 and 3 carry only font settings.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a double border on accent 9.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 9, 0.0);
        // Slot 5: bold with a medium border on accent 9.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 9, 0.0);
        // Slot 6: first color 1 and six thin accent-9 borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 9, 0.0);
        elements[6].setBorder(4, "thin", 4, 9, 0.0);
        elements[6].setBorder(5, "thin", 4, 9, 0.0);
        elements[6].setBorder(0, "thin", 4, 9, 0.0);
        elements[6].setBorder(8, "thin", 4, 9, 0.0);
        elements[6].setBorder(7, "thin", 4, 9, 0.0);

        // New list per call under the Light21 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleLight21");
        // Standard pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * First of the Medium1 to Medium7 family. Slot 5 is a bold solid fill, and slot 6 sets five
     * thin borders (first arguments 3, 4, 5, 0, 7) with no fill. Like the Light15 method, this
     * first member fills slots 0 and 1 with 0 at -0.1499984740745262 and uses 1 for borders and
     * for slot 5's fill; the later members use one accent throughout.
     */
    public static ConditionList createTableStyleMedium1(Workbook wb)
    {

        // Seven slots, matching seven addItem calls.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are identical fills on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3 set only bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a double border, first argument 5, color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5 combines bold, first color 0 and a fill on 1 at 0.0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        // Slot 6 has five thin borders; unlike the Light15 family, first argument 8 is not set.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 1, 0.0);
        elements[6].setBorder(4, "thin", 4, 1, 0.0);
        elements[6].setBorder(5, "thin", 4, 1, 0.0);
        elements[6].setBorder(0, "thin", 4, 1, 0.0);
        elements[6].setBorder(7, "thin", 4, 1, 0.0);

        // New list named for Medium1.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium1");
        // Same pairing as the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium1 layout with a single accent 4. Slots 0 and 1 fill at 0.7999816888943144, slot 5
     * fills at 0.0, and slot 6's thin borders carry 0.3999755851924192 as their last argument
     * instead of 0.0.
     */
    public static ConditionList createTableStyleMedium2(Workbook wb)
    {

        // Seven slots, each filled once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: identical accent-4 fills at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, 0.7999816888943144);
        elements[0].setColor(2, 4, 4, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, 0.7999816888943144);
        elements[1].setColor(2, 4, 4, 0.7999816888943144);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: double border, first argument 5, accent 4, last argument 0.0.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 4, 0.0);
        // Slot 5: bold, first color 0, fill on accent 4 at 0.0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 4, 0.0);
        elements[5].setColor(2, 4, 4, 0.0);
        // Slot 6: five thin borders on accent 4, each with last argument 0.3999755851924192, the
        // only non-zero border value in this method.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 4, 0.3999755851924192);

        // List bound to the workbook's data helper, named Medium2.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium2");
        // Standard pairing of keys and slots.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium2 body with accent 5.
     */
    public static ConditionList createTableStyleMedium3(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are accent-5 fills at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 5, 0.7999816888943144);
        elements[0].setColor(2, 4, 5, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 5, 0.7999816888943144);
        elements[1].setColor(2, 4, 5, 0.7999816888943144);
        // Slots 2 and 3 set only bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a double border on accent 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 5, 0.0);
        // Slot 5: bold solid fill on accent 5 at 0.0 with first color 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 5, 0.0);
        elements[5].setColor(2, 4, 5, 0.0);
        // Slot 6: five thin borders on accent 5 with last argument 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 5, 0.3999755851924192);

        // New list under the Medium3 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium3");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium2 body with accent 6.
     */
    public static ConditionList createTableStyleMedium4(Workbook wb)
    {

        // Seven slots, registered once each.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 6 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, 0.7999816888943144);
        elements[0].setColor(2, 4, 6, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, 0.7999816888943144);
        elements[1].setColor(2, 4, 6, 0.7999816888943144);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: double border, accent 6.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 6, 0.0);
        // Slot 5: bold fill on accent 6 at 0.0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 6, 0.0);
        elements[5].setColor(2, 4, 6, 0.0);
        // Slot 6: five thin accent-6 borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 6, 0.3999755851924192);

        // List named for Medium4.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium4");
        // Same key pairing as every seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium2 body with accent 7.
     */
    public static ConditionList createTableStyleMedium5(Workbook wb)
    {

        // Seven slots, one per addItem.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: identical accent-7 fills.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 7, 0.7999816888943144);
        elements[0].setColor(2, 4, 7, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 7, 0.7999816888943144);
        elements[1].setColor(2, 4, 7, 0.7999816888943144);
        // Slots 2 and 3 carry bold and first color 1 only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a double border on accent 7.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 7, 0.0);
        // Slot 5: bold solid fill on accent 7.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 7, 0.0);
        elements[5].setColor(2, 4, 7, 0.0);
        // Slot 6: five thin accent-7 borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 7, 0.3999755851924192);

        // New list named Medium5.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium5");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium2 body with accent 8.
     */
    public static ConditionList createTableStyleMedium6(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on accent 8 at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, 0.7999816888943144);
        elements[0].setColor(2, 4, 8, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, 0.7999816888943144);
        elements[1].setColor(2, 4, 8, 0.7999816888943144);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: double border on accent 8.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 8, 0.0);
        // Slot 5: bold fill on accent 8 at 0.0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 8, 0.0);
        elements[5].setColor(2, 4, 8, 0.0);
        // Slot 6: five thin accent-8 borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 8, 0.3999755851924192);

        // List under the Medium6 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium6");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last Medium2 variant, with accent 9.
     */
    public static ConditionList createTableStyleMedium7(Workbook wb)
    {

        // Seven slots, each set once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-9 fills at 0.7999816888943144.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 9, 0.7999816888943144);
        elements[0].setColor(2, 4, 9, 0.7999816888943144);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 9, 0.7999816888943144);
        elements[1].setColor(2, 4, 9, 0.7999816888943144);
        // Slots 2 and 3: bold and first color 1 only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a double border on accent 9.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "double", 4, 9, 0.0);
        // Slot 5: bold solid fill on accent 9.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 9, 0.0);
        elements[5].setColor(2, 4, 9, 0.0);
        // Slot 6: five thin accent-9 borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 9, 0.3999755851924192);

        // New list named Medium7.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium7");
        // Standard pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * First of the Medium8 to Medium14 family. Slots 2 to 5 are all bold solid fills with first
     * color 0; slot 4 adds a thick border with first argument 5, and slot 5 a thick border with
     * first argument 0. Slot 6 combines a light fill with two thin borders, first arguments 8 and
     * 7. This first member uses 0 at negative values for slots 0, 1 and 6, and 1 for the solid
     * fills.
     */
    public static ConditionList createTableStyleMedium8(Workbook wb)
    {

        // Seven slots, standard size.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on 0 at -0.3499862666707358.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.3499862666707358);
        elements[0].setColor(2, 4, 0, -0.3499862666707358);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.3499862666707358);
        elements[1].setColor(2, 4, 0, -0.3499862666707358);
        // Slots 2 and 3 are identical bold solid fills on 1 at 0.0, with no border.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 1, 0.0);
        elements[2].setColor(2, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 1, 0.0);
        elements[3].setColor(2, 4, 1, 0.0);
        // Slot 4 repeats the solid fill and adds a thick border with color arguments 4, 0.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 1, 0.0);
        elements[4].setColor(2, 4, 1, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5 repeats the solid fill with a thick border whose first argument is 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: first color 1, fill on 0 at -0.1499984740745262, and thin borders with first
        // arguments 8 and 7 only.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 0, -0.1499984740745262);
        elements[6].setColor(2, 4, 0, -0.1499984740745262);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // List named Medium8.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium8");
        // Same pairing as every other seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        // Fresh list on every call.
        return cl;
    }
    /**
     * Medium8 layout with accent 4. Slots 0 and 1 fill at 0.5999938962981048, slots 2 to 5 at 0.0,
     * and slot 6 at 0.7999816888943144. The thick and thin borders keep color arguments 4, 0
     * rather than following the accent.
     */
    public static ConditionList createTableStyleMedium9(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: identical accent-4 fills at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, 0.5999938962981048);
        elements[0].setColor(2, 4, 4, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, 0.5999938962981048);
        elements[1].setColor(2, 4, 4, 0.5999938962981048);
        // Slots 2 and 3: bold, first color 0, solid accent-4 fill at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 4, 0.0);
        elements[2].setColor(2, 4, 4, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 4, 0.0);
        elements[3].setColor(2, 4, 4, 0.0);
        // Slot 4: same solid fill plus a thick border, first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 4, 0.0);
        elements[4].setColor(2, 4, 4, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5: same solid fill plus a thick border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 4, 0.0);
        elements[5].setColor(2, 4, 4, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: fill on accent 4 at 0.7999816888943144 with two thin borders on color arguments
        // 4, 0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 4, 0.7999816888943144);
        elements[6].setColor(2, 4, 4, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // New list under the Medium9 name.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium9");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium9 body with accent 5.
     */
    public static ConditionList createTableStyleMedium10(Workbook wb)
    {

        // Seven slots, each assigned once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on accent 5 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 5, 0.5999938962981048);
        elements[0].setColor(2, 4, 5, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 5, 0.5999938962981048);
        elements[1].setColor(2, 4, 5, 0.5999938962981048);
        // Slots 2 and 3: bold solid fills on accent 5 at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 5, 0.0);
        elements[2].setColor(2, 4, 5, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 5, 0.0);
        elements[3].setColor(2, 4, 5, 0.0);
        // Slot 4: solid fill with a thick border, first argument 5, color arguments 4, 0.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 5, 0.0);
        elements[4].setColor(2, 4, 5, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5: solid fill with a thick border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 5, 0.0);
        elements[5].setColor(2, 4, 5, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: accent-5 fill at 0.7999816888943144 and thin borders 8 and 7.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 5, 0.7999816888943144);
        elements[6].setColor(2, 4, 5, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // List named Medium10.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium10");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium9 body with accent 6.
     */
    public static ConditionList createTableStyleMedium11(Workbook wb)
    {

        // Seven slots for the standard registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 6 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, 0.5999938962981048);
        elements[0].setColor(2, 4, 6, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, 0.5999938962981048);
        elements[1].setColor(2, 4, 6, 0.5999938962981048);
        // Slots 2 and 3: bold, first color 0, solid accent-6 fill.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 6, 0.0);
        elements[2].setColor(2, 4, 6, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 6, 0.0);
        elements[3].setColor(2, 4, 6, 0.0);
        // Slot 4 adds the thick border with first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 6, 0.0);
        elements[4].setColor(2, 4, 6, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5 adds the thick border with first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 6, 0.0);
        elements[5].setColor(2, 4, 6, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: accent-6 fill at 0.7999816888943144 with thin borders 8 and 7.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 6, 0.7999816888943144);
        elements[6].setColor(2, 4, 6, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // New list named Medium11.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium11");
        // Same key pairing as the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium9 body with accent 7.
     */
    public static ConditionList createTableStyleMedium12(Workbook wb)
    {

        // Seven slots, one per addItem.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 are matching accent-7 fills.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 7, 0.5999938962981048);
        elements[0].setColor(2, 4, 7, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 7, 0.5999938962981048);
        elements[1].setColor(2, 4, 7, 0.5999938962981048);
        // Slots 2 and 3: bold solid accent-7 fills at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 7, 0.0);
        elements[2].setColor(2, 4, 7, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 7, 0.0);
        elements[3].setColor(2, 4, 7, 0.0);
        // Slot 4: solid fill plus a thick border, first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 7, 0.0);
        elements[4].setColor(2, 4, 7, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5: solid fill plus a thick border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 7, 0.0);
        elements[5].setColor(2, 4, 7, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: accent-7 fill at 0.7999816888943144 and two thin borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 7, 0.7999816888943144);
        elements[6].setColor(2, 4, 7, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // List named Medium12.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium12");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium9 body with accent 8.
     */
    public static ConditionList createTableStyleMedium13(Workbook wb)
    {

        // Seven slots, registered once each.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 8 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, 0.5999938962981048);
        elements[0].setColor(2, 4, 8, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, 0.5999938962981048);
        elements[1].setColor(2, 4, 8, 0.5999938962981048);
        // Slots 2 and 3: bold solid accent-8 fills.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 8, 0.0);
        elements[2].setColor(2, 4, 8, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 8, 0.0);
        elements[3].setColor(2, 4, 8, 0.0);
        // Slot 4 carries the thick border with first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 8, 0.0);
        elements[4].setColor(2, 4, 8, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5 carries the thick border with first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 8, 0.0);
        elements[5].setColor(2, 4, 8, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: accent-8 fill at 0.7999816888943144 with thin borders 8 and 7.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 8, 0.7999816888943144);
        elements[6].setColor(2, 4, 8, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // New list named Medium13.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium13");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last Medium9 variant, with accent 9.
     */
    public static ConditionList createTableStyleMedium14(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 9 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 9, 0.5999938962981048);
        elements[0].setColor(2, 4, 9, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 9, 0.5999938962981048);
        elements[1].setColor(2, 4, 9, 0.5999938962981048);
        // Slots 2 and 3: bold solid accent-9 fills at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 9, 0.0);
        elements[2].setColor(2, 4, 9, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 9, 0.0);
        elements[3].setColor(2, 4, 9, 0.0);
        // Slot 4: solid fill plus a thick border, first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 9, 0.0);
        elements[4].setColor(2, 4, 9, 0.0);
        elements[4].setBorder(5, "thick", 4, 0, 0.0);
        // Slot 5: solid fill plus a thick border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 9, 0.0);
        elements[5].setColor(2, 4, 9, 0.0);
        elements[5].setBorder(0, "thick", 4, 0, 0.0);
        // Slot 6: accent-9 fill at 0.7999816888943144 with two thin borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 9, 0.7999816888943144);
        elements[6].setColor(2, 4, 9, 0.7999816888943144);
        elements[6].setBorder(8, "thin", 4, 0, 0.0);
        elements[6].setBorder(7, "thin", 4, 0, 0.0);

        // List named Medium14.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium14");
        // Standard pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * First of the Medium15 to Medium21 family. Here slot 4 is neither bold nor colored and holds
     * only a double border. Slots 0 and 1 always fill on 0 at -0.1499984740745262, and every
     * border uses color arguments 4, 1. This member's slot 6 has six borders, where the later
     * members keep only the two medium ones.
     */
    public static ConditionList createTableStyleMedium15(Workbook wb)
    {

        // Seven slots, standard size.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: identical fills on 0 at -0.1499984740745262; this value is the same
        // throughout the family.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold, first color 0, solid fill on 1 at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 1, 0.0);
        elements[2].setColor(2, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 1, 0.0);
        elements[3].setColor(2, 4, 1, 0.0);
        // Slot 4 sets only a double border with first argument 5, with no font or fill settings,
        // unlike slot 4 in the other families.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold solid fill on 1 plus a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6 mixes widths: thin for first arguments 3, 4, 8 and 7, and medium for 5 and 0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(3, "thin", 4, 1, 0.0);
        elements[6].setBorder(4, "thin", 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);
        elements[6].setBorder(8, "thin", 4, 1, 0.0);
        elements[6].setBorder(7, "thin", 4, 1, 0.0);

        // New list named Medium15.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium15");
        // Same pairing as every seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium15 layout with solid fills on accent 4; slot 6 is trimmed to the two medium borders
     * with first arguments 5 and 0. Borders keep color arguments 4, 1 and do not follow the
     * accent.
     */
    public static ConditionList createTableStyleMedium16(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on 0 at -0.1499984740745262, not on the accent.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold solid fills on accent 4 at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 4, 0.0);
        elements[2].setColor(2, 4, 4, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 4, 0.0);
        elements[3].setColor(2, 4, 4, 0.0);
        // Slot 4: only a double border, color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-4 fill with a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 4, 0.0);
        elements[5].setColor(2, 4, 4, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: first color 1 and the two medium borders only, with no fill.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // List named Medium16.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium16");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium16 body with accent 5 in the solid fills of slots 2, 3 and 5.
     */
    public static ConditionList createTableStyleMedium17(Workbook wb)
    {

        // Seven slots, each set once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold solid accent-5 fills.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 5, 0.0);
        elements[2].setColor(2, 4, 5, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 5, 0.0);
        elements[3].setColor(2, 4, 5, 0.0);
        // Slot 4 holds only the double border.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-5 fill with a medium border.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 5, 0.0);
        elements[5].setColor(2, 4, 5, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: first color 1 and medium borders 5 and 0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // New list named Medium17.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium17");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium16 body with accent 6 in the solid fills.
     */
    public static ConditionList createTableStyleMedium18(Workbook wb)
    {

        // Seven slots for the standard registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold accent-6 fills at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 6, 0.0);
        elements[2].setColor(2, 4, 6, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 6, 0.0);
        elements[3].setColor(2, 4, 6, 0.0);
        // Slot 4: double border only.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-6 fill plus a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 6, 0.0);
        elements[5].setColor(2, 4, 6, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: two medium borders and first color 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // List named Medium18.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium18");
        // Same key pairing as the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium16 body with accent 7 in the solid fills.
     */
    public static ConditionList createTableStyleMedium19(Workbook wb)
    {

        // Seven slots, one per addItem.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold accent-7 fills.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 7, 0.0);
        elements[2].setColor(2, 4, 7, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 7, 0.0);
        elements[3].setColor(2, 4, 7, 0.0);
        // Slot 4: the double border alone.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-7 fill with a medium border.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 7, 0.0);
        elements[5].setColor(2, 4, 7, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: medium borders 5 and 0, first color 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // New list named Medium19.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium19");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium16 body with accent 8 in the solid fills.
     */
    public static ConditionList createTableStyleMedium20(Workbook wb)
    {

        // Seven slots, registered once each.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold accent-8 fills at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 8, 0.0);
        elements[2].setColor(2, 4, 8, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 8, 0.0);
        elements[3].setColor(2, 4, 8, 0.0);
        // Slot 4: double border only, color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-8 fill with a medium border.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 8, 0.0);
        elements[5].setColor(2, 4, 8, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: the two medium borders and first color 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // List named Medium20.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium20");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * First of the Medium22 to Medium28 family, placed here ahead of createTableStyleMedium21.
     * Slots 2, 3 and 5 are font-only, and slot 4 adds a medium border with first argument 5. Slot
     * 6 combines a fill with six thin borders. This member fills with 0 at negative values and
     * uses 1 for borders, with last argument 0.0.
     */
    public static ConditionList createTableStyleMedium22(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on 0 at -0.3499862666707358.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.3499862666707358);
        elements[0].setColor(2, 4, 0, -0.3499862666707358);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.3499862666707358);
        elements[1].setColor(2, 4, 0, -0.3499862666707358);
        // Slots 2 and 3 set only bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a medium border, first argument 5, color arguments 4, 1.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 1, 0.0);
        // Slot 5 has no border here, unlike slot 5 in the Medium15 family.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: fill on 0 at -0.1499984740745262 plus six thin borders on color arguments 4, 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 0, -0.1499984740745262);
        elements[6].setColor(2, 4, 0, -0.1499984740745262);
        elements[6].setBorder(3, "thin", 4, 1, 0.0);
        elements[6].setBorder(4, "thin", 4, 1, 0.0);
        elements[6].setBorder(5, "thin", 4, 1, 0.0);
        elements[6].setBorder(0, "thin", 4, 1, 0.0);
        elements[6].setBorder(8, "thin", 4, 1, 0.0);
        elements[6].setBorder(7, "thin", 4, 1, 0.0);

        // List named Medium22.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium22");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last member of the Medium16 variants, with accent 9 in the solid fills. It sits after the
     * Medium22 method, but callers reach it by name, so its position in the file has no effect.
     */
    public static ConditionList createTableStyleMedium21(Workbook wb)
    {

        // Seven slots, each assigned once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1 fill on 0 at -0.1499984740745262.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 0, -0.1499984740745262);
        elements[0].setColor(2, 4, 0, -0.1499984740745262);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 0, -0.1499984740745262);
        elements[1].setColor(2, 4, 0, -0.1499984740745262);
        // Slots 2 and 3: bold accent-9 fills at 0.0.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 9, 0.0);
        elements[2].setColor(2, 4, 9, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 9, 0.0);
        elements[3].setColor(2, 4, 9, 0.0);
        // Slot 4 holds only the double border.
        elements[4] = new TableStyleElement(wb);
        elements[4].setBorder(5, "double", 4, 1, 0.0);
        // Slot 5: bold accent-9 fill with a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 9, 0.0);
        elements[5].setColor(2, 4, 9, 0.0);
        elements[5].setBorder(0, "medium", 4, 1, 0.0);
        // Slot 6: medium borders 5 and 0 with first color 1.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setBorder(5, "medium", 4, 1, 0.0);
        elements[6].setBorder(0, "medium", 4, 1, 0.0);

        // New list named Medium21.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium21");
        // Same pairing as every other seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium22 layout with accent 4 throughout. Slots 0 and 1 fill at 0.5999938962981048, slot 6
     * at 0.7999816888943144, and slot 6's six thin borders use last argument 0.3999755851924192.
     * Slot 4's medium border follows the accent too.
     */
    public static ConditionList createTableStyleMedium23(Workbook wb)
    {

        // Seven slots for the standard registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-4 fills at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, 0.5999938962981048);
        elements[0].setColor(2, 4, 4, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, 0.5999938962981048);
        elements[1].setColor(2, 4, 4, 0.5999938962981048);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a medium border on accent 4, last argument 0.0.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 4, 0.0);
        // Slot 5: bold and first color 1 only.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-4 fill at 0.7999816888943144 and six thin borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 4, 0.7999816888943144);
        elements[6].setColor(2, 4, 4, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 4, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 4, 0.3999755851924192);

        // List named Medium23.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium23");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium23 body with accent 5.
     */
    public static ConditionList createTableStyleMedium24(Workbook wb)
    {

        // Seven slots, one per addItem.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 5 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 5, 0.5999938962981048);
        elements[0].setColor(2, 4, 5, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 5, 0.5999938962981048);
        elements[1].setColor(2, 4, 5, 0.5999938962981048);
        // Slots 2 and 3: bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: medium border, first argument 5, on accent 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 5, 0.0);
        // Slot 5: font settings only.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-5 fill at 0.7999816888943144 with six thin borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 5, 0.7999816888943144);
        elements[6].setColor(2, 4, 5, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 5, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 5, 0.3999755851924192);

        // New list named Medium24.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium24");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium23 body with accent 6.
     */
    public static ConditionList createTableStyleMedium25(Workbook wb)
    {

        // Seven slots, each set once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-6 fills at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 6, 0.5999938962981048);
        elements[0].setColor(2, 4, 6, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 6, 0.5999938962981048);
        elements[1].setColor(2, 4, 6, 0.5999938962981048);
        // Slots 2 and 3 carry only font settings.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a medium accent-6 border.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 6, 0.0);
        // Slot 5: bold and first color 1, nothing else.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-6 fill and six thin accent-6 borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 6, 0.7999816888943144);
        elements[6].setColor(2, 4, 6, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 6, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 6, 0.3999755851924192);

        // List named Medium25.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium25");
        // Same key pairing as the other seven-element methods.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium23 body with accent 7.
     */
    public static ConditionList createTableStyleMedium26(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 7 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 7, 0.5999938962981048);
        elements[0].setColor(2, 4, 7, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 7, 0.5999938962981048);
        elements[1].setColor(2, 4, 7, 0.5999938962981048);
        // Slots 2 and 3: bold, first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: medium border on accent 7.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 7, 0.0);
        // Slot 5: font-only.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-7 fill at 0.7999816888943144 with six thin borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 7, 0.7999816888943144);
        elements[6].setColor(2, 4, 7, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 7, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 7, 0.3999755851924192);

        // New list named Medium26.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium26");
        // Standard pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Medium23 body with accent 8.
     */
    public static ConditionList createTableStyleMedium27(Workbook wb)
    {

        // Seven slots, registered once each.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-8 fills.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 8, 0.5999938962981048);
        elements[0].setColor(2, 4, 8, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 8, 0.5999938962981048);
        elements[1].setColor(2, 4, 8, 0.5999938962981048);
        // Slots 2 and 3 are font-only.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: bold with a medium accent-8 border.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 8, 0.0);
        // Slot 5: bold and first color 1 only.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-8 fill and six thin borders at 0.3999755851924192.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 8, 0.7999816888943144);
        elements[6].setColor(2, 4, 8, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 8, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 8, 0.3999755851924192);

        // List named Medium27.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium27");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Last Medium23 variant, with accent 9.
     */
    public static ConditionList createTableStyleMedium28(Workbook wb)
    {

        // Seven slots for the standard registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent 9 at 0.5999938962981048.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 9, 0.5999938962981048);
        elements[0].setColor(2, 4, 9, 0.5999938962981048);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 9, 0.5999938962981048);
        elements[1].setColor(2, 4, 9, 0.5999938962981048);
        // Slots 2 and 3: bold and first color 1.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 1, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 1, 0.0);
        // Slot 4: medium border on accent 9.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 1, 0.0);
        elements[4].setBorder(5, "medium", 4, 9, 0.0);
        // Slot 5: font settings only.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 1, 0.0);
        // Slot 6: accent-9 fill at 0.7999816888943144 with six thin accent-9 borders.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 1, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 9, 0.7999816888943144);
        elements[6].setColor(2, 4, 9, 0.7999816888943144);
        elements[6].setBorder(3, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(4, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(5, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(0, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(8, "thin", 4, 9, 0.3999755851924192);
        elements[6].setBorder(7, "thin", 4, 9, 0.3999755851924192);

        // New list named Medium28.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleMedium28");
        // Standard pairing: 0←6, 9←5, 10←4, 8←3, 7←2, 5←1, 3←0.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Same structure as the Dark4 method but built on 1 with positive values: slots 0 to 3 use
     * 0.249977111117893, slot 4 uses 0.1499984740745262 and slot 6 uses 0.4499954222235786. Slot
     * 5's fill on 1 at 0.0 therefore shares its accent with the other slots, unlike in the other
     * Dark methods of this shape.
     */
    public static ConditionList createTableStyleDark1(Workbook wb)
    {

        // Seven slots, standard size.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: fill on 1 at 0.249977111117893.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 1, 0.249977111117893);
        elements[0].setColor(2, 4, 1, 0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 1, 0.249977111117893);
        elements[1].setColor(2, 4, 1, 0.249977111117893);
        // Slots 2 and 3: bold, first color 0, the same fill, and medium borders with first
        // arguments 3 and 4.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 1, 0.249977111117893);
        elements[2].setColor(2, 4, 1, 0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 1, 0.249977111117893);
        elements[3].setColor(2, 4, 1, 0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4 uses 0.1499984740745262, smaller than the value in slots 0 to 3. In the Dark4
        // method slot 4's value is instead the larger magnitude of the two.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 1, 0.1499984740745262);
        elements[4].setColor(2, 4, 1, 0.1499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5: fill on 1 at 0.0 with a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6: fill on 1 at 0.4499954222235786, no bold, no border.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 1, 0.4499954222235786);
        elements[6].setColor(2, 4, 1, 0.4499954222235786);

        // List named Dark1.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark1");
        // Same pairing as every seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Dark4 body with accent 4 in place of 6. Values and borders are otherwise identical, so Dark2
     * to Dark7 form one six-member family with accents 4 to 9.
     */
    public static ConditionList createTableStyleDark2(Workbook wb)
    {

        // Seven slots for seven registrations.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-4 fills at -0.249977111117893.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 4, -0.249977111117893);
        elements[0].setColor(2, 4, 4, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 4, -0.249977111117893);
        elements[1].setColor(2, 4, 4, -0.249977111117893);
        // Slots 2 and 3: bold accent-4 fills with medium borders, first arguments 3 and 4.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 4, -0.249977111117893);
        elements[2].setColor(2, 4, 4, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 4, -0.249977111117893);
        elements[3].setColor(2, 4, 4, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4: accent 4 at -0.499984740745262 with a medium border, first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 4, -0.499984740745262);
        elements[4].setColor(2, 4, 4, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5: fill on 1 at 0.0 and a medium border, first argument 0, independent of accent 4.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6: accent-4 fill at 0.0 with first color 0.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 4, 0.0);
        elements[6].setColor(2, 4, 4, 0.0);

        // New list named Dark2.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark2");
        // Standard reversed pairing.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        return cl;
    }
    /**
     * Dark4 body with accent 5, the second member of the accent-4-to-9 run.
     */
    public static ConditionList createTableStyleDark3(Workbook wb)
    {

        // Seven slots, each assigned once.
        TableStyleElement[] elements = new TableStyleElement[7];

        // Slots 0 and 1: accent-5 fills at -0.249977111117893.
        elements[0] = new TableStyleElement(wb);
        elements[0].setFillPattern(1);
        elements[0].setColor(1, 4, 5, -0.249977111117893);
        elements[0].setColor(2, 4, 5, -0.249977111117893);
        elements[1] = new TableStyleElement(wb);
        elements[1].setFillPattern(1);
        elements[1].setColor(1, 4, 5, -0.249977111117893);
        elements[1].setColor(2, 4, 5, -0.249977111117893);
        // Slots 2 and 3: bold accent-5 fills with medium borders, first arguments 3 and 4.
        elements[2] = new TableStyleElement(wb);
        elements[2].getFont().setBold(true);
        elements[2].setColor(0, 4, 0, 0.0);
        elements[2].setFillPattern(1);
        elements[2].setColor(1, 4, 5, -0.249977111117893);
        elements[2].setColor(2, 4, 5, -0.249977111117893);
        elements[2].setBorder(3, "medium", 4, 0, 0.0);
        elements[3] = new TableStyleElement(wb);
        elements[3].getFont().setBold(true);
        elements[3].setColor(0, 4, 0, 0.0);
        elements[3].setFillPattern(1);
        elements[3].setColor(1, 4, 5, -0.249977111117893);
        elements[3].setColor(2, 4, 5, -0.249977111117893);
        elements[3].setBorder(4, "medium", 4, 0, 0.0);
        // Slot 4: accent 5 at -0.499984740745262 with a medium border, first argument 5.
        elements[4] = new TableStyleElement(wb);
        elements[4].getFont().setBold(true);
        elements[4].setColor(0, 4, 0, 0.0);
        elements[4].setFillPattern(1);
        elements[4].setColor(1, 4, 5, -0.499984740745262);
        elements[4].setColor(2, 4, 5, -0.499984740745262);
        elements[4].setBorder(5, "medium", 4, 0, 0.0);
        // Slot 5: fill on 1 at 0.0 and a medium border, first argument 0.
        elements[5] = new TableStyleElement(wb);
        elements[5].getFont().setBold(true);
        elements[5].setColor(0, 4, 0, 0.0);
        elements[5].setFillPattern(1);
        elements[5].setColor(1, 4, 1, 0.0);
        elements[5].setColor(2, 4, 1, 0.0);
        elements[5].setBorder(0, "medium", 4, 0, 0.0);
        // Slot 6: accent-5 fill at 0.0, no bold and no border.
        elements[6] = new TableStyleElement(wb);
        elements[6].setColor(0, 4, 0, 0.0);
        elements[6].setFillPattern(1);
        elements[6].setColor(1, 4, 5, 0.0);
        elements[6].setColor(2, 4, 5, 0.0);

        // List named Dark3.
        ConditionList cl = new ConditionList(wb.getDataHelper(), "TableStyleDark3");
        // Same key pairing as every other seven-element method.
        cl.addItem(0, 1, elements[6]);
        cl.addItem(9, 1, elements[5]);
        cl.addItem(10, 1, elements[4]);
        cl.addItem(8, 1, elements[3]);
        cl.addItem(7, 1, elements[2]);
        cl.addItem(5, 1, elements[1]);
        cl.addItem(3, 1, elements[0]);

        // Returns the newly built list; no state remains in the class after the call.
        return cl;
    }
}
