/*
 * Density unit, X and Y densities and an optional thumbnail for the APP0 segment.
 */
package imaging.jpeg;

import f.g.b.yf0.cache2.AbstractImageLoader;

public final class JfifHeader {
	public byte unitType;
	public short xDensity;
	public short yDensity;
	public AbstractImageLoader thumbnail = null;
}
