package app.codec2;

import java.util.ArrayList;

/**
 * A window of count items of a list, starting at offset.
 */
public final class ListView<T> {
    public ArrayList<T> list;
    public int offset;
    public int count;

    public ListView(ArrayList<T> list) {
        this.list = list;
        this.count = list.size();
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int size() {
        return this.count;
    }

    public final T get(int index) {
        return this.list.get(this.offset + index);
    }
}
