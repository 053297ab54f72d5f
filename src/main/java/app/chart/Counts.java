package app.chart;

/**
 * Links a pivot table's format condition to the sheet's conditional format it stands for.
 */
public class Counts {

    /**
     * A condition without a view (one read from a file) takes the sheet's pivot conditional format
     * (a dirty rule group) whose first rule has the condition's priority, held in its flags, as
     * BorderCollapser.mergeSubtitleRegions matches them. A condition that has a view keeps it.
     */
    public static void update(Worksheet sheet, SheetView2 condition) {
        if (condition.view != null) {
            return;
        }
        RowCollection formats = sheet.getConditionalFormats();
        for (int i = 0; i < formats.getCount(); i++) {
            ConditionalFormatRules rules = formats.getRow(i);
            if (rules.dirty && rules.getRuleCount() > 0 && rules.getRule(0).priority == condition.flags) {
                condition.view = rules;
                return;
            }
        }
    }
}
