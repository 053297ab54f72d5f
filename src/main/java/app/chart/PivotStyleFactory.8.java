package app.chart;

// Builders for the built-in light and dark pivot table styles.
public class PivotStyleFactory
{
    /**
     * Builds the twelve-element PivotStyleLight14 set for wb. Each call creates new elements and a
     * new list, and nothing is cached between calls, so changing a returned list does not affect a
     * later one. wb must be non-null, because wb.getDataHelper() is called on it below.
     */
    public static ConditionList createPivotStyleLight14(WorksheetCollection wb)
    {
        // The length must equal the number of addItem calls below, since every slot is filled once
        // and registered once. A slot added here without an assignment stays null and would be
        // handed to addItem as null.
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[12];

        // Slots 0 and 4 hold identical settings but remain separate objects, so either registered
        // entry can be changed without altering the other.
        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 1, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 1, 0.0);
        // Every element in this class that calls setIndent(1) then sets fills 1 and 2 with the
        // same arguments. Keep the pair matched when editing either one.
        pivotStyleElements[1].setIndent(1);
        pivotStyleElements[1].setFill(1, 4, 9, 0.7999816888943144);
        pivotStyleElements[1].setFill(2, 4, 9, 0.7999816888943144);
        pivotStyleElements[1].setBorder(0, "thin", 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        // Slots 2 and 3 are identical and are registered under different codes, 24 and 23.
        pivotStyleElements[2].setBorder(5, "thin", 4, 9, 0.7999816888943144);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(5, "thin", 4, 9, 0.7999816888943144);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 1, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].getFontSettings().setBold(true);
        pivotStyleElements[5].setFill(0, 4, 1, 0.0);
        pivotStyleElements[5].setIndent(1);
        pivotStyleElements[5].setFill(1, 4, 9, 0.7999816888943144);
        pivotStyleElements[5].setFill(2, 4, 9, 0.7999816888943144);
        pivotStyleElements[5].setBorder(5, "thin", 4, 9, 0.5999938962981048);
        pivotStyleElements[5].setBorder(0, "thin", 4, 9, 0.5999938962981048);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setBorder(3, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(4, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(5, "thin", 4, 9, 0.0);
        pivotStyleElements[6].setBorder(0, "thin", 4, 9, 0.0);

        // This matches slot 6 except for the last argument of each setBorder call.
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

        // This matches slot 9 apart from the extra setBorder(7, ...) call at the end.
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

        // The list name repeats the method's style name. Rename both together so they stay
        // aligned.
        final ConditionList cl = new ConditionList(wb.getDataHelper(), "PivotStyleLight14");
        // Registration runs from the last slot down to slot 0, so slot k is not the k-th entry
        // added. Each first argument appears only once in this list, and the second argument is
        // always 1.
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

    /**
     * Builds PivotStyleDark15. Its eleven addItem codes, in the same order, are also used by
     * createPivotStyleDark16 and createPivotStyleDark17; only the element settings differ. The
     * methods share no code, so a change to one is not picked up by the others.
     */
    public static ConditionList createPivotStyleDark15(WorksheetCollection wb)
    {
        // There are eleven slots, one per addItem call below. Growing this array needs both a new
        // assignment and a new addItem call.
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        // Slots 0, 1 and 4 carry identical settings, as do slots 8 and 9. Each is still its own
        // object.
        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 0, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 0, 0.0);
        pivotStyleElements[2].setIndent(1);
        pivotStyleElements[2].setFill(1, 4, 1, 0.499984740745262);
        pivotStyleElements[2].setFill(2, 4, 1, 0.499984740745262);
        pivotStyleElements[2].setBorder(0, "thin", 4, 4, 0.7999816888943144);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setIndent(1);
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
        pivotStyleElements[8].setIndent(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setIndent(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].setFill(0, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setIndent(1);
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
        // Slot 0 is added last, under code 1, after all higher slots. Reordering these calls
        // changes the order in which ConditionList receives the entries.
        cl.addItem(1, 1, pivotStyleElements[0]);

        return cl;
    }

    /**
     * Builds PivotStyleLight15. Its registration codes and order match createPivotStyleLight16,
     * which differs only in element settings. Compared with PivotStyleLight14, this set has no
     * entries for codes 0, 8, 23 or 24 and adds codes 1, 2 and 15.
     */
    public static ConditionList createPivotStyleLight15(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        // Slots 0 and 1 are identical, as are slots 2 and 4, and slots 6 and 8.
        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].setIndent(1);
        pivotStyleElements[0].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[0].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[0].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].setIndent(1);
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
        pivotStyleElements[6].setIndent(1);
        pivotStyleElements[6].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[6].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setIndent(1);
        pivotStyleElements[7].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        pivotStyleElements[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].setIndent(1);
        pivotStyleElements[8].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[8].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 1, 0.0);
        pivotStyleElements[9].setIndent(1);
        pivotStyleElements[9].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[9].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[9].setBorder(5, "thin", 4, 0, -0.3499862666707358);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].getFontSettings().setBold(true);
        pivotStyleElements[10].setFill(0, 4, 1, 0.0);
        pivotStyleElements[10].setIndent(1);
        pivotStyleElements[10].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[10].setBorder(0, "thin", 4, 0, -0.3499862666707358);

        // As in the other builders, slot 0 is registered last. Here it goes under code 2 and slot
        // 1 under code 1.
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

    /**
     * Builds PivotStyleDark16. createPivotStyleDark17 repeats this method call for call, except
     * that every third argument of 4 here becomes 5 there. The third argument 0 in the bold fills
     * and 1 in slots 8 and 9 stays the same in both.
     */
    public static ConditionList createPivotStyleDark16(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        // As in PivotStyleDark15, slots 0, 1 and 4 are identical, and slots 8 and 9 are identical.
        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].getFontSettings().setBold(true);
        pivotStyleElements[0].setFill(0, 4, 0, 0.0);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].getFontSettings().setBold(true);
        pivotStyleElements[1].setFill(0, 4, 0, 0.0);

        pivotStyleElements[2] = new TableStyleElement(wb);
        pivotStyleElements[2].getFontSettings().setBold(true);
        pivotStyleElements[2].setFill(0, 4, 0, 0.0);
        pivotStyleElements[2].setIndent(1);
        pivotStyleElements[2].setFill(1, 4, 4, -0.249977111117893);
        pivotStyleElements[2].setFill(2, 4, 4, -0.249977111117893);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setIndent(1);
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
        pivotStyleElements[8].setIndent(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setIndent(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        // This is the only fill 0 in this method with a non-zero last argument. Its counterpart in
        // createPivotStyleDark17 keeps the same value.
        pivotStyleElements[10].setFill(0, 4, 4, 0.7999816888943144);
        pivotStyleElements[10].setIndent(1);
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

    /**
     * Builds PivotStyleLight16, registered with the same codes and in the same order as
     * createPivotStyleLight15.
     */
    public static ConditionList createPivotStyleLight16(WorksheetCollection wb)
    {
        final TableStyleElement[] pivotStyleElements = new TableStyleElement[11];

        // Slots 0 and 1 are identical, as are slots 2 and 4, and slots 6 and 8.
        pivotStyleElements[0] = new TableStyleElement(wb);
        pivotStyleElements[0].setIndent(1);
        pivotStyleElements[0].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[0].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[0].setBorder(0, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[1] = new TableStyleElement(wb);
        pivotStyleElements[1].setIndent(1);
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
        // Unlike the other thin borders in this method, these use 0.0 as the last argument.
        pivotStyleElements[5].setBorder(5, "thin", 4, 4, 0.0);
        pivotStyleElements[5].setBorder(0, "thin", 4, 4, 0.0);

        pivotStyleElements[6] = new TableStyleElement(wb);
        pivotStyleElements[6].setIndent(1);
        pivotStyleElements[6].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[6].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[7] = new TableStyleElement(wb);
        pivotStyleElements[7].setIndent(1);
        pivotStyleElements[7].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setFill(2, 4, 0, -0.1499984740745262);
        pivotStyleElements[7].setBorder(3, "thin", 4, 0, -0.249977111117893);
        pivotStyleElements[7].setBorder(4, "thin", 4, 0, -0.249977111117893);

        pivotStyleElements[8] = new TableStyleElement(wb);
        pivotStyleElements[8].setIndent(1);
        pivotStyleElements[8].setFill(1, 4, 0, -0.1499984740745262);
        pivotStyleElements[8].setFill(2, 4, 0, -0.1499984740745262);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 1, 0.0);
        pivotStyleElements[9].setIndent(1);
        pivotStyleElements[9].setFill(1, 4, 4, 0.7999816888943144);
        pivotStyleElements[9].setFill(2, 4, 4, 0.7999816888943144);
        pivotStyleElements[9].setBorder(5, "thin", 4, 4, 0.3999755851924192);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].getFontSettings().setBold(true);
        pivotStyleElements[10].setFill(0, 4, 1, 0.0);
        pivotStyleElements[10].setIndent(1);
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

    /**
     * Builds PivotStyleDark17. It mirrors createPivotStyleDark16 call for call, with the third
     * argument 5 wherever that method uses 4. The two share no code, so a structural change made
     * to one must be repeated in the other to keep them parallel.
     */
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
        pivotStyleElements[2].setIndent(1);
        pivotStyleElements[2].setFill(1, 4, 5, -0.249977111117893);
        pivotStyleElements[2].setFill(2, 4, 5, -0.249977111117893);

        pivotStyleElements[3] = new TableStyleElement(wb);
        pivotStyleElements[3].setBorder(0, "thin", 4, 5, 0.3999755851924192);

        pivotStyleElements[4] = new TableStyleElement(wb);
        pivotStyleElements[4].getFontSettings().setBold(true);
        pivotStyleElements[4].setFill(0, 4, 0, 0.0);

        pivotStyleElements[5] = new TableStyleElement(wb);
        pivotStyleElements[5].setIndent(1);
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
        pivotStyleElements[8].setIndent(1);
        pivotStyleElements[8].setFill(1, 4, 1, 0.0);
        pivotStyleElements[8].setFill(2, 4, 1, 0.0);

        pivotStyleElements[9] = new TableStyleElement(wb);
        pivotStyleElements[9].getFontSettings().setBold(true);
        pivotStyleElements[9].setFill(0, 4, 0, 0.0);
        pivotStyleElements[9].setIndent(1);
        pivotStyleElements[9].setFill(1, 4, 1, 0.0);
        pivotStyleElements[9].setFill(2, 4, 1, 0.0);

        pivotStyleElements[10] = new TableStyleElement(wb);
        pivotStyleElements[10].setFill(0, 4, 5, 0.7999816888943144);
        pivotStyleElements[10].setIndent(1);
        pivotStyleElements[10].setFill(1, 4, 5, 0.0);
        pivotStyleElements[10].setFill(2, 4, 5, 0.0);

        // The registration codes and order are identical to those of the Dark15 and Dark16 lists.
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

}
