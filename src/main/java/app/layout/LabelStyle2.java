package app.layout;

import app.codec2.NameTable;

/** The manifest:algorithm element of an encrypted ODF package entry. */
public final class LabelStyle2 {
    /**
     * Positions are the case labels of the manifest reader: 0 initialisation-vector, 1
     * algorithm-name.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("initialisation-vector", "algorithm-name");

    public String algorithmName;
    public byte[] initialisationVector;
}
