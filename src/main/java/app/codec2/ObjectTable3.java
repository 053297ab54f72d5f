/*
 * Wraps an IndexedDictionary of Color2 entries that starts empty.
 */
package app.codec2;

public final class ObjectTable3
{
	public ObjectTable3(int encodingId, int countryId)
	{
		this.entries = new IndexedDictionary<Color2>(0);
	}
	public IndexedDictionary<Color2> entries;
}
