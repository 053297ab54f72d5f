package f.g.a.mc.draw;

/**
 * A value with a kind and a stored number (an offset, length or plain value). Implementers give
 * getType, setValue and getValue; the other names reach those.
 */
public interface Positioned {

    int getType();

    default int getKind() {
        return getType();
    }

    default int type() {
        return getType();
    }

    void setValue(long value);

    default void setOffset(long value) {
        setValue(value);
    }

    default void setLength(long value) {
        setValue(value);
    }

    long getValue();

    default long getOffset() {
        return getValue();
    }

    default long getLength() {
        return getValue();
    }

    default long offset() {
        return getValue();
    }
}
