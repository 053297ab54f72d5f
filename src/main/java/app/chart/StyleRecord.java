/*
 * Turns any ConfigState into a StyleRecord of kind 22. An existing StyleRecord is returned as is.
 * Another BaseStyleRecord has its style copied and its display options' selectedIndex set to 22.
 * Any other state yields a fresh default record.
 */
package app.chart;

public class StyleRecord extends BaseStyleRecord {
    public int extIndex = -1;

    public StyleRecord() {
        super(22);
    }

    public static StyleRecord from(ConfigState state) {
        if (state instanceof StyleRecord) {
            return (StyleRecord)state;
        } else {
            StyleRecord styleRecord_ = new StyleRecord();
            if (state instanceof BaseStyleRecord) {
                styleRecord_.copyStyleFrom((BaseStyleRecord)state);
                styleRecord_.displayOptions.selectedIndex = 22;
            }

            return styleRecord_;
        }
    }
}
