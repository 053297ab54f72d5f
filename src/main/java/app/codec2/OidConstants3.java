/*
 * Interface constants whose static initializers build and intern identifiers. Several helpers
 * intern extra identifiers as side effects and return only the last one. Fields initialize in
 * textual order, and later helpers read earlier fields, so that order must be kept.
 */
package app.codec2;

import app.helpers.Calculations;

public interface OidConstants3 {
    ObjectIdentifier attributeTypeOid = initAttributeTypeOid();

    // Interns the related identifiers as a side effect.
    static ObjectIdentifier initAttributeTypeOid() {
        new ObjectIdentifier("2.5.4.3").intern();
        new ObjectIdentifier("2.5.4.6").intern();
        new ObjectIdentifier("2.5.4.7").intern();
        new ObjectIdentifier("2.5.4.8").intern();
        new ObjectIdentifier("2.5.4.10").intern();
        new ObjectIdentifier("2.5.4.11").intern();
        return new ObjectIdentifier("2.5.4.20").intern();
    }

    /**
     * Built by Calculations.createIdentifier rather than interned here.
     */
    ObjectIdentifier nameOid = Calculations.createIdentifier("2.5.4.41");
    ObjectIdentifier sha1Oid = initSha1Oid();

    static ObjectIdentifier initSha1Oid() {
        new ObjectIdentifier("2.5.4.97").intern();
        return new ObjectIdentifier("1.3.14.3.2.26").intern();
    }

    ObjectIdentifier ripemd160Oid = initRipemd160Oid();

    static ObjectIdentifier initRipemd160Oid() {
        new ObjectIdentifier("1.3.36.3.2.1").intern();
        new ObjectIdentifier("1.3.36.3.3.1.2").intern();
        return new ObjectIdentifier("2.5.8.1.1").intern();
    }

    /**
     * Must stay above idaOid, because initIdaOid reads it during the same initialization.
     */
    ObjectIdentifier pkixOid = new ObjectIdentifier("1.3.6.1.5.5.7");

    ObjectIdentifier idaOid = initIdaOid();

    ObjectIdentifier ocspOid = initOcspOid();

    boolean remainingRegistered = registerRemaining();

    static ObjectIdentifier initIdaOid() {
        new ObjectIdentifier(pkixOid, "1");
        new ObjectIdentifier("2.5.29");
        // If field order changes and pkixOid is still null, throw null raises a
        // NullPointerException, which fails initialization of the interface.
        if (pkixOid == null) {
            throw null;
        }
        // The identifier kept is the one built from pkixOid and "48". The two objects created
        // above it are not stored.
        return new ObjectIdentifier(pkixOid, "48");
    }

    static ObjectIdentifier initOcspOid() {
        // Needs idaOid to be initialized already, which its position after idaOid guarantees.
        return new ObjectIdentifier(idaOid, "2").intern();
    }

    /**
     * The result is always true once initialization finishes, since this either returns true or
     * throws.
     */
    static boolean registerRemaining() {
        if (idaOid == null) {
            throw null;
        }
        new ObjectIdentifier(idaOid, "1").intern();
        return true;
    }
}
