package app.codec2;

import java.util.Vector;

public final class ItemList4
{
	public final Vector items = new Vector();

	public final int count()
	{
		return items.size();
	}

	public final Asn1Encodable get(int index)
	{
		// Elements that are not Asn1Encodable fail here with ClassCastException.
		return (Asn1Encodable)items.elementAt(index);
	}
}
