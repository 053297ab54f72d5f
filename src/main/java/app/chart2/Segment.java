/*
 * Shape serializer that builds a client record container and adds it to its parent's group only
 * once, tracked by the initialized flag.
 */
package app.chart2;

import ppt.records.EscherClientRecords;
import ppt.records.EscherSpRecord;

public class Segment extends ShapeSerializer
{
	public ShapeTarget host;

	@Override
	public void update()
	{
		EscherClientRecords e = new EscherClientRecords();
		e.setDirty(true);

		EscherSpRecord sp = e.getSpRecord();
		sp.setBit2(true);
		sp.setBit512(true);
		sp.setBit2048(true);
		sp.setInstance(20);
		this.container = e;
		// update adds its freshly built container itself, so it sets initialized to keep serialize
		// from adding a second one.
		parent.getGroup().children.add(this.container);
		initialized = true;
	}

	@Override
	public void serialize()
	{
		if (rangeState != null)
		{
			rangeState.emitText();
		}
		clearEmptyPlaceholders();
		if (!initialized)
		{
			// This is skipped once initialized is set, for example after update.
			parent.getGroup().children.add(getContainer2());
			initialized = true;
		}
	}

	public Segment(ShapeTarget host, FormatBinding context)
	{
		super(context);
		this.host = host;
	}
}
