package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

/// <summary>
/// Connector that handles label formatting and label sizing of the 
/// labels of its child nodes.
/// </summary>

public class StepController extends ConnectorBase {

   public StepController() {}

   public static class Extent extends BaseValue {
      public double primary;
      public double secondary;

      public boolean dirty;

      @Override
      public boolean equals(Object obj) {
         if (ValueConverter.referenceEquals(null, obj))
            return false;
         if (ValueConverter.referenceEquals(this, obj))
            return true;
         if (!(obj instanceof Extent))
            return false;
         Extent other = (Extent)obj;
         return other.secondary == secondary && other.primary == primary 
            && other.dirty == dirty;
      }

      public Extent copy() {
         var obj = new Extent();
         obj.secondary = this.secondary;
         obj.primary = this.primary;
         obj.dirty = this.dirty;
         return obj;
      }

      public Extent() {}
      public Extent(double primary, double secondary) {
         this.primary = primary;
         this.secondary = secondary;
         dirty = false;
      }

      @Override
      public Object clone() { return copy(); }

      @Override
      public Object copyValue() { return copy(); }
   }

   public static double resolveOrEstimate(SkillNode node, int metric, 
   double primary, double fallback) {
      if (!Double.isNaN(fallback)) 
         return fallback;
      if (!node.baseValues.containsKey(metric)) 
         return primary * 0.56;
      return getScaledValue(metric, node);
   }

   public static class Limits extends BaseValue {
      public boolean widthLimited;
      public boolean heightLimited;
      
      public Limits copy() {
         var l = new Limits();
         l.widthLimited = widthLimited;
         l.heightLimited = heightLimited;
         return l;
      }

      @Override
      public Object clone() { return copy(); }

      @Override
      public Object copyValue() { return copy(); }

      public final boolean anyLimited() { return widthLimited || heightLimited; }

      @Override
      public boolean equals(Object obj) {
         if (ValueConverter.referenceEquals(null, obj))
            return false;
         if (ValueConverter.referenceEquals(this, obj))
            return true;
         if (!(obj instanceof Limits))
            return false;
         Limits other = (Limits)obj;
         return other.widthLimited == widthLimited 
            && other.heightLimited == heightLimited;
      }
   }


/// <summary>
/// Returns the minimum depth of the given entries, or 0 if there are none.
/// </summary>

public static int minOf(ResizableArray<TreeNode3> items)
{
   if (items.size == 0) {
      return 0;
   }
   int val = 2147483647;
   ResizableArray.ArrayIterator<TreeNode3> iterator = items.iterator();
   try {
      while (iterator.hasNext()) {
         TreeNode item = iterator.next();
         if (val > item.getDepth()) {
            val = item.getDepth();
         }
      }
   } finally {
      if (ObjectConverter.isInstanceOf(iterator, Callback.class))
         iterator.dispose();
   }
   return val;
}


/// <summary>
/// Adjusts the label sizes (values 22 and 27) by the given 
/// adjustment parameter.
/// </summary>
/// <returns>Flag whether any changes were made</returns>


public static boolean adjustStep(SkillNode root, double adjustment,
boolean fixWidth, boolean fixHeight, boolean force)
{
   Extent var = buildRange(root).copy();
   
   double baseurga = 1.0;
   boolean changed = false;
   
   if (fixWidth && var.primary > 1.0 && var.primary < 1000.0)
   {
      double primary = var.primary + adjustment;
      baseurga = ValueConverter.maxDouble(1.0, primary / var.primary);
      double val0 = MathUtil.encodeUnit(primary);
      
      root.setLimit(22, val0, force);
      root.flushValues();
      changed |= !MathUtil.approxEquals(root.getValue(22), val0);
   }
   if (fixHeight && var.secondary > 1.0 && var.secondary < 1000.0)
   {
      double secondary = var.secondary + adjustment;
      double num3 = ValueConverter.maxDouble(baseurga, secondary / var.secondary);
      double val1 = MathUtil.encodeUnit(secondary);
      
      root.setLimit(27, val1, force);
      root.flushValues();
      changed |= !MathUtil.approxEquals(root.getValue(27), val1);
   }
   return changed;
}


/// <summary>
/// Rebuilds the label model of every child node from the paragraphs of 
/// its entries and sets the paragraph format defaults of the label.
/// </summary>

@Override
public void reset() {
   ResizableArray.ArrayIterator<SkillNode> roots = getChildren2().iterator();
   try {
      while (roots.hasNext()) {
         SkillNode root = roots.next();
         root.state.labelPosition = 
            ((ChartLabelOptions)this.owner3).orientation;
         LinkedShape2 linkedShape = root.state.view;
         if (linkedShape == null || root.entries.size <= 0) {
            continue;
         }
         linkedShape.anchor = new TextBody(linkedShape);
         int minDepth = minOf(root.entries);
         ParagraphFormat2 paragraphFrame = linkedShape.anchor.paragraphFrame;
         boolean anyExceedsLevel = false;
         ResizableArray.ArrayIterator<TreeNode3> entries = root.entries.iterator();
         try {
            while (entries.hasNext()) {
               TreeNode3 current2 = entries.next();
               int anchor = ((ChartLabelOptions)this.owner3).anchor;
               int sharedLevel = current2.getDepth() - minDepth + 1;
               boolean exceedsLevel = anchor <= sharedLevel;
               if (exceedsLevel) {
                  anyExceedsLevel = true;
               }

               ObjectIterator<TextElement3> iterator = 
                  current2.point.document.textBody.paragraphCollection.iterator();
               try {
                  ResizableArray.ArrayIterator<TextElement3> paragraphs = 
                     (ResizableArray.ArrayIterator<TextElement3>)iterator;
                  while (paragraphs.hasNext()) {
                     Paragraph paragraph2 = 
                        new Paragraph((Paragraph)paragraphs.next());
                     linkedShape.anchor.paragraphCollection.add(paragraph2);
                     LayoutNode3 textSync = paragraph2.textSync;
                     if (ValueConverter.isFloatNaN(textSync.getBlueOff())) {
                     
                        double redOff = ((ChartLabelOptions)this.owner3).maxSize;
                        if (exceedsLevel) 
                           redOff = ((ChartLabelOptions)this.owner3).minSize;  
                        textSync.setRedOff((float)redOff);
                     }
                     if (ValueConverter.isFloatNaN(textSync.getHueMod())) {
                        textSync.setHueOff(0.0f);
                     }
                     if (ValueConverter.isFloatNaN(textSync.getGreenOff())) {
                     
                        double num3 = ((ChartLabelOptions)this.owner3).angleY;
                        if (exceedsLevel) 
                           num3 = ((ChartLabelOptions)this.owner3).angleX;  
                        textSync.setLumMod((float)num3);
                     }
                     if (exceedsLevel) {
                        ShapeProperties shapeDetail5 = textSync.getFillFormat();
                        ((TextPortion3)shapeDetail5).setEffect((byte)1);
                        ShapeProperties shapeDetail6 = textSync.getFillFormat();
                        ((TextPortion3)shapeDetail6).setSymbol('•');
                     }
                  
                     if (textSync.getIntensity() == -1) {
                        int mode;
                        if (root.entries.size == 1 && !exceedsLevel) {
                           mode = ((ChartLabelOptions)this.owner3).singleEntryMode;
                        } else {
                           mode = ((ChartLabelOptions)this.owner3).entryMode;
                        }
                        int num5;
                        switch (mode) {
                           case 1:
                              num5 = 0;
                              break;
                           case 2:
                              num5 = 1;
                              break;
                           case 3:
                              num5 = 2;
                              break;
                           default:
                              num5 = -1;
                              break;
                        }
                        textSync.setTint(num5);
                     }
                  }
               } finally {
                  Callback.class.isInstance(iterator);
               }
            }
         } finally {
            Callback.class.isInstance(entries);
         }

         paragraphFrame.setBulletType((byte)0);
         
         if (anyExceedsLevel) {
            paragraphFrame.setOutlineLevel(toModeIndex(
               ((ChartLabelOptions)this.owner3).verticalAlign));
            paragraphFrame.setAlignment((byte)(
               ((ChartLabelOptions)this.owner3).centerVertical ? 1 : 0));
         } else {
            paragraphFrame.setOutlineLevel(toModeIndex(
               ((ChartLabelOptions)this.owner3).horizontalAlign));
            paragraphFrame.setAlignment((byte)(
               ((ChartLabelOptions)this.owner3).centerHorizontal 
               ? '\u0001' : '\0'));
         }
         
         ParagraphFormat2 paragraphFrame2 = 
            root.entries.getAt(0).point.document.textBody.paragraphFrame;
         if (paragraphFrame2.getOutlineLevel() != -1) {
            paragraphFrame.setOutlineLevel(
               paragraphFrame2.getOutlineLevel());
         }
         if (paragraphFrame2.getAlignment() != -1) {
            paragraphFrame.setAlignment(paragraphFrame2.getAlignment());
         }
         paragraphFrame.setLeftIndent(0.1f);
         paragraphFrame.setHangingIndent((byte)1);
         paragraphFrame.setLineRule((byte)0);
         if (paragraphFrame2.getMarginLevel() != -1) {
            paragraphFrame.setMarginLevel(paragraphFrame2.getMarginLevel());
         }
         else {
            paragraphFrame.setMarginLevel((byte)((
               ((ChartLabelOptions)this.owner3).vertical 
               ? 1 : 0) != 0 ? 1 : 0));
         }
      }
   } finally {
      ObjectConverter.isInstanceOf(roots, Callback.class);
   }
}



public static byte toModeIndex(int alignment)
{
   switch (alignment)
   {
      case 1:
         return (byte)'\0';
      case 2:
         return (byte)'\u0001';
      case 3:
         return (byte)'\u0002';
   }
   return -1;
}

public static void alignTo(SkillNode baseNode, double size)
{
   double base = baseNode.getValue(22);
   double increment = size - MathUtil.encodeUnit(1.0) - base;
   increment = MathUtil.decodeUnit(increment);
   adjustStep(baseNode, increment, true, true, true);
}

public static Extent buildRange(SkillNode node) {
   double val0 = getScaledValue(22, node);
   if (val0 == 0.0 && !node.hasBaseValue(22)) {
      val0 = 38.0;
      node.setValue(22, MathUtil.encodeUnit(val0));
   }
   double val1 = 0.0;
   if (node.hasBaseValue(27)) {
      val1 = getScaledValue(27, node);
   } else {
      val1 = 0.78 * val0;
      val1 = ValueConverter.roundHalfToEven(val1);
   }
   return new Extent(val0, val1);
}

@Override
public boolean canResize() {
   return true;
}

@Override
public boolean isFixed() {
   return true;
}

@Override
public boolean isSkipped(int type) {

   switch (type) {
      case 22:
      case 27:
      case 33:
      case 5:
      case 19:
      case 25:
         return true;
   }
   return false;
}


public static double getScaledValue(int member, SkillNode root)
{
   double primary;
   if (member == 22 || member == 27)
   {
      primary = MathUtil.decodeUnit(root.getValue(member));
      return ValueConverter.roundDoubleToDecimals(primary, 1);
   }
   primary = MathUtil.decodeUnit(root.getValue(member));
   return ValueConverter.roundHalfToEven(primary);
}

/// <summary>
/// Returns the minimum depth of the entries at or beyond the anchor 
/// level, or 0 if there are none.
/// </summary>

public final int minEligible(ResizableArray<TreeNode3> children, int minDepth)
{
   ResizableArray.ArrayIterator<TreeNode3> iterator = children.iterator();
   int result = 2147483647;
   try {
      while (iterator.hasNext()) {
         TreeNode r = iterator.next();
         boolean eligible = ((ChartLabelOptions)this.owner3).anchor 
            <= r.getDepth() - minDepth + 1;
         if (eligible && result > r.getDepth()) result = r.getDepth();
      }
   } finally {
      if (ObjectConverter.isInstanceOf(iterator, Callback.class))
         iterator.dispose();
   }
   if (result == 2147483647)
      result = 0;
   return result;
}


/// <summary>
/// Copies the portion sizes and paragraph formats of the entries' 
/// paragraphs to the label paragraphs and sets the label spacing.
/// </summary>

public final Extent prepareBounds(SkillNode root)
{
   Extent Clockwise = buildRange(root).copy();
   int minDepth = minOf(root.entries);
   
   if (root.state.view != null && root.entries.size > 0)
   {
      LinkedShape2 linkedShape = root.state.view;
      ParagraphCollection paragraphCollection = 
         linkedShape.anchor.paragraphCollection;
      int index3 = 0;
      double rotation = Double.NaN;
      ResizableArray.ArrayIterator<TreeNode3> iterator = root.entries.iterator();
      try {
         while (iterator.hasNext()) {
            TreeNode3 r = iterator.next();
            boolean flag = ((ChartLabelOptions)this.owner3).anchor <= 
               r.getDepth() - minDepth + 1;
            int num4 = minEligible(root.entries, minDepth);
            int num5 = 0;
            
            while (num5 < r.point.document.textBody.paragraphCollection.paragraphs.size && 
               index3 < paragraphCollection.paragraphs.size)
            {
               TextElement3 textElement2 = 
                  r.point.document.textBody.paragraphCollection.getAt(num5);
               TextElement3 textElement3 = paragraphCollection.getAt(index3);
               double top = Clockwise.primary;
               rotation = Double.NaN;
            
               for (int j = 0; j < ((PortionCollection)textElement3.getFontFormat()).portions.size; j++)
               {
                  PortionCollection fontFormat = 
                     (PortionCollection)textElement2.getFontFormat();
                  TextBox2 textBox = fontFormat.get(j);
                  fontFormat = (PortionCollection)textElement3.getFontFormat();
                  TextBox2 textBox2 = fontFormat.get(j);
                  top = textBox.getSelection().getRotation();
                  
                  if (Double.isNaN(top))
                  {
                     top = flag ? Clockwise.secondary : Clockwise.primary;
                  }
                  else
                  {
                     if (j == 0)
                        rotation = top;
                     Clockwise.dirty = true;
                  }
                  textBox2.getSelection().setRotation((float)top);
               }
               if (((Paragraph)textElement3).loadProps() != null)
                  ((Paragraph)textElement3).loadProps().setRotation((float)(flag 
                     ? Clockwise.secondary : Clockwise.primary));
               
               ColorDescriptor paragraphFormat = 
                  textElement2.getParagraphFormat();
               ColorDescriptor paragraphFormat2 = 
                  textElement3.getParagraphFormat();
               if (Double.isNaN(paragraphFormat.getRedMod()))
               {
                  paragraphFormat2.setSatOff(
                     (float)(top / 0.286));
               }
               else
               {
                  paragraphFormat2.setSatOff(paragraphFormat.getRedMod());
               }
               if (!flag)
               {
                  paragraphFormat2.setSchemeIndex((short)0);
               }
               else if (!ValueConverter.isFloatNaN(paragraphFormat.getLumOff()))
               {
                  paragraphFormat2.setBlueMod(paragraphFormat.getLumOff());
               }
               else
               {
                  int num7 = (short)ValueConverter.maxInt(0, r.getDepth() - num4);
                  int sharpness = ObjectConverter.toInt32(top, 14);
                  double d2 = 4.5;
                  int[] array = new int[] { 11, 15, 19, 27 };
                  int k = 0;
               
                  // one more step of 4.5 for each threshold the size exceeds
                  while (k < 4 && sharpness > array[k])
                  {
                     d2 += 4.5;
                     k++;
                  }
                  paragraphFormat2.setSchemeIndex((short)num7);
                  paragraphFormat2.setInverse((float)((num7 + 1) * d2));
                  paragraphFormat2.setBlueMod((-(float)d2));
               }
               index3++;
               num5++;
            }
         }
      } finally {
         ObjectConverter.isInstanceOf(iterator, Callback.class);
      }
      if (Clockwise.dirty && root.constraints != null && !Double.isNaN(rotation))
      {
         for (ChartRecord current : root.constraints.rowFormulas) {
            if (current.getRefType() == 22) {
               double limit = root.getCostLimit(current);
               double expected = limit * MathUtil.encodeUnit(rotation);
               double current2 = limit * root.getBaseValue(current.getRefType());
               
               if (!MathUtil.approxEquals(expected, current2))
               {
                  root.setValue(current.getObjectType(), expected);
               }
            }
         }
      }
      if (!Clockwise.dirty || Double.isNaN(rotation))
         rotation = Clockwise.primary;  
      ParagraphFormat2 paragraphFormat3 = 
         root.entries.getAt(0).point.document.textBody.paragraphFrame;
      ParagraphFormat2 paragraphFormat4 = 
         linkedShape.anchor.paragraphFrame;
      
      paragraphFormat4.setSpaceWithin(resolveOrEstimate(root, 33, 
         rotation, paragraphFormat3.getSpaceWithin()));
      paragraphFormat4.setSpaceBottom(resolveOrEstimate(root, 5, 
         rotation, paragraphFormat3.getSpaceBottom()));
      paragraphFormat4.setSpaceBefore(resolveOrEstimate(root, 19, 
         rotation, paragraphFormat3.getSpaceBefore()));
      paragraphFormat4.setSpaceAfter(resolveOrEstimate(root, 25, 
         rotation, paragraphFormat3.getSpaceAfter()));
      linkedShape.anchor.updateLayout();
   }
   return Clockwise;
}


/// <summary>
/// Evaluates how the label text of the given root fits its label area. 
/// Writes the width and height ratios and the settings flag to the output 
/// arrays and returns the dimensions whose sizes are above the given 
/// base values.
/// </summary>

public final Limits evaluateState(SkillNode root,
double baseValue40, double baseValue41, double[] out1, double[] out2, 
boolean[] out3)
{
   out2[0] = 0.0;
   out1[0] = 0.0;
   out3[0] = false;
   applyLinks(root);
   
   
   Limits scrap = new Limits();
   if (root.state.width == 0.0 || root.state.height == 0.0 || root.state.view == null || root.entries.size <= 0)
      return scrap;
      
   Extent extent3 = prepareBounds(root).copy();
   if (root.state.hasLabelText())
   {
      
      TextBody chartModel = root.state.view.anchor;
      ParagraphFormat2 paragraphFormat2 = 
         chartModel.paragraphFrame;
      FloatSize frameSize2 = chartModel.getLayoutResult().getSize();
      double height2 = frameSize2.height;
      double width2 = frameSize2.width;
      if (height2 == 0.0 || width2 == 0.0)
         return scrap;
         
      out3[0] = hasBrokenWord(chartModel.getLayoutResult());
      double num11 = paragraphFormat2.getSpaceBefore() + 
         paragraphFormat2.getSpaceAfter();
      double num12 = paragraphFormat2.getSpaceWithin() + 
         paragraphFormat2.getSpaceBottom();
      out1[0] = root.state.getLabelWidth() / (width2 + num11);
      boolean widthBelowOne = isBelowOne(out1[0]);
      out2[0] = root.state.getLabelHeight() / (height2 + num12);
      boolean heightBelowOne = isBelowOne(out2[0]);
      
      if (!extent3.dirty && (heightBelowOne || widthBelowOne || out3[0]))
      {
         if (!Double.isNaN(baseValue40) && MathUtil.decodeUnit(
            baseValue40) < extent3.primary)
            scrap.widthLimited = true;
         if (!Double.isNaN(baseValue41) && MathUtil.decodeUnit(
            baseValue41) < extent3.secondary)
            scrap.heightLimited = true;
      }
   }
   return scrap;
}


public final Limits searchBounds(SkillNode root,
double baseValue40, double baseValue41)
{
   Limits l;
   double[] arg_out1 = {0.0};
   double[] arg_out2 = {0.0};
   boolean[] out3 = {false};
   l = evaluateState(root, baseValue40, baseValue41, arg_out1, arg_out2, out3).copy();
   double out1 = arg_out1[0];
   double out2 = arg_out2[0];
   boolean flag2 = out3[0];

   return l;
}



@Override
public void onLayout(SkillNode baseNode)
{
   ElementLayout dataset1 = baseNode.state;
   if (dataset1.hasLabelText())
   {
      int count = dataset1.view.getCount();
      boolean flag = count != 5 && count != 26 && count != 35;
      double width = !Double.isNaN(dataset1.maxWidth) ? dataset1.maxWidth : dataset1.getLabelWidth();
      double height0 = !Double.isNaN(dataset1.maxHeight) ? dataset1.maxHeight : dataset1.getLabelHeight();
      boolean flag2 = isBelowOne(width * 1.1 / dataset1.getLabelWidth()) || isBelowOne(height0 * 1.1 / dataset1.getLabelHeight());
      if (flag && flag2 && !dataset1.fixed && !dataset1.pinned)
      {
         double baseValue = baseNode.findBaseBonus(22);
         double baseValue2 = baseNode.findBaseBonus(27);
         Limits limits = searchBounds(baseNode, baseValue, baseValue2).copy();
         FloatSize frameSize = dataset1.view.anchor.getLayoutResult().getSize();
         double num = frameSize.width;
         double num2 = frameSize.height;
         while (!limits.anyLimited() && adjustStep(baseNode, 1.0, true, true, true))
         {
            Limits limits2 = searchBounds(baseNode, baseValue, baseValue2);
            limits.widthLimited = limits2.widthLimited;
            limits.heightLimited = limits2.heightLimited;
            frameSize = dataset1.view.anchor.getLayoutResult().getSize();
            double num3 = frameSize.width;
            double num4 = frameSize.height;
            if (!(num3 > num) && !(num4 > num2))
                break;
            if (limits.anyLimited())
            {
               num = num3;
               adjustStep(baseNode, -1.0, true, true, false);
               searchBounds(baseNode, baseValue, baseValue2);
            }
            else
            {
               num = num3;
            }
            num2 = num4;
         }
      }
      if (!Double.isNaN(baseNode.getValue(15)) && !Double.isNaN(baseNode.getValue(22)) && prepareBounds(baseNode).copy().dirty)
      {
         TextBody chartModel = dataset1.view.anchor;
         ParagraphFormat2 paragraphFormat = chartModel.paragraphFrame;
         FloatSize frameSize2 = chartModel.getLayoutResult().getSize().copy();
         double height = frameSize2.height;
         double width2 = frameSize2.width;
         if (!(height == 0.0) && !(width2 == 0.0)) {
            double maxDouble = 
               ValueConverter.maxDouble(paragraphFormat.getSpaceWithin() + 
               paragraphFormat.getSpaceBottom() + height, ValueConverter.maxDouble(
               baseNode.getRoot().getValue(15), baseNode.getCap(15)));
         
            maxDouble /= dataset1.getLabelHeight() / dataset1.getWorldHeight();
            maxDouble /= baseNode.sizeScale.dy;
            if (maxDouble < baseNode.getValue(15))
            {
                boolean fitsAll = true;
                var enumerator = getChildren2().iterator();
                try {
                    while (enumerator.hasNext()) {
                       SkillNode current = enumerator.next();
                       if (maxDouble < current.state.height)
                       {
                          fitsAll = false;
                          break;
                       }
                    }
                } finally {
                    Callback.class.isInstance(enumerator);
                }
                if (fitsAll)
                {
                   enumerator = getChildren2().iterator();
                   try {
                      while (enumerator.hasNext()) {
                         SkillNode skillNode2 = enumerator.next();
                         double num10 = (skillNode2.state.getWorldHeight() - skillNode2.sizeScale.dy * maxDouble) / 2.0;
                         skillNode2.state.height = maxDouble;
                         skillNode2.state.updateLabel();
                         skillNode2.state.translate(0.0, num10);
                      }
                   } finally {
                      Callback.class.isInstance(enumerator);
                   }
                }
            }
         }
      }
   }
}


/// <summary>
/// Sets the label width and height of the given node from its values and 
/// fits the label sizes to the label area. Always returns true.
/// </summary>

@Override
public boolean matches(SkillNode root)
{
   root.state.setWidth(root.getValue(61));
   boolean noScale = false;

   if (root.hasBaseValue(61)) 
      root.state.setWidth(root.state.width + root.getValue(63));  
   root.state.height = root.getValue(15);
   root.state.updateLabel();

   if (root.hasBaseValue(15))
   {
      root.state.height += root.getValue(17);
      root.state.updateLabel();
   }
   
   TreeNode node6 = root.parent;
   if (node6 != null) {
      TreeNode node3 = node6.parent;
      if (node3 != null) {
         ConnectorLayout3 connectorBase = ObjectConverter.castOrNull(((SkillNode)node3).rules, ConnectorLayout3.class);
         if (connectorBase != null && !connectorBase.sizeReady)
         {
            return true;
         }
      }
   }

   if (root.state.hasLabelText() && root.modifiers != null)
   {
       for (GroupNode current : root.modifiers.getDedupedItems()) {
            if (current.getMode() == 61 && current.getKind() == 1) {
               noScale = true;
               break;
            }
       } 
   }
      
   if (noScale)
   {
   
      root.state.fixed = true;
      if (Double.isNaN(root.state.minHeight))
         root.state.minHeight = root.state.width;  
      boolean hasCap = root.caps.containsKey(61);
      if (!hasCap) {
      
         root.state.setWidth(Double.MAX_VALUE);
         prepareBounds(root);
         fitHeight(root);
      }
      
      double bonus22 = root.findBaseBonus(22);
      double bonus27 = root.findBaseBonus(27);
      Limits limits2 = 
         searchBounds(root, bonus22, bonus27).copy();
      
      while (limits2.anyLimited() && adjustStep(root, - 
         1.0, limits2.widthLimited, limits2.heightLimited, false))
      {
         Limits limits3 = searchBounds(root, bonus22, bonus27);
         limits2.widthLimited = limits3.widthLimited;
         limits2.heightLimited = limits3.heightLimited;
      }
      
      if (!hasCap) 
         fitHeight(root); 
   }
   else
   {
      double bonus45 = root.findBaseBonus(22);
      double bonus46 = root.findBaseBonus(27);
      double height = root.findBaseBonus(15);
      double maxDouble;
      if (!Double.isNaN(height) && 
         Double.isNaN(bonus45) && Double.isNaN(bonus46) && 
         root.state.hasLabelText()) {   
         if (root.state.width != 0.0 && root.state.height != 0.0) {
            applyLinks(root);
            LinkedShape2 linkedShape = root.state.view;
            Extent extent = prepareBounds(root).copy();
            TextBody chartModel = linkedShape.anchor;
            ParagraphFormat2 paragraphFrame = chartModel.paragraphFrame;
            FloatSize frameSize3 = chartModel.getLayoutResult().getSize().copy();
            double height2 = frameSize3.height;
            double width0 = frameSize3.width;
            if (!(height2 == 0.0) && !(width0 == 0.0)) {
               maxDouble = paragraphFrame.getSpaceWithin() + paragraphFrame.getSpaceBottom() + height2;
               double spaceBefore = paragraphFrame.getSpaceBefore() + paragraphFrame.getSpaceAfter();
               double labelHeight = root.state.getLabelHeight();
               double num6 = labelHeight / root.state.getWorldHeight();
               double cap = root.getCap(15);
               
               if (!extent.dirty) {
               
                  maxDouble = ValueConverter.maxDouble(maxDouble, cap);
               
                  if (root.sizeScale.dy < 1.0) {
                  
                     if (Double.isNaN(root.state.minWidth))
                     
                        root.state.minWidth = maxDouble;
                     
                     else 
                        maxDouble = ValueConverter.maxDouble(root.state.minWidth, cap);
                  } 
               }
               else 
                  if (maxDouble > cap) 
                     root.setLimit(15, maxDouble, true);
                     
               
               root.state.pinned = true;
               if (height >= labelHeight) {
               
                  maxDouble /= num6;
               }
               else {
                  root.state.pinned = false;
                  maxDouble = 0.0;
               }
            }
            else {
            
               root.state.pinned = false;
               maxDouble = 0.0;
            }
         }
         else {
         
            root.state.pinned = false;
            maxDouble = 0.0;
         }
            
      }
      else {
      
         root.state.pinned = false;
         maxDouble = 0.0;
      }
         
      
      if (!root.state.pinned) {
         
         double bonus47 = root.findBaseBonus(22);
         double bonus48 = root.findBaseBonus(27);
         Limits limits4 = searchBounds(root, bonus47, bonus48).copy();
         boolean flag12 = limits4.widthLimited;
         Extent extent4 = buildRange(root);
         // binary search of the label size between num29 and minimum
         double minimum = (flag12 ? extent4.primary : extent4.secondary);
         double num28 = (flag12 ? (bonus47 / 2.0) : (bonus48 / 2.0));
         double num29 = ValueConverter.roundHalfToEven(num28);

         do {
            if (!limits4.anyLimited())
               return true;

            double disparity = minimum - num29;
            double target;
            if (disparity < 1.0) target = num29;
            else target = disparity / 2.0 + num29;

            boolean widthLimited = limits4.widthLimited;
            boolean heightLimited = limits4.heightLimited;
            Extent extent3 = buildRange(root).copy();

            if (widthLimited && extent3.primary > 1.0 && extent3.primary < 1000.0)
            {
               double val1 = MathUtil.encodeUnit(target);
               root.setLimit(22, val1, true);
               root.flushValues();
               MathUtil.approxEquals(root.getValue(22), val1);
            }

            if (heightLimited && extent3.secondary > 1.0 && extent3.secondary < 1000.0)
            {
               double val1 = MathUtil.encodeUnit(target);
               root.setLimit(27, val1, true);
               root.flushValues();
               MathUtil.approxEquals(root.getValue(27), val1);
            }

            double[] outLimit = {0.0};
            double[] outLimit2 = {0.0};
            boolean[] overlapOut = {false};
            Limits mem = evaluateState(root, bonus47, bonus48, outLimit, outLimit2, overlapOut);
            limits4.widthLimited = mem.widthLimited;
            limits4.heightLimited = mem.heightLimited;
            double scale1 = outLimit[0];
            double scale2 = outLimit2[0];
            boolean overlapToEvaluate = overlapOut[0];

            if (!(scale1 < 0.9999) && !(scale2 < 0.9999) && !overlapToEvaluate)
            {
               // grow: the current size becomes the lower bound
               if (scale1 > 1.001 || scale2 > 1.001)
               {
                  Extent arg_B08 = buildRange(root);
                  num29 = flag12 ? arg_B08.primary : arg_B08.secondary;
                  limits4.widthLimited = flag12;
                  limits4.heightLimited = !flag12;
               }
            }
            else
            {
               // shrink: the current size becomes the upper bound
               Extent arg_AB9 = buildRange(root);
               minimum = flag12 ? arg_AB9.primary : arg_AB9.secondary;
            }
         } while (!(minimum - num29 <= 1.0));

         return true;
      }

      if (maxDouble > root.state.height)
      {
         root.setValue(15, maxDouble);
         root.state.height = root.getValue(15);
         root.state.updateLabel();
      }
   }
   return true;
}

   /**
    * Whether the layout had to break a word: a line that ends without its trailing spaces or
    * paragraph end while the same paragraph goes on in the next line.
    */
   public static boolean hasBrokenWord(TextLayout layout) {
      TextLine[] lines = layout.lines;
      for (int i = 0; i + 1 < lines.length; i++) {
         if (lines[i].endRun.text.length() == 0 && lines[i + 1].paragraphIndex == lines[i].paragraphIndex) {
            return true;
         }
      }
      return false;
   }

   /** The height of the layout's first line (the label font's line height); 0 without lines. */
   public static double firstLineHeight(TextLayout layout) {
      return layout.lines.length == 0 ? 0.0 : layout.lines[0].height;
   }

   public static void fitHeight(SkillNode root) {
        ElementLayout dataset1 = root.state;
        TextBody chartModel = dataset1.view.anchor;
        ParagraphFormat2 paragraphFrame = chartModel.paragraphFrame;

        double minHeight = dataset1.minHeight;
        double margin = firstLineHeight(chartModel.getLayoutResult()) * 1.01 + 15.0;
        double height = paragraphFrame.getSpaceBefore() + margin;
        height = ValueConverter.minDouble(minHeight, paragraphFrame.getSpaceAfter() + height);

        root.setValue(61, height);
        root.state.setWidth(height);
    }

}
