/*
 * Pairs a name with a DateTime. copy builds a new entry holding the same two references, so the
 * DateTime object is shared.
 */
package app.layout;

import app.codec2.DateTime;

public final class NamedEntry {
    public String name;

    public DateTime value;

    public NamedEntry(String path, DateTime modTime){
        this.name = path;
        this.value = modTime;
    }

    public NamedEntry copy() {
        return new NamedEntry(this.name, this.value);
    }
}
