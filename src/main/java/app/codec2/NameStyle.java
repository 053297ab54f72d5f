package app.codec2;

import java.util.HashMap;

/**
 * The short names of the X.520 name attributes, keyed by their dotted object identifiers.
 */
public final class NameStyle {
    public static final HashMap<String, String> SYMBOLS = new HashMap<String, String>();

    static {
        SYMBOLS.put("2.5.4.3", "CN");
        SYMBOLS.put("2.5.4.4", "SURNAME");
        SYMBOLS.put("2.5.4.5", "SERIALNUMBER");
        SYMBOLS.put("2.5.4.6", "C");
        SYMBOLS.put("2.5.4.7", "L");
        SYMBOLS.put("2.5.4.8", "ST");
        SYMBOLS.put("2.5.4.9", "STREET");
        SYMBOLS.put("2.5.4.10", "O");
        SYMBOLS.put("2.5.4.11", "OU");
        SYMBOLS.put("2.5.4.12", "T");
        SYMBOLS.put("2.5.4.17", "PostalCode");
        SYMBOLS.put("2.5.4.42", "GIVENNAME");
        SYMBOLS.put("2.5.4.43", "INITIALS");
        SYMBOLS.put("2.5.4.44", "GENERATION");
        SYMBOLS.put("2.5.4.46", "DN");
        SYMBOLS.put("2.5.4.65", "Pseudonym");
        SYMBOLS.put("1.2.840.113549.1.9.1", "E");
        SYMBOLS.put("0.9.2342.19200300.100.1.1", "UID");
        SYMBOLS.put("0.9.2342.19200300.100.1.25", "DC");
    }

    private NameStyle() {
    }

    /** The short name of an attribute type, or its dotted identifier when it has none. */
    public static String symbolOf(String oid) {
        String symbol = SYMBOLS.get(oid);
        return symbol != null ? symbol : oid;
    }
}
