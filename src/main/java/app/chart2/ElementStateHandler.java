/*
 * Keeps SVG group elements in step with shapes as they are added and removed. On add, it lets the
 * style registry enter the shape, commits pending text and collects style attributes through the
 * optional applier. It then opens a group carrying those attributes when there are any, or when
 * the shape is a GraphicFrame. Every added shape is recorded in the chart's entries with its style
 * map, group or not, so removal can find it and pop only the groups that were pushed.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.rendering.ShapeRenderingHints;
import f.g.b.yf0.svg.GroupElement;
import app.text.Disposable;
import app.text.StringUtils;

public class ElementStateHandler implements ShapeListener {
	public ImageBrush chart;
	public TextBuilder pendingChanges;
	public ChartVisitor styleRegistry;
	public Applier extraStyle;

	/**
	 * Opens a group carrying the shape's style attributes and records the shape.
	 */
	@Override
	public void onAdded(Shape n) {
		// The series is entered and pending output committed before any group is pushed, so
		// earlier text stays outside the new group.
		styleRegistry.enterSeries(pendingChanges, n);
		commitPending();

		CodeFontMap style = new CodeFontMap();
		{
			Applier t = extraStyle;
			if (t != null)
				t.apply(style, n);
		}

		{
			ImageBrush r = chart;
			if (style.hasEntries() || ObjectConverter.isInstanceOfType(n, GraphicFrame.class)) {
				r.flush();
				r.begin();
				GroupElement g = new GroupElement();
				r.push(g);

				if (!StringUtils.isNullOrEmpty(null))
					g.setId(null);

				ObjectIterator<KeyValuePair<Integer, String>> entries = style.pairs.objectIterator();
				try {
					while (entries.hasNext()) {
						KeyValuePair<Integer, String> i = entries.next();
						g.attributes.setAttribute(ImageBrush.ATTRIBUTE_NAMES.lookupName(i.key), i.value);
					}
				} finally {
					if (Disposable.class.isInstance(entries))
						entries.dispose();
				}

				// GraphicFrame shapes also get a shape-rendering attribute.
				if (ObjectConverter.isInstanceOfType(n, GraphicFrame.class))
					g.attributes.setAttribute("shape-rendering",
							ShapeRenderingHints.fromCode(2));
			}

			r.entries.appendItem(new KeyValuePair<Shape, CodeFontMap>(n, style));
		}
	}

	/**
	 * Closes the groups opened for the shape and for everything recorded after it.
	 */
	@Override
	public void onRemoved(Shape n) {
		ImageBrush r = chart;
		int pos;
		// Searching from the end finds the latest record of this shape; an unrecorded shape leaves
		// pos at -1, so nothing is popped.
		for (pos = r.entries.size - 1; pos >= 0 && r.entries.getAt(pos).key != n; pos--)
			;

		if (pos >= 0) {
			// The shape's record and every later one are removed, each popping a state only if it
			// opened a group. While resetPending is set nothing is popped, since commitPending
			// already rebuilt the stack.
			while (r.entries.size > pos) {
				if (!r.resetPending && (r.entries.getAt(pos).value.hasEntries() || ObjectConverter.isInstanceOfType(
						r.entries.getAt(pos).key, GraphicFrame.class))) {
					r.flush();
					r.states.pop();
				}

				r.entries.removeAt(pos);
			}
		}

		styleRegistry.exitSeries(pendingChanges, n);
		commitPending();
	}

	public final void commitPending() {
		if ((pendingChanges.length > 0)) {
		{
			// An open clip group is closed into the pending writer and the state stack is reset to
			// one fresh group. Setting resetPending makes onRemoved stop popping states.
			if (chart.clipActive) {
				chart.endGroup(pendingChanges.writer, false);
				chart.states.clear();
				chart.states.push(new GroupElement());
				chart.inGroup = chart.clipActive = false;
				chart.resetPending = true;
			}
		}

		pendingChanges.flush();

		}
	}

	public ElementStateHandler(ImageBrush chart, TextBuilder pendingChanges, ChartVisitor styleRegistry, Applier extraStyle) {
		this.chart = chart;
		this.pendingChanges = pendingChanges;
		this.styleRegistry = styleRegistry;
		this.extraStyle = extraStyle;
	}
}
