package app.layout;

/**
 * One shape guide formula: an operation on up to three operands. Flag bits 0x20, 0x40 and 0x80
 * mark the first, second and third operand as a reference to another guide rather than a value.
 */
public final class ColorSetting implements Cloneable {
    public int operation;
    public int first;
    public int second;
    public int third;
    public int flags;

    public boolean isFirstRef() {
        return (flags & 0x20) != 0;
    }

    public boolean isSecondRef() {
        return (flags & 0x40) != 0;
    }

    public boolean isThirdRef() {
        return (flags & 0x80) != 0;
    }

    public boolean isFirstReference() {
        return isFirstRef();
    }

    public boolean isSecondReference() {
        return isSecondRef();
    }

    public boolean isThirdReference() {
        return isThirdRef();
    }
}
