/*
 * Declares shared object identifier constants under one base arc. Static helpers build them while
 * the interface initializes. Interface field initializers run in declaration order, so baseOid is
 * set before any helper reads it.
 */
package app.codec2;

public interface ObjectIdentifiers {
    /**
     * Child identifiers below are built from this base plus a relative arc string.
     */
    ObjectIdentifier baseOid = new ObjectIdentifier("1.2.643.2.2");
    /**
     * For example, arc "9" here forms a child of baseOid.
     */
    ObjectIdentifier oid9 = new ObjectIdentifier(baseOid, "9");
    /**
     * Of the identifiers this helper builds, only the one for arc 20 is returned and stored.
     */
    ObjectIdentifier cryptoOids = createCryptoOids();
    ObjectIdentifier oid19 = createOid19();
    ObjectIdentifier oid4 = createOid4();
    ObjectIdentifier oid3 = createOid3();
    /**
     * Of the identifiers this helper builds, only the one for arc 35.1 is returned and stored.
     */
    ObjectIdentifier oid30Group = createOid30Group();
    ObjectIdentifier oid35_2 = createOid35_2();
    ObjectIdentifier oid35_3 = createOid35_3();
    ObjectIdentifier oid36_0 = createOid36_0();
    ObjectIdentifier oid36_1 = createOid36_1();
    /**
     * checkOids always returns true, so this field reads true once the interface has initialized.
     */
    boolean validated = checkOids();

    static ObjectIdentifier createCryptoOids() {
        new ObjectIdentifier(baseOid, "10");
        new ObjectIdentifier(baseOid, "13.0");
        new ObjectIdentifier(baseOid, "13.1");
        new ObjectIdentifier(baseOid, "21");
        new ObjectIdentifier(baseOid, "31.0");
        new ObjectIdentifier(baseOid, "31.1");
        new ObjectIdentifier(baseOid, "31.2");
        new ObjectIdentifier(baseOid, "31.3");
        new ObjectIdentifier(baseOid, "31.4");
        return new ObjectIdentifier(baseOid, "20");
    }

    static ObjectIdentifier createOid19() {
        return new ObjectIdentifier(baseOid, "19");
    }

    static ObjectIdentifier createOid4() {
        return new ObjectIdentifier(baseOid, "4");
    }

    static ObjectIdentifier createOid3() {
        return new ObjectIdentifier(baseOid, "3");
    }

    static ObjectIdentifier createOid30Group() {
        new ObjectIdentifier(baseOid, "30.1");
        new ObjectIdentifier(baseOid, "32.2");
        new ObjectIdentifier(baseOid, "32.3");
        new ObjectIdentifier(baseOid, "32.4");
        new ObjectIdentifier(baseOid, "32.5");
        new ObjectIdentifier(baseOid, "33.1");
        new ObjectIdentifier(baseOid, "33.2");
        new ObjectIdentifier(baseOid, "33.3");
        return new ObjectIdentifier(baseOid, "35.1");
    }

    static ObjectIdentifier createOid35_2() {
        return new ObjectIdentifier(baseOid, "35.2");
    }

    static ObjectIdentifier createOid35_3() {
        return new ObjectIdentifier(baseOid, "35.3");
    }

    static ObjectIdentifier createOid36_0() {
        return new ObjectIdentifier(baseOid, "36.0");
    }

    static ObjectIdentifier createOid36_1() {
        return new ObjectIdentifier(baseOid, "36.1");
    }

    static boolean checkOids() {
        new ObjectIdentifier(baseOid, "36.0");
        new ObjectIdentifier(baseOid, "36.1");
        new ObjectIdentifier(baseOid, "96");
        new ObjectIdentifier(baseOid, "98");
        return true;
    }
}
