package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import app.buffer.draw.Glyph;
import f.g.a.mc.draw.Paintable;
import app.chart.StringUtil;
import java.util.ArrayList;

public class TextRunLayout2 extends TextMeasurer3 {

	public TextRunLayout2(boolean leftToRight, boolean[] flags , float wraplineIndent, float wraplineSpacing, LayoutFrame widget, float fontSize, double[] spacingSm) 
	{
		super(leftToRight, flags, wraplineIndent, wraplineSpacing, widget, fontSize, spacingSm);
	}

	@Override
	public float measureText(FontInfo fi, RichTextRun run) throws Exception
	{
		float v=MathUtil.lookupWidth(run.font.getFamily(),run.font.getPointSize());
		return v>-1?v:super.measureText(fi,run);
	}
	
	@Override
	public float measureGlyphs(FontInfo fi, String text, float size) throws Exception
	{
		return fi.measure(text,size);
	}

	@Override
	public float measureCharacter(FontInfo fi, int code, float fontSize) throws Exception
	{
	    return fi.charWidth(code,fontSize);	
	}
	
	// true when a break run or the width limit ends the line
	public final boolean fitLine(Style fontConfig, float lineWidth, ArrayList runs, boolean isFirstLine, boolean [] flag, float maxWidth, int [] pos)
	{
		try
		{
		boolean lined=false;
		pos[0]=-1;
		Style s=null;
		FontInfo fi=null;
		int lastSpace=-1;
		float length=0f;
		float cw=0f;
		for(int i = 0; i < runs.size(); i++)
		{
			RichTextRun r=(RichTextRun)runs.get(i);
			flag[0]=false;
			pos[0]++;
			if(r.font==null)
			{
				r.font=fontConfig;
			}
			if(fi==null||s==null||r.font!=s)
			{
				fi=((FontManager)RenderContextHolder.defaultPainter()).getFontInfo(((Style)r.font).getFamily(),((Style)r.font).getSize(),false);
				cw=measureText(fi,r);
				cw=cw*(float)(this.stops[1]);
				s=r.font;
			}
			if(r.fontSize==16)
			{
				flag[0]=true;
				if(lastSpace>-1)
				{
					ByteUtil.removeRange(runs,lastSpace,pos[0]-lastSpace);
					pos[0]=lastSpace;
				}
				lined=true;
				break;
			}
			else
			{
				r.text=StringUtil.replace(r.text,"\u0000","");
				Glyph [] ws=LayoutUtil.DEFAULT.split(r.text);
				int w=0;
				for(int k = 0; k < ws.length; k++)
				{
					w=(int)ws[k].code;
					if(w == 32)
					{
						if(lastSpace == -1)
							lastSpace=pos[0];
					}
					else
					{
						lastSpace=-1;
					}
					length=length+cw;
					if(length-0.0001f>maxWidth)
					{
						if(pos[0]==0)
							pos[0]++;
						lined=true;
						return lined;
					}
				}
			}
		}
		return lined;
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	public final void layoutGlyph(RichTextRun text, float[] lineWidth)
	{
		try
		{
		Paintable ctx = RenderContextHolder.defaultPainter();
		FontInfo fi = ((FontManager)ctx).getFontInfo((((Style)text.font).getFamily()), (((Style)text.font).getSize()), false);
		float size = SpacingUtil.compute(((Style)text.font).getPointSize(),this.fontSize);
		float pointx=0;
		float width = 0f;
		
		float adjusted = this.adjustWidth(fi,size,text);
		float w=this.measureText(fi,text);
		
		float r = w*72.0f/TextMeasurer3.SCREEN_RESOLUTION*(float)this.stops[1];
		// bold or italic text is measured at a scaled size
		if(text.font.isBold()||text.font.isItalic())
		{
			width=fi.measure(text.text,size*FontRatios.RATIO_FONT_SIZE);
		}
		else
		{
			width=fi.measure(text.text,size);
		}
		if(width > this.maxWidth)
			this.maxWidth=width;
		lineWidth[0]=lineWidth[0]+r;
		ByteUtil.add(items,new Array1Tools(text, pointx,lineWidth[0],width,r,adjusted));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	
	@Override
	public float computeSpacing(double glyph, float charWidth)
	{
	    return SpacingUtil.compute(glyph,charWidth);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
