/*
 * Holds a relationship URI in a public, reassignable field that shared static instances expose.
 */
package app.contenttype;

public class RelationshipType
{
	public String uri;

	public RelationshipType(String uri)
	{
		this.uri = uri;
	}
}
