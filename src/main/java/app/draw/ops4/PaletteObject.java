package app.draw.ops4;

/** A logical palette of a metafile. */
public class PaletteObject implements WmfObject
{
	public int id;
	public PaletteEntry[] entries;

	@Override
	public final int getId()
	{
		return id;
	}

	@Override
	public final void setId(int value)
	{
		id = value;
	}

	@Override
	public final int getType()
	{
		return 5;
	}
}
