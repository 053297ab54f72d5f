/*
 * Builds PDF pattern objects from brushes. Each concrete subclass supplies a /PatternType and a
 * matrix, and this shared code writes /Type, /PatternType and /Matrix. The static do__14 factory
 * turns brush codes 1 and 2 straight into char_ tiling patterns. Codes 4 and 3 are first rendered
 * into a bitmap, encoded into a long_ and passed back through output.for__3().do__10 with a
 * matrix. Each bitmap, graphics object, brush wrapper and stream created while rendering is
 * disposed in nested finally blocks, innermost first.
 */
package com.aspose.slides.internal.em;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.dh.long_;
import com.aspose.slides.internal.dx.while_;
import com.aspose.slides.internal.e1.class_;
import com.aspose.slides.internal.e1.final_;
import com.aspose.slides.internal.e2.catch_;
import com.aspose.slides.internal.e2.this_;
import com.aspose.slides.internal.fileio.void_;
import com.aspose.slides.internal.ef.double_;
import com.aspose.slides.internal.ef.import_;
import app.text.IDisposable;
import com.aspose.slides.ms.System.af;

import java.util.Iterator;

public abstract class byte_ extends import_
{
	/**
	 * do__6 must be built before for__5, because new_ receives it along with the inherited if__3
	 * and this. int__4 is read once here from if__3 and is later combined into the pattern matrix
	 * by for__7.
	 */
	public byte_(final com.aspose.slides.internal.ef.case_ output)
	{
		super(output);
		this.do__6 = new double_(output);
		this.for__5 = new new_(this.if__3, this.do__6, this);
		this.int__4 = this.if__3.char__2().if__4().if__3().for__3();
	}

	/**
	 * Passes the sum of the squared x and y differences of two points to af.catch__2; case 3 of
	 * do__14 uses the result to compare an edge before and after a transform.
	 */
	private static double do__13(final class_ p1, final class_ p2)
	{
		final double dx = p1.if__5() - p2.if__5();
		final double dy = p1.for__4() - p2.for__4();
		return af.catch__2(dx * dx + dy * dy);
	}

	/**
	 * Chooses by brush.if__3(): codes 1 and 2 build a char_ directly, codes 4 and 3 render the
	 * brush to an image first, and any other code leaves the switch and reaches the
	 * NotSupportedException.
	 */
	public static byte_ do__14(final com.aspose.slides.internal.dh.do_ brush, final com.aspose.slides.internal.ef.case_ output)
	{
		switch (brush.if__3())
		{
			case 1:
				return new char_(output, (com.aspose.slides.internal.dh.int_)brush);
			case 2:
				return new char_(output, (long_)brush);
			// Every path out of this block returns or throws, so control never falls through into
			// case 3.
			case 4:
				{
					// Find the bounds of all points of the brush's paths
					float minX = Float.MAX_VALUE;
					float maxX = -Float.MAX_VALUE;
					float minY = Float.MAX_VALUE;
					float maxY = -Float.MAX_VALUE;
					final com.aspose.slides.internal.dh.case_ pathBrush = (com.aspose.slides.internal.dh.case_)brush;
					for (int i = 0; i < pathBrush.try__3().char__2(); i++)
					{
						// Entries for which for_.do__14 yields null, whether in the path list or
						// inside a path, are skipped and add nothing to the bounds.
						final while_ path = com.aspose.slides.internal.lo.for_.do__14(pathBrush.try__3().do__7(i), while_.class);
						if (path != null)
						{
							for (int j = 0; j < path.char__2(); j++)
							{
								final com.aspose.slides.internal.dx.double_ gp = com.aspose.slides.internal.lo.for_.do__14(path.do__7(j), com.aspose.slides.internal.dx.double_.class);
								if (gp != null)
								{
									final Iterator iterator = gp.do__7().iterator();
									try
									{
										while (iterator.hasNext())
										{
											final class_ p = (class_)iterator.next();
											if (p.if__5() < minX)
											{
												minX = p.if__5();
											}
											if (p.if__5() > maxX)
											{
												maxX = p.if__5();
											}
											if (p.for__4() < minY)
											{
												minY = p.for__4();
											}
											if (p.for__4() > maxY)
											{
												maxY = p.for__4();
											}
										}
									}
									finally
									{
										if (com.aspose.slides.internal.lo.for_.do__18(iterator, IDisposable.class))
										{
											((IDisposable)iterator).dispose();
										}
									}
								}
							}
						}
					}
					// Equal extremes on either axis, for example when all points lie on one
					// horizontal line, are rejected with a dw.for_ that carries the brush.
					if (maxX == minX || maxY == minY)
					{
						throw new com.aspose.slides.internal.dw.for_(brush);
					}
					// Render the brush into a bitmap and use it as a texture
					final com.aspose.slides.internal.dv.do_ bm = new com.aspose.slides.internal.dv.do_(com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(maxX - minX), 13), com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(maxY - minY), 13));
					try
					{
						final com.aspose.slides.internal.dv.byte_ g = new com.aspose.slides.internal.dv.byte_(bm);
						try
						{
							final catch_ gp2 = (catch_)com.aspose.slides.internal.dv.for_.do__6(pathBrush);
							try
							{
								final void_ ms = new void_();
								try
								{
									// mx is taken from gp2.long__2() before gp2.for__6 receives a
									// new e2.void_. gp2 then fills the bitmap with that new value,
									// while mx is attached to the texture and passed to the
									// output.
									final com.aspose.slides.internal.dh.byte_ mx = com.aspose.slides.internal.dv.case_.do__4(gp2.long__2());
									gp2.for__6(new com.aspose.slides.internal.e2.void_());
									g.if__3().do__39(gp2, 0, 0, bm.if__7(), bm.for__5());
									bm.do__24(ms, 5);
									final long_ txt = new long_(ms.toArray());
									txt.do__6(mx);
									return output.for__3().do__10(txt, mx);
								}
								finally
								{
									ms.dispose();
								}
							}
							finally
							{
								if (gp2 != null)
								{
									gp2.dispose();
								}
							}
						}
						finally
						{
							g.dispose();
						}
					}
					finally
					{
						bm.dispose();
					}
				}
			// Texture brush: the image is rendered again at a size that may be reduced or widened.
			// tb's bounds and matrix are changed for this and are written back before returning.
			case 3:
				{
					final com.aspose.slides.internal.dh.try_ tb = (com.aspose.slides.internal.dh.try_)brush;
					final final_ bounds = tb.try__3().long__2();
					final_ resBounds = new final_();
					final com.aspose.slides.internal.dh.byte_ origMx = tb.this__2();
					float scaleX;
					float scaleY;
					// Keep the rendered bitmap within 262144 pixels
					if (bounds.char__2() * bounds.if__4() > 262144.0f)
					{
						// For a 1024 by 1024 source, the area 1048576 exceeds the limit and
						// af.catch__2 receives 262144/1024/1024 = 0.25. Both axes share the
						// resulting factor, and the scaled origin and size are rounded through
						// for__3 and if__3.
						scaleX = scaleY = (float)af.catch__2(262144.0f / bounds.char__2() / bounds.if__4());
						resBounds = new final_((float)af.for__3(bounds.else__2() * scaleX), (float)af.for__3(bounds.goto__2() * scaleX), (float)af.if__3(bounds.char__2() * scaleX), (float)af.if__3(bounds.if__4() * scaleX));
					}
					else
					{
						resBounds = new final_((float)af.for__3(bounds.else__2()), (float)af.for__3(bounds.goto__2()), (float)af.if__3(bounds.char__2()), (float)af.if__3(bounds.if__4()));
						scaleX = scaleY = 1.0f;
						final double angle = tb.else__2();
						// Angles that are not whole multiples of 90 are set to zero only while g2
						// is created; the saved angle is put back after the width check.
						if (tb.else__2() % 90.0 != 0.0)
						{
							tb.do__9(0.0);
						}
						final this_ g2 = (this_)com.aspose.slides.internal.dv.for_.do__6(tb);
						try
						{
							// The two points are the ends of the top edge of resBounds; their
							// distance is measured before and after g2.goto__2().do__19 transforms
							// them in place.
							final class_[] transformedPoints = { new class_(resBounds.int__4(), resBounds.case__2()), new class_(resBounds.try__4(), resBounds.case__2()) };
							final double transWidth = do__13(transformedPoints[0].int__3(), transformedPoints[1].int__3());
							g2.goto__2().do__19(transformedPoints);
							final double transWidth2 = do__13(transformedPoints[0].int__3(), transformedPoints[1].int__3());
							// Only widening is handled. If the edge grows from 100 to 141,
							// resBounds becomes 141 wide and scaleX = 100 / 141, while the height
							// and scaleY stay unchanged.
							if (transWidth < transWidth2)
							{
								resBounds = new final_((float)af.for__3(bounds.else__2()), (float)af.for__3(bounds.goto__2()), (float)af.if__3(transWidth2), (float)af.if__3(bounds.if__4()));
								scaleX = bounds.char__2() / resBounds.char__2();
							}
						}
						finally
						{
							if (g2 != null)
							{
								g2.dispose();
							}
						}
						tb.do__9(angle);
					}
					// tb is rendered with resBounds as its bounds; the original bounds and origMx
					// are restored just before the return.
					tb.do__10(resBounds.long__2());
					final com.aspose.slides.internal.dv.do_ bm2 = new com.aspose.slides.internal.dv.do_(com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(resBounds.char__2()), 13), com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(resBounds.if__4()), 13));
					try
					{
						final com.aspose.slides.internal.dv.byte_ g3 = new com.aspose.slides.internal.dv.byte_(bm2);
						try
						{
							final this_ gp3 = (this_)com.aspose.slides.internal.dv.for_.do__6(tb);
							try
							{
								final void_ ms2 = new void_();
								try
								{
									final com.aspose.slides.internal.dh.byte_ mx2 = com.aspose.slides.internal.dv.case_.do__4(gp3.goto__2());
									gp3.for__6(new com.aspose.slides.internal.e2.void_());
									if (bm2.if__7() != 1 || bm2.for__5() != 1)
									{
										g3.if__3().do__39(gp3, 0, 0, bm2.if__7(), bm2.for__5());
									}
									bm2.do__24(ms2, 5);
									// mx2 is offset by the origin of resBounds, scaled by the
									// reciprocals of scaleX and scaleY, and then offset by the
									// negated original origin, which relates the rendered bitmap
									// back to the source bounds.
									mx2.if__4(resBounds.else__2(), resBounds.goto__2(), 1);
									mx2.do__9(1.0f / scaleX, 1.0f / scaleY, 1);
									mx2.if__4(-bounds.else__2(), -bounds.goto__2(), 1);
									final long_ txt = new long_(ms2.toArray());
									txt.do__6(mx2);
									tb.do__6(origMx);
									tb.do__10(bounds.long__2());
									return output.for__3().do__10(txt, mx2.for__3());
								}
								finally
								{
									ms2.dispose();
								}
							}
							finally
							{
								if (gp3 != null)
								{
									gp3.dispose();
								}
							}
						}
						finally
						{
							g3.dispose();
						}
					}
					finally
					{
						bm2.dispose();
					}
				}
		}
		throw new NotSupportedException("Unsupported brush type.");
	}

	/**
	 * Without a subclass matrix, /Matrix is a uniform scale by md.byte_.new__2(1.0). Otherwise the
	 * matrix from void__2().for__3() is combined with int__4 using order code 1.
	 */
	protected final void for__7(final com.aspose.slides.internal.ef.void_ output)
	{
		com.aspose.slides.internal.dh.byte_ mtx;
		if (this.void__2() == null)
		{
			final float scale = (float)com.aspose.slides.internal.md.byte_.new__2(1.0);
			mtx = new com.aspose.slides.internal.dh.byte_(scale, 0f, 0f, scale, 0f, 0f);
		}
		else
		{
			mtx = this.void__2().for__3();
			mtx.do__14(this.int__4, 1);
		}
		output.do__15("/Matrix", mtx);
	}

	@Override
	public int goto__2()
	{
		return 2;
	}

	/**
	 * Writes the entries shared by every pattern; /PatternType is whatever the subclass returns
	 * from new__2.
	 */
	@Override
	public void if__4(final com.aspose.slides.internal.ef.void_ output)
	{
		output.for__4("/Type", "/Pattern");
		output.do__14("/PatternType", this.new__2());
	}

	/**
	 * This value is written as /PatternType; char_ returns 1, the PDF code for a tiling pattern.
	 */
	protected abstract int new__2();

	protected abstract com.aspose.slides.internal.dh.byte_ void__2();

	/**
	 * Resource writer built from the output in the constructor; char_ writes its entries inside
	 * /Resources.
	 */
	protected double_ do__6;
	protected new_ for__5;
	private final com.aspose.slides.internal.dh.byte_ int__4;
}
