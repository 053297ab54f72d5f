/*
 * Holds a growable TextFont list and a capacity number, which is 100 by default or the
 * constructor's argument stored as given.
 */
package app.chart2;

import app.collections2.ResizableArray;

public final class SlideGroup {
	public final int capacity;

	public final ResizableArray<TextFont> items;

	public SlideGroup() {
		this.items = new ResizableArray<TextFont>();
		this.capacity = 100;
	}

	public SlideGroup(final int slideGroupCapacity) {
		this.items = new ResizableArray<TextFont>();
		this.capacity = slideGroupCapacity;
	}
}
