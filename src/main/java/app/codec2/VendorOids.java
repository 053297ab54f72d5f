/*
 * Holds one object identifier constant, built once from its dotted string.
 */
package app.codec2;

public interface VendorOids {
    ObjectIdentifier vendorOid = new ObjectIdentifier("1.2.250.1.223.101.256.1");
}
