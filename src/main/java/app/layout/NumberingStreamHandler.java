/*
 * Passes its name table straight to StyleBlock2 and adds no behaviour.
 */
package app.layout;

public final class NumberingStreamHandler extends StyleBlock2 {
    public NumberingStreamHandler(NameTable source) {
        super(source);
    }
}
