package app.chart2;

import app.text.StyleGuid;

/**
 * One custom XML part of a presentation: the part's XML text, the id of its datastore item and the
 * schema URIs the item references. The reader fills the id and URIs from the item's properties
 * part when it has one.
 */
public class CustomXmlPartImpl
{
	/** The XML text of the item part. */
	public String data;
	/** The datastore item id (itemID of the properties part). */
	public final StyleGuid id = new StyleGuid();
	/** The schema references of the datastore item; empty until read or set. */
	public String[] schemaUris = new String[0];

	public CustomXmlPartImpl(String data)
	{
		this.data = data;
	}
}
