package app.chart;

import java.util.HashMap;

/**
 * Values a workbook works out on request and keeps for later calls (Workbook.cache,
 * WorksheetCollection.cache). The workbook drops it on dispose; a formula pool that is reset
 * invalidates it.
 */
public class WorkbookCache {
    /** The kept values by key. */
    public final HashMap values = new HashMap();

    /** Drops every kept value, so the next request works it out again. */
    public void invalidate() {
        values.clear();
    }
}
