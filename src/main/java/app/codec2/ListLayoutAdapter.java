/*
 * Render node whose layout step splits a path into contours, choosing a dash splitter for dashed
 * strokes and an offsetter otherwise. It then optionally replaces only the newly added contours
 * with transformed copies.
 */
package app.codec2;

import java.util.ArrayList;

public final class ListLayoutAdapter extends RenderNode
{
    public ListLayoutAdapter(Bitmap2 path, OutlineOptions context)
    {
        super(path, context);
    }

    @Override
    public final void layoutItems(ArrayList<Bitmap2> contours, Bitmap2 path)
        throws Exception
    {
        // Remembering the size first means contours already in the list are never transformed,
        // only those the splitter appended.
        final int preSplitCount = contours.size();
        ((path.stroke.dashStyle != 0) ? new DashPathProcessor() : new PathOffsetter()).addSplitContours(contours, path);
        if (super.applyTransform)
        {
            for (int i = preSplitCount; i < contours.size(); i++)
			{
                // Each new contour is swapped for a transformed copy in place, keeping list order.
                contours.set(i, OutlineStroker.transformCopy(contours.get(i)));
			}
        }
    }
}
