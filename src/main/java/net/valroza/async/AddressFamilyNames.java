/*
 * Builds a name-to-value table of address family names for the enum type given to the base class.
 * The constructor passes both types to EnumBase.PlainEnumInfo. It then puts each name into
 * nameValues with its code as a long, clearing names after each put.
 */
package net.valroza.async;

import app.text.EnumBase;

/**
 * Name-to-value table of the address families
 */
@SuppressWarnings("serial")
public final class AddressFamilyNames extends EnumBase.PlainEnumInfo
{
	public AddressFamilyNames(Class enumType, Class underlyingType)
	{
    	super(enumType, underlyingType);
		// Unknown is the only negative entry, so the values run from -1 up to Max at 29.
		this.nameValues.put("Unknown", (long)-1);
		// names (the sorted cache) is set to null after every put, here and in IoControlCodeNames; keep the pair
		// together when adding a name.
		this.names = null;
		this.nameValues.put("Unspecified", (long)0);
		this.names = null;
		this.nameValues.put("Unix", (long)1);
		this.names = null;
		this.nameValues.put("InterNetwork", (long)2);
		this.names = null;
		this.nameValues.put("ImpLink", (long)3);
		this.names = null;
		this.nameValues.put("Pup", (long)4);
		this.names = null;
		this.nameValues.put("Chaos", (long)5);
		this.names = null;
		this.nameValues.put("Ipx", (long)6);
		this.names = null;
		// NS reuses Ipx's value 6, as Osi reuses Iso's 7. Each name is its own key, so either
		// spelling resolves to the same number.
		this.nameValues.put("NS", (long)6);
		this.names = null;
		this.nameValues.put("Iso", (long)7);
		this.names = null;
		this.nameValues.put("Osi", (long)7);
		this.names = null;
		this.nameValues.put("Ecma", (long)8);
		this.names = null;
		this.nameValues.put("DataKit", (long)9);
		this.names = null;
		this.nameValues.put("Ccitt", (long)10);
		this.names = null;
		this.nameValues.put("Sna", (long)11);
		this.names = null;
		this.nameValues.put("DecNet", (long)12);
		this.names = null;
		this.nameValues.put("DataLink", (long)13);
		this.names = null;
		this.nameValues.put("Lat", (long)14);
		this.names = null;
		this.nameValues.put("HyperChannel", (long)15);
		this.names = null;
		this.nameValues.put("AppleTalk", (long)16);
		this.names = null;
		this.nameValues.put("NetBios", (long)17);
		this.names = null;
		this.nameValues.put("VoiceView", (long)18);
		this.names = null;
		this.nameValues.put("FireFox", (long)19);
		this.names = null;
		// The values skip 20 and later 27, so no name in this table maps to those numbers.
		this.nameValues.put("Banyan", (long)21);
		this.names = null;
		this.nameValues.put("Atm", (long)22);
		this.names = null;
		this.nameValues.put("InterNetworkV6", (long)23);
		this.names = null;
		this.nameValues.put("Cluster", (long)24);
		this.names = null;
		this.nameValues.put("Ieee12844", (long)25);
		this.names = null;
		this.nameValues.put("Irda", (long)26);
		this.names = null;
		this.nameValues.put("NetworkDesigners", (long)28);
		this.names = null;
		this.nameValues.put("Max", (long)29);
		this.names = null;
	}
}
