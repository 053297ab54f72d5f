/*
 * Lays out a vertical stack of list entries, with one ListEntryElement child per styled element in
 * the render context's layout info. layoutPass measures every child, stacks the children top to
 * bottom, and shifts them horizontally according to the layout level. It then sets this element's
 * size to the union of the children and restores its offsets from the path cache. updateChildren
 * runs a layoutPass, then resets each element in the flattened tree whose ancestors are all
 * visible.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Callback;

public class ListLayout extends AxisScale {
	
	public final RenderContext2 source;

	public ListLayout(RenderContext2 layoutInfo) {
		super(null);
		source = layoutInfo;
		// These starting sizes are replaced by the union of the children when setSize runs during
		// layoutPass.
		width = ObjectConverter.toInt32(layoutInfo.pathCache.width, 13);
		height = ObjectConverter.toInt32(layoutInfo.pathCache.height, 13);
		offsetX = ObjectConverter.toInt32(layoutInfo.pathCache.x, 13);
		offsetY = ObjectConverter.toInt32(layoutInfo.pathCache.y, 13);
		ResizableArray.ListEnumerator<StyledElement> items =
				(ResizableArray.ListEnumerator<StyledElement>) source.layoutInfo.typedIterator();

		try {
			while (items.hasNext()) {
				StyledElement entry = items.next();
				addChild(new ListEntryElement(source, entry));
			}
		} finally {
			Callback.class.isInstance(items);
		}
	}

	@Override
	public void setSize(Size2F offset) {
		// The rectangle starts empty, so the first child's rectangle is copied in and each later
		// one is unioned with it.
		RectangleF bounds = new RectangleF(Float.NaN, Float.NaN, 0.0F, 0.0F);
		AxisScale[] children = getChildren();
		int count = children.length;

		for(int i = 0; i < count; ++i) {
			AxisScale chartElement = children[i];
			if(bounds.isEmpty()) {
				chartElement.toRect().copyTo(bounds);
			} else {
				RectangleF.union(bounds.copy(), chartElement.toRect().copy()).copyTo(bounds);
			}
		}

		// Only the size is taken from the union; layoutPass sets this element's offsets
		// separately.
		height = bounds.height;
		width = bounds.width;
	}

	@Override
	public void reset() {
	}

	@Override
	public void onMeasure(Size2F targetSize) {
		AxisScale[] children = getChildren();
		int count = children.length;

		for(int i = 0; i < count; ++i) {
			AxisScale child = children[i];
			child.applyLayout(targetSize);
		}

	}

	@Override
	public void onLayout(Size2F newSize) {
		RectangleF bounds = new RectangleF(Float.NaN, Float.NaN, 0.0F, 0.0F);
		AxisScale[] children = getChildren();
		int count = children.length;

		// each child is placed below the ones before it
		for(int i = 0; i < count; ++i) {
			AxisScale child = children[i];
			if(!bounds.isEmpty()) {
				// A later child's offsetY becomes the running union's height. For example, a first
				// child at y 0 that is 10 high, followed by one 20 high, gives offsets 0 and 10
				// and a union height of 30.
				child.offsetY = bounds.height;
			}

			RectangleF area;
			if(bounds.isEmpty()) {
				area = child.toRect();
			} else {
				area = RectangleF.union(bounds.copy(), child.toRect().copy());
			}

			area.copyTo(bounds);
		}

		// remain is the width left over beyond the union. Level 2 moves the children right by all
		// of it and levels 3 and 4 by half, while level 1 and any other level leave them in place.
		// For example, a width of 100 and a union of 60 give shifts of 40 or 20.
		float remain = newSize.width - bounds.width;
		float halfRemain = remain / 2.0F;
		children = getChildren();
		count = children.length;

		for(int i = 0; i < count; ++i) {
			AxisScale child = children[i];
			switch(source.layoutInfo.level) {
			case 1:
			default:
				break;
			case 2:
				child.offsetX += remain;
				break;
			case 3:
			case 4:
				child.offsetX += halfRemain;
			}
		}

	}

	public final void updateChildren() {
		layoutPass();
		ResizableArray.ListEnumerator<AxisScale> iterator = flattenTree().objectIterator();

		try {
			while (iterator.hasNext()) {
				AxisScale element = iterator.next();
				boolean visible = element.visible;
				AxisScale parent = element.parent;

				// an element counts as visible only if all its ancestors are visible
				while(visible && parent != null) {
					visible = parent.visible;
					parent = parent.parent;
				}

				// Hidden elements, and elements under a hidden ancestor, are skipped. This class's
				// own reset does nothing.
				if (visible) {
					element.reset();
				}
			}
		} finally {
			Callback.class.isInstance(iterator);

		}

	}

	public final void layoutPass() {
		// Order matters: children are measured, then stacked and aligned, and only then does this
		// element take their union size.
		Size2F targetSize = new Size2F(width, height);
		onMeasure(targetSize);
		onLayout(targetSize);
		setSize(targetSize);
		offsetX = ObjectConverter.toInt32(source.pathCache.x, 13);
		offsetY = ObjectConverter.toInt32(source.pathCache.y, 13);
		ResizableArray.ListEnumerator<AxisScale> iterator = flattenTree().objectIterator();

		try {
			while (iterator.hasNext()) {
				iterator.next();
			}
		} finally {
			Callback.class.isInstance(iterator);
		}

	}
	
}
