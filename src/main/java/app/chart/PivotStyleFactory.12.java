package app.chart;

/**
 * Every build method creates a new ConditionList and new TableStyleElement objects on each call.
 * Nothing is cached in this class, so each call returns a list built from scratch. The methods
 * form families that differ only in one argument, noted on each method.
 */
public class PivotStyleFactory {
    /**
     * Builds the list named "PivotStyleDark27". buildDark28 is the same sequence with 9 wherever
     * this one passes 8 as the third argument of setBorder; the 0 values stay. A change made to
     * only one of the pair makes the two styles differ beyond that value. The worksheets argument
     * must not be null, since getDataHelper is called on it.
     */
    public static ConditionList buildDark27(WorksheetCollection worksheets) {
        // elemCount must equal the number of elements filled and registered below: 12 here,
        // indices 0 to 11. A smaller count throws ArrayIndexOutOfBoundsException at the first
        // assignment past the end. A larger one leaves a null slot that no addItem uses.
        int elemCount = 12;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        // A pattern holds in every builder. The setBorder calls with first argument 1 and 2 always
        // carry identical remaining arguments and always follow setBanding(1). A setBorder with
        // first argument 0 comes before setBanding when both are present.
        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setBanding(1);
        elem.setBorder(1, 4, 8, -0.249977111117893);
        elem.setBorder(2, 4, 8, -0.249977111117893);
        // Elements 1, 2, 3 and 5 get identical settings but are separate instances, each
        // registered under its own first argument. Editing one leaves the others unchanged.
        elements[1] = elem = new TableStyleElement(worksheets);
        // In every builder, getFormatting().setFlag(true) is followed by a setBorder with first
        // argument 0 on the same element.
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

        // Registration runs from the highest element index down to 0, so elements[11] goes with
        // first argument 0 and elements[0] with 1. Each first argument appears once per list, and
        // the second is always 1. To add an element, raise elemCount, build the element, and add
        // exactly one addItem for it; otherwise it is built but never registered.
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
    /**
     * Builds "PivotStyleMedium3", the base of a family. buildMedium4 and buildMedium5 repeat it
     * with 6 and 7 wherever this one passes 5 as the third argument of setLine or setBorder. Third
     * arguments of 0 and 1 stay the same in all three.
     */
    public static ConditionList buildMedium3(WorksheetCollection worksheets) {
        // 13 elements, indices 0 to 12, each with exactly one addItem below.
        int elemCount = 13;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        // Elements 0 and 1 carry the same two setLine calls but are registered under different
        // first arguments, 2 and 1.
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
        // This element's third arguments are 1 and 0 rather than 5. They stay 1 and 0 in
        // buildMedium4 and buildMedium5 as well.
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
        // This is the only "double" line in the class. Its third argument still follows the family
        // value: 5, 6 or 7.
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

        // Registration again runs in descending index order. Compared with the Dark27 list (0, 9,
        // 29, 8, 6, 4, 11, 19, 20, 25, 26, 1), this one drops 8, 6 and 4 and adds 5, 3, 22 and 2,
        // giving 13 entries.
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
    /**
     * Twin of buildDark27: 9 replaces 8 as the third argument, and everything else, including the
     * registration order, matches.
     */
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
    /**
     * Twin of buildMedium3 with 6 in place of 5 as the third argument. Keep it in step with
     * buildMedium3 and buildMedium5.
     */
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
    /**
     * Builds "PivotStyleDark3". It has no twin in this class. Like buildMedium3, it passes 5 as
     * the non-zero third argument.
     */
    public static ConditionList buildDark3(WorksheetCollection worksheets) {
        // 10 elements, indices 0 to 9. The list registers first arguments 0, 9, 29, 6, 4, 19, 25,
        // 26, 1 and 2. It has no entry for 11 or 20, unlike the Dark27 and Medium lists.
        int elemCount = 10;
        TableStyleElement[] elements = new TableStyleElement[elemCount];
        TableStyleElement elem = null;

        // Elements 0 and 1 differ only in the setFlag call on element 1. They are registered under
        // 2 and 1.
        elements[0] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 0, 0);
        elem.setBanding(1);
        // The value -0.499984740745262 appears only in this builder, on elements 0, 1, 7, 8 and on
        // the line of element 8.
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
        // This element takes two setLine calls with different first arguments. The first of them
        // passes 0 as its last argument, while the second repeats the border value.
        elem.setLine(0, "thin", 4, 5, 0);
        elem.setLine(7, "thin", 4, 5, -0.499984740745262);
        elements[9] = elem = new TableStyleElement(worksheets);
        elem.setBorder(0, 4, 1, 0);
        elem.setBanding(1);
        elem.setBorder(1, 4, 5, 0.5999938962981048);
        elem.setBorder(2, 4, 5, 0.5999938962981048);
        elem.setLine(7, "thin", 4, 5, 0.7999816888943144);

        // The name string is passed as is. Elements are registered from index 9 down to 0,
        // matching the order used in the other builders.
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
    /**
     * Twin of buildMedium3 with 7 in place of 5 as the third argument. Keep it in step with
     * buildMedium3 and buildMedium4.
     */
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
}
