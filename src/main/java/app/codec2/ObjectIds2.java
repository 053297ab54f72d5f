/*
 * Object identifiers under one base arc, each built from a parent identifier plus a relative
 * suffix, so changing a parent changes every descendant. Interface constants initialise in
 * declaration order, so each parent must be declared before its children.
 */
package app.codec2;

/**
 * @description Interface of object identifiers.
 */
public interface ObjectIds2 {
    public final static ObjectIdentifier baseOid = new ObjectIdentifier("0.4.0.127.0.7");
    public final static ObjectIdentifier branchOid = new ObjectIdentifier(ObjectIds2.baseOid, "2.2.1");
    public final static ObjectIdentifier cipherOid = new ObjectIdentifier(ObjectIds2.baseOid, "2.2.3");
    public final static ObjectIdentifier algorithmOid = new ObjectIdentifier(ObjectIds2.baseOid, "2.2.2");
    /**
     * modeOid and variantOid are siblings under algorithmOid, arcs 1 and 2. Their children take
     * arcs 1 to 4 and 1 to 5 respectively.
     */
    public final static ObjectIdentifier modeOid = new ObjectIdentifier(ObjectIds2.algorithmOid, "1");
    public final static ObjectIdentifier modeOid1 = new ObjectIdentifier(ObjectIds2.modeOid, "1");
    public final static ObjectIdentifier modeOid2 = new ObjectIdentifier(ObjectIds2.modeOid, "2");
    public final static ObjectIdentifier modeOid3 = new ObjectIdentifier(ObjectIds2.modeOid, "3");
    public final static ObjectIdentifier modeOid4 = new ObjectIdentifier(ObjectIds2.modeOid, "4");
    public final static ObjectIdentifier variantOid = new ObjectIdentifier(ObjectIds2.algorithmOid, "2");
    public final static ObjectIdentifier variantOid1 = new ObjectIdentifier(ObjectIds2.variantOid, "1");
    public final static ObjectIdentifier variantOid2 = new ObjectIdentifier(ObjectIds2.variantOid, "2");
    public final static ObjectIdentifier variantOid3 = new ObjectIdentifier(ObjectIds2.variantOid, "3");
    public final static ObjectIdentifier variantOid4 = new ObjectIdentifier(ObjectIds2.variantOid, "4");
    public final static ObjectIdentifier variantOid5 = new ObjectIdentifier(ObjectIds2.variantOid, "5");
}
