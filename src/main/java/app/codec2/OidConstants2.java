/*
 * Holds six object identifier constants under one shared arc, in two groups of three whose last
 * components are 2, 3 and 4. They are created once, when the interface is initialised.
 */
package app.codec2;

public interface OidConstants2 {
    public static final ObjectIdentifier OID_A = new ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
    public static final ObjectIdentifier OID_B = new ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
    public static final ObjectIdentifier OID_C = new ObjectIdentifier("1.2.392.200011.61.1.1.1.4");
    public static final ObjectIdentifier OID_D = new ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
    public static final ObjectIdentifier OID_E = new ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
    public static final ObjectIdentifier OID_F = new ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
