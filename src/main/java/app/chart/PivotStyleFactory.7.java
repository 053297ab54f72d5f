package app.chart;

/**
 * Builds the condition lists for a set of pivot styles. Each method makes its own fresh elements
 * and list on every call, so callers never share instances between two calls.
 */
public class PivotStyleFactory {

    /**
     * The three Dark methods are identical except for the third color argument. It is 7 here, 8 in
     * Dark13 and 9 in Dark14. Arguments of 0 and 1 stay the same across all three. An edit to one
     * Dark style usually needs the same edit in the other two, with only that argument changed.
     */
    public static ConditionList createPivotStyleDark12(WorksheetCollection collection)
    {
        // All 13 slots are filled before the list is built, so no addItem call below receives
        // null. Adding an element means growing this size, or the assignment throws
        // ArrayIndexOutOfBoundsException.
        TableStyleElement[] elements = new TableStyleElement[13];
        TableStyleElement e;
        // The chained assignment stores the new element and points e at it. Every call up to the
        // next such line configures that slot. A copied line with a stale index would configure
        // the wrong element and leave another slot null.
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
        // Every element here that sets colors 1 and 2 first calls setFillPattern(1). Keep that
        // pairing when adding a filled element.
        e.setFillPattern(1);
        e.setColor(1, 4, 7, 0.5999938962981048);
        e.setColor(2, 4, 7, 0.5999938962981048);
        e.setBorder(0, "medium", 4, 7, 0.7999816888943144);
        // Elements 4 and 5 have identical settings, and so do elements 7 and 8 further down. They
        // are still separate instances registered under different keys, so a change meant for both
        // must be made to both.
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
        // Elements 10 and 11 are built identically, with first color argument 0 instead of 1. Like
        // the other duplicate pairs, they must be kept in step by hand.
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
        // The name repeats the method's own suffix. A copied method must change both this string
        // and the color argument.
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleDark12");
        // Items go in from the last element down to the first. Each first argument appears once in
        // this list, and the second argument is always 1. The key-to-element pairing, not the
        // array index, decides where each element lands. Swapping two element indexes here moves
        // their formatting to other keys.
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

    /**
     * The two Light methods are identical except for the third color argument, which is 7 here and
     * 8 in Light13. They share a 12-element layout that differs from the Dark one, so a Dark
     * element cannot be copied in by index.
     */
    public static ConditionList createPivotStyleLight12(WorksheetCollection collection)
    {
        // Twelve slots, one per addItem call below. Unlike the Dark styles, this list has keys 8,
        // 5 and 20 and lacks keys 6, 4, 1 and 2.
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
        // Elements 6 and 7 set the same four border sides with the same weight. Only the last
        // argument differs: 0.0 here, 0.5999938962981048 in element 7.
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
        // This matches element 9 plus one extra border on side 7. That border and element 11's
        // border are the only ones on side 7 in this style.
        e = elements[10] = new TableStyleElement(collection);
        e.getFont().setBold(true);
        e.setColor(0, 4, 1, 0.0);
        e.setBorder(3, "medium", 4, 7, 0.0);
        e.setBorder(4, "medium", 4, 7, 0.0);
        e.setBorder(5, "medium", 4, 7, 0.0);
        e.setBorder(0, "medium", 4, 7, 0.0);
        e.setBorder(7, "thin", 4, 0, 0.0);
        e = elements[11] = new TableStyleElement(collection);
        // This is the only negative last argument in these styles. It is the same magnitude as the
        // 0.249977111117893 used by the Dark styles' elements 10 and 11, with the sign flipped.
        e.setColor(0, 4, 7, -0.249977111117893);
        e.setBorder(7, "thin", 4, 7, 0.7999816888943144);
        ConditionList list = new ConditionList(collection.getDataHelper(), "PivotStyleLight12");
        // As in the Dark styles, registration runs from the highest element index down. Keys 0, 9,
        // 29, 19, 23, 24, 25 and 26 match the Dark lists, but the elements behind them are built
        // differently.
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

    /**
     * A copy of Dark12 with the third color argument 8 instead of 7. Any other difference from
     * Dark12 should be deliberate.
     */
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

    /**
     * A copy of Light12 with the third color argument 8 instead of 7, including the negative value
     * in element 11.
     */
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

    /**
     * A copy of Dark12 with the third color argument 9 instead of 7. Arguments of 0 and 1 are
     * unchanged.
     */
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
}
