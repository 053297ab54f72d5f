/*
 * Passes the uri to ChartXmlWriter.checkNotEmpty on construction; copy returns a clone of the
 * object.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final
	class XmlNamespace implements Cloneable
{	public XmlNamespace (String uri, String prefix,
		String schemaUri, String schemaPrefix)
	{	ChartXmlWriter.checkNotEmpty (uri,
			"uri");
	}

	public final XmlNamespace copy ()
	{	Object o;
		// Cloneable is implemented, so clone succeeds; the catch only satisfies the checked
		// exception.
		try
		{	o = clone ();
		}
		catch (CloneNotSupportedException e)
		{	throw new IllegalStateException (e);
		}
		return (XmlNamespace) o;
	}
}
