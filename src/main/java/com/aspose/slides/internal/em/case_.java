/*
 * Caches generated patterns under a key made from a brush plus a clip transform, so an equal brush
 * under an equal transform can reuse an earlier byte_. Only brush code 2 is accepted: building a
 * key for any other code throws NotSupportedException, and do__6, do__7 and if__3 all pass that
 * exception on. Keys are for_ objects whose hash is computed once in the constructor and whose
 * equality also compares the stored long_ and transform.
 */
package com.aspose.slides.internal.em;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.dh.long_;
import com.aspose.slides.internal.fg.aa;
import com.aspose.slides.ms.System.f;
import com.aspose.slides.ms.System.instanceof_;
import com.aspose.slides.ms.System.o;
import com.aspose.slides.ms.System.q;
import com.aspose.slides.ms.System.this_;
import com.aspose.slides.ms.System.throws_;

public class case_
{
	/**
	 * Lets callers check a brush first, since the insert and lookup methods throw for any other
	 * brush code.
	 */
	public static boolean do__4(final com.aspose.slides.internal.dh.do_ brush)
	{
		return 2 == brush.if__3();
	}

	private static if_ for__3(final com.aspose.slides.internal.dh.do_ brush, final com.aspose.slides.internal.dh.byte_ clipTransform)
	{
		if (2 == brush.if__3())
		{
			return new for_((long_)brush, clipTransform);
		}
		throw new NotSupportedException(q.do__33("{0} is not supported for caching.", throws_.do__6(com.aspose.slides.internal.dh.if_.class, brush.if__3())));
	}

	public final void do__5()
	{
		this.do__4.clear();
	}

	public final void do__6(final com.aspose.slides.internal.dh.do_ brush, final byte_ pattern, final com.aspose.slides.internal.dh.byte_ clipTransform)
	{
		if (2 == brush.if__3())
		{
			// A second insert of an equal brush and transform throws instead of overwriting the
			// entry; do__7 can test for it first.
			final if_ key = for__3(brush, clipTransform);
			if (this.do__4.containsKey(key))
			{
				throw new ArgumentException("An element with the same key already exists.");
			}
			this.do__4.addItem(key, new do_(key, pattern));
			return;
		}
		throw new NotSupportedException(q.do__33("{0} is not supported for caching.", throws_.do__6(com.aspose.slides.internal.dh.if_.class, brush.if__3())));
	}

	public final boolean do__7(final com.aspose.slides.internal.dh.do_ brush, final com.aspose.slides.internal.dh.byte_ clipTransform)
	{
		return this.do__4.containsKey(for__3(brush, clipTransform));
	}

	/**
	 * Returns null when no entry matches; tryGetValue fills the one-element array as an out
	 * parameter.
	 */
	public final byte_ if__3(final com.aspose.slides.internal.dh.do_ brush, final com.aspose.slides.internal.dh.byte_ clipTransform)
	{
		final if_ key = for__3(brush, clipTransform);
		final do_[] result = { null };
		final boolean ret = this.do__4.tryGetValue(key, result);
		final do_ entry = result[0];
		if (ret)
		{
			return entry.do__4();
		}
		return null;
	}

	private final Dictionary<if_, do_> do__4 = new Dictionary<>();

	private static class for_ extends if_
	{
		public for_(final long_ pattern, final com.aspose.slides.internal.dh.byte_ transform)
		{
			this.do__4 = pattern;
			this.for__3 = transform;
			// Combine the shading's properties into one hash
			int patternColorSpace = pattern.try__3().hashCode();
			int outputProgram;
			final aa decoder = new aa();
			try
			{
				// Each decoded byte is folded in as h = (h * 13) ^ value, because * binds tighter
				// than ^. For example, two bytes whose this_.do__6 values are 1 and 2 give (1781 ^
				// 1) * 13 = 23140, then 23140 ^ 2 = 23142. Int overflow simply wraps.
				final byte[] decodedProgram = decoder.if__3(pattern.for__3());
				outputProgram = 137;
				for (final byte b : decodedProgram)
				{
					outputProgram = outputProgram * 13 ^ this_.do__6(b);
				}
			}
			finally
			{
				decoder.dispose();
			}
			int colorCount = o.do__7(pattern.int__3());
			int perspective = pattern.this__2().hashCode();
			int clipTransform = transform.hashCode();
			int extend = throws_.do__5(pattern.void__2());
			int stops;
			if (pattern.new__2() != null)
			{
				stops = 137;
				for (final com.aspose.slides.internal.me.do_ cs : pattern.new__2())
				{
					stops = stops * 13 ^ cs.hashCode();
				}
			}
			else
			{
				// -1 marks an absent list and keeps it distinct from an empty list, which folds to
				// 137.
				stops = -1;
			}
			// The seven parts are folded in this fixed order, with the same seed of 137 and
			// multiplier of 13.
			this.if__3 = 137;
			this.if__3 = this.if__3 * 13 ^ patternColorSpace;
			this.if__3 = this.if__3 * 13 ^ outputProgram;
			this.if__3 = this.if__3 * 13 ^ colorCount;
			this.if__3 = this.if__3 * 13 ^ perspective;
			this.if__3 = this.if__3 * 13 ^ clipTransform;
			this.if__3 = this.if__3 * 13 ^ extend;
			this.if__3 = this.if__3 * 13 ^ stops;
		}

		@Override
		protected boolean do__4(final if_ obj)
		{
			// do__14 yields null when obj is not a for_, which makes the result false.
			final for_ pk = com.aspose.slides.internal.lo.for_.do__14(obj, for_.class);
			// Equality compares the combined hashes, then the stored long_ and clip transform.
			return !f.if__3(null, pk)? instanceof_.if__4(this.if__3, pk.if__3) && this.do__4.equals(pk.do__4) && this.for__3.equals(pk.for__3): false;
		}

		@Override
		public int hashCode()
		{
			return this.if__3;
		}

		private long_ do__4;
		private com.aspose.slides.internal.dh.byte_ for__3;
		private int if__3;
	}

	/**
	 * Base key type: equals narrows obj to if_ and leaves the comparison to the subclass's do__4,
	 * which receives null for objects of other types.
	 */
	private abstract static class if_
	{
		protected abstract boolean do__4(final if_ obj);

		@Override
		public boolean equals(final Object obj)
		{
			final if_ pk = com.aspose.slides.internal.lo.for_.do__14(obj, if_.class);
			return this.do__4(pk);
		}
	}

	/**
	 * Dictionary value pairing a key with its pattern. Its equals accepts either a bare key or
	 * another entry and compares keys, and its hash is the hash of its key.
	 */
	private static class do_
	{
		public do_(final if_ key, final byte_ value)
		{
			this.do__4 = key;
			this.if__3 = value;
		}

		public final byte_ do__4()
		{
			return this.if__3;
		}

		@Override
		public boolean equals(final Object obj)
		{
			final if_ pk = com.aspose.slides.internal.lo.for_.do__14(obj, if_.class);
			if (!f.if__3(null, pk))
			{
				return this.if__3().equals(pk);
			}
			final do_ kvp = com.aspose.slides.internal.lo.for_.do__14(obj, do_.class);
			if (!f.if__3(null, kvp))
			{
				return this.if__3().equals(kvp.if__3());
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			return this.do__4.hashCode();
		}

		public final if_ if__3()
		{
			return this.do__4;
		}

		private if_ do__4;
		private byte_ if__3;
	}
}
