/*
 * Derives an offset array from a source record in which only the entries marked by
 * metrics.nameWriter keep their length; unmarked entries collapse to zero length. The array is
 * built on first read and cached until handle or onAction marks it dirty.
 */
package font.opentype.layout;

public class LazyAdvanceTable extends SubtableRecord implements ResultHandler, Listener
{
	public LazyAdvanceTable(SubtableRecord m)
	{
		super(m.streamSource, 0L, 0L, 0L);
		advances = new OffsetArray(m.getOffsetArray().values.size);

		for (int i = 0; i < m.getOffsetArray().values.size; i++)
		{
			advances.values.appendItem(0 & 0xFFFFFFFFL);
		}

		this.source = m;
	}

	public Object lock = new Object();
	public volatile boolean dirty = true;

	public OffsetArray advances;

	public SubtableRecord source;
	public FontCopy metrics;


	@Override
	public OffsetArray getOffsetArray()
	{
		if (dirty)
		{
			synchronized (lock)
			{
				if (dirty)
				{
					// For example, source offsets 0, 10 and 30 with only entry 0 marked give 0,
					// 10, 10. metrics must be assigned before the first call.
					long advance = 0;
					for (int i = 0; i < advances.values.size; i++)
					{
						advances.values.setItem(i, advance);

						if (metrics.nameWriter.isMarked(i))
						{
							advances.values.setItem(i, advance);

							long start = source.getOffsetArray().valueAt(i);
							advance = (advance & 0xFFFFFFFFL) + ((((source.getOffsetArray().valueAt(i + 1) & 0xFFFFFFFFL) - (start & 0xFFFFFFFFL)) & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
						}
					}

					dirty = false;
				}
			}
		}
		return advances;
	}

	@Override
	public final void handle(Object s, ReaderHolder e)
	{
		dirty = true;
	}

	@Override
	public final void onAction(Object element)
	{
		dirty = true;
	}


}
