/*
 * Mutable holder for one archive entry, its owner value, name and three flags, set and read
 * through plain accessors or the public fields directly. Among the flags, only compressed has both
 * a setter and a getter; directory has only a setter, and encrypted is reached only through its
 * field.
 */
package app.archive.entry;

import app.chart.DateValue;

public class EntryDetails {
    public ArchiveEntry entry;
    public DateValue owner;
    public String name;
    public boolean encrypted;
    public boolean compressed;
    public boolean directory;

    public void setOwner(DateValue value) {
        owner = value;
    }

    public void setEntry(ArchiveEntry value) {
        entry = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setDirectory(boolean value) {
        directory = value;
    }

    public DateValue getOwner() {
        return owner;
    }

    public ArchiveEntry getEntry() {
        return entry;
    }

    public void setCompressed(boolean value) {
        compressed = value;
    }

    public boolean isCompressed() {
        return compressed;
    }

}
