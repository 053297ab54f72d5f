/*
 * Subclass of ExtendedJpegMarker that adds only a public, initially null loader field.
 */
package f.g.b.yf0.jpegext;

import f.g.b.yf0.cache2.AbstractImageLoader;

public final class ExtendedTag extends ExtendedJpegMarker
{
	public AbstractImageLoader handler;
}
