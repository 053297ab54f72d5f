/*
 * Builds pivot table styles as ConditionList objects. Each public static method creates a
 * fixed-size array of TableStyleElement objects bound to the Workbook or WorksheetCollection it
 * receives, and configures each element through setter calls with literal arguments. It then
 * creates a ConditionList from that argument's getDataHelper() and a style name, and registers
 * every array element exactly once through addItem(k, 1, element); the literal first argument k is
 * called the key below. The methods keep no fields or shared state, so they can be called in any
 * order. Registration runs from the highest slot down to slot 0, so a slot is tied to its key only
 * by the position of its addItem call. Many styles come in runs whose argument lists match slot
 * for slot except for the value after a 4, which steps from 4 to 9 across the run, even where the
 * setter names differ.
 */
package app.chart;

/**
 * Builds the built-in pivot table styles (Light, Medium and Dark families), each as a condition
 * list named after the style. Every call creates new elements and a new list: nothing is cached
 * or shared between calls.
 */
public class PivotStyleFactory
{
    /**
     * Builds PivotStyleMedium8 from twelve elements, with 0 or 1 after the 4 in most calls and
     * mostly negative last arguments. createPivotStyleMedium9 calls the same setters in the same
     * order on each slot and registers under the same keys in the same order; only the arguments
     * differ between the two.
     */
    public static ConditionList createPivotStyleMedium8(WorksheetCollection worksheets)
    {
        // Slots are addressed by the literal indices 0 to 11, both here and in the addItem calls.
        // Shrinking the array makes the first index past its end throw
        // ArrayIndexOutOfBoundsException.
        TableStyleElement[] elements = new TableStyleElement[12];
        // Each element is created, stored in its slot and then configured. The slot holds a
        // reference to the same object, so the setter calls made after the store still reach the
        // element that gets registered.
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.setStyle(1);
        // Slots 0 and 1 receive identical calls: setStyle(1), then setBorder with first arguments
        // 1 and 2, both ending in -0.1499984740745262. Slots 3 and 5 repeat this trio after their
        // own opening pair; slot 5 uses -0.249977111117893 instead.
        element.setBorder(1, 4, 0, -0.1499984740745262);
        element.setBorder(2, 4, 0, -0.1499984740745262);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.setStyle(1);
        element2.setBorder(1, 4, 0, -0.1499984740745262);
        element2.setBorder(2, 4, 0, -0.1499984740745262);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
        // Slots 2 and 4 get exactly the same two calls, getOptions().setVisible(true) and
        // setBorder(0, 4, 1, 0.0). Slots 3, 5, 6 and 9 open with the same pair. Slot 10 opens with
        // the visibility call and setBorder(0, 4, 0, 0.0).
        element3.getOptions().setVisible(true);
        element3.setBorder(0, 4, 1, 0.0);
        TableStyleElement element4 = new TableStyleElement(worksheets);
        elements[3] = element4;
        element4.getOptions().setVisible(true);
        element4.setBorder(0, 4, 1, 0.0);
        element4.setStyle(1);
        element4.setBorder(1, 4, 0, -0.1499984740745262);
        element4.setBorder(2, 4, 0, -0.1499984740745262);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 1, 0.0);
        TableStyleElement element6 = new TableStyleElement(worksheets);
        elements[5] = element6;
        element6.getOptions().setVisible(true);
        element6.setBorder(0, 4, 1, 0.0);
        element6.setStyle(1);
        element6.setBorder(1, 4, 0, -0.249977111117893);
        element6.setBorder(2, 4, 0, -0.249977111117893);
        TableStyleElement element7 = new TableStyleElement(worksheets);
        elements[6] = element7;
        element7.getOptions().setVisible(true);
        element7.setBorder(0, 4, 1, 0.0);
        // Slot 6 gets setBorderStyle for first arguments 3, 4, 5 and 0, all "medium" with
        // -0.249977111117893. Slot 7 below takes only 3 and 4, with -0.1499984740745262. Slot 8
        // takes 5, 0 and 7 as "thin".
        element7.setBorderStyle(3, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(4, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(5, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(0, "medium", 4, 0, -0.249977111117893);
        // The assignment expression stores the new element in elements[7] and also yields it.
        // element8 and elements[7] therefore refer to one object, and the two calls that follow
        // configure the registered element.
        TableStyleElement element8 = (elements[7] = new TableStyleElement(worksheets));
        element8.setBorderStyle(3, "medium", 4, 0, -0.1499984740745262);
        element8.setBorderStyle(4, "medium", 4, 0, -0.1499984740745262);
        TableStyleElement element9 = (elements[8] = new TableStyleElement(worksheets));
        element9.setBorderStyle(5, "thin", 4, 0, -0.249977111117893);
        element9.setBorderStyle(0, "thin", 4, 0, -0.249977111117893);
        element9.setBorderStyle(7, "thin", 4, 0, -0.249977111117893);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        element10.setBorderStyle(5, "thin", 4, 1, 0.0);
        // Slot 9 mixes styles: first argument 5 gets "thin" with 1 and 0.0, while first argument 0
        // gets "medium" with 1 and 0.499984740745262.
        element10.setBorderStyle(0, "medium", 4, 1, 0.499984740745262);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.getOptions().setVisible(true);
        // Slot 10 passes 0 rather than 1 as the third argument of its setBorder(0, ...) call. It
        // then takes setStyle(1), and 1 with 0.499984740745262 on setBorder 1 and 2 and on
        // setBorderStyle 5.
        element11.setBorder(0, 4, 0, 0.0);
        element11.setStyle(1);
        element11.setBorder(1, 4, 1, 0.499984740745262);
        element11.setBorder(2, 4, 1, 0.499984740745262);
        element11.setBorderStyle(5, "medium", 4, 1, 0.499984740745262);
        TableStyleElement element12 = new TableStyleElement(worksheets);
        // element12 is configured before it is stored in elements[11]. The order does not change
        // the result, because the array receives the same reference.
        element12.setBorder(0, 4, 1, 0.0);
        elements[11] = element12;
        // The list is created only after every slot is filled, from worksheets.getDataHelper() and
        // the style name. A null worksheets argument fails here with NullPointerException if the
        // TableStyleElement constructor has not already failed on it.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium8");
        // Registration runs from slot 11 down to slot 0: slot 11 goes under key 0, slot 10 under
        // 9, slot 9 under 29, slot 8 under 5, slot 7 under 3, slot 6 under 15, and so on down to
        // slot 1 under 1 and slot 0 under 2. Every call passes 1 as the second argument.
        styleList.addItem(0, 1, elements[11]);
        styleList.addItem(9, 1, elements[10]);
        styleList.addItem(29, 1, elements[9]);
        styleList.addItem(5, 1, elements[8]);
        styleList.addItem(3, 1, elements[7]);
        styleList.addItem(15, 1, elements[6]);
        styleList.addItem(19, 1, elements[5]);
        styleList.addItem(20, 1, elements[4]);
        styleList.addItem(25, 1, elements[3]);
        styleList.addItem(26, 1, elements[2]);
        styleList.addItem(1, 1, elements[1]);
        styleList.addItem(2, 1, elements[0]);
        return styleList;
    }

    /**
     * Builds PivotStyleMedium9 with 4 after the 4 in most calls. Its arguments match
     * buildPivotStyleMedium10 slot for slot with 4 in place of 5, under these name pairs: setStyle
     * for setOption, getOptions().setVisible for getProtection().setLocked, the four-argument
     * setBorder for setColor, and setBorderStyle for the five-argument setBorder. That makes it
     * the first method of a run that continues through buildPivotStyleMedium14.
     */
    public static ConditionList createPivotStyleMedium9(WorksheetCollection worksheets)
    {
        // Twelve slots with literal indices. All twelve are registered once below, under the keys
        // createPivotStyleMedium8 uses.
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.setStyle(1);
        // Slots 0 and 1 both pass 4 and 0.7999816888943144 on setBorder 1 and 2. Slot 3 repeats
        // those values after its visibility pair; slot 5 uses 0.5999938962981048 instead.
        element.setBorder(1, 4, 4, 0.7999816888943144);
        element.setBorder(2, 4, 4, 0.7999816888943144);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.setStyle(1);
        element2.setBorder(1, 4, 4, 0.7999816888943144);
        element2.setBorder(2, 4, 4, 0.7999816888943144);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
        element3.getOptions().setVisible(true);
        element3.setBorder(0, 4, 1, 0.0);
        TableStyleElement element4 = new TableStyleElement(worksheets);
        elements[3] = element4;
        element4.getOptions().setVisible(true);
        element4.setBorder(0, 4, 1, 0.0);
        element4.setStyle(1);
        element4.setBorder(1, 4, 4, 0.7999816888943144);
        element4.setBorder(2, 4, 4, 0.7999816888943144);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 1, 0.0);
        TableStyleElement element6 = new TableStyleElement(worksheets);
        elements[5] = element6;
        element6.getOptions().setVisible(true);
        element6.setBorder(0, 4, 1, 0.0);
        element6.setStyle(1);
        element6.setBorder(1, 4, 4, 0.5999938962981048);
        element6.setBorder(2, 4, 4, 0.5999938962981048);
        TableStyleElement element7 = new TableStyleElement(worksheets);
        elements[6] = element7;
        element7.getOptions().setVisible(true);
        element7.setBorder(0, 4, 1, 0.0);
        element7.setBorderStyle(3, "medium", 4, 4, 0.5999938962981048);
        element7.setBorderStyle(4, "medium", 4, 4, 0.5999938962981048);
        element7.setBorderStyle(5, "medium", 4, 4, 0.5999938962981048);
        element7.setBorderStyle(0, "medium", 4, 4, 0.5999938962981048);
        TableStyleElement element8 = (elements[7] = new TableStyleElement(worksheets));
        // Slot 7 uses "thin" where the matching slot of createPivotStyleMedium8 uses "medium".
        // Slots 7 and 8 share 0.3999755851924192 as their last argument.
        element8.setBorderStyle(3, "thin", 4, 4, 0.3999755851924192);
        element8.setBorderStyle(4, "thin", 4, 4, 0.3999755851924192);
        TableStyleElement element9 = (elements[8] = new TableStyleElement(worksheets));
        element9.setBorderStyle(5, "thin", 4, 4, 0.3999755851924192);
        element9.setBorderStyle(0, "thin", 4, 4, 0.3999755851924192);
        element9.setBorderStyle(7, "thin", 4, 4, 0.3999755851924192);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        // Slot 9 passes -0.249977111117893 to both setBorderStyle calls: "thin" for first argument
        // 5, "medium" for 0. Slot 10 below reuses that value on its "medium" call for 5.
        element10.setBorderStyle(5, "thin", 4, 4, -0.249977111117893);
        element10.setBorderStyle(0, "medium", 4, 4, -0.249977111117893);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.getOptions().setVisible(true);
        element11.setBorder(0, 4, 0, 0.0);
        element11.setStyle(1);
        // Slot 10's setBorder 1 and 2 pass 0.0 as the last argument, unlike the 0.7999816888943144
        // of slots 0, 1 and 3.
        element11.setBorder(1, 4, 4, 0.0);
        element11.setBorder(2, 4, 4, 0.0);
        element11.setBorderStyle(5, "medium", 4, 4, -0.249977111117893);
        TableStyleElement element12 = new TableStyleElement(worksheets);
        element12.setBorder(0, 4, 1, 0.0);
        elements[11] = element12;
        // Named PivotStyleMedium9. It is built from getDataHelper() only after all twelve slots
        // hold their elements.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium9");
        // Same key order as createPivotStyleMedium8: slot 11 under 0, slot 10 under 9, slot 9
        // under 29, slot 8 under 5, slot 7 under 3, slot 6 under 15, slot 5 under 19, slot 4 under
        // 20, slot 3 under 25, slot 2 under 26, slot 1 under 1 and slot 0 under 2.
        styleList.addItem(0, 1, elements[11]);
        styleList.addItem(9, 1, elements[10]);
        styleList.addItem(29, 1, elements[9]);
        styleList.addItem(5, 1, elements[8]);
        styleList.addItem(3, 1, elements[7]);
        styleList.addItem(15, 1, elements[6]);
        styleList.addItem(19, 1, elements[5]);
        styleList.addItem(20, 1, elements[4]);
        styleList.addItem(25, 1, elements[3]);
        styleList.addItem(26, 1, elements[2]);
        styleList.addItem(1, 1, elements[1]);
        styleList.addItem(2, 1, elements[0]);
        return styleList;
    }

    /**
     * Builds PivotStyleLight6 from eleven elements. createPivotStyleLight7 makes exactly the same
     * calls, with 9 wherever this method passes 8 right after the 4. A first argument of 8, as in
     * setBorderStyle(8, ...) on slot 6, is not part of that swap and stays 8 in both.
     */
    public static ConditionList createPivotStyleLight6(WorksheetCollection worksheets)
    {
        // Eleven slots and eleven addItem calls. No slot here goes under key 15.
        TableStyleElement[] elements = new TableStyleElement[11];
        // Slots 0 and 1 use the assignment-expression form and get identical setBorderStyle calls
        // for first arguments 5 and 0, "thin" with 8 and 0.0.
        TableStyleElement element = (elements[0] = new TableStyleElement(worksheets));
        element.setBorderStyle(5, "thin", 4, 8, 0.0);
        element.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element2 = (elements[1] = new TableStyleElement(worksheets));
        element2.setBorderStyle(5, "thin", 4, 8, 0.0);
        element2.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
        // Slots 2 and 4 are identical (visible, setBorder(0, 4, 8, 0.0)), and so are slots 3 and 5
        // (visible, setBorder(0, 4, 1, 0.0)). The two pairs differ only in 8 versus 1.
        element3.getOptions().setVisible(true);
        element3.setBorder(0, 4, 8, 0.0);
        TableStyleElement element4 = new TableStyleElement(worksheets);
        elements[3] = element4;
        element4.getOptions().setVisible(true);
        element4.setBorder(0, 4, 1, 0.0);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 8, 0.0);
        TableStyleElement element6 = new TableStyleElement(worksheets);
        elements[5] = element6;
        element6.getOptions().setVisible(true);
        element6.setBorder(0, 4, 1, 0.0);
        TableStyleElement element7 = new TableStyleElement(worksheets);
        elements[6] = element7;
        // Slot 6 calls setBorderStyle for six first arguments, 3, 4, 5, 0, 8 and 7, all "thin"
        // with 0.5999938962981048. These come after setStyle(1) and setBorder 1 and 2 with
        // 0.7999816888943144. Slot 7 below repeats the setStyle part but sets only 5 and 0.
        element7.setStyle(1);
        element7.setBorder(1, 4, 8, 0.7999816888943144);
        element7.setBorder(2, 4, 8, 0.7999816888943144);
        element7.setBorderStyle(3, "thin", 4, 8, 0.5999938962981048);
        element7.setBorderStyle(4, "thin", 4, 8, 0.5999938962981048);
        element7.setBorderStyle(5, "thin", 4, 8, 0.5999938962981048);
        element7.setBorderStyle(0, "thin", 4, 8, 0.5999938962981048);
        element7.setBorderStyle(8, "thin", 4, 8, 0.5999938962981048);
        element7.setBorderStyle(7, "thin", 4, 8, 0.5999938962981048);
        TableStyleElement element8 = new TableStyleElement(worksheets);
        elements[7] = element8;
        element8.setStyle(1);
        element8.setBorder(1, 4, 8, 0.7999816888943144);
        element8.setBorder(2, 4, 8, 0.7999816888943144);
        element8.setBorderStyle(5, "thin", 4, 8, 0.5999938962981048);
        element8.setBorderStyle(0, "thin", 4, 8, 0.5999938962981048);
        TableStyleElement element9 = new TableStyleElement(worksheets);
        elements[8] = element9;
        element9.getOptions().setVisible(true);
        element9.setBorder(0, 4, 1, 0.0);
        // Slot 8 passes 0 and 0.0 on setBorder 1 and 2, unlike the 8 and 0.7999816888943144 of
        // slots 6 and 7.
        element9.setStyle(1);
        element9.setBorder(1, 4, 0, 0.0);
        element9.setBorder(2, 4, 0, 0.0);
        element9.setBorderStyle(5, "thin", 4, 8, 0.0);
        element9.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        element10.setBorderStyle(5, "thin", 4, 8, 0.0);
        element10.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.setBorder(0, 4, 1, 0.0);
        // Slot 10's only setBorderStyle call is for first argument 7, with 8 and
        // 0.7999816888943144.
        element11.setBorderStyle(7, "thin", 4, 8, 0.7999816888943144);
        // Named PivotStyleLight6. It is created after all eleven slots are filled.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight6");
        // Slot 10 goes under 0, slot 9 under 9, slot 8 under 29, slot 7 under 5, slot 6 under 3,
        // slot 5 under 19, slot 4 under 20, slot 3 under 25, slot 2 under 26, slot 1 under 1 and
        // slot 0 under 2.
        styleList.addItem(0, 1, elements[10]);
        styleList.addItem(9, 1, elements[9]);
        styleList.addItem(29, 1, elements[8]);
        styleList.addItem(5, 1, elements[7]);
        styleList.addItem(3, 1, elements[6]);
        styleList.addItem(19, 1, elements[5]);
        styleList.addItem(20, 1, elements[4]);
        styleList.addItem(25, 1, elements[3]);
        styleList.addItem(26, 1, elements[2]);
        styleList.addItem(1, 1, elements[1]);
        styleList.addItem(2, 1, elements[0]);
        return styleList;
    }

    /**
     * Builds PivotStyleLight7. The eleven slots, the setter calls and the key order are those of
     * createPivotStyleLight6, with 9 in place of each 8 that follows a 4. A layout change made to
     * only one of the two leaves them out of step.
     */
    public static ConditionList createPivotStyleLight7(WorksheetCollection worksheets)
    {
        // Slot indices are literals here and in the addItem calls below.
        TableStyleElement[] elements = new TableStyleElement[11];
        TableStyleElement element = (elements[0] = new TableStyleElement(worksheets));
        element.setBorderStyle(5, "thin", 4, 9, 0.0);
        element.setBorderStyle(0, "thin", 4, 9, 0.0);
        TableStyleElement element2 = (elements[1] = new TableStyleElement(worksheets));
        element2.setBorderStyle(5, "thin", 4, 9, 0.0);
        element2.setBorderStyle(0, "thin", 4, 9, 0.0);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
        element3.getOptions().setVisible(true);
        element3.setBorder(0, 4, 9, 0.0);
        TableStyleElement element4 = new TableStyleElement(worksheets);
        elements[3] = element4;
        element4.getOptions().setVisible(true);
        element4.setBorder(0, 4, 1, 0.0);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 9, 0.0);
        TableStyleElement element6 = new TableStyleElement(worksheets);
        elements[5] = element6;
        element6.getOptions().setVisible(true);
        element6.setBorder(0, 4, 1, 0.0);
        TableStyleElement element7 = new TableStyleElement(worksheets);
        elements[6] = element7;
        element7.setStyle(1);
        element7.setBorder(1, 4, 9, 0.7999816888943144);
        element7.setBorder(2, 4, 9, 0.7999816888943144);
        element7.setBorderStyle(3, "thin", 4, 9, 0.5999938962981048);
        element7.setBorderStyle(4, "thin", 4, 9, 0.5999938962981048);
        element7.setBorderStyle(5, "thin", 4, 9, 0.5999938962981048);
        element7.setBorderStyle(0, "thin", 4, 9, 0.5999938962981048);
        // The 8 here is the first argument, not the swapped value. It equals 8 in
        // createPivotStyleLight6 too; only the argument after the 4 becomes 9.
        element7.setBorderStyle(8, "thin", 4, 9, 0.5999938962981048);
        element7.setBorderStyle(7, "thin", 4, 9, 0.5999938962981048);
        TableStyleElement element8 = new TableStyleElement(worksheets);
        elements[7] = element8;
        element8.setStyle(1);
        element8.setBorder(1, 4, 9, 0.7999816888943144);
        element8.setBorder(2, 4, 9, 0.7999816888943144);
        element8.setBorderStyle(5, "thin", 4, 9, 0.5999938962981048);
        element8.setBorderStyle(0, "thin", 4, 9, 0.5999938962981048);
        TableStyleElement element9 = new TableStyleElement(worksheets);
        elements[8] = element9;
        element9.getOptions().setVisible(true);
        element9.setBorder(0, 4, 1, 0.0);
        element9.setStyle(1);
        // As in Light6, slot 8 keeps 0 and 0.0 on setBorder 1 and 2, so the value after the 4 is 0
        // there, not 9.
        element9.setBorder(1, 4, 0, 0.0);
        element9.setBorder(2, 4, 0, 0.0);
        element9.setBorderStyle(5, "thin", 4, 9, 0.0);
        element9.setBorderStyle(0, "thin", 4, 9, 0.0);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        element10.setBorderStyle(5, "thin", 4, 9, 0.0);
        element10.setBorderStyle(0, "thin", 4, 9, 0.0);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.setBorder(0, 4, 1, 0.0);
        element11.setBorderStyle(7, "thin", 4, 9, 0.7999816888943144);
        // Named PivotStyleLight7.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight7");
        // Same slot-to-key order as createPivotStyleLight6: slot 10 under 0 down to slot 0 under
        // 2, with no key 15.
        styleList.addItem(0, 1, elements[10]);
        styleList.addItem(9, 1, elements[9]);
        styleList.addItem(29, 1, elements[8]);
        styleList.addItem(5, 1, elements[7]);
        styleList.addItem(3, 1, elements[6]);
        styleList.addItem(19, 1, elements[5]);
        styleList.addItem(20, 1, elements[4]);
        styleList.addItem(25, 1, elements[3]);
        styleList.addItem(26, 1, elements[2]);
        styleList.addItem(1, 1, elements[1]);
        styleList.addItem(2, 1, elements[0]);
        return styleList;
    }

    /**
     * Builds PivotStyleLight8 from eleven elements. Most calls pass 0 or 1 after the 4, with
     * negative last arguments wherever that value is 0. Its keys differ from
     * createPivotStyleLight9's: there is no key 24, and the lowest slots go under 25 and 26 rather
     * than 1 and 2.
     */
    public static ConditionList createPivotStyleLight8(WorksheetCollection worksheets)
    {
        // Eleven slots, each registered once below.
        TableStyleElement[] elements = new TableStyleElement[11];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        // Slots 0 and 3 receive the same two calls. Slots 1 and 4 start with that pair and add
        // setStyle(1) with setBorder 1 and 2 at -0.1499984740745262.
        element.getOptions().setVisible(true);
        element.setBorder(0, 4, 1, 0.0);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.getOptions().setVisible(true);
        element2.setBorder(0, 4, 1, 0.0);
        element2.setStyle(1);
        element2.setBorder(1, 4, 0, -0.1499984740745262);
        element2.setBorder(2, 4, 0, -0.1499984740745262);
        // Slot 1 ends with setBorderStyle for first argument 0 with 0 and 0.0. Slot 4 below
        // instead sets 5 and 0 with -0.3499862666707358.
        element2.setBorderStyle(0, "thin", 4, 0, 0.0);
        // Slot 2 holds a single setBorderStyle call, first argument 5 with -0.3499862666707358,
        // and is registered under key 23.
        TableStyleElement element3 = (elements[2] = new TableStyleElement(worksheets));
        element3.setBorderStyle(5, "thin", 4, 0, -0.3499862666707358);
        TableStyleElement element4 = new TableStyleElement(worksheets);
        elements[3] = element4;
        element4.getOptions().setVisible(true);
        element4.setBorder(0, 4, 1, 0.0);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 1, 0.0);
        element5.setStyle(1);
        element5.setBorder(1, 4, 0, -0.1499984740745262);
        element5.setBorder(2, 4, 0, -0.1499984740745262);
        element5.setBorderStyle(5, "thin", 4, 0, -0.3499862666707358);
        element5.setBorderStyle(0, "thin", 4, 0, -0.3499862666707358);
        TableStyleElement element6 = (elements[5] = new TableStyleElement(worksheets));
        // Slots 5 and 6 set the same four first arguments, 3, 4, 5 and 0, all "thin". They differ
        // only in the last argument: -0.4499954222235786 here, -0.3499862666707358 in slot 6.
        element6.setBorderStyle(3, "thin", 4, 0, -0.4499954222235786);
        element6.setBorderStyle(4, "thin", 4, 0, -0.4499954222235786);
        element6.setBorderStyle(5, "thin", 4, 0, -0.4499954222235786);
        element6.setBorderStyle(0, "thin", 4, 0, -0.4499954222235786);
        TableStyleElement element7 = (elements[6] = new TableStyleElement(worksheets));
        element7.setBorderStyle(3, "thin", 4, 0, -0.3499862666707358);
        element7.setBorderStyle(4, "thin", 4, 0, -0.3499862666707358);
        element7.setBorderStyle(5, "thin", 4, 0, -0.3499862666707358);
        element7.setBorderStyle(0, "thin", 4, 0, -0.3499862666707358);
        TableStyleElement element8 = (elements[7] = new TableStyleElement(worksheets));
        // Slot 7 sets only first argument 4, "thin" with 1 and 0.499984740745262, and is the
        // element registered under key 8.
        element8.setBorderStyle(4, "thin", 4, 1, 0.499984740745262);
        TableStyleElement element9 = new TableStyleElement(worksheets);
        elements[8] = element9;
        element9.getOptions().setVisible(true);
        element9.setBorder(0, 4, 1, 0.0);
        // Slots 8 and 9 share the visibility flag, setBorder(0, 4, 1, 0.0) and four "medium"
        // setBorderStyle calls with 1 and 0.499984740745262. Slot 9 adds one "thin" call for first
        // argument 7 with 0 and 0.0.
        element9.setBorderStyle(3, "medium", 4, 1, 0.499984740745262);
        element9.setBorderStyle(4, "medium", 4, 1, 0.499984740745262);
        element9.setBorderStyle(5, "medium", 4, 1, 0.499984740745262);
        element9.setBorderStyle(0, "medium", 4, 1, 0.499984740745262);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        element10.setBorderStyle(3, "medium", 4, 1, 0.499984740745262);
        element10.setBorderStyle(4, "medium", 4, 1, 0.499984740745262);
        element10.setBorderStyle(5, "medium", 4, 1, 0.499984740745262);
        element10.setBorderStyle(0, "medium", 4, 1, 0.499984740745262);
        element10.setBorderStyle(7, "thin", 4, 0, 0.0);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.setBorder(0, 4, 1, 0.0);
        element11.setBorderStyle(7, "thin", 4, 0, -0.1499984740745262);
        // Named PivotStyleLight8.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight8");
        // Slot 10 under 0, slot 9 under 9, slot 8 under 29, slot 7 under 8, slot 6 under 5, slot 5
        // under 3, slot 4 under 19, slot 3 under 20, slot 2 under 23, slot 1 under 25 and slot 0
        // under 26.
        styleList.addItem(0, 1, elements[10]);
        styleList.addItem(9, 1, elements[9]);
        styleList.addItem(29, 1, elements[8]);
        styleList.addItem(8, 1, elements[7]);
        styleList.addItem(5, 1, elements[6]);
        styleList.addItem(3, 1, elements[5]);
        styleList.addItem(19, 1, elements[4]);
        styleList.addItem(20, 1, elements[3]);
        styleList.addItem(23, 1, elements[2]);
        styleList.addItem(25, 1, elements[1]);
        styleList.addItem(26, 1, elements[0]);
        return styleList;
    }

    /**
     * Builds PivotStyleLight9 from twelve elements, most with 4 after the 4.
     * createPivotStyleLight10 to createPivotStyleLight13 repeat its argument lists with 5 to 8 in
     * that place, under these names: getFont().setBold for getOptions().setVisible, setColor for
     * the four-argument setBorder, setFillPattern for setStyle, and the five-argument setBorder
     * for setBorderStyle. createPivotStyleLight14 does the same with 9, under
     * getFontSettings().setBold, setFill and setPattern.
     */
    public static ConditionList createPivotStyleLight9(WorksheetCollection worksheets)
    {
        // Twelve slots with literal indices. All twelve are registered below.
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        // Slots 0 and 4 receive identical calls, the visibility flag and setBorder(0, 4, 1, 0.0),
        // and neither uses the 4 that the rest of the style is built on.
        element.getOptions().setVisible(true);
        element.setBorder(0, 4, 1, 0.0);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.getOptions().setVisible(true);
        element2.setBorder(0, 4, 1, 0.0);
        element2.setStyle(1);
        element2.setBorder(1, 4, 4, 0.7999816888943144);
        element2.setBorder(2, 4, 4, 0.7999816888943144);
        // The closing setBorderStyle on slot 1 passes 0 and 0.0, not 4, so it stays the same
        // across the Light9 to Light14 run.
        element2.setBorderStyle(0, "thin", 4, 0, 0.0);
        // Slots 2 and 3 are identical single setBorderStyle calls for first argument 5 with
        // 0.7999816888943144. They go under keys 24 and 23.
        TableStyleElement element3 = (elements[2] = new TableStyleElement(worksheets));
        element3.setBorderStyle(5, "thin", 4, 4, 0.7999816888943144);
        TableStyleElement element4 = (elements[3] = new TableStyleElement(worksheets));
        element4.setBorderStyle(5, "thin", 4, 4, 0.7999816888943144);
        TableStyleElement element5 = new TableStyleElement(worksheets);
        elements[4] = element5;
        element5.getOptions().setVisible(true);
        element5.setBorder(0, 4, 1, 0.0);
        TableStyleElement element6 = new TableStyleElement(worksheets);
        elements[5] = element6;
        element6.getOptions().setVisible(true);
        element6.setBorder(0, 4, 1, 0.0);
        element6.setStyle(1);
        element6.setBorder(1, 4, 4, 0.7999816888943144);
        element6.setBorder(2, 4, 4, 0.7999816888943144);
        element6.setBorderStyle(5, "thin", 4, 4, 0.5999938962981048);
        element6.setBorderStyle(0, "thin", 4, 4, 0.5999938962981048);
        TableStyleElement element7 = (elements[6] = new TableStyleElement(worksheets));
        // Slots 6 and 7 set first arguments 3, 4, 5 and 0 alike. They differ only in 0.0 versus
        // 0.5999938962981048.
        element7.setBorderStyle(3, "thin", 4, 4, 0.0);
        element7.setBorderStyle(4, "thin", 4, 4, 0.0);
        element7.setBorderStyle(5, "thin", 4, 4, 0.0);
        element7.setBorderStyle(0, "thin", 4, 4, 0.0);
        TableStyleElement element8 = (elements[7] = new TableStyleElement(worksheets));
        element8.setBorderStyle(3, "thin", 4, 4, 0.5999938962981048);
        element8.setBorderStyle(4, "thin", 4, 4, 0.5999938962981048);
        element8.setBorderStyle(5, "thin", 4, 4, 0.5999938962981048);
        element8.setBorderStyle(0, "thin", 4, 4, 0.5999938962981048);
        TableStyleElement element9 = (elements[8] = new TableStyleElement(worksheets));
        // Slot 8 sets only first argument 4, with 4 and 0.0, and is registered under key 8.
        element9.setBorderStyle(4, "thin", 4, 4, 0.0);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
        // Slots 9 and 10 both set four "medium" borders with 4 and 0.0. Slot 10 adds a "thin" call
        // for first argument 7 with 0 and 0.0.
        element10.setBorderStyle(3, "medium", 4, 4, 0.0);
        element10.setBorderStyle(4, "medium", 4, 4, 0.0);
        element10.setBorderStyle(5, "medium", 4, 4, 0.0);
        element10.setBorderStyle(0, "medium", 4, 4, 0.0);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.getOptions().setVisible(true);
        element11.setBorder(0, 4, 1, 0.0);
        element11.setBorderStyle(3, "medium", 4, 4, 0.0);
        element11.setBorderStyle(4, "medium", 4, 4, 0.0);
        element11.setBorderStyle(5, "medium", 4, 4, 0.0);
        element11.setBorderStyle(0, "medium", 4, 4, 0.0);
        element11.setBorderStyle(7, "thin", 4, 0, 0.0);
        TableStyleElement element12 = new TableStyleElement(worksheets);
        elements[11] = element12;
        // Slot 11 is the only one whose setBorder(0, ...) call passes 4 and a negative value,
        // -0.249977111117893, before its setBorderStyle for 7.
        element12.setBorder(0, 4, 4, -0.249977111117893);
        element12.setBorderStyle(7, "thin", 4, 4, 0.7999816888943144);
        // Named PivotStyleLight9.
        ConditionList styleList = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight9");
        // Slot 11 under 0, slot 10 under 9, slot 9 under 29, slot 8 under 8, slot 7 under 5, slot
        // 6 under 3, slot 5 under 19, slot 4 under 20, slot 3 under 23, slot 2 under 24, slot 1
        // under 25 and slot 0 under 26. createPivotStyleLight10 to Light14 use the same order.
        styleList.addItem(0, 1, elements[11]);
        styleList.addItem(9, 1, elements[10]);
        styleList.addItem(29, 1, elements[9]);
        styleList.addItem(8, 1, elements[8]);
        styleList.addItem(5, 1, elements[7]);
        styleList.addItem(3, 1, elements[6]);
        styleList.addItem(19, 1, elements[5]);
        styleList.addItem(20, 1, elements[4]);
        styleList.addItem(23, 1, elements[3]);
        styleList.addItem(24, 1, elements[2]);
        styleList.addItem(25, 1, elements[1]);
        styleList.addItem(26, 1, elements[0]);
        return styleList;
    }



    /**
     * Builds a new ConditionList named "PivotStyleMedium1" from 13 new TableStyleElement objects bound
     * to the given workbook. Nothing is cached, so every call returns fresh instances. workbook
     * must not be null, because getDataHelper() is called on it.
     */
    public static ConditionList buildPivotStyleMedium1(Workbook workbook) {
        // ROW_COUNT sizes the array and also seeds the countdown used during registration, so it
        // must equal the number of blocks below, thirteen. With one block fewer, the last slot
        // stays null and that null is passed to addItem. With one block more, the extra block
        // throws ArrayIndexOutOfBoundsException.
        int ROW_COUNT = 13;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        // cell always refers to the element created most recently. It starts as null and is
        // overwritten at the top of each block before any setter is called on it.
        TableStyleElement cell = null;
        int i = 0;
        // This method makes the same sequence of calls slot by slot as buildPivotStyleMedium2,
        // with setOption in place of setFillPattern and getProtection().setLocked in place of
        // getFont().setBold. Here the value after the 4 is 0 or 1 instead of 4, and most last
        // arguments are negative.
        teste[i] = new TableStyleElement(workbook);
        // Post-increment reads slot i and then advances i. In the first block cell becomes
        // teste[0] and i becomes 1, so the next block creates teste[1]; the trailing number
        // comments name the slot each block fills.
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);  // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);   //1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slot 2 follows setOption(1) with setColor for 1 and 2 at -0.1499984740745262, then a
        // "thin" setBorder for 0.
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.1499984740745262);
        cell.setColor(2, 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);             // 2

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slot 3 starts with setColor(0, 4, 0, 0.000) before setOption. It uses
        // -0.3499862666707358 on setColor 1 and 2, and "thin" borders on 0 and 7.
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.3499862666707358);
        cell.setColor(2, 4, 0, -0.3499862666707358);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(7, "thin", 4, 0, -0.1499984740745262);    // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);  //4

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slots 5, 6, 7 and 10 start with getProtection().setLocked(true) followed by setColor for
        // first argument 0. That setColor passes 1 in slots 5 and 10, and 0 in slots 6 and 7.
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.1499984740745262);
        cell.setColor(2, 4, 0, -0.1499984740745262);         // 5

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.3499862666707358);
        cell.setColor(2, 4, 0, -0.3499862666707358);       // 6

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);         // 7

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(4, "thin", 4, 1, 0.499984740745262);      //8

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(0, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(7, "thin", 4, 1, 0.499984740745262);      //9

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        // Slot 10 is the only one with a "double" border, on first argument 5.
        cell.setBorder(5, "double", 4, 1, 0.499984740745262);     //10

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slot 11 passes 1 and 0.499984740745262 on setColor 1 and 2 and on its border for 7.
        // Slots 2, 3, 5 and 6 pass 0 after the 4 on setColor 1 and 2.
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 1, 0.499984740745262);
        cell.setColor(2, 4, 1, 0.499984740745262);
        cell.setBorder(7, "thin", 4, 1, 0.499984740745262);     //11

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // 00.000 is an ordinary double literal equal to 0.0; the leading zero has no effect.
        cell.setColor(0, 4, 1, 00.000);
        cell.setBorder(7, "thin", 4, 0, -0.1499984740745262);     //12

        // Created once all thirteen slots are filled.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium1");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // With i reset to 13, each --i decrements before indexing, so the calls read slots 12, 11,
        // ..., 0 in turn. Slot 12 goes under key 0, slot 11 under 9, slot 10 under 29, slot 7
        // under 11, slot 4 under 22 and slot 0 under 2. After the last call i is 0, and the
        // trailing numbers count the calls.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(11, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(22, 1, teste[--i]);// 9
        conditionList.addItem(25, 1, teste[--i]);// 10
        conditionList.addItem(26, 1, teste[--i]);// 11
        conditionList.addItem(1, 1, teste[--i]);// 12
        conditionList.addItem(2, 1, teste[--i]);// 13
        return conditionList;
    }

    /**
     * Builds PivotStyleMedium10 with the ROW_COUNT countdown pattern of buildPivotStyleMedium1,
     * but with twelve slots. buildPivotStyleMedium11 to buildPivotStyleMedium14 repeat this method
     * exactly, with 6, 7, 8 and 9 wherever it passes 5 after the 4; the values 0 and 1 after the 4
     * are the same in all five methods.
     */
    public static ConditionList buildPivotStyleMedium10(Workbook workbook) {
        // Twelve blocks follow and twelve addItem calls read them back, so ROW_COUNT must stay 12
        // for the countdown to end on slot 0.
        int ROW_COUNT = 12;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        TableStyleElement cell = null;
        int i = 0;

        teste[i] = new TableStyleElement(workbook);
        // cell = teste[i++] picks up the element just stored and advances i for the next block.
        cell = teste[i++];
        // Slots 0 and 1 are identical: setOption(1), then setColor for 1 and 2 with 5 and
        // 0.7999816888943144.
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);    // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);    // 1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slots 2 and 4 are identical: the locked flag and setColor(0, 4, 1, 0.000). Slots 3, 5, 6
        // and 9 begin with the same pair before their own calls.
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);        // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        // Slot 5 uses 0.5999938962981048 on setColor 1 and 2, where slot 3 uses
        // 0.7999816888943144.
        cell.setColor(1, 4, 5, 0.5999938962981048);
        cell.setColor(2, 4, 5, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        // Slot 6 sets four "medium" borders, first arguments 3, 4, 5 and 0, with
        // 0.5999938962981048. Slots 7 and 8 use "thin" with 0.3999755851924192.
        cell.setBorder(3, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 5, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 5, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 5, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        // Slot 9 mixes a "thin" border on 5 with a "medium" one on 0, both at -0.249977111117893.
        cell.setBorder(5, "thin", 4, 5, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 5, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        // Slot 10 uses 0 after the 4 for setColor(0, ...) and 0.00000 on setColor 1 and 2; 0.00000
        // is the same double as 0.0.
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.00000);
        cell.setColor(2, 4, 5, 0.00000);

        // This call still configures slot 10. cell is not reassigned until the next block, so the
        // blank line does not start a new element.
        cell.setBorder(5, "medium", 4, 5, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        // Slot 11 is the last created and the first registered; it carries only setColor(0, 4, 1,
        // 0.000).
        cell.setColor(0, 4, 1, 0.000);

        // Named PivotStyleMedium10.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium10");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // The countdown starts at 12, so slot 11 goes under 0, slot 10 under 9, slot 9 under 29,
        // slot 8 under 5, slot 7 under 3, slot 6 under 15, and so on down to slot 0 under 2.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(15, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(25, 1, teste[--i]);// 9
        conditionList.addItem(26, 1, teste[--i]);// 10
        conditionList.addItem(1, 1, teste[--i]);// 11
        conditionList.addItem(2, 1, teste[--i]);// 12

        return conditionList;
    }

    /**
     * Identical to buildPivotStyleMedium10 except that every 5 following a 4 is 6 here. The slot
     * layout, the countdown and the keys are unchanged.
     */
    public static ConditionList buildPivotStyleMedium11(Workbook workbook) {
        // Must match the twelve blocks and the twelve addItem calls below.
        int ROW_COUNT = 12;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        TableStyleElement cell = null;
        int i = 0;

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);    // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);    // 1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);        // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.5999938962981048);
        cell.setColor(2, 4, 6, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 6, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 6, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 6, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 6, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 6, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.00000);
        cell.setColor(2, 4, 6, 0.00000);

        // Still applies to slot 10, because cell keeps pointing at teste[10] until the next block
        // reassigns it.
        cell.setBorder(5, "medium", 4, 6, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        // Named PivotStyleMedium11.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium11");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // Slot 11 under 0 first, then down through slot 6 under 15 to slot 0 under 2, as in
        // buildPivotStyleMedium10.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(15, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(25, 1, teste[--i]);// 9
        conditionList.addItem(26, 1, teste[--i]);// 10
        conditionList.addItem(1, 1, teste[--i]);// 11
        conditionList.addItem(2, 1, teste[--i]);// 12

        return conditionList;
    }

    /**
     * Identical to buildPivotStyleMedium10, with 7 wherever that method passes 5 after the 4.
     */
    public static ConditionList buildPivotStyleMedium12(Workbook workbook) {
        // Twelve slots; the countdown below relies on this value.
        int ROW_COUNT = 12;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        TableStyleElement cell = null;
        int i = 0;

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);    // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);    // 1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);        // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.5999938962981048);
        cell.setColor(2, 4, 7, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 7, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 7, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 7, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 7, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 7, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.00000);
        cell.setColor(2, 4, 7, 0.00000);

        // Applies to slot 10, the element cell still holds.
        cell.setBorder(5, "medium", 4, 7, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        // Named PivotStyleMedium12.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium12");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // Registers slots 11 down to 0 under keys 0, 9, 29, 5, 3, 15, 19, 20, 25, 26, 1 and 2, in
        // that order.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(15, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(25, 1, teste[--i]);// 9
        conditionList.addItem(26, 1, teste[--i]);// 10
        conditionList.addItem(1, 1, teste[--i]);// 11
        conditionList.addItem(2, 1, teste[--i]);// 12

        return conditionList;
    }

    /**
     * Identical to buildPivotStyleMedium10, with 8 wherever that method passes 5 after the 4.
     */
    public static ConditionList buildPivotStyleMedium13(Workbook workbook) {
        // Twelve slots; the countdown registration depends on this value.
        int ROW_COUNT = 12;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        TableStyleElement cell = null;
        int i = 0;

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);    // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);    // 1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);        // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.5999938962981048);
        cell.setColor(2, 4, 8, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 8, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 8, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 8, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 8, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 8, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.00000);
        cell.setColor(2, 4, 8, 0.00000);

        // Applies to slot 10, because cell still refers to teste[10].
        cell.setBorder(5, "medium", 4, 8, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        // Named PivotStyleMedium13.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium13");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // Same twelve keys in the same order as buildPivotStyleMedium10, read from slot 11 down to
        // slot 0.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(15, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(25, 1, teste[--i]);// 9
        conditionList.addItem(26, 1, teste[--i]);// 10
        conditionList.addItem(1, 1, teste[--i]);// 11
        conditionList.addItem(2, 1, teste[--i]);// 12

        return conditionList;
    }

    /**
     * Identical to buildPivotStyleMedium10, with 9 wherever that method passes 5 after the 4. This
     * is the last method of the Medium9 to Medium14 run.
     */
    public static ConditionList buildPivotStyleMedium14(Workbook workbook) {
        // Twelve slots; the countdown registration depends on this value.
        int ROW_COUNT = 12;
        TableStyleElement[] teste = new TableStyleElement[ROW_COUNT];
        TableStyleElement cell = null;
        int i = 0;

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);    // 0

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);    // 1

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);        // 3

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.5999938962981048);
        cell.setColor(2, 4, 9, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 9, 0.5999938962981048);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 9, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 9, 0.3999755851924192);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 9, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 9, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.00000);
        cell.setColor(2, 4, 9, 0.00000);

        // Still configures slot 10, since cell has not been reassigned.
        cell.setBorder(5, "medium", 4, 9, -0.249977111117893);

        teste[i] = new TableStyleElement(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        // Named PivotStyleMedium14.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium14");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // Same twelve keys in the same order as buildPivotStyleMedium10.
        conditionList.addItem(0, 1, teste[--i]);// 1
        conditionList.addItem(9, 1, teste[--i]);// 2
        conditionList.addItem(29, 1, teste[--i]);// 3
        conditionList.addItem(5, 1, teste[--i]);// 4
        conditionList.addItem(3, 1, teste[--i]);// 5
        conditionList.addItem(15, 1, teste[--i]);// 6
        conditionList.addItem(19, 1, teste[--i]);// 7
        conditionList.addItem(20, 1, teste[--i]);// 8
        conditionList.addItem(25, 1, teste[--i]);// 9
        conditionList.addItem(26, 1, teste[--i]);// 10
        conditionList.addItem(1, 1, teste[--i]);// 11
        conditionList.addItem(2, 1, teste[--i]);// 12

        return conditionList;
    }



    /**
     * Builds PivotStyleMedium15 from thirteen elements, using getOptions().setEnabled, setFill,
     * setSpacing, the five-argument setBorder and a two-argument setBorderStyle.
     * createPivotStyleMedium16 to createPivotStyleMedium19 call the same setters in the same order
     * on each slot with 4 to 7 after the 4. Their slots 6 to 9 and 12 also carry other last
     * arguments, where this method passes 0 after the 4.
     */
    public static ConditionList createPivotStyleMedium15( Workbook workbook )
    {

        // Thirteen slots, each filled once and registered once through the hexadecimal keys below.
        TableStyleElement[] formats = new TableStyleElement[13];

        // Chained assignment stores the new element in formats[0] and names it format0; both refer
        // to one object.
        TableStyleElement format0 = formats[0] = new TableStyleElement( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        // Slots 0 and 1 get identical "thin" borders on 5 and 0 with 1 and 0.0. These two slots
        // stay the same across the Medium15 to Medium19 run.
        TableStyleElement format1 = formats[1] = new TableStyleElement( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format2 = formats[2] = new TableStyleElement( workbook );
        // Slots 2 and 4 are identical (enabled, setFill(0, 4, 1, 0.0)), as are slots 3 and 5
        // (enabled, setFill(0, 4, 1, 0.499984740745262)).
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format3 = formats[3] = new TableStyleElement( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format4 = formats[4] = new TableStyleElement( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format5 = formats[5] = new TableStyleElement( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format6 = formats[6] = new TableStyleElement( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        format6.setBorder( 0, "thin", 4, 0, -0.249977111117893 );

        TableStyleElement format7 = formats[7] = new TableStyleElement( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        // Slots 7 to 12 call setSpacing(1) before setting 1 and 2 through setFill. Slots 8 and 9
        // skip the setFill(0, ...) call that slots 7, 10, 11 and 12 make first.
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 0, -0.249977111117893 );
        format7.setFill( 2, 4, 0, -0.249977111117893 );
        format7.setBorder( 3, "thin", 4, 0, -0.3499862666707358 );
        format7.setBorder( 4, "thin", 4, 0, -0.3499862666707358 );
        format7.setBorder( 5, "thin", 4, 0, -0.3499862666707358 );

        TableStyleElement format8 = formats[8] = new TableStyleElement( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 0, -0.1499984740745262 );
        format8.setFill( 2, 4, 0, -0.1499984740745262 );
        format8.setBorder( 3, "thin", 4, 0, -0.249977111117893 );
        format8.setBorder( 4, "thin", 4, 0, -0.249977111117893 );

        TableStyleElement format9 = formats[9] = new TableStyleElement( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 0, -0.1499984740745262 );
        format9.setFill( 2, 4, 0, -0.1499984740745262 );
        format9.setBorder( 5, "thin", 4, 0, -0.249977111117893 );
        format9.setBorder( 0, "thin", 4, 0, -0.249977111117893 );

        TableStyleElement format10 = formats[10] = new TableStyleElement( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        // Slots 10 and 11 are identical and set first arguments 3, 4 and 8 to "none" through the
        // two-argument setBorderStyle. Their setFill calls use 1 and 0.0 for 1 and 2, and 0 for 0.
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        TableStyleElement format11 = formats[11] = new TableStyleElement( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        TableStyleElement format12 = formats[12] = new TableStyleElement( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        // Slot 12 uses -0.0499893185216834 on setFill 1 and 2, a value no other slot here passes.
        format12.setFill( 1, 4, 0, -0.0499893185216834 );
        format12.setFill( 2, 4, 0, -0.0499893185216834 );
        format12.setBorder( 3, "thin", 4, 0, -0.1499984740745262 );
        format12.setBorder( 4, "thin", 4, 0, -0.1499984740745262 );
        format12.setBorder( 8, "thin", 4, 0, -0.1499984740745262 );

        // Named PivotStyleMedium15; created once all thirteen slots are filled.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium15" );

        // Keys are written in hexadecimal: 0x1d is 29, 0xf is 15, 0x13 is 19, 0x14 is 20, 0x19 is
        // 25, 0x1a is 26 and 0x1b is 27. So slot 12 goes under 0, slot 10 under 29 and slot 2
        // under 27, and the decimal keys of createPivotStyleMedium20 are the same numbers in the
        // same order.
        list.addItem( 0x0, 1, formats[12] );
        list.addItem( 0x9, 1, formats[11] );
        list.addItem( 0x1d, 1, formats[10] );
        list.addItem( 0x5, 1, formats[9] );
        list.addItem( 0x3, 1, formats[8] );
        list.addItem( 0xf, 1, formats[7] );
        list.addItem( 0x13, 1, formats[6] );
        list.addItem( 0x14, 1, formats[5] );
        list.addItem( 0x19, 1, formats[4] );
        list.addItem( 0x1a, 1, formats[3] );
        list.addItem( 0x1b, 1, formats[2] );
        list.addItem( 0x1, 1, formats[1] );
        list.addItem( 0x2, 1, formats[0] );

        return list;
    }

    /**
     * Builds PivotStyleMedium16 with createPivotStyleMedium15's slot layout and setter order, but
     * slots 6, 7, 8, 9 and 12 use 4 after the 4 and positive last arguments.
     * createPivotStyleMedium17, 18 and 19 are this method with 5, 6 and 7 in place of each such 4.
     */
    public static ConditionList createPivotStyleMedium16( Workbook workbook )
    {

        // Thirteen slots, registered once each below.
        TableStyleElement[] formats = new TableStyleElement[13];

        // Slots 0 to 5, 10 and 11 are the same as in createPivotStyleMedium15. The differences sit
        // in slots 6 to 9 and 12.
        TableStyleElement format0 = formats[0] = new TableStyleElement( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format1 = formats[1] = new TableStyleElement( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format2 = formats[2] = new TableStyleElement( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format3 = formats[3] = new TableStyleElement( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format4 = formats[4] = new TableStyleElement( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format5 = formats[5] = new TableStyleElement( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format6 = formats[6] = new TableStyleElement( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        // Slot 6 sets one "thin" border on 0, with 4 and 0.5999938962981048.
        format6.setBorder( 0, "thin", 4, 4, 0.5999938962981048 );

        TableStyleElement format7 = formats[7] = new TableStyleElement( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        // Slot 7 uses 0.5999938962981048 on setFill 1 and 2 and 0.3999755851924192 on three "thin"
        // borders, 3, 4 and 5. Slots 8, 9 and 12 use 0.7999816888943144 and 0.5999938962981048
        // instead.
        format7.setFill( 1, 4, 4, 0.5999938962981048 );
        format7.setFill( 2, 4, 4, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 4, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 4, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 4, 0.3999755851924192 );

        TableStyleElement format8 = formats[8] = new TableStyleElement( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 4, 0.7999816888943144 );
        format8.setFill( 2, 4, 4, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 4, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 4, 0.5999938962981048 );

        TableStyleElement format9 = formats[9] = new TableStyleElement( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 4, 0.7999816888943144 );
        format9.setFill( 2, 4, 4, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 4, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 4, 0.5999938962981048 );

        TableStyleElement format10 = formats[10] = new TableStyleElement( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        TableStyleElement format11 = formats[11] = new TableStyleElement( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        TableStyleElement format12 = formats[12] = new TableStyleElement( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 4, 0.7999816888943144 );
        format12.setFill( 2, 4, 4, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 4, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 4, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 4, 0.5999938962981048 );

        // Named PivotStyleMedium16.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium16" );

        // Same hexadecimal keys in the same order as createPivotStyleMedium15, for slots 12 down
        // to 0: 0x0, 0x9, 0x1d (29), 0x5, 0x3, 0xf (15), 0x13 (19), 0x14 (20), 0x19 (25), 0x1a
        // (26), 0x1b (27), 0x1, 0x2.
        list.addItem( 0x0, 1, formats[12] );
        list.addItem( 0x9, 1, formats[11] );
        list.addItem( 0x1d, 1, formats[10] );
        list.addItem( 0x5, 1, formats[9] );
        list.addItem( 0x3, 1, formats[8] );
        list.addItem( 0xf, 1, formats[7] );
        list.addItem( 0x13, 1, formats[6] );
        list.addItem( 0x14, 1, formats[5] );
        list.addItem( 0x19, 1, formats[4] );
        list.addItem( 0x1a, 1, formats[3] );
        list.addItem( 0x1b, 1, formats[2] );
        list.addItem( 0x1, 1, formats[1] );
        list.addItem( 0x2, 1, formats[0] );

        return list;
    }

    /**
     * createPivotStyleMedium16 with 5 in place of each 4 that follows a 4. Slots 0 to 5, 10 and 11
     * carry no such 4 and are unchanged.
     */
    public static ConditionList createPivotStyleMedium17( Workbook workbook )
    {

        // Thirteen slots with literal indices, matched one to one by the addItem calls.
        TableStyleElement[] formats = new TableStyleElement[13];

        TableStyleElement format0 = formats[0] = new TableStyleElement( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format1 = formats[1] = new TableStyleElement( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format2 = formats[2] = new TableStyleElement( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format3 = formats[3] = new TableStyleElement( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format4 = formats[4] = new TableStyleElement( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format5 = formats[5] = new TableStyleElement( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format6 = formats[6] = new TableStyleElement( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        // Slot 6's single border uses 5 and 0.5999938962981048.
        format6.setBorder( 0, "thin", 4, 5, 0.5999938962981048 );

        TableStyleElement format7 = formats[7] = new TableStyleElement( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 5, 0.5999938962981048 );
        format7.setFill( 2, 4, 5, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 5, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 5, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 5, 0.3999755851924192 );

        TableStyleElement format8 = formats[8] = new TableStyleElement( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 5, 0.7999816888943144 );
        format8.setFill( 2, 4, 5, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 5, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 5, 0.5999938962981048 );

        TableStyleElement format9 = formats[9] = new TableStyleElement( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 5, 0.7999816888943144 );
        format9.setFill( 2, 4, 5, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 5, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 5, 0.5999938962981048 );

        TableStyleElement format10 = formats[10] = new TableStyleElement( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        TableStyleElement format11 = formats[11] = new TableStyleElement( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        TableStyleElement format12 = formats[12] = new TableStyleElement( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 5, 0.7999816888943144 );
        format12.setFill( 2, 4, 5, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 5, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 5, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 5, 0.5999938962981048 );

        // Named PivotStyleMedium17.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium17" );

        // Slot 12 under 0 through slot 0 under 2, the order used across the Medium15 to Medium21
        // methods.
        list.addItem( 0x0, 1, formats[12] );
        list.addItem( 0x9, 1, formats[11] );
        list.addItem( 0x1d, 1, formats[10] );
        list.addItem( 0x5, 1, formats[9] );
        list.addItem( 0x3, 1, formats[8] );
        list.addItem( 0xf, 1, formats[7] );
        list.addItem( 0x13, 1, formats[6] );
        list.addItem( 0x14, 1, formats[5] );
        list.addItem( 0x19, 1, formats[4] );
        list.addItem( 0x1a, 1, formats[3] );
        list.addItem( 0x1b, 1, formats[2] );
        list.addItem( 0x1, 1, formats[1] );
        list.addItem( 0x2, 1, formats[0] );

        return list;
    }

    /**
     * createPivotStyleMedium16 with 6 in place of each 4 that follows a 4.
     */
    public static ConditionList createPivotStyleMedium18( Workbook workbook )
    {

        // Thirteen slots with literal indices.
        TableStyleElement[] formats = new TableStyleElement[13];

        TableStyleElement format0 = formats[0] = new TableStyleElement( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format1 = formats[1] = new TableStyleElement( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format2 = formats[2] = new TableStyleElement( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format3 = formats[3] = new TableStyleElement( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format4 = formats[4] = new TableStyleElement( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format5 = formats[5] = new TableStyleElement( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format6 = formats[6] = new TableStyleElement( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        // Slot 6's single border uses 6 and 0.5999938962981048.
        format6.setBorder( 0, "thin", 4, 6, 0.5999938962981048 );

        TableStyleElement format7 = formats[7] = new TableStyleElement( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 6, 0.5999938962981048 );
        format7.setFill( 2, 4, 6, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 6, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 6, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 6, 0.3999755851924192 );

        TableStyleElement format8 = formats[8] = new TableStyleElement( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 6, 0.7999816888943144 );
        format8.setFill( 2, 4, 6, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 6, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 6, 0.5999938962981048 );

        TableStyleElement format9 = formats[9] = new TableStyleElement( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 6, 0.7999816888943144 );
        format9.setFill( 2, 4, 6, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 6, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 6, 0.5999938962981048 );

        TableStyleElement format10 = formats[10] = new TableStyleElement( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        TableStyleElement format11 = formats[11] = new TableStyleElement( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        TableStyleElement format12 = formats[12] = new TableStyleElement( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 6, 0.7999816888943144 );
        format12.setFill( 2, 4, 6, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 6, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 6, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 6, 0.5999938962981048 );

        // Named PivotStyleMedium18.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium18" );

        // Same thirteen hexadecimal keys in the same order as createPivotStyleMedium15.
        list.addItem( 0x0, 1, formats[12] );
        list.addItem( 0x9, 1, formats[11] );
        list.addItem( 0x1d, 1, formats[10] );
        list.addItem( 0x5, 1, formats[9] );
        list.addItem( 0x3, 1, formats[8] );
        list.addItem( 0xf, 1, formats[7] );
        list.addItem( 0x13, 1, formats[6] );
        list.addItem( 0x14, 1, formats[5] );
        list.addItem( 0x19, 1, formats[4] );
        list.addItem( 0x1a, 1, formats[3] );
        list.addItem( 0x1b, 1, formats[2] );
        list.addItem( 0x1, 1, formats[1] );
        list.addItem( 0x2, 1, formats[0] );

        return list;
    }

    /**
     * createPivotStyleMedium16 with 7 in place of each 4 that follows a 4.
     */
    public static ConditionList createPivotStyleMedium19( Workbook workbook )
    {

        // Thirteen slots with literal indices.
        TableStyleElement[] formats = new TableStyleElement[13];

        TableStyleElement format0 = formats[0] = new TableStyleElement( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format1 = formats[1] = new TableStyleElement( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        TableStyleElement format2 = formats[2] = new TableStyleElement( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format3 = formats[3] = new TableStyleElement( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format4 = formats[4] = new TableStyleElement( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        TableStyleElement format5 = formats[5] = new TableStyleElement( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        TableStyleElement format6 = formats[6] = new TableStyleElement( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        // Slot 6's single border uses 7 and 0.5999938962981048.
        format6.setBorder( 0, "thin", 4, 7, 0.5999938962981048 );

        TableStyleElement format7 = formats[7] = new TableStyleElement( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 7, 0.5999938962981048 );
        format7.setFill( 2, 4, 7, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 7, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 7, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 7, 0.3999755851924192 );

        TableStyleElement format8 = formats[8] = new TableStyleElement( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 7, 0.7999816888943144 );
        format8.setFill( 2, 4, 7, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 7, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 7, 0.5999938962981048 );

        TableStyleElement format9 = formats[9] = new TableStyleElement( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 7, 0.7999816888943144 );
        format9.setFill( 2, 4, 7, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 7, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 7, 0.5999938962981048 );

        TableStyleElement format10 = formats[10] = new TableStyleElement( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        TableStyleElement format11 = formats[11] = new TableStyleElement( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        TableStyleElement format12 = formats[12] = new TableStyleElement( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 7, 0.7999816888943144 );
        format12.setFill( 2, 4, 7, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 7, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 7, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 7, 0.5999938962981048 );

        // Named PivotStyleMedium19.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium19" );

        // Same thirteen hexadecimal keys in the same order as createPivotStyleMedium15.
        list.addItem( 0x0, 1, formats[12] );
        list.addItem( 0x9, 1, formats[11] );
        list.addItem( 0x1d, 1, formats[10] );
        list.addItem( 0x5, 1, formats[9] );
        list.addItem( 0x3, 1, formats[8] );
        list.addItem( 0xf, 1, formats[7] );
        list.addItem( 0x13, 1, formats[6] );
        list.addItem( 0x14, 1, formats[5] );
        list.addItem( 0x19, 1, formats[4] );
        list.addItem( 0x1a, 1, formats[3] );
        list.addItem( 0x1b, 1, formats[2] );
        list.addItem( 0x1, 1, formats[1] );
        list.addItem( 0x2, 1, formats[0] );

        return list;
    }


    /**
     * Builds PivotStyleMedium2 from thirteen elements, with 4 after the 4 in most calls.
     * buildMedium3, buildMedium4, buildMedium5, createPivotStyleMedium6 and
     * createPivotStyleMedium7 repeat its argument lists slot by slot with 5 to 9 there, under
     * other setter names. buildPivotStyleMedium1 makes the same sequence with 0 or 1 and mostly
     * negative last arguments.
     */
    public static ConditionList buildPivotStyleMedium2(Workbook workbook)
    {
        // One array and one reused variable: format points at each new element in turn, and every
        // setter call configures whatever it currently holds. A setter placed before the next
        // reassignment therefore applies to the previous slot.
        TableStyleElement[] formats = new TableStyleElement[13];
        TableStyleElement format = formats[0] = new TableStyleElement(workbook);
        // The D suffix marks a double literal; 0.7999816888943144D is the same value as
        // 0.7999816888943144 without it.
        format.setBorder(5, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        // Chained assignment is evaluated right to left: the new element goes into formats[1], and
        // that same reference into format.
        format = formats[1] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        format = new TableStyleElement(workbook);
        formats[2] = format;
        // Slot 2 sets fill pattern 1 and setColor 1 and 2 to 0.7999816888943144D before a "thin"
        // border on 0 with 0.0D.
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.7999816888943144D);
        format.setColor(2, 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.0D);
        format = new TableStyleElement(workbook);
        formats[3] = format;
        // Slots 3, 6, 7 and 11 start their colors with setColor(0, 4, 0, 0.0D), while slots 5, 10
        // and 12 pass 1 there.
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.3999755851924192D);
        format.setColor(2, 4, 4, 0.3999755851924192D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(7, "thin", 4, 4, 0.3999755851924192D);
        format = new TableStyleElement(workbook);
        formats[4] = format;
        format.setBorder(0, "thin", 4, 4, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[5] = format;
        // Slot 5 is bold, uses 1 for setColor 0, and takes 0 and -0.1499984740745262D on setColor
        // 1 and 2. The value after the 4 is 0 in this slot in every method of the Medium2 to
        // Medium7 run.
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.1499984740745262D);
        format.setColor(2, 4, 0, -0.1499984740745262D);
        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.3999755851924192D);
        format.setColor(2, 4, 4, 0.3999755851924192D);
        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 0, 0.0D);
        format = formats[8] = new TableStyleElement(workbook);
        format.setBorder(3, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(4, "thin", 4, 4, -0.249977111117893D);
        format = formats[9] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(7, "thin", 4, 4, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[10] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        // Slot 10 is the only slot with a "double" border, on 5.
        format.setBorder(5, "double", 4, 4, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, -0.249977111117893D);
        format.setColor(2, 4, 4, -0.249977111117893D);
        format.setBorder(7, "thin", 4, 4, -0.249977111117893D);
        format = formats[12] = new TableStyleElement(workbook);
        format.setColor(0, 4, 1, 0.0D);
        format.setBorder(7, "thin", 4, 4, 0.7999816888943144D);
        // Named PivotStyleMedium2.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium2");
        // Slot 12 under 0, slot 11 under 9, slot 10 under 29, slot 9 under 5, slot 8 under 3, slot
        // 7 under 11, slot 6 under 19, slot 5 under 20, slot 4 under 22, slot 3 under 25, slot 2
        // under 26, slot 1 under 1 and slot 0 under 2. buildPivotStyleMedium1 uses the same order.
        condList.addItem(0, 1, formats[12]);
        condList.addItem(9, 1, formats[11]);
        condList.addItem(29, 1, formats[10]);
        condList.addItem(5, 1, formats[9]);
        condList.addItem(3, 1, formats[8]);
        condList.addItem(11, 1, formats[7]);
        condList.addItem(19, 1, formats[6]);
        condList.addItem(20, 1, formats[5]);
        condList.addItem(22, 1, formats[4]);
        condList.addItem(25, 1, formats[3]);
        condList.addItem(26, 1, formats[2]);
        condList.addItem(1, 1, formats[1]);
        condList.addItem(2, 1, formats[0]);
        return condList;
    }

    /**
     * Builds PivotStyleMedium20 with 8 after the 4. Its argument lists line up slot by slot with
     * createPivotStyleMedium16 to 19, where setColor stands for setFill, setFillPattern for
     * setSpacing and getFont().setBold for getOptions().setEnabled. createPivotStyleMedium21 is
     * this method with 9 in place of each 8.
     */
    public static ConditionList createPivotStyleMedium20(Workbook workbook)
    {
        // Thirteen slots, filled by reassigning one variable, format.
        TableStyleElement[] formats = new TableStyleElement[13];

        TableStyleElement format = formats[0] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = formats[1] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[2] = format;
        // Slots 2 to 6 are bold with setColor for 0: 0.0D in slots 2, 4 and 6, and
        // 0.499984740745262D in slots 3 and 5.
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new TableStyleElement(workbook);
        formats[4] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[5] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        // Slot 6 adds one "thin" border on 0, with 8 and 0.5999938962981048D.
        format.setBorder(0, "thin", 4, 8, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.5999938962981048D);
        format.setColor(2, 4, 8, 0.5999938962981048D);
        format.setBorder(3, "thin", 4, 8, 0.3999755851924192D);
        format.setBorder(4, "thin", 4, 8, 0.3999755851924192D);
        format.setBorder(5, "thin", 4, 8, 0.3999755851924192D);

        format = new TableStyleElement(workbook);
        formats[8] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 8, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[9] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(5, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(0, "thin", 4, 8, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[10] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        // Slots 10 and 11 are identical and set 3, 4 and 8 to "none" through the two-argument
        // setBorderStyle.
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new TableStyleElement(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new TableStyleElement(workbook);
        formats[12] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(8, "thin", 4, 8, 0.5999938962981048D);

        // Named PivotStyleMedium20.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium20");
        // Keys in decimal: slot 12 under 0, slot 10 under 29, slot 7 under 15, slot 2 under 27 and
        // slot 0 under 2. These match the hexadecimal keys of createPivotStyleMedium15.
        condList.addItem(0, 1, formats[12]);
        condList.addItem(9, 1, formats[11]);
        condList.addItem(29, 1, formats[10]);
        condList.addItem(5, 1, formats[9]);
        condList.addItem(3, 1, formats[8]);
        condList.addItem(15, 1, formats[7]);
        condList.addItem(19, 1, formats[6]);
        condList.addItem(20, 1, formats[5]);
        condList.addItem(25, 1, formats[4]);
        condList.addItem(26, 1, formats[3]);
        condList.addItem(27, 1, formats[2]);
        condList.addItem(1, 1, formats[1]);
        condList.addItem(2, 1, formats[0]);
        return condList;
    }

    /**
     * createPivotStyleMedium20 with 9 wherever that method passes 8 after the 4. Slots 0 to 5, 10
     * and 11 are unchanged.
     */
    public static ConditionList createPivotStyleMedium21(Workbook workbook)
    {
        // Thirteen slots, each registered once below.
        TableStyleElement[] formats = new TableStyleElement[13];

        TableStyleElement format = formats[0] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = formats[1] = new TableStyleElement(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new TableStyleElement(workbook);
        formats[4] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new TableStyleElement(workbook);
        formats[5] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        // Slot 6 adds a "thin" border on 0, with 9 and 0.5999938962981048D.
        format.setBorder(0, "thin", 4, 9, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.5999938962981048D);
        format.setColor(2, 4, 9, 0.5999938962981048D);
        format.setBorder(3, "thin", 4, 9, 0.3999755851924192D);
        format.setBorder(4, "thin", 4, 9, 0.3999755851924192D);
        format.setBorder(5, "thin", 4, 9, 0.3999755851924192D);

        format = new TableStyleElement(workbook);
        formats[8] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 9, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[9] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(5, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(0, "thin", 4, 9, 0.5999938962981048D);

        format = new TableStyleElement(workbook);
        formats[10] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new TableStyleElement(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new TableStyleElement(workbook);
        formats[12] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(8, "thin", 4, 9, 0.5999938962981048D);

        // Named PivotStyleMedium21.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium21");
        // Same thirteen keys in the same order as createPivotStyleMedium20.
        condList.addItem(0, 1, formats[12]);
        condList.addItem(9, 1, formats[11]);
        condList.addItem(29, 1, formats[10]);
        condList.addItem(5, 1, formats[9]);
        condList.addItem(3, 1, formats[8]);
        condList.addItem(15, 1, formats[7]);
        condList.addItem(19, 1, formats[6]);
        condList.addItem(20, 1, formats[5]);
        condList.addItem(25, 1, formats[4]);
        condList.addItem(26, 1, formats[3]);
        condList.addItem(27, 1, formats[2]);
        condList.addItem(1, 1, formats[1]);
        condList.addItem(2, 1, formats[0]);
        return condList;
    }

    /**
     * Builds PivotStyleMedium22 from ten elements, with 0 or 1 after the 4.
     * createPivotStyleMedium23 to createPivotStyleMedium28 call setters in the same sequence and
     * register under the same keys, with 4 to 9 after the 4 in most color calls and other last
     * arguments.
     */
    public static ConditionList createPivotStyleMedium22(Workbook workbook)
    {
        // Ten slots and ten addItem calls.
        TableStyleElement[] formats = new TableStyleElement[10];
        TableStyleElement format = new TableStyleElement(workbook);
        formats[0] = format;
        // Slots 0 and 6 receive identical calls: bold; setColor for 0 with 1 and
        // 0.499984740745262D; then fill pattern 1 and setColor 1 and 2 with 0 and
        // -0.249977111117893D.
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[1] = format;
        // Slots 1, 2 and 3 are identical: bold with setColor(0, 4, 1, 0.0D).
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[4] = format;
        // Slots 4 and 5 are identical and carry only setFillPattern(1) and setColor 1 and 2 at
        // -0.249977111117893D.
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format = new TableStyleElement(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        // Slot 8 is slot 7 plus a "thin" border on 0, with 0 and 0.0D.
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new TableStyleElement(workbook);
        formats[9] = format;
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.1499984740745262D);
        format.setColor(2, 4, 0, -0.1499984740745262D);
        // Slot 9 has the only border on first argument 8, and the only -0.1499984740745262D color
        // values in this method.
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // Named PivotStyleMedium22.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium22");
        // Slot 9 under 0, slot 8 under 9, slot 7 under 29, slot 6 under 8, slot 5 under 6, slot 4
        // under 4, slot 3 under 19, slot 2 under 20, slot 1 under 25 and slot 0 under 1.
        condList.addItem(0, 1, formats[9]);
        condList.addItem(9, 1, formats[8]);
        condList.addItem(29, 1, formats[7]);
        condList.addItem(8, 1, formats[6]);
        condList.addItem(6, 1, formats[5]);
        condList.addItem(4, 1, formats[4]);
        condList.addItem(19, 1, formats[3]);
        condList.addItem(20, 1, formats[2]);
        condList.addItem(25, 1, formats[1]);
        condList.addItem(1, 1, formats[0]);
        return condList;
    }

    /**
     * createPivotStyleMedium22's layout with 4 after the 4 in every setColor call except the bold
     * setColor(0, 4, 1, 0.0D) of slots 1 to 3, and with other last arguments. The borders in slots
     * 8 and 9 keep 0. createPivotStyleMedium24 is this method with 5 in place of each such 4.
     */
    public static ConditionList createPivotStyleMedium23(Workbook workbook)
    {
        // Ten slots, each registered below.
        TableStyleElement[] formats = new TableStyleElement[10];
        TableStyleElement format = new TableStyleElement(workbook);
        formats[0] = format;
        format.getFont().setBold(true);
        // Slots 0, 6, 7, 8 and 9 use 4 with -0.249977111117893D for setColor 0. Slots 0 and 6 are
        // identical.
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[1] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[4] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new TableStyleElement(workbook);
        formats[9] = format;
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        // Slot 9 is the only one with 0.7999816888943144D on setColor 1 and 2. Slots 0 and 4 to 6
        // use 0.5999938962981048D there.
        format.setColor(1, 4, 4, 0.7999816888943144D);
        format.setColor(2, 4, 4, 0.7999816888943144D);
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // Named PivotStyleMedium23.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium23");
        // Same keys and order as createPivotStyleMedium22, from slot 9 under 0 to slot 0 under 1.
        condList.addItem(0, 1, formats[9]);
        condList.addItem(9, 1, formats[8]);
        condList.addItem(29, 1, formats[7]);
        condList.addItem(8, 1, formats[6]);
        condList.addItem(6, 1, formats[5]);
        condList.addItem(4, 1, formats[4]);
        condList.addItem(19, 1, formats[3]);
        condList.addItem(20, 1, formats[2]);
        condList.addItem(25, 1, formats[1]);
        condList.addItem(1, 1, formats[0]);
        return condList;
    }

    /**
     * createPivotStyleMedium23 with 5 in place of each 4 that follows a 4.
     */
    public static ConditionList createPivotStyleMedium24(Workbook workbook)
    {
        // Ten slots, each registered once.
        TableStyleElement[] formats = new TableStyleElement[10];
        TableStyleElement format = new TableStyleElement(workbook);
        formats[0] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[1] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new TableStyleElement(workbook);
        formats[4] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new TableStyleElement(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format = new TableStyleElement(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        // The border calls on slots 8 and 9 keep 0 after the 4, so they match Medium22 and
        // Medium23 unchanged.
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new TableStyleElement(workbook);
        formats[9] = format;
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.7999816888943144D);
        format.setColor(2, 4, 5, 0.7999816888943144D);
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // Named PivotStyleMedium24.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium24");
        // Same ten keys in the same order as createPivotStyleMedium22.
        condList.addItem(0, 1, formats[9]);
        condList.addItem(9, 1, formats[8]);
        condList.addItem(29, 1, formats[7]);
        condList.addItem(8, 1, formats[6]);
        condList.addItem(6, 1, formats[5]);
        condList.addItem(4, 1, formats[4]);
        condList.addItem(19, 1, formats[3]);
        condList.addItem(20, 1, formats[2]);
        condList.addItem(25, 1, formats[1]);
        condList.addItem(1, 1, formats[0]);
        return condList;
    }



	/**
	 * Creates the PivotStyleMedium25 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium25(WorksheetCollection dataHelper)
	{
		// Ten slots. This method and createPivotStyleMedium26 to 28 follow
		// createPivotStyleMedium24 call for call, with setPattern where it calls setFillPattern
		// and with 6, 7, 8 and 9 in place of its 5.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		// The parameter named dataHelper is the WorksheetCollection itself. Each element is bound
		// to it, and the list below calls getDataHelper() on it.
		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		// Slots 1, 2 and 3 are identical bold elements with setColor(0, 4, 1, 0).
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.7999816888943144);
		te.setColor(2, 4, 6, 0.7999816888943144);
		// Slot 9's border on 8 passes 0 after the 4, unlike its color calls.
		te.setBorder(8, "thin", 4, 0, 0.0);

		// Named PivotStyleMedium25, built from dataHelper.getDataHelper().
		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleMedium25");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Slot 8 under 9 follows slot 9 under 0. The order continues with slot 7 under 29, slot 6
		// under 8, slot 5 under 6 and slot 4 under 4, and ends with slot 0 under 1.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium26 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium26(WorksheetCollection dataHelper)
	{
		// createPivotStyleMedium25 with 7 in place of each 6 that follows a 4.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		// Assignment-expression form: arrTe[0] and te refer to one new element, and te is
		// reassigned the same way for each later slot.
		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.7999816888943144);
		te.setColor(2, 4, 7, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		// Named PivotStyleMedium26.
		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleMedium26");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Same order as createPivotStyleMedium25 after slot 9 under 0.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium27 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium27(WorksheetCollection dataHelper)
	{
		// createPivotStyleMedium25 with 8 in place of each 6 that follows a 4.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		// Ten slots, each configured through te after it is stored.
		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.7999816888943144);
		te.setColor(2, 4, 8, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		// Named PivotStyleMedium27.
		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleMedium27");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Same ten keys in the same order as the rest of the Medium22 run.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark7 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark7(WorksheetCollection dataHelper)
	{
		// Ten slots for PivotStyleDark7, with 9 after the 4 in most calls. createPivotStyleDark2,
		// buildDark3 and createPivotStyleDark4 to Dark6 follow the same argument lists slot by
		// slot with 4 to 8 there, each under its own setter names. createPivotStyleDark1 keeps the
		// sequence but uses 0 and 1.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		// Slots 0 and 1 differ only in the bold flag on slot 1. Both use -0.499984740745262 on
		// setColor 1 and 2 and on the "thin" border for 7.
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		// Slot 2 is bold with setColor(0, 4, 1, 0); slots 3 and 4 start the same way.
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.7999816888943144);
		te.setColor(2, 4, 9, 0.7999816888943144);
		// Slot 3 sets "thin" borders on 5 and 0 with 0.3999755851924192. Slot 4 sets only 0, with
		// 0.7999816888943144, and slot 5 sets 3 and 4 with that same value.
		te.setBorder(5, "thin", 4, 9, 0.3999755851924192);
		te.setBorder(0, "thin", 4, 9, 0.3999755851924192);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setBorder(0, "thin", 4, 9, 0.7999816888943144);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 9, 0.7999816888943144);
		te.setBorder(4, "thin", 4, 9, 0.7999816888943144);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.3999755851924192);
		te.setColor(2, 4, 9, 0.3999755851924192);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		// Slot 8 is slot 7 plus two "thin" borders: one on 0 with 0.0, one on 7 with
		// -0.499984740745262.
		te.setBorder(0, "thin", 4, 9, 0.0);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);
		// Slot 9 is the only one with 0.5999938962981048 on setColor 1 and 2.
		te.setBorder(7, "thin", 4, 9, 0.7999816888943144);

		// Named PivotStyleDark7.
		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleDark7");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(6, 1, arrTe[6]);
		cl.addItem(4, 1, arrTe[5]);
		cl.addItem(19, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium28 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium28(WorksheetCollection dataHelper)
	{
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.7999816888943144);
		te.setColor(2, 4, 9, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleMedium28");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark8 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark8(WorksheetCollection dataHelper)
	{
		TableStyleElement[] arrTe=	new TableStyleElement[13];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.setBorder(4, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.setBorder(3, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);
		te.setBorder(0, "medium", 4, 0, -0.1499984740745262);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setBorder(5, "medium", 4, 0, -0.249977111117893);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(5, "medium", 4, 0, -0.249977111117893);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.4499954222235786);
		te.setBorder(4, "thin", 4, 0, -0.4499954222235786);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.4499954222235786);
		te.setBorder(4, "thin", 4, 0, -0.4499954222235786);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setBorder(5, "thin", 4, 0, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, -0.249977111117893);

		te = arrTe[10] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.249977111117893);
		te.setColor(2, 4, 1, 0.249977111117893);

		te = arrTe[11] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.249977111117893);
		te.setColor(2, 4, 1, 0.249977111117893);

		te = arrTe[12] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.1499984740745262);
		te.setColor(2, 4, 0, -0.1499984740745262);
		te.setBorder(3, "medium", 4, 1, 0.499984740745262);
		te.setBorder(4, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleDark8");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[12]);
		cl.addItem(9, 1, arrTe[11]);
		cl.addItem(29, 1, arrTe[10]);
		cl.addItem(6, 1, arrTe[9]);
		cl.addItem(3, 1, arrTe[8]);
		cl.addItem(4, 1, arrTe[7]);
		cl.addItem(19, 1, arrTe[6]);
		cl.addItem(23, 1, arrTe[5]);
		cl.addItem(24, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark1 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark1(WorksheetCollection dataHelper)
	{
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.1499984740745262);
		te.setColor(2, 4, 0, -0.1499984740745262);
		te.setBorder(5, "thin", 4, 0, -0.3499862666707358);
		te.setBorder(0, "thin", 4, 0, -0.3499862666707358);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setBorder(0, "thin", 4, 0, -0.3499862666707358);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.1499984740745262);
		te.setBorder(4, "thin", 4, 0, -0.1499984740745262);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.3499862666707358);
		te.setColor(2, 4, 0, -0.3499862666707358);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		te.setBorder(0, "thin", 4, 0, 0.0);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);
		te.setBorder(7, "thin", 4, 0, -0.1499984740745262);

		ConditionList cl = new ConditionList(dataHelper.getDataHelper(), "PivotStyleDark1");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(6, 1, arrTe[6]);
		cl.addItem(4, 1, arrTe[5]);
		cl.addItem(19, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}



	public static ConditionList createPivotStyleDark9(Workbook wb){
		TableStyleElement[] cfs = new TableStyleElement[13];
		cfs[0] = new TableStyleElement(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new TableStyleElement(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new TableStyleElement(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0);

		cfs[3] = new TableStyleElement(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 4, 0.5999938962981048);
		cfs[3].setColor(2, 4, 4, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 4, 0.7999816888943144);

		cfs[4] = new TableStyleElement(wb);
		cfs[4].setBorder(5, "medium", 4, 4, 0.7999816888943144);

		cfs[5] = new TableStyleElement(wb);
		cfs[5].setBorder(5, "medium", 4, 4, 0.7999816888943144);

		cfs[6] = new TableStyleElement(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 4, 0.5999938962981048);
		cfs[6].setColor(2, 4, 4, 0.5999938962981048);

		cfs[7] = new TableStyleElement(wb);
		cfs[7].setBorder(3, "thin", 4, 4, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 4, 0.3999755851924192);

		cfs[8] = new TableStyleElement(wb);
		cfs[8].setBorder(3, "thin", 4, 4, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 4, 0.3999755851924192);

		cfs[9] = new TableStyleElement(wb);
		cfs[9].setBorder(5, "thin", 4, 4, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 4, 0.5999938962981048);

		cfs[10] = new TableStyleElement(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new TableStyleElement(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		cfs[12] = new TableStyleElement(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 4, 0.7999816888943144);
		cfs[12].setColor(2, 4, 4, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		// each format is registered under the index of the table element it styles
		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark9");
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	public static ConditionList createPivotStyleDark10(Workbook wb){
		TableStyleElement[] cfs = new TableStyleElement[13];
		cfs[0] = new TableStyleElement(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new TableStyleElement(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new TableStyleElement(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0.0);

		cfs[3] = new TableStyleElement(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0.0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 5, 0.5999938962981048);
		cfs[3].setColor(2, 4, 5, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 5, 0.7999816888943144);

		cfs[4] = new TableStyleElement(wb);
		cfs[4].setBorder(5, "medium", 4, 5, 0.7999816888943144);

		cfs[5] = new TableStyleElement(wb);
		cfs[5].setBorder(5, "medium", 4, 5, 0.7999816888943144);

		cfs[6] = new TableStyleElement(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 5, 0.5999938962981048);
		cfs[6].setColor(2, 4, 5, 0.5999938962981048);

		cfs[7] = new TableStyleElement(wb);
		cfs[7].setBorder(3, "thin", 4, 5, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 5, 0.3999755851924192);

		cfs[8] = new TableStyleElement(wb);
		cfs[8].setBorder(3, "thin", 4, 5, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 5, 0.3999755851924192);

		cfs[9] = new TableStyleElement(wb);
		cfs[9].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		cfs[10] = new TableStyleElement(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new TableStyleElement(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		cfs[12] = new TableStyleElement(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 5, 0.7999816888943144);
		cfs[12].setColor(2, 4, 5, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark10");
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	public static ConditionList createPivotStyleLight10(Workbook wb){
		TableStyleElement[] cfs = new TableStyleElement[12];

		cfs[0] = new TableStyleElement(wb);
		cfs[0].getFont().setBold(true);
		cfs[0].setColor(0, 4, 1, 0.0);

		cfs[1] = new TableStyleElement(wb);
		cfs[1].getFont().setBold(true);
		cfs[1].setColor(0, 4, 1, 0.0);
		cfs[1].setFillPattern(1);
		cfs[1].setColor(1, 4, 5, 0.7999816888943144);
		cfs[1].setColor(2, 4, 5, 0.7999816888943144);
		cfs[1].setBorder(0, "thin", 4, 0, 0.0);

		cfs[2] = new TableStyleElement(wb);
		cfs[2].setBorder(5, "thin", 4, 5, 0.7999816888943144);


		cfs[3] = new TableStyleElement(wb);
		cfs[3].setBorder(5, "thin", 4, 5, 0.7999816888943144);

		cfs[4] = new TableStyleElement(wb);
		cfs[4].getFont().setBold(true);
		cfs[4].setColor(0, 4, 1, 0.0);

		cfs[5] = new TableStyleElement(wb);
		cfs[5].getFont().setBold(true);
		cfs[5].setColor(0, 4, 1, 0.0);
		cfs[5].setFillPattern(1);
		cfs[5].setColor(1, 4, 5, 0.7999816888943144);
		cfs[5].setColor(2, 4, 5, 0.7999816888943144);
		cfs[5].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[5].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		cfs[6] = new TableStyleElement(wb);
		cfs[6].setBorder(3, "thin", 4, 5, 0.0);
		cfs[6].setBorder(4, "thin", 4, 5, 0.0);
		cfs[6].setBorder(5, "thin", 4, 5, 0.0);
		cfs[6].setBorder(0, "thin", 4, 5, 0.0);

		cfs[7] = new TableStyleElement(wb);
		cfs[7].setBorder(3, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(4, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		cfs[8] = new TableStyleElement(wb);
		cfs[8].setBorder(4, "thin", 4, 5, 0.0);

		cfs[9] = new TableStyleElement(wb);
		cfs[9].getFont().setBold(true);
		cfs[9].setColor(0, 4, 1, 0.0);
		cfs[9].setBorder(3, "medium", 4, 5, 0.0);
		cfs[9].setBorder(4, "medium", 4, 5, 0.0);
		cfs[9].setBorder(5, "medium", 4, 5, 0.0);
		cfs[9].setBorder(0, "medium", 4, 5, 0.0);

		cfs[10] = new TableStyleElement(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 1, 0.0);
		cfs[10].setBorder(3, "medium", 4, 5, 0.0);
		cfs[10].setBorder(4, "medium", 4, 5, 0.0);
		cfs[10].setBorder(5, "medium", 4, 5, 0.0);
		cfs[10].setBorder(0, "medium", 4, 5, 0.0);
		cfs[10].setBorder(7, "thin", 4, 0, 0.0);

		cfs[11] = new TableStyleElement(wb);
		cfs[11].setColor(0, 4, 5, -0.249977111117893);
		cfs[11].setBorder(7, "thin", 4, 5, 0.7999816888943144);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleLight10");
		rtnPtr.addItem(0,1,cfs[11]);
		rtnPtr.addItem(9,1,cfs[10]);
		rtnPtr.addItem(29,1,cfs[9]);

		rtnPtr.addItem(8,1,cfs[8]);
		rtnPtr.addItem(5,1,cfs[7]);
		rtnPtr.addItem(3,1,cfs[6]);

		rtnPtr.addItem(19,1,cfs[5]);
		rtnPtr.addItem(20,1,cfs[4]);
		rtnPtr.addItem(23,1,cfs[3]);
		rtnPtr.addItem(24,1,cfs[2]);
		rtnPtr.addItem(25,1,cfs[1]);
		rtnPtr.addItem(26,1,cfs[0]);
		return rtnPtr;
	}

	public static ConditionList createPivotStyleDark11(Workbook wb){
		TableStyleElement[] cfs = new TableStyleElement[13];
		cfs[0] = new TableStyleElement(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new TableStyleElement(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new TableStyleElement(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0.0);

		cfs[3] = new TableStyleElement(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0.0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 6, 0.5999938962981048);
		cfs[3].setColor(2, 4, 6, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 6, 0.7999816888943144);

		cfs[4] = new TableStyleElement(wb);
		cfs[4].setBorder(5, "medium", 4, 6, 0.7999816888943144);

		cfs[5] = new TableStyleElement(wb);
		cfs[5].setBorder(5, "medium", 4, 6, 0.7999816888943144);

		cfs[6] = new TableStyleElement(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 6, 0.5999938962981048);
		cfs[6].setColor(2, 4, 6, 0.5999938962981048);

		cfs[7] = new TableStyleElement(wb);
		cfs[7].setBorder(3, "thin", 4, 6, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 6, 0.3999755851924192);

		cfs[8] = new TableStyleElement(wb);
		cfs[8].setBorder(3, "thin", 4, 6, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 6, 0.3999755851924192);

		cfs[9] = new TableStyleElement(wb);
		cfs[9].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[10] = new TableStyleElement(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new TableStyleElement(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		cfs[12] = new TableStyleElement(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 6, 0.7999816888943144);
		cfs[12].setColor(2, 4, 6, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark11");
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	public static ConditionList createPivotStyleLight11(Workbook wb){
		TableStyleElement[] cfs = new TableStyleElement[12];

		cfs[0] = new TableStyleElement(wb);
		cfs[0].getFont().setBold(true);
		cfs[0].setColor(0, 4, 1, 0.0);

		cfs[1] = new TableStyleElement(wb);
		cfs[1].getFont().setBold(true);
		cfs[1].setColor(0, 4, 1, 0.0);
		cfs[1].setFillPattern(1);
		cfs[1].setColor(1, 4, 6, 0.7999816888943144);
		cfs[1].setColor(2, 4, 6, 0.7999816888943144);
		cfs[1].setBorder(0, "thin", 4, 0, 0.0);

		cfs[2] = new TableStyleElement(wb);
		cfs[2].setBorder(5, "thin", 4, 6, 0.7999816888943144);

		cfs[3] = new TableStyleElement(wb);
		cfs[3].setBorder(5, "thin", 4, 6, 0.7999816888943144);

		cfs[4] = new TableStyleElement(wb);
		cfs[4].getFont().setBold(true);
		cfs[4].setColor(0, 4, 1, 0.0);

		cfs[5] = new TableStyleElement(wb);
		cfs[5].getFont().setBold(true);
		cfs[5].setColor(0, 4, 1, 0.0);
		cfs[5].setFillPattern(1);
		cfs[5].setColor(1, 4, 6, 0.7999816888943144);
		cfs[5].setColor(2, 4, 6, 0.7999816888943144);
		cfs[5].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[5].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[6] = new TableStyleElement(wb);
		cfs[6].setBorder(3, "thin", 4, 6, 0.0);
		cfs[6].setBorder(4, "thin", 4, 6, 0.0);
		cfs[6].setBorder(5, "thin", 4, 6, 0.0);
		cfs[6].setBorder(0, "thin", 4, 6, 0.0);

		cfs[7] = new TableStyleElement(wb);
		cfs[7].setBorder(3, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(4, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[8] = new TableStyleElement(wb);
		cfs[8].setBorder(4, "thin", 4, 6, 0.0);

		cfs[9] = new TableStyleElement(wb);
		cfs[9].getFont().setBold(true);
		cfs[9].setColor(0, 4, 1, 0.0);
		cfs[9].setBorder(3, "medium", 4, 6, 0.0);
		cfs[9].setBorder(4, "medium", 4, 6, 0.0);
		cfs[9].setBorder(5, "medium", 4, 6, 0.0);
		cfs[9].setBorder(0, "medium", 4, 6, 0.0);

		cfs[10] = new TableStyleElement(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 1, 0.0);
		cfs[10].setBorder(3, "medium", 4, 6, 0.0);
		cfs[10].setBorder(4, "medium", 4, 6, 0.0);
		cfs[10].setBorder(5, "medium", 4, 6, 0.0);
		cfs[10].setBorder(0, "medium", 4, 6, 0.0);
		cfs[10].setBorder(7, "thin", 4, 0, 0.0);

		cfs[11] = new TableStyleElement(wb);
		cfs[11].setColor(0, 4, 6, -0.249977111117893);
		cfs[11].setBorder(7, "thin", 4, 6, 0.7999816888943144);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleLight11");
		rtnPtr.addItem(0,1,cfs[11]);
		rtnPtr.addItem(9,1,cfs[10]);
		rtnPtr.addItem(29,1,cfs[9]);

		rtnPtr.addItem(8,1,cfs[8]);
		rtnPtr.addItem(5,1,cfs[7]);
		rtnPtr.addItem(3,1,cfs[6]);

		rtnPtr.addItem(19,1,cfs[5]);
		rtnPtr.addItem(20,1,cfs[4]);
		rtnPtr.addItem(23,1,cfs[3]);
		rtnPtr.addItem(24,1,cfs[2]);
		rtnPtr.addItem(25,1,cfs[1]);
		rtnPtr.addItem(26,1,cfs[0]);
		return rtnPtr;
	}



    public static ConditionList createPivotStyleDark12(WorksheetCollection collection)
    {
        TableStyleElement[] elements = new TableStyleElement[13];
        TableStyleElement e;
        e = elements[0] = new TableStyleElement(collection);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[1] = new TableStyleElement(collection);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[2] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[3] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.5999938962981048);
        e.setColor(2, 4, 7, 0.5999938962981048);
        e.setBorder(0, "medium", 4, 7, 0.7999816888943144);
        e = elements[4] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 7, 0.7999816888943144);
        e = elements[5] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 7, 0.7999816888943144);
        e = elements[6] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.5999938962981048);
        e.setColor(2, 4, 7, 0.5999938962981048);
        e = elements[7] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        e = elements[8] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        e = elements[9] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 7, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 7, 0.5999938962981048);
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[11] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[12] = new TableStyleElement(collection);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.7999816888943144);
        e.setColor(2, 4, 7, 0.7999816888943144);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleDark12");
        list.addItem(0, 1, elements[12]);
        list.addItem(9, 1, elements[11]);
        list.addItem(29, 1, elements[10]);
        list.addItem(6, 1, elements[9]);
        list.addItem(3, 1, elements[8]);
        list.addItem(4, 1, elements[7]);
        list.addItem(19, 1, elements[6]);
        list.addItem(23, 1, elements[5]);
        list.addItem(24, 1, elements[4]);
        list.addItem(25, 1, elements[3]);
        list.addItem(26, 1, elements[2]);
        list.addItem(1, 1, elements[1]);
        list.addItem(2, 1, elements[0]);
        return list;
    }

    public static ConditionList createPivotStyleLight12(WorksheetCollection collection)
    {
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement e;
        e = elements[0] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[1] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.7999816888943144);
        e.setColor(2, 4, 7, 0.7999816888943144);
        e.setBorder(0, "thin", 4, 0, 0.0);
        e = elements[2] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 7, 0.7999816888943144);
        e = elements[3] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 7, 0.7999816888943144);
        e = elements[4] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[5] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.7999816888943144);
        e.setColor(2, 4, 7, 0.7999816888943144);
        e.setBorder(5, "thin", 4, 7, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 7, 0.5999938962981048);
        e = elements[6] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 7, 0.0);
        e.setBorder(4, "thin", 4, 7, 0.0);
        e.setBorder(5, "thin", 4, 7, 0.0);
        e.setBorder(0, "thin", 4, 7, 0.0);
        e = elements[7] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 7, 0.5999938962981048);
        e.setBorder(4, "thin", 4, 7, 0.5999938962981048);
        e.setBorder(5, "thin", 4, 7, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 7, 0.5999938962981048);
        e = elements[8] = new TableStyleElement(collection);
        e.setBorder(4, "thin", 4, 7, 0.0);
        e = elements[9] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setBorder(3, "medium", 4, 7, 0.0);
        e.setBorder(4, "medium", 4, 7, 0.0);
        e.setBorder(5, "medium", 4, 7, 0.0);
        e.setBorder(0, "medium", 4, 7, 0.0);
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setBorder(3, "medium", 4, 7, 0.0);
        e.setBorder(4, "medium", 4, 7, 0.0);
        e.setBorder(5, "medium", 4, 7, 0.0);
        e.setBorder(0, "medium", 4, 7, 0.0);
        e.setBorder(7, "thin", 4, 0, 0.0);
        e = elements[11] = new TableStyleElement(collection);
        e.setColor(0, 4, 7, -0.249977111117893);
        e.setBorder(7, "thin", 4, 7, 0.7999816888943144);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleLight12");
        list.addItem(0, 1, elements[11]);
        list.addItem(9, 1, elements[10]);
        list.addItem(29, 1, elements[9]);
        list.addItem(8, 1, elements[8]);
        list.addItem(5, 1, elements[7]);
        list.addItem(3, 1, elements[6]);
        list.addItem(19, 1, elements[5]);
        list.addItem(20, 1, elements[4]);
        list.addItem(23, 1, elements[3]);
        list.addItem(24, 1, elements[2]);
        list.addItem(25, 1, elements[1]);
        list.addItem(26, 1, elements[0]);
        return list;
    }

    public static ConditionList createPivotStyleDark13(WorksheetCollection collection)
    {
        TableStyleElement[] elements = new TableStyleElement[13];
        TableStyleElement e;
        e = elements[0] = new TableStyleElement(collection);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[1] = new TableStyleElement(collection);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[2] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[3] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 8, 0.5999938962981048);
        e.setColor(2, 4, 8, 0.5999938962981048);
        e.setBorder(0, "medium", 4, 8, 0.7999816888943144);
        e = elements[4] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 8, 0.7999816888943144);
        e = elements[5] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 8, 0.7999816888943144);
        e = elements[6] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 8, 0.5999938962981048);
        e.setColor(2, 4, 8, 0.5999938962981048);
        e = elements[7] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 8, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 8, 0.3999755851924192);
        e = elements[8] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 8, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 8, 0.3999755851924192);
        e = elements[9] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 8, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 8, 0.5999938962981048);
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[11] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[12] = new TableStyleElement(collection);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 8, 0.7999816888943144);
        e.setColor(2, 4, 8, 0.7999816888943144);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleDark13");
        list.addItem(0, 1, elements[12]);
        list.addItem(9, 1, elements[11]);
        list.addItem(29, 1, elements[10]);
        list.addItem(6, 1, elements[9]);
        list.addItem(3, 1, elements[8]);
        list.addItem(4, 1, elements[7]);
        list.addItem(19, 1, elements[6]);
        list.addItem(23, 1, elements[5]);
        list.addItem(24, 1, elements[4]);
        list.addItem(25, 1, elements[3]);
        list.addItem(26, 1, elements[2]);
        list.addItem(1, 1, elements[1]);
        list.addItem(2, 1, elements[0]);
        return list;
    }

    public static ConditionList createPivotStyleLight13(WorksheetCollection collection)
    {
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement e;
        e = elements[0] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[1] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 8, 0.7999816888943144);
        e.setColor(2, 4, 8, 0.7999816888943144);
        e.setBorder(0, "thin", 4, 0, 0.0);
        e = elements[2] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        e = elements[3] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        e = elements[4] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[5] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 8, 0.7999816888943144);
        e.setColor(2, 4, 8, 0.7999816888943144);
        e.setBorder(5, "thin", 4, 8, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 8, 0.5999938962981048);
        e = elements[6] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 8, 0.0);
        e.setBorder(4, "thin", 4, 8, 0.0);
        e.setBorder(5, "thin", 4, 8, 0.0);
        e.setBorder(0, "thin", 4, 8, 0.0);
        e = elements[7] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 8, 0.5999938962981048);
        e.setBorder(4, "thin", 4, 8, 0.5999938962981048);
        e.setBorder(5, "thin", 4, 8, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 8, 0.5999938962981048);
        e = elements[8] = new TableStyleElement(collection);
        e.setBorder(4, "thin", 4, 8, 0.0);
        e = elements[9] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setBorder(3, "medium", 4, 8, 0.0);
        e.setBorder(4, "medium", 4, 8, 0.0);
        e.setBorder(5, "medium", 4, 8, 0.0);
        e.setBorder(0, "medium", 4, 8, 0.0);
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setBorder(3, "medium", 4, 8, 0.0);
        e.setBorder(4, "medium", 4, 8, 0.0);
        e.setBorder(5, "medium", 4, 8, 0.0);
        e.setBorder(0, "medium", 4, 8, 0.0);
        e.setBorder(7, "thin", 4, 0, 0.0);
        e = elements[11] = new TableStyleElement(collection);
        e.setColor(0, 4, 8, -0.249977111117893);
        e.setBorder(7, "thin", 4, 8, 0.7999816888943144);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleLight13");
        list.addItem(0, 1, elements[11]);
        list.addItem(9, 1, elements[10]);
        list.addItem(29, 1, elements[9]);
        list.addItem(8, 1, elements[8]);
        list.addItem(5, 1, elements[7]);
        list.addItem(3, 1, elements[6]);
        list.addItem(19, 1, elements[5]);
        list.addItem(20, 1, elements[4]);
        list.addItem(23, 1, elements[3]);
        list.addItem(24, 1, elements[2]);
        list.addItem(25, 1, elements[1]);
        list.addItem(26, 1, elements[0]);
        return list;
    }

    public static ConditionList createPivotStyleDark14(WorksheetCollection collection)
    {
        TableStyleElement[] elements = new TableStyleElement[13];
        TableStyleElement e;
        e = elements[0] = new TableStyleElement(collection);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[1] = new TableStyleElement(collection);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        e = elements[2] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e = elements[3] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 9, 0.5999938962981048);
        e.setColor(2, 4, 9, 0.5999938962981048);
        e.setBorder(0, "medium", 4, 9, 0.7999816888943144);
        e = elements[4] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 9, 0.7999816888943144);
        e = elements[5] = new TableStyleElement(collection);
        e.setBorder(5, "medium", 4, 9, 0.7999816888943144);
        e = elements[6] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 9, 0.5999938962981048);
        e.setColor(2, 4, 9, 0.5999938962981048);
        e = elements[7] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 9, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 9, 0.3999755851924192);
        e = elements[8] = new TableStyleElement(collection);
        e.setBorder(3, "thin", 4, 9, 0.3999755851924192);
        e.setBorder(4, "thin", 4, 9, 0.3999755851924192);
        e = elements[9] = new TableStyleElement(collection);
        e.setBorder(5, "thin", 4, 9, 0.5999938962981048);
        e.setBorder(0, "thin", 4, 9, 0.5999938962981048);
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[11] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 0, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 1, 0.249977111117893);
        e.setColor(2, 4, 1, 0.249977111117893);
        e = elements[12] = new TableStyleElement(collection);
        e.setColor(0, 4, 1, 0.0);
        e.setFillPattern(1);
        e.setColor(1, 4, 9, 0.7999816888943144);
        e.setColor(2, 4, 9, 0.7999816888943144);
        e.setBorder(3, "medium", 4, 1, 0.499984740745262);
        e.setBorder(4, "medium", 4, 1, 0.499984740745262);
        e.setBorder(5, "medium", 4, 1, 0.499984740745262);
        e.setBorder(0, "medium", 4, 1, 0.499984740745262);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleDark14");
        list.addItem(0, 1, elements[12]);
        list.addItem(9, 1, elements[11]);
        list.addItem(29, 1, elements[10]);
        list.addItem(6, 1, elements[9]);
        list.addItem(3, 1, elements[8]);
        list.addItem(4, 1, elements[7]);
        list.addItem(19, 1, elements[6]);
        list.addItem(23, 1, elements[5]);
        list.addItem(24, 1, elements[4]);
        list.addItem(25, 1, elements[3]);
        list.addItem(26, 1, elements[2]);
        list.addItem(1, 1, elements[1]);
        list.addItem(2, 1, elements[0]);
        return list;
    }


    public static ConditionList createPivotStyleLight14(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[12];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 1, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 1, 0.0);
        pivotStyleElements[1].setPattern(1);
        pivotStyleElements[1].setFill(1, 4, 9, 0.7999816888943144);
        pivotStyleElements[1].setFill(2, 4, 9, 0.7999816888943144);
        pivotStyleElements[1].setBorder(0, "thin", 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].setBorder(5, "thin", 4, 9, 0.7999816888943144);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(5, "thin", 4, 9, 0.7999816888943144);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 1, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].getFontSettings().setBold(true);
        pivotStyleElements[5].setFill(0, 4, 1, 0.0);
        pivotStyleElements[5].setPattern(1);
        pivotStyleElements[5].setFill(1, 4, 9, 0.7999816888943144);
        pivotStyleElements[5].setFill(2, 4, 9, 0.7999816888943144);
        pivotStyleElements[5].setBorder(5, "thin", 4, 9, 0.5999938962981048);
        pivotStyleElements[5].setBorder(0, "thin", 4, 9, 0.5999938962981048);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setBorder(3, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(4, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(5, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(0, "thin", 4, 9, 0.0);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setBorder(3, "thin", 4, 9, 0.5999938962981048);
        pivotStyleElements[7].setBorder(4, "thin", 4, 9, 0.5999938962981048);
        pivotStyleElements[7].setBorder(5, "thin", 4, 9, 0.5999938962981048);
        pivotStyleElements[7].setBorder(0, "thin", 4, 9, 0.5999938962981048);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].setBorder(4, "thin", 4, 9, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 1, 0.0);
        pivotStyleElements[9].setBorder(3, "medium", 4, 9, 0.0);
        pivotStyleElements[9].setBorder(4, "medium", 4, 9, 0.0);
        pivotStyleElements[9].setBorder(5, "medium", 4, 9, 0.0);
        pivotStyleElements[9].setBorder(0, "medium", 4, 9, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].getFontSettings().setBold(true);
        pivotStyleElements[10].setFill(0, 4, 1, 0.0);
        pivotStyleElements[10].setBorder(3, "medium", 4, 9, 0.0);
        pivotStyleElements[10].setBorder(4, "medium", 4, 9, 0.0);
        pivotStyleElements[10].setBorder(5, "medium", 4, 9, 0.0);
        pivotStyleElements[10].setBorder(0, "medium", 4, 9, 0.0);
        pivotStyleElements[10].setBorder(7, "thin", 4, 0, 0.0);

        pivotStyleElements[11] = new TableStyleElement(wb);
        pivotStyleElements[11].setFill(0, 4, 9, -0.249977111117893);
        pivotStyleElements[11].setBorder(7, "thin", 4, 9, 0.7999816888943144);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleLight14");
        cl.addItem(0, 1, pivotStyleElements[11]);
        cl.addItem(9, 1, pivotStyleElements[10]);
        cl.addItem(29, 1, pivotStyleElements[9]);
        cl.addItem(8, 1, pivotStyleElements[8]);
        cl.addItem(5, 1, pivotStyleElements[7]);
        cl.addItem(3, 1, pivotStyleElements[6]);
        cl.addItem(19, 1, pivotStyleElements[5]);
        cl.addItem(20, 1, pivotStyleElements[4]);
        cl.addItem(23, 1, pivotStyleElements[3]);
        cl.addItem(24, 1, pivotStyleElements[2]);
        cl.addItem(25, 1, pivotStyleElements[1]);
        cl.addItem(26, 1, pivotStyleElements[0]);

        return cl;
    }

    public static ConditionList createPivotStyleDark15(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 0, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 0, 0.0);
        pivotStyleElements[2].setPattern(1);
        pivotStyleElements[2].setFill(1, 4, 1, 0.499984740745262);
        pivotStyleElements[2].setFill(2, 4, 1, 0.499984740745262);
        pivotStyleElements[2].setBorder(0, "thin", 4, 4, 0.7999816888943144);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setPattern(1);
        pivotStyleElements[5].setFill(1, 4, 1, 0.499984740745262);
        pivotStyleElements[5].setFill(2, 4, 1, 0.499984740745262);
        pivotStyleElements[5].setBorder(3, "thin", 4, 0, -0.3499862666707358);
        pivotStyleElements[5].setBorder(4, "thin", 4, 0, -0.3499862666707358);
        pivotStyleElements[5].setBorder(5, "thin", 4, 0, -0.3499862666707358);
        pivotStyleElements[5].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setBorder(3, "thin", 4, 0, -0.249977111117893);
        pivotStyleElements[6].setBorder(4, "thin", 4, 0, -0.249977111117893);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setBorder(5, "thin", 4, 0, -0.3499862666707358);
        pivotStyleElements[7].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].getFontSettings().setBold(true);
        pivotStyleElements[8].setFill(0, 4, 0, 0.0);
        pivotStyleElements[8].setPattern(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setPattern(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].setFill(0, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setPattern(1);
        pivotStyleElements[10].setFill(1, 4, 0, -0.4499954222235786);
        pivotStyleElements[10].setFill(2, 4, 0, -0.4499954222235786);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleDark15");
        cl.addItem(0, 1, pivotStyleElements[10]);
        cl.addItem(9, 1, pivotStyleElements[9]);
        cl.addItem(29, 1, pivotStyleElements[8]);
        cl.addItem(5, 1, pivotStyleElements[7]);
        cl.addItem(3, 1, pivotStyleElements[6]);
        cl.addItem(15, 1, pivotStyleElements[5]);
        cl.addItem(19, 1, pivotStyleElements[4]);
        cl.addItem(22, 1, pivotStyleElements[3]);
        cl.addItem(25, 1, pivotStyleElements[2]);
        cl.addItem(26, 1, pivotStyleElements[1]);
        cl.addItem(1, 1, pivotStyleElements[0]);

        return cl;
    }

    public static ConditionList createPivotStyleLight15(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].setPattern(1);
        pivotStyleElements[0].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[0].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[0].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].setPattern(1);
        pivotStyleElements[1].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[1].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[1].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 1, 0.0);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].getFontSettings().setBold(true);
        pivotStyleElements[3].setFill(0, 4, 1, 0.0);
        pivotStyleElements[3].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 1, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].getFontSettings().setBold(true);
        pivotStyleElements[5].setFill(0, 4, 1, 0.0);
        pivotStyleElements[5].setBorder(5, "thin", 4, 1, 0.499984740745262);
        pivotStyleElements[5].setBorder(0, "thin", 4, 1, 0.499984740745262);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setPattern(1);
        pivotStyleElements[6].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[6].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setPattern(1);
        pivotStyleElements[7].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        pivotStyleElements[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].setPattern(1);
        pivotStyleElements[8].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[8].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 1, 0.0);
        pivotStyleElements[9].setPattern(1);
        pivotStyleElements[9].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[9].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[9].setBorder(5, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].getFontSettings().setBold(true);
        pivotStyleElements[10].setFill(0, 4, 1, 0.0);
        pivotStyleElements[10].setPattern(1);
        pivotStyleElements[10].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleLight15");
        cl.addItem(9, 1, pivotStyleElements[10]);
        cl.addItem(29, 1, pivotStyleElements[9]);
        cl.addItem(5, 1, pivotStyleElements[8]);
        cl.addItem(3, 1, pivotStyleElements[7]);
        cl.addItem(15, 1, pivotStyleElements[6]);
        cl.addItem(19, 1, pivotStyleElements[5]);
        cl.addItem(20, 1, pivotStyleElements[4]);
        cl.addItem(25, 1, pivotStyleElements[3]);
        cl.addItem(26, 1, pivotStyleElements[2]);
        cl.addItem(1, 1, pivotStyleElements[1]);
        cl.addItem(2, 1, pivotStyleElements[0]);

        return cl;
    }

    public static ConditionList createPivotStyleDark16(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 0, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 0, 0.0);
        pivotStyleElements[2].setPattern(1);
        pivotStyleElements[2].setFill(1, 4, 4, -0.249977111117893);
        pivotStyleElements[2].setFill(2, 4, 4, -0.249977111117893);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setPattern(1);
        pivotStyleElements[5].setFill(1, 4, 4, -0.249977111117893);
        pivotStyleElements[5].setFill(2, 4, 4, -0.249977111117893);
        pivotStyleElements[5].setBorder(3, "thin", 4, 4, 0.3999755851924192);
        pivotStyleElements[5].setBorder(4, "thin", 4, 4, 0.3999755851924192);
        pivotStyleElements[5].setBorder(5, "thin", 4, 4, 0.3999755851924192);
        pivotStyleElements[5].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setBorder(3, "thin", 4, 4, 0.3999755851924192);
        pivotStyleElements[6].setBorder(4, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setBorder(5, "thin", 4, 4, 0.3999755851924192);
        pivotStyleElements[7].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].getFontSettings().setBold(true);
        pivotStyleElements[8].setFill(0, 4, 0, 0.0);
        pivotStyleElements[8].setPattern(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setPattern(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].setFill(0, 4, 4, 0.7999816888943144);
        pivotStyleElements[10].setPattern(1);
        pivotStyleElements[10].setFill(1, 4, 4, 0.0);
        pivotStyleElements[10].setFill(2, 4, 4, 0.0);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleDark16");
        cl.addItem(0, 1, pivotStyleElements[10]);
        cl.addItem(9, 1, pivotStyleElements[9]);
        cl.addItem(29, 1, pivotStyleElements[8]);
        cl.addItem(5, 1, pivotStyleElements[7]);
        cl.addItem(3, 1, pivotStyleElements[6]);
        cl.addItem(15, 1, pivotStyleElements[5]);
        cl.addItem(19, 1, pivotStyleElements[4]);
        cl.addItem(22, 1, pivotStyleElements[3]);
        cl.addItem(25, 1, pivotStyleElements[2]);
        cl.addItem(26, 1, pivotStyleElements[1]);
        cl.addItem(1, 1, pivotStyleElements[0]);

        return cl;
    }

    public static ConditionList createPivotStyleLight16(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].setPattern(1);
        pivotStyleElements[0].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[0].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[0].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].setPattern(1);
        pivotStyleElements[1].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[1].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[1].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 1, 0.0);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].getFontSettings().setBold(true);
        pivotStyleElements[3].setFill(0, 4, 1, 0.0);
        pivotStyleElements[3].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 1, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].getFontSettings().setBold(true);
        pivotStyleElements[5].setFill(0, 4, 1, 0.0);
        pivotStyleElements[5].setBorder(5, "thin", 4, 4, 0.0);
        pivotStyleElements[5].setBorder(0, "thin", 4, 4, 0.0);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setPattern(1);
        pivotStyleElements[6].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[6].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setPattern(1);
        pivotStyleElements[7].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        pivotStyleElements[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].setPattern(1);
        pivotStyleElements[8].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[8].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 1, 0.0);
        pivotStyleElements[9].setPattern(1);
        pivotStyleElements[9].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[9].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[9].setBorder(5, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].getFontSettings().setBold(true);
        pivotStyleElements[10].setFill(0, 4, 1, 0.0);
        pivotStyleElements[10].setPattern(1);
        pivotStyleElements[10].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[10].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[10].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleLight16");
        cl.addItem(9, 1, pivotStyleElements[10]);
        cl.addItem(29, 1, pivotStyleElements[9]);
        cl.addItem(5, 1, pivotStyleElements[8]);
        cl.addItem(3, 1, pivotStyleElements[7]);
        cl.addItem(15, 1, pivotStyleElements[6]);
        cl.addItem(19, 1, pivotStyleElements[5]);
        cl.addItem(20, 1, pivotStyleElements[4]);
        cl.addItem(25, 1, pivotStyleElements[3]);
        cl.addItem(26, 1, pivotStyleElements[2]);
        cl.addItem(1, 1, pivotStyleElements[1]);
        cl.addItem(2, 1, pivotStyleElements[0]);

        return cl;
    }

    public static ConditionList createPivotStyleDark17(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 0, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 0, 0.0);
        pivotStyleElements[2].setPattern(1);
        pivotStyleElements[2].setFill(1, 4, 5, -0.249977111117893);
        pivotStyleElements[2].setFill(2, 4, 5, -0.249977111117893);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 5, 0.3999755851924192);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setPattern(1);
        pivotStyleElements[5].setFill(1, 4, 5, -0.249977111117893);
        pivotStyleElements[5].setFill(2, 4, 5, -0.249977111117893);
        pivotStyleElements[5].setBorder(3, "thin", 4, 5, 0.3999755851924192);
        pivotStyleElements[5].setBorder(4, "thin", 4, 5, 0.3999755851924192);
        pivotStyleElements[5].setBorder(5, "thin", 4, 5, 0.3999755851924192);
        pivotStyleElements[5].setBorder(0, "thin", 4, 5, 0.3999755851924192);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setBorder(3, "thin", 4, 5, 0.3999755851924192);
        pivotStyleElements[6].setBorder(4, "thin", 4, 5, 0.3999755851924192);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setBorder(5, "thin", 4, 5, 0.3999755851924192);
        pivotStyleElements[7].setBorder(0, "thin", 4, 5, 0.3999755851924192);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].getFontSettings().setBold(true);
        pivotStyleElements[8].setFill(0, 4, 0, 0.0);
        pivotStyleElements[8].setPattern(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setPattern(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].setFill(0, 4, 5, 0.7999816888943144);
        pivotStyleElements[10].setPattern(1);
        pivotStyleElements[10].setFill(1, 4, 5, 0.0);
        pivotStyleElements[10].setFill(2, 4, 5, 0.0);

        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleDark17");
        cl.addItem(0, 1, pivotStyleElements[10]);
        cl.addItem(9, 1, pivotStyleElements[9]);
        cl.addItem(29, 1, pivotStyleElements[8]);
        cl.addItem(5, 1, pivotStyleElements[7]);
        cl.addItem(3, 1, pivotStyleElements[6]);
        cl.addItem(15, 1, pivotStyleElements[5]);
        cl.addItem(19, 1, pivotStyleElements[4]);
        cl.addItem(22, 1, pivotStyleElements[3]);
        cl.addItem(25, 1, pivotStyleElements[2]);
        cl.addItem(26, 1, pivotStyleElements[1]);
        cl.addItem(1, 1, pivotStyleElements[0]);

        return cl;
    }


    /**
     * Creates a dxf collection for the light17 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleLight17(Workbook book)
    {
        // Each call builds new TableStyleElement objects and a new ConditionList, so no format is shared
        // between calls or between workbooks. Light18 and Light19 repeat this body with every
        // third argument of 5 replaced by 6 or 7. A change made here usually belongs in all three.
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[11];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(5, "thin", 4, 5, 0.0);
        fmt.setBorder(0, "thin", 4, 5, 0.0);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[10] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleLight17");
        
        conditionList.addItem(9, 1, cfs[10]);
        conditionList.addItem(29, 1, cfs[9]);
        conditionList.addItem(5, 1, cfs[8]);
        conditionList.addItem(3, 1, cfs[7]);
        conditionList.addItem(15, 1, cfs[6]);
        conditionList.addItem(19, 1, cfs[5]);
        conditionList.addItem(20, 1, cfs[4]);
        conditionList.addItem(25, 1, cfs[3]);
        conditionList.addItem(26, 1, cfs[2]);
        conditionList.addItem(1, 1, cfs[1]);
        conditionList.addItem(2, 1, cfs[0]);
        
        return conditionList;
    }

    /**
     * Creates a dxf collection for the dark18 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleDark18(Workbook book)
    {
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[11];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, -0.249977111117893);
        fmt.setPartFormat(2, 4, 6, -0.249977111117893);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, -0.249977111117893);
        fmt.setPartFormat(2, 4, 6, -0.249977111117893);
        fmt.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        fmt = cfs[10] = new TableStyleElement(book);
        fmt.setPartFormat(0, 4, 6, 0.7999816888943144);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.0);
        fmt.setPartFormat(2, 4, 6, 0.0);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleDark18");
        
        conditionList.addItem(0, 1, cfs[10]);
        conditionList.addItem(9, 1, cfs[9]);
        conditionList.addItem(29, 1, cfs[8]);
        conditionList.addItem(5, 1, cfs[7]);
        conditionList.addItem(3, 1, cfs[6]);
        conditionList.addItem(15, 1, cfs[5]);
        conditionList.addItem(19, 1, cfs[4]);
        conditionList.addItem(22, 1, cfs[3]);
        conditionList.addItem(25, 1, cfs[2]);
        conditionList.addItem(26, 1, cfs[1]);
        conditionList.addItem(1, 1, cfs[0]);
        
        return conditionList;
    }

    /**
     * Creates a dxf collection for the light18 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleLight18(Workbook book)
    {
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[11];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(5, "thin", 4, 6, 0.0);
        fmt.setBorder(0, "thin", 4, 6, 0.0);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[10] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleLight18");
        
        conditionList.addItem(9, 1, cfs[10]);
        conditionList.addItem(29, 1, cfs[9]);
        conditionList.addItem(5, 1, cfs[8]);
        conditionList.addItem(3, 1, cfs[7]);
        conditionList.addItem(15, 1, cfs[6]);
        conditionList.addItem(19, 1, cfs[5]);
        conditionList.addItem(20, 1, cfs[4]);
        conditionList.addItem(25, 1, cfs[3]);
        conditionList.addItem(26, 1, cfs[2]);
        conditionList.addItem(1, 1, cfs[1]);
        conditionList.addItem(2, 1, cfs[0]);
        
        return conditionList;
    }

    /**
     * Creates a dxf collection for the dark19 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleDark19(Workbook book)
    {
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[11];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, -0.249977111117893);
        fmt.setPartFormat(2, 4, 7, -0.249977111117893);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, -0.249977111117893);
        fmt.setPartFormat(2, 4, 7, -0.249977111117893);
        fmt.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
    
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        fmt = cfs[10] = new TableStyleElement(book);
        fmt.setPartFormat(0, 4, 7, 0.7999816888943144);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.0);
        fmt.setPartFormat(2, 4, 7, 0.0);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleDark19");
        
        conditionList.addItem(0, 1, cfs[10]);
        conditionList.addItem(9, 1, cfs[9]);
        conditionList.addItem(29, 1, cfs[8]);
        conditionList.addItem(5, 1, cfs[7]);
        conditionList.addItem(3, 1, cfs[6]);
        conditionList.addItem(15, 1, cfs[5]);
        conditionList.addItem(19, 1, cfs[4]);
        conditionList.addItem(22, 1, cfs[3]);
        conditionList.addItem(25, 1, cfs[2]);
        conditionList.addItem(26, 1, cfs[1]);
        conditionList.addItem(1, 1, cfs[0]);
        
        return conditionList;
    }

    /**
     * Creates a dxf collection for the light19 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleLight19(Workbook book)
    {
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[11];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
    
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(5, "thin", 4, 7, 0.0);
        fmt.setBorder(0, "thin", 4, 7, 0.0);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
    
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[10] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleLight19");
        
        conditionList.addItem(9, 1, cfs[10]);
        conditionList.addItem(29, 1, cfs[9]);
        conditionList.addItem(5, 1, cfs[8]);
        conditionList.addItem(3, 1, cfs[7]);
        conditionList.addItem(15, 1, cfs[6]);
        conditionList.addItem(19, 1, cfs[5]);
        conditionList.addItem(20, 1, cfs[4]);
        conditionList.addItem(25, 1, cfs[3]);
        conditionList.addItem(26, 1, cfs[2]);
        conditionList.addItem(1, 1, cfs[1]);
        conditionList.addItem(2, 1, cfs[0]);
        
        return conditionList;
    }
    
    /**
     * Creates a dxf collection for the dark2 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleDark2(Workbook book)
    {
        TableStyleElement fmt;
        TableStyleElement[] cfs = new TableStyleElement[10];
        
        fmt = cfs[0] = new TableStyleElement(book);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[1] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[2] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 4, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 4, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 4, 0.3999755851924192);
        
        fmt = cfs[4] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 4, 0.7999816888943144);
        
        fmt = cfs[5] = new TableStyleElement(book);
        fmt.setBorder(3, "thin", 4, 4, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 4, 0.7999816888943144);
        
        fmt = cfs[6] = new TableStyleElement(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, 0.3999755851924192);
        fmt.setPartFormat(2, 4, 4, 0.3999755851924192);
        
        fmt = cfs[7] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        
        fmt = cfs[8] = new TableStyleElement(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 4, 0.0);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[9] = new TableStyleElement(book);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, 0.5999938962981048);
        fmt.setPartFormat(2, 4, 4, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 4, 0.7999816888943144);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleDark2");
        
        conditionList.addItem(0, 1, cfs[9]);
        conditionList.addItem(9, 1, cfs[8]);
        conditionList.addItem(29, 1, cfs[7]);
        conditionList.addItem(6, 1, cfs[6]);
        conditionList.addItem(4, 1, cfs[5]);
        conditionList.addItem(19, 1, cfs[4]);
        conditionList.addItem(25, 1, cfs[3]);
        conditionList.addItem(26, 1, cfs[2]);
        conditionList.addItem(1, 1, cfs[1]);
        conditionList.addItem(2, 1, cfs[0]);
        
        return conditionList;
    }



    /**
     * Returns the data for the "Light 20" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Light 20" pivot
     *       style.
     */
    public static ConditionList pivotStyleLight20 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[11];

        elems[0] = new TableStyleElement(ws);
        elems[0].setFlag(1);
        elems[0].setFormat(1, 4, 8, 0.7999816888943144);
        elems[0].setFormat(2, 4, 8, 0.7999816888943144);
        elems[0].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[1] = new TableStyleElement(ws);
        elems[1].setFlag(1);
        elems[1].setFormat(1, 4, 8, 0.7999816888943144);
        elems[1].setFormat(2, 4, 8, 0.7999816888943144);
        elems[1].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 1, 0.0);

        elems[3] = new TableStyleElement(ws);
        elems[3].getSettings().setEnabled(true);
        elems[3].setFormat(0, 4, 1, 0.0);
        elems[3].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[4] = new TableStyleElement(ws);
        elems[4].getSettings().setEnabled(true);
        elems[4].setFormat(0, 4, 1, 0.0);

        elems[5] = new TableStyleElement(ws);
        elems[5].getSettings().setEnabled(true);
        elems[5].setFormat(0, 4, 1, 0.0);
        elems[5].setBorder(5, "thin", 4, 8, 0.0);
        elems[5].setBorder(0, "thin", 4, 8, 0.0);

        elems[6] = new TableStyleElement(ws);
        elems[6].setFlag(1);
        elems[6].setFormat(1, 4, 0, -0.1499984740745262);
        elems[6].setFormat(2, 4, 0, -0.1499984740745262);

        elems[7] = new TableStyleElement(ws);
        elems[7].setFlag(1);
        elems[7].setFormat(1, 4, 0, -0.1499984740745262);
        elems[7].setFormat(2, 4, 0, -0.1499984740745262);
        elems[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        elems[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        elems[8] = new TableStyleElement(ws);
        elems[8].setFlag(1);
        elems[8].setFormat(1, 4, 0, -0.1499984740745262);
        elems[8].setFormat(2, 4, 0, -0.1499984740745262);

        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 1, 0.0);
        elems[9].setFlag(1);
        elems[9].setFormat(1, 4, 8, 0.7999816888943144);
        elems[9].setFormat(2, 4, 8, 0.7999816888943144);
        elems[9].setBorder(5, "thin", 4, 8, 0.3999755851924192);

        elems[10] = new TableStyleElement(ws);
        elems[10].getSettings().setEnabled(true);
        elems[10].setFormat(0, 4, 1, 0.0);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 8, 0.7999816888943144);
        elems[10].setFormat(2, 4, 8, 0.7999816888943144);
        elems[10].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight20");

        condList.addItem(9, 1, elems[10]);
        condList.addItem(29, 1, elems[9]);
        condList.addItem(5, 1, elems[8]);
        condList.addItem(3, 1, elems[7]);
        condList.addItem(15, 1, elems[6]);
        condList.addItem(19, 1, elems[5]);
        condList.addItem(20, 1, elems[4]);
        condList.addItem(25, 1, elems[3]);
        condList.addItem(26, 1, elems[2]);
        condList.addItem(1, 1, elems[1]);
        condList.addItem(2, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Dark 20" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Dark 20" pivot
     *      style.
     */
    public static ConditionList pivotStyleDark20 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[11];

        elems[0] = new TableStyleElement(ws);
        elems[0].getSettings().setEnabled(true);
        elems[0].setFormat(0, 4, 0, 0.0);

        elems[1] = new TableStyleElement(ws);
        elems[1].getSettings().setEnabled(true);
        elems[1].setFormat(0, 4, 0, 0.0);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 0, 0.0);
        elems[2].setFlag(1);
        elems[2].setFormat(1, 4, 8, -0.249977111117893);
        elems[2].setFormat(2, 4, 8, -0.249977111117893);

        elems[3] = new TableStyleElement(ws);
        elems[3].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[4] = new TableStyleElement(ws);
        elems[4].getSettings().setEnabled(true);
        elems[4].setFormat(0, 4, 0, 0.0);

        elems[5] = new TableStyleElement(ws);
        elems[5].setFlag(1);
        elems[5].setFormat(1, 4, 8, -0.249977111117893);
        elems[5].setFormat(2, 4, 8, -0.249977111117893);
        elems[5].setBorder(3, "thin", 4, 8, 0.3999755851924192);
        elems[5].setBorder(4, "thin", 4, 8, 0.3999755851924192);
        elems[5].setBorder(5, "thin", 4, 8, 0.3999755851924192);
        elems[5].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[6] = new TableStyleElement(ws);
        elems[6].setBorder(3, "thin", 4, 8, 0.3999755851924192);
        elems[6].setBorder(4, "thin", 4, 8, 0.3999755851924192);

        elems[7] = new TableStyleElement(ws);
        elems[7].setBorder(5, "thin", 4, 8, 0.3999755851924192);
        elems[7].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[8] = new TableStyleElement(ws);
        elems[8].getSettings().setEnabled(true);
        elems[8].setFormat(0, 4, 0, 0.0);
        elems[8].setFlag(1);
        elems[8].setFormat(1, 4, 1, 0.0);
        elems[8].setFormat(2, 4, 1, 0.0);

        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 0, 0.0);
        elems[9].setFlag(1);
        elems[9].setFormat(1, 4, 1, 0.0);
        elems[9].setFormat(2, 4, 1, 0.0);

        elems[10] = new TableStyleElement(ws);
        elems[10].setFormat(0, 4, 8, 0.7999816888943144);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 8, 0.0);
        elems[10].setFormat(2, 4, 8, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleDark20");

        condList.addItem(0, 1, elems[10]);
        condList.addItem(9, 1, elems[9]);
        condList.addItem(29, 1, elems[8]);
        condList.addItem(5, 1, elems[7]);
        condList.addItem(3, 1, elems[6]);
        condList.addItem(15, 1, elems[5]);
        condList.addItem(19, 1, elems[4]);
        condList.addItem(22, 1, elems[3]);
        condList.addItem(25, 1, elems[2]);
        condList.addItem(26, 1, elems[1]);
        condList.addItem(1, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Light 21" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Light 21" pivot
     *      style.
     */
    public static ConditionList pivotStyleLight21 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[11];

        elems[0] = new TableStyleElement(ws);
        elems[0].setFlag(1);
        elems[0].setFormat(1, 4, 9, 0.7999816888943144);
        elems[0].setFormat(2, 4, 9, 0.7999816888943144);
        elems[0].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[1] = new TableStyleElement(ws);
        elems[1].setFlag(1);
        elems[1].setFormat(1, 4, 9, 0.7999816888943144);
        elems[1].setFormat(2, 4, 9, 0.7999816888943144);
        elems[1].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 1, 0.0);

        elems[3] = new TableStyleElement(ws);
        elems[3].getSettings().setEnabled(true);
        elems[3].setFormat(0, 4, 1, 0.0);
        elems[3].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[4] = new TableStyleElement(ws);
        elems[4].getSettings().setEnabled(true);
        elems[4].setFormat(0, 4, 1, 0.0);

        elems[5] = new TableStyleElement(ws);
        elems[5].getSettings().setEnabled(true);
        elems[5].setFormat(0, 4, 1, 0.0);
        elems[5].setBorder(5, "thin", 4, 9, 0.0);
        elems[5].setBorder(0, "thin", 4, 9, 0.0);

        elems[6] = new TableStyleElement(ws);
        elems[6].setFlag(1);
        elems[6].setFormat(1, 4, 0, -0.1499984740745262);
        elems[6].setFormat(2, 4, 0, -0.1499984740745262);

        elems[7] = new TableStyleElement(ws);
        elems[7].setFlag(1);
        elems[7].setFormat(1, 4, 0, -0.1499984740745262);
        elems[7].setFormat(2, 4, 0, -0.1499984740745262);
        elems[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        elems[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        elems[8] = new TableStyleElement(ws);
        elems[8].setFlag(1);
        elems[8].setFormat(1, 4, 0, -0.1499984740745262);
        elems[8].setFormat(2, 4, 0, -0.1499984740745262);

        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 1, 0.0);
        elems[9].setFlag(1);
        elems[9].setFormat(1, 4, 9, 0.7999816888943144);
        elems[9].setFormat(2, 4, 9, 0.7999816888943144);
        elems[9].setBorder(5, "thin", 4, 9, 0.3999755851924192);

        elems[10] = new TableStyleElement(ws);
        elems[10].getSettings().setEnabled(true);
        elems[10].setFormat(0, 4, 1, 0.0);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 9, 0.7999816888943144);
        elems[10].setFormat(2, 4, 9, 0.7999816888943144);
        elems[10].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight21");

        condList.addItem(9, 1, elems[10]);
        condList.addItem(29, 1, elems[9]);
        condList.addItem(5, 1, elems[8]);
        condList.addItem(3, 1, elems[7]);
        condList.addItem(15, 1, elems[6]);
        condList.addItem(19, 1, elems[5]);
        condList.addItem(20, 1, elems[4]);
        condList.addItem(25, 1, elems[3]);
        condList.addItem(26, 1, elems[2]);
        condList.addItem(1, 1, elems[1]);
        condList.addItem(2, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Dark 21" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Dark 21" pivot
     *      style.
     */
    public static ConditionList pivotStyleDark21 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[11];

        elems[0] = new TableStyleElement(ws);
        elems[0].getSettings().setEnabled(true);
        elems[0].setFormat(0, 4, 0, 0.0);

        elems[1] = new TableStyleElement(ws);
        elems[1].getSettings().setEnabled(true);
        elems[1].setFormat(0, 4, 0, 0.0);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 0, 0.0);
        elems[2].setFlag(1);
        elems[2].setFormat(1, 4, 9, -0.249977111117893);
        elems[2].setFormat(2, 4, 9, -0.249977111117893);

        elems[3] = new TableStyleElement(ws);
        elems[3].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[4] = new TableStyleElement(ws);
        elems[4].getSettings().setEnabled(true);
        elems[4].setFormat(0, 4, 0, 0.0);

        elems[5] = new TableStyleElement(ws);
        elems[5].setFlag(1);
        elems[5].setFormat(1, 4, 9, -0.249977111117893);
        elems[5].setFormat(2, 4, 9, -0.249977111117893);
        elems[5].setBorder(3, "thin", 4, 9, 0.3999755851924192);
        elems[5].setBorder(4, "thin", 4, 9, 0.3999755851924192);
        elems[5].setBorder(5, "thin", 4, 9, 0.3999755851924192);
        elems[5].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[6] = new TableStyleElement(ws);
        elems[6].setBorder(3, "thin", 4, 9, 0.3999755851924192);
        elems[6].setBorder(4, "thin", 4, 9, 0.3999755851924192);

        elems[7] = new TableStyleElement(ws);
        elems[7].setBorder(5, "thin", 4, 9, 0.3999755851924192);
        elems[7].setBorder(0, "thin", 4, 9, 0.3999755851924192);

        elems[8] = new TableStyleElement(ws);
        elems[8].getSettings().setEnabled(true);
        elems[8].setFormat(0, 4, 0, 0.0);
        elems[8].setFlag(1);
        elems[8].setFormat(1, 4, 1, 0.0);
        elems[8].setFormat(2, 4, 1, 0.0);

        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 0, 0.0);
        elems[9].setFlag(1);
        elems[9].setFormat(1, 4, 1, 0.0);
        elems[9].setFormat(2, 4, 1, 0.0);

        elems[10] = new TableStyleElement(ws);
        elems[10].setFormat(0, 4, 9, 0.7999816888943144);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 9, 0.0);
        elems[10].setFormat(2, 4, 9, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleDark21");

        condList.addItem(0, 1, elems[10]);
        condList.addItem(9, 1, elems[9]);
        condList.addItem(29, 1, elems[8]);
        condList.addItem(5, 1, elems[7]);
        condList.addItem(3, 1, elems[6]);
        condList.addItem(15, 1, elems[5]);
        condList.addItem(19, 1, elems[4]);
        condList.addItem(22, 1, elems[3]);
        condList.addItem(25, 1, elems[2]);
        condList.addItem(26, 1, elems[1]);
        condList.addItem(1, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Light 22" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Light 22" pivot
     *      style.
     */
    public static ConditionList pivotStyleLight22 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[10];

        elems[0] = new TableStyleElement(ws);
        elems[0].getSettings().setEnabled(true);
        elems[0].setFormat(0, 4, 1, 0.0);

        elems[1] = new TableStyleElement(ws);
        elems[1].getSettings().setEnabled(true);
        elems[1].setFormat(0, 4, 1, 0.0);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 1, 0.0);

        elems[3] = new TableStyleElement(ws);
        elems[3].getSettings().setEnabled(true);
        elems[3].setFormat(0, 4, 1, 0.0);
        elems[3].setBorder(3, "thin", 4, 0, -0.3499862666707358);
        elems[3].setBorder(4, "thin", 4, 0, -0.3499862666707358);

        elems[4] = new TableStyleElement(ws);
        elems[4].setFlag(1);
        elems[4].setFormat(1, 4, 0, -0.1499984740745262);
        elems[4].setFormat(2, 4, 0, -0.1499984740745262);

        elems[5] = new TableStyleElement(ws);
        elems[5].setFlag(1);
        elems[5].setFormat(1, 4, 0, -0.1499984740745262);
        elems[5].setFormat(2, 4, 0, -0.1499984740745262);
        elems[5].setBorder(5, "thin", 4, 1, 0.499984740745262);
        elems[5].setBorder(0, "thin", 4, 1, 0.499984740745262);

        elems[6] = new TableStyleElement(ws);
        elems[6].getSettings().setEnabled(true);
        elems[6].setFormat(0, 4, 1, 0.0);

        elems[7] = new TableStyleElement(ws);
        elems[7].getSettings().setEnabled(true);
        elems[7].setFormat(0, 4, 1, 0.0);
        elems[7].setBorder(5, "thin", 4, 1, 0.499984740745262);

        elems[8] = new TableStyleElement(ws);
        elems[8].getSettings().setEnabled(true);
        elems[8].setFormat(0, 4, 1, 0.0);
        elems[8].setBorder(0, "thin", 4, 1, 0.499984740745262);

        elems[9] = new TableStyleElement(ws);
        elems[9].setFormat(0, 4, 1, 0.0);
        elems[9].setBorder(3, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(4, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(5, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(0, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(8, "thin", 4, 1, 0.499984740745262);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight22");

        condList.addItem(0, 1, elems[9]);
        condList.addItem(9, 1, elems[8]);
        condList.addItem(29, 1, elems[7]);
        condList.addItem(8, 1, elems[6]);
        condList.addItem(5, 1, elems[5]);
        condList.addItem(3, 1, elems[4]);
        condList.addItem(15, 1, elems[3]);
        condList.addItem(19, 1, elems[2]);
        condList.addItem(20, 1, elems[1]);
        condList.addItem(1, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Dark 22" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Dark 22" pivot
     *      style.
     */
    public static ConditionList pivotStyleDark22 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[12];

        elems[0] = new TableStyleElement(ws);
        elems[0].setFlag(1);
        elems[0].setFormat(1, 4, 1, 0.499984740745262);
        elems[0].setFormat(2, 4, 1, 0.499984740745262);

        elems[1] = new TableStyleElement(ws);
        elems[1].getSettings().setEnabled(true);
        elems[1].setFormat(0, 4, 0, 0.0);

        elems[2] = new TableStyleElement(ws);
        elems[2].getSettings().setEnabled(true);
        elems[2].setFormat(0, 4, 0, 0.0);

        elems[3] = new TableStyleElement(ws);
        elems[3].getSettings().setEnabled(true);
        elems[3].setFormat(0, 4, 1, 0.0);

        elems[4] = new TableStyleElement(ws);
        elems[4].getSettings().setEnabled(true);
        elems[4].setFormat(0, 4, 0, -0.1499984740745262);

        elems[5] = new TableStyleElement(ws);
        elems[5].getSettings().setEnabled(true);
        elems[5].setFormat(0, 4, 0, 0.0);

        elems[6] = new TableStyleElement(ws);
        elems[6].setFlag(1);
        elems[6].setFormat(1, 4, 0, -0.4499954222235786);
        elems[6].setFormat(2, 4, 0, -0.4499954222235786);

        elems[7] = new TableStyleElement(ws);
        elems[7].setFlag(1);
        elems[7].setFormat(1, 4, 0, -0.4499954222235786);
        elems[7].setFormat(2, 4, 0, -0.4499954222235786);

        elems[8] = new TableStyleElement(ws);
        elems[8].setFlag(1);
        elems[8].setFormat(1, 4, 1, 0.499984740745262);
        elems[8].setFormat(2, 4, 1, 0.499984740745262);

        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 0, 0.0);
        elems[9].setBorder(5, "medium", 4, 0, 0.0);

        elems[10] = new TableStyleElement(ws);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 1, 0.499984740745262);
        elems[10].setFormat(2, 4, 1, 0.499984740745262);
        elems[10].setBorder(0, "medium", 4, 0, 0.0);

        elems[11] = new TableStyleElement(ws);
        elems[11].setFormat(0, 4, 0, -0.1499984740745262);
        elems[11].setFlag(1);
        elems[11].setFormat(1, 4, 0, -0.499984740745262);
        elems[11].setFormat(2, 4, 0, -0.499984740745262);
        elems[11].setBorder(8, "thin", 4, 0, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleDark22");

        condList.addItem(0, 1, elems[11]);
        condList.addItem(9, 1, elems[10]);
        condList.addItem(29, 1, elems[9]);
        condList.addItem(8, 1, elems[8]);
        condList.addItem(6, 1, elems[7]);
        condList.addItem(4, 1, elems[6]);
        condList.addItem(11, 1, elems[5]);
        condList.addItem(19, 1, elems[4]);
        condList.addItem(20, 1, elems[3]);
        condList.addItem(25, 1, elems[2]);
        condList.addItem(26, 1, elems[1]);
        condList.addItem(1, 1, elems[0]);

        return condList;
    }

    /**
     * Returns the data for the "Light 24" pivot style.
     *
     * @param ws
     *       The worksheet collection for which to create the pivot table
     *       style items.
     *
     * @return The collection representing the data of the "Light 24" pivot
     *      style.
     */
    public static ConditionList pivotStyleLight24 (WorksheetCollection ws) {
        TableStyleElement[] elems = new TableStyleElement[10];

        elems[0] = new TableStyleElement(ws);
        elems[0].setFormat(0, 4, 5, -0.249977111117893);
        elems[1] = new TableStyleElement(ws);
        elems[1].setFormat(0, 4, 5, -0.249977111117893);
        elems[2] = new TableStyleElement(ws);
        elems[2].setFormat(0, 4, 5, -0.249977111117893);
        elems[3] = new TableStyleElement(ws);
        elems[3].setFormat(0, 4, 5, -0.249977111117893);

        elems[4] = new TableStyleElement(ws);
        elems[4].setFlag(1);
        elems[4].setFormat(1, 4, 5, 0.7999816888943144);
        elems[4].setFormat(2, 4, 5, 0.7999816888943144);

        elems[5] = new TableStyleElement(ws);
        elems[5].setFlag(1);
        elems[5].setFormat(1, 4, 5, 0.7999816888943144);
        elems[5].setFormat(2, 4, 5, 0.7999816888943144);
        elems[5].setBorder(5, "thin", 4, 1, 0.499984740745262);
        elems[5].setBorder(0, "thin", 4, 1, 0.499984740745262);

        elems[6] = new TableStyleElement(ws);
        elems[6].setFormat(0, 4, 5, -0.249977111117893);

        elems[7] = new TableStyleElement(ws);
        elems[7].setFormat(0, 4, 5, -0.249977111117893);
        elems[7].setBorder(5, "thin", 4, 5, 0.0);

        elems[8] = new TableStyleElement(ws);
        elems[8].setFormat(0, 4, 5, -0.249977111117893);
        elems[8].setBorder(0, "thin", 4, 5, 0.0);

        elems[9] = new TableStyleElement(ws);
        elems[9].setFormat(0, 4, 5, -0.249977111117893);
        elems[9].setBorder(3, "thin", 4, 5, 0.0);
        elems[9].setBorder(4, "thin", 4, 5, 0.0);
        elems[9].setBorder(5, "thin", 4, 5, 0.0);
        elems[9].setBorder(0, "thin", 4, 5, 0.0);
        elems[9].setBorder(8, "thin", 4, 5, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight24");

        condList.addItem(0, 1, elems[9]);
        condList.addItem(9, 1, elems[8]);
        condList.addItem(29, 1, elems[7]);
        condList.addItem(8, 1, elems[6]);
        condList.addItem(5, 1, elems[5]);
        condList.addItem(3, 1, elems[4]);
        condList.addItem(15, 1, elems[3]);
        condList.addItem(19, 1, elems[2]);
        condList.addItem(20, 1, elems[1]);
        condList.addItem(1, 1, elems[0]);

        return condList;
    }



	public static ConditionList createPivotStyleDark23(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[12];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setColor(0, 4, 0x04, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, 0.3999755851924192);
			style.setColor(2, 4, 0x04, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, 0.3999755851924192);
			style.setColor(2, 4, 0x04, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[11];

			style.setColor(0, 4, 0x04, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x04, 0);
			style.setColor(2, 4, 0x04, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark23");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleLight25(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[10];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.7999816888943144);
			style.setColor(2, 4, 0x06, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.7999816888943144);
			style.setColor(2, 4, 0x06, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x06, 0);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x06, 0);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x06, 0);
			style.setBorder(4, "thin", 0x04, 0x06, 0);
			style.setBorder(5, "thin", 0x04, 0x06, 0);
			style.setBorder(0, "thin", 0x04, 0x06, 0);
			style.setBorder(8, "thin", 0x04, 0x06, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight25");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleDark24(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[12];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setColor(0, 4, 0x05, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0.3999755851924192);
			style.setColor(2, 4, 0x05, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0.3999755851924192);
			style.setColor(2, 4, 0x05, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[11];

			style.setColor(0, 4, 0x05, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0);
			style.setColor(2, 4, 0x05, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark24");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleLight26(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[10];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.7999816888943144);
			style.setColor(2, 4, 0x07, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.7999816888943144);
			style.setColor(2, 4, 0x07, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x07, 0);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x07, 0);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x07, 0);
			style.setBorder(4, "thin", 0x04, 0x07, 0);
			style.setBorder(5, "thin", 0x04, 0x07, 0);
			style.setBorder(0, "thin", 0x04, 0x07, 0);
			style.setBorder(8, "thin", 0x04, 0x07, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight26");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleDark25(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[12];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setColor(0, 4, 0x06, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.3999755851924192);
			style.setColor(2, 4, 0x06, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.3999755851924192);
			style.setColor(2, 4, 0x06, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[11];

			style.setColor(0, 4, 0x06, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0);
			style.setColor(2, 4, 0x06, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark25");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleLight27(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[10];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x08, 0.7999816888943144);
			style.setColor(2, 4, 0x08, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x08, 0.7999816888943144);
			style.setColor(2, 4, 0x08, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x08, 0);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x08, 0);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x08, 0);
			style.setBorder(4, "thin", 0x04, 0x08, 0);
			style.setBorder(5, "thin", 0x04, 0x08, 0);
			style.setBorder(0, "thin", 0x04, 0x08, 0);
			style.setBorder(8, "thin", 0x04, 0x08, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight27");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleDark26(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[12];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setColor(0, 4, 0x07, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.3999755851924192);
			style.setColor(2, 4, 0x07, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.3999755851924192);
			style.setColor(2, 4, 0x07, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[11];

			style.setColor(0, 4, 0x07, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0);
			style.setColor(2, 4, 0x07, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark26");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	public static ConditionList createPivotStyleLight28(WorksheetCollection c) {
		TableStyleElement[] styles = new TableStyleElement[10];
		{
			/* 0 */

			styles[0] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[0];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[1];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[2];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[3];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x09, 0.7999816888943144);
			style.setColor(2, 4, 0x09, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x09, 0.7999816888943144);
			style.setColor(2, 4, 0x09, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[6];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[7];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x09, 0);

		}
		{
			/* 8 */

			styles[8] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[8];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x09, 0);

		}
		{
			/* 9 */

			styles[9] = new TableStyleElement(c);
			TableStyleElement style;
			style = styles[9];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x09, 0);
			style.setBorder(4, "thin", 0x04, 0x09, 0);
			style.setBorder(5, "thin", 0x04, 0x09, 0);
			style.setBorder(0, "thin", 0x04, 0x09, 0);
			style.setBorder(8, "thin", 0x04, 0x09, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight28");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}


    public static ConditionList buildDark27(WorksheetCollection worksheets) {
        int elemCount = 12;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, -0.249977111117893);
        elem.setBorder(2, 4, 8, -0.249977111117893);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 8, 0.7999816888943144);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, 0.3999755851924192);
        elem.setBorder(2, 4, 8, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, 0.3999755851924192);
        elem.setBorder(2, 4, 8, 0.3999755851924192);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, -0.249977111117893);
        elem.setBorder(2, 4, 8, -0.249977111117893);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setLine(5, "medium", 4, 0, 0);
        elements[10] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, -0.249977111117893);
        elem.setBorder(2, 4, 8, -0.249977111117893);
        elem.setLine(0, "medium", 4, 0, 0);
        elements[11] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 8, 0.7999816888943144);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, 0);
        elem.setBorder(2, 4, 8, 0);
        elem.setLine(8, "thin", 4, 0, 0);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark27");
        cl.addItem(0, 1, elements[11]);
        cl.addItem(9, 1, elements[10]);
        cl.addItem(29, 1, elements[9]);
        cl.addItem(8, 1, elements[8]);
        cl.addItem(6, 1, elements[7]);
        cl.addItem(4, 1, elements[6]);
        cl.addItem(11, 1, elements[5]);
        cl.addItem(19, 1, elements[4]);
        cl.addItem(20, 1, elements[3]);
        cl.addItem(25, 1, elements[2]);
        cl.addItem(26, 1, elements[1]);
        cl.addItem(1, 1, elements[0]);

        return cl;
    }
    public static ConditionList buildMedium3(WorksheetCollection worksheets) {
        int elemCount = 13;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 5, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 5, 0.7999816888943144);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 5, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 5, 0.7999816888943144);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.7999816888943144);
        elem.setBorder(2, 4, 5, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 5, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.3999755851924192);
        elem.setBorder(2, 4, 5, 0.3999755851924192);
        elem.setLine(0, "thin", 4, 5, 0.7999816888943144);
        elem.setLine(7, "thin", 4, 5, 0.3999755851924192);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.setLine(0, "thin", 4, 5, 0.5999938962981048);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 0, -0.1499984740745262);
        elem.setBorder(2, 4, 0, -0.1499984740745262);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.3999755851924192);
        elem.setBorder(2, 4, 5, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.setLine(3, "thin", 4, 5, -0.249977111117893);
        elem.setLine(4, "thin", 4, 5, -0.249977111117893);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 5, -0.249977111117893);
        elem.setLine(0, "thin", 4, 5, -0.249977111117893);
        elem.setLine(7, "thin", 4, 5, -0.249977111117893);
        elements[10] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(5, "double", 4, 5, -0.249977111117893);
        elements[11] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, -0.249977111117893);
        elem.setBorder(2, 4, 5, -0.249977111117893);
        elem.setLine(7, "thin", 4, 5, -0.249977111117893);
        elements[12] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(7, "thin", 4, 5, 0.7999816888943144);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium3");
        cl.addItem(0, 1, elements[12]);
        cl.addItem(9, 1, elements[11]);
        cl.addItem(29, 1, elements[10]);
        cl.addItem(5, 1, elements[9]);
        cl.addItem(3, 1, elements[8]);
        cl.addItem(11, 1, elements[7]);
        cl.addItem(19, 1, elements[6]);
        cl.addItem(20, 1, elements[5]);
        cl.addItem(22, 1, elements[4]);
        cl.addItem(25, 1, elements[3]);
        cl.addItem(26, 1, elements[2]);
        cl.addItem(1, 1, elements[1]);
        cl.addItem(2, 1, elements[0]);

        return cl;
    }
    public static ConditionList buildDark28(WorksheetCollection worksheets) {
        int elemCount = 12;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, -0.249977111117893);
        elem.setBorder(2, 4, 9, -0.249977111117893);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 9, 0.7999816888943144);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, 0.3999755851924192);
        elem.setBorder(2, 4, 9, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, 0.3999755851924192);
        elem.setBorder(2, 4, 9, 0.3999755851924192);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, -0.249977111117893);
        elem.setBorder(2, 4, 9, -0.249977111117893);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setLine(5, "medium", 4, 0, 0);
        elements[10] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, -0.249977111117893);
        elem.setBorder(2, 4, 9, -0.249977111117893);
        elem.setLine(0, "medium", 4, 0, 0);
        elements[11] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 9, 0.7999816888943144);
        elem.setBanding(1);
        elem.setBorder(1, 4, 9, 0);
        elem.setBorder(2, 4, 9, 0);
        elem.setLine(8, "thin", 4, 0, 0);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark28");
        cl.addItem(0, 1, elements[11]);
        cl.addItem(9, 1, elements[10]);
        cl.addItem(29, 1, elements[9]);
        cl.addItem(8, 1, elements[8]);
        cl.addItem(6, 1, elements[7]);
        cl.addItem(4, 1, elements[6]);
        cl.addItem(11, 1, elements[5]);
        cl.addItem(19, 1, elements[4]);
        cl.addItem(20, 1, elements[3]);
        cl.addItem(25, 1, elements[2]);
        cl.addItem(26, 1, elements[1]);
        cl.addItem(1, 1, elements[0]);

        return cl;
    }
    public static ConditionList buildMedium4(WorksheetCollection worksheets) {
        int elemCount = 13;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 6, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 6, 0.7999816888943144);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 6, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 6, 0.7999816888943144);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 6, 0.7999816888943144);
        elem.setBorder(2, 4, 6, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 6, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 6, 0.3999755851924192);
        elem.setBorder(2, 4, 6, 0.3999755851924192);
        elem.setLine(0, "thin", 4, 6, 0.7999816888943144);
        elem.setLine(7, "thin", 4, 6, 0.3999755851924192);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.setLine(0, "thin", 4, 6, 0.5999938962981048);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 0, -0.1499984740745262);
        elem.setBorder(2, 4, 0, -0.1499984740745262);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 6, 0.3999755851924192);
        elem.setBorder(2, 4, 6, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.setLine(3, "thin", 4, 6, -0.249977111117893);
        elem.setLine(4, "thin", 4, 6, -0.249977111117893);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 6, -0.249977111117893);
        elem.setLine(0, "thin", 4, 6, -0.249977111117893);
        elem.setLine(7, "thin", 4, 6, -0.249977111117893);
        elements[10] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(5, "double", 4, 6, -0.249977111117893);
        elements[11] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 6, -0.249977111117893);
        elem.setBorder(2, 4, 6, -0.249977111117893);
        elem.setLine(7, "thin", 4, 6, -0.249977111117893);
        elements[12] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(7, "thin", 4, 6, 0.7999816888943144);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium4");
        cl.addItem(0, 1, elements[12]);
        cl.addItem(9, 1, elements[11]);
        cl.addItem(29, 1, elements[10]);
        cl.addItem(5, 1, elements[9]);
        cl.addItem(3, 1, elements[8]);
        cl.addItem(11, 1, elements[7]);
        cl.addItem(19, 1, elements[6]);
        cl.addItem(20, 1, elements[5]);
        cl.addItem(22, 1, elements[4]);
        cl.addItem(25, 1, elements[3]);
        cl.addItem(26, 1, elements[2]);
        cl.addItem(1, 1, elements[1]);
        cl.addItem(2, 1, elements[0]);

        return cl;
    }
    public static ConditionList buildDark3(WorksheetCollection worksheets) {
        int elemCount = 10;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, -0.499984740745262);
        elem.setBorder(2, 4, 5, -0.499984740745262);
        elem.setLine(7, "thin", 4, 5, -0.499984740745262);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, -0.499984740745262);
        elem.setBorder(2, 4, 5, -0.499984740745262);
        elem.setLine(7, "thin", 4, 5, -0.499984740745262);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.7999816888943144);
        elem.setBorder(2, 4, 5, 0.7999816888943144);
        elem.setLine(5, "thin", 4, 5, 0.3999755851924192);
        elem.setLine(0, "thin", 4, 5, 0.3999755851924192);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(0, "thin", 4, 5, 0.7999816888943144);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.setLine(3, "thin", 4, 5, 0.7999816888943144);
        elem.setLine(4, "thin", 4, 5, 0.7999816888943144);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.3999755851924192);
        elem.setBorder(2, 4, 5, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, -0.499984740745262);
        elem.setBorder(2, 4, 5, -0.499984740745262);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, -0.499984740745262);
        elem.setBorder(2, 4, 5, -0.499984740745262);
        elem.setLine(0, "thin", 4, 5, 0);
        elem.setLine(7, "thin", 4, 5, -0.499984740745262);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.5999938962981048);
        elem.setBorder(2, 4, 5, 0.5999938962981048);
        elem.setLine(7, "thin", 4, 5, 0.7999816888943144);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark3");
        cl.addItem(0, 1, elements[9]);
        cl.addItem(9, 1, elements[8]);
        cl.addItem(29, 1, elements[7]);
        cl.addItem(6, 1, elements[6]);
        cl.addItem(4, 1, elements[5]);
        cl.addItem(19, 1, elements[4]);
        cl.addItem(25, 1, elements[3]);
        cl.addItem(26, 1, elements[2]);
        cl.addItem(1, 1, elements[1]);
        cl.addItem(2, 1, elements[0]);

        return cl;
    }
    public static ConditionList buildMedium5(WorksheetCollection worksheets) {
        int elemCount = 13;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 7, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 7, 0.7999816888943144);
        elements[1] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 7, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 7, 0.7999816888943144);
        elements[2] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 7, 0.7999816888943144);
        elem.setBorder(2, 4, 7, 0.7999816888943144);
        elem.setLine(0, "thin", 4, 7, 0);
        elements[3] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 7, 0.3999755851924192);
        elem.setBorder(2, 4, 7, 0.3999755851924192);
        elem.setLine(0, "thin", 4, 7, 0.7999816888943144);
        elem.setLine(7, "thin", 4, 7, 0.3999755851924192);
        elements[4] = elem = new TableStyleElement(worksheets);
        elem.setLine(0, "thin", 4, 7, 0.5999938962981048);
        elements[5] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 0, -0.1499984740745262);
        elem.setBorder(2, 4, 0, -0.1499984740745262);
        elements[6] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 7, 0.3999755851924192);
        elem.setBorder(2, 4, 7, 0.3999755851924192);
        elements[7] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 0, 0);
        elements[8] = elem = new TableStyleElement(worksheets);
        elem.setLine(3, "thin", 4, 7, -0.249977111117893);
        elem.setLine(4, "thin", 4, 7, -0.249977111117893);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.setLine(5, "thin", 4, 7, -0.249977111117893);
        elem.setLine(0, "thin", 4, 7, -0.249977111117893);
        elem.setLine(7, "thin", 4, 7, -0.249977111117893);
        elements[10] = elem = new TableStyleElement(worksheets);
        elem.getFormatting().setFlag(true);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(5, "double", 4, 7, -0.249977111117893);
        elements[11] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 7, -0.249977111117893);
        elem.setBorder(2, 4, 7, -0.249977111117893);
        elem.setLine(7, "thin", 4, 7, -0.249977111117893);
        elements[12] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 1, 0);
        elem.setLine(7, "thin", 4, 7, 0.7999816888943144);

        ConditionList cl = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium5");
        cl.addItem(0, 1, elements[12]);
        cl.addItem(9, 1, elements[11]);
        cl.addItem(29, 1, elements[10]);
        cl.addItem(5, 1, elements[9]);
        cl.addItem(3, 1, elements[8]);
        cl.addItem(11, 1, elements[7]);
        cl.addItem(19, 1, elements[6]);
        cl.addItem(20, 1, elements[5]);
        cl.addItem(22, 1, elements[4]);
        cl.addItem(25, 1, elements[3]);
        cl.addItem(26, 1, elements[2]);
        cl.addItem(1, 1, elements[1]);
        cl.addItem(2, 1, elements[0]);

        return cl;
    }




    /**
     * Builds the ten formats for PivotStyleDark4 and returns them as a condition list named after
     * the style. Every call makes new TableStyleElement objects for the given worksheets, so no list
     * shares a format with another list or another call. createPivotStyleDark5 and
     * createPivotStyleDark6 repeat this body, changing only the third argument of each color and
     * border call: 6 here, 7 in Dark5 and 8 in Dark6.
     */
    public static ConditionList createPivotStyleDark4(WorksheetCollection worksheets)
    {
        TableStyleElement[] arrFmts = new TableStyleElement[10];

        TableStyleElement fmt = new TableStyleElement(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new TableStyleElement(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 6, 0.7999816888943144);
        arrFmts[5] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(3, "thin", 4, 6, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 6, 0.7999816888943144);
        fmt = new TableStyleElement(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 6, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt = new TableStyleElement(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 6, 0.0);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[9] = fmt; fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.5999938962981048);
        fmt.setThemeColor(2, 4, 6, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 6, 0.7999816888943144);

        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark4");
        int pf = 1;
        conds.addItem(0, pf, arrFmts[9]);
        conds.addItem(9, pf, arrFmts[8]);
        conds.addItem(29, pf, arrFmts[7]);
        conds.addItem(6, pf, arrFmts[6]);
        conds.addItem(4, pf, arrFmts[5]);
        conds.addItem(19, pf, arrFmts[4]);
        conds.addItem(25, pf, arrFmts[3]);
        conds.addItem(26, pf, arrFmts[2]);
        conds.addItem(1, pf, arrFmts[1]);
        conds.addItem(2, pf, arrFmts[0]);
        return conds;
    }

    public static ConditionList createPivotStyleMedium6(WorksheetCollection worksheets)
    {
        TableStyleElement[] arrFmts = new TableStyleElement[13];

        TableStyleElement fmt = arrFmts[0] = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        fmt = arrFmts[1] = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        fmt = new TableStyleElement(worksheets);
        arrFmts[2] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.0);

        fmt = new TableStyleElement(worksheets);
        arrFmts[3] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(7, "thin", 4, 8, 0.3999755851924192);

        fmt = arrFmts[4] = new TableStyleElement(worksheets);
        fmt.setBorder(0, "thin", 4, 8, 0.5999938962981048);
        fmt = new TableStyleElement(worksheets);
        arrFmts[5] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 0, -0.1499984740745262);
        fmt.setThemeColor(2, 4, 0, -0.1499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[6] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        arrFmts[8] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(3, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 8, -0.249977111117893);
        arrFmts[9] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(0, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 8, -0.249977111117893);
        fmt = new TableStyleElement(worksheets);
        arrFmts[10] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(5, "double", 4, 8, -0.249977111117893);
        fmt = new TableStyleElement(worksheets);
        arrFmts[11] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.249977111117893);
        fmt.setThemeColor(2, 4, 8, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 8, -0.249977111117893);
        arrFmts[12] = fmt = new TableStyleElement(worksheets);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(7, "thin", 4, 8, 0.7999816888943144);

        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium6");
        int pf = 1;
        conds.addItem(0, pf, arrFmts[12]);
        conds.addItem(9, pf, arrFmts[11]);
        conds.addItem(29, pf, arrFmts[10]);
        conds.addItem(5, pf, arrFmts[9]);
        conds.addItem(3, pf, arrFmts[8]);
        conds.addItem(11, pf, arrFmts[7]);
        conds.addItem(19, pf, arrFmts[6]);
        conds.addItem(20, pf, arrFmts[5]);
        conds.addItem(22, pf, arrFmts[4]);
        conds.addItem(25, pf, arrFmts[3]);
        conds.addItem(26, pf, arrFmts[2]);
        conds.addItem(1, pf, arrFmts[1]);
        conds.addItem(2, pf, arrFmts[0]);
        return conds;
    }
    public static ConditionList createPivotStyleDark5(WorksheetCollection worksheets)
    {
        TableStyleElement[] arrFmts = new TableStyleElement[10];

        TableStyleElement fmt = new TableStyleElement(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new TableStyleElement(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 7, 0.7999816888943144);
        arrFmts[5] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(3, "thin", 4, 7, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 7, 0.7999816888943144);
        fmt = new TableStyleElement(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 7, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt = new TableStyleElement(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 7, 0.0);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[9] = fmt; fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, 0.5999938962981048);
        fmt.setThemeColor(2, 4, 7, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 7, 0.7999816888943144);

        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark5");
        int pf = 1;
        conds.addItem(0, pf, arrFmts[9]);
        conds.addItem(9, pf, arrFmts[8]);
        conds.addItem(29, pf, arrFmts[7]);
        conds.addItem(6, pf, arrFmts[6]);
        conds.addItem(4, pf, arrFmts[5]);
        conds.addItem(19, pf, arrFmts[4]);
        conds.addItem(25, pf, arrFmts[3]);
        conds.addItem(26, pf, arrFmts[2]);
        conds.addItem(1, pf, arrFmts[1]);
        conds.addItem(2, pf, arrFmts[0]);
        return conds;
    }
    public static ConditionList createPivotStyleMedium7(WorksheetCollection worksheets)
    {
        TableStyleElement[] arrFmts = new TableStyleElement[13];

        TableStyleElement fmt = arrFmts[0] = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt = arrFmts[1] = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt = new TableStyleElement(worksheets);
        arrFmts[2] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.0);

        fmt = new TableStyleElement(worksheets);
        arrFmts[3] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 9, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(7, "thin", 4, 9, 0.3999755851924192);

        fmt = arrFmts[4] = new TableStyleElement(worksheets);
        fmt.setBorder(0, "thin", 4, 9, 0.5999938962981048);
        fmt = new TableStyleElement(worksheets);
        arrFmts[5] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 0, -0.1499984740745262);
        fmt.setThemeColor(2, 4, 0, -0.1499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[6] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 9, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        arrFmts[8] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(3, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 9, -0.249977111117893);
        arrFmts[9] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(5, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(0, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 9, -0.249977111117893);
        fmt = new TableStyleElement(worksheets);
        arrFmts[10] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(5, "double", 4, 9, -0.249977111117893);
        fmt = new TableStyleElement(worksheets);
        arrFmts[11] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, -0.249977111117893);
        fmt.setThemeColor(2, 4, 9, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 9, -0.249977111117893);
        arrFmts[12] = fmt = new TableStyleElement(worksheets);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(7, "thin", 4, 9, 0.7999816888943144);

        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium7");
        int pf = 1;
        conds.addItem(0, pf, arrFmts[12]);
        conds.addItem(9, pf, arrFmts[11]);
        conds.addItem(29, pf, arrFmts[10]);
        conds.addItem(5, pf, arrFmts[9]);
        conds.addItem(3, pf, arrFmts[8]);
        conds.addItem(11, pf, arrFmts[7]);
        conds.addItem(19, pf, arrFmts[6]);
        conds.addItem(20, pf, arrFmts[5]);
        conds.addItem(22, pf, arrFmts[4]);
        conds.addItem(25, pf, arrFmts[3]);
        conds.addItem(26, pf, arrFmts[2]);
        conds.addItem(1, pf, arrFmts[1]);
        conds.addItem(2, pf, arrFmts[0]);
        return conds;
    }
    public static ConditionList createPivotStyleDark6(WorksheetCollection worksheets)
    {
        TableStyleElement[] arrFmts = new TableStyleElement[10];

        TableStyleElement fmt = new TableStyleElement(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new TableStyleElement(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 8, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 8, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 8, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        arrFmts[5] = fmt = new TableStyleElement(worksheets);
        fmt.setBorder(3, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 8, 0.7999816888943144);
        fmt = new TableStyleElement(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);

        fmt = new TableStyleElement(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt = new TableStyleElement(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 8, 0.0);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new TableStyleElement(worksheets);
        arrFmts[9] = fmt; fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.5999938962981048);
        fmt.setThemeColor(2, 4, 8, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 8, 0.7999816888943144);

        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark6");
        int pf = 1;
        conds.addItem(0, pf, arrFmts[9]);
        conds.addItem(9, pf, arrFmts[8]);
        conds.addItem(29, pf, arrFmts[7]);
        conds.addItem(6, pf, arrFmts[6]);
        conds.addItem(4, pf, arrFmts[5]);
        conds.addItem(19, pf, arrFmts[4]);
        conds.addItem(25, pf, arrFmts[3]);
        conds.addItem(26, pf, arrFmts[2]);
        conds.addItem(1, pf, arrFmts[1]);
        conds.addItem(2, pf, arrFmts[0]);
        return conds;
    }
}
