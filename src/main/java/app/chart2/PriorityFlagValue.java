/*
 * Holds an integer key plus a priority, exposed through the index accessors, and an enabled flag,
 * exposed through setEnabled and isActive. sameValue requires the value, the priority and the flag
 * to all be equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class PriorityFlagValue extends IntKey implements IndexedToggle {
    public int priority;
    public boolean enabled;

    @Override
    public boolean sameValue(Tag5 obj) {
        // An argument of any other type falls through to false.
        if (ObjectConverter.isInstanceOfType(obj, PriorityFlagValue.class)) {
            PriorityFlagValue other = (PriorityFlagValue) ((IndexedToggle) obj);
            if (other != null) {
                return this.value == other.value && this.priority == other.priority && this.enabled == other.enabled;
            }
        }

        return false;
    }

    public PriorityFlagValue(int xmlVal) {
        super(xmlVal);
    }

    /**
     * getIndex and setIndex read and write priority, so callers that work by index see the
     * priority field.
     */
    @Override
    public final int getIndex() {
        return priority;
    }

    @Override
    public final void setIndex(int value) {
        priority = value;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public final boolean isActive() {
        return enabled;
    }
}
