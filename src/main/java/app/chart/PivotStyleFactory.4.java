package app.chart;

/*
 * Builders for the pivot styles Medium 2 and Medium 20 to Medium 24. Each one fills a table
 * of cell formats and registers them, by table element, in a condition list named after the style.
 */
public class PivotStyleFactory
{
    /**
     * Builds a fresh set of formats bound to the given workbook on every call. Nothing is cached,
     * so two calls return two independent lists. The 13 formats are filled by index, then each is
     * registered under one table element.
     */
    public static ConditionList buildPivotStyleMedium2(Workbook workbook)
    {
        // The length must equal the number of formats registered below. A slot left unfilled stays
        // null and would be handed to addItem as null.
        CellFormat3[] formats = new CellFormat3[13];
        // Formats 0 and 1 are identical but kept as separate instances, so editing one changes
        // only the element it is registered under.
        CellFormat3 format = formats[0] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        format = formats[1] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        format = new CellFormat3(workbook);
        formats[2] = format;
        // Throughout this file, colors 1 and 2 are set only together with fill pattern 1, and
        // always to the same value. Keep them paired when changing a fill.
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.7999816888943144D);
        format.setColor(2, 4, 4, 0.7999816888943144D);
        format.setBorder(0, "thin", 4, 4, 0.0D);
        format = new CellFormat3(workbook);
        formats[3] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.3999755851924192D);
        format.setColor(2, 4, 4, 0.3999755851924192D);
        format.setBorder(0, "thin", 4, 4, 0.7999816888943144D);
        format.setBorder(7, "thin", 4, 4, 0.3999755851924192D);
        format = new CellFormat3(workbook);
        formats[4] = format;
        format.setBorder(0, "thin", 4, 4, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[5] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.1499984740745262D);
        format.setColor(2, 4, 0, -0.1499984740745262D);
        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.3999755851924192D);
        format.setColor(2, 4, 4, 0.3999755851924192D);
        format = new CellFormat3(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 0, 0.0D);
        format = formats[8] = new CellFormat3(workbook);
        format.setBorder(3, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(4, "thin", 4, 4, -0.249977111117893D);
        format = formats[9] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 4, -0.249977111117893D);
        format.setBorder(7, "thin", 4, 4, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[10] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format.setBorder(5, "double", 4, 4, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, -0.249977111117893D);
        format.setColor(2, 4, 4, -0.249977111117893D);
        format.setBorder(7, "thin", 4, 4, -0.249977111117893D);
        format = formats[12] = new CellFormat3(workbook);
        format.setColor(0, 4, 1, 0.0D);
        format.setBorder(7, "thin", 4, 4, 0.7999816888943144D);
        // The list is named after the style. Formats go in reverse index order, so formats[12] is
        // registered with element 0 and formats[0] with element 2.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium2");
        // Each element code appears only once per list, and the second argument is always 1 in
        // this file.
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
     * This matches Medium 21 except for the third color argument (8 here, 9 there) and the list
     * name. Keep both in step when one of them changes.
     */
    public static ConditionList createPivotStyleMedium20(Workbook workbook)
    {
        // Like Medium 2, all 13 slots are filled and registered. A length change needs a matching
        // change to the registrations.
        CellFormat3[] formats = new CellFormat3[13];

        CellFormat3 format = formats[0] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = formats[1] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        // Formats 2 and 4 are identical, as are 3 and 5. Each stays its own instance because each
        // is registered under a different element.
        format = new CellFormat3(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new CellFormat3(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new CellFormat3(workbook);
        formats[4] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new CellFormat3(workbook);
        formats[5] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 8, 0.5999938962981048D);

        format = new CellFormat3(workbook);
        formats[7] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.5999938962981048D);
        format.setColor(2, 4, 8, 0.5999938962981048D);
        format.setBorder(3, "thin", 4, 8, 0.3999755851924192D);
        format.setBorder(4, "thin", 4, 8, 0.3999755851924192D);
        format.setBorder(5, "thin", 4, 8, 0.3999755851924192D);

        format = new CellFormat3(workbook);
        formats[8] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 8, 0.5999938962981048D);

        format = new CellFormat3(workbook);
        formats[9] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(5, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(0, "thin", 4, 8, 0.5999938962981048D);

        // Formats 10 and 11 are identical. They set sides 3, 4 and 8 to "none" explicitly rather
        // than leaving those sides without a setting.
        format = new CellFormat3(workbook);
        formats[10] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new CellFormat3(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new CellFormat3(workbook);
        formats[12] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 8, 0.7999816888943144D);
        format.setColor(2, 4, 8, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 8, 0.5999938962981048D);
        format.setBorder(8, "thin", 4, 8, 0.5999938962981048D);

        // The element codes differ from Medium 2: 15 is used instead of 11, and 25, 26, 27 instead
        // of 22, 25, 26. The reverse index order is the same.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium20");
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
     * This uses the same layout as Medium 20, with 9 in place of 8 as the third color argument.
     * Arrays and registrations must stay aligned index for index with that method.
     */
    public static ConditionList createPivotStyleMedium21(Workbook workbook)
    {
        CellFormat3[] formats = new CellFormat3[13];

        CellFormat3 format = formats[0] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = formats[1] = new CellFormat3(workbook);
        format.setBorder(5, "thin", 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 1, 0.0D);

        format = new CellFormat3(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new CellFormat3(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new CellFormat3(workbook);
        formats[4] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);

        format = new CellFormat3(workbook);
        formats[5] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);

        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format.setBorder(0, "thin", 4, 9, 0.5999938962981048D);

        format = new CellFormat3(workbook);
        formats[7] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.5999938962981048D);
        format.setColor(2, 4, 9, 0.5999938962981048D);
        format.setBorder(3, "thin", 4, 9, 0.3999755851924192D);
        format.setBorder(4, "thin", 4, 9, 0.3999755851924192D);
        format.setBorder(5, "thin", 4, 9, 0.3999755851924192D);

        format = new CellFormat3(workbook);
        formats[8] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 9, 0.5999938962981048D);

        format = new CellFormat3(workbook);
        formats[9] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(5, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(0, "thin", 4, 9, 0.5999938962981048D);

        format = new CellFormat3(workbook);
        formats[10] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new CellFormat3(workbook);
        formats[11] = format;
        format.setColor(0, 4, 0, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 1, 0.0D);
        format.setColor(2, 4, 1, 0.0D);
        format.setBorderStyle(3, "none");
        format.setBorderStyle(4, "none");
        format.setBorderStyle(8, "none");

        format = new CellFormat3(workbook);
        formats[12] = format;
        format.setColor(0, 4, 1, 0.0D);
        format.setFillPattern(1);
        format.setColor(1, 4, 9, 0.7999816888943144D);
        format.setColor(2, 4, 9, 0.7999816888943144D);
        format.setBorder(3, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(4, "thin", 4, 9, 0.5999938962981048D);
        format.setBorder(8, "thin", 4, 9, 0.5999938962981048D);

        // The element codes and order are the same as in Medium 20, so the two lists cover the
        // same elements.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium21");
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
     * Medium 22, 23 and 24 share one layout of 10 formats. 23 and 24 differ only in the third
     * color argument (4 versus 5), while 22 uses other colors in the same slots.
     */
    public static ConditionList createPivotStyleMedium22(Workbook workbook)
    {
        // All ten slots are filled and registered below. A length change needs a matching change
        // to the registrations.
        CellFormat3[] formats = new CellFormat3[10];
        CellFormat3 format = new CellFormat3(workbook);
        formats[0] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        // Formats 1, 2 and 3 are identical, as are 4 and 5. They stay separate so that each
        // element can be restyled alone.
        format = new CellFormat3(workbook);
        formats[1] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[4] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.249977111117893D);
        format.setColor(2, 4, 0, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format = new CellFormat3(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new CellFormat3(workbook);
        formats[9] = format;
        format.setColor(0, 4, 1, 0.499984740745262D);
        format.setFillPattern(1);
        format.setColor(1, 4, 0, -0.1499984740745262D);
        format.setColor(2, 4, 0, -0.1499984740745262D);
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // The order is reversed here too: formats[9] goes with element 0, down to formats[0] with
        // element 1. Compared with the 13-format styles, codes 4, 6 and 8 appear here, and 2, 3, 5
        // and 26 do not.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium22");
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
     * This is the same as Medium 24 except that 4 replaces 5 as the third color argument. Formats
     * 0 and 6 are identical, as are 4 and 5.
     */
    public static ConditionList createPivotStyleMedium23(Workbook workbook)
    {
        // The ten slots line up with the same ten elements as in Medium 22, so index meaning is
        // shared across these three builders.
        CellFormat3[] formats = new CellFormat3[10];
        CellFormat3 format = new CellFormat3(workbook);
        formats[0] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[1] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[4] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.5999938962981048D);
        format.setColor(2, 4, 4, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new CellFormat3(workbook);
        formats[9] = format;
        format.setColor(0, 4, 4, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 4, 0.7999816888943144D);
        format.setColor(2, 4, 4, 0.7999816888943144D);
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // Registration must stay in the same order as in Medium 22 and 24, or an index would land
        // on a different element.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium23");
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
     * This is the same as Medium 23 except that 5 replaces 4 as the third color argument. Keep the
     * two in step.
     */
    public static ConditionList createPivotStyleMedium24(Workbook workbook)
    {
        CellFormat3[] formats = new CellFormat3[10];
        CellFormat3 format = new CellFormat3(workbook);
        formats[0] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[1] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[2] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[3] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 1, 0.0D);
        format = new CellFormat3(workbook);
        formats[4] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[5] = format;
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[6] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.5999938962981048D);
        format.setColor(2, 4, 5, 0.5999938962981048D);
        format = new CellFormat3(workbook);
        formats[7] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format = new CellFormat3(workbook);
        formats[8] = format;
        format.getFont().setBold(true);
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setBorder(0, "thin", 4, 0, 0.0D);
        format = new CellFormat3(workbook);
        formats[9] = format;
        format.setColor(0, 4, 5, -0.249977111117893D);
        format.setFillPattern(1);
        format.setColor(1, 4, 5, 0.7999816888943144D);
        format.setColor(2, 4, 5, 0.7999816888943144D);
        format.setBorder(8, "thin", 4, 0, 0.0D);
        // Element codes and order match Medium 22 and 23 exactly.
        ConditionList condList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium24");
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
}
