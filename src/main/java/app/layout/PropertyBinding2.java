/*
 * Adapts a Marker to TextStorage by keeping bytes under attribute 4102 and text under attribute
 * 4104 of the ShapeNode the marker must be, casting it again in each method.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class PropertyBinding2 implements TextStorage
{
	public Marker marker;

	public PropertyBinding2(Marker marker)
	{
		this.marker = marker;
	}

	@Override
	public final byte[] readBytes()
	{
		return (byte[]) ((ShapeNode) this.marker).getAttribute(4102);
	}

	@Override
	public final String readText()
	{
		return (String) ((ShapeNode) this.marker).getAttribute(4104);
	}

	@Override
	public final void writeBytes(byte[] data)
	{
		// Null or zero-length data removes attribute 4102 instead of storing an empty array, while
		// writeText stores any non-null string as given.
		if(data != null && data.length != 0) {
			((ShapeNode) this.marker).attributes.put(4102, data);
		} else {
			((ShapeNode) this.marker).removeAttribute(4102);
		}
	}

	@Override
	public final void writeText(String text)
	{
		ChartXmlWriter.checkNotNull(text, "value");
		((ShapeNode) this.marker).attributes.put(4104, text);
	}
}
