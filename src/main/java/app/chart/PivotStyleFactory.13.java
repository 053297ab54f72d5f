package app.chart;

// Builds several pivot table style definitions (Dark and Medium families) and collects their
// cell formats into condition lists.
public class PivotStyleFactory
{


    /**
     * Builds the ten formats for PivotStyleDark4 and returns them as a condition list named after
     * the style. Every call makes new CellFormat3 objects for the given worksheets, so no list
     * shares a format with another list or another call. createPivotStyleDark5 and
     * createPivotStyleDark6 repeat this body, changing only the third argument of each color and
     * border call: 6 here, 7 in Dark5 and 8 in Dark6.
     */
    public static ConditionList createPivotStyleDark4(WorksheetCollection worksheets)
    {
        CellFormat3[] arrFmts = new CellFormat3[10];

        CellFormat3 fmt = new CellFormat3(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        // Pattern type 1 is set first. Then colors 1 and 2 get identical arguments. Every filled
        // format in this class follows this pairing.
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        // This differs from arrFmts[0] only by the bold font. It is a separate instance, so a
        // change to one slot does not carry over to the other.
        fmt = new CellFormat3(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        // arrFmts[2] has only bold text and a font color, with no fill or border. arrFmts[3] adds
        // a fill and two borders to the same font settings.
        fmt = new CellFormat3(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new CellFormat3(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 6, 0.7999816888943144);
        // The chained assignment ends arrFmts[4] here. The two border calls below act on the new
        // arrFmts[5], not on arrFmts[4].
        arrFmts[5] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(3, "thin", 4, 6, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 6, 0.7999816888943144);
        fmt = new CellFormat3(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 6, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        // arrFmts[8] repeats arrFmts[7] and adds two borders. The border on side 0 uses tint 0.0,
        // and the side 7 border uses the same tint as the fill.
        fmt = new CellFormat3(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, -0.499984740745262);
        fmt.setThemeColor(2, 4, 6, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 6, 0.0);
        fmt.setBorder(7, "thin", 4, 6, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[9] = fmt; fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 6, 0.5999938962981048);
        fmt.setThemeColor(2, 4, 6, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 6, 0.7999816888943144);

        // Only the name given here and the color argument differ among the three Dark methods.
        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleDark4");
        // Every item in the list is added with the same pf value, 1.
        int pf = 1;
        // Items go in from arrFmts[9] down to arrFmts[0], and each condition id appears once.
        // Every slot must be filled before this point, or addItem gets a null. The array length
        // (10) must also equal the number of addItem calls.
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

    /**
     * Builds the thirteen formats for PivotStyleMedium6 and returns them as a condition list named
     * after the style. createPivotStyleMedium7 has the same body, with 9 in place of 8 as the
     * fourth argument of every color and border call. Editing one Medium method means editing the
     * other the same way.
     */
    public static ConditionList createPivotStyleMedium6(WorksheetCollection worksheets)
    {
        CellFormat3[] arrFmts = new CellFormat3[13];

        // arrFmts[0] and arrFmts[1] get the same two borders but are distinct objects.
        CellFormat3 fmt = arrFmts[0] = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        fmt = arrFmts[1] = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        // The side 0 border here uses tint 0.0, while the fill uses 0.7999816888943144.
        fmt = new CellFormat3(worksheets);
        arrFmts[2] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 8, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 8, 0.0);

        fmt = new CellFormat3(worksheets);
        arrFmts[3] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(7, "thin", 4, 8, 0.3999755851924192);

        // This format sets only a single border, with no font or fill.
        fmt = arrFmts[4] = new CellFormat3(worksheets);
        fmt.setBorder(0, "thin", 4, 8, 0.5999938962981048);
        fmt = new CellFormat3(worksheets);
        arrFmts[5] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        // This fill uses 0 rather than 8 as its fourth argument, so it stays the same in Medium6
        // and Medium7. Keep it as it is if the other colors are changed.
        fmt.setThemeColor(1, 4, 0, -0.1499984740745262);
        fmt.setThemeColor(2, 4, 0, -0.1499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[6] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        // arrFmts[7] ends with only bold text and a font color. arrFmts[8] and arrFmts[9] below
        // set borders only.
        arrFmts[8] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(3, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 8, -0.249977111117893);
        arrFmts[9] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(0, "thin", 4, 8, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 8, -0.249977111117893);
        fmt = new CellFormat3(worksheets);
        arrFmts[10] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        // This is the only "double" border in the class. The other borders are all "thin".
        fmt.setBorder(5, "double", 4, 8, -0.249977111117893);
        fmt = new CellFormat3(worksheets);
        arrFmts[11] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.249977111117893);
        fmt.setThemeColor(2, 4, 8, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 8, -0.249977111117893);
        arrFmts[12] = fmt = new CellFormat3(worksheets);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(7, "thin", 4, 8, 0.7999816888943144);

        // Only this name and the color argument differ between the two Medium methods.
        ConditionList conds = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium6");
        // Every item is added with pf 1, as in the Dark lists.
        int pf = 1;
        // The thirteen items go in from arrFmts[12] down to arrFmts[0], and each condition id
        // appears once. Ids 5, 3, 11, 20 and 22 appear only in the Medium lists. Ids 6 and 4
        // appear only in the Dark lists.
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
    /**
     * Builds PivotStyleDark5 with the same steps and item order as createPivotStyleDark4, using 7
     * as the third color argument.
     */
    public static ConditionList createPivotStyleDark5(WorksheetCollection worksheets)
    {
        CellFormat3[] arrFmts = new CellFormat3[10];

        CellFormat3 fmt = new CellFormat3(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new CellFormat3(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 7, 0.7999816888943144);
        arrFmts[5] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(3, "thin", 4, 7, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 7, 0.7999816888943144);
        fmt = new CellFormat3(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 7, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt = new CellFormat3(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 7, -0.499984740745262);
        fmt.setThemeColor(2, 4, 7, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 7, 0.0);
        fmt.setBorder(7, "thin", 4, 7, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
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
    /**
     * Builds PivotStyleMedium7 with the same steps and item order as createPivotStyleMedium6,
     * using 9 as the fourth color argument.
     */
    public static ConditionList createPivotStyleMedium7(WorksheetCollection worksheets)
    {
        CellFormat3[] arrFmts = new CellFormat3[13];

        CellFormat3 fmt = arrFmts[0] = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt = arrFmts[1] = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt = new CellFormat3(worksheets);
        arrFmts[2] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 9, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 9, 0.0);

        fmt = new CellFormat3(worksheets);
        arrFmts[3] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 9, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 9, 0.7999816888943144);
        fmt.setBorder(7, "thin", 4, 9, 0.3999755851924192);

        fmt = arrFmts[4] = new CellFormat3(worksheets);
        fmt.setBorder(0, "thin", 4, 9, 0.5999938962981048);
        fmt = new CellFormat3(worksheets);
        arrFmts[5] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 0, -0.1499984740745262);
        fmt.setThemeColor(2, 4, 0, -0.1499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[6] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 9, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        arrFmts[8] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(3, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 9, -0.249977111117893);
        arrFmts[9] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(5, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(0, "thin", 4, 9, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 9, -0.249977111117893);
        fmt = new CellFormat3(worksheets);
        arrFmts[10] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(5, "double", 4, 9, -0.249977111117893);
        fmt = new CellFormat3(worksheets);
        arrFmts[11] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 9, -0.249977111117893);
        fmt.setThemeColor(2, 4, 9, -0.249977111117893);
        fmt.setBorder(7, "thin", 4, 9, -0.249977111117893);
        arrFmts[12] = fmt = new CellFormat3(worksheets);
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
    /**
     * Builds PivotStyleDark6 with the same steps and item order as createPivotStyleDark4, using 8
     * as the third color argument.
     */
    public static ConditionList createPivotStyleDark6(WorksheetCollection worksheets)
    {
        CellFormat3[] arrFmts = new CellFormat3[10];

        CellFormat3 fmt = new CellFormat3(worksheets);
        arrFmts[0] = fmt; fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[1] = fmt; fmt.getFont().setBold(true); fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
        arrFmts[2] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt = new CellFormat3(worksheets);
        arrFmts[3] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.7999816888943144);
        fmt.setThemeColor(2, 4, 8, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 8, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 8, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[4] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 1, 0);
        fmt.setBorder(0, "thin", 4, 8, 0.7999816888943144);
        arrFmts[5] = fmt = new CellFormat3(worksheets);
        fmt.setBorder(3, "thin", 4, 8, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 8, 0.7999816888943144);
        fmt = new CellFormat3(worksheets);
        arrFmts[6] = fmt; fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, 0.3999755851924192);
        fmt.setThemeColor(2, 4, 8, 0.3999755851924192);

        fmt = new CellFormat3(worksheets);
        arrFmts[7] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt = new CellFormat3(worksheets);
        arrFmts[8] = fmt; fmt.getFont().setBold(true);
        fmt.setThemeColor(0, 4, 0, 0);
        fmt.setPatternType(1);
        fmt.setThemeColor(1, 4, 8, -0.499984740745262);
        fmt.setThemeColor(2, 4, 8, -0.499984740745262);
        fmt.setBorder(0, "thin", 4, 8, 0.0);
        fmt.setBorder(7, "thin", 4, 8, -0.499984740745262);

        fmt = new CellFormat3(worksheets);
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
