/*
 * Cell data node with a type byte and text, built over a new PlaceholderShape config.
 */
package app.chart2;

public class NamedElement3 extends BaseNode implements CellData
{
	public byte type;
	public String text;

	@Override
	public final void setType(byte value)
	{
		this.type = value;
	}

	@Override
	public final String getText()
	{
		return this.text;
	}

	@Override
	public final byte getType()
	{
		return this.type;
	}

	@Override
	public final void setText(String value)
	{
		this.text = value;
	}

	@Override
	public final void setFormat(StyledShape value)
	{
		Shape2 shape = (Shape2)value;
	}

	public NamedElement3()
	{
		super(new PlaceholderShape());
	}

	@Override
	public ShapeRef getConfig()
	{
		// Casts the inherited config back to the PlaceholderShape passed to super in the
		// constructor.
		return (PlaceholderShape)this.config;
	}
}
