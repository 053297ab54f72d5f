/*
 * Abstract PdfObject and AnnotationWriter holding a ContextBase in ctx, unset at construction.
 */
package f.g.b.yf0.context;

import f.g.b.yf0.pdfwriter.AnnotationWriter;
import f.g.b.yf0.pdfwriter.PdfObject;

public abstract class ContextHolder extends PdfObject implements AnnotationWriter 
{
	public ContextBase ctx;

	protected ContextHolder()
	{
		super(null);
	}
}
