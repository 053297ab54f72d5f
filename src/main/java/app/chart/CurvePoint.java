package app.chart;

import text.regex.Regex;

import java.util.ArrayList;

/**
 * The signature state a saved package is repacked with: whether the package was signed already,
 * and the signature entries to add. SIGNATURE_PATTERN matches a signature part name such as
 * "/_xmlsignatures/sig3.xml"; the whole match is the part's file name and group 1 its number.
 */
public class CurvePoint {
    public static final Regex SIGNATURE_PATTERN = new Regex("sig(\\d+)(\\.xml)$");

    public boolean existing;
    public ArrayList entries;

    public CurvePoint(ItemCollection2 signatures, boolean existing) {
        this.existing = existing;
        this.entries = new ArrayList(signatures.items);
    }
}
