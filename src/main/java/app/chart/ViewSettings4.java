/*
 * Keeps an owning workbook collection and an option map, plus the five dock setting keys in
 * DOCK_KEYS.
 */
package app.chart;

import app.registry.AttributeNames;
import java.util.HashMap;

public class ViewSettings4 {
    public static final AttributeNames DOCK_KEYS = new AttributeNames(new String[]{"dockstate", "visibility", "width", "row", "locked"});
    /**
     * Not set by the constructor, so it starts null.
     */
    public HashMap attributes;

    public WorksheetCollection owner;

    public HashMap options;


    public ViewSettings4(WorksheetCollection owner, HashMap options) {
        this.owner = owner;
        this.options = options;
    }

}
