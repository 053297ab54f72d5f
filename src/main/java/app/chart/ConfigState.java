/*
 * Bag of state flags and references plus save options, where copyFrom carries over only part of
 * the state.
 */
package app.chart;

public class ConfigState {
    /**
     * Copies just label, flagged, enabled, dirty, handler and parent, sharing the handler and
     * parent objects; a null source changes nothing.
     */
    public void copyFrom(ConfigState source) {
        if (source == null) {
            return;
        }
        this.label = source.label;
        this.flagged = source.flagged;
        this.enabled = source.enabled;
        this.dirty = source.dirty;
        this.handler = source.handler;
        this.parent = source.parent;
    }

    public EmptyHelper handler;
    public String label;
    public SpanIterator parent;
    public int index;
    public int count;
    public boolean dirty;
    public boolean valid;
    public boolean enabled;
    public boolean flagged;
    public boolean pinned;
    public boolean hidden;
    public boolean locked;
    public boolean closed;
    public boolean ready;
    /** Save options read by WorksheetCollection.prepareSave: skip it, sort the defined names, merge overlapping merged areas, sort the validation areas. */
    public boolean skip;
    public boolean sortNames;
    public boolean mergeAreas;
    public boolean sortValidationAreas;

    /**
     * Only enabled starts true; index and the four save options are left at Java defaults, so the
     * save options start false.
     */
    public ConfigState() {
        this.count = 0;
        this.flagged = false;
        this.label = null;
        this.hidden = false;
        this.locked = false;
        this.dirty = false;
        this.valid = false;
        this.ready = false;
        this.enabled = true;
        this.handler = null;
        this.pinned = false;
        this.closed = false;
    }

    /**
     * Fixed value, independent of any field.
     */
    public int capacity() {
        return 32768;
    }
}
