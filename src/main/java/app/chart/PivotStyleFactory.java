package app.chart;

/**
 * Builds the built-in pivot table styles.
 */
public class PivotStyleFactory
{
    /**
     * Builds the list named "PivotStyleMedium8" from twelve newly created elements. Every call
     * returns a new list and new elements, none shared with an earlier call or with another style.
     * A null collection fails no later than the getDataHelper call.
     */
    public static ConditionList createPivotStyleMedium8(WorksheetCollection worksheets)
    {
        // The array length must equal the number of addItem calls at the end. Every slot is
        // assigned before registration, so no null element reaches addItem.
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.setStyle(1);
        // Wherever setStyle(1) is called in this file, it is followed by a setBorder pair with
        // first arguments 1 and 2 whose remaining arguments are identical. Keep each pair matched
        // when changing one of its values.
        element.setBorder(1, 4, 0, -0.1499984740745262);
        element.setBorder(2, 4, 0, -0.1499984740745262);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.setStyle(1);
        element2.setBorder(1, 4, 0, -0.1499984740745262);
        element2.setBorder(2, 4, 0, -0.1499984740745262);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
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
        // The four calls with first arguments 3, 4, 5 and 0 share one style string and one set of
        // values. The same grouping recurs across this file, so change all four together to keep
        // the group consistent.
        element7.setBorderStyle(3, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(4, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(5, "medium", 4, 0, -0.249977111117893);
        element7.setBorderStyle(0, "medium", 4, 0, -0.249977111117893);
        // Assigning inside the declaration stores the new element in the array and keeps a local
        // reference in one statement. It is equivalent to the two-statement form used for the
        // other elements.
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
        element10.setBorderStyle(0, "medium", 4, 1, 0.499984740745262);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.getOptions().setVisible(true);
        element11.setBorder(0, 4, 0, 0.0);
        element11.setStyle(1);
        element11.setBorder(1, 4, 1, 0.499984740745262);
        element11.setBorder(2, 4, 1, 0.499984740745262);
        element11.setBorderStyle(5, "medium", 4, 1, 0.499984740745262);
        TableStyleElement element12 = new TableStyleElement(worksheets);
        // The array holds the same reference either way, so configuring this element before
        // storing it in elements[11] has the same effect as the store-then-configure order used
        // above.
        element12.setBorder(0, 4, 1, 0.0);
        elements[11] = element12;
        // Registration runs in reverse of construction. elements[11] goes in first under key 0,
        // and elements[0] goes in last under key 2. Element k is therefore the (12 - k)th addItem
        // call. Each element is registered exactly once, and no key repeats within the list.
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium8");
        // The second argument is 1 in every addItem call in this file.
        list2.addItem(0, 1, elements[11]);
        list2.addItem(9, 1, elements[10]);
        list2.addItem(29, 1, elements[9]);
        list2.addItem(5, 1, elements[8]);
        list2.addItem(3, 1, elements[7]);
        list2.addItem(15, 1, elements[6]);
        list2.addItem(19, 1, elements[5]);
        list2.addItem(20, 1, elements[4]);
        list2.addItem(25, 1, elements[3]);
        list2.addItem(26, 1, elements[2]);
        list2.addItem(1, 1, elements[1]);
        list2.addItem(2, 1, elements[0]);
        return list2;
    }

    /**
     * Same layout as the Medium8 factory: twelve elements, the same keys in the same order, and
     * the same array index bound to each key. Only the arguments of the border calls differ, so a
     * change to the key order or the index mapping in one should be mirrored in the other.
     */
    public static ConditionList createPivotStyleMedium9(WorksheetCollection worksheets)
    {
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.setStyle(1);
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
        element10.setBorderStyle(5, "thin", 4, 4, -0.249977111117893);
        element10.setBorderStyle(0, "medium", 4, 4, -0.249977111117893);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.getOptions().setVisible(true);
        element11.setBorder(0, 4, 0, 0.0);
        element11.setStyle(1);
        element11.setBorder(1, 4, 4, 0.0);
        element11.setBorder(2, 4, 4, 0.0);
        element11.setBorderStyle(5, "medium", 4, 4, -0.249977111117893);
        TableStyleElement element12 = new TableStyleElement(worksheets);
        element12.setBorder(0, 4, 1, 0.0);
        elements[11] = element12;
        // The name string matches this factory's method name, following the same convention as the
        // other factories here.
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleMedium9");
        list2.addItem(0, 1, elements[11]);
        list2.addItem(9, 1, elements[10]);
        list2.addItem(29, 1, elements[9]);
        list2.addItem(5, 1, elements[8]);
        list2.addItem(3, 1, elements[7]);
        list2.addItem(15, 1, elements[6]);
        list2.addItem(19, 1, elements[5]);
        list2.addItem(20, 1, elements[4]);
        list2.addItem(25, 1, elements[3]);
        list2.addItem(26, 1, elements[2]);
        list2.addItem(1, 1, elements[1]);
        list2.addItem(2, 1, elements[0]);
        return list2;
    }

    /**
     * Eleven elements, one fewer than the Medium factories, because key 15 is not registered here.
     * Keys added before that gap bind one index lower than in Medium8. For example, key 0 takes
     * elements[10] here but elements[11] there, and key 3 takes elements[6] instead of
     * elements[7]. Keys 19 and later bind the same indices in both.
     */
    public static ConditionList createPivotStyleLight6(WorksheetCollection worksheets)
    {
        // Must equal the eleven addItem calls below.
        TableStyleElement[] elements = new TableStyleElement[11];
        TableStyleElement element = (elements[0] = new TableStyleElement(worksheets));
        element.setBorderStyle(5, "thin", 4, 8, 0.0);
        element.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element2 = (elements[1] = new TableStyleElement(worksheets));
        element2.setBorderStyle(5, "thin", 4, 8, 0.0);
        element2.setBorderStyle(0, "thin", 4, 8, 0.0);
        TableStyleElement element3 = new TableStyleElement(worksheets);
        elements[2] = element3;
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
        element11.setBorderStyle(7, "thin", 4, 8, 0.7999816888943144);
        // Keys run 0, 9, 29, 5, 3, 19, 20, 25, 26, 1, 2 and bind elements[10] down to elements[0],
        // in that order.
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight6");
        list2.addItem(0, 1, elements[10]);
        list2.addItem(9, 1, elements[9]);
        list2.addItem(29, 1, elements[8]);
        list2.addItem(5, 1, elements[7]);
        list2.addItem(3, 1, elements[6]);
        list2.addItem(19, 1, elements[5]);
        list2.addItem(20, 1, elements[4]);
        list2.addItem(25, 1, elements[3]);
        list2.addItem(26, 1, elements[2]);
        list2.addItem(1, 1, elements[1]);
        list2.addItem(2, 1, elements[0]);
        return list2;
    }

    /**
     * Identical to the Light6 factory in every call except the fourth border argument: wherever
     * Light6 passes 8, this passes 9, and the calls that pass 0 or 1 there are unchanged. Edits to
     * one of these two factories need the same edit in the other to keep them paired.
     */
    public static ConditionList createPivotStyleLight7(WorksheetCollection worksheets)
    {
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
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight7");
        list2.addItem(0, 1, elements[10]);
        list2.addItem(9, 1, elements[9]);
        list2.addItem(29, 1, elements[8]);
        list2.addItem(5, 1, elements[7]);
        list2.addItem(3, 1, elements[6]);
        list2.addItem(19, 1, elements[5]);
        list2.addItem(20, 1, elements[4]);
        list2.addItem(25, 1, elements[3]);
        list2.addItem(26, 1, elements[2]);
        list2.addItem(1, 1, elements[1]);
        list2.addItem(2, 1, elements[0]);
        return list2;
    }

    /**
     * Eleven elements again, but with a different key set from Light6. Keys 8 and 23 are
     * registered here, while keys 1, 2 and 15 are not. Key 8 takes elements[7], the element that
     * sets only the border with first argument 4.
     */
    public static ConditionList createPivotStyleLight8(WorksheetCollection worksheets)
    {
        // Must equal the eleven addItem calls below; every slot is filled before registration.
        TableStyleElement[] elements = new TableStyleElement[11];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.getOptions().setVisible(true);
        element.setBorder(0, 4, 1, 0.0);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.getOptions().setVisible(true);
        element2.setBorder(0, 4, 1, 0.0);
        element2.setStyle(1);
        element2.setBorder(1, 4, 0, -0.1499984740745262);
        element2.setBorder(2, 4, 0, -0.1499984740745262);
        element2.setBorderStyle(0, "thin", 4, 0, 0.0);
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
        element8.setBorderStyle(4, "thin", 4, 1, 0.499984740745262);
        TableStyleElement element9 = new TableStyleElement(worksheets);
        elements[8] = element9;
        element9.getOptions().setVisible(true);
        element9.setBorder(0, 4, 1, 0.0);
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
        // Comes after the four medium calls, so this element carries both the grouped medium
        // borders and this single thin one. elements[10] in the Light9 factory repeats the same
        // sequence.
        element10.setBorderStyle(7, "thin", 4, 0, 0.0);
        TableStyleElement element11 = new TableStyleElement(worksheets);
        elements[10] = element11;
        element11.setBorder(0, 4, 1, 0.0);
        element11.setBorderStyle(7, "thin", 4, 0, -0.1499984740745262);
        // Element k is the (11 - k)th addItem call: elements[10] under key 0 first, elements[0]
        // under key 26 last.
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight8");
        list2.addItem(0, 1, elements[10]);
        list2.addItem(9, 1, elements[9]);
        list2.addItem(29, 1, elements[8]);
        list2.addItem(8, 1, elements[7]);
        list2.addItem(5, 1, elements[6]);
        list2.addItem(3, 1, elements[5]);
        list2.addItem(19, 1, elements[4]);
        list2.addItem(20, 1, elements[3]);
        list2.addItem(23, 1, elements[2]);
        list2.addItem(25, 1, elements[1]);
        list2.addItem(26, 1, elements[0]);
        return list2;
    }

    /**
     * Uses the same keys as the Light8 factory plus key 24, placed between 23 and 25. That extra
     * key is why this array holds twelve elements. For index 2 and above, Light8's elements[k]
     * lines up with elements[k + 1] here; for example, key 23 takes elements[2] in Light8 and
     * elements[3] here.
     */
    public static ConditionList createPivotStyleLight9(WorksheetCollection worksheets)
    {
        // Twelve slots to match the twelve addItem calls, one more than Light8 because of key 24.
        TableStyleElement[] elements = new TableStyleElement[12];
        TableStyleElement element = new TableStyleElement(worksheets);
        elements[0] = element;
        element.getOptions().setVisible(true);
        element.setBorder(0, 4, 1, 0.0);
        TableStyleElement element2 = new TableStyleElement(worksheets);
        elements[1] = element2;
        element2.getOptions().setVisible(true);
        element2.setBorder(0, 4, 1, 0.0);
        element2.setStyle(1);
        element2.setBorder(1, 4, 4, 0.7999816888943144);
        element2.setBorder(2, 4, 4, 0.7999816888943144);
        element2.setBorderStyle(0, "thin", 4, 0, 0.0);
        TableStyleElement element3 = (elements[2] = new TableStyleElement(worksheets));
        element3.setBorderStyle(5, "thin", 4, 4, 0.7999816888943144);
        // Configured exactly like elements[2], but as a separate object. Key 23 gets this one and
        // key 24 gets elements[2], so changing one key's element leaves the other key unchanged.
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
        element9.setBorderStyle(4, "thin", 4, 4, 0.0);
        TableStyleElement element10 = new TableStyleElement(worksheets);
        elements[9] = element10;
        element10.getOptions().setVisible(true);
        element10.setBorder(0, 4, 1, 0.0);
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
        element12.setBorder(0, 4, 4, -0.249977111117893);
        element12.setBorderStyle(7, "thin", 4, 4, 0.7999816888943144);
        // elements[11] goes in first under key 0, and elements[0] goes in last under key 26.
        // Element k is therefore the (12 - k)th addItem call.
        ConditionList list2 = new ConditionList(worksheets.getDataHelper(), "PivotStyleLight9");
        list2.addItem(0, 1, elements[11]);
        list2.addItem(9, 1, elements[10]);
        list2.addItem(29, 1, elements[9]);
        list2.addItem(8, 1, elements[8]);
        list2.addItem(5, 1, elements[7]);
        list2.addItem(3, 1, elements[6]);
        list2.addItem(19, 1, elements[5]);
        list2.addItem(20, 1, elements[4]);
        list2.addItem(23, 1, elements[3]);
        list2.addItem(24, 1, elements[2]);
        list2.addItem(25, 1, elements[1]);
        list2.addItem(26, 1, elements[0]);
        return list2;
    }
}
