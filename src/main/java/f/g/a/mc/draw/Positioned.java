package f.g.a.mc.draw;

/**
 * A value with a kind and a stored number (an offset, length or plain value). Implementers give
 * each of the three under one of its names; the other names reach that one.
 */
public interface Positioned {

    default int getType() {
        return getKind();
    }

    default int getKind() {
        return type();
    }

    default int type() {
        return getType();
    }

    default void setValue(long value) {
        setOffset(value);
    }

    default void setOffset(long value) {
        setLength(value);
    }

    default void setLength(long value) {
        setValue(value);
    }

    default long getValue() {
        return getOffset();
    }

    default long getOffset() {
        return getLength();
    }

    default long getLength() {
        return offset();
    }

    default long offset() {
        return getValue();
    }
}
