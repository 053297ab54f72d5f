package app.chart2;

import app.collections2.ResizableArray;

/**
 * The sounds a binary document's sound collection holds, in the order they were listed. A sound's id
 * there is its 1-based position (MathUtil.countOf), the id the reader's sound collection findById takes
 * and the timing's sound targets store.
 */
public class SoundListWriter {
    public final ResizableArray<BinarySource> sounds = new ResizableArray<BinarySource>();

    /** The sound's id, after listing it at the end when it is not listed yet. */
    public final int add(BinarySource sound) {
        int id = MathUtil.countOf(sound, this);
        if (id == 0) {
            sounds.add(sound);
            id = sounds.size();
        }
        return id;
    }
}
