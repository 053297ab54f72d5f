package app.layout;

public final class ShapeGroup extends ChildContainer
{

	public ShapeGroup()
	{
		super(61442);
	}

	public int maxSpid;

	/** The drawing part the group belongs to (0 the main text, 1 the headers), the byte before it in the table stream. */
	public int drawingType;

	/**
	 * Recurses into nested containers and adds to result's existing values. Shapes with flag bit 8
	 * are ignored entirely. Bit-1024 shapes are not counted but still raise spidLast.
	 */
	public static void countShapes(ChildContainer container,
			DrawingGroupRecord result)
	{
		for (int i = 0; i < container.children.getCount(); i++)
		{
			Box child = container.children.get(i);
			if (child instanceof ShapeRecord2)
			{
				ShapeRecord2 shape = (ShapeRecord2) child;
				if (!shape.hasFlagBit8() && !shape.hasFlagBit1024())
				{
					result.shapeCount++;
				}
				if (!shape.hasFlagBit8())
				{
					result.spidLast = Math.max(result.spidLast,
							shape.shapeId);
				}
			}
			if (child instanceof ChildContainer)
			{
				countShapes((ChildContainer) child, result);
			}
		}
	}

	public final DrawingGroupRecord getDrawingGroupRecord()
	{
		return (DrawingGroupRecord) findChild(
				DrawingGroupRecord.class);
	}

	public final ChartRecord getChartRecord()
	{
		return (ChartRecord) findChild(ChartRecord.class);
	}

	/** The group's shape tree (its spgr container), as the drawing writer names it. */
	public final ChartRecord getGroupContainer()
	{
		return getChartRecord();
	}

	/** The drawing record holding the shape count and the last shape id. */
	public final DrawingGroupRecord getDrawingRecord()
	{
		return getDrawingGroupRecord();
	}

	/** Fills the drawing record's shape count and last shape id from the group's shapes. */
	public static void updateShapeIds(ShapeGroup group, DrawingGroupRecord record)
	{
		countShapes(group, record);
	}

}
