/*
 * Builds a tree of object identifiers as interface constants, each made by appending arcs to an
 * earlier one; the field names follow the arcs added to rootOid. Interface fields initialize in
 * textual order, so each initializer and helper may use only the constants declared above it. The
 * helpers and initialized also construct further identifiers that no field holds.
 */
package app.codec2;

public interface ObjectIds3
{
	static final ObjectIdentifier rootOid = new ObjectIdentifier("0.4.0.127.0.7");
	static final ObjectIdentifier rootOid_1_1 = new ObjectIdentifier(rootOid, "1.1");
	static final ObjectIdentifier rootOid_1_1_4_1 = new ObjectIdentifier(rootOid_1_1, "4.1");
	static final ObjectIdentifier rootOid_1_1_4_1_1 = new ObjectIdentifier(rootOid_1_1_4_1, "1");
	static final ObjectIdentifier rootOid_1_1_4_1_2 = new ObjectIdentifier(rootOid_1_1_4_1, "2");
	static final ObjectIdentifier rootOid_1_1_4_1_3 = new ObjectIdentifier(rootOid_1_1_4_1, "3");
	static final ObjectIdentifier rootOid_1_1_4_1_4 = new ObjectIdentifier(rootOid_1_1_4_1, "4");
	static final ObjectIdentifier rootOid_1_1_4_1_5 = new ObjectIdentifier(rootOid_1_1_4_1, "5");
	static final ObjectIdentifier rootOid_1_1_4_1_6 = new ObjectIdentifier(rootOid_1_1_4_1, "6");
	/**
	 * Uses rootOid_1_1, which must already be set, so this line cannot move above it.
	 */
	static final ObjectIdentifier rootOid_1_1_5_1 = createRootOid_1_1_5_1();
	static final ObjectIdentifier rootOid_1_1_5_1_1 = new ObjectIdentifier(rootOid_1_1_5_1, "1");
	static final ObjectIdentifier rootOid_1_1_5_1_2 = createRootOid_1_1_5_1_2();
	/**
	 * Declared last because initialized() reads rootOid_1_1_5_1_2; its value is always true.
	 */
	static final boolean initialized = initialized();

	// Also builds the arc rootOid.1, which is not kept.
	static ObjectIdentifier createRootOid_1_1_5_1()
	{
		new ObjectIdentifier(rootOid, "1");
		return new ObjectIdentifier(rootOid_1_1, "5.1");
	}

	// Also builds the sub-arcs 1 to 6 of rootOid_1_1_5_1_1, which are not kept.
	static ObjectIdentifier createRootOid_1_1_5_1_2()
	{
		new ObjectIdentifier(rootOid_1_1_5_1_1, "1");
		new ObjectIdentifier(rootOid_1_1_5_1_1, "2");
		new ObjectIdentifier(rootOid_1_1_5_1_1, "3");
		new ObjectIdentifier(rootOid_1_1_5_1_1, "4");
		new ObjectIdentifier(rootOid_1_1_5_1_1, "5");
		new ObjectIdentifier(rootOid_1_1_5_1_1, "6");
		return new ObjectIdentifier(rootOid_1_1_5_1, "2");
	}

	static boolean initialized()
	{
		new ObjectIdentifier(rootOid_1_1_5_1_2, "1");
		new ObjectIdentifier(rootOid_1_1_5_1_2, "2");
		new ObjectIdentifier(rootOid_1_1_5_1_2, "3");
		new ObjectIdentifier(rootOid_1_1_5_1_2, "4");
		return true;
	}
}
