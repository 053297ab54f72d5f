package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.ChartXmlWriter;
import app.layout.StringList2;

public class BinaryPart implements Cloneable
{
	public BinaryPart()
	{
		this.children = new StringList2();
		// No field is null after construction.
		this.data = ArrayUtils2.EMPTY;
		this.label = "";
	}

	/**
	 * Gets the list of child strings of the current object.
	 */
	public StringList2 children;

	/**
	 * Gets or sets the label.
	 */
	public String label;

	/**
	 * Gets or sets the binary data.
	 */
	public byte[] data;

	/**
	 * Sets the data for this part.
	 */
	public void setData(byte[] value)
	{
		// A null array is rejected, so data never becomes null through this setter.
		ChartXmlWriter.checkNotNull(value, "data");
		this.data = value;
	}

	/**
	 * Returns a copy of this part with its own list of children.
	 */
	public BinaryPart copy()
	{
		try
		{
			// The clone is shallow. The data array and label stay shared with the original, and
			// only the children list is rebuilt. A null child makes the copy throw.
			BinaryPart copy = (BinaryPart)this.clone();
			StringList2 children = new StringList2();
			for (String item : this.children)
			{
				ChartXmlWriter.checkNotNull(item, "value");
				ByteUtil.appendItem(children.items, item);
			}
			copy.children = children;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
