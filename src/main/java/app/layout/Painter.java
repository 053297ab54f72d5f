/*
 * Callback interface whose paint reads a BinaryReader2 with two ints and may throw.
 */
package app.layout;

import app.codec2.BinaryReader2;

public interface Painter {
    void paint(BinaryReader2 reader, int i, int j) throws Exception;
}
