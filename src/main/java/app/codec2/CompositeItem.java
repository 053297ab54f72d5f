/*
 * Applies a collection of Element2 transforms to whatever a PathNode visit reaches: shapes, the
 * fill and outline colors of text runs, and bitmap bytes. Items run in the collection's iteration
 * order, and each one works on the previous item's result.
 */
package app.codec2;

import com.aspose.words.internal.zzXC;

import java.util.Collection;

public final class CompositeItem extends ElementVisitor
{
	public Collection<Element2> items;
	/**
	 * Shared by every instance; when it is null, failures are not logged.
	 */
	public static ErrorLogger logger;

	public CompositeItem(Collection<Element2> items)
	{
		this.items = items;
	}

	/**
	 * A null or empty collection skips the visit entirely.
	 */
	public static void addIfNotEmpty(PathNode node, Collection<Element2> element) throws Exception
	{
		if (element == null || element.size() == 0)
			return;
		
		node.accept(new CompositeItem(element));
	}

	@Override
	public void visitShapeEnd(Bitmap2 shape) throws Exception
	{
		for (Element2 e : items)
			e.applyToShape(shape);
	}

	@Override
	public void visitTextRun(TextRun2 textRun2) 
	{
		for (Element2 e : items)
		{
			textRun2.fillColor = e.transformColor(textRun2.fillColor);
			textRun2.outlineColor = e.transformColor(textRun2.outlineColor);
		}
	}

	@Override
	public void visitBitmapData(GeometryTile bitmapData) throws Exception 
	{
		StreamBuffer streamBuffer;

		try 
		{
			streamBuffer = new StreamBuffer(bitmapData.data);
			try 
			{
				for (Element2 e : items)
					e.applyTo(streamBuffer);
				
				streamBuffer.finish();
				bitmapData.data = streamBuffer.getData();
			} 
			finally
			{
				streamBuffer.dispose();
			}
		} 
		catch (Exception ex)
		{
			// Any failure, logged or not, replaces the bitmap with placeholder image bytes and
			// drops its transform.
			if (ex instanceof zzXC && logger != null)
				logger.log(0, 6, ex.getMessage());
			
			bitmapData.data = ImageProbe.getNoImageBytes();
			bitmapData.transform = null;
		}
	}
}
