/*
 * Maps one glyph's outline into output space in place and then streams it to the output. A
 * combined matrix is built from the font's matrix and a copy of the caller's matrix. The glyph's
 * shapes then go through three passes: each point is mapped through that matrix, the matrix's E/F
 * translation is added, and, only when output is a Handler2, each shape is dispatched to it. The
 * passes change the shape objects held in the glyph's fontState. Shapes of types not tested here
 * are left alone in every pass.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import java.util.Iterator;

public abstract class GlyphTransformer
{
	public final void transformGlyph(FontProgram font, IdentityKey key, Matrix2D matrix)
	{
		// The six components are copied into a fresh matrix, so the caller's matrix object is
		// never passed to multiply.
		Matrix2D copyMatrix = new Matrix2D();
		copyMatrix.setA(matrix.getA());
		copyMatrix.setB(matrix.getB());
		copyMatrix.setC(matrix.getC());
		copyMatrix.setD(matrix.getD());
		copyMatrix.setE(matrix.getE());
		copyMatrix.setF(matrix.getF());

		Matrix2D fontMatrix;

		// Fonts whose getGlyphCount returns 2 must have a ScaledMetrics header. The glyph id comes
		// from a LookupSubtable's value or from a name lookup on a GlyphName, so any other key
		// type fails the cast.
		if (font.getGlyphCount() == 2)
		{
			ScaledMetrics metrics = (ScaledMetrics)font.getHeader();
			if (metrics == null)
				throw new NullPointerException();

			int glyphId;
			if (ObjectConverter.isInstanceOfType(key, LookupSubtable.class))
				glyphId = ((LookupSubtable)key).value;
			else
				glyphId = metrics.source.findGlyphIdByName(((GlyphName)key).name);
			ParseContext unifiedCtx = metrics.source.defaultFace;

			ParseContext[] fdCtxts = metrics.source.faces;
			if (fdCtxts != null && fdCtxts.length != 0)
			{
				// The face selector is masked to 0..255; an index past the faces array keeps the
				// default face.
				int fdIndex = metrics.source.rasterizer.fdSelect.lookup(glyphId) & 0xff;
				if (fdIndex < metrics.source.faces.length)
					unifiedCtx = metrics.source.faces[fdIndex];
			}

			// A non-default face with its own matrix is combined with the default face's matrix
			// when that exists, or used alone. Otherwise the default face's matrix is used, or
			// FontMatrixState.defaultMatrix when that is null.
			if (unifiedCtx != metrics.source.defaultFace && unifiedCtx.uniform.fontMatrix != null)
			{
				if (metrics.source.defaultFace.uniform.fontMatrix == null)
				{
					fontMatrix = unifiedCtx.uniform.fontMatrix;
				}
				else
					fontMatrix = unifiedCtx.uniform.fontMatrix.multiply(metrics.source.defaultFace.uniform.fontMatrix);
			}
			else
			{
				fontMatrix = metrics.source.defaultFace.uniform.fontMatrix;
				if (fontMatrix == null)
				{
					fontMatrix = FontMatrixState.defaultMatrix;
				}
			}
			// The font matrix is then multiplied by the caller's copy.
			fontMatrix = fontMatrix.multiply(copyMatrix);
		}
		else
		{
			GlyphMetrics fpmetrics = font.getHeader();
			// Other fonts take the matrix from their metrics header, e.g. CachedFontMetrics builds
			// it from the font data transform.
			fontMatrix = fpmetrics.getMatrix().multiply(copyMatrix);
		}

		GlyphData glyphData = font.getGlyph(key);
		// With no glyph data nothing is changed and the output receives nothing.
		if (glyphData == null)
			return;

		TableMarker parent = output;
		// First pass: every point is mapped through the matrix and written back; a cubic curve has
		// all three of its points mapped.
		Iterator<GradientStop> iterator = glyphData.getMetrics().fontState.iterator();
		while (iterator.hasNext())
		{
			GradientStop shape = iterator.next();

			CoordinatePoint gshape = ObjectConverter.castOrNull(shape, CoordinatePoint.class);
			if (gshape != null)
			{
				double[] x = new double[] { 0 };
				double[] y = new double[] { 0 };
				GlyphData.transform(gshape.xCoord, gshape.yCoord, fontMatrix, x, y);
				double tx = x[0];
				double ty = y[0];
				gshape.xCoord = tx;
				gshape.yCoord = ty;
				continue;
			}

			MutablePoint mshape = ObjectConverter.castOrNull(shape, MutablePoint.class);
			if (mshape != null)
			{
				double[] x = new double[] { 0 };
				double[] y = new double[] { 0 };
				GlyphData.transform(mshape.x, mshape.y, fontMatrix, x, y);
				double tx = x[0];
				double ty = y[0];
				mshape.x = tx;
				mshape.y = ty;
				continue;
			}

			CubicCurve cshape = ObjectConverter.castOrNull(shape, CubicCurve.class);
			if (cshape != null)
			{
				double[] x = new double[] { 0 };
				double[] y = new double[] { 0 };
				GlyphData.transform(cshape.x1, cshape.y1, fontMatrix, x, y);
				double tx1 = x[0];
				double ty1 = y[0];
				cshape.x1 = tx1;
				cshape.y1 = ty1;
				x[0] = tx1;
				y[0] = ty1;
				GlyphData.transform(cshape.x2, cshape.y2, fontMatrix, x, y);
				double tx2 = x[0];
				double ty2 = y[0];
				cshape.x2 = tx2;
				cshape.y2 = ty2;
				x[0] = tx2;
				y[0] = ty2;
				GlyphData.transform(cshape.x3, cshape.y3, fontMatrix, x, y);
				double tx3 = x[0];
				double ty3 = y[0];
				cshape.x3 = tx3;
				cshape.y3 = ty3;
				continue;
			}

			DoublePoint dshape = ObjectConverter.castOrNull(shape, DoublePoint.class);
			if (dshape != null)
			{
				double[] x = new double[] { 0 };
				double[] y = new double[] { 0 };
				GlyphData.transform(dshape.x, dshape.y, fontMatrix, x, y);
				double tx = x[0];
				double ty = y[0];
				dshape.x = tx;
				dshape.y = ty;
			}
		}

		// Second pass: E and F are added to every point on top of the first pass, e.g. E=10 and
		// F=-5 move (100,200) to (110,195).
		double translateX = fontMatrix.getE();
		double translateY = fontMatrix.getF();
		iterator = glyphData.getMetrics().fontState.iterator();
		while (iterator.hasNext())
		{
			GradientStop shape = iterator.next();

			CoordinatePoint gshape = ObjectConverter.castOrNull(shape, CoordinatePoint.class);
			if (gshape != null)
			{
				gshape.xCoord += translateX;
				gshape.yCoord += translateY;
				continue;
			}

			MutablePoint mshape = ObjectConverter.castOrNull(shape, MutablePoint.class);
			if (mshape != null)
			{
				mshape.x += translateX;
				mshape.y += translateY;
				continue;
			}

			CubicCurve cshape = ObjectConverter.castOrNull(shape, CubicCurve.class);
			if (cshape != null)
			{
				cshape.x1 += translateX;
				cshape.y1 += translateY;
				cshape.x2 += translateX;
				cshape.y2 += translateY;
				cshape.x3 += translateX;
				cshape.y3 += translateY;
				continue;
			}

			DoublePoint dshape = ObjectConverter.castOrNull(shape, DoublePoint.class);
			if (dshape != null)
			{
				dshape.x += translateX;
				dshape.y += translateY;
			}
		}

		// Third pass, in shape order: CoordinatePoint goes to handleH, MutablePoint to handleX,
		// CubicCurve to handleZ, and a DoublePoint triggers finish.
		Handler2 p = ObjectConverter.castOrNull(parent, Handler2.class);
		if (p != null)
		{
			iterator = glyphData.getMetrics().fontState.iterator();
			while (iterator.hasNext())
			{
				GradientStop shape = iterator.next();

				CoordinatePoint gshape = ObjectConverter.castOrNull(shape, CoordinatePoint.class);
				if (gshape != null)
				{
					p.handleH(gshape);
					continue;
				}

				MutablePoint mshape = ObjectConverter.castOrNull(shape, MutablePoint.class);
				if (mshape != null)
				{
					p.handleX(mshape);
					continue;
				}

				CubicCurve cshape = ObjectConverter.castOrNull(shape, CubicCurve.class);
				if (cshape != null)
				{
					p.handleZ(cshape);
					continue;
				}

				if (ObjectConverter.isInstanceOfType(shape, DoublePoint.class))
					p.finish();
			}
		}
	}

	public GlyphTransformer(TableMarker parent)
	{
		output = parent;
	}

	/**
	 * Set once by the constructor; it decides whether the third pass runs.
	 */
	public TableMarker output;
}
