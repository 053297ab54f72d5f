/*
 * Captures an element's presentation style name, style name and text style name in id, name and
 * path, using the same mapping in each of the five constructors, one per element type.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

import odf.elements.CustomShapeElement;
import odf.elements.DrawFrame3;
import odf.elements.EllipseElement;
import odf.elements.RectElement;
import odf.elements.Shape;

public class SourceKey
{
	public final String id;

	public final String name;

	public final String path;

	public SourceKey(EllipseElement e)
	{
		id = e.presentationStyleName;
		name = e.styleName;
		path = e.textStyleName;
	}

	public SourceKey(Shape shape)
	{
		id = shape.presentationStyleName;
		name = shape.styleName;
		path = shape.textStyleName;
	}

	public SourceKey(DrawFrame3 frame)
	{
		// Only this constructor rejects null, with ArgumentNullException; the others read the
		// fields directly.
		if (frame == null)
		{
			throw new ArgumentNullException("value");
		}
		id = frame.presentationStyleName;
		name = frame.styleName;
		path = frame.textStyleName;
	}

	public SourceKey(CustomShapeElement customShape)
	{
		id = customShape.presentationStyleName;
		name = customShape.styleName;
		path = customShape.textStyleName;
	}

	public SourceKey(RectElement rect)
	{
		id = rect.presentationStyleName;
		name = rect.styleName;
		path = rect.textStyleName;
	}

}
