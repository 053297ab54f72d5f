/*
 * Combines several glyph outlines, each placed by its own matrix, into one set of points and
 * contours the first time getSource is called. Double-checked locking on lock with the volatile
 * merged flag makes the merge run once across threads, and later calls return the cached result.
 * setSource leaves merged alone, so a value set before the first getSource call is replaced by the
 * merge.
 */
package font.opentype.layout;

import java.util.Iterator;

public class MergedGlyphSource extends GlyphData
{
	public volatile boolean merged = false;
	public Object lock = new Object();
	public LookupList parts = new LookupList();

	@Override
	public SubtableSource getSource()
	{
		if (merged)
			return source;

		synchronized (lock)
		{
			if (!merged)
			{
				// A first pass totals points and contour ends so the result arrays are allocated
				// once, at their final sizes.
				int pointCount = 0;
				int flagCount = 0;

				Iterator iterator = parts.iterator();
				while (iterator.hasNext())
				{
					LookupPair part = (LookupPair)iterator.next();
					pointCount += ((GlyphData2)part.first.getSource()).pointCount;
					flagCount += ((GlyphData2)part.first.getSource()).flagCount;
				}

				final GlyphData2 result = new GlyphData2();
				result.xCoords = new double[pointCount];
				result.yCoords = new double[pointCount];

				result.onCurveFlags = new byte[pointCount];
				result.smoothFlags = new boolean[pointCount];
				result.closedFlags = new boolean[pointCount];

				result.contourEnds = new int[flagCount];

				Iterator iterator1 = parts.iterator();
				while (iterator1.hasNext())
				{
					LookupPair part = (LookupPair)iterator1.next();
					final Matrix2D matrix = part.second;
					final GlyphData2 glyphData = ((GlyphData2)part.first.getSource());

					for (int i = 0; i < glyphData.pointCount; i++)
					{
						double[] xTrs = new double[] { 0 };
						double[] yTrs = new double[] { 0 };
						matrix.transformPoint(glyphData.xCoords[i], glyphData.yCoords[i], xTrs, yTrs);

						double x = xTrs[0];
						double y = yTrs[0];

						// result.pointCount counts the points already copied from earlier parts,
						// so it is this part's write offset.
						result.xCoords[result.pointCount + i] = x;
						result.yCoords[result.pointCount + i] = y;

						result.onCurveFlags[result.pointCount + i] = glyphData.onCurveFlags[i];
						result.smoothFlags[result.pointCount + i] = glyphData.smoothFlags[i];
						result.closedFlags[result.pointCount + i] = glyphData.closedFlags[i];
					}

					for (int i = 0; i < glyphData.contourEnds.length; i++)
						result.contourEnds[result.flagCount + i] = ((result.pointCount + ((glyphData.contourEnds[i] & 0xFFFF))) & 0xFFFF);

					result.pointCount += glyphData.pointCount;
					result.flagCount += glyphData.flagCount;
				}

				source = result;
				// merged is set after source, so a thread that reads merged as true also sees the
				// finished result.
				merged = true;
			}
		}

		return source;
	}

	@Override
	public void setSource(SubtableSource value)
	{
		this.source = value;
	}
}
