package app.chart;

public class PlotLabelBox implements ControllerApi
{
	/**
	 * 引擎
	 */
	public TextBox model;
	public NameList bounds;
	public int offset=0;
	/**
	 * One fifth of the scaled measured width, rounded, at least 2; a scaled width of 7 gives
	 * round(1.4) = 1, raised to 2. Zero without a model.
	 */
	public int getMinWidth()
	{
		if(this.model.getModel()!=null)
		{
			int v=MathUtil2.round(0.2f*MathUtil2.scale(this.model.host.canvas.delegate.measureHeight(this.model.getModel())));
			return v<2?2:v;
		}
		else
			return 0;
	}
	public int position;
	public boolean defaultPosition = true;
	public SheetStyle getModel()
	{
		return model;
	}
	public String text="";
	@Override
	public String getText()
	{
		return this.text;
	}
	/**
	 * 控制的文本
	 * @return
	 */
	public TextBox getModelRef()
	{
		return model;
	}
	public int weight;
	public void setWeight(int v)
	{
		this.weight=v;
	}
	public void setFocusable(boolean v)
	{
	}
	@Override
	public void setText(String v)
	{
		this.text=v;
	}
	public int align;
	public void setAlign(int v)
	{
		this.align=v;
	}
	public PlotLabelBox(PlotContext ctx,Object m,int type)
	{
		//位置
		model=new TextBox(ctx,m,type);
		position=0;
		//文本
		model.textLayout.state=0;
		text="";
		this.weight=1;
		this.align=1;
		model.frame.type=0;
		bounds=new NameList();
	}

	public void setOffset(int v)
	{
		this.offset=v;
	}

	public void setCompact(boolean v)
	{
	}
	public boolean selected=false;
	/**
	 * Any explicit position clears defaultPosition, which the constructor leaves true.
	 */
	public void setPosition(int p)
	{
		this.position=p;
		this.defaultPosition=false;
	}
	/**
	 * Null and empty text both count as no text.
	 */
	public boolean hasText()
	{
		if(this.text==null)
		{
			return false;
		}
		else
		{
			return(this.text.length()>0);
		}
	}
	public void setSelected(boolean v)
	{
		this.selected=v;
	}
	/** The title is shown while it is selected (setSelected). */
	public boolean isShown()
	{
		return this.selected;
	}
	public boolean isVisible()
	{
		return this.selected;
	}
	public NameList getBounds()
	{
		return this.bounds;
	}
	/**
	 * Disposes the model only once; later calls do nothing.
	 */
	public void release()
	{
		if(!disposed)
		{
			if(this.model!=null)
			{
				this.model.disposeResources(true);
			}
			disposed=true;
		}
	}

	/**
	 * Only marks the box disposed; the model is not released here.
	 */
	@Override
	public void finalize()throws Exception
	{
		if(!disposed)
		{
			disposed=true;
		}
	}

	public boolean disposed=false;
}
