package app.chart;

/**
 * Static builders for the named PivotStyle condition lists. Each method fills a local array in
 * creation order, then registers the array from its last slot back to its first. So a block's
 * position in the code decides which condition number it receives.
 */
public class PivotStyleFactory {

    /**
     * Builds a new ConditionList named "PivotStyleMedium1" from 13 new CellFormat3 objects bound
     * to the given workbook. Nothing is cached, so every call returns fresh instances. workbook
     * must not be null, because getDataHelper() is called on it.
     */
    public static ConditionList buildPivotStyleMedium1(Workbook workbook) {
        // This must equal both the number of format blocks below and the number of addItem calls.
        // One block too many throws ArrayIndexOutOfBoundsException. One too few leaves teste[12]
        // null, and the first addItem receives that null.
        int ROW_COUNT = 13;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);  // 0

        // Slots 0 and 1 get the same settings but are separate objects. Registrations 12 and 13
        // therefore never share one format instance.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);   //1

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.1499984740745262);
        cell.setColor(2, 4, 0, -0.1499984740745262);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);             // 2

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.3499862666707358);
        cell.setColor(2, 4, 0, -0.3499862666707358);
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);
        cell.setBorder(7, "thin", 4, 0, -0.1499984740745262);    // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(0, "thin", 4, 0, -0.1499984740745262);  //4

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.1499984740745262);
        cell.setColor(2, 4, 0, -0.1499984740745262);         // 5

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 0, -0.3499862666707358);
        cell.setColor(2, 4, 0, -0.3499862666707358);       // 6

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);         // 7

        // Slot 8, registered with 3. Its borders use tint 0.499984740745262, unlike the
        // -0.1499984740745262 of slots 0 to 4.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(4, "thin", 4, 1, 0.499984740745262);      //8

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(0, "thin", 4, 1, 0.499984740745262);
        cell.setBorder(7, "thin", 4, 1, 0.499984740745262);      //9

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "double", 4, 1, 0.499984740745262);     //10

        // Slot 11, registered second with 9. It carries a fill plus a single border at index 7.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 1, 0.499984740745262);
        cell.setColor(2, 4, 1, 0.499984740745262);
        cell.setBorder(7, "thin", 4, 1, 0.499984740745262);     //11

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        // 00.000 is a decimal double literal equal to 0.0. A leading zero means octal only for
        // integer literals.
        cell.setColor(0, 4, 1, 00.000);
        cell.setBorder(7, "thin", 4, 0, -0.1499984740745262);     //12

        // All 13 formats are fully configured before the list exists. Each addItem call only pairs
        // a condition number with an already-built format.
        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium1");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // The first registration takes the last format created. teste[12] (block "//12") goes with
        // 0, teste[11] with 9, teste[10] with 29, and so on down to teste[0] with 2. Moving one
        // block or one addItem line shifts every pairing after it.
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
     * Medium10 to Medium14 are identical except for the list name and the third argument of every
     * setColor and setBorder call that uses 5 here. A layout change made in one of them has to be
     * repeated in the other four to keep them alike.
     */
    public static ConditionList buildPivotStyleMedium10(Workbook workbook) {
        // There are 12 blocks and 12 addItem calls below. All three counts must stay equal, or the
        // array overflows or a null slot is registered.
        int ROW_COUNT = 12;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;

        // Slots 0 and 1 are identical but distinct objects. They are registered last, with 1 and
        // 2.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);    // 0

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);    // 1

        // Slot 2 has no trailing index comment. It is registered with 26.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.7999816888943144);
        cell.setColor(2, 4, 5, 0.7999816888943144);        // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.5999938962981048);
        cell.setColor(2, 4, 5, 0.5999938962981048);

        // Slot 6, registered with 15. This type number appears in the Medium10 to Medium14 lists,
        // where Medium1 uses 11 instead.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 5, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 5, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 5, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 5, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 5, 0.3999755851924192);

        // Slot 9, registered with 29. Its bottom-edge index 0 gets "medium" while index 5 gets
        // "thin", both at the same tint.
        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 5, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 5, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 5, 0.00000);
        cell.setColor(2, 4, 5, 0.00000);

        // cell still refers to teste[10], so this border is added to the same format as the fill
        // above it. That format is registered second, with 9. A new block inserted before this
        // line would take the border instead.
        cell.setBorder(5, "medium", 4, 5, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium10");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // This is the same backwards pairing over 12 slots. teste[11] goes with 0, teste[10] with
        // 9, teste[6] with 15, teste[2] with 26 and teste[0] with 2.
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
     * Same layout as buildPivotStyleMedium10, with 6 as the third color argument and the list name
     * "PivotStyleMedium11". workbook must not be null.
     */
    public static ConditionList buildPivotStyleMedium11(Workbook workbook) {
        // There are 12 blocks and 12 addItem calls below; keep the three counts equal.
        int ROW_COUNT = 12;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);    // 0

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);    // 1

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.7999816888943144);
        cell.setColor(2, 4, 6, 0.7999816888943144);        // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.5999938962981048);
        cell.setColor(2, 4, 6, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 6, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 6, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 6, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 6, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 6, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 6, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 6, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 6, 0.00000);
        cell.setColor(2, 4, 6, 0.00000);

        // cell still refers to teste[10], so this border joins the fill above it on the format
        // registered with 9.
        cell.setBorder(5, "medium", 4, 6, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium11");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // teste[11] goes with 0 and teste[0] with 2, the same backwards pairing as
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
     * Same layout as buildPivotStyleMedium10, with 7 as the third color argument and the list name
     * "PivotStyleMedium12". workbook must not be null.
     */
    public static ConditionList buildPivotStyleMedium12(Workbook workbook) {
        // There are 12 blocks and 12 addItem calls below; keep the three counts equal.
        int ROW_COUNT = 12;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);    // 0

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);    // 1

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.7999816888943144);
        cell.setColor(2, 4, 7, 0.7999816888943144);        // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.5999938962981048);
        cell.setColor(2, 4, 7, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 7, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 7, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 7, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 7, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 7, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 7, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 7, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 7, 0.00000);
        cell.setColor(2, 4, 7, 0.00000);

        // cell still refers to teste[10], so this border joins the fill above it on the format
        // registered with 9.
        cell.setBorder(5, "medium", 4, 7, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium12");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // teste[11] goes with 0 and teste[0] with 2, the same backwards pairing as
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
     * Same layout as buildPivotStyleMedium10, with 8 as the third color argument and the list name
     * "PivotStyleMedium13". workbook must not be null.
     */
    public static ConditionList buildPivotStyleMedium13(Workbook workbook) {
        // There are 12 blocks and 12 addItem calls below; keep the three counts equal.
        int ROW_COUNT = 12;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);    // 0

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);    // 1

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.7999816888943144);
        cell.setColor(2, 4, 8, 0.7999816888943144);        // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.5999938962981048);
        cell.setColor(2, 4, 8, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 8, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 8, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 8, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 8, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 8, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 8, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 8, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 8, 0.00000);
        cell.setColor(2, 4, 8, 0.00000);

        // cell still refers to teste[10], so this border joins the fill above it on the format
        // registered with 9.
        cell.setBorder(5, "medium", 4, 8, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium13");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // teste[11] goes with 0 and teste[0] with 2, the same backwards pairing as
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
     * Same layout as buildPivotStyleMedium10, with 9 as the third color argument and the list name
     * "PivotStyleMedium14". workbook must not be null.
     */
    public static ConditionList buildPivotStyleMedium14(Workbook workbook) {
        // There are 12 blocks and 12 addItem calls below; keep the three counts equal.
        int ROW_COUNT = 12;
        CellFormat3[] teste = new CellFormat3[ROW_COUNT];
        CellFormat3 cell = null;
        int i = 0;

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);    // 0

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);    // 1

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.7999816888943144);
        cell.setColor(2, 4, 9, 0.7999816888943144);        // 3

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.5999938962981048);
        cell.setColor(2, 4, 9, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(3, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(4, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(5, "medium", 4, 9, 0.5999938962981048);
        cell.setBorder(0, "medium", 4, 9, 0.5999938962981048);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(3, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(4, "thin", 4, 9, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setBorder(5, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(0, "thin", 4, 9, 0.3999755851924192);
        cell.setBorder(7, "thin", 4, 9, 0.3999755851924192);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 1, 0.000);
        cell.setBorder(5, "thin", 4, 9, -0.249977111117893);
        cell.setBorder(0, "medium", 4, 9, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.getProtection().setLocked(true);
        cell.setColor(0, 4, 0, 0.000);
        cell.setOption(1);
        cell.setColor(1, 4, 9, 0.00000);
        cell.setColor(2, 4, 9, 0.00000);

        // cell still refers to teste[10], so this border joins the fill above it on the format
        // registered with 9.
        cell.setBorder(5, "medium", 4, 9, -0.249977111117893);

        teste[i] = new CellFormat3(workbook);
        cell = teste[i++];
        cell.setColor(0, 4, 1, 0.000);

        ConditionList conditionList = new ConditionList(workbook.getDataHelper(), "PivotStyleMedium14");
        // formats are registered in reverse order of creation
        i = ROW_COUNT;
        // teste[11] goes with 0 and teste[0] with 2, the same backwards pairing as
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

}
