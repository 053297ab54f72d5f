/*
 * Interface constants holding object identifiers under one arc, created when the interface is
 * initialised.
 */
package app.codec2;

// Well-known object identifier constants.
public interface OidConstants {

    ObjectIdentifier oidA = new ObjectIdentifier("1.3.14.3.2.2");

    ObjectIdentifier oidB = new ObjectIdentifier("1.3.14.3.2.3");

    ObjectIdentifier oidC = new ObjectIdentifier("1.3.14.3.2.4");

    /**
     * Constants are initialised in declaration order, so createOidD runs after oidA to oidC are
     * set.
     */
    ObjectIdentifier oidD = createOidD();

    // Also constructs an identifier that is not kept.
    static ObjectIdentifier createOidD() {
        new ObjectIdentifier("1.3.14.3.2.6");
        return new ObjectIdentifier("1.3.14.3.2.7");
    }

    /**
     * Only the identifier returned last by createOidE is kept here.
     */
    ObjectIdentifier oidE = createOidE();

    // Also constructs identifiers that are not kept.
    static ObjectIdentifier createOidE() {
        new ObjectIdentifier("1.3.14.3.2.8");
        new ObjectIdentifier("1.3.14.3.2.9");
        new ObjectIdentifier("1.3.14.3.2.17");
        return new ObjectIdentifier("1.3.14.3.2.26");
    }

    ObjectIdentifier oidF = new ObjectIdentifier("1.3.14.3.2.27");

    ObjectIdentifier oidG = new ObjectIdentifier("1.3.14.3.2.29");

    ObjectIdentifier oidH = new ObjectIdentifier("1.3.14.7.2.1.1");
}
