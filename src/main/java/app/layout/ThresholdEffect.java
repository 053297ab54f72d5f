package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ValueExpression;

public final class ThresholdEffect extends Transformer
{
	public FillPoint threshold;

	public ThresholdEffect(FillPoint threshold, Marker8 parent)
	{
		super(parent);
		this.threshold=threshold;
	}

	@Override
	public ValueExpression transformGlyph(ValueExpression input, LayoutNode8 node)
	{
		Color2 foreColor;
		// The threshold is scaled to the 0..255 channel range, e.g. 0.5 gives 127. Only the red
		// channel is compared; alpha is kept and the color becomes black or white.
		int thresh=(int)(threshold.value*255.0);
		if(input.value.red()<thresh)
			foreColor=new Color2(input.value.alpha(),0,0,0);
		else
			foreColor=new Color2(input.value.alpha(),255,255,255);
		return new ValueExpression(foreColor);
	}

	@Override
	public void visitRun(DrawContext effect, int index, LayoutNode8 node)
	{
		ChartXmlWriter.createRenderer(new TextBody(),target).visitRun(effect,index,node);

		// Sets the scale just below the threshold, e.g. 0.5 gives 0.49.
		effect.getAncestor().scale=(float)threshold.value-0.01F;
	}

	@Override
	public void transformNode(Bitmap2 bitmap, LayoutNode8 node)
	{
		ChartXmlWriter.createRenderer(new TextBody(),target).transformNode(bitmap,node);
		super.transformNode(bitmap,node);
	}

	@Override
	public int priority()
	{
		return 1;
	}
}
