/*
 * computeEffective builds a new TextStyle with a null argument on each call, and getText returns a
 * fixed descriptive string.
 */
package app.chart2;

public final class TextFrameEffectiveFactory
	extends EffectiveDataRegistry.EffectiveDataBase
{
	
	@Override
	public Object computeEffective()
	{
		TextStyle effData = new TextStyle(null);
		return effData;
	}
	
	@Override
	public String getText()
	{
		return "Aspose.Slides.TextFrameFormatEffectiveData.CreateEmpty()";
	}
	
}
