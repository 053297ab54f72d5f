package app.chart;

/**
 * Builds the condition lists of the built-in pivot table styles.
 */
public class PivotStyleFactory {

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
        // ws must not be null, because ws.getDataHelper() is called below and would throw
        // NullPointerException. Each call builds eleven new elements and a new list.
        TableStyleElement[] elems = new TableStyleElement[11];

        // elems[0] and elems[1] are built the same way but stay separate objects, one for item 2
        // and one for item 1. Throughout this class, setFlag(1) is followed by setFormat(1, ...)
        // and setFormat(2, ...) with equal arguments.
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

        // The two borders of this element pass 0.0 as the last argument. Every other border in
        // this style passes 0.3999755851924192.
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

        // elems[9] and elems[10] differ only in the first border argument, 5 here and 0 below.
        // They go to items 29 and 9.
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

        // The list name is the style name from the Javadoc without the space, so "Light 20" gives
        // "PivotStyleLight20".
        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight20");

        // Elements are built in ascending index and added in descending index. Each index is used
        // exactly once, so all eleven reach the list. An element dropped from these calls is still
        // built but never returned. The second argument is 1 in every addItem call in this class.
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

        // elems[0], elems[1] and elems[4] are built the same way and go to items 1, 26 and 19.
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

        // elems[3] gets only a border; no format is set on it.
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
        // The setBorder calls with first arguments 3, 4, 5 and 0 all take the same arguments.
        // elems[6] and elems[7] below each repeat two of them.
        elems[5].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        elems[6] = new TableStyleElement(ws);
        elems[6].setBorder(3, "thin", 4, 8, 0.3999755851924192);
        elems[6].setBorder(4, "thin", 4, 8, 0.3999755851924192);

        elems[7] = new TableStyleElement(ws);
        elems[7].setBorder(5, "thin", 4, 8, 0.3999755851924192);
        elems[7].setBorder(0, "thin", 4, 8, 0.3999755851924192);

        // elems[8] and elems[9] are built the same way and go to items 29 and 9.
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

        // This element calls setFormat(0, ...) without first enabling its settings. Its format 0
        // value, 0.7999816888943144, differs from the 0.0 used for formats 1 and 2.
        elems[10] = new TableStyleElement(ws);
        elems[10].setFormat(0, 4, 8, 0.7999816888943144);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 8, 0.0);
        elems[10].setFormat(2, 4, 8, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleDark20");

        // The code-0 item is added first, ahead of code 9, still in descending element order.
        // Light 20 has no code-0 item.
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
        // This matches pivotStyleLight20 call for call. The only change is that the third argument
        // of setFormat and setBorder is 9 wherever Light 20 uses 8. For example, setFormat(1, 4,
        // 8, 0.7999816888943144) there becomes setFormat(1, 4, 9, 0.7999816888943144) here, while
        // the 0 and 1 values stay the same. Keep the two methods in step.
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

        // Same order of codes as pivotStyleLight20: 9, 29, 5, 3, 15, 19, 20, 25, 26, 1, 2.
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
        // This matches pivotStyleDark20 call for call, with 9 in place of 8 as the third argument
        // of setFormat and setBorder. Keep the two methods in step.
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

        // Same order of codes as pivotStyleDark20: 0, 9, 29, 5, 3, 15, 19, 22, 25, 26, 1.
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
        // Ten elements and ten items. Compared with Light 20, this style has a code-0 and a code-8
        // item and no code-2, 25 or 26 item.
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
        // The borders of this style pass 1 as the third argument and 0.499984740745262 as the
        // last. The only exception is elems[3], which passes 0 and -0.3499862666707358.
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

        // This is the only element in this style with borders 3, 4, 5, 0 and 8 all set. It becomes
        // the code-0 item and sets format 0 without enabling its settings.
        elems[9] = new TableStyleElement(ws);
        elems[9].setFormat(0, 4, 1, 0.0);
        elems[9].setBorder(3, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(4, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(5, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(0, "thin", 4, 1, 0.499984740745262);
        elems[9].setBorder(8, "thin", 4, 1, 0.499984740745262);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleLight22");

        // The code-0 item goes first and code 1 last, following descending element index.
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
        // Twelve elements and twelve items. This is the only method here using "medium" borders,
        // and the only one adding codes 4, 6 and 11.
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

        // Border 5 of elems[9] and border 0 of elems[10] are both "medium" with 0.0 as the last
        // argument. They go to items 29 and 9.
        elems[9] = new TableStyleElement(ws);
        elems[9].getSettings().setEnabled(true);
        elems[9].setFormat(0, 4, 0, 0.0);
        elems[9].setBorder(5, "medium", 4, 0, 0.0);

        elems[10] = new TableStyleElement(ws);
        elems[10].setFlag(1);
        elems[10].setFormat(1, 4, 1, 0.499984740745262);
        elems[10].setFormat(2, 4, 1, 0.499984740745262);
        elems[10].setBorder(0, "medium", 4, 0, 0.0);

        // Format 0 uses -0.1499984740745262, while formats 1 and 2 use -0.499984740745262. These
        // are distinct values and must not be merged.
        elems[11] = new TableStyleElement(ws);
        elems[11].setFormat(0, 4, 0, -0.1499984740745262);
        elems[11].setFlag(1);
        elems[11].setFormat(1, 4, 0, -0.499984740745262);
        elems[11].setFormat(2, 4, 0, -0.499984740745262);
        elems[11].setBorder(8, "thin", 4, 0, 0.0);

        ConditionList condList = new ConditionList(ws.getDataHelper(), "PivotStyleDark22");

        // Items are added from elems[11] down to elems[0], each once, so all twelve reach the
        // list.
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
        // elems[0], elems[8] and elems[10] share the same format values. Only elems[10] also gets
        // a medium border 0.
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
        // None of the elements in this style enables its settings before setFormat(0, ...).
        TableStyleElement[] elems = new TableStyleElement[10];

        // elems[0] to elems[3] are identical and go to items 1, 20, 19 and 15.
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

        // The borders here pass 1 as the third argument with 0.499984740745262. The borders of
        // elems[7] to elems[9] pass 5 with 0.0.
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

        // Same layout as Light 22: ten items, with code 0 first and code 1 last.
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
}
