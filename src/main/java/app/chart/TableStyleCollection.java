/*
 * Keeps a workbook's style definitions as a list of ConditionList entries and records the current
 * style in value, either as an Integer code or as a name String. Styles are read by position
 * through getStyleAt, get and styleAt, or by name through findByName, and addStyle creates a named
 * style, adds it to the list and returns its position. createPivotStyle and createTableStyle turn
 * a built-in index into a newly made ConditionList: a few are built here by configuring
 * TableStyleElement objects and placing them into numbered slots, the rest come from
 * PivotStyleFactory or PresetTableStyles. Neither builder adds its result to this list.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Styles live in the inherited items list. getStyleAt, get and findByName cast each item they read
 * to ConditionList, so any other object type stored in that list makes those calls throw
 * ClassCastException.
 */
public class TableStyleCollection extends ItemList
{
    // either a built-in style code (Integer) or a style name (String)
    public Object value;
    /**
     * Set once in the constructor. No code in this class reads or changes it afterwards, so any
     * use of this public field lies with its callers.
     */
    public String defaultStyleName;
    /**
     * The owning worksheet collection. The builders pass it to every TableStyleElement they create
     * and take the owner of each inline ConditionList from its getTableStyles(). For the delegated
     * styles they pass either this object or its own workbook field, depending on which one the
     * called factory method accepts.
     */
    public WorksheetCollection workbook;
    
    /**
     * Starts with the Integer code 30 as the current style and with a default style name. The
     * given collection is kept for the two builder methods, which depend on it for every style
     * they assemble or delegate.
     */
    public TableStyleCollection(final WorksheetCollection workbook) {
        // Because this value is an Integer, getValue answers through StyleCodeConverter.toName(30)
        // until setValue or a direct assignment replaces it.
        value = 30;
        defaultStyleName = "PivotStyleLight16";
        this.workbook = workbook;
    }
    
    /**
     * Reads by zero-based position and does no range check of its own, so a bad index fails
     * however items.get fails. The cast assumes the stored item is a ConditionList.
     */
    public app.chart.ConditionList getStyleAt(final int index) {
        return (app.chart.ConditionList) items.get(index);
    }
    
    /**
     * Resolves the current style to a name in three steps. A null value stays null, a stored
     * String comes back unchanged, and any other value is treated as an Integer code and converted
     * by StyleCodeConverter.toName. value is a public field, so if a caller assigns it an object
     * of another type, the final cast throws ClassCastException.
     */
    public String getValue() {
        if (value == null) {
            return null;
        }
        // A String here is either a name that setValue kept as text or one that a caller assigned
        // to the public field directly. Neither kind is checked against the converter.
        if (value instanceof String) {
            return (String)value;
        }
        // The unboxed code goes through the converter on every call. No converted name is cached,
        // so a change to value shows up on the next call.
        return StyleCodeConverter.toName((Integer)value);
    }
    
    /**
     * Stores a style name in compact form where possible. The name is first turned into a code,
     * and that code replaces the name unless it is one of the two codes that the check below keeps
     * as text. Example: if toCode returned 12 for s, value would become Integer 12, and a later
     * getValue would return toName(12). That result need not match the spelling or letter case of
     * s.
     */
    public void setValue(final String s) {
        final int a = StyleCodeConverter.toCode(s);
        // codes 61 and 0 are not stored as numbers; the name is kept as given
        if (a == 61 || a == 0) {
            // Keeping s here means a later getValue returns the same String object that was passed
            // in, with its spelling and letter case untouched.
            value = s;
        }
        else {
            // The int is autoboxed to Integer, which is the type that getValue's final cast
            // expects.
            value = a;
        }
    }
    
    /**
     * Creates a style called name, owned by this collection, and adds it to items through
     * ByteUtil.addItem. It then returns getCount() - 1, which is the new style's position when
     * addItem places it last. Example: with two styles present and the add growing the list to
     * three, the method returns 2.
     */
    public int addStyle(final String name) {
        // This collection is passed as the owner here. The built-in builders below instead take
        // their owner from workbook.getTableStyles().
        final app.chart.ConditionList conditionList = new app.chart.ConditionList(this, name);
        ByteUtil.addItem(items, conditionList);
        // The count is read after the add, so it already includes the new style. Reading it before
        // the add would give a result one too high.
        return getCount() - 1;
    }
    
    /**
     * Searches in list order and returns the first style whose name matches under
     * CellsUtils.compareIgnoreCase, or null when none does. When two entries compare equal to
     * name, the one with the lower index is returned, so the later one cannot be found through
     * this method.
     */
    public app.chart.ConditionList findByName(final String name) {
        for (int i = 0; i < items.size(); ++i) {
            final app.chart.ConditionList conditionList = (app.chart.ConditionList) items.get(i);
            // The stored name is passed first and the name searched for second. An empty list
            // skips the loop and the method returns null.
            if (CellsUtils.compareIgnoreCase(conditionList.name, name)) {
                return conditionList;
            }
        }
        // Null means "not found". Callers that dereference the result without a check get a
        // NullPointerException for unknown names.
        return null;
    }
    
    @Override
    public Object get(final int n) {
        return (app.chart.ConditionList)items.get(n);
    }
    
    // builds the built-in pivot style with the given index; null for an unknown index
    public app.chart.ConditionList createPivotStyle(final int n) {
        // Cases 0 to 5 and 23 are built inline below; 1 to 28 are PivotStyleLight1 to 28, 29 to 56
        // PivotStyleMedium1 to 28 and 57 to 84 PivotStyleDark1 to 28. The rest are built by the
        // PivotStyleFactory method of the style's name.
        switch (n) {
            // Builds the style named "None" from two elements that carry only borders: no font,
            // bold or fill calls are made. The second element repeats the first one's four borders
            // and adds one more, whose first setBorder argument is 7.
            case 0: {
                // The array holds the two elements so the setElement calls below can refer to them
                // by position. Index 0 holds the four-border element and index 1 the five-border
                // one.
                final TableStyleElement[] array = new TableStyleElement[2];
                // The chained assignment stores the new element in the array and also keeps a
                // local name for configuring it. Every border in this case uses "thin" and the
                // same Color2.fromArgb(0, 171, 171, 171) colour, built again on each call, with a
                // final argument of 0.0.
                final TableStyleElement tableStyleElement = array[0] = new TableStyleElement(workbook);
                tableStyleElement.setBorder(3, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement.setBorder(4, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement.setBorder(5, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement.setBorder(0, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                // The second element goes through the same four border calls as the first in the
                // same order, so both share those borders. Only the extra call with first argument
                // 7 sets them apart.
                final TableStyleElement tableStyleElement2 = array[1] = new TableStyleElement(workbook);
                tableStyleElement2.setBorder(3, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement2.setBorder(4, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement2.setBorder(5, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement2.setBorder(0, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                tableStyleElement2.setBorder(7, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
                // The new style's owner comes from workbook.getTableStyles(), which is not
                // necessarily this instance. The style is returned without being added to any list
                // here.
                final app.chart.ConditionList conditionList = new app.chart.ConditionList(workbook.getTableStyles(), "None");
                // Slots 1 and 2 get the five-border element. Slots 0, 8, 9, 11, 15 to 17 and 19 to
                // 29 get the four-border one, 18 slots in all, so 20 slots are filled. Slots 3 to
                // 7, 10, 12 to 14 and 18 are left unset.
                conditionList.setElement(0, 1, array[0]);
                conditionList.setElement(1, 1, array[1]);
                conditionList.setElement(2, 1, array[1]);
                conditionList.setElement(8, 1, array[0]);
                conditionList.setElement(9, 1, array[0]);
                conditionList.setElement(11, 1, array[0]);
                conditionList.setElement(15, 1, array[0]);
                conditionList.setElement(16, 1, array[0]);
                conditionList.setElement(17, 1, array[0]);
                conditionList.setElement(19, 1, array[0]);
                conditionList.setElement(20, 1, array[0]);
                conditionList.setElement(21, 1, array[0]);
                conditionList.setElement(22, 1, array[0]);
                conditionList.setElement(23, 1, array[0]);
                conditionList.setElement(24, 1, array[0]);
                conditionList.setElement(25, 1, array[0]);
                conditionList.setElement(26, 1, array[0]);
                conditionList.setElement(27, 1, array[0]);
                conditionList.setElement(28, 1, array[0]);
                conditionList.setElement(29, 1, array[0]);
                return conditionList;
            }
            // Builds PivotStyleLight1 from eleven elements. Cases 2 to 5 repeat this layout but
            // key most calls on one value per case. Here the third argument of setColor and
            // setBorder is mostly 1 paired with 0.499984740745262, or 0 paired with
            // -0.1499984740745262 or -0.3499862666707358.
            case 1: {
                // Elements are stored at array indexes 0 to 10 and placed into the style at the
                // end of the case, largely in reverse. An element's array index is not its style
                // slot number, so look an element up through the setElement calls before editing
                // it.
                final TableStyleElement[] array2 = new TableStyleElement[11];
                // Elements 0 and 1 get the same two thin borders, with first arguments 5 and 0.
                // They stay separate objects because they go to different style slots, 2 and 1.
                final TableStyleElement tableStyleElement3 = array2[0] = new TableStyleElement(workbook);
                tableStyleElement3.setBorder(5, "thin", 4, 1, 0.499984740745262);
                tableStyleElement3.setBorder(0, "thin", 4, 1, 0.499984740745262);
                final TableStyleElement tableStyleElement4 = array2[1] = new TableStyleElement(workbook);
                tableStyleElement4.setBorder(5, "thin", 4, 1, 0.499984740745262);
                tableStyleElement4.setBorder(0, "thin", 4, 1, 0.499984740745262);
                // Elements 2 to 5 are bold and set only a font colour. The last argument
                // alternates between 0.499984740745262 and 0.0, so elements 2 and 4 match, as do 3
                // and 5.
                final TableStyleElement tableStyleElement5 = new TableStyleElement(workbook);
                array2[2] = tableStyleElement5;
                tableStyleElement5.getFont().setBold(true);
                tableStyleElement5.setColor(0, 4, 1, 0.499984740745262);
                final TableStyleElement tableStyleElement6 = new TableStyleElement(workbook);
                array2[3] = tableStyleElement6;
                tableStyleElement6.getFont().setBold(true);
                tableStyleElement6.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement7 = new TableStyleElement(workbook);
                array2[4] = tableStyleElement7;
                tableStyleElement7.getFont().setBold(true);
                tableStyleElement7.setColor(0, 4, 1, 0.499984740745262);
                final TableStyleElement tableStyleElement8 = new TableStyleElement(workbook);
                array2[5] = tableStyleElement8;
                tableStyleElement8.getFont().setBold(true);
                tableStyleElement8.setColor(0, 4, 1, 0.0);
                // Element 6 is the fullest: pattern type 1, setColor calls with first arguments 1
                // and 2 given the same value, and six thin borders with first arguments 3, 4, 5,
                // 0, 8 and 7. Element 7, built next, repeats its pattern and colours but keeps
                // only the borders 5 and 0.
                final TableStyleElement tableStyleElement9 = new TableStyleElement(workbook);
                array2[6] = tableStyleElement9;
                tableStyleElement9.setPatternType(1);
                tableStyleElement9.setColor(1, 4, 0, -0.1499984740745262);
                tableStyleElement9.setColor(2, 4, 0, -0.1499984740745262);
                tableStyleElement9.setBorder(3, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement9.setBorder(4, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement9.setBorder(5, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement9.setBorder(0, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement9.setBorder(8, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement9.setBorder(7, "thin", 4, 0, -0.3499862666707358);
                final TableStyleElement tableStyleElement10 = new TableStyleElement(workbook);
                array2[7] = tableStyleElement10;
                tableStyleElement10.setPatternType(1);
                tableStyleElement10.setColor(1, 4, 0, -0.1499984740745262);
                tableStyleElement10.setColor(2, 4, 0, -0.1499984740745262);
                tableStyleElement10.setBorder(5, "thin", 4, 0, -0.3499862666707358);
                tableStyleElement10.setBorder(0, "thin", 4, 0, -0.3499862666707358);
                // Element 8 combines the bold font colour of element 3 with a pattern fill whose
                // calls use third argument 0 and last argument 0.0. It adds the same two borders
                // as elements 0 and 1. Element 9 below is the same without the fill.
                final TableStyleElement tableStyleElement11 = new TableStyleElement(workbook);
                array2[8] = tableStyleElement11;
                tableStyleElement11.getFont().setBold(true);
                tableStyleElement11.setColor(0, 4, 1, 0.0);
                tableStyleElement11.setPatternType(1);
                tableStyleElement11.setColor(1, 4, 0, 0.0);
                tableStyleElement11.setColor(2, 4, 0, 0.0);
                tableStyleElement11.setBorder(5, "thin", 4, 1, 0.499984740745262);
                tableStyleElement11.setBorder(0, "thin", 4, 1, 0.499984740745262);
                final TableStyleElement tableStyleElement12 = new TableStyleElement(workbook);
                array2[9] = tableStyleElement12;
                tableStyleElement12.getFont().setBold(true);
                tableStyleElement12.setColor(0, 4, 1, 0.0);
                tableStyleElement12.setBorder(5, "thin", 4, 1, 0.499984740745262);
                tableStyleElement12.setBorder(0, "thin", 4, 1, 0.499984740745262);
                // Element 10 sets a font colour and a single border with first argument 7. It ends
                // up in style slot 0.
                final TableStyleElement tableStyleElement13 = array2[10] = new TableStyleElement(workbook);
                tableStyleElement13.setColor(0, 4, 1, 0.0);
                tableStyleElement13.setBorder(7, "thin", 4, 0, -0.1499984740745262);
                // The inline pivot styles take their name from this constructor argument and their
                // owner from workbook.getTableStyles(), as in case 0.
                final app.chart.ConditionList conditionList2 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight1");
                // Placement for cases 1 to 5: slot 0 gets element 10, 9 gets 9, 29 gets 8, 5 gets
                // 7, 3 gets 6, 19 gets 5, 20 gets 4, 25 gets 3, 26 gets 2, 1 gets 1 and 2 gets 0.
                // That is eleven slots, with each element used for exactly one of them.
                conditionList2.setElement(0, 1, array2[10]);
                conditionList2.setElement(9, 1, array2[9]);
                conditionList2.setElement(29, 1, array2[8]);
                conditionList2.setElement(5, 1, array2[7]);
                conditionList2.setElement(3, 1, array2[6]);
                conditionList2.setElement(19, 1, array2[5]);
                conditionList2.setElement(20, 1, array2[4]);
                conditionList2.setElement(25, 1, array2[3]);
                conditionList2.setElement(26, 1, array2[2]);
                conditionList2.setElement(1, 1, array2[1]);
                conditionList2.setElement(2, 1, array2[0]);
                return conditionList2;
            }
            // Builds PivotStyleLight2 with the same layout and slot map as case 1. Most colour and
            // border calls here use third argument 4, with last arguments 0.0, 0.7999816888943144
            // or 0.5999938962981048 instead of case 1's values.
            case 2: {
                final TableStyleElement[] array3 = new TableStyleElement[11];
                final TableStyleElement tableStyleElement14 = array3[0] = new TableStyleElement(workbook);
                tableStyleElement14.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement14.setBorder(0, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement15 = array3[1] = new TableStyleElement(workbook);
                tableStyleElement15.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement15.setBorder(0, "thin", 4, 4, 0.0);
                // Element 2 sets only a font colour and never calls setBold. Element 4 is the
                // same. In cases 1, 3, 4 and 5 these two elements are bold, so this case renders
                // them differently.
                final TableStyleElement tableStyleElement16 = array3[2] = new TableStyleElement(workbook);
                tableStyleElement16.setColor(0, 4, 4, 0.0);
                final TableStyleElement tableStyleElement17 = new TableStyleElement(workbook);
                array3[3] = tableStyleElement17;
                // Elements 3 and 5 keep third argument 1 for their bold font colour, as in every
                // case from 1 to 5. They are not switched to this case's value of 4.
                tableStyleElement17.getFont().setBold(true);
                tableStyleElement17.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement18 = array3[4] = new TableStyleElement(workbook);
                tableStyleElement18.setColor(0, 4, 4, 0.0);
                final TableStyleElement tableStyleElement19 = new TableStyleElement(workbook);
                array3[5] = tableStyleElement19;
                tableStyleElement19.getFont().setBold(true);
                tableStyleElement19.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement20 = new TableStyleElement(workbook);
                array3[6] = tableStyleElement20;
                // Element 6 carries the six thin borders and the pattern fill, all keyed on 4.
                // Element 7 keeps the fill and only the borders 5 and 0.
                tableStyleElement20.setPatternType(1);
                tableStyleElement20.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement20.setColor(2, 4, 4, 0.7999816888943144);
                tableStyleElement20.setBorder(3, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement20.setBorder(4, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement20.setBorder(5, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement20.setBorder(0, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement20.setBorder(8, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement20.setBorder(7, "thin", 4, 4, 0.5999938962981048);
                final TableStyleElement tableStyleElement21 = new TableStyleElement(workbook);
                array3[7] = tableStyleElement21;
                tableStyleElement21.setPatternType(1);
                tableStyleElement21.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement21.setColor(2, 4, 4, 0.7999816888943144);
                tableStyleElement21.setBorder(5, "thin", 4, 4, 0.5999938962981048);
                tableStyleElement21.setBorder(0, "thin", 4, 4, 0.5999938962981048);
                // Element 8 keeps third argument 0 for its fill calls, as in case 1. Its borders
                // use this case's value of 4 with last argument 0.0, while its bold font colour
                // uses 1.
                final TableStyleElement tableStyleElement22 = new TableStyleElement(workbook);
                array3[8] = tableStyleElement22;
                tableStyleElement22.getFont().setBold(true);
                tableStyleElement22.setColor(0, 4, 1, 0.0);
                tableStyleElement22.setPatternType(1);
                tableStyleElement22.setColor(1, 4, 0, 0.0);
                tableStyleElement22.setColor(2, 4, 0, 0.0);
                tableStyleElement22.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement22.setBorder(0, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement23 = new TableStyleElement(workbook);
                array3[9] = tableStyleElement23;
                tableStyleElement23.getFont().setBold(true);
                tableStyleElement23.setColor(0, 4, 1, 0.0);
                tableStyleElement23.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement23.setBorder(0, "thin", 4, 4, 0.0);
                // Element 10's single border with first argument 7 uses last argument
                // 0.7999816888943144 here, where case 1 used -0.1499984740745262 with third
                // argument 0.
                final TableStyleElement tableStyleElement24 = array3[10] = new TableStyleElement(workbook);
                tableStyleElement24.setColor(0, 4, 1, 0.0);
                tableStyleElement24.setBorder(7, "thin", 4, 4, 0.7999816888943144);
                // The mapping calls below are identical to case 1's. Only the elements' settings
                // and the style's name differ between the two cases.
                final app.chart.ConditionList conditionList3 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight2");
                conditionList3.setElement(0, 1, array3[10]);
                conditionList3.setElement(9, 1, array3[9]);
                conditionList3.setElement(29, 1, array3[8]);
                conditionList3.setElement(5, 1, array3[7]);
                conditionList3.setElement(3, 1, array3[6]);
                conditionList3.setElement(19, 1, array3[5]);
                conditionList3.setElement(20, 1, array3[4]);
                conditionList3.setElement(25, 1, array3[3]);
                conditionList3.setElement(26, 1, array3[2]);
                conditionList3.setElement(1, 1, array3[1]);
                conditionList3.setElement(2, 1, array3[0]);
                return conditionList3;
            }
            // PivotStyleLight3 uses case 2's layout and slot map with 5 as the main third
            // argument. Unlike case 2, elements 2 and 4 are bold.
            case 3: {
                final TableStyleElement[] array4 = new TableStyleElement[11];
                final TableStyleElement tableStyleElement25 = array4[0] = new TableStyleElement(workbook);
                tableStyleElement25.setBorder(5, "thin", 4, 5, 0.0);
                tableStyleElement25.setBorder(0, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement26 = array4[1] = new TableStyleElement(workbook);
                tableStyleElement26.setBorder(5, "thin", 4, 5, 0.0);
                tableStyleElement26.setBorder(0, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement27 = new TableStyleElement(workbook);
                array4[2] = tableStyleElement27;
                tableStyleElement27.getFont().setBold(true);
                tableStyleElement27.setColor(0, 4, 5, 0.0);
                final TableStyleElement tableStyleElement28 = new TableStyleElement(workbook);
                array4[3] = tableStyleElement28;
                tableStyleElement28.getFont().setBold(true);
                tableStyleElement28.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement29 = new TableStyleElement(workbook);
                array4[4] = tableStyleElement29;
                tableStyleElement29.getFont().setBold(true);
                tableStyleElement29.setColor(0, 4, 5, 0.0);
                final TableStyleElement tableStyleElement30 = new TableStyleElement(workbook);
                array4[5] = tableStyleElement30;
                tableStyleElement30.getFont().setBold(true);
                tableStyleElement30.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement31 = new TableStyleElement(workbook);
                array4[6] = tableStyleElement31;
                tableStyleElement31.setPatternType(1);
                // The fill of element 6 and the six borders use 5 with the same last arguments as
                // case 2. Replacing the shared value consistently across all these calls is what
                // keeps cases 2 to 5 in step.
                tableStyleElement31.setColor(1, 4, 5, 0.7999816888943144);
                tableStyleElement31.setColor(2, 4, 5, 0.7999816888943144);
                tableStyleElement31.setBorder(3, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement31.setBorder(4, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement31.setBorder(5, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement31.setBorder(0, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement31.setBorder(8, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement31.setBorder(7, "thin", 4, 5, 0.5999938962981048);
                final TableStyleElement tableStyleElement32 = new TableStyleElement(workbook);
                array4[7] = tableStyleElement32;
                tableStyleElement32.setPatternType(1);
                tableStyleElement32.setColor(1, 4, 5, 0.7999816888943144);
                tableStyleElement32.setColor(2, 4, 5, 0.7999816888943144);
                tableStyleElement32.setBorder(5, "thin", 4, 5, 0.5999938962981048);
                tableStyleElement32.setBorder(0, "thin", 4, 5, 0.5999938962981048);
                final TableStyleElement tableStyleElement33 = new TableStyleElement(workbook);
                array4[8] = tableStyleElement33;
                tableStyleElement33.getFont().setBold(true);
                tableStyleElement33.setColor(0, 4, 1, 0.0);
                // As in cases 1 to 5, element 8's fill uses third argument 0 rather than the
                // case's main value, and its bold font colour uses 1.
                tableStyleElement33.setPatternType(1);
                tableStyleElement33.setColor(1, 4, 0, 0.0);
                tableStyleElement33.setColor(2, 4, 0, 0.0);
                tableStyleElement33.setBorder(5, "thin", 4, 5, 0.0);
                tableStyleElement33.setBorder(0, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement34 = new TableStyleElement(workbook);
                array4[9] = tableStyleElement34;
                tableStyleElement34.getFont().setBold(true);
                tableStyleElement34.setColor(0, 4, 1, 0.0);
                tableStyleElement34.setBorder(5, "thin", 4, 5, 0.0);
                tableStyleElement34.setBorder(0, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement35 = array4[10] = new TableStyleElement(workbook);
                tableStyleElement35.setColor(0, 4, 1, 0.0);
                tableStyleElement35.setBorder(7, "thin", 4, 5, 0.7999816888943144);
                // The eleven placements that follow repeat the case 1 slot map unchanged.
                final app.chart.ConditionList conditionList4 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight3");
                conditionList4.setElement(0, 1, array4[10]);
                conditionList4.setElement(9, 1, array4[9]);
                conditionList4.setElement(29, 1, array4[8]);
                conditionList4.setElement(5, 1, array4[7]);
                conditionList4.setElement(3, 1, array4[6]);
                conditionList4.setElement(19, 1, array4[5]);
                conditionList4.setElement(20, 1, array4[4]);
                conditionList4.setElement(25, 1, array4[3]);
                conditionList4.setElement(26, 1, array4[2]);
                conditionList4.setElement(1, 1, array4[1]);
                conditionList4.setElement(2, 1, array4[0]);
                return conditionList4;
            }
            // PivotStyleLight4 uses case 3's template, including bold on elements 2 and 4, with 6
            // as the main third argument.
            case 4: {
                final TableStyleElement[] array5 = new TableStyleElement[11];
                final TableStyleElement tableStyleElement36 = array5[0] = new TableStyleElement(workbook);
                tableStyleElement36.setBorder(5, "thin", 4, 6, 0.0);
                tableStyleElement36.setBorder(0, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement37 = array5[1] = new TableStyleElement(workbook);
                tableStyleElement37.setBorder(5, "thin", 4, 6, 0.0);
                tableStyleElement37.setBorder(0, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement38 = new TableStyleElement(workbook);
                array5[2] = tableStyleElement38;
                tableStyleElement38.getFont().setBold(true);
                tableStyleElement38.setColor(0, 4, 6, 0.0);
                final TableStyleElement tableStyleElement39 = new TableStyleElement(workbook);
                array5[3] = tableStyleElement39;
                tableStyleElement39.getFont().setBold(true);
                tableStyleElement39.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement40 = new TableStyleElement(workbook);
                array5[4] = tableStyleElement40;
                tableStyleElement40.getFont().setBold(true);
                tableStyleElement40.setColor(0, 4, 6, 0.0);
                final TableStyleElement tableStyleElement41 = new TableStyleElement(workbook);
                array5[5] = tableStyleElement41;
                tableStyleElement41.getFont().setBold(true);
                tableStyleElement41.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement42 = new TableStyleElement(workbook);
                array5[6] = tableStyleElement42;
                tableStyleElement42.setPatternType(1);
                // The pattern fill and borders of elements 6 and 7 use 6 together with last
                // arguments 0.7999816888943144 and 0.5999938962981048.
                tableStyleElement42.setColor(1, 4, 6, 0.7999816888943144);
                tableStyleElement42.setColor(2, 4, 6, 0.7999816888943144);
                tableStyleElement42.setBorder(3, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement42.setBorder(4, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement42.setBorder(5, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement42.setBorder(0, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement42.setBorder(8, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement42.setBorder(7, "thin", 4, 6, 0.5999938962981048);
                final TableStyleElement tableStyleElement43 = new TableStyleElement(workbook);
                array5[7] = tableStyleElement43;
                tableStyleElement43.setPatternType(1);
                tableStyleElement43.setColor(1, 4, 6, 0.7999816888943144);
                tableStyleElement43.setColor(2, 4, 6, 0.7999816888943144);
                tableStyleElement43.setBorder(5, "thin", 4, 6, 0.5999938962981048);
                tableStyleElement43.setBorder(0, "thin", 4, 6, 0.5999938962981048);
                final TableStyleElement tableStyleElement44 = new TableStyleElement(workbook);
                array5[8] = tableStyleElement44;
                tableStyleElement44.getFont().setBold(true);
                tableStyleElement44.setColor(0, 4, 1, 0.0);
                tableStyleElement44.setPatternType(1);
                tableStyleElement44.setColor(1, 4, 0, 0.0);
                tableStyleElement44.setColor(2, 4, 0, 0.0);
                tableStyleElement44.setBorder(5, "thin", 4, 6, 0.0);
                tableStyleElement44.setBorder(0, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement45 = new TableStyleElement(workbook);
                array5[9] = tableStyleElement45;
                tableStyleElement45.getFont().setBold(true);
                tableStyleElement45.setColor(0, 4, 1, 0.0);
                tableStyleElement45.setBorder(5, "thin", 4, 6, 0.0);
                tableStyleElement45.setBorder(0, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement46 = array5[10] = new TableStyleElement(workbook);
                tableStyleElement46.setColor(0, 4, 1, 0.0);
                tableStyleElement46.setBorder(7, "thin", 4, 6, 0.7999816888943144);
                // Same eleven slot placements as cases 1 to 3.
                final app.chart.ConditionList conditionList5 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight4");
                conditionList5.setElement(0, 1, array5[10]);
                conditionList5.setElement(9, 1, array5[9]);
                conditionList5.setElement(29, 1, array5[8]);
                conditionList5.setElement(5, 1, array5[7]);
                conditionList5.setElement(3, 1, array5[6]);
                conditionList5.setElement(19, 1, array5[5]);
                conditionList5.setElement(20, 1, array5[4]);
                conditionList5.setElement(25, 1, array5[3]);
                conditionList5.setElement(26, 1, array5[2]);
                conditionList5.setElement(1, 1, array5[1]);
                conditionList5.setElement(2, 1, array5[0]);
                return conditionList5;
            }
            // PivotStyleLight5 uses case 3's template with 7 as the main third argument. Apart
            // from the name and that value, its calls match case 4 line for line.
            case 5: {
                final TableStyleElement[] array6 = new TableStyleElement[11];
                final TableStyleElement tableStyleElement47 = array6[0] = new TableStyleElement(workbook);
                tableStyleElement47.setBorder(5, "thin", 4, 7, 0.0);
                tableStyleElement47.setBorder(0, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement48 = array6[1] = new TableStyleElement(workbook);
                tableStyleElement48.setBorder(5, "thin", 4, 7, 0.0);
                tableStyleElement48.setBorder(0, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement49 = new TableStyleElement(workbook);
                array6[2] = tableStyleElement49;
                tableStyleElement49.getFont().setBold(true);
                tableStyleElement49.setColor(0, 4, 7, 0.0);
                final TableStyleElement tableStyleElement50 = new TableStyleElement(workbook);
                array6[3] = tableStyleElement50;
                tableStyleElement50.getFont().setBold(true);
                tableStyleElement50.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement51 = new TableStyleElement(workbook);
                array6[4] = tableStyleElement51;
                tableStyleElement51.getFont().setBold(true);
                tableStyleElement51.setColor(0, 4, 7, 0.0);
                final TableStyleElement tableStyleElement52 = new TableStyleElement(workbook);
                array6[5] = tableStyleElement52;
                tableStyleElement52.getFont().setBold(true);
                tableStyleElement52.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement53 = new TableStyleElement(workbook);
                array6[6] = tableStyleElement53;
                tableStyleElement53.setPatternType(1);
                // The fill and the six borders of element 6 use 7. Element 7 copies the fill and
                // keeps only the borders 5 and 0.
                tableStyleElement53.setColor(1, 4, 7, 0.7999816888943144);
                tableStyleElement53.setColor(2, 4, 7, 0.7999816888943144);
                tableStyleElement53.setBorder(3, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement53.setBorder(4, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement53.setBorder(5, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement53.setBorder(0, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement53.setBorder(8, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement53.setBorder(7, "thin", 4, 7, 0.5999938962981048);
                final TableStyleElement tableStyleElement54 = new TableStyleElement(workbook);
                array6[7] = tableStyleElement54;
                tableStyleElement54.setPatternType(1);
                tableStyleElement54.setColor(1, 4, 7, 0.7999816888943144);
                tableStyleElement54.setColor(2, 4, 7, 0.7999816888943144);
                tableStyleElement54.setBorder(5, "thin", 4, 7, 0.5999938962981048);
                tableStyleElement54.setBorder(0, "thin", 4, 7, 0.5999938962981048);
                final TableStyleElement tableStyleElement55 = new TableStyleElement(workbook);
                array6[8] = tableStyleElement55;
                tableStyleElement55.getFont().setBold(true);
                tableStyleElement55.setColor(0, 4, 1, 0.0);
                tableStyleElement55.setPatternType(1);
                tableStyleElement55.setColor(1, 4, 0, 0.0);
                tableStyleElement55.setColor(2, 4, 0, 0.0);
                tableStyleElement55.setBorder(5, "thin", 4, 7, 0.0);
                tableStyleElement55.setBorder(0, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement56 = new TableStyleElement(workbook);
                array6[9] = tableStyleElement56;
                tableStyleElement56.getFont().setBold(true);
                tableStyleElement56.setColor(0, 4, 1, 0.0);
                tableStyleElement56.setBorder(5, "thin", 4, 7, 0.0);
                tableStyleElement56.setBorder(0, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement57 = array6[10] = new TableStyleElement(workbook);
                tableStyleElement57.setColor(0, 4, 1, 0.0);
                tableStyleElement57.setBorder(7, "thin", 4, 7, 0.7999816888943144);
                // The placement calls repeat the slot map shared by cases 1 to 5.
                final app.chart.ConditionList conditionList6 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight5");
                conditionList6.setElement(0, 1, array6[10]);
                conditionList6.setElement(9, 1, array6[9]);
                conditionList6.setElement(29, 1, array6[8]);
                conditionList6.setElement(5, 1, array6[7]);
                conditionList6.setElement(3, 1, array6[6]);
                conditionList6.setElement(19, 1, array6[5]);
                conditionList6.setElement(20, 1, array6[4]);
                conditionList6.setElement(25, 1, array6[3]);
                conditionList6.setElement(26, 1, array6[2]);
                conditionList6.setElement(1, 1, array6[1]);
                conditionList6.setElement(2, 1, array6[0]);
                return conditionList6;
            }
            // The Light styles from 6 to 22 are delegated. Cases 10, 11, 17, 18 and 19 pass
            // workbook.workbook, and the rest pass workbook itself. A call's argument has to match
            // the parameter type of the factory method it calls.
            case 6: {
                return PivotStyleFactory.createPivotStyleLight6(workbook);
            }
            case 7: {
                return PivotStyleFactory.createPivotStyleLight7(workbook);
            }
            case 8: {
                return PivotStyleFactory.createPivotStyleLight8(workbook);
            }
            case 9: {
                return PivotStyleFactory.createPivotStyleLight9(workbook);
            }
            case 10: {
                // Passes the collection's own workbook field rather than the collection, unlike
                // the neighbouring cases 6 to 9.
                return PivotStyleFactory.createPivotStyleLight10(workbook.workbook);
            }
            case 11: {
                return PivotStyleFactory.createPivotStyleLight11(workbook.workbook);
            }
            case 12: {
                return PivotStyleFactory.createPivotStyleLight12(workbook);
            }
            case 13: {
                return PivotStyleFactory.createPivotStyleLight13(workbook);
            }
            case 14: {
                return PivotStyleFactory.createPivotStyleLight14(workbook);
            }
            case 15: {
                return PivotStyleFactory.createPivotStyleLight15(workbook);
            }
            case 16: {
                return PivotStyleFactory.createPivotStyleLight16(workbook);
            }
            case 17: {
                // Cases 17 to 19 again pass workbook.workbook. Cases 12 to 16 before them pass
                // workbook.
                return PivotStyleFactory.createPivotStyleLight17(workbook.workbook);
            }
            case 18: {
                return PivotStyleFactory.createPivotStyleLight18(workbook.workbook);
            }
            case 19: {
                return PivotStyleFactory.createPivotStyleLight19(workbook.workbook);
            }
            case 20: {
                // Cases 20 to 22 call methods spelled pivotStyleLight20 to pivotStyleLight22,
                // without a create prefix, and pass workbook.
                return PivotStyleFactory.pivotStyleLight20(workbook);
            }
            case 21: {
                return PivotStyleFactory.pivotStyleLight21(workbook);
            }
            case 22: {
                return PivotStyleFactory.pivotStyleLight22(workbook);
            }
            // Builds PivotStyleLight23 inline from ten elements, none of them bold. Elements 0 to
            // 3 and 6 are configured the same way, with one font colour call each, but stay
            // separate objects because each goes to a different slot.
            case 23: {
                final TableStyleElement[] array7 = new TableStyleElement[10];
                final TableStyleElement tableStyleElement58 = array7[0] = new TableStyleElement(workbook);
                tableStyleElement58.setColor(0, 4, 4, -0.249977111117893);
                final TableStyleElement tableStyleElement59 = array7[1] = new TableStyleElement(workbook);
                tableStyleElement59.setColor(0, 4, 4, -0.249977111117893);
                final TableStyleElement tableStyleElement60 = array7[2] = new TableStyleElement(workbook);
                tableStyleElement60.setColor(0, 4, 4, -0.249977111117893);
                final TableStyleElement tableStyleElement61 = array7[3] = new TableStyleElement(workbook);
                tableStyleElement61.setColor(0, 4, 4, -0.249977111117893);
                // Elements 4 and 5 share a pattern fill. Element 5 adds two borders with third
                // argument 1 and last argument 0.499984740745262. These are the only calls in this
                // case that are not keyed on 4.
                final TableStyleElement tableStyleElement62 = new TableStyleElement(workbook);
                array7[4] = tableStyleElement62;
                tableStyleElement62.setPatternType(1);
                tableStyleElement62.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement62.setColor(2, 4, 4, 0.7999816888943144);
                final TableStyleElement tableStyleElement63 = new TableStyleElement(workbook);
                array7[5] = tableStyleElement63;
                tableStyleElement63.setPatternType(1);
                tableStyleElement63.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement63.setColor(2, 4, 4, 0.7999816888943144);
                tableStyleElement63.setBorder(5, "thin", 4, 1, 0.499984740745262);
                tableStyleElement63.setBorder(0, "thin", 4, 1, 0.499984740745262);
                final TableStyleElement tableStyleElement64 = array7[6] = new TableStyleElement(workbook);
                tableStyleElement64.setColor(0, 4, 4, -0.249977111117893);
                // Elements 7 and 8 each add one border, with first arguments 5 and 0, to the
                // common font colour. Element 9 adds five borders (3, 4, 5, 0 and 8) but not the
                // border with first argument 7 used in cases 1 to 5.
                final TableStyleElement tableStyleElement65 = array7[7] = new TableStyleElement(workbook);
                tableStyleElement65.setColor(0, 4, 4, -0.249977111117893);
                tableStyleElement65.setBorder(5, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement66 = array7[8] = new TableStyleElement(workbook);
                tableStyleElement66.setColor(0, 4, 4, -0.249977111117893);
                tableStyleElement66.setBorder(0, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement67 = array7[9] = new TableStyleElement(workbook);
                tableStyleElement67.setColor(0, 4, 4, -0.249977111117893);
                tableStyleElement67.setBorder(3, "thin", 4, 4, 0.0);
                tableStyleElement67.setBorder(4, "thin", 4, 4, 0.0);
                tableStyleElement67.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement67.setBorder(0, "thin", 4, 4, 0.0);
                tableStyleElement67.setBorder(8, "thin", 4, 4, 0.0);
                // Placement: slot 0 gets element 9, 9 gets 8, 29 gets 7, 8 gets 6, 5 gets 5, 3
                // gets 4, 15 gets 3, 19 gets 2, 20 gets 1 and 1 gets 0. Slots 2, 25 and 26, which
                // cases 1 to 5 fill, stay unset here, and slots 8 and 15 are added.
                final app.chart.ConditionList conditionList7 = new app.chart.ConditionList(workbook.getTableStyles(), "PivotStyleLight23");
                conditionList7.setElement(0, 1, array7[9]);
                conditionList7.setElement(9, 1, array7[8]);
                conditionList7.setElement(29, 1, array7[7]);
                conditionList7.setElement(8, 1, array7[6]);
                conditionList7.setElement(5, 1, array7[5]);
                conditionList7.setElement(3, 1, array7[4]);
                conditionList7.setElement(15, 1, array7[3]);
                conditionList7.setElement(19, 1, array7[2]);
                conditionList7.setElement(20, 1, array7[1]);
                conditionList7.setElement(1, 1, array7[0]);
                return conditionList7;
            }
            // Cases 24 to 28 pass workbook. Case 24 uses the pivotStyleLight24 spelling, while 25
            // to 28 use createPivotStyleLight.
            case 24: {
                return PivotStyleFactory.pivotStyleLight24(workbook);
            }
            case 25: {
                return PivotStyleFactory.createPivotStyleLight25(workbook);
            }
            case 26: {
                return PivotStyleFactory.createPivotStyleLight26(workbook);
            }
            case 27: {
                return PivotStyleFactory.createPivotStyleLight27(workbook);
            }
            case 28: {
                return PivotStyleFactory.createPivotStyleLight28(workbook);
            }
            // The Medium styles start here. Cases 29, 30 and 38 to 52 pass workbook.workbook,
            // while 31 to 37 and 53 to 56 pass workbook.
            case 29: {
                return PivotStyleFactory.buildPivotStyleMedium1(workbook.workbook);
            }
            case 30: {
                return PivotStyleFactory.buildPivotStyleMedium2(workbook.workbook);
            }
            // Cases 31 to 33 call buildMedium3 to buildMedium5, whose names omit PivotStyle,
            // unlike their neighbours. Search by number when looking for one of these methods.
            case 31: {
                return PivotStyleFactory.buildMedium3(workbook);
            }
            case 32: {
                return PivotStyleFactory.buildMedium4(workbook);
            }
            case 33: {
                return PivotStyleFactory.buildMedium5(workbook);
            }
            case 34: {
                return PivotStyleFactory.createPivotStyleMedium6(workbook);
            }
            case 35: {
                return PivotStyleFactory.createPivotStyleMedium7(workbook);
            }
            case 36: {
                return PivotStyleFactory.createPivotStyleMedium8(workbook);
            }
            case 37: {
                return PivotStyleFactory.createPivotStyleMedium9(workbook);
            }
            case 38: {
                // Cases 38 to 42 use the buildPivotStyleMedium prefix and 43 to 52 the
                // createPivotStyleMedium prefix. All of them pass workbook.workbook.
                return PivotStyleFactory.buildPivotStyleMedium10(workbook.workbook);
            }
            case 39: {
                return PivotStyleFactory.buildPivotStyleMedium11(workbook.workbook);
            }
            case 40: {
                return PivotStyleFactory.buildPivotStyleMedium12(workbook.workbook);
            }
            case 41: {
                return PivotStyleFactory.buildPivotStyleMedium13(workbook.workbook);
            }
            case 42: {
                return PivotStyleFactory.buildPivotStyleMedium14(workbook.workbook);
            }
            case 43: {
                return PivotStyleFactory.createPivotStyleMedium15(workbook.workbook);
            }
            case 44: {
                return PivotStyleFactory.createPivotStyleMedium16(workbook.workbook);
            }
            case 45: {
                return PivotStyleFactory.createPivotStyleMedium17(workbook.workbook);
            }
            case 46: {
                return PivotStyleFactory.createPivotStyleMedium18(workbook.workbook);
            }
            case 47: {
                return PivotStyleFactory.createPivotStyleMedium19(workbook.workbook);
            }
            case 48: {
                return PivotStyleFactory.createPivotStyleMedium20(workbook.workbook);
            }
            case 49: {
                return PivotStyleFactory.createPivotStyleMedium21(workbook.workbook);
            }
            case 50: {
                return PivotStyleFactory.createPivotStyleMedium22(workbook.workbook);
            }
            case 51: {
                return PivotStyleFactory.createPivotStyleMedium23(workbook.workbook);
            }
            case 52: {
                return PivotStyleFactory.createPivotStyleMedium24(workbook.workbook);
            }
            case 53: {
                // From case 53 to 56 the argument returns to workbook.
                return PivotStyleFactory.createPivotStyleMedium25(workbook);
            }
            case 54: {
                return PivotStyleFactory.createPivotStyleMedium26(workbook);
            }
            case 55: {
                return PivotStyleFactory.createPivotStyleMedium27(workbook);
            }
            case 56: {
                return PivotStyleFactory.createPivotStyleMedium28(workbook);
            }
            // The Dark styles start here. Cases 58, 65 to 67, 74 and 75 pass workbook.workbook,
            // and the others pass workbook.
            case 57: {
                return PivotStyleFactory.createPivotStyleDark1(workbook);
            }
            case 58: {
                return PivotStyleFactory.createPivotStyleDark2(workbook.workbook);
            }
            case 59: {
                // Cases 59, 83 and 84 call buildDark3, buildDark27 and buildDark28, and cases 76
                // to 78 call pivotStyleDark20 to pivotStyleDark22. The other Dark cases use the
                // createPivotStyleDark prefix.
                return PivotStyleFactory.buildDark3(workbook);
            }
            case 60: {
                return PivotStyleFactory.createPivotStyleDark4(workbook);
            }
            case 61: {
                return PivotStyleFactory.createPivotStyleDark5(workbook);
            }
            case 62: {
                return PivotStyleFactory.createPivotStyleDark6(workbook);
            }
            case 63: {
                return PivotStyleFactory.createPivotStyleDark7(workbook);
            }
            case 64: {
                return PivotStyleFactory.createPivotStyleDark8(workbook);
            }
            case 65: {
                return PivotStyleFactory.createPivotStyleDark9(workbook.workbook);
            }
            case 66: {
                return PivotStyleFactory.createPivotStyleDark10(workbook.workbook);
            }
            case 67: {
                return PivotStyleFactory.createPivotStyleDark11(workbook.workbook);
            }
            case 68: {
                return PivotStyleFactory.createPivotStyleDark12(workbook);
            }
            case 69: {
                return PivotStyleFactory.createPivotStyleDark13(workbook);
            }
            case 70: {
                return PivotStyleFactory.createPivotStyleDark14(workbook);
            }
            case 71: {
                return PivotStyleFactory.createPivotStyleDark15(workbook);
            }
            case 72: {
                return PivotStyleFactory.createPivotStyleDark16(workbook);
            }
            case 73: {
                return PivotStyleFactory.createPivotStyleDark17(workbook);
            }
            case 74: {
                return PivotStyleFactory.createPivotStyleDark18(workbook.workbook);
            }
            case 75: {
                return PivotStyleFactory.createPivotStyleDark19(workbook.workbook);
            }
            case 76: {
                return PivotStyleFactory.pivotStyleDark20(workbook);
            }
            case 77: {
                return PivotStyleFactory.pivotStyleDark21(workbook);
            }
            case 78: {
                return PivotStyleFactory.pivotStyleDark22(workbook);
            }
            case 79: {
                return PivotStyleFactory.createPivotStyleDark23(workbook);
            }
            case 80: {
                return PivotStyleFactory.createPivotStyleDark24(workbook);
            }
            case 81: {
                return PivotStyleFactory.createPivotStyleDark25(workbook);
            }
            case 82: {
                return PivotStyleFactory.createPivotStyleDark26(workbook);
            }
            case 83: {
                return PivotStyleFactory.buildDark27(workbook);
            }
            case 84: {
                return PivotStyleFactory.buildDark28(workbook);
            }
            // Negative indexes and indexes above 84 return null. A caller that uses the result
            // without a null check gets a NullPointerException for them.
            default: {
                return null;
            }
        }
    }
    
    // builds the built-in table style with the given index; null for an unknown index
    public app.chart.ConditionList createTableStyle(final int n) {
        // Index 0 has no case, so it returns null, as do negative indexes and indexes above 60.
        // The inline cases form two templates: cases 1 to 7 use seven elements and cases 8 to 11
        // use nine.
        switch (n) {
            // TableStyleLight1: elements 0 and 1 are identical pattern fills, and elements 2 and 3
            // are identical bold font colours. Elements 4 and 5 add one border each, with first
            // arguments 5 and 0, and element 6 has both borders but no bold. The fill uses third
            // argument 0 and the fonts and borders use 1, while cases 2 to 7 use a single value
            // throughout.
            case 1: {
                final TableStyleElement[] array = new TableStyleElement[7];
                final TableStyleElement element = array[0] = new TableStyleElement(workbook);
                element.setPatternType(1);
                element.setColor(1, 4, 0, -0.1499984740745262);
                element.setColor(2, 4, 0, -0.1499984740745262);
                final TableStyleElement element2 = array[1] = new TableStyleElement(workbook);
                element2.setPatternType(1);
                element2.setColor(1, 4, 0, -0.1499984740745262);
                element2.setColor(2, 4, 0, -0.1499984740745262);
                final TableStyleElement element3 = array[2] = new TableStyleElement(workbook);
                element3.getFont().setBold(true);
                element3.setColor(0, 4, 1, 0.0);
                final TableStyleElement element4 = array[3] = new TableStyleElement(workbook);
                element4.getFont().setBold(true);
                element4.setColor(0, 4, 1, 0.0);
                final TableStyleElement element5 = array[4] = new TableStyleElement(workbook);
                element5.getFont().setBold(true);
                element5.setColor(0, 4, 1, 0.0);
                // The border on element 4 is added after its font settings. The order does not
                // matter here because each call sets a different property of the element.
                element5.setBorder(5, "thin", 4, 1, 0.0);
                final TableStyleElement element6 = array[5] = new TableStyleElement(workbook);
                element6.getFont().setBold(true);
                element6.setColor(0, 4, 1, 0.0);
                element6.setBorder(0, "thin", 4, 1, 0.0);
                final TableStyleElement element7 = array[6] = new TableStyleElement(workbook);
                element7.setColor(0, 4, 1, 0.0);
                element7.setBorder(5, "thin", 4, 1, 0.0);
                element7.setBorder(0, "thin", 4, 1, 0.0);
                // Named TableStyleLight1, with its owner taken from workbook.getTableStyles() like
                // the pivot styles. The result is not added to this collection.
                final app.chart.ConditionList conditionList = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight1");
                // Placement for cases 1 to 7: slot 0 gets element 6, 9 gets 5, 10 gets 4, 8 gets
                // 3, 7 gets 2, 5 gets 1 and 3 gets 0, seven slots in all. Elements that are
                // configured alike still go to different slots as separate objects.
                conditionList.setElement(0, 1, array[6]);
                conditionList.setElement(9, 1, array[5]);
                conditionList.setElement(10, 1, array[4]);
                conditionList.setElement(8, 1, array[3]);
                conditionList.setElement(7, 1, array[2]);
                conditionList.setElement(5, 1, array[1]);
                conditionList.setElement(3, 1, array[0]);
                return conditionList;
            }
            // Cases 2 to 7 (TableStyleLight2 to 7) share one template and differ only in the third
            // argument of every setColor and setBorder call: 4, 5, 6, 7, 8 and 9 in turn. The
            // fills use last argument 0.7999816888943144 and the font colours -0.249977111117893,
            // both unlike case 1.
            case 2: {
                final TableStyleElement[] array2 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement = array2[0] = new TableStyleElement(workbook);
                tableStyleElement.setPatternType(1);
                tableStyleElement.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement.setColor(2, 4, 4, 0.7999816888943144);
                final TableStyleElement tableStyleElement2 = array2[1] = new TableStyleElement(workbook);
                tableStyleElement2.setPatternType(1);
                tableStyleElement2.setColor(1, 4, 4, 0.7999816888943144);
                tableStyleElement2.setColor(2, 4, 4, 0.7999816888943144);
                final TableStyleElement tableStyleElement3 = array2[2] = new TableStyleElement(workbook);
                tableStyleElement3.getFont().setBold(true);
                tableStyleElement3.setColor(0, 4, 4, -0.249977111117893);
                final TableStyleElement tableStyleElement4 = array2[3] = new TableStyleElement(workbook);
                tableStyleElement4.getFont().setBold(true);
                tableStyleElement4.setColor(0, 4, 4, -0.249977111117893);
                final TableStyleElement tableStyleElement5 = array2[4] = new TableStyleElement(workbook);
                tableStyleElement5.getFont().setBold(true);
                tableStyleElement5.setColor(0, 4, 4, -0.249977111117893);
                // The bold elements 4 and 5 each take one thin border, with first arguments 5 and
                // 0, while element 6 below takes both without bold. This mirrors case 1.
                tableStyleElement5.setBorder(5, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement6 = array2[5] = new TableStyleElement(workbook);
                tableStyleElement6.getFont().setBold(true);
                tableStyleElement6.setColor(0, 4, 4, -0.249977111117893);
                tableStyleElement6.setBorder(0, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement7 = array2[6] = new TableStyleElement(workbook);
                tableStyleElement7.setColor(0, 4, 4, -0.249977111117893);
                tableStyleElement7.setBorder(5, "thin", 4, 4, 0.0);
                tableStyleElement7.setBorder(0, "thin", 4, 4, 0.0);
                // Same seven placements as case 1.
                final app.chart.ConditionList conditionList2 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight2");
                conditionList2.setElement(0, 1, array2[6]);
                conditionList2.setElement(9, 1, array2[5]);
                conditionList2.setElement(10, 1, array2[4]);
                conditionList2.setElement(8, 1, array2[3]);
                conditionList2.setElement(7, 1, array2[2]);
                conditionList2.setElement(5, 1, array2[1]);
                conditionList2.setElement(3, 1, array2[0]);
                return conditionList2;
            }
            // TableStyleLight3: case 2's template with 5 as the third argument everywhere.
            case 3: {
                final TableStyleElement[] array3 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement8 = array3[0] = new TableStyleElement(workbook);
                tableStyleElement8.setPatternType(1);
                tableStyleElement8.setColor(1, 4, 5, 0.7999816888943144);
                tableStyleElement8.setColor(2, 4, 5, 0.7999816888943144);
                final TableStyleElement tableStyleElement9 = array3[1] = new TableStyleElement(workbook);
                tableStyleElement9.setPatternType(1);
                tableStyleElement9.setColor(1, 4, 5, 0.7999816888943144);
                tableStyleElement9.setColor(2, 4, 5, 0.7999816888943144);
                final TableStyleElement tableStyleElement10 = array3[2] = new TableStyleElement(workbook);
                tableStyleElement10.getFont().setBold(true);
                tableStyleElement10.setColor(0, 4, 5, -0.249977111117893);
                final TableStyleElement tableStyleElement11 = array3[3] = new TableStyleElement(workbook);
                tableStyleElement11.getFont().setBold(true);
                tableStyleElement11.setColor(0, 4, 5, -0.249977111117893);
                final TableStyleElement tableStyleElement12 = array3[4] = new TableStyleElement(workbook);
                tableStyleElement12.getFont().setBold(true);
                tableStyleElement12.setColor(0, 4, 5, -0.249977111117893);
                tableStyleElement12.setBorder(5, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement13 = array3[5] = new TableStyleElement(workbook);
                tableStyleElement13.getFont().setBold(true);
                tableStyleElement13.setColor(0, 4, 5, -0.249977111117893);
                tableStyleElement13.setBorder(0, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement14 = array3[6] = new TableStyleElement(workbook);
                tableStyleElement14.setColor(0, 4, 5, -0.249977111117893);
                tableStyleElement14.setBorder(5, "thin", 4, 5, 0.0);
                tableStyleElement14.setBorder(0, "thin", 4, 5, 0.0);
                final app.chart.ConditionList conditionList3 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight3");
                conditionList3.setElement(0, 1, array3[6]);
                conditionList3.setElement(9, 1, array3[5]);
                conditionList3.setElement(10, 1, array3[4]);
                conditionList3.setElement(8, 1, array3[3]);
                conditionList3.setElement(7, 1, array3[2]);
                conditionList3.setElement(5, 1, array3[1]);
                conditionList3.setElement(3, 1, array3[0]);
                return conditionList3;
            }
            // TableStyleLight4: the same template with 6 as the third argument.
            case 4: {
                final TableStyleElement[] array4 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement15 = array4[0] = new TableStyleElement(workbook);
                tableStyleElement15.setPatternType(1);
                tableStyleElement15.setColor(1, 4, 6, 0.7999816888943144);
                tableStyleElement15.setColor(2, 4, 6, 0.7999816888943144);
                final TableStyleElement tableStyleElement16 = array4[1] = new TableStyleElement(workbook);
                tableStyleElement16.setPatternType(1);
                tableStyleElement16.setColor(1, 4, 6, 0.7999816888943144);
                tableStyleElement16.setColor(2, 4, 6, 0.7999816888943144);
                final TableStyleElement tableStyleElement17 = array4[2] = new TableStyleElement(workbook);
                tableStyleElement17.getFont().setBold(true);
                tableStyleElement17.setColor(0, 4, 6, -0.249977111117893);
                final TableStyleElement tableStyleElement18 = array4[3] = new TableStyleElement(workbook);
                tableStyleElement18.getFont().setBold(true);
                tableStyleElement18.setColor(0, 4, 6, -0.249977111117893);
                final TableStyleElement tableStyleElement19 = array4[4] = new TableStyleElement(workbook);
                tableStyleElement19.getFont().setBold(true);
                tableStyleElement19.setColor(0, 4, 6, -0.249977111117893);
                tableStyleElement19.setBorder(5, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement20 = array4[5] = new TableStyleElement(workbook);
                tableStyleElement20.getFont().setBold(true);
                tableStyleElement20.setColor(0, 4, 6, -0.249977111117893);
                tableStyleElement20.setBorder(0, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement21 = array4[6] = new TableStyleElement(workbook);
                tableStyleElement21.setColor(0, 4, 6, -0.249977111117893);
                tableStyleElement21.setBorder(5, "thin", 4, 6, 0.0);
                tableStyleElement21.setBorder(0, "thin", 4, 6, 0.0);
                final app.chart.ConditionList conditionList4 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight4");
                conditionList4.setElement(0, 1, array4[6]);
                conditionList4.setElement(9, 1, array4[5]);
                conditionList4.setElement(10, 1, array4[4]);
                conditionList4.setElement(8, 1, array4[3]);
                conditionList4.setElement(7, 1, array4[2]);
                conditionList4.setElement(5, 1, array4[1]);
                conditionList4.setElement(3, 1, array4[0]);
                return conditionList4;
            }
            // TableStyleLight5: the same template with 7 as the third argument.
            case 5: {
                final TableStyleElement[] array5 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement22 = array5[0] = new TableStyleElement(workbook);
                tableStyleElement22.setPatternType(1);
                tableStyleElement22.setColor(1, 4, 7, 0.7999816888943144);
                tableStyleElement22.setColor(2, 4, 7, 0.7999816888943144);
                final TableStyleElement tableStyleElement23 = array5[1] = new TableStyleElement(workbook);
                tableStyleElement23.setPatternType(1);
                tableStyleElement23.setColor(1, 4, 7, 0.7999816888943144);
                tableStyleElement23.setColor(2, 4, 7, 0.7999816888943144);
                final TableStyleElement tableStyleElement24 = array5[2] = new TableStyleElement(workbook);
                tableStyleElement24.getFont().setBold(true);
                tableStyleElement24.setColor(0, 4, 7, -0.249977111117893);
                final TableStyleElement tableStyleElement25 = array5[3] = new TableStyleElement(workbook);
                tableStyleElement25.getFont().setBold(true);
                tableStyleElement25.setColor(0, 4, 7, -0.249977111117893);
                final TableStyleElement tableStyleElement26 = array5[4] = new TableStyleElement(workbook);
                tableStyleElement26.getFont().setBold(true);
                tableStyleElement26.setColor(0, 4, 7, -0.249977111117893);
                tableStyleElement26.setBorder(5, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement27 = array5[5] = new TableStyleElement(workbook);
                tableStyleElement27.getFont().setBold(true);
                tableStyleElement27.setColor(0, 4, 7, -0.249977111117893);
                tableStyleElement27.setBorder(0, "thin", 4, 7, 0.0);
                final TableStyleElement tableStyleElement28 = array5[6] = new TableStyleElement(workbook);
                tableStyleElement28.setColor(0, 4, 7, -0.249977111117893);
                tableStyleElement28.setBorder(5, "thin", 4, 7, 0.0);
                tableStyleElement28.setBorder(0, "thin", 4, 7, 0.0);
                final app.chart.ConditionList conditionList5 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight5");
                conditionList5.setElement(0, 1, array5[6]);
                conditionList5.setElement(9, 1, array5[5]);
                conditionList5.setElement(10, 1, array5[4]);
                conditionList5.setElement(8, 1, array5[3]);
                conditionList5.setElement(7, 1, array5[2]);
                conditionList5.setElement(5, 1, array5[1]);
                conditionList5.setElement(3, 1, array5[0]);
                return conditionList5;
            }
            // TableStyleLight6: the same template with 8 as the third argument.
            case 6: {
                final TableStyleElement[] array6 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement29 = array6[0] = new TableStyleElement(workbook);
                tableStyleElement29.setPatternType(1);
                tableStyleElement29.setColor(1, 4, 8, 0.7999816888943144);
                tableStyleElement29.setColor(2, 4, 8, 0.7999816888943144);
                final TableStyleElement tableStyleElement30 = array6[1] = new TableStyleElement(workbook);
                tableStyleElement30.setPatternType(1);
                tableStyleElement30.setColor(1, 4, 8, 0.7999816888943144);
                tableStyleElement30.setColor(2, 4, 8, 0.7999816888943144);
                final TableStyleElement tableStyleElement31 = array6[2] = new TableStyleElement(workbook);
                tableStyleElement31.getFont().setBold(true);
                tableStyleElement31.setColor(0, 4, 8, -0.249977111117893);
                final TableStyleElement tableStyleElement32 = array6[3] = new TableStyleElement(workbook);
                tableStyleElement32.getFont().setBold(true);
                tableStyleElement32.setColor(0, 4, 8, -0.249977111117893);
                final TableStyleElement tableStyleElement33 = array6[4] = new TableStyleElement(workbook);
                tableStyleElement33.getFont().setBold(true);
                tableStyleElement33.setColor(0, 4, 8, -0.249977111117893);
                tableStyleElement33.setBorder(5, "thin", 4, 8, 0.0);
                final TableStyleElement tableStyleElement34 = array6[5] = new TableStyleElement(workbook);
                tableStyleElement34.getFont().setBold(true);
                tableStyleElement34.setColor(0, 4, 8, -0.249977111117893);
                tableStyleElement34.setBorder(0, "thin", 4, 8, 0.0);
                final TableStyleElement tableStyleElement35 = array6[6] = new TableStyleElement(workbook);
                tableStyleElement35.setColor(0, 4, 8, -0.249977111117893);
                tableStyleElement35.setBorder(5, "thin", 4, 8, 0.0);
                tableStyleElement35.setBorder(0, "thin", 4, 8, 0.0);
                final app.chart.ConditionList conditionList6 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight6");
                conditionList6.setElement(0, 1, array6[6]);
                conditionList6.setElement(9, 1, array6[5]);
                conditionList6.setElement(10, 1, array6[4]);
                conditionList6.setElement(8, 1, array6[3]);
                conditionList6.setElement(7, 1, array6[2]);
                conditionList6.setElement(5, 1, array6[1]);
                conditionList6.setElement(3, 1, array6[0]);
                return conditionList6;
            }
            // TableStyleLight7, the last of this template, uses 9 as the third argument.
            case 7: {
                final TableStyleElement[] array7 = new TableStyleElement[7];
                final TableStyleElement tableStyleElement36 = array7[0] = new TableStyleElement(workbook);
                tableStyleElement36.setPatternType(1);
                tableStyleElement36.setColor(1, 4, 9, 0.7999816888943144);
                tableStyleElement36.setColor(2, 4, 9, 0.7999816888943144);
                final TableStyleElement tableStyleElement37 = array7[1] = new TableStyleElement(workbook);
                tableStyleElement37.setPatternType(1);
                tableStyleElement37.setColor(1, 4, 9, 0.7999816888943144);
                tableStyleElement37.setColor(2, 4, 9, 0.7999816888943144);
                final TableStyleElement tableStyleElement38 = array7[2] = new TableStyleElement(workbook);
                tableStyleElement38.getFont().setBold(true);
                tableStyleElement38.setColor(0, 4, 9, -0.249977111117893);
                final TableStyleElement tableStyleElement39 = array7[3] = new TableStyleElement(workbook);
                tableStyleElement39.getFont().setBold(true);
                tableStyleElement39.setColor(0, 4, 9, -0.249977111117893);
                final TableStyleElement tableStyleElement40 = array7[4] = new TableStyleElement(workbook);
                tableStyleElement40.getFont().setBold(true);
                tableStyleElement40.setColor(0, 4, 9, -0.249977111117893);
                tableStyleElement40.setBorder(5, "thin", 4, 9, 0.0);
                final TableStyleElement tableStyleElement41 = array7[5] = new TableStyleElement(workbook);
                tableStyleElement41.getFont().setBold(true);
                tableStyleElement41.setColor(0, 4, 9, -0.249977111117893);
                tableStyleElement41.setBorder(0, "thin", 4, 9, 0.0);
                final TableStyleElement tableStyleElement42 = array7[6] = new TableStyleElement(workbook);
                tableStyleElement42.setColor(0, 4, 9, -0.249977111117893);
                tableStyleElement42.setBorder(5, "thin", 4, 9, 0.0);
                tableStyleElement42.setBorder(0, "thin", 4, 9, 0.0);
                final app.chart.ConditionList conditionList7 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight7");
                conditionList7.setElement(0, 1, array7[6]);
                conditionList7.setElement(9, 1, array7[5]);
                conditionList7.setElement(10, 1, array7[4]);
                conditionList7.setElement(8, 1, array7[3]);
                conditionList7.setElement(7, 1, array7[2]);
                conditionList7.setElement(5, 1, array7[1]);
                conditionList7.setElement(3, 1, array7[0]);
                return conditionList7;
            }
            // TableStyleLight8 uses nine elements, and element 7 holds its only pattern fill.
            // Elements 0 and 1 carry one border with first argument 3, and elements 2 and 3 carry
            // one with first argument 5. Element 6 carries this case's only "double" border.
            case 8: {
                final TableStyleElement[] array8 = new TableStyleElement[9];
                final TableStyleElement tableStyleElement43 = array8[0] = new TableStyleElement(workbook);
                tableStyleElement43.setBorder(3, "thin", 4, 1, 0.0);
                final TableStyleElement tableStyleElement44 = array8[1] = new TableStyleElement(workbook);
                tableStyleElement44.setBorder(3, "thin", 4, 1, 0.0);
                final TableStyleElement tableStyleElement45 = array8[2] = new TableStyleElement(workbook);
                tableStyleElement45.setBorder(5, "thin", 4, 1, 0.0);
                final TableStyleElement tableStyleElement46 = array8[3] = new TableStyleElement(workbook);
                tableStyleElement46.setBorder(5, "thin", 4, 1, 0.0);
                final TableStyleElement tableStyleElement47 = array8[4] = new TableStyleElement(workbook);
                tableStyleElement47.getFont().setBold(true);
                tableStyleElement47.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement48 = array8[5] = new TableStyleElement(workbook);
                tableStyleElement48.getFont().setBold(true);
                tableStyleElement48.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement49 = array8[6] = new TableStyleElement(workbook);
                tableStyleElement49.getFont().setBold(true);
                tableStyleElement49.setColor(0, 4, 1, 0.0);
                // This is the case's only "double" border. Cases 9 to 11 keep that style and
                // change only its third argument.
                tableStyleElement49.setBorder(5, "double", 4, 1, 0.0);
                // Element 7 is bold, with font colour third argument 0 over a fill using this
                // case's main value of 1. In cases 9 to 11 the fill value changes but the font
                // colour keeps 0.
                final TableStyleElement element8 = array8[7] = new TableStyleElement(workbook);
                element8.getFont().setBold(true);
                element8.setColor(0, 4, 0, 0.0);
                element8.setPatternType(1);
                element8.setColor(1, 4, 1, 0.0);
                element8.setColor(2, 4, 1, 0.0);
                // Element 8 combines a font colour with four thin borders (first arguments 3, 4, 5
                // and 0) and goes to slot 0.
                final TableStyleElement element9 = array8[8] = new TableStyleElement(workbook);
                element9.setColor(0, 4, 1, 0.0);
                element9.setBorder(3, "thin", 4, 1, 0.0);
                element9.setBorder(4, "thin", 4, 1, 0.0);
                element9.setBorder(5, "thin", 4, 1, 0.0);
                element9.setBorder(0, "thin", 4, 1, 0.0);
                // The owner and naming follow the same pattern as cases 1 to 7.
                final app.chart.ConditionList conditionList8 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight8");
                // Placement for cases 8 to 11 adds slots 6 and 4 to the seven used by cases 1 to
                // 7: slot 0 gets element 8, 9 gets 7, 10 gets 6, 8 gets 5, 7 gets 4, 5 gets 3, 6
                // gets 2, 3 gets 1 and 4 gets 0.
                conditionList8.setElement(0, 1, array8[8]);
                conditionList8.setElement(9, 1, array8[7]);
                conditionList8.setElement(10, 1, array8[6]);
                conditionList8.setElement(8, 1, array8[5]);
                conditionList8.setElement(7, 1, array8[4]);
                conditionList8.setElement(5, 1, array8[3]);
                conditionList8.setElement(6, 1, array8[2]);
                conditionList8.setElement(3, 1, array8[1]);
                conditionList8.setElement(4, 1, array8[0]);
                return conditionList8;
            }
            // TableStyleLight9: case 8's template with 4 as the third argument for the borders and
            // the element 7 fill. The font colours of elements 4 to 6 and 8 keep 1, and element
            // 7's keeps 0.
            case 9: {
                final TableStyleElement[] array9 = new TableStyleElement[9];
                final TableStyleElement tableStyleElement50 = array9[0] = new TableStyleElement(workbook);
                tableStyleElement50.setBorder(3, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement51 = array9[1] = new TableStyleElement(workbook);
                tableStyleElement51.setBorder(3, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement52 = array9[2] = new TableStyleElement(workbook);
                tableStyleElement52.setBorder(5, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement53 = array9[3] = new TableStyleElement(workbook);
                tableStyleElement53.setBorder(5, "thin", 4, 4, 0.0);
                final TableStyleElement tableStyleElement54 = array9[4] = new TableStyleElement(workbook);
                tableStyleElement54.getFont().setBold(true);
                tableStyleElement54.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement55 = array9[5] = new TableStyleElement(workbook);
                tableStyleElement55.getFont().setBold(true);
                tableStyleElement55.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement56 = array9[6] = new TableStyleElement(workbook);
                tableStyleElement56.getFont().setBold(true);
                tableStyleElement56.setColor(0, 4, 1, 0.0);
                tableStyleElement56.setBorder(5, "double", 4, 4, 0.0);
                final TableStyleElement element10 = array9[7] = new TableStyleElement(workbook);
                element10.getFont().setBold(true);
                element10.setColor(0, 4, 0, 0.0);
                element10.setPatternType(1);
                element10.setColor(1, 4, 4, 0.0);
                element10.setColor(2, 4, 4, 0.0);
                final TableStyleElement element11 = array9[8] = new TableStyleElement(workbook);
                element11.setColor(0, 4, 1, 0.0);
                element11.setBorder(3, "thin", 4, 4, 0.0);
                element11.setBorder(4, "thin", 4, 4, 0.0);
                element11.setBorder(5, "thin", 4, 4, 0.0);
                element11.setBorder(0, "thin", 4, 4, 0.0);
                final app.chart.ConditionList conditionList9 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight9");
                conditionList9.setElement(0, 1, array9[8]);
                conditionList9.setElement(9, 1, array9[7]);
                conditionList9.setElement(10, 1, array9[6]);
                conditionList9.setElement(8, 1, array9[5]);
                conditionList9.setElement(7, 1, array9[4]);
                conditionList9.setElement(5, 1, array9[3]);
                conditionList9.setElement(6, 1, array9[2]);
                conditionList9.setElement(3, 1, array9[1]);
                conditionList9.setElement(4, 1, array9[0]);
                return conditionList9;
            }
            // TableStyleLight10: case 8's template with 5 for the borders and the element 7 fill.
            case 10: {
                final TableStyleElement[] array10 = new TableStyleElement[9];
                final TableStyleElement tableStyleElement57 = array10[0] = new TableStyleElement(workbook);
                tableStyleElement57.setBorder(3, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement58 = array10[1] = new TableStyleElement(workbook);
                tableStyleElement58.setBorder(3, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement59 = array10[2] = new TableStyleElement(workbook);
                tableStyleElement59.setBorder(5, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement60 = array10[3] = new TableStyleElement(workbook);
                tableStyleElement60.setBorder(5, "thin", 4, 5, 0.0);
                final TableStyleElement tableStyleElement61 = array10[4] = new TableStyleElement(workbook);
                tableStyleElement61.getFont().setBold(true);
                tableStyleElement61.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement62 = array10[5] = new TableStyleElement(workbook);
                tableStyleElement62.getFont().setBold(true);
                tableStyleElement62.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement63 = array10[6] = new TableStyleElement(workbook);
                tableStyleElement63.getFont().setBold(true);
                tableStyleElement63.setColor(0, 4, 1, 0.0);
                tableStyleElement63.setBorder(5, "double", 4, 5, 0.0);
                final TableStyleElement element12 = array10[7] = new TableStyleElement(workbook);
                element12.getFont().setBold(true);
                element12.setColor(0, 4, 0, 0.0);
                element12.setPatternType(1);
                element12.setColor(1, 4, 5, 0.0);
                element12.setColor(2, 4, 5, 0.0);
                final TableStyleElement element13 = array10[8] = new TableStyleElement(workbook);
                element13.setColor(0, 4, 1, 0.0);
                element13.setBorder(3, "thin", 4, 5, 0.0);
                element13.setBorder(4, "thin", 4, 5, 0.0);
                element13.setBorder(5, "thin", 4, 5, 0.0);
                element13.setBorder(0, "thin", 4, 5, 0.0);
                final app.chart.ConditionList conditionList10 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight10");
                conditionList10.setElement(0, 1, array10[8]);
                conditionList10.setElement(9, 1, array10[7]);
                conditionList10.setElement(10, 1, array10[6]);
                conditionList10.setElement(8, 1, array10[5]);
                conditionList10.setElement(7, 1, array10[4]);
                conditionList10.setElement(5, 1, array10[3]);
                conditionList10.setElement(6, 1, array10[2]);
                conditionList10.setElement(3, 1, array10[1]);
                conditionList10.setElement(4, 1, array10[0]);
                return conditionList10;
            }
            // TableStyleLight11: case 8's template with 6 for the borders and the element 7 fill.
            case 11: {
                final TableStyleElement[] array11 = new TableStyleElement[9];
                final TableStyleElement tableStyleElement64 = array11[0] = new TableStyleElement(workbook);
                tableStyleElement64.setBorder(3, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement65 = array11[1] = new TableStyleElement(workbook);
                tableStyleElement65.setBorder(3, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement66 = array11[2] = new TableStyleElement(workbook);
                tableStyleElement66.setBorder(5, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement67 = array11[3] = new TableStyleElement(workbook);
                tableStyleElement67.setBorder(5, "thin", 4, 6, 0.0);
                final TableStyleElement tableStyleElement68 = array11[4] = new TableStyleElement(workbook);
                tableStyleElement68.getFont().setBold(true);
                tableStyleElement68.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement69 = array11[5] = new TableStyleElement(workbook);
                tableStyleElement69.getFont().setBold(true);
                tableStyleElement69.setColor(0, 4, 1, 0.0);
                final TableStyleElement tableStyleElement70 = array11[6] = new TableStyleElement(workbook);
                tableStyleElement70.getFont().setBold(true);
                tableStyleElement70.setColor(0, 4, 1, 0.0);
                tableStyleElement70.setBorder(5, "double", 4, 6, 0.0);
                final TableStyleElement element14 = array11[7] = new TableStyleElement(workbook);
                element14.getFont().setBold(true);
                element14.setColor(0, 4, 0, 0.0);
                element14.setPatternType(1);
                element14.setColor(1, 4, 6, 0.0);
                element14.setColor(2, 4, 6, 0.0);
                final TableStyleElement element15 = array11[8] = new TableStyleElement(workbook);
                element15.setColor(0, 4, 1, 0.0);
                element15.setBorder(3, "thin", 4, 6, 0.0);
                element15.setBorder(4, "thin", 4, 6, 0.0);
                element15.setBorder(5, "thin", 4, 6, 0.0);
                element15.setBorder(0, "thin", 4, 6, 0.0);
                final app.chart.ConditionList conditionList11 = new app.chart.ConditionList(workbook.getTableStyles(), "TableStyleLight11");
                conditionList11.setElement(0, 1, array11[8]);
                conditionList11.setElement(9, 1, array11[7]);
                conditionList11.setElement(10, 1, array11[6]);
                conditionList11.setElement(8, 1, array11[5]);
                conditionList11.setElement(7, 1, array11[4]);
                conditionList11.setElement(5, 1, array11[3]);
                conditionList11.setElement(6, 1, array11[2]);
                conditionList11.setElement(3, 1, array11[1]);
                conditionList11.setElement(4, 1, array11[0]);
                return conditionList11;
            }
            // Unlike the pivot builder, every delegated case in this method passes
            // workbook.workbook rather than the collection itself.
            case 12: {
                // Cases 12 to 60 are built by PresetTableStyles: 12 to 21 TableStyleLight12 to 21,
                // 22 to 49 TableStyleMedium1 to 28 and 50 to 60 TableStyleDark1 to 11.
                return PresetTableStyles.createTableStyleLight12(workbook.workbook);
            }
            case 13: {
                return PresetTableStyles.createTableStyleLight13(workbook.workbook);
            }
            case 14: {
                return PresetTableStyles.createTableStyleLight14(workbook.workbook);
            }
            case 15: {
                return PresetTableStyles.createTableStyleLight15(workbook.workbook);
            }
            case 16: {
                return PresetTableStyles.createTableStyleLight16(workbook.workbook);
            }
            case 17: {
                return PresetTableStyles.createTableStyleLight17(workbook.workbook);
            }
            case 18: {
                return PresetTableStyles.createTableStyleLight18(workbook.workbook);
            }
            case 19: {
                return PresetTableStyles.createTableStyleLight19(workbook.workbook);
            }
            case 20: {
                return PresetTableStyles.createTableStyleLight20(workbook.workbook);
            }
            case 21: {
                return PresetTableStyles.createTableStyleLight21(workbook.workbook);
            }
            case 22: {
                return PresetTableStyles.createTableStyleMedium1(workbook.workbook);
            }
            case 23: {
                return PresetTableStyles.createTableStyleMedium2(workbook.workbook);
            }
            case 24: {
                return PresetTableStyles.createTableStyleMedium3(workbook.workbook);
            }
            case 25: {
                return PresetTableStyles.createTableStyleMedium4(workbook.workbook);
            }
            case 26: {
                return PresetTableStyles.createTableStyleMedium5(workbook.workbook);
            }
            case 27: {
                return PresetTableStyles.createTableStyleMedium6(workbook.workbook);
            }
            case 28: {
                return PresetTableStyles.createTableStyleMedium7(workbook.workbook);
            }
            case 29: {
                return PresetTableStyles.createTableStyleMedium8(workbook.workbook);
            }
            case 30: {
                return PresetTableStyles.createTableStyleMedium9(workbook.workbook);
            }
            case 31: {
                return PresetTableStyles.createTableStyleMedium10(workbook.workbook);
            }
            case 32: {
                return PresetTableStyles.createTableStyleMedium11(workbook.workbook);
            }
            case 33: {
                return PresetTableStyles.createTableStyleMedium12(workbook.workbook);
            }
            case 34: {
                return PresetTableStyles.createTableStyleMedium13(workbook.workbook);
            }
            case 35: {
                return PresetTableStyles.createTableStyleMedium14(workbook.workbook);
            }
            case 36: {
                return PresetTableStyles.createTableStyleMedium15(workbook.workbook);
            }
            case 37: {
                return PresetTableStyles.createTableStyleMedium16(workbook.workbook);
            }
            case 38: {
                return PresetTableStyles.createTableStyleMedium17(workbook.workbook);
            }
            case 39: {
                return PresetTableStyles.createTableStyleMedium18(workbook.workbook);
            }
            case 40: {
                return PresetTableStyles.createTableStyleMedium19(workbook.workbook);
            }
            case 41: {
                return PresetTableStyles.createTableStyleMedium20(workbook.workbook);
            }
            case 42: {
                return PresetTableStyles.createTableStyleMedium21(workbook.workbook);
            }
            case 43: {
                return PresetTableStyles.createTableStyleMedium22(workbook.workbook);
            }
            case 44: {
                return PresetTableStyles.createTableStyleMedium23(workbook.workbook);
            }
            case 45: {
                return PresetTableStyles.createTableStyleMedium24(workbook.workbook);
            }
            case 46: {
                return PresetTableStyles.createTableStyleMedium25(workbook.workbook);
            }
            case 47: {
                return PresetTableStyles.createTableStyleMedium26(workbook.workbook);
            }
            case 48: {
                return PresetTableStyles.createTableStyleMedium27(workbook.workbook);
            }
            case 49: {
                return PresetTableStyles.createTableStyleMedium28(workbook.workbook);
            }
            case 50: {
                return PresetTableStyles.createTableStyleDark1(workbook.workbook);
            }
            case 51: {
                return PresetTableStyles.createTableStyleDark2(workbook.workbook);
            }
            case 52: {
                return PresetTableStyles.createTableStyleDark3(workbook.workbook);
            }
            case 53: {
                return PresetTableStyles.createTableStyleDark4(workbook.workbook);
            }
            case 54: {
                return PresetTableStyles.createTableStyleDark5(workbook.workbook);
            }
            case 55: {
                return PresetTableStyles.createTableStyleDark6(workbook.workbook);
            }
            case 56: {
                return PresetTableStyles.createTableStyleDark7(workbook.workbook);
            }
            case 57: {
                return PresetTableStyles.createTableStyleDark8(workbook.workbook);
            }
            case 58: {
                return PresetTableStyles.createTableStyleDark9(workbook.workbook);
            }
            case 59: {
                return PresetTableStyles.createTableStyleDark10(workbook.workbook);
            }
            case 60: {
                return PresetTableStyles.createTableStyleDark11(workbook.workbook);
            }
            // Returns null for any index without a case, so callers need a null check before using
            // the result.
            default: {
                return null;
            }
        }
    }

    /**
     * Alias of getStyleAt with identical behaviour for every index, including its cast and
     * whatever items.get does for an out-of-range index.
     */
    public app.chart.ConditionList styleAt(int index) {
        return getStyleAt(index);
    }
}
