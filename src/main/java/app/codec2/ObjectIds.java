/*
 * Object identifier constants held as interface fields. Several come from static helpers that also
 * construct further identifiers and return only one of them. The fields initialize in declaration
 * order, so each helper may read only constants declared before the field it fills.
 */
package app.codec2;

public interface ObjectIds {

    ObjectIdentifier ROOT = new ObjectIdentifier("2.16.840.1.113730.1");
    ObjectIdentifier NETSCAPE = createNetscape();
    ObjectIdentifier NETSCAPE_POLICY = createNetscapePolicy();
    ObjectIdentifier NETSCAPE_DATA = createNetscapeData();

    ObjectIdentifier ARC_188 = new ObjectIdentifier("1.3.6.1.4.1.188.7.1.1.2");

    /**
     * The four constants below all take ARC_3029 as their first argument, so it has to be declared
     * above them.
     */
    ObjectIdentifier ARC_3029 = new ObjectIdentifier(new ObjectIdentifier("1.3.6.1.4.1.3029"), "1");
    ObjectIdentifier ARC_3029_1 = new ObjectIdentifier(ARC_3029, "1.1");
    ObjectIdentifier ARC_3029_2 = new ObjectIdentifier(ARC_3029, "1.2");
    ObjectIdentifier ARC_3029_3 = new ObjectIdentifier(ARC_3029, "1.3");
    ObjectIdentifier ARC_3029_4 = new ObjectIdentifier(ARC_3029, "1.4");

    ObjectIdentifier ARC_1722 = createArc1722();

    // The branch identifiers below are built but not kept; only the returned one is stored.
    static ObjectIdentifier createNetscape() {
        new ObjectIdentifier(ROOT, "1");
        new ObjectIdentifier(ROOT, "2");
        new ObjectIdentifier(ROOT, "3");
        new ObjectIdentifier(ROOT, "4");
        new ObjectIdentifier(ROOT, "7");
        new ObjectIdentifier(ROOT, "8");
        new ObjectIdentifier(ROOT, "12");
        new ObjectIdentifier(ROOT, "13");
        // The returned identifier is not built from ROOT; only it becomes the stored constant.
        return new ObjectIdentifier("2.16.840.1.113733.1");
    }

    static ObjectIdentifier createNetscapePolicy() {
        new ObjectIdentifier(NETSCAPE, "6.3");
        new ObjectIdentifier(NETSCAPE, "6.9");
        new ObjectIdentifier(NETSCAPE, "6.11");
        new ObjectIdentifier(NETSCAPE, "6.13");
        new ObjectIdentifier(NETSCAPE, "6.15");
        new ObjectIdentifier(NETSCAPE, "8.1");
        ObjectIdentifier other = new ObjectIdentifier("2.16.840.1.113719");
        new ObjectIdentifier(other, "1.9.4.1");
        // Neither the earlier base nor other is part of the returned identifier.
        return new ObjectIdentifier("1.2.840.113533.7");
    }

    static ObjectIdentifier createNetscapeData() {
        new ObjectIdentifier(NETSCAPE_POLICY, "65.0");
        // Only the second identifier derived from the earlier constant is returned and stored.
        return new ObjectIdentifier(NETSCAPE_POLICY, "66.10");
    }

    static ObjectIdentifier createArc1722() {
        ObjectIdentifier base = new ObjectIdentifier("1.3.6.1.4.1.1722.12.2");
        new ObjectIdentifier(base, "1.5");
        new ObjectIdentifier(base, "1.8");
        new ObjectIdentifier(base, "1.12");
        new ObjectIdentifier(base, "1.16");
        new ObjectIdentifier(base, "2.4");
        new ObjectIdentifier(base, "2.5");
        new ObjectIdentifier(base, "2.7");
        new ObjectIdentifier(base, "2.8");
        new ObjectIdentifier("1.3.6.1.4.1.11591.4.11");
        // Returns base itself rather than any identifier derived from it.
        return base;
    }
}
