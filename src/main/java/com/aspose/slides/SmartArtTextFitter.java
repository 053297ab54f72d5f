/*
 * Fits text into layout nodes: it copies each node's edge paragraphs into the node's shape text
 * frame, sets font heights, spacing, bullets and margins, lays the text out, and searches for font
 * sizes or heights at which the text fits. applyTextFrameStyles builds the frames, and
 * applyFontSizes fills in sizes and relays the text. checkFit and evaluateFit compare the text
 * bounds with the available space and report, through FitState flags, which of the two font sizes
 * may still shrink. isApplicable and prepareNode drive the grow, shrink and bisection loops. Font
 * sizes live in node values 22 and 27, which getFontSizes reads.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

/**
 * Layout algorithm whose search loops change node values 22, 27, 15 and 61 in place and re-measure
 * the laid-out text after each change.
 */
class SmartArtTextFitter extends SmartArtLayoutAlgorithm2
{
	/**
	 * Returns the node's text height, margins included, divided by the available-to-base height
	 * scale, or 0 when the case does not apply. It applies only when relation 15 exists, relations
	 * 22 and 27 do not, the node has text and it has a nonzero size. Example: text height 80 plus
	 * margins 10 is 90; available 200 over base 100 gives scale 2, so it returns 45, provided
	 * relation 15 is at least 200. TextFitted ends true only on that returning path.
	 */
	private double calculateRequiredHeight(SmartArtNode2 pNode)
	{
		double fRelationValue = pNode.findRelationValue(22);
		double fRelationValue2 = pNode.findRelationValue(27);
		double fRelationValue3 = pNode.findRelationValue(15);
		if (!Double.isNaN(fRelationValue3) && Double.isNaN(fRelationValue)
				&& Double.isNaN(fRelationValue2) && pNode.getState().hasText()
				&& pNode.getState().getWidth() != 0.0 && pNode.getState().getHeight() != 0.0)
		{
			updateNode(pNode);
			SmartArtShape smartArtShape = pNode.getState().getShape();
			// applyFontSizes ends by relaying the text frame, so the bounds read next reflect the
			// fonts and margins just chosen.
			FitSize objectData = applyFontSizes(pNode).deepClone();
			ITextFrameFormat obj = smartArtShape.getTextFrameImpl().getTextFrameFormat();
			app.drawing3.FloatSize obj2 = smartArtShape.getTextFrameImpl().getTextBounds().getSize();
			double height = obj2.getHeight();
			double width = obj2.getWidth();
			if (height != 0.0 && width != 0.0)
			{
				// Margins are added so the measured size covers the whole frame and not just the
				// text block.
				height += obj.getMarginTop() + obj.getMarginBottom();
				width += obj.getMarginLeft() + obj.getMarginRight();
				double val = pNode.getState().getAvailableHeight();
				double scale = val / pNode.getState().getBaseHeight();
				double maxHeight = pNode.getMaxValue(15);
				// With no explicit portion font heights, the height is clamped to the node's
				// maximum for 15. When explicit heights make the sizes fixed, the text is not
				// clamped; value 15 is updated to the taller height instead.
				if (!objectData.isFixed())
				{
					height = com.aspose.slides.ms.System.MathHelper.min(height, maxHeight);
					// For nodes whose initial Y offset is below 1, the first measured height is
					// cached in the state. Later calls reuse it, capped by the maximum, so
					// repeated passes return the same height.
					if (pNode.getInitialOffset().getY() < 1.0)
					{
						if (Double.isNaN(pNode.getState().getFittedHeight()))
						{
							pNode.getState().setFittedHeight(height);
						}
						else
						{
							height = com.aspose.slides.ms.System.MathHelper.min(pNode.getState().getFittedHeight(), maxHeight);
						}
					}
				}
				else if (height > maxHeight)
				{
					pNode.updateValue(15, height, true);
				}
				pNode.getState().setTextFitted(true);
				// Below this point the result is 0 and the flag is reset, even after a successful
				// measurement, unless relation 15 reaches the available height.
				if (fRelationValue3 >= val)
				{
					return height / scale;
				}
			}
		}
		pNode.getState().setTextFitted(false);
		return 0.0;
	}

	/**
	 * Smallest edge level. An empty list returns 0 rather than MAX_VALUE. Example: levels 3, 2, 4
	 * give 2.
	 */
	private static int getMinLevel(List<LayoutEdge> layoutEdges)
	{
		int num = Integer.MAX_VALUE;
		if (layoutEdges.size() == 0)
		{
			return 0;
		}
		java.util.Iterator iterator = layoutEdges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutEdge layoutEdge = ((LayoutEdge)iterator.next());
				if (num > layoutEdge.getLevel())
				{
					num = layoutEdge.getLevel();
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable; the same pattern
			// closes every loop in this class.
			if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		return num;
	}

	/**
	 * Smallest level among the edges that count as bullets relative to the top level num, or 0
	 * when none qualifies. Example: threshold 2 and num 1; level 1 gives 1-1+1=1 and is skipped,
	 * level 2 gives 2 and qualifies, so the result is 2.
	 */
	private int getMinBulletLevel(List<LayoutEdge> layoutEdges, int num)
	{
		int num2 = Integer.MAX_VALUE;
		java.util.Iterator iterator = layoutEdges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutEdge layoutEdge = ((LayoutEdge)iterator.next());
				boolean flag = getParameters().getBulletLevelThreshold() <= layoutEdge.getLevel() - num + 1;
				if (flag && num2 > layoutEdge.getLevel())
				{
					num2 = layoutEdge.getLevel();
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		if (num2 == Integer.MAX_VALUE)
		{
			return 0;
		}
		return num2;
	}

	/**
	 * Indent step for a bullet, given a whole font size: 4.5, plus 4.5 for each bound in 11, 15,
	 * 19, 27 that the size exceeds, in order. Example: 12 exceeds 11 but not 15, giving 9.0; 30
	 * exceeds all four, giving 22.5; 11 or less gives 4.5.
	 */
	private static double getBulletIndent(int num)
	{
		int[] array = new int[] { 11, 15, 19, 27 };
		double num2 = 4.5;
		for (int i = 0; i < 4 && num > array[i]; i++)
		{
			num2 += 4.5;
		}
		return num2;
	}

	@Override
	protected void applyTextFrameStyles()
	{
		java.util.Iterator iterator = getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SmartArtNode2 current = (SmartArtNode2)iterator.next();
				current.getState().setTextStyle(getParameters().getTextStyle());
				SmartArtShape smartArtShape = current.getState().getShape();
				if (smartArtShape == null || current.getEdges().size() <= 0)
				{
					continue;
				}
				smartArtShape.setTextFrameImpl(new TextFrame(smartArtShape));
				int num = getMinLevel(current.getEdges());
				TextFrameFormat format = smartArtShape.getTextFrameImpl().format;
				byte centerText = 0;
				boolean flag = false;
				java.util.Iterator iterator2 = current.getEdges().iterator();
				try
				{
					while (iterator2.hasNext())
					{
						LayoutEdge layoutEdge = ((LayoutEdge)iterator2.next());
						// Edges deep enough below the top level are rendered as bullets.
						boolean flag2 = getParameters().getBulletLevelThreshold() <= layoutEdge.getLevel() - num + 1;
						if (flag2)
						{
							flag = true;
						}
						java.util.Iterator itr = layoutEdge.getNode().getTextFrame().getParagraphs().iterator();
						try
						{
							while (itr.hasNext())
							{
								Paragraph paragraph = new Paragraph((Paragraph)itr.next());
								smartArtShape.getTextFrameImpl().getParagraphs().add(paragraph);
								IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
								// Only NaN (unset) spacing is filled in, so spacing set on the
								// source paragraph is kept. Bullet edges take the bullet spacing
								// parameters.
								if (Double.isNaN(paragraphFormat.getSpaceAfter()))
								{
									paragraphFormat.setSpaceAfter((float)(flag2 ? getParameters().getBulletSpaceAfter() : getParameters().getSpaceAfter()));
								}
								if (Double.isNaN(paragraphFormat.getSpaceBefore()))
								{
									paragraphFormat.setSpaceBefore(0f);
								}
								if (Double.isNaN(paragraphFormat.getSpaceWithin()))
								{
									paragraphFormat.setSpaceWithin((float)(flag2 ? getParameters().getBulletSpaceWithin() : getParameters().getSpaceWithin()));
								}
								if (flag2)
								{
									paragraphFormat.getBullet().setType((byte)1);
									paragraphFormat.getBullet().setChar('\u2022');
								}
								// An alignment of -1 is unset. A child with a single non-bullet
								// edge uses the single-item alignment; all other cases use the
								// general one.
								if (paragraphFormat.getAlignment() == -1)
								{
									int alignment = (current.getEdges().size() == 1 && !flag2) ? getParameters().getSingleAlignment() : getParameters().getAlignment();
									paragraphFormat.setAlignment(toAlignment(alignment));
								}
							}
						}
						finally
						{
							if (app.registry.ObjectConverter.isInstance(itr, IDisposable.class))
							{
								((IDisposable)itr).dispose();
							}
						}
					}
				}
				finally
				{
					if (app.registry.ObjectConverter.isInstance(iterator2, IDisposable.class))
					{
						((IDisposable)iterator2).dispose();
					}
				}
				format.setTextMode(centerText);
				// If any one edge rendered as bullets, the bullet anchor and centering settings
				// apply to the whole frame.
				if (flag)
				{
					format.setAnchoringType(toAnchorType(getParameters().getBulletAnchor()));
					centerText = (byte)(getParameters().isBulletCentered() ? 1 : 0);
				}
				else
				{
					format.setAnchoringType(toAnchorType(getParameters().getAnchor()));
					centerText = (byte)(getParameters().isCentered() ? 1 : 0);
				}
				format.setCenterText(centerText);
				// Anchoring, centering and vertical type set on the first edge's frame override
				// the parameter defaults; -1 on the source means unset.
				ITextFrameFormat textFrameFormat = ((LayoutEdge)current.getEdges().get_Item(0)).getNode().getTextFrame().getTextFrameFormat();
				if (textFrameFormat.getAnchoringType() != -1)
				{
					format.setAnchoringType(textFrameFormat.getAnchoringType());
				}
				if (textFrameFormat.getCenterText() != -1)
				{
					format.setCenterText(textFrameFormat.getCenterText());
				}
				// Column spacing, wrapping and autofit type are set to the same values for every
				// frame, whatever the source frame says.
				format.setColumnSpacing(0.1f);
				format.setWrapText((byte)1);
				format.setAutofitType((byte)0);
				if (textFrameFormat.getTextVerticalType() != -1)
				{
					format.setTextVerticalType(textFrameFormat.getTextVerticalType());
				}
				else
				{
					format.setTextVerticalType((byte)(getParameters().isVertical() ? 1 : 0));
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public boolean isFixedDimension(int i)
	{
		if (i != 22 && i != 27 && i != 33 && i != 5 && i != 19)
		{
			return i == 25;
		}
		return true;
	}

	private TextAlgorithmParameters getParameters()
	{
		return (TextAlgorithmParameters)getAlgorithmContext();
	}

	private static double getRoundedValue(int i, SmartArtNode2 pNode)
	{
		if (i == 22 || i == 27)
		{
			return com.aspose.slides.ms.System.MathHelper.roundTo(SmartArtMath.fromInternalUnits(pNode.getValue(i)), 1);
		}
		return (double)com.aspose.slides.ms.System.MathHelper.round(SmartArtMath.fromInternalUnits(pNode.getValue(i)));
	}

	private static double resolveMargin(SmartArtNode2 pNode, int i, double num, double num2)
	{
		if (!Double.isNaN(num2))
		{
			return num2;
		}
		if (pNode.hasLimit(i))
		{
			return getRoundedValue(i, pNode);
		}
		return num * 0.56;
	}

	private static FitSize getFontSizes(SmartArtNode2 pNode)
	{
		double num = getRoundedValue(22, pNode);
		if (num == 0.0 && !pNode.hasLimit(22))
		{
			num = 38.0;
			pNode.setValue(22, SmartArtMath.toInternalUnits(num));
		}
		double num2 = (pNode.hasLimit(27) ? getRoundedValue(27, pNode) : com.aspose.slides.ms.System.MathHelper.round(num * 0.78));
		return new FitSize(num, num2);
	}

	private FitSize applyFontSizes(SmartArtNode2 pNode)
	{
		FitSize objectData = getFontSizes(pNode).deepClone();
		int num = getMinLevel(pNode.getEdges());
		SmartArtShape smartArtShape = pNode.getState().getShape();
		double val = Double.NaN;
		if (smartArtShape == null || pNode.getEdges().size() <= 0)
		{
			return objectData;
		}
		IParagraphCollection paragraphs = smartArtShape.getTextFrameImpl().getParagraphs();
		int num2 = 0;
		double firstFontHeight = Double.NaN;
		java.util.Iterator iterator = pNode.getEdges().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutEdge layoutEdge = ((LayoutEdge)iterator.next());
				boolean flag = getParameters().getBulletLevelThreshold() <= layoutEdge.getLevel() - num + 1;
				// Depends only on the edge list and num, so it yields the same value for every
				// edge.
				int num3 = getMinBulletLevel(pNode.getEdges(), num);
				for (int i = 0; i < layoutEdge.getNode().getTextFrame().getParagraphs().getCount() && num2 < paragraphs.getCount(); i++)
				{
					IParagraph paragraph = layoutEdge.getNode().getTextFrame().getParagraphs().get_Item(i);
					IParagraph paragraph2 = paragraphs.get_Item(num2);
					val = objectData.getPrimarySize();
					// Reset for each paragraph, so after the loops it holds the first explicit
					// portion height of the last paragraph processed.
					firstFontHeight = Double.NaN;
					for (int j = 0; j < paragraph2.getPortions().getCount(); j++)
					{
						// Source portions are indexed by the frame paragraph's portion count,
						// which requires both paragraphs to have matching portions.
						IPortion portion = paragraph.getPortions().get_Item(j);
						IPortion portion2 = paragraph2.getPortions().get_Item(j);
						val = portion.getPortionFormat().getFontHeight();
						if (Double.isNaN(val))
						{
							val = (flag ? objectData.getSecondarySize() : objectData.getPrimarySize());
						}
						else
						{
							if (j == 0)
							{
								firstFontHeight = val;
							}
							objectData.setFixed(true);
						}
						portion2.getPortionFormat().setFontHeight((float)val);
					}
					if (((Paragraph)paragraph2).getEndParagraphPortionFormat() != null)
					{
						IPortionFormat endParagraphPortionFormat = ((Paragraph)paragraph2).getEndParagraphPortionFormat();
						double fontHeight = (flag ? objectData.getSecondarySize() : objectData.getPrimarySize());
						endParagraphPortionFormat.setFontHeight((float)fontHeight);
					}
					IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
					IParagraphFormat paragraphFormat2 = paragraph2.getParagraphFormat();
					// Without a source tab size, the tab size comes from the last font height
					// used, divided by 0.286: 20 gives about 69.9. A paragraph with no portions
					// uses the primary size.
					if (Double.isNaN(paragraphFormat.getDefaultTabSize()))
					{
						paragraphFormat2.setDefaultTabSize((float)(val / 0.286));
					}
					else
					{
						paragraphFormat2.setDefaultTabSize(paragraphFormat.getDefaultTabSize());
					}
					if (flag)
					{
						if (Double.isNaN(paragraphFormat.getIndent()))
						{
							// Depth is the edge level minus the minimum bullet level, never below
							// 0. Example: level 3, minimum 2 and font 20 give depth 1 and indent
							// step 9, so the left margin is 18 and the indent is -9, a hanging
							// bullet.
							short num4 = (short)com.aspose.slides.ms.System.MathHelper.maxInt(0, layoutEdge.getLevel() - num3);
							// 14 is the type code of the double source value.
							double num5 = getBulletIndent(app.registry.ObjectConverter.toInt32(val, 14));
							paragraphFormat2.setDepth(num4);
							paragraphFormat2.setMarginLeft((float)((double)(num4 + 1) * num5));
							paragraphFormat2.setIndent((float)(0.0 - num5));
						}
						else
						{
							paragraphFormat2.setIndent(paragraphFormat.getIndent());
						}
					}
					else
					{
						paragraphFormat2.setDepth((short)0);
					}
					num2++;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// With explicit font heights, each constraint that refers to 22 is rescaled to the
		// explicit first height. This happens only when the rescaled value nearly equals the saved
		// value times the same factor.
		if (objectData.isFixed() && pNode.getConstraints() != null && !Double.isNaN(firstFontHeight))
		{
			java.util.Iterator iterator2 = pNode.getConstraints().getItems().iterator();
			while (iterator2.hasNext())
			{
				SmartArtConstraint constraint = ((SmartArtConstraint)iterator2.next());
				if (constraint.getRefType() == 22)
				{
					double num6 = pNode.getConstraintFactor(constraint);
					double num7 = SmartArtMath.toInternalUnits(firstFontHeight) * num6;
					if (isNearlyEqual(num7, pNode.getSavedValue(constraint.getRefType()) * num6))
					{
						pNode.setValue(constraint.getType(), num7);
					}
				}
			}
		}
		double num8 = 0.0;
		// Margins derive from the explicit first font height when the sizes are fixed, and from
		// the primary size otherwise.
		num8 = ((objectData.isFixed() && !Double.isNaN(firstFontHeight)) ? firstFontHeight : objectData.getPrimarySize());
		ITextFrameFormat textFrameFormat = ((LayoutEdge)pNode.getEdges().get_Item(0)).getNode().getTextFrame().getTextFrameFormat();
		ITextFrameFormat textFrameFormat2 = smartArtShape.getTextFrameImpl().getTextFrameFormat();
		textFrameFormat2.setMarginTop(resolveMargin(pNode, 33, num8, textFrameFormat.getMarginTop()));
		textFrameFormat2.setMarginBottom(resolveMargin(pNode, 5, num8, textFrameFormat.getMarginBottom()));
		textFrameFormat2.setMarginLeft(resolveMargin(pNode, 19, num8, textFrameFormat.getMarginLeft()));
		textFrameFormat2.setMarginRight(resolveMargin(pNode, 25, num8, textFrameFormat.getMarginRight()));
		// Relayout makes the text bounds, width and overflow read by callers reflect the sizes and
		// margins set here.
		smartArtShape.getTextFrameImpl().updateLayout();
		return objectData;
	}

	@Override
	public boolean isSpanning()
	{
		return true;
	}

	private static boolean hasWidthRelation(SmartArtNode2 pNode)
	{
		if (pNode.getState().hasText() && pNode.getRelations() != null)
		{
			java.util.Iterator iterator = pNode.getRelations().getItems().iterator();
			while (iterator.hasNext())
			{
				SmartArtLayoutRelation relation = ((SmartArtLayoutRelation)iterator.next());
				if (relation.getType() == 61 && relation.getTarget() == 1)
				{
					return true;
				}
			}
		}
		return false;
	}

	private static byte toAnchorType(int i)
	{
		switch (i)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	private static int toAlignment(int i)
	{
		switch (i)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	private static void updateWidth(SmartArtNode2 pNode)
	{
		SmartArtShape smartArtShape = pNode.getState().getShape();
		ITextFrameFormat obj = smartArtShape.getTextFrameImpl().getTextFrameFormat();
		double num = com.aspose.slides.ms.System.MathHelper.max(pNode.getState().getMaxWidth(),
				smartArtShape.getTextFrameImpl().getTextLayout().getTextWidth() * 1.01 + 15.0 + obj.getMarginLeft()
				+ obj.getMarginRight());
		pNode.setValue(61, num);
		pNode.getState().setWidth(num);
	}

	private FitState checkFit(SmartArtNode2 pNode, double fRangeHeight, double fRangeWidth)
	{
		double[] array = new double[1];
		double[] array2 = new double[1];
		boolean[] array3 = new boolean[1];
		return evaluateFit(pNode, fRangeHeight, fRangeWidth, array, array2, array3).deepClone();
	}

	private FitState evaluateFit(SmartArtNode2 pNode, double fRangeHeight, double fRangeWidth, double[] array, double[] array2, boolean[] array3)
	{
		array2[0] = 0.0;
		array[0] = 0.0;
		array3[0] = false;
		updateNode(pNode);
		FitState fitState = new FitState();
		if (pNode.getState().getWidth() == 0.0 || pNode.getState().getHeight() == 0.0)
		{
			return fitState;
		}
		SmartArtShape smartArtShape = pNode.getState().getShape();
		if (smartArtShape != null && pNode.getEdges().size() > 0)
		{
			FitSize objectData = applyFontSizes(pNode).deepClone();
			if (pNode.getState().hasText())
			{
				ITextFrameFormat obj2 = smartArtShape.getTextFrameImpl().getTextFrameFormat();
				Bounds2 obj = Bounds2.from(smartArtShape.getTextFrameImpl().getTextBounds()).deepClone();
				if (obj.getHeight() == 0.0 || obj.getWidth() == 0.0)
				{
					return fitState;
				}
				array3[0] = smartArtShape.getTextFrameImpl().getTextLayout().hasOverflow();
				Bounds2.subtract(obj, new Bounds2(obj2.getMarginLeft() + obj2.getMarginRight(), obj2.getMarginTop() + obj2.getMarginBottom())).copyTo(obj);
				array[0] = pNode.getState().getAvailableWidth() / obj.getWidth();
				boolean flag2 = isSmallScale(array[0]);
				array2[0] = pNode.getState().getAvailableHeight() / obj.getHeight();
				boolean flag3 = isSmallScale(array2[0]);
				if (!objectData.isFixed())
				{
					if (flag3 || flag2 || array3[0])
					{
						if (!Double.isNaN(fRangeHeight) && SmartArtMath.fromInternalUnits(fRangeHeight) < objectData.getPrimarySize())
						{
							fitState.widenable = true;
						}
						if (!Double.isNaN(fRangeWidth) && SmartArtMath.fromInternalUnits(fRangeWidth) < objectData.getSecondarySize())
						{
							fitState.narrowable = true;
						}
					}
				}
			}
		}
		return fitState;
	}

	private static boolean setFontSizes(SmartArtNode2 pNode, double num, double num2, boolean flag, boolean flag2, boolean flag3)
	{
		FitSize fitSize = getFontSizes(pNode).deepClone();
		boolean val = false;
		if (flag && fitSize.getPrimarySize() > 1.0 && fitSize.getPrimarySize() < 1000.0)
		{
			double num3 = SmartArtMath.toInternalUnits(num);
			pNode.updateValue(22, num3, flag3);
			pNode.resetValues();
			val |= !isNearlyEqual(pNode.getValue(22), num3);
		}
		if (flag2 && fitSize.getSecondarySize() > 1.0 && fitSize.getSecondarySize() < 1000.0)
		{
			double num3 = SmartArtMath.toInternalUnits(num2);
			pNode.updateValue(27, num3, flag3);
			pNode.resetValues();
			val |= !isNearlyEqual(pNode.getValue(27), num3);
		}
		return val;
	}

	private static boolean adjustFontSizes(SmartArtNode2 pNode, double delta, boolean flag, boolean flag2, boolean flag3)
	{
		FitSize fitSize = getFontSizes(pNode).deepClone();
		boolean val = false;
		double ratio;
		if (flag && fitSize.getPrimarySize() > 1.0 && fitSize.getPrimarySize() < 1000.0)
		{
			double num = fitSize.getPrimarySize() + delta;
			ratio = com.aspose.slides.ms.System.MathHelper.min(1.0, num / fitSize.getPrimarySize());
			double num2 = SmartArtMath.toInternalUnits(num);
			pNode.updateValue(22, num2, flag3);
			pNode.resetValues();
			val |= !isNearlyEqual(pNode.getValue(22), num2);
		}
		else
		{
			ratio = 1.0;
		}
		if (flag2 && fitSize.getSecondarySize() > 1.0 && fitSize.getSecondarySize() < 1000.0)
		{
			double num = fitSize.getSecondarySize() + delta;
			com.aspose.slides.ms.System.MathHelper.min(ratio, num / fitSize.getSecondarySize());
			double num2 = SmartArtMath.toInternalUnits(num);
			pNode.updateValue(27, num2, flag3);
			pNode.resetValues();
			val |= !isNearlyEqual(pNode.getValue(27), num2);
		}
		return val;
	}

	public static void adjustFontSizeTo(SmartArtNode2 pNode, double fontSize)
	{
		double value = pNode.getValue(22);
		adjustFontSizes(pNode, SmartArtMath.fromInternalUnits(fontSize - SmartArtMath.toInternalUnits(1.0) - value), true, true, true);
	}

	@Override
	public void prepareNode(SmartArtNode2 pNode)
	{
		ConnectionSite state = pNode.getState();
		if (!state.hasText())
		{
			return;
		}
		int shapeType = state.getShape().getShapeType();
		// Shape types 5, 26 and 35 are excluded from the growth stage.
		boolean flag = shapeType != 5 && shapeType != 26 && shapeType != 35;
		double num = 1.1;
		// Required sizes are inflated by 10% before the scale test, so nearly full text counts as
		// cramped.
		boolean flag2 = isSmallScale(state.getRequiredWidth() * num / state.getAvailableWidth()) || isSmallScale(state.getRequiredHeight() * num / state.getAvailableHeight());
		if (flag && flag2 && !state.canGrowWidth() && !state.canGrowHeight())
		{
			double fRelationValue = pNode.findRelationValue(22);
			double fRelationValue2 = pNode.findRelationValue(27);
			FitState fitState = checkFit(pNode, fRelationValue, fRelationValue2).deepClone();
			Bounds2 obj = Bounds2.from(state.getShape().getTextFrameImpl().getTextBounds()).deepClone();
			// Grow the fonts while the text still fits and its bounds keep growing.
			while (!fitState.hasAnyFit())
			{
				if (!adjustFontSizes(pNode, 1.0, true, true, true))
				{
					break;
				}
				checkFit(pNode, fRelationValue, fRelationValue2).copyTo(fitState);
				Bounds2 obj2 = Bounds2.from(state.getShape().getTextFrameImpl().getTextBounds()).deepClone();
				// Stops as soon as a size step no longer enlarges the text bounds in either
				// direction, which also bounds the loop.
				if (!(obj2.getWidth() > obj.getWidth()) && !(obj2.getHeight() > obj.getHeight()))
				{
					break;
				}
				obj2.copyTo(obj);
				// Once a step produces a fit flag, the fonts step back by 1 with flag3 false and
				// the layout is re-measured.
				if (fitState.hasAnyFit())
				{
					adjustFontSizes(pNode, -1.0, true, true, false);
					checkFit(pNode, fRelationValue, fRelationValue2);
				}
			}
		}
		// Second stage: applies when relations 15 and 22 exist and applyFontSizes reports fixed
		// sizes.
		if (!Double.isNaN(pNode.findRelationValue(15)) && !Double.isNaN(pNode.findRelationValue(22)) && applyFontSizes(pNode).deepClone().isFixed())
		{
			SmartArtShape smartArtShape = state.getShape();
			ITextFrameFormat obj3 = smartArtShape.getTextFrameImpl().getTextFrameFormat();
			app.drawing3.FloatSize obj4 = smartArtShape.getTextFrameImpl().getTextBounds().getSize();
			double height = obj4.getHeight();
			double width = obj4.getWidth();
			if (height == 0.0 || width == 0.0)
			{
				return;
			}
			height += obj3.getMarginTop() + obj3.getMarginBottom();
			double num2 = com.aspose.slides.ms.System.MathHelper.min(pNode.getRoot().getValue(15), pNode.getMaxValue(15));
			// Shared height: the text height, capped by the smaller of the root's value 15 and the
			// node's maximum, divided by the height scale and by the initial Y offset. Example:
			// 90, cap 120, scale 2 and Y 0.5 give 90.
			double num3 = com.aspose.slides.ms.System.MathHelper.min(height, num2) / (state.getAvailableHeight() / state.getBaseHeight()) / pNode.getInitialOffset().getY();
			if (!(num3 < pNode.findRelationValue(15)))
			{
				return;
			}
			// Leaves the children unchanged if any child is taller than the shared height.
			java.util.Iterator iterator = getChildNodes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					SmartArtNode2 child = (SmartArtNode2)iterator.next();
					if (num3 < child.getState().getHeight())
					{
						return;
					}
				}
			}
			finally
			{
				if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
			java.util.Iterator iterator2 = getChildNodes().iterator();
			try
			{
				while (iterator2.hasNext())
				{
					SmartArtNode2 current = (SmartArtNode2)iterator2.next();
					// Each child is centred vertically: base 200, Y 0.5 and height 90 give an
					// offset of 77.5.
					double num4 = (current.getState().getBaseHeight() - current.getInitialOffset().getY() * num3) / 2.0;
					current.getState().setHeight(num3);
					current.getState().setOffset(0.0, num4);
				}
			}
			finally
			{
				if (app.registry.ObjectConverter.isInstance(iterator2, IDisposable.class))
				{
					((IDisposable)iterator2).dispose();
				}
			}
		}
	}

	@Override
	public boolean isApplicable(SmartArtNode2 pNode)
	{
		pNode.getState().setWidth(pNode.getValue(61));
		if (pNode.hasLimit(61))
		{
			pNode.getState().setWidth(pNode.getState().getWidth() + pNode.getValue(63));
		}
		pNode.getState().setHeight(pNode.getValue(15));
		if (pNode.hasLimit(15))
		{
			pNode.getState().setHeight(pNode.getState().getHeight() + pNode.getValue(17));
		}
		if (pNode.getParent() != null && pNode.getParent().getParent() != null)
		{
			CycleLayoutAlgorithm cycleLayoutAlgorithm = app.registry.ObjectConverter.asType(pNode.getParent().getParent().getSolver(), CycleLayoutAlgorithm.class);
			if (cycleLayoutAlgorithm != null && !cycleLayoutAlgorithm.isTextFitEnabled())
			{
				return true;
			}
		}
		if (hasWidthRelation(pNode))
		{
			pNode.getState().setWidthDriven(true);
			if (Double.isNaN(pNode.getState().getMaxWidth()))
			{
				pNode.getState().setMaxWidth(pNode.getState().getWidth());
			}
			// Without value 61, the width is made unbounded so the text lays out at its natural
			// width, and the width is then taken from it. It is recomputed again after the fonts
			// shrink.
			boolean hasValue = pNode.hasValue(61);
			if (!hasValue)
			{
				pNode.getState().setWidth(Double.MAX_VALUE);
				applyFontSizes(pNode);
				updateWidth(pNode);
			}
			double fRelationValue = pNode.findRelationValue(22);
			double fRelationValue2 = pNode.findRelationValue(27);
			FitState fitState = checkFit(pNode, fRelationValue, fRelationValue2).deepClone();
			// Shrinks by 1 whichever sizes the flags allow, while the flags are set and
			// adjustFontSizes returns true.
			while (fitState.hasAnyFit() && adjustFontSizes(pNode, -1.0, fitState.widenable, fitState.narrowable, false))
			{
				checkFit(pNode, fRelationValue, fRelationValue2).copyTo(fitState);
			}
			if (!hasValue)
			{
				updateWidth(pNode);
			}
		}
		else
		{
			// Computed before any fitting, but used only on the path where the height can grow.
			double num = calculateRequiredHeight(pNode);
			if (!pNode.getState().canGrowHeight())
			{
				double fRelationValue = pNode.findRelationValue(22);
				double fRelationValue2 = pNode.findRelationValue(27);
				FitState fitState2 = checkFit(pNode, fRelationValue, fRelationValue2).deepClone();
				// Bisects the primary size when widenable and the secondary size otherwise. The
				// lower bound is half the relation value, rounded; fValue is the upper bound.
				boolean widen = fitState2.widenable;
				FitSize fitSize = getFontSizes(pNode);
				double fValue = (widen ? fitSize.getPrimarySize() : fitSize.getSecondarySize());
				double num2 = com.aspose.slides.ms.System.MathHelper.round(widen ? (fRelationValue / 2.0) : (fRelationValue2 / 2.0));
				// Bisect the font size between the lower bound and the current size.
				do
				{
					if (!fitState2.hasAnyFit())
					{
						return true;
					}
					double num3 = fValue - num2;
					// Tries the midpoint, or the lower bound once the gap is under 1. Example:
					// bounds 10 and 30 try 20. Cramped or overflowing text makes 20 the new upper
					// bound, and clearly roomy text makes it the new lower bound.
					double num4 = ((num3 < 1.0) ? num2 : (num2 + num3 / 2.0));
					setFontSizes(pNode, num4, num4, fitState2.widenable, fitState2.narrowable, true);
					boolean[] array = new boolean[1];
					double[] array2 = new double[1];
					double[] array3 = new double[1];
					evaluateFit(pNode, fRelationValue, fRelationValue2, array2, array3, array).copyTo(fitState2);
					double num5 = array2[0];
					double num6 = array3[0];
					boolean flag2 = array[0];
					// The 0.9999 and 1.001 tolerances keep scales within rounding of 1 from moving
					// either bound.
					if (num5 < 0.9999 || num6 < 0.9999 || flag2)
					{
						FitSize fitSize2 = getFontSizes(pNode);
						fValue = (widen ? fitSize2.getPrimarySize() : fitSize2.getSecondarySize());
					}
					else if (num5 > 1.001 || num6 > 1.001)
					{
						FitSize fitSize2 = getFontSizes(pNode);
						num2 = (widen ? fitSize2.getPrimarySize() : fitSize2.getSecondarySize());
						// Forces the next pass to keep adjusting only the size chosen at the
						// start.
						fitState2.widenable = widen;
						fitState2.narrowable = !widen;
					}
				}
				while (!(fValue - num2 <= 1.0));
				return true;
			}
			// Height-growth path: raises value 15 and the state height when the text needs more
			// than the current height.
			if (num > pNode.getState().getHeight())
			{
				pNode.setValue(15, num);
				pNode.getState().setHeight(pNode.getValue(15));
			}
		}
		return true;
	}

	public final boolean isFitted(SmartArtNode2 pNode, double fRangeWidth, double fRangeHeight)
	{
		return !checkFit(pNode, fRangeWidth, fRangeHeight).hasAnyFit();
	}

	@Override
	public boolean isCompound()
	{
		return true;
	}

	/**
	 * Result of a fit check: each flag says whether the primary or the secondary font size should
	 * shrink. Being a value type, it is updated in place through copyTo.
	 */
	private static class FitState extends com.aspose.slides.internal.runtime.Struct
	{
		boolean widenable;
		boolean narrowable;

		public FitState()
		{
		}

		private boolean equalsState(FitState other)
		{
			return other.widenable == widenable && other.narrowable == narrowable;
		}

		@Override
		public Object Clone()
		{
			return deepClone();
		}

		@Override
		public void CloneTo(Object obj)
		{
			copyTo((FitState)obj);
		}

		@Override
		public Object clone()
		{
			return deepClone();
		}

		public void copyTo(FitState other)
		{
			other.widenable = widenable;
			other.narrowable = narrowable;
		}

		public final boolean hasAnyFit()
		{
			return widenable || narrowable;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (app.helpers.Calculations.referenceEquals(null, obj))
			{
				return false;
			}
			if (app.helpers.Calculations.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof FitState))
			{
				return false;
			}
			return equalsState((FitState)obj);
		}

		public FitState deepClone()
		{
			FitState fitState = new FitState();
			copyTo(fitState);
			return fitState;
		}
	}

	/**
	 * Primary and secondary font sizes in the units used for portion font heights. fixed is set
	 * once any portion carries an explicit font height.
	 */
	private static class FitSize extends com.aspose.slides.internal.runtime.Struct
	{
		private double primarySize;
		private double secondarySize;
		private boolean fixed;

		public FitSize()
		{
		}

		public FitSize(double primarySize, double secondarySize)
		{
			this.primarySize = primarySize;
			this.secondarySize = secondarySize;
			fixed = false;
		}

		private boolean equalsSize(FitSize other)
		{
			return other.secondarySize == secondarySize && other.primarySize == primarySize && other.fixed == fixed;
		}

		@Override
		public Object Clone()
		{
			return deepClone();
		}

		@Override
		public void CloneTo(Object obj)
		{
			copyTo((FitSize)obj);
		}

		@Override
		public Object clone()
		{
			return deepClone();
		}

		public final double getPrimarySize()
		{
			return primarySize;
		}

		public void copyTo(FitSize other)
		{
			other.secondarySize = secondarySize;
			other.primarySize = primarySize;
			other.fixed = fixed;
		}

		public final void setFixed(boolean fixed)
		{
			this.fixed = fixed;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (app.helpers.Calculations.referenceEquals(null, obj))
			{
				return false;
			}
			if (app.helpers.Calculations.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof FitSize))
			{
				return false;
			}
			return equalsSize((FitSize)obj);
		}

		public final boolean isFixed()
		{
			return fixed;
		}

		public final double getSecondarySize()
		{
			return secondarySize;
		}

		public FitSize deepClone()
		{
			FitSize fitSize = new FitSize();
			copyTo(fitSize);
			return fitSize;
		}
	}
}
