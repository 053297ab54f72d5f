/*
 * Abstract PdfObject base whose constructor passes null to the parent.
 */
package f.g.b.yf0.context;

import f.g.b.yf0.pdfwriter.PdfObject;

public abstract class ContextBase extends PdfObject 
{
	protected ContextBase()
	{
		super(null);
	}
}
