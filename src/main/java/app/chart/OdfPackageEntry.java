/*
 * Decides whether this entry's path names an embedded chart. It first appends a trailing slash to
 * path, a lasting change, and then compares the context's hint for that path.
 */
package app.chart;

import app.chart.StringUtil;
import app.helpers.Calculations;

public class OdfPackageEntry {
    public String name;
    public String path;
    public String mediaType;
    public String extension;

    public boolean isChartPackage(SheetContext2 sheetContext2) {
        if (StringUtil.isEmpty(this.path)) {
            return false;
        }
        if (!this.path.endsWith("/")) {
            this.path = Calculations.appendTwoStringsBuilder(new StringBuilder(), this.path, "/");
        }
        return "application/vnd.oasis.opendocument.chart".equals(sheetContext2.hints.get(this.path));
    }
}
