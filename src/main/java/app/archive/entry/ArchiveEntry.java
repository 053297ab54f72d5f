/*
 * Both constructors store nothing; getSize always returns zero.
 */
package app.archive.entry;

import app.chart.DateValue;

public class ArchiveEntry {

    public ArchiveEntry() {
    }

    public ArchiveEntry(DateValue owner) {
    }

    public long getSize() {
        return 0L;
    }

}
