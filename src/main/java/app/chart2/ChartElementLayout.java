/*
 * Maps color-target accessors onto plain fields: speed reads and writes height, direction reads
 * and writes width, the start color returns endSide, the end color returns startSide, and the HSL
 * vector is margins. The constructor creates both color formats with this node as their owner.
 */
package app.chart2;

public class ChartElementLayout extends BaseNode
		implements ColorTarget
{
	public int width;
	public int height;
	public Vector3 margins;
	public ColorFormat3 startSide;
	public ColorFormat3 endSide;

	@Override
	public final int getSpeed()
	{
		return height;
	}

	@Override
	public final void setSpeed(int value)
	{
		height = value;
	}

	@Override
	public final int getDirection()
	{
		return width;
	}

	@Override
	public final void setDirection(int value)
	{
		width = value;
	}

	@Override
	public final ParagraphFormat getStartColor()
	{
		return endSide;
	}

	@Override
	public final ParagraphFormat getEndColor()
	{
		return startSide;
	}

	@Override
	public final Vector3 getHsl()
	{
		return margins;
	}

	public ChartElementLayout()
	{
		super();
		margins = new Vector3();
		startSide = new ColorFormat3(this);
		endSide = new ColorFormat3(this);
	}
}
