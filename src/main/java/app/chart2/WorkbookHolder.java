/*
 * Wraps a workbook reference that must be present at construction.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

public class WorkbookHolder {
    public Marker9 workbook;

    public WorkbookHolder(Marker9 workbook) {
        // A null workbook is refused with ArgumentNullException naming the parameter.
        if (workbook == null) {
            throw new ArgumentNullException("workbook");
        }
        this.workbook = workbook;
    }
}
