package app.chart;

public class PaintBinding extends ParseNode2
{
	public FillFormat3 owner;
	public Attribute fillPaint = new Attribute(true);
	public Attribute strokePaint = new Attribute(true);
	public Workbook context;
	
	@Override
	public int count()
	{
		return 2;
	}
	
	@Override
	public void copyTo(ParseNode2 other, SheetMapper mapper)
	{
		// Copies from other into this. other must be a PaintBinding. Each paint is a fresh copy,
		// and a null source paint leaves null here.
		PaintBinding coll = (PaintBinding) other;
		if(coll.fillPaint != null)
		{
			fillPaint = new Attribute(true);
			fillPaint.copyFromWithContext(coll.fillPaint, mapper);
		}
		else
			fillPaint = null;
		if(coll.strokePaint != null)
		{
			strokePaint = new Attribute(true);
			strokePaint.copyFromWithContext(coll.strokePaint, mapper);
		}
		else
			strokePaint = null;
	}
	
	public Object getTarget()
	{
		// Requires a non-null owner.
		return owner.owner.owner;
	}
	
	public void applyFill(Color2 color)
	{
		// Type 2 stores the color's ARGB value. A FillFormat target is then told its state
		// changed.
		fillPaint.setTypeAndValue(2, color.argb);
		if(getTarget() instanceof FillFormat)
			((FillFormat) getTarget()).resetDirty();
	}
	
	/** applyFill under the name the fill formats set the solid colour by. */
	public void setColor(Color2 color)
	{
		applyFill(color);
	}

	/** applyStroke under the name the fill format sets the second (back) colour by. */
	public void setBackColor(Color2 color)
	{
		applyStroke(color);
	}

	/** setWidth under the name the fill format sets the transparency by. */
	public void setTransparency(double transparency)
	{
		setWidth(transparency);
	}

	public void applyStroke(Color2 color)
	{
		strokePaint.setTypeAndValue(2, color.argb);
		if(getTarget() instanceof FillFormat)
			((FillFormat) getTarget()).resetDirty();
	}
	
	public Chart getColor()
	{
		// No owner means no chart to resolve colors against.
		if(owner == null)
			return null;
		Object target = getTarget();
		if(target instanceof FillFormat)
			return ((FillFormat) target).owner;
		else if(target instanceof DrawingObject)
		{
			DrawingObject obj = (DrawingObject) target;
			if(obj.isChartObject())
				return (Chart) obj.container.owner;
		}
		return null;
	}
	
	public Color2 getPaint()
	{
		return fillPaint.toColor(context, getColor());
	}
	
	public double getWidth()
	{
		// Reads the fill's transparency, which setWidth writes.
		return Attribute.getTransparency(fillPaint);
	}
	
	/** getWidth under the name the element converter reads it by: the fill's transparency. */
	public double getTransparency()
	{
		return getWidth();
	}

	/** One minus the fill's transparency. */
	public double getOpacity()
	{
		return 1.0 - getTransparency();
	}

	public void setFillValue(Color2 color)
	{
		fillPaint = new Attribute(true, 2, color.argb);
		if(getTarget() instanceof FillFormat)
			((FillFormat) getTarget()).resetDirty();
	}
	
	public void setWidth(double width)
	{
		fillPaint = Attribute.withTransparency(fillPaint, width);
	}
	
	public PaintBinding(FillFormat3 owner, Workbook authorCtx)
	{
		this.owner = owner;
		this.context = authorCtx;
	}
}
