package app.codec2;

/**
 * The encoding of a CFF font: a predefined one by number, or custom encoding data.
 */
public abstract class ConstNode {
    public abstract int valueAt(int index);

    public abstract int childCount();

    public abstract void accept(ByteSink sink) throws Exception;
}
