/*
 * Holds an index range, checked at construction, and an ordered list of FontDescriptor fallback
 * contexts. Contexts are added one at a time or copied from another set. When the flag is set,
 * contexts already in the list are skipped, matched by reference.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public class FontFallbackSet implements Marker14 {
	public long id;
	public long startIndex = 0;
	public long endIndex = 0;
	public ResizableArray<FontDescriptor> fallbackContexts = null;
	public ResizableArray<ItemContainer> children = new ResizableArray<ItemContainer>();

	public FontFallbackSet(long startIndex, long endIndex) {

		this.startIndex = startIndex;

		this.endIndex = endIndex;

		this.checkRange();

		this.fallbackContexts = new ResizableArray<FontDescriptor>();

		this.id = 0L;

	}

	/**
	 * Copies the source's contexts without duplicate checks; the range comes from the arguments,
	 * not from the source.
	 */
	public FontFallbackSet(long startIndex, long endCharIndex, FontFallbackSet source) {
		this(startIndex, endCharIndex);

		if (!(source.fallbackContexts.size <= 0)) {

			this.fallbackContexts.addRange(source.fallbackContexts);

		}
	}

	/**
	 * Each context goes through addContext, so flag controls duplicate skipping for the whole
	 * batch.
	 */
	public final void addAll(FontFallbackSet s, boolean flag) {
		ResizableArray.ListEnumerator<FontDescriptor> it = s.fallbackContexts.iterator();

		try {
			while (it.hasNext()) {
				FontDescriptor ctx = it.next();
				this.addContext(ctx, flag);
			}
		} finally {
			ObjectConverter.isIteratorOf(it, Callback.class);
		}
	}

	public final void addContext(FontDescriptor fk, boolean flag) {
		if (fk == null) {
			throw new ArgumentNullException("sourceFallBackFontContext", "Font's context doesn't specified!");
		}

		if (flag) {
			boolean containetFontContext = false;

			ResizableArray.ListEnumerator<FontDescriptor> it = this.fallbackContexts.iterator();

			try {

				while (it.hasNext()) {

					FontDescriptor fc = it.next();

					// Matching uses reference identity, so an equal but distinct descriptor is
					// still appended.
					if (fk == fc) {

						containetFontContext = true;

						break;

					}

				}

			} finally {

				if (ObjectConverter.isIteratorOf(it, Callback.class)) {

					it.dispose();

				}

			}

			if (containetFontContext) {

				return;

			}

		}

		this.fallbackContexts.appendItem(fk);

	}

	public final void checkRange() {
		// Both indices are compared as unsigned 32-bit values: start 5 with end 3 throws, while
		// equal indices pass.
		if ((this.startIndex & 4294967295L) > (4294967295L & this.endIndex)) {
			throw new ArgumentException("End index must be equal or greater than start index!");
		}
	}
}
