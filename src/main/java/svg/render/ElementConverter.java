/*
 * Base for converters that handle one MetafileRecord against a RenderContext. Its static helpers
 * turn record arrays into FloatPoint or RectangleF arrays of the same length, and null input gives
 * null.
 */
package svg.render;

import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.text.SystemArray;
import drawing.brush2.AbstractRecord;
import drawing.brush2.RectangleBase;
import emf.plus.records.MetafileRecord;

public abstract class ElementConverter
{
	public abstract void render(MetafileRecord record, RenderContext ctx);

	public static FloatPoint[] convertStrokes(AbstractRecord[] strokes)
	{
		if (strokes == null)
		{
			return null;
		}
		else
		{
			FloatPoint[] result = (FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), strokes.length));

			for (int i = 0; i < strokes.length; ++i)
			{
				// Each converted value is copied into the object at result[i] rather than assigned
				// to the slot.
				strokes[i].createInstance().copyTo(result[i]);
			}

			return result;
		}
	}

	public static RectangleF[] convertTexts(RectangleBase[] texts)
	{
		if (texts == null)
		{
			return null;
		}
		else
		{
			RectangleF[] result = (RectangleF[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(RectangleF.class), texts.length));

			for (int i = 0; i < texts.length; ++i)
			{
				texts[i].toRectangle().copyTo(result[i]);
			}

			return result;
		}
	}
}
