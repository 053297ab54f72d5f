/*
 * Tiling pattern (/PatternType 1) whose tile is a single image. The constructors gather the image
 * bytes, tile size, step and matrix; do__5 registers the bytes with the shared new_ writer; and
 * if__4 writes the tiling dictionary.
 */
package com.aspose.slides.internal.em;

import com.aspose.slides.internal.dh.long_;
import com.aspose.slides.internal.e1.final_;
import com.aspose.slides.internal.fileio.void_;
import com.aspose.slides.internal.md.this_;
import com.aspose.slides.ms.System.af;

public class char_ extends byte_
{
	/**
	 * The image from dt.try_.do__4 gets a fixed 8 by 8 tile with an equal step, no matrix, and
	 * byte__3 left false.
	 */
	public char_(final com.aspose.slides.internal.ef.case_ output, final com.aspose.slides.internal.dh.int_ brush)
	{
		super(output);
		this.int__5 = this.do__13(com.aspose.slides.internal.dt.try_.do__4(brush));
		this.new__2 = this.char__2 = this.try__3 = this.else__2 = 8;
	}

	public char_(final com.aspose.slides.internal.ef.case_ output, final long_ brush)
	{
		super(output);
		final com.aspose.slides.internal.e1.do_[] colorSpace = { null };
		// Only whether a color space was found matters here: it chooses dv.new_ over dv.do_.
		final boolean hasCS = this.try__3().do__5(brush.for__3(), colorSpace);
		final com.aspose.slides.internal.e1.do_ cs = colorSpace[0];
		final com.aspose.slides.internal.dv.do_ br = hasCS ? new com.aspose.slides.internal.dv.new_(brush) : new com.aspose.slides.internal.dv.do_(brush);
		try
		{
			// When try__3() is 4 or 5, the brush's original bytes are kept; any other kind is
			// encoded again with format code 5.
			if (br.try__3() == 4 || br.try__3() == 5)
			{
				this.int__5 = brush.for__3();
			}
			else
			{
				final void_ ms = new void_();
				br.do__24(ms, 5);
				this.int__5 = this_.do__17(ms);
			}
			if (com.aspose.slides.internal.dv.do_.if__6(br.case__2()))
			{
				this.int__5 = this.do__13(this.int__5);
			}
			this.new__2 = br.if__7();
			this.try__3 = br.for__5();
			this.byte__3 = true;
			this.case__2 = brush.this__2();
			// For brush.void__2() equal to 4, each step is twice af.do__11 of an output value and
			// the image size. Otherwise the step equals the image size.
			if (brush.void__2() == 4)
			{
				this.char__2 = com.aspose.slides.internal.lo.for_.int__3(af.do__11(output.long__2().case__2().if__5(), this.new__2) * 2.0f, 13);
				this.else__2 = com.aspose.slides.internal.lo.for_.int__3(af.do__11(output.long__2().case__2().for__4(), this.try__3) * 2.0f, 13);
			}
			else
			{
				this.char__2 = this.new__2;
				this.else__2 = this.try__3;
			}
		}
		finally
		{
			br.dispose();
		}
	}

	/**
	 * Returns content unchanged unless break__2 is set and void__2 is non-null. In that case the
	 * image is passed through do__25 and encoded again, keeping code 4 when try__3() is 4 and
	 * using 5 otherwise.
	 */
	private byte[] do__13(byte[] content)
	{
		if (this.try__3().if__3().break__2() && this.try__3().if__3().void__2() != null)
		{
			final com.aspose.slides.internal.dv.do_ br = new com.aspose.slides.internal.dv.do_(content);
			try
			{
				br.do__25(this.try__3().if__3().void__2());
				final void_ ms = new void_();
				try
				{
					if (br.try__3() == 4)
					{
						br.do__24(ms, 4);
					}
					else
					{
						br.do__24(ms, 5);
					}
					content = ms.toArray();
				}
				finally
				{
					ms.dispose();
				}
			}
			finally
			{
				br.dispose();
			}
		}
		return content;
	}

	@Override
	public void do__5(final com.aspose.slides.internal.ef.void_ output)
	{
		// The image is handed to for__5 before the base class writes its own part.
		this.for__5.do__10(this.int__5, null, new final_(0f, 0f, this.new__2, this.try__3), null, this.byte__3);
		super.do__5(output);
	}

	@Override
	public void if__4(final com.aspose.slides.internal.ef.void_ output)
	{
		super.if__4(output);
		output.do__14("/PaintType", 1);
		output.do__14("/TilingType", 3);
		output.do__16("/BBox", new final_(0f, 0f, this.new__2, this.try__3));
		output.do__14("/XStep", this.char__2);
		output.do__14("/YStep", this.else__2);
		// The do__6 resource entries are written between output.case__2() and output.char__2(),
		// after the /Resources key and before /Matrix.
		output.do__12("/Resources");
		output.case__2();
		this.do__6.do__13(output);
		output.char__2();
		this.for__7(output);
	}

	@Override
	protected int new__2()
	{
		return 1;
	}

	@Override
	protected com.aspose.slides.internal.dh.byte_ void__2()
	{
		return this.case__2;
	}

	private byte[] int__5;
	private int new__2;
	private int char__2;
	private int try__3;
	private int else__2;
	private boolean byte__3;
	private com.aspose.slides.internal.dh.byte_ case__2;
}
