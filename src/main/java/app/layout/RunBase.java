package app.layout;

/** A span of a fixed kind: its type code is given when it is made and never changes. */
public abstract class RunBase extends Span {
    public final int typeCode;

    public RunBase(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final int getTypeCode() {
        return typeCode;
    }
}
