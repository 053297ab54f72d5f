/*
 * A growable, zero-indexed list of per-level values. Unset levels and levels past the end read as
 * null.
 */
package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class LevelStack {

    /**
     * Negative levels throw. A level at or past the current size returns null instead of failing,
     * so reads never grow the list.
     */
    public final Object getLevel(final int level) {
        if (level < 0) {
            throw new ArgumentOutOfRangeException("level must be >= 0");
        }
        if (level >= levels.size)
        {
            return null;
        }
        return levels.getAt(level) != null ? levels.getAt(level) : null;
    }


    /** getLevel, under the name the chart context reads category levels by. */
    public final Object getLevelValue(final int level) {
        return getLevel(level);
    }

    /**
     * Pads with nulls up to the requested level, then stores the value; a null value leaves any
     * existing entry unchanged. Example: with two levels stored, setLevel(4, x) appends nulls at
     * 2, 3 and 4 and then puts x at 4.
     */
    public final void setLevel(final int level, Object value) {
        if (level < 0) {
            throw new ArgumentOutOfRangeException("level must be >= 0");
        }
        for (int i = levels.size; i <= level; ++i) {
            levels.appendItem(null);
        }
        if (value != null) {
            levels.setItem(level, value);
        }
    }
    public ResizableArray<Object> levels = new ResizableArray<Object>();

}
