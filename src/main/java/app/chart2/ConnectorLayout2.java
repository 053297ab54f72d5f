/*
 * Lays out and draws an axis strip for a FlowNode, together with short LineGeometry pieces along
 * it. arrange makes one piece for each value from getOffsets and one for each value from
 * getPaddings. Each piece sits at that value along the axis, and computeOffset shifts it across
 * the axis. hasSpecialType makes the axis and its pieces vertical; otherwise they are horizontal.
 * Format fields of the node's owner, and of its parent's owner, decide which sets appear and on
 * which side of the axis they fall.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class ConnectorLayout2 extends AxisElement
{
	public FlowNode owner;

	public ConnectorLayout2(FlowNode owner)
	{
		this.owner = owner;
		// Visibility is read from the owner format only once, at construction.
		if (!owner.owner.format.visible)
		{
			this.visible = false;
		}
	}

	@Override
	public void arrange(Size2F size)
	{
		// A depthLevel of 2 suppresses the reversed pieces built from getOffsets, and a
		// clusterCount of 2 does the same for the padding pieces below.
		if (this.owner.owner.format.depthLevel != 2)
		{
			ResizableArray<Float> offsets = this.owner.getOffsets();
			for (int i = 0; i < offsets.size; i++)
			{
				LineGeometry piece = new LineGeometry(this.owner, true);
				piece.measure(size);

				// With the special type the offset value runs along y and computeOffset shifts the
				// piece along x; otherwise the roles swap.
				if (this.owner.hasSpecialType())
				{
					piece.x = computeOffset(piece);
					piece.y = offsets.get_Item(i);
				}
				else
				{
					piece.x = offsets.get_Item(i);
					piece.y = computeOffset(piece);
				}

				addChild(piece);
			}
		}

		if (this.owner.owner.format.clusterCount != 2)
		{
			ResizableArray<Float> offsets = this.owner.getPaddings();
			for (int i = 0; i < offsets.size; i++)
			{
				LineGeometry piece = new LineGeometry(this.owner, false);
				piece.measure(size);

				if (this.owner.hasSpecialType())
				{
					piece.x = computeOffset(piece);
					piece.y = offsets.get_Item(i);
				}
				else
				{
					piece.x = offsets.get_Item(i);
					piece.y = computeOffset(piece);
				}

				addChild(piece);
			}
		}
	}

	// Offset of a line piece across its own direction.
	public final float computeOffset(LineGeometry piece)
	{
		// Reversed pieces take their side from depthLevel and the others from clusterCount. A
		// value of 0 centres the piece, 1 defaults to down, 3 defaults to up, and any other value
		// returns 0.
		int position = piece.reversed ? this.owner.owner.format.depthLevel : this.owner.owner.format.clusterCount;

		boolean up = false, down = false;
		// A smoothed parent flips the default side, and a parent materialType of 1 inverts the
		// result again. For example, position 1 with a smoothed parent of material 1 ends as down.
		boolean reverseDirection = this.owner.parent != null && this.owner.parent.owner.format.smoothed;
		if (position == 1)
		{
			down = true;
			if (reverseDirection)
			{
				down = false;
				up = true;
			}
			if (this.owner.parent != null && this.owner.parent.owner.format.materialType == 1)
			{
				if (reverseDirection)
				{
					down = true;
					up = false;
				}
				else
				{
					down = false;
					up = true;
				}
			}
		}
		else if (position == 3)
		{
			up = true;
			if (reverseDirection)
			{
				up = false;
				down = true;
			}
			if (this.owner.parent != null && this.owner.parent.owner.format.materialType == 1)
			{
				if (!reverseDirection)
				{
					down = true;
					up = false;
				}
				else
				{
					down = false;
					up = true;
				}
			}
		}

		// Example: a non-special piece of height 6 returns -3 at position 0, 0 when up and -6 when
		// down.
		float length = this.owner.hasSpecialType() ? piece.width : piece.height;
		if (position == 0)
		{
			return -length / 2;
		}
		else if (up)
		{
			if (this.owner.hasSpecialType())
			{
				return -length;
			}
			else
			{
				return 0;
			}
		}
		else if (down)
		{
			if (this.owner.hasSpecialType())
			{
				return 0;
			}
			else
			{
				return -length;
			}
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void measure(Size2F size)
	{
		this.clearChildren();
		// Clearing children first stops a later arrange from adding a second set of pieces on top
		// of the old ones. The axis is one unit thick across its direction and takes the full
		// available length along it.
		width = this.owner.hasSpecialType() ? 1 : size.width;
		height = this.owner.hasSpecialType() ? size.height : 1;
	}

	@Override
	public void place(Size2F size)
	{
	}

	@Override
	public int getKind()
	{
		return 3;
	}

	@Override
	public void draw()
	{
		// The axis is drawn as one outline segment from its top-left corner, down its height for
		// the special type or across its width otherwise.
		if (this.owner.hasSpecialType())
		{
			this.owner.owner.drawOutline(
				this.getX(),
				this.getY(),
				this.getX(),
				this.getY() + height);
		}
		else
		{
			this.owner.owner.drawOutline(
				this.getX(),
				this.getY(),
				this.getX() + width,
				this.getY());
		}
	}
}
