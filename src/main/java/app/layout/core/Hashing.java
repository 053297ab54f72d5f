package app.layout.core;

/** Hash codes of plain values, as the key classes combine them. */
public final class Hashing {
    private Hashing() {
    }

    /** 1 for true, 0 for false. */
    public static int ofBoolean(boolean value) {
        return value ? 1 : 0;
    }
}
