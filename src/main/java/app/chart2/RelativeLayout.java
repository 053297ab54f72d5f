/*
 * Places up to three children of a node relative to one another: child 0 is the target, child 1
 * the tile and child 2 the attached node. matches reads a margin (value 30) and a border offset
 * (value 0), takes each child's offset from computePosition, which follows owner3's position and
 * alignment codes, then shifts all three children so that no offset is negative.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class RelativeLayout extends ConnectorBase
{
    /**
     * computePosition returns a zero offset unless both nodes pass this test, and matches counts
     * only positioned children when finding the shift.
     */
    public static boolean isPositioned( SkillNode tile)
    {
        if( tile.isFunded()) return true;
         return tile.children.size > 0; // if has child then is positioned
    }

    /**
     * Returns the vector from the tile's point (attributes 4 and 5) to the target's centre, but
     * only for PointArrangement rules with a point other than (0, 0); otherwise it returns a zero
     * vector. For example, a 100 by 40 target with point (10, 5) gives (40, 15).
     */
    public static Vector2D computeOffset(SkillNode target, SkillNode tile)
    {
        PointArrangement arrangement = ObjectConverter.castOrNull(tile.rules, PointArrangement.class);
        double tileX = tile.state.getAttribute(4);
        double tileY = tile.state.getAttribute(5);

        if(arrangement != null && (tileX != 0 || tileY != 0))
        {
            double targetX = target.state.getWorldWidth();
            double targetY = target.state.getWorldHeight();
            return new Vector2D((targetX / 2) - tileX, (targetY / 2) - tileY);
        }

        return new Vector2D();
    }

    /**
     * Returns the tile's offset from the target, or (0, 0) if either is null or unpositioned. It
     * casts owner3 to TickLabelPosition, which throws if owner3 has another type.
     */
    public final Vector2D computePosition(SkillNode target, SkillNode tile,
                      double margin, double borderOffset, boolean preserveOffset)
    {
        double x = 0;
        double y = 0;

        if(target != null && tile != null && isPositioned(target)
            && isPositioned( tile))
        {

            // Positions 1 and 2 move the tile along y, so their cross axis, where offsets and
            // centring apply, is x.
            boolean isSideAxis = (((TickLabelPosition) owner3).position == 1 || ((TickLabelPosition) owner3).position == 2);

            int position = ((TickLabelPosition) owner3).position;

            // A target of height 40 with margin 5 gives y = 45 for position 1; a tile of height 20
            // gives y = -25 for position 2.
            if (position == 1) y = target.state.getWorldHeight() + margin;
            else if (position == 2) y = -tile.state.getWorldHeight() - margin;
            else if (position == 3) x = target.state.getWorldWidth() + margin;
            else if (position == 4) x = -tile.state.getWorldWidth() - margin;

            if( preserveOffset)
            {
                Vector2D offsets = computeOffset(target, tile).copyVector();
                if(isSideAxis) x = offsets.dx;
                else y = offsets.dy;
            }
            else
            {
                int alignment = ((TickLabelPosition) owner3).alignment;

                // Alignments 0 to 3 set one coordinate from borderOffset as a fraction of the
                // target's size, replacing whatever position gave that coordinate.
                if (alignment == 0)
                {
                    y = target.state.getWorldHeight() * borderOffset;
                }
                else if (alignment == 1)
                {
                    // Target height 100, borderOffset 0.1 and tile height 20 give 100 - (10 + 20)
                    // = 70.
                    y = target.state.getWorldHeight()
                        - (target.state.getWorldHeight() * borderOffset + tile.state.getWorldHeight());
                }
                else if (alignment == 2)
                {
                    x = target.state.getWorldWidth() * borderOffset;
                }
                else if (alignment == 3)
                {
                    // This equals W - w - W * borderOffset, the x mirror of alignment 1, so the
                    // same numbers give 70.
                    x = -(tile.state.getWorldWidth() - target.state.getWorldWidth())
                        - target.state.getWorldWidth() * borderOffset;
                }
                else if (alignment == 4)
                {
                    Vector2D offsets = computeOffset(target, tile).copyVector();
                    // A non-zero point offset takes precedence; centring is the fallback.
                    if (offsets.length() > 0)
                    {
                        if (isSideAxis) x = offsets.dx;
                        else y = offsets.dy;
                    }
                    else
                    {
                        // center the combined bounds of the tile's items on the target
                        ResizableArray<Rect2> items = new ResizableArray<>();
                        SkillNode owner = tile.state.node;
                        // the tile's own box and those of everything below it
                        for (Rect2 box : owner.state.collectAllBounds()) items.appendItem(box);
                        IndexedItemList itemList = SystemArray.asGenericList(items.toArray(new Rect2[0]));
                        Rect2 sizes = new Rect2(itemList);
                        if (isSideAxis)
                        {
                            // Adding how far the tile's x lies past the bounds' minimum centres
                            // the bounds rather than the tile. With width 100, bounds width 60,
                            // tile x 10 and minimum 0, x = 20 + 10 = 30.
                            double directionFactor = tile.state.x - sizes.getMinX();
                            x = (target.state.getWorldWidth() - sizes.getWidth()) / 2 + directionFactor;
                        }
                        else
                        {
                            double directionFactor = tile.state.y - sizes.getMinY();
                            y = (target.state.getWorldHeight() - sizes.getHeight()) / 2 + directionFactor;
                        }
                    }
                }
                else if (alignment == 5)
                {
                    Vector2D offsets = computeOffset(target, tile).copyVector();
                    if (offsets.length() > 0)
                    {
                        if (isSideAxis) x = offsets.dx;
                        else y = offsets.dy;
                    }
                    else
                    {
                        // Target width 100 and tile width 40 give x = 30.
                        if (isSideAxis) x = (target.state.getWorldWidth() - tile.state.getWorldWidth()) / 2;
                        else y = (target.state.getWorldHeight() - tile.state.getWorldHeight()) / 2;
                    }
                }
            }
        }

        return new Vector2D( x, y);
    }

    @Override
    public boolean matches(SkillNode portion) {
        double margin = portion.getValue(30);
        double borderOffset = portion.getValue(0);

        SkillNode target = portion.children.size > 0 ? portion.children.getAt(0) : null;

        if(target != null)
        {
            SkillNode tile = portion.children.size > 1 ? portion.children.getAt(1) : null;
            SkillNode attached = portion.children.size > 2 ? portion.children.getAt(2) : null;

            Vector2D tPos = computePosition(target, tile, margin, borderOffset, false).copyVector();
            // With preserveOffset, the attached node keeps its point offset on the cross axis
            // instead of following the alignment.
            Vector2D aPos = computePosition(
                target, attached,
                margin, borderOffset,
                true).copyVector();

            // The minimum starts at MAX_VALUE and is clamped to at most 0 below, so a shift
            // happens only when an offset is negative.
            double minDX = Double.MAX_VALUE;
            double minDY = Double.MAX_VALUE;

            if( tile != null && isPositioned( tile) )
            {
                if(tPos.dx < minDX) minDX = tPos.dx;
                if(tPos.dy < minDY) minDY = tPos.dy;
            }

            if( attached != null && isPositioned( attached) )
            {
                if( tile != null)
                {
                    // the tile moves past the attached node
                    int position = ((TickLabelPosition) owner3).position;
                    // The tile is pushed past the attached node's size plus the margin. For
                    // example, position 2 with dy -25, attached height 30 and margin 5 gives -60.
                    if (position == 1) tPos = new Vector2D(tPos.dx, attached.state.getWorldHeight() + tPos.dy + margin);
                    else if (position == 2) tPos = new Vector2D(tPos.dx, tPos.dy - attached.state.getWorldHeight() - margin);
                    else if (position == 3) tPos = new Vector2D(tPos.dx + margin + attached.state.getWorldWidth(), tPos.dy);
                    else if (position == 4) tPos = new Vector2D(tPos.dx - margin - attached.state.getWorldWidth(), tPos.dy);

                    if(tPos.dx < minDX) minDX = tPos.dx;
                    if(tPos.dy < minDY) minDY = tPos.dy;
                }

                if(aPos.dx < minDX) minDX = aPos.dx;
                if(aPos.dy < minDY) minDY = aPos.dy;
            }

            if(minDX > 0) minDX = 0;
            if(minDY > 0) minDY = 0;

            // Subtracting the minimum makes the smallest offset 0: with minDY -25 the target moves
            // by 25, and a tile at -25 lands at 0.
            target.state.translate(0 - minDX, 0 - minDY);

            if( tile!= null)  {
                tile.state.translate(tPos.dx - minDX, tPos.dy - minDY);
            }

            if( attached != null)  {
                attached.state.translate(aPos.dx - minDX, aPos.dy - minDY);
            }
        }

        // Bounds are recomputed even when there is no target, and matches always returns true.
        portion.state.recomputeBounds();

        return true;
    }

    @Override
    public boolean isSkipped(int property) {
        // These are the two value ids that matches reads as margin and border offset.
        return property == 30 || property == 0;
    }
}
