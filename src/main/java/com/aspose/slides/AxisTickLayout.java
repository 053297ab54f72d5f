/*
 * Lays out the tick marks of one chart axis as child nodes inside a strip one unit thick. The
 * constructor hides the node when the axis format is not visible. onLayout clears old children and
 * sizes the strip along the axis. onResize then builds one AxisTick per position: each tick is
 * placed along the strip and offset across it by getTickOffset. onFinish writes the strip's
 * absolute span back to the axis as its bounds.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;

class AxisTickLayout extends ChartNode 
{
	/**
	 * Set once by the constructor; every method reads the axis format, tick positions and radial
	 * flag through it.
	 */
	protected AxisElementBase axisElement;

	AxisTickLayout(AxisElementBase axisElement) 
	{
		this.axisElement = axisElement;		
		// Visibility is checked only here, and this class never sets the node visible again.
		if (!getAxisElement().getAxis().getAxisFormat().isVisible()) 
		{
			setVisible(false);
		}

	}

	@Override
	public int getLayerIndex() 
	{
		return 3;
	}

	/**
	 * The single-element arrays act as out parameters. Tick mark 1 starts with the start flag set
	 * and 3 with the end flag set. A reversed parent plot order swaps them, and parent cross type
	 * 1 swaps them again, so the two together cancel out. For example, mark 1, reversed, cross
	 * type 1 gives start true and end false. Any other mark value leaves both flags false.
	 */
	private void applyTickFlags(int tickMark, boolean[] startFlag, boolean[] endFlag)
	{
		boolean flag = false;
		// With no parent axis there is no reversal and no cross-type swap.
		if (getAxisElement().getParentAxis() != null && getAxisElement().getParentAxis().getAxis().getAxisFormat().isPlotOrderReversed())
		{
			flag = true;
		}

		if (tickMark == 1)
		{
		    startFlag[0] = true;
			if(flag)
			{
			    startFlag[0] = false;
			    endFlag[0] = true;
			}
			if(getAxisElement().getParentAxis() != null && getAxisElement().getParentAxis().getAxis().getAxisFormat().getCrossType() == 1)
			{
				if (flag)
				{
				    startFlag[0] = true;
					endFlag[0] = false;
				}
				else
				{
				    startFlag[0] = false;
					endFlag[0] = true;
				}
			}
		}
		else if(tickMark == 3)
		{
		    endFlag[0] = true;
			if(flag)
			{
			    endFlag[0] = false;
			    startFlag[0] = true;
			} 
			if(getAxisElement().getParentAxis() != null && getAxisElement().getParentAxis().getAxis().getAxisFormat().getCrossType() == 1)
			{
				if(flag)
			    {
				    startFlag[0] = false;			        
					endFlag[0] = true;
				}
				else
				{
					startFlag[0] = true;
					endFlag[0] = false;
			    }
			}
		}
	}

	/**
	 * Returns the tick's offset across the axis line, using the major or minor mark as the tick
	 * requires. For a non-radial tick with height 6: mark 0 gives -3, the end flag gives 0 and the
	 * start flag gives -6. Radial ticks use width and flip the 0 and -sz results. applyTickFlags
	 * sets at most one flag, so checking inside before outside never hides a case.
	 */
	protected final float getTickOffset(AxisTick tick) 
	{
		int tickMark; 
		if (tick.isMajor()) 
		{
		    tickMark = getAxisElement().getAxis().getAxisFormat().getMajorTickMark();
		} 
		else 
		{
		    tickMark = getAxisElement().getAxis().getAxisFormat().getMinorTickMark();			
		}

		boolean[] startFlag = new boolean[] {false}; 
		boolean[] endFlag = new boolean[] {false};

		applyTickFlags(tickMark, startFlag, endFlag);
		boolean outside = startFlag[0];
		boolean inside = endFlag[0];

		// The tick's size across the axis is its height for a horizontal strip and its width for a
		// radial (vertical) one.
		float sz = !getAxisElement().isRadialAxis() ? tick.getHeight2() : tick.getWidth2();

		// tick centred on the axis line
		if (tickMark == 0)
		{
			return -sz / 2;
		}
		if (inside)
		{
            if(!getAxisElement().isRadialAxis())
			{
				return 0;
			}
			else
		    {
			    return -sz;
			}
		}
		if (outside)
		{
            if(!getAxisElement().isRadialAxis())
			{
				return -sz;
			}
            else
			{
			    return 0;
			}
        }
		// Reached when neither flag is set, e.g. mark 2.
		return 0;
	}

	@Override
	protected void onLayout(FloatSize parentSize) 
	{
		// Removes the ticks from the previous pass, because onResize adds a fresh set each time.
		clearChildren();

		// A radial axis gets a vertical strip 1 wide; any other axis gets a horizontal strip 1
		// high.
		setWidth(getAxisElement().isRadialAxis() ? 1 : parentSize.getAvailableWidth());
		setHeight(getAxisElement().isRadialAxis() ? parentSize.getAvailableHeight() : 1);
	}

	public final AxisElementBase getAxisElement() 
	{ 
		return axisElement; 
	}

	@Override
	protected void setBounds(FloatSize parentSize) { }

	@Override
	protected void onFinish() 
	{
		if (getAxisElement().isRadialAxis()) 
		{
            getAxisElement().getAxis().setBounds(
				getAbsoluteX(), 
				getAbsoluteY(), 
				getAbsoluteX(), 
				getAbsoluteY() + getHeight2());
        } 
		else 
		{
            getAxisElement().getAxis().setBounds(
				getAbsoluteX(), 
				getAbsoluteY(), 
				getAbsoluteX() + getWidth2(), 
				getAbsoluteY());
		}
	}

	@Override
	protected void onResize(FloatSize parentSize) 
	{
		// A major tick mark of 2 skips creating major ticks altogether; the minor block below
		// follows the same rule.
		if (getAxisElement().getAxis().getAxisFormat().getMajorTickMark() != 2) 
		{
            List<Float> ticks = getAxisElement().getTickPositions();
			for (int i = 0; i < ticks.size(); i++) 
			{
				AxisTick tick = new AxisTick(getAxisElement(), true);
				// Must run before getTickOffset, which reads the tick's width or height.
				tick.update(parentSize);
				if (!getAxisElement().isRadialAxis()) 
				{
                    tick.setOffsetX(ticks.get_Item(i).floatValue());
					tick.setOffsetY(getTickOffset(tick));
				} 
				else 
				{
					tick.setOffsetX(getTickOffset(tick));
					tick.setOffsetY(ticks.get_Item(i).floatValue());
				}
				addChild(tick);
			}
		}
		if (getAxisElement().getAxis().getAxisFormat().getMinorTickMark() != 2) 
		{
            // Minor ticks take their positions from getMajorTicks, while major ticks above use
            // getTickPositions.
            List<Float> ticks = getAxisElement().getMajorTicks();
		    for (int i = 0; i < ticks.size(); i++) 
			{
            	AxisTick tick = new AxisTick(getAxisElement(), false);				
            	tick.update(parentSize);
			    if (!getAxisElement().isRadialAxis()) 
				{
                    tick.setOffsetX(ticks.get_Item(i).floatValue());
					tick.setOffsetY(getTickOffset(tick));
                } 
				else 
				{
					tick.setOffsetX(getTickOffset(tick));
					tick.setOffsetY(ticks.get_Item(i).floatValue());
				}
            	addChild(tick);
		    }
		}
		// Every tick added above is marked valid at the end of the pass.
		for (ChartNode node : getChildren()) 
		{
		    node.markValid();
		}
	}
}
