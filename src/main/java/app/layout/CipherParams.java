/*
 * Holds an initialisation vector and an algorithm name, plus a name table listing those two
 * attribute names.
 */
package app.layout;

import app.codec2.NameTable;

public final class CipherParams {
    public static final NameTable cipherAttributes = new NameTable("initialisation-vector", "algorithm-name");
    public byte[] initVector;
    public String algorithmName;
}
