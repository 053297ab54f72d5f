/*
 * Holds the count value read from the non-EMF metafile header.
 */
package app.metafile.header;

public class ExtraInfo {
	public int count;
}
