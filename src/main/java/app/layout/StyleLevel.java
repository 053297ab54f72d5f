package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.StringUtils2;

/**
 * A level number paired with a flag, compared by value and copied with clone.
 */
public final class StyleLevel implements Cloneable {
    public int level;
    public boolean flag;

    public StyleLevel() {
        this(0, false);
    }

    /**
     * This constructor leaves flag at false.
     */
    public StyleLevel(int level) {
        this.level = level;
    }

    public StyleLevel(int level, boolean flag) {
        this.level = level;
        this.flag = flag;
    }

    /**
     * Null is never equal; otherwise both fields must match.
     */
    public final boolean equalsState(StyleLevel obj) {
        if(RuntimeHelpers.isSameRef(null, obj)) {
            return (false);
        }
        if(RuntimeHelpers.isSameRef(this, obj)) {
            return (true);
        }
        return (this.level == obj.level) && (this.flag == obj.flag);
    }

    public final StyleLevel copy() {
        try {
            return (StyleLevel) this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public final String toString() {
        String prefix = this.flag ? "@" : "";
        return (StringUtils2.format("{0}{1}", prefix, this.level));
    }
}
