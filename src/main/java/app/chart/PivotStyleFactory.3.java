package app.chart;

/**
 * Each factory builds 13 new CellFormat objects on every call, so two returned lists never share a
 * format instance. Medium16 to Medium19 share one layout and one set of tint values. They differ
 * only in the third argument of setFill and the fourth of setBorder on formats 6 to 9 and 12,
 * which is 4, 5, 6 or 7. A change to the shared layout has to be repeated in all five methods.
 */
public class PivotStyleFactory
{

    /**
     * Where the other four methods pass their own value and positive tints on formats 6 to 9 and
     * 12, this one passes 0 with negative tints. For example, format7's fills use
     * -0.249977111117893 here but 0.5999938962981048 in Medium16. Formats 0 to 5, 10 and 11 are
     * identical in all five methods.
     */
    public static ConditionList createPivotStyleMedium15( Workbook workbook )
    {

        // The array length has to match the addItem calls below. All 13 slots, indices 0 to 12,
        // are filled, and each is added exactly once.
        CellFormat[] formats = new CellFormat[13];

        // format0 and format1 hold the same settings but are separate objects added under keys 0x2
        // and 0x1, so either can be edited without touching the other.
        CellFormat format0 = formats[0] = new CellFormat( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format1 = formats[1] = new CellFormat( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format2 = formats[2] = new CellFormat( workbook );
        // Only formats 2 to 6 call getOptions().setEnabled(true). The rest leave their options as
        // the constructor set them.
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        // format3 matches format5 and format2 matches format4. Each pair sits under different
        // keys: 0x1a and 0x14 for formats 3 and 5, 0x1b and 0x19 for formats 2 and 4.
        CellFormat format3 = formats[3] = new CellFormat( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format4 = formats[4] = new CellFormat( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        CellFormat format5 = formats[5] = new CellFormat( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format6 = formats[6] = new CellFormat( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        // This is the only format that combines a fill with a single border, and that border is on
        // slot 0.
        format6.setBorder( 0, "thin", 4, 0, -0.249977111117893 );

        CellFormat format7 = formats[7] = new CellFormat( workbook );
        // Every format that sets both fill slot 0 and spacing sets slot 0 before setSpacing(1),
        // and sets slots 1 and 2 after it.
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 0, -0.249977111117893 );
        format7.setFill( 2, 4, 0, -0.249977111117893 );
        format7.setBorder( 3, "thin", 4, 0, -0.3499862666707358 );
        format7.setBorder( 4, "thin", 4, 0, -0.3499862666707358 );
        format7.setBorder( 5, "thin", 4, 0, -0.3499862666707358 );

        // formats 8 and 9 have the same fills but border different slots: 3 and 4 here, 5 and 0 in
        // format9.
        CellFormat format8 = formats[8] = new CellFormat( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 0, -0.1499984740745262 );
        format8.setFill( 2, 4, 0, -0.1499984740745262 );
        format8.setBorder( 3, "thin", 4, 0, -0.249977111117893 );
        format8.setBorder( 4, "thin", 4, 0, -0.249977111117893 );

        CellFormat format9 = formats[9] = new CellFormat( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 0, -0.1499984740745262 );
        format9.setFill( 2, 4, 0, -0.1499984740745262 );
        format9.setBorder( 5, "thin", 4, 0, -0.249977111117893 );
        format9.setBorder( 0, "thin", 4, 0, -0.249977111117893 );

        CellFormat format10 = formats[10] = new CellFormat( workbook );
        // Fill slot 0 here passes 0 in every style, not the style's own value. formats 10 and 11
        // differ only in the key they are added under, 0x1d and 0x9.
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        // Border slots 3, 4 and 8 are cleared with setBorderStyle alone, with no color or tint.
        // format12 sets the same three slots to "thin" with a color and tint.
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        CellFormat format11 = formats[11] = new CellFormat( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        // Same slot pattern as format7, but with border slot 8 instead of 5 and lighter tints on
        // both fill and borders.
        CellFormat format12 = formats[12] = new CellFormat( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 0, -0.0499893185216834 );
        format12.setFill( 2, 4, 0, -0.0499893185216834 );
        format12.setBorder( 3, "thin", 4, 0, -0.1499984740745262 );
        format12.setBorder( 4, "thin", 4, 0, -0.1499984740745262 );
        format12.setBorder( 8, "thin", 4, 0, -0.1499984740745262 );

        // The name string matches the method name. workbook.getDataHelper() is called on the
        // argument, so a null workbook fails here if it has not failed earlier.
        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium15" );

        // Items are added from formats[12] down to formats[0], and the keys are not in numeric
        // order. In decimal they are 0, 9, 29, 5, 3, 15, 19, 20, 25, 26, 27, 1, 2. No key repeats
        // within a list, and the second argument is 1 on every item.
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
     * Same layout as createPivotStyleMedium15, with 4 passed on formats 6 to 9 and 12. Tints are
     * 0.5999938962981048 for format6's border, format7's fills and the borders of formats 8, 9 and
     * 12. Format7's borders use 0.3999755851924192, and the fills of formats 8, 9 and 12 use
     * 0.7999816888943144.
     */
    public static ConditionList createPivotStyleMedium16( Workbook workbook )
    {

        CellFormat[] formats = new CellFormat[13];

        CellFormat format0 = formats[0] = new CellFormat( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format1 = formats[1] = new CellFormat( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format2 = formats[2] = new CellFormat( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        CellFormat format3 = formats[3] = new CellFormat( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format4 = formats[4] = new CellFormat( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        CellFormat format5 = formats[5] = new CellFormat( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format6 = formats[6] = new CellFormat( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        format6.setBorder( 0, "thin", 4, 4, 0.5999938962981048 );

        CellFormat format7 = formats[7] = new CellFormat( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 4, 0.5999938962981048 );
        format7.setFill( 2, 4, 4, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 4, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 4, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 4, 0.3999755851924192 );

        CellFormat format8 = formats[8] = new CellFormat( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 4, 0.7999816888943144 );
        format8.setFill( 2, 4, 4, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 4, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 4, 0.5999938962981048 );

        CellFormat format9 = formats[9] = new CellFormat( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 4, 0.7999816888943144 );
        format9.setFill( 2, 4, 4, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 4, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 4, 0.5999938962981048 );

        CellFormat format10 = formats[10] = new CellFormat( workbook );
        // Stays 0 here even though the rest of this style passes 4.
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        CellFormat format11 = formats[11] = new CellFormat( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        CellFormat format12 = formats[12] = new CellFormat( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 4, 0.7999816888943144 );
        format12.setFill( 2, 4, 4, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 4, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 4, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 4, 0.5999938962981048 );

        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium16" );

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
     * Identical to createPivotStyleMedium16 apart from the name and passing 5 instead of 4 in the
     * same places.
     */
    public static ConditionList createPivotStyleMedium17( Workbook workbook )
    {

        CellFormat[] formats = new CellFormat[13];

        CellFormat format0 = formats[0] = new CellFormat( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format1 = formats[1] = new CellFormat( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format2 = formats[2] = new CellFormat( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        CellFormat format3 = formats[3] = new CellFormat( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format4 = formats[4] = new CellFormat( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        CellFormat format5 = formats[5] = new CellFormat( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format6 = formats[6] = new CellFormat( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        format6.setBorder( 0, "thin", 4, 5, 0.5999938962981048 );

        CellFormat format7 = formats[7] = new CellFormat( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 5, 0.5999938962981048 );
        format7.setFill( 2, 4, 5, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 5, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 5, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 5, 0.3999755851924192 );

        CellFormat format8 = formats[8] = new CellFormat( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 5, 0.7999816888943144 );
        format8.setFill( 2, 4, 5, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 5, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 5, 0.5999938962981048 );

        CellFormat format9 = formats[9] = new CellFormat( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 5, 0.7999816888943144 );
        format9.setFill( 2, 4, 5, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 5, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 5, 0.5999938962981048 );

        CellFormat format10 = formats[10] = new CellFormat( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        CellFormat format11 = formats[11] = new CellFormat( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        CellFormat format12 = formats[12] = new CellFormat( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 5, 0.7999816888943144 );
        format12.setFill( 2, 4, 5, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 5, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 5, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 5, 0.5999938962981048 );

        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium17" );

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
     * Identical to createPivotStyleMedium16 apart from the name and passing 6 instead of 4 in the
     * same places.
     */
    public static ConditionList createPivotStyleMedium18( Workbook workbook )
    {

        CellFormat[] formats = new CellFormat[13];

        CellFormat format0 = formats[0] = new CellFormat( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format1 = formats[1] = new CellFormat( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format2 = formats[2] = new CellFormat( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        CellFormat format3 = formats[3] = new CellFormat( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format4 = formats[4] = new CellFormat( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        CellFormat format5 = formats[5] = new CellFormat( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format6 = formats[6] = new CellFormat( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        format6.setBorder( 0, "thin", 4, 6, 0.5999938962981048 );

        CellFormat format7 = formats[7] = new CellFormat( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 6, 0.5999938962981048 );
        format7.setFill( 2, 4, 6, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 6, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 6, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 6, 0.3999755851924192 );

        CellFormat format8 = formats[8] = new CellFormat( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 6, 0.7999816888943144 );
        format8.setFill( 2, 4, 6, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 6, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 6, 0.5999938962981048 );

        CellFormat format9 = formats[9] = new CellFormat( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 6, 0.7999816888943144 );
        format9.setFill( 2, 4, 6, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 6, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 6, 0.5999938962981048 );

        CellFormat format10 = formats[10] = new CellFormat( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        CellFormat format11 = formats[11] = new CellFormat( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        CellFormat format12 = formats[12] = new CellFormat( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 6, 0.7999816888943144 );
        format12.setFill( 2, 4, 6, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 6, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 6, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 6, 0.5999938962981048 );

        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium18" );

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
     * Identical to createPivotStyleMedium16 apart from the name and passing 7 instead of 4 in the
     * same places.
     */
    public static ConditionList createPivotStyleMedium19( Workbook workbook )
    {

        CellFormat[] formats = new CellFormat[13];

        CellFormat format0 = formats[0] = new CellFormat( workbook );
        format0.setBorder( 5, "thin", 4, 1, 0.0 );
        format0.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format1 = formats[1] = new CellFormat( workbook );
        format1.setBorder( 5, "thin", 4, 1, 0.0 );
        format1.setBorder( 0, "thin", 4, 1, 0.0 );

        CellFormat format2 = formats[2] = new CellFormat( workbook );
        format2.getOptions().setEnabled( true );
        format2.setFill( 0, 4, 1, 0.0 );

        CellFormat format3 = formats[3] = new CellFormat( workbook );
        format3.getOptions().setEnabled( true );
        format3.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format4 = formats[4] = new CellFormat( workbook );
        format4.getOptions().setEnabled( true );
        format4.setFill( 0, 4, 1, 0.0 );

        CellFormat format5 = formats[5] = new CellFormat( workbook );
        format5.getOptions().setEnabled( true );
        format5.setFill( 0, 4, 1, 0.499984740745262 );

        CellFormat format6 = formats[6] = new CellFormat( workbook );
        format6.getOptions().setEnabled( true );
        format6.setFill( 0, 4, 1, 0.0 );
        format6.setBorder( 0, "thin", 4, 7, 0.5999938962981048 );

        CellFormat format7 = formats[7] = new CellFormat( workbook );
        format7.setFill( 0, 4, 1, 0.0 );
        format7.setSpacing( 1 );
        format7.setFill( 1, 4, 7, 0.5999938962981048 );
        format7.setFill( 2, 4, 7, 0.5999938962981048 );
        format7.setBorder( 3, "thin", 4, 7, 0.3999755851924192 );
        format7.setBorder( 4, "thin", 4, 7, 0.3999755851924192 );
        format7.setBorder( 5, "thin", 4, 7, 0.3999755851924192 );

        CellFormat format8 = formats[8] = new CellFormat( workbook );
        format8.setSpacing( 1 );
        format8.setFill( 1, 4, 7, 0.7999816888943144 );
        format8.setFill( 2, 4, 7, 0.7999816888943144 );
        format8.setBorder( 3, "thin", 4, 7, 0.5999938962981048 );
        format8.setBorder( 4, "thin", 4, 7, 0.5999938962981048 );

        CellFormat format9 = formats[9] = new CellFormat( workbook );
        format9.setSpacing( 1 );
        format9.setFill( 1, 4, 7, 0.7999816888943144 );
        format9.setFill( 2, 4, 7, 0.7999816888943144 );
        format9.setBorder( 5, "thin", 4, 7, 0.5999938962981048 );
        format9.setBorder( 0, "thin", 4, 7, 0.5999938962981048 );

        CellFormat format10 = formats[10] = new CellFormat( workbook );
        format10.setFill( 0, 4, 0, 0.0 );
        format10.setSpacing( 1 );
        format10.setFill( 1, 4, 1, 0.0 );
        format10.setFill( 2, 4, 1, 0.0 );
        format10.setBorderStyle( 3, "none" );
        format10.setBorderStyle( 4, "none" );
        format10.setBorderStyle( 8, "none" );

        CellFormat format11 = formats[11] = new CellFormat( workbook );
        format11.setFill( 0, 4, 0, 0.0 );
        format11.setSpacing( 1 );
        format11.setFill( 1, 4, 1, 0.0 );
        format11.setFill( 2, 4, 1, 0.0 );
        format11.setBorderStyle( 3, "none" );
        format11.setBorderStyle( 4, "none" );
        format11.setBorderStyle( 8, "none" );

        CellFormat format12 = formats[12] = new CellFormat( workbook );
        format12.setFill( 0, 4, 1, 0.0 );
        format12.setSpacing( 1 );
        format12.setFill( 1, 4, 7, 0.7999816888943144 );
        format12.setFill( 2, 4, 7, 0.7999816888943144 );
        format12.setBorder( 3, "thin", 4, 7, 0.5999938962981048 );
        format12.setBorder( 4, "thin", 4, 7, 0.5999938962981048 );
        format12.setBorder( 8, "thin", 4, 7, 0.5999938962981048 );

        ConditionList list = new ConditionList( workbook.getDataHelper(), "PivotStyleMedium19" );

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

}
