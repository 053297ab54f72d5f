/*
 * Holds text layout settings: alignment, line alignment, trimming, a format-flag bit set, tab
 * stops and measurement ranges. Factories and constructors fill defaults, and the copy constructor
 * reads each scalar setting from another instance. The flag queries, toString and the alignment
 * and trimming setters call checkNotDisposed first, so they throw ArgumentException once dispose
 * has set the flag. Each flag query tests one bit of formatFlags, and deepClone copies the whole
 * object before giving the copy its own tab-stop and range arrays.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.exceptions.OverflowException;

import app.text.Callback;
import app.text.ValueProvider;

import app.text.EnumFormatter;

public final class StringFormat implements Callback, ValueProvider, Cloneable {
	public static StringFormat createDefault() {
		// Each call builds a new instance with flags 0 and the constructor defaults.
		return new StringFormat(0, 0);
	}

	public static StringFormat createGenericTypographic() {
		// Uses flags 24580 and trimming 0 and sets genericTypographic, returning a new instance
		// each call; 24580 has the 0x4000 bit set, so isNoClip is true on the result.
		StringFormat format = new StringFormat(24580, 0);
		format.setTrimming(0);
		format.genericTypographic = true;
		return format;
	}

	public StringFormat(int flags, int ignored) {
		this.genericTypographic = false;
		this.disposed = false;
		this.alignment = 0;
		this.digitSubstitution = 0;
		this.digitLanguage = 0;
		this.formatFlags = flags;
		this.hotkeyPrefix = 0;
		this.lineAlignment = 0;
		// Every enum-like field starts at 0 except trimming, which starts at 1; tabStops and
		// measurementRanges stay null.
		this.trimming = 1;
	}

	public StringFormat() {
		this(0, 0);
	}

	public StringFormat(StringFormat other) {
		this.genericTypographic = false;
		this.disposed = false;
		// A null source throws ArgumentNullException, and a disposed source throws
		// ArgumentException from checkNotDisposed before alignment is copied.
		if (other == null) {
			throw new ArgumentNullException("format");
		} else {
			other.checkNotDisposed();
			this.alignment = other.alignment;
			other.checkNotDisposed();
			this.digitSubstitution = other.digitSubstitution;
			other.checkNotDisposed();
			this.digitLanguage = other.digitLanguage;
			other.checkNotDisposed();
			this.formatFlags = other.formatFlags;
			other.checkNotDisposed();
			this.hotkeyPrefix = other.hotkeyPrefix;
			other.checkNotDisposed();
			this.lineAlignment = other.lineAlignment;
			other.checkNotDisposed();
			this.trimming = other.trimming;
			this.genericTypographic = other.genericTypographic;
		}
	}

	@Override
	public void dispose() {
		// Only sets the flag; after this, calls guarded by checkNotDisposed throw
		// ArgumentException.
		this.disposed = true;
	}

	@Override
	public Object deepClone() {
		StringFormat copy;
		try {
			// Object.clone copies every field, disposed included, and copies arrays by reference;
			// the two clones below then give the copy arrays of its own.
			copy = (StringFormat) this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}

		if (this.measurementRanges != null) {
			copy.measurementRanges = this.measurementRanges.clone();
		}

		if (this.tabStops != null) {
			copy.tabStops = this.tabStops.clone();
		}

		return copy;
	}

	public boolean isNoClip() {
		this.checkNotDisposed();
		// Tests one bit of formatFlags: flags 0 give false, while the 24580 flags from
		// createGenericTypographic give true.
		return (this.formatFlags & 0x4000) != 0;
	}

	public boolean isRightToLeft() {
		this.checkNotDisposed();
		return (this.formatFlags & 1) != 0;
	}

	public void setTabStops(float firstTabOffset, float[] tabStops) {
		if (tabStops == null) {
			throw new NullReferenceException("Value of \'tabStops\' cannot be null");
		} else if (firstTabOffset < 0.0F) {
			throw new ArgumentException("Value of \'firstTabOffset\' is invalid");
		} else {
			this.tabStops = null;
			this.firstTabOffset = (float) tabStops.length < 0 ? 0.0F : firstTabOffset;
			// An empty array leaves tabStops null; a non-empty one is copied element by element,
			// so later edits to the caller's array do not reach this object.
			if (tabStops.length <= 0) {
				this.tabStops = null;
			} else {
				this.tabStops = new float[tabStops.length];

				for (int index = 0; index < tabStops.length; ++index) {
					this.tabStops[index] = tabStops[index];
				}
			}

		}
	}

	public boolean isNoWrap() {
		this.checkNotDisposed();
		return (this.formatFlags & 0x1000) != 0;
	}

	public boolean isVertical() {
		this.checkNotDisposed();
		return (this.formatFlags & 2) != 0;
	}

	public String toString() {
		this.checkNotDisposed();
		// Output looks like [StringFormat, FormatFlags=…], with the flags written by EnumFormatter
		// against StringFormatFlags.
		return "[StringFormat, FormatFlags=" + EnumFormatter.formatEnum(StringFormatFlags.class, this.formatFlags) + "]";
	}

	/** checkNotDisposed */
	public final void ensureValid() {
		checkNotDisposed();
	}

	public final void checkNotDisposed() {
		if (this.disposed) {
			throw new ArgumentException("Already disposed");
		}
	}

	public void setAlignment(int value) {
		// The range is checked before disposal, so an out-of-range value throws
		// InvalidEnumArgumentException even on a disposed format.
		if (value < 0 || value > 2) {
			throw new InvalidEnumArgumentException("value");
		} else {
			this.checkNotDisposed();
			this.alignment = value;
		}
	}

	public void setLineAlignment(int value) {
		if (value < 0 || value > 2) {
			throw new InvalidEnumArgumentException("value");
		} else {
			this.checkNotDisposed();
			this.lineAlignment = value;
		}
	}

	public void setTrimming(int value) {
		// Accepts 0 through 5; the constructor default is 1 and createGenericTypographic sets 0.
		if (value < 0 || value > 5) {
			throw new InvalidEnumArgumentException("value");
		} else {
			this.checkNotDisposed();
			this.trimming = value;
		}
	}

	public void setMeasurementRanges(IntPair[] ranges) {
		// A null array throws NullReferenceException, and 33 or more entries throw
		// OverflowException while 32 is accepted. An empty array leaves any earlier ranges in
		// place; otherwise the array is cloned, so the caller can change its own array later
		// without effect here.
		if (ranges == null) {
			throw new NullReferenceException("Value of \'range\' cannot be null");
		} else if (ranges.length > 32) {
			throw new OverflowException("Value of \'range.length\' should be less than 32");
		} else if (ranges.length == 0) {
			;
		} else {
			this.measurementRanges = ranges.clone();
		}
	}

	public int alignment;
	public int digitLanguage;
	public int digitSubstitution;
	public int formatFlags;
	public IntPair[] measurementRanges;
	public int hotkeyPrefix;
	public int lineAlignment;
	public float[] tabStops;
	public float firstTabOffset;
	public int trimming;
	/**
	 * Set only by dispose in this class, read by checkNotDisposed, and carried into deepClone
	 * copies.
	 */
	public boolean disposed;
	/**
	 * Set to true by createGenericTypographic and carried over by the copy constructor and by
	 * deepClone.
	 */
	public boolean genericTypographic;


	/** createGenericTypographic */
	public static StringFormat genericTypographic() { return createGenericTypographic(); }
}
