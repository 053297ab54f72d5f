/*
 * Wraps a TextBox engine, built from the constructor's context, object and type, together with two
 * PlotEntryList collections, and derives integer and float size figures from the engine's font
 * size and measured width. getModel hands out the engine itself and getAxis hands out trackList.
 * Disposal runs at most once: dispose(boolean) is guarded by the closed flag, and an explicit
 * dispose() releases the engine's resources and every entry of both lists, while the finalizer
 * path only marks the session closed. getWideSwatchSize scans handlerList to choose between two
 * swatch sizes.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class LayoutSession implements ChartHost
{
	public TextBox engine;

	/**
	 * 引擎环境
	 */
	public PlotContext context;
	public boolean pinned=false;
	public boolean visible=true;

	/**
	 * Starts at 4 and is replaced as a whole by setSpacing.
	 */
	public int level=4;

	/**
	 * Written by setVisible.
	 */
	public boolean enabled=true;

	/**
	 * Set by the first dispose(boolean) call, whatever its argument; later calls then do nothing.
	 */
	public boolean closed=false;
	/** Set by the layout: the legend lists the first series' points instead of the series. */
	public boolean pieLayout;

	/**
	 * Returned by getAxis; its entries are disposed only on explicit disposal.
	 */
	public PlotEntryList trackList;

	public PlotEntryList handlerList;

	/**
	 * 新建文本框
	 *
	 */
	public LayoutSession(PlotContext ctx,Object m,int type)
	{
		new ArrayList<>();
		engine=new TextBox(ctx,m,type);
		context=ctx;
		trackList=new PlotEntryList(ctx);
		handlerList=new PlotEntryList(ctx);
	}

	/**
	 * 数据模型
	 * @return
	 */
	@Override
	public SheetStyle getModel()
	{
		return this.engine;
	}

	/**
	 * 释放注释引擎
	 *
	 */
	@Override
	public void dispose()
	{
		this.dispose(true);
	}

	@Override
	public void setVisible(boolean v)
	{
		enabled=v;
	}

	@Override
	public void setHidden(boolean v)
	{
	}

	@Override
	public void setSpacing(int align)
	{
		level=align;
	}

	/**
	 * 获取注释所在的轴
	 * @return
	 */
	@Override
	public PlotEntryList getAxis()
	{
		return this.trackList;
	}

	public TextBox getEngine()
	{
		return this.engine;
	}

	public int getLevelBucket()
	{
		// Maps the font size onto fixed buckets: up to 1 gives 1, up to 3 gives 2, up to 4 gives
		// 3, up to 6 gives 4, up to 7 gives 5, and up to 8 gives 6; for example, size 5 gives 4.
		float s=engine.getOrCreateFont().getSize();
		if(s<=1f)
			return 1;
		else
		if(s<=3f)
			return 2;
		else
		if(s<=4f)
		{
			return 3;
		}
		else
		if(s<=6f)
		{
			return 4;
		}
		else
		if(s<=7f)
		{
			return 5;
		}
		else
		if(s<=8f)
		{
			return 6;
		}
		else
		{
			// Fonts above 8 scale with the measured width instead: a width of 4 gives about 1.86,
			// which is raised to the floor of 3.
			int v=MathUtil2.round(0.465f*engine.measureWidth());
			//3是最小的
			if(v<3)
				return 3;
			else
				return v;
		}
	}

	public int getSpan()
	{
		// A quarter of the measured width with a floor of 3, or 0 when the engine has no model; a
		// width of 20 gives 5.
		if(this.engine.getModel()!=null)
		{
			int n=MathUtil2.round(0.25f*engine.measureWidth());
			return n<3?3:n;
		}
		else
			return 0;
	}

	public float getShift()
	{
		if(this.engine.getModel()!=null)
		{
			float dx=0.25f*engine.measureWidth();
			// A negated quarter of the width whose magnitude is at least 2: a width of 4 gives dx
			// 1, so -2 is returned.
			return -(dx<2f?2f:dx);
		}
		else
			return 0f;
	}

	public int getMinCount()
	{
		if(this.engine.getModel()!=null)
		{
			// A fifth of the width with a floor of 2, for example 3 for a width of 15.
			int n=MathUtil2.round(0.2f*engine.measureWidth());
			return n<2?2:n;
		}
		else
			return 0;
	}

	public int getCount()
	{
		if(this.engine.getModel()!=null)
		{
			int n=MathUtil2.round(engine.measureWidth());
			return n;
		}
		else
			return 0;
	}

	public float getPadding()
	{
		if(this.engine.getModel()!=null)
		{
			// The factor is 0 for a model size of 6 or less, otherwise 0.02·size+0.01; size 10
			// gives 0.21, so a width of 20 yields -4.2, while a width of 100 yields -21, which is
			// clamped to -10.
			float p = engine.getModel().getSize()<=6 ? 0.0f : ( (0.02f*engine.getModel().getSize()) + 0.01f );
			float dx=-(p*engine.measureWidth());
			return dx<-10?-10f:dx;
		}
		else
			return 0f;
	}

	public void dispose(boolean disposing)
	{
		if(!closed)
		{
			if(disposing)
			{
				if(this.engine!=null)
				{
					// Every element of both lists is cast to ObjectHolder2, so any other element
					// type makes the cast fail partway through disposal.
					this.engine.disposeResources(true);
				}
				if(this.handlerList!=null)
				{
					Iterator it=handlerList.iterator();
					while(it.hasNext())
					{
						ObjectHolder2 si=(ObjectHolder2)it.next();
						si.dispose(true);
					}
				}
				if(this.trackList!=null)
				{
					Iterator it=trackList.iterator();
					while(it.hasNext())
					{
						ObjectHolder2 si=(ObjectHolder2)it.next();
						si.dispose(true);
					}
				}
			}
			closed=true;
		}
	}

	@Override
	public void finalize() throws Exception
	{
		// Passes false, so the finalizer releases nothing and only sets closed.
		this.dispose(false);
	}

	/**
	 * Returns 27 when no handler counts as active, otherwise 36. Flagged entries, entries without
	 * a host or renderer, hosts that are not ready, and lines of the default style (format limit
	 * 6) do not count as active.
	 */
	public int getWideSwatchSize()
	{
		boolean allempty=true;
		//检查所有
		Iterator it=this.handlerList.iterator();
		// An empty handlerList leaves allempty true and yields 27.
		while(it.hasNext())
		{
			ObjectHolder2 si=(ObjectHolder2)it.next();
			// Entries of kind 1 are judged by their host's start cap format and all other kinds by
			// their renderer's font format; the first entry that counts as active ends the scan.
			if(si.kind==1)
			{
				if(si.host!=null)
				{
					if(si.flagged)
						continue;
					if(si.host.isReady())
					{
						if(si.host.startCap.format.limit==6)
							continue;
						else
						{
							allempty=false;
							break;
						}
					}
				}
			}
			else
			{
				if(si.renderer!=null)
				{
					if(si.flagged)
						continue;
					if(si.renderer.font.format.limit==6)
						continue;
					else
					{
						allempty=false;
						break;
					}
				}
			}
		}
		//如果是空
		if(allempty)
			return 27;
		else
			return 36;
	}

}
