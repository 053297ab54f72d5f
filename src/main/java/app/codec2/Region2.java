package app.codec2;

/** The object identifiers of ANSI X9.62 (elliptic curve keys and their field types). */
public interface Region2 {
    ObjectIdentifier ANSI_X9_62 = new ObjectIdentifier("1.2.840.10045");
    ObjectIdentifier ID_FIELD_TYPE = new ObjectIdentifier(ANSI_X9_62, "1");
    ObjectIdentifier PRIME_FIELD = new ObjectIdentifier(ID_FIELD_TYPE, "1");
    ObjectIdentifier BINARY_FIELD = new ObjectIdentifier(ID_FIELD_TYPE, "2");
    /** prime-field and characteristic-two-field, under the names the field encoders use. */
    ObjectIdentifier S = PRIME_FIELD;
    ObjectIdentifier T = BINARY_FIELD;
    /** The trinomial and pentanomial bases of a characteristic-two field. */
    ObjectIdentifier U = new ObjectIdentifier(BINARY_FIELD, "3.2");
    ObjectIdentifier V = new ObjectIdentifier(BINARY_FIELD, "3.3");
    ObjectIdentifier ID_EC_PUBLIC_KEY = new ObjectIdentifier(ANSI_X9_62, "2.1");
}
