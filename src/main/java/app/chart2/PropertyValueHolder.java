package app.chart2;

import app.registry.ObjectConverter;

import com.aspose.slides.PptxException;

public class PropertyValueHolder extends BaseNode implements ValueHolder4
{
	public Object value;

	/**
	 * Accepts only String, ColorFormat3, Float, Integer, Long or Boolean values. Any other type
	 * throws PptxException and keeps the previous value.
	 */
	public final void setValue(Object value)
	{
		if (ObjectConverter.isInstanceOfType(value, String.class)
			|| ObjectConverter.isInstanceOfType(value, ColorFormat3.class)
			|| ObjectConverter.isInstanceOfType(value, Float.class)
			|| ObjectConverter.isInstanceOfType(value, Integer.class)
			|| ObjectConverter.isInstanceOfType(value, Long.class)
			|| ObjectConverter.isInstanceOfType(value, Long.class)
			|| ObjectConverter.isInstanceOfType(value, Long.class)
			|| ObjectConverter.isInstanceOfType(value, Boolean.class))
		{
			this.value = value;
		}
		else
		{
			throw new PptxException("invalid property value type");
		}
	}

	public final Object getValue()
	{
		return this.value;
	}

}
