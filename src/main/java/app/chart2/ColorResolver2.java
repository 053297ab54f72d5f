/*
 * Builds the resolved chart elements for one series point. The base fill, line, effect and
 * fill-state parts come from pathTool, or from the slide style set through the rulerTool
 * references when the fill kind or line fill asks for them. Then fill, line and shadow colors are
 * replaced by colors picked through the strokePaint, fillPaint and shadowPaint flags, and the
 * point color from source.buildSeriesShape is applied to the effects last. The static helpers
 * copyFrom and applyTo do the actual color copying and are also usable on their own.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;

public class ColorResolver2 extends ShapeSet
{
  /**
   * A state of -1 returns the given color unchanged; any other state builds a fresh series color
   * for that state and index.
   */
  public final ParagraphFormat pickColor(PendingFlag pendingCTA, ParagraphFormat color, ParentProvider settings, int index)
  {
    boolean none = pendingCTA.state == -1;
    if (none)
      return color;

    ColorFormat3 cf = source.buildSeriesShape(settings, pendingCTA.state, index);
    return cf;
  }
  
  public final ChartElements resolve(ParentProvider settings, int index, int pointIndex)
  {
    // A new holder is made on each call, so the result never shares state with pathTool.
    AnimationStateHolder sampleGradientHelper = new AnimationStateHolder(settings);
    ColorFormat3 pt = source.buildSeriesShape(settings, index, pointIndex);
    ShapeStyleSet cd = (ShapeStyleSet) source.owner.getOwnerSlide().getStyleSet();
    byte fillStyle = ((FillFormat)pathTool.getParagraphState()).getFillKind();
    if (fillStyle == -1)
    {
      // rulerTool holds the style references: its angle is the 1-based fillRef index (negative for
      // the background fill list, stored from 1001 on), as StyleBase.applyFill reads it.
      int fillIndex = rulerTool.getAngle();
      ElementList3 fills = fillIndex < 0 ? cd.effectList.shadowFormat : cd.effectList.fillFormat;
      // The sign only chooses the list; the magnitude is the 1-based position, so -3 reads item 2
      // of shadowFormat.
      fillIndex = Math.abs(fillIndex);
      // An index out of range, a missing list or an item of another type gives null, and the fill
      // keeps its defaults.
      ActorState sr = fills != null && fillIndex > 0 && fillIndex <= fills.items.size ? ObjectConverter.castOrNull(fills.items.getAt(fillIndex - 1), ActorState.class) : null;
      if (sr != null)
        ((FillFormat)sampleGradientHelper.getParagraphState()).setFrom(sr);
    }
    else
      ((FillFormat)sampleGradientHelper.getParagraphState()).copyFrom(pathTool.getParagraphState());

    if (((LineFormat2)pathTool.getFrameState()).isGradientFilled())
    {
      LineFormat2 lf = (LineFormat2)sampleGradientHelper.getFrameState();
      // With no fill paint the line fill's effect level is cleared to 0 instead of copying a
      // style-set line.
      if (fillPaint.isUnset())
      {
        lf.getFill().setEffectLevel((byte)0);
      }
      else
      {
        // The low 16 bits of the flags are the 1-based lnRef index, so 0x12345 reads line style 0x2345.
        int lineIndex = rulerTool.getFlags() & 0xFFFF;
        // An index of 0 or past the list end leaves the line format untouched.
        LineStyle2 ln = lineIndex > 0 && lineIndex <= cd.effectList.lineFormat.items.size ? ObjectConverter.castOrNull(cd.effectList.lineFormat.items.getAt(lineIndex - 1), LineStyle2.class) : null;
        if (ln != null)
          lf.copyFrom(ln);
      }
    }
    else
      ((LineFormat2)sampleGradientHelper.getFrameState()).mergeFrom(pathTool.getFrameState());

    // Recolors by fill kind: 1 is solid, 2 gives every gradient stop the same color, 3 sets both
    // pattern colors; any other kind is left as is.
    if (!strokePaint.isUnset())
    {
      FillFormat fill = (FillFormat)sampleGradientHelper.getParagraphState();
      ParagraphFormat c = pickColor(strokePaint, pt, settings, pointIndex);
      byte fillKind = fill.getFillKind();
      switch (fillKind)
      {
      case 1:
        copyFrom(fill.getSolidFillColor(), c);
        break;
      case 2:
        ObjectIterator<GradientStop> gs = ObjectIterator.of(((GradientStopCollection)((GradientFill)fill.getFillSource()).getPalette()).iterator());
        try
        {
          while (gs.hasNext())
          {
            GradientStop g = gs.next();
            copyFrom(g.getColor(), c);
          }
        }
        finally
        {
          ObjectConverter.isIteratorOf(gs, Callback.class);
        }
        break;
      case 3:
        copyFrom(((PatternFormat)fill.getPicture()).getLeft(), c);
        copyFrom(((PatternFormat)fill.getPicture()).getRight(), c);
        break;
      default:
        break;
      }
    }

    if (!fillPaint.isUnset())
    {
      MutableStyle fill = ((LineFormat2)sampleGradientHelper.getFrameState()).getFill();
      ParagraphFormat c = pickColor(fillPaint, pt, settings, pointIndex);
      // A null pick leaves the line fill colors as copied above.
      if (c != null)
      {
        byte lineFillKind = ((LineFillFormat)fill).getLevel();
        switch (lineFillKind)
        {
        case 1:
          copyFrom(((LineFillFormat)fill).getStyle(), c);
          break;
        case 2:
          ObjectIterator<GradientStop> gs = ObjectIterator.of(((GradientStopCollection)((GradientFill)((LineFillFormat)fill).getLineStyle()).getPalette()).iterator());
          try
          {
            while (gs.hasNext())
            {
              GradientStop g = gs.next();
              copyFrom(g.getColor(), c);
            }
          }
          finally
          {
            ObjectConverter.isIteratorOf(gs, Callback.class);
          }
          break;
        case 3:
          copyFrom(((PatternFormat)((LineFillFormat)fill).getBorders()).getLeft(), c);
          copyFrom(((PatternFormat)((LineFillFormat)fill).getBorders()).getRight(), c);
          break;
        default:
          break;
        }
      }
    }
    ((EffectFormatImpl)sampleGradientHelper.getRunState()).copyFromFormat(pathTool.getRunState());
    if (!shadowPaint.isUnset())
      applyTo(sampleGradientHelper.getRunState(), pickColor(shadowPaint, pt, settings, pointIndex));
    ((NodeTree)sampleGradientHelper.getFillState()).copyFrom(pathTool.getFillState());
    // The point color is applied last, after any shadow color.
    applyTo(sampleGradientHelper.getRunState(), pt);
    return sampleGradientHelper;
  }
  
  public ColorResolver2(ChartSeriesStyle source)
  {
    super(source);
  }
  
  /**
   * Copies only when the target's language id is 12 or -1; otherwise the call does nothing. The
   * target's entries are not cleared, and source entries are walked from last to first.
   */
  public static void copyFrom(ParagraphFormat targetFmt, ParagraphFormat srcFmt)
  {
    if (targetFmt.getLangId() == 12 || targetFmt.getLangId() == -1)
    {
      targetFmt.setLevel(srcFmt.getLangId());

      for (int index = srcFmt.getBulletStyle().size() - 1; index >= 0; index--)
      {
        Extent gm = srcFmt.getBulletStyle().getEntry(index);
        targetFmt.getBulletStyle().addCornerPoint(0, gm.count(), gm.scale());
      }
    }
  }

  /**
   * A null color does nothing, and each of the four effect parts is skipped when absent.
   */
  public static void applyTo(ChartHost target, ParagraphFormat color)
  {
    if (color != null)
    {
      if (target.getBevel() != null)
        ColorResolver2.copyFrom(target.getBevel().getFill(), color);

      if (target.getSoftEdge() != null)
        ColorResolver2.copyFrom(target.getSoftEdge().getTransform(), color);

      if (target.getShadow() != null)
        ColorResolver2.copyFrom(target.getShadow().getBorder(), color);

      if (target.getReflection() != null)
        ColorResolver2.copyFrom(target.getReflection().getFill(), color);
    }
  }
}
