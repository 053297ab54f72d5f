package app.chart;

/**
 * Factory class to create pivot style dxf collections.
 */
public class PivotStyleFactory
{
    /**
     * Creates a dxf collection for the light17 pivot style.
     * 
     * @param book The workbook reference.
     * @return The dxfs needed for this pivot style.
     */
    public static ConditionList createPivotStyleLight17(Workbook book)
    {
        // Each call builds new CellFormat3 objects and a new ConditionList, so no format is shared
        // between calls or between workbooks. Light18 and Light19 repeat this body with every
        // third argument of 5 replaced by 6 or 7. A change made here usually belongs in all three.
        CellFormat3 fmt;
        // The length must match the number of formats built below. Indices 0 to 10 are each filled
        // once before the list is populated, and a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        CellFormat3[] cfs = new CellFormat3[11];
        
        // fmt is only a short alias for the slot just assigned. The first two formats have equal
        // content but stay separate objects, so editing one leaves the other unchanged.
        fmt = cfs[0] = new CellFormat3(book);
        // Throughout this file, setFillPattern(1) comes before the part 1 and part 2 calls, and
        // those two parts always receive identical arguments. Keep them paired when changing a
        // value.
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[2] = new CellFormat3(book);
        // In this method, every part 0 call follows setEnabled(true) on the style properties.
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        // Unlike the other borders in this method, these two pass 0.0 as the last argument.
        fmt.setBorder(5, "thin", 4, 5, 0.0);
        fmt.setBorder(0, "thin", 4, 5, 0.0);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[7] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        // Only this format sets borders with first arguments 3 and 4. Apart from that, it matches
        // cfs[6] and cfs[8].
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 5, 0.3999755851924192);
        
        fmt = cfs[10] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 5, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 5, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        
        // The name string follows the method name and is different in each factory. When a method
        // is copied to make a new style, update the name too.
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleLight17");
        
        // Formats are handed over from the highest index down, so cfs[10] is added first and
        // cfs[0] last. Each first argument appears only once in this method, and the second
        // argument is always 1. Keep first arguments unique when adding an entry.
        conditionList.addItem(9, 1, cfs[10]);
        conditionList.addItem(29, 1, cfs[9]);
        conditionList.addItem(5, 1, cfs[8]);
        conditionList.addItem(3, 1, cfs[7]);
        conditionList.addItem(15, 1, cfs[6]);
        conditionList.addItem(19, 1, cfs[5]);
        conditionList.addItem(20, 1, cfs[4]);
        conditionList.addItem(25, 1, cfs[3]);
        conditionList.addItem(26, 1, cfs[2]);
        // cfs[1] and cfs[0] have the same content but are added under different first arguments, 1
        // and 2.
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
        // Dark19 repeats this body with every third argument of 6 replaced by 7. Compared with the
        // light styles, this list has no entries under 2 or 20 and uses 0 and 22 instead.
        CellFormat3 fmt;
        CellFormat3[] cfs = new CellFormat3[11];
        
        fmt = cfs[0] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[2] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, -0.249977111117893);
        fmt.setPartFormat(2, 4, 6, -0.249977111117893);
        
        // This format and cfs[6] and cfs[7] set borders only. They have no fill and no part 0
        // call.
        fmt = cfs[3] = new CellFormat3(book);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, -0.249977111117893);
        fmt.setPartFormat(2, 4, 6, -0.249977111117893);
        // All four borders here reuse the same last argument as the borders on cfs[3], cfs[6] and
        // cfs[7].
        fmt.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[7] = new CellFormat3(book);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        fmt = cfs[9] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        // Unlike the other part 0 calls in this method, this one is not preceded by
        // setEnabled(true) and passes a nonzero last argument.
        fmt = cfs[10] = new CellFormat3(book);
        fmt.setPartFormat(0, 4, 6, 0.7999816888943144);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.0);
        fmt.setPartFormat(2, 4, 6, 0.0);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleDark18");
        
        // This uses the same descending handover as the light styles. Here cfs[10] goes under 0
        // and cfs[0] under 1, and nothing is added under 2.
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
        // This matches createPivotStyleLight17 line for line, except that the third argument 5
        // becomes 6 wherever it appears. The tables of last arguments and first arguments are the
        // same.
        CellFormat3 fmt;
        CellFormat3[] cfs = new CellFormat3[11];
        
        fmt = cfs[0] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[2] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        // As in Light17, these two borders pass 0.0 as the last argument, unlike the rest of the
        // method.
        fmt.setBorder(5, "thin", 4, 6, 0.0);
        fmt.setBorder(0, "thin", 4, 6, 0.0);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[7] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 6, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 6, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        
        fmt = cfs[10] = new CellFormat3(book);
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
        // This matches createPivotStyleDark18 line for line, except that the third argument 6
        // becomes 7 wherever it appears.
        CellFormat3 fmt;
        CellFormat3[] cfs = new CellFormat3[11];
        
        fmt = cfs[0] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[2] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, -0.249977111117893);
        fmt.setPartFormat(2, 4, 7, -0.249977111117893);
        
        fmt = cfs[3] = new CellFormat3(book);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, -0.249977111117893);
        fmt.setPartFormat(2, 4, 7, -0.249977111117893);
        fmt.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(4, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[7] = new CellFormat3(book);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
    
        fmt = cfs[9] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 1, 0.0);
        fmt.setPartFormat(2, 4, 1, 0.0);
        
        fmt = cfs[10] = new CellFormat3(book);
        // This is the only part 0 call here without a preceding setEnabled(true), the same as in
        // Dark18.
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
        // This matches createPivotStyleLight17 line for line, except that the third argument 5
        // becomes 7 wherever it appears.
        CellFormat3 fmt;
        CellFormat3[] cfs = new CellFormat3[11];
        
        fmt = cfs[0] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[2] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setBorder(0, "thin", 4, 7, 0.3999755851924192);
    
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        // As in the other light styles, these two borders pass 0.0 as the last argument.
        fmt.setBorder(5, "thin", 4, 7, 0.0);
        fmt.setBorder(0, "thin", 4, 7, 0.0);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
    
        fmt = cfs[7] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        fmt.setBorder(3, "thin", 4, 0, -0.249977111117893);
        fmt.setBorder(4, "thin", 4, 0, -0.249977111117893);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 0, -0.1499984740745262);
        fmt.setPartFormat(2, 4, 0, -0.1499984740745262);
        
        fmt = cfs[9] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 7, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 7, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        
        fmt = cfs[10] = new CellFormat3(book);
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
        // Dark2 builds ten formats instead of eleven and uses 4 as the third argument throughout.
        // No other factory here shares its body, so changes to it do not carry over to the others.
        CellFormat3 fmt;
        // The length must match the ten formats built below, at indices 0 to 9.
        CellFormat3[] cfs = new CellFormat3[10];
        
        // This format and cfs[9] set part 0 without calling setEnabled(true) first, unlike the
        // other part 0 calls in this method. Apart from that, cfs[0] matches cfs[1].
        fmt = cfs[0] = new CellFormat3(book);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[1] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[2] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        
        fmt = cfs[3] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, 0.7999816888943144);
        fmt.setPartFormat(2, 4, 4, 0.7999816888943144);
        fmt.setBorder(5, "thin", 4, 4, 0.3999755851924192);
        fmt.setBorder(0, "thin", 4, 4, 0.3999755851924192);
        
        fmt = cfs[4] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 1, 0.0);
        // The border here and on cfs[5] uses a larger last argument than the borders on cfs[3].
        fmt.setBorder(0, "thin", 4, 4, 0.7999816888943144);
        
        fmt = cfs[5] = new CellFormat3(book);
        fmt.setBorder(3, "thin", 4, 4, 0.7999816888943144);
        fmt.setBorder(4, "thin", 4, 4, 0.7999816888943144);
        
        fmt = cfs[6] = new CellFormat3(book);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, 0.3999755851924192);
        fmt.setPartFormat(2, 4, 4, 0.3999755851924192);
        
        fmt = cfs[7] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        
        fmt = cfs[8] = new CellFormat3(book);
        fmt.getStyleProperties().setEnabled(true);
        fmt.setPartFormat(0, 4, 0, 0.0);
        fmt.setFillPattern(1);
        fmt.setPartFormat(1, 4, 4, -0.499984740745262);
        fmt.setPartFormat(2, 4, 4, -0.499984740745262);
        // This format has two borders with different last arguments. The first argument 0 gets
        // 0.0, and the first argument 7 gets the same negative value used for the fill.
        fmt.setBorder(0, "thin", 4, 4, 0.0);
        fmt.setBorder(7, "thin", 4, 4, -0.499984740745262);
        
        fmt = cfs[9] = new CellFormat3(book);
        fmt.setPartFormat(0, 4, 1, 0.0);
        fmt.setFillPattern(1);
        // This value appears only in this format. The other fills in Dark2 use the negative value
        // or the smaller positive one.
        fmt.setPartFormat(1, 4, 4, 0.5999938962981048);
        fmt.setPartFormat(2, 4, 4, 0.5999938962981048);
        fmt.setBorder(7, "thin", 4, 4, 0.7999816888943144);
        
        ConditionList conditionList = new ConditionList(book.getDataHelper(), "PivotStyleDark2");
        
        // The handover is descending again, but here 6 and 4 appear among the first arguments, and
        // there are no entries under 3, 5, 15, 20 or 22. cfs[0] and cfs[1] end up under 2 and 1,
        // as in the light styles.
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
}
