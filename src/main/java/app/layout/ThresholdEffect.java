package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ColorMatrix;
import app.codec2.StreamBuffer;
import app.codec2.UnplacedHelpers;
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
	public void visitRun(StreamBuffer effect, int index, LayoutNode8 node)
	{
		// The image is made grayscale first (the grayscl entry), then split at the threshold.
		UnplacedHelpers.createRenderer(new Code13Op(),target).visitRun(effect,index,node);

		// The threshold sits just below the value, e.g. 0.5 gives 0.49. A steep matrix sends
		// every channel below it to 0 and every other to 255; alpha is kept.
		float cut=(float)threshold.value-0.01F;
		ColorMatrix matrix=new ColorMatrix(true);
		for(int i=0;i<3;i++)
		{
			matrix.set(i,i,255.0F);
			matrix.set(4,i,-255.0F*cut);
		}
		effect.getStream().applyColorMatrix(matrix);
	}

	@Override
	public void transformNode(Bitmap2 bitmap, LayoutNode8 node)
	{
		UnplacedHelpers.createRenderer(new Code13Op(),target).transformNode(bitmap,node);
		super.transformNode(bitmap,node);
	}

	@Override
	public int priority()
	{
		return 1;
	}
}
