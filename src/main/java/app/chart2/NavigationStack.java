/*
 * Keeps a start descriptor and a stack of FontDescriptor entries, with the constructor's options
 * pushed first.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.Callback;

public class NavigationStack implements Callback {
	public FontDescriptor start;
	public ResizableArray<FontDescriptor> stack;

	public NavigationStack(FontDescriptor start, FontDescriptor options) {
		this.start = null;
		this.stack = null;
		this.start = start;
		this.stack = new ResizableArray<FontDescriptor>();
		this.pushUnique(options, true);
	}

	/**
	 * Null is ignored. With checkTop, the first matching reference from the top is removed before
	 * appending, so a repeated push moves it to the top.
	 */
	public final void pushUnique(FontDescriptor options, boolean checkTop) {
		if (options == null)
			return;
		if (checkTop) {
			int num = this.stack.size;
			while (num > 0) {
				num--;
				if (options == this.stack.getAt(num)) {
					this.stack.removeAt(num);
					break;
				}
			}
		}
		this.stack.appendItem(options);
	}

	@Override
	public final void dispose() {
		stack.clear();
		stack = null;
	}

}
