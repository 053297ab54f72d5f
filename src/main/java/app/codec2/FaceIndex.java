/*
 * Indexes the given font faces in an IndexedDictionary keyed by each face's uniqueId, filled once
 * in the constructor.
 */
package app.codec2;

public final class FaceIndex
{
	public FaceIndex(String cmapOid, Iterable<FontFace> faces)
	{
		facesByName = new IndexedDictionary<FontFace>(0);
		for(FontFace ff : faces)
		{
			facesByName.addEntry(ff.uniqueId, ff, false);
		}
	}
	public IndexedDictionary<FontFace> facesByName;
}
