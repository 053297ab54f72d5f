/*
 * Bundles a slide, a shape and a style binding; only shape is null-checked, so slide and context
 * may be null.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import odf.elements.PresentationSlide;

public class ShapeContext2
{
	public final PresentationSlide slide;
	public final Shape shape;
	public final StyleBinding context;

	public ShapeContext2(PresentationSlide slide, Shape shape, StyleBinding context)
{
		if (shape == null)
{
			throw new ArgumentNullException("shape");
		} else
{
			this.slide = slide;
			this.shape = shape;
			this.context = context;
}
	}
}
