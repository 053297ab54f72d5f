package app.codec2;

public interface OidRegistry
{
    public static final ObjectIdentifier baseOid = new ObjectIdentifier("1.3.36.3");
    /**
     * Appends relative arcs, e.g. 2.1 under baseOid yields 1.3.36.3.2.1.
     */
    public static final ObjectIdentifier groupOid21 = new ObjectIdentifier(OidRegistry.baseOid, "2.1");
    public static final ObjectIdentifier groupOid22 = new ObjectIdentifier(OidRegistry.baseOid, "2.2");
    public static final ObjectIdentifier groupOid23 = new ObjectIdentifier(OidRegistry.baseOid, "2.3");
    public static final ObjectIdentifier groupOid31 = new ObjectIdentifier(OidRegistry.baseOid, "3.1");
    /**
     * Children of groupOid31, running from 1.3.36.3.3.1.2 to 1.3.36.3.3.1.4.
     */
    public static final ObjectIdentifier groupOid31Sub2 = new ObjectIdentifier(OidRegistry.groupOid31, "2");
    public static final ObjectIdentifier groupOid31Sub3 = new ObjectIdentifier(OidRegistry.groupOid31, "3");
    public static final ObjectIdentifier groupOid31Sub4 = new ObjectIdentifier(OidRegistry.groupOid31, "4");
    public static final ObjectIdentifier groupOid32 = new ObjectIdentifier(OidRegistry.baseOid, "3.2");
    /**
     * Built by a helper during initialization; it runs after groupOid32, which the helper reads,
     * is already set.
     */
    public static final ObjectIdentifier groupOid32Sub8 = buildGroupOid32Sub8();
    /**
     * The fourteen items run from 1.3.36.3.3.2.8.1.1.1 up to 1.3.36.3.3.2.8.1.1.14.
     */
    public static final ObjectIdentifier oidSub8Item1 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "1");
    public static final ObjectIdentifier oidSub8Item2 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "2");
    public static final ObjectIdentifier oidSub8Item3 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "3");
    public static final ObjectIdentifier oidSub8Item4 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "4");
    public static final ObjectIdentifier oidSub8Item5 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "5");
    public static final ObjectIdentifier oidSub8Item6 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "6");
    public static final ObjectIdentifier oidSub8Item7 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "7");
    public static final ObjectIdentifier oidSub8Item8 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "8");
    public static final ObjectIdentifier oidSub8Item9 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "9");
    public static final ObjectIdentifier oidSub8Item10 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "10");
    public static final ObjectIdentifier oidSub8Item11 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "11");
    public static final ObjectIdentifier oidSub8Item12 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "12");
    public static final ObjectIdentifier oidSub8Item13 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "13");
    public static final ObjectIdentifier oidSub8Item14 = new ObjectIdentifier(OidRegistry.groupOid32Sub8, "14");
    
    /**
     * Returns 1.3.36.3.3.2.8.1.1, built in three appending steps from baseOid.
     */
    static ObjectIdentifier buildGroupOid32Sub8() {
        new ObjectIdentifier(OidRegistry.groupOid32, "1");
        new ObjectIdentifier(OidRegistry.groupOid32, "2");
        return new ObjectIdentifier(new ObjectIdentifier(new ObjectIdentifier(OidRegistry.baseOid, "3.2.8"), "1"), "1");
    }
}
