package app.layout;

import java.util.HashMap;

/** The locks set on a drawing object, by lock id; a lock never set stays out of the map. */
public final class ShapeLocks implements Cloneable {
    public HashMap<Integer, Boolean> locks = new HashMap<Integer, Boolean>();

    public void setLock(int id, boolean value) {
        this.locks.put(id, value);
    }

    public ShapeLocks copy() {
        ShapeLocks copy = new ShapeLocks();
        copy.locks.putAll(this.locks);
        return copy;
    }
}
