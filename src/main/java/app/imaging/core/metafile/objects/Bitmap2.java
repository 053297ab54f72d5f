package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

/**
 * Pixel format descriptor of an EMF pixel format record: size, version and flags, the pixel type,
 * the colour, alpha, accumulation, depth and stencil bit counts and shifts, the auxiliary buffer
 * count, the layer type and the three layer masks, in record order.
 */
public class Bitmap2 extends CloneableNode
{
	public short size;
	public short version;
	public int flags;
	public byte pixelType;
	public byte colorBits;
	public byte redBits;
	public byte redShift;
	public byte greenBits;
	public byte greenShift;
	public byte blueBits;
	public byte blueShift;
	public byte alphaBits;
	public byte alphaShift;
	public byte accumBits;
	public byte accumRedBits;
	public byte accumGreenBits;
	public byte accumBlueBits;
	public byte accumAlphaBits;
	public byte depthBits;
	public byte stencilBits;
	public byte auxBuffers;
	public byte layerType;
	public byte reserved;
	public int layerMask;
	public int visibleMask;
	public int damageMask;
}
