/*
 * Computes, for a slide, the largest placeholder id among its parent's shapes. A master slide gets
 * 0, a layout slide scans its master and a normal slide scans its layout. The constructor stores
 * the source slide and the result in maxId, and the cache map starts empty.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import odf.elements.PlaceholderShape;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.InvalidOperationException;

public class StyleResolver {

	public final SlideElement2 source;

	public long maxId;

	public final LookupMap<Integer, Shape> cache = new LookupMap();

	/**
	 * Gathers the shapes that have a placeholder, then keeps the largest value when read as an
	 * unsigned 32-bit number. Returns 0 when there are none.
	 */
	public final long findMaxId(SlideElement2 container)
	{
		ResizableArray shapes = new ResizableArray();
		ResizableArray.ArrayIterator<Shape> descendants = container.getAllShapes().arrayIterator();
		try {
			while (descendants.hasNext()) {
				Shape shape = descendants.next();
				if (shape.placeholder != null) {
					shapes.appendItem(shape);
				}
			}
		} finally {
			Callback.class.isInstance(descendants);
		}

		long max = 0L;
		ResizableArray.ArrayIterator withPlaceholders = shapes.arrayIterator();
		try {
			while (withPlaceholders.hasNext()) {
				Shape sp = (Shape) withPlaceholders.next();
				// Both sides are masked, so a value of -1 (0xFFFFFFFF) ranks above 5.
				long id = (sp.placeholder.value & 0xFFFFFFFFL);
				if (id > (max & 0xFFFFFFFFL)) {
					max = sp.placeholder.value;
				}
			}
		} finally {
			ObjectConverter.isIteratorOf(withPlaceholders, Callback.class);
		}
		return max;
	}

	public StyleResolver(SlideElement2 root, PlaceholderShape placeholder)
	{
		this.source = root;
		long id;
		if (ObjectConverter.isInstanceOfType(root, MasterSlide.class)) {
			id = 0L;
		} else {
			SlideElement2 parent;
			if (ObjectConverter.isInstanceOfType(this.source, LayoutSlide.class)) {
				parent = ((LayoutSlide) this.source).masterSlide;
			} else {
				if (!ObjectConverter.isInstanceOfType(this.source, Slide2.class)) {
					throw new InvalidOperationException();
				}
				parent = ((Slide2) this.source).layoutSlide;
			}
			id = this.findMaxId(parent);
		}
		this.maxId = id;
	}
}
