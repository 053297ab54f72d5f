/*
 * Keeps a gradient's settings in a ThreeDEffectSettings state that is created lazily. Until
 * lazyRef holds a state, reads return ThreeDEffectSettings.DEFAULT values or the unit rectangle
 * 0,0,1,1. initialize builds the stop collection and two fill points and hooks changeNotifier and
 * gradientObserver onto their listeners, so a change in any of them ends in onChange.
 * changeListeners' initializer sets onChange to a handler that calls every registered handler.
 * Setters pass the default and the new value to lazyRef.assign and touch the state only if it
 * exists. getStopColors turns the stops into a sorted map from position to packed colour, and adds
 * preset intermediate stops for simple two- and three-stop gradients.
 */
package app.chart2;

import java.util.Iterator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.drawing3.Color2;
import app.helpers.Calculations;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;

/**
 * Gradient element whose getters fall back to ThreeDEffectSettings.DEFAULT until lazyRef holds a state,
 * so reading never creates the state.
 */
public final class GradientFill
  extends AbstractElement
  implements ColorSource
{
  /**
   * This field has no initializer of its own. The handler that changeListeners assigns while it is
   * being constructed is therefore kept, not reset to null. It stays null only if that initializer
   * does not run.
   */
  public ChangeHandler onChange;
  public GradientStopCollection stops;
  public FillPoint startPoint;
  public FillPoint endPoint;
  /**
   * The anonymous subclass's instance initializer runs when this field is initialised. It installs
   * onChange as a fan-out over this registry's items.
   */
  public final ItemRegistry<ChangeHandler> changeListeners = new ItemRegistry<ChangeHandler>()
  {
    {
      // forwards a change to every registered handler
      GradientFill.this.onChange = new ChangeHandler()
      {
        @Override
        public void invoke()
        {
          // The items are read on each call, so handlers registered after construction are reached
          // too.
          for (Iterator localIterator = items.iterator(); localIterator.hasNext();)
          {
            ChangeHandler localChangeHandler = (ChangeHandler)localIterator.next();
            localChangeHandler.invoke();
          }
        }
      };
    }
  };
  /**
   * Registered on the stop collection. It reads onChange on each execute, so a replaced or
   * still-null handler is handled at call time.
   */
  public final UpdateAction changeNotifier = new UpdateAction()
  {
    @Override
    public void execute()
    {
      ChangeHandler localChangeHandler = GradientFill.this.onChange;
      if (localChangeHandler != null) {
        localChangeHandler.invoke();
      }
    }
    
    @Override
    public String getText()
    {
      return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
    }
  };
  /**
   * Registered on both fill points. It delegates to changeNotifier, so point changes and stop
   * changes reach the same onChange.
   */
  public final BaseStep gradientObserver = new BaseStep()
  {
    @Override
    public String getText()
    {
      return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
    }
    
    @Override
    public void execute()
    {
      GradientFill.this.changeNotifier.execute();
    }
  };
  
  public GradientFill(ParentProvider paramParentProvider)
  {
    super(paramParentProvider);
  }
  
  @Override
  public void initialize()
  {
    // createContent passes these fields to the state. They must therefore be set before content is
    // created, or the state receives nulls.
    this.stops = new GradientStopCollection(this);
    this.startPoint = new FillPoint();
    this.endPoint = new FillPoint();
    this.stops.listeners.addIfAbsent(this.changeNotifier);
    this.startPoint.listeners.addIfAbsent(this.gradientObserver);
    this.endPoint.listeners.addIfAbsent(this.gradientObserver);
  }
  
  @Override
  public Object createContent()
  {
    // Hands the state this fill's own stop collection and fill points, so later edits through
    // either side reach the same objects.
    return new ThreeDEffectSettings(this.parent, this.stops, this.startPoint, this.endPoint);
  }
  
  @Override
  public final int getIndex()
  {
    return this.lazyRef.isSet() ? ((ThreeDEffectSettings)this.lazyRef.value).presetIndex : ThreeDEffectSettings.DEFAULT.presetIndex;
  }
  
  public final void setIndex(int paramInt)
  {
    // lazyRef.assign receives the default and the new value first. The state is updated only if it
    // exists, and only when the index actually changes. For an index other than -1, xRotation.left
    // and xRotation.top come from columns 0 and 1 of that presetMatrices row, and xRotation right
    // and bottom are set to 0. The four yRotation edges come from columns 2 to 5. The index must
    // name an existing row.
    this.lazyRef.assign(ThreeDEffectSettings.DEFAULT.presetIndex, paramInt);
    if (this.lazyRef.isSet())
    {
      ThreeDEffectSettings localNameTableState = getState();
      if (localNameTableState.presetIndex != paramInt)
      {
        localNameTableState.presetIndex = paramInt;
        // -1 means no preset: only the index is stored, and both rectangles keep their current
        // edges.
        if (paramInt != -1)
        {
          // apply the preset rectangles
          int i = paramInt - 0;
          localNameTableState.xRotation.left = ThreeDEffectSettings.presetMatrices[i][0];
          localNameTableState.xRotation.onChanged();
          localNameTableState.xRotation.top = ThreeDEffectSettings.presetMatrices[i][1];
          localNameTableState.xRotation.onChanged();
          localNameTableState.xRotation.right = 0.0F;
          localNameTableState.xRotation.onChanged();
          localNameTableState.xRotation.bottom = 0.0F;
          localNameTableState.xRotation.onChanged();
          localNameTableState.yRotation.left = ThreeDEffectSettings.presetMatrices[i][2];
          localNameTableState.yRotation.onChanged();
          localNameTableState.yRotation.top = ThreeDEffectSettings.presetMatrices[i][3];
          localNameTableState.yRotation.onChanged();
          localNameTableState.yRotation.right = ThreeDEffectSettings.presetMatrices[i][4];
          localNameTableState.yRotation.onChanged();
          localNameTableState.yRotation.bottom = ThreeDEffectSettings.presetMatrices[i][5];
          localNameTableState.yRotation.onChanged();
        }
        // A single markChanged follows all the rectangle edits. Each edit has already raised its
        // own onChanged.
        localNameTableState.markChanged();
      }
    }
  }
  
  @Override
  public final float getScale()
  {
    return this.lazyRef.isSet() ? ((ThreeDEffectSettings)this.lazyRef.value).angle : ThreeDEffectSettings.DEFAULT.angle;
  }
  
  @Override
  public final void setScale(float paramFloat)
  {
    // When no state exists, the value goes only to lazyRef.assign, and the state is not created
    // here.
    this.lazyRef.assign(ThreeDEffectSettings.DEFAULT.angle, paramFloat);
    if (this.lazyRef.isSet()) {
      getState().setScale(paramFloat);
    }
  }
  
  @Override
  public final int getCount()
  {
    return this.lazyRef.isSet() ? ((ThreeDEffectSettings)this.lazyRef.value).depthIndex : ThreeDEffectSettings.DEFAULT.depthIndex;
  }
  
  public final float getFillLeft()
  {
    // Without a state, the four edge getters return 0, 0, 1 and 1. This is the same unit rectangle
    // that setFillRect accepts without creating a state.
    return this.lazyRef.isSet() ? this.endPoint.left : 0.0F;
  }
  
  public final float getFillTop()
  {
    return this.lazyRef.isSet() ? this.endPoint.top : 0.0F;
  }
  
  public final float getFillRight()
  {
    return this.lazyRef.isSet() ? this.endPoint.right : 1.0F;
  }
  
  public final float getFillBottom()
  {
    return this.lazyRef.isSet() ? this.endPoint.bottom : 1.0F;
  }
  
  @Override
  public final byte getBlue()
  {
    // Reads the material field, which is the field setRed writes.
    return this.lazyRef.isSet() ? ((ThreeDEffectSettings)this.lazyRef.value).material : ThreeDEffectSettings.DEFAULT.material;
  }
  
  @Override
  public final void setRed(byte paramByte)
  {
    // The byte is boxed so that it can go through the generic assign together with the default
    // material.
    this.lazyRef.assign(ThreeDEffectSettings.DEFAULT.material, Byte.valueOf(paramByte));
    if (this.lazyRef.isSet())
    {
      ThreeDEffectSettings localNameTableState = getState();
      localNameTableState.material = paramByte;
      localNameTableState.markChanged();
    }
  }
  
  @Override
  public final GradientStops getPalette()
  {
    // Unlike the scalar getters, this calls lazyRef.ensure before returning the stops.
    this.lazyRef.ensure();
    return this.stops;
  }
  
  @Override
  public final byte getAlpha()
  {
    // Reads lightRig, which is the field setGreen writes.
    return this.lazyRef.isSet() ? ((ThreeDEffectSettings)this.lazyRef.value).lightRig : ThreeDEffectSettings.DEFAULT.lightRig;
  }
  
  @Override
  public final void setGreen(byte paramByte)
  {
    this.lazyRef.assign(ThreeDEffectSettings.DEFAULT.lightRig, Byte.valueOf(paramByte));
    if (this.lazyRef.isSet())
    {
      ThreeDEffectSettings localNameTableState = getState();
      localNameTableState.lightRig = paramByte;
      localNameTableState.markChanged();
    }
  }
  
  /**
   * Returns null when there is no state or there are fewer than two stops. Each stop's colour is
   * transformed through applyColorTransformAndReturn with the given host and colour. When several
   * stops share a position, the first one keeps that map key.
   */
  public final SortedDictionary<Float, Color2> getStopColors(StyleHost paramStyleHost, ColorValue2 paramColorValue2)
  {
    if (!this.lazyRef.isSet()) {
      return null;
    }
    ThreeDEffectSettings localNameTableState = getState();
    SortedDictionary localSortedDictionary;
    Object localObject;
    Object localObject2;
    if (localNameTableState.children.size() >= 2)
    {
      localSortedDictionary = new SortedDictionary();
      localObject = null;
      float f1 = -1.0F;
      localObject2 = localNameTableState.children.getEnumerator();
      try
      {
        while (((ResizableArray.ListEnumerator)localObject2).hasNext())
        {
          GradientStop localChildNode = (GradientStop)((ResizableArray.ListEnumerator)localObject2).next();
          if (!localSortedDictionary.containsKey(Float.valueOf(localChildNode.getPosition()))) {
            localSortedDictionary.add(Float.valueOf(localChildNode.getPosition()), localChildNode.getColor().applyColorTransformAndReturn(paramStyleHost, paramColorValue2));
          }
          // f1 starts at -1, so the first stop always qualifies. Because the test is >=, the last
          // of several stops at the highest position supplies the end colour.
          if (localChildNode.getPosition() >= f1)
          {
            f1 = localChildNode.getPosition();
            localObject = localChildNode.getColor();
          }
        }
      }
      finally
      {
        ObjectConverter.isIteratorOf((ResizableArray.ListEnumerator)localObject2, Callback.class);
      }
      // The keys are sorted, so the last key is the highest position. If that position is below 1,
      // the end colour is repeated at 1.
      if (((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(localSortedDictionary.count - 1)).floatValue() < 1.0F) {
        localSortedDictionary.add(Float.valueOf(1.0F), ((ColorFormat3)localObject).applyColorTransformAndReturn(paramStyleHost, paramColorValue2));
      }
      // A count of one is only possible when every stop sits at one position of at least 1. For
      // example, two stops both at 1.0 give {1: c}, and then 0 is added, giving {0: c, 1: c}.
      if (localSortedDictionary.count == 1) {
        localSortedDictionary.add(Float.valueOf(0.0F), ((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(0));
      }
      float f2;
      float f3;
      float f4;
      float f5;
      float f6;
      float f7;
      float f8;
      float f9;
      ColorValue2 localColorValue2;
      if ((localNameTableState.children.size() == 2) && (localSortedDictionary.count == 2) && (((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(0)).floatValue() == 0.0F) && (((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(1)).floatValue() == 1.0F))
      {
        // This case applies to exactly two stops at 0 and 1 with different colours. All eight
        // components are passed through gammaDecode. For each preset i, one stop is added at
        // presetSizes[i] using clampScaleAdd with the preset depth. A mirrored stop is added at 1
        // - presetSizes[i] using clampedAffine with the same depth. If the two colours match, the
        // map keeps just the two ends.
        localObject2 = (ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(0);
        localColorValue2 = (ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(1);
        if (!localColorValue2.sameComponents((ColorValue2)localObject2))
        {
          f2 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).alpha);
          f3 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).red);
          f4 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).green);
          f5 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).blue);
          f6 = ThreeDEffectSettings.gammaDecode(localColorValue2.alpha);
          f7 = ThreeDEffectSettings.gammaDecode(localColorValue2.red);
          f8 = ThreeDEffectSettings.gammaDecode(localColorValue2.green);
          f9 = ThreeDEffectSettings.gammaDecode(localColorValue2.blue);
          
          // The capacity allows two added entries per preset plus the two end stops.
          localSortedDictionary.setCapacity(ThreeDEffectSettings.presetDepths.length * 2 + 2);
          for (int i = 0; i < ThreeDEffectSettings.presetDepths.length; i++)
          {
            float f10 = ((Float)ThreeDEffectSettings.presetSizes[i]).floatValue();
            float f11 = ThreeDEffectSettings.presetDepths[i];
            localSortedDictionary.add(Float.valueOf(f10), new ColorValue2(PresentationCalculations.clampScaleAdd(f11, f6 - f2, f2), PresentationCalculations.clampScaleAdd(f11, f7 - f3, f3), PresentationCalculations.clampScaleAdd(f11, f8 - f4, f4), PresentationCalculations.clampScaleAdd(f11, f9 - f5, f5)));
            
            localSortedDictionary.add(Float.valueOf(1.0F - ThreeDEffectSettings.presetSizes[i]), new ColorValue2(PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[i], f6 - f2, f2), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[i], f7 - f3, f3), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[i], f8 - f4, f4), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[i], f9 - f5, f5)));
          }
        }
      }
      else if ((localNameTableState.children.size() == 3) && (localSortedDictionary.count == 3) && (((ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(0)).sameComponents((ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(2))) && (((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(0)).floatValue() == 0.0F) && (((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(2)).floatValue() == 1.0F))
      {
        // This case applies to three stops at 0, f12 and 1 whose outer colours match.
        // Interpolation runs between the edge colour and the middle colour. Each preset adds four
        // positions, two scaled into [0, f12] and two into [f12, 1]. With f12 = 0.5 and a preset
        // size of 0.2, the positions are 0.1, 0.4, 0.9 and 0.6. The outer pair 0.1 and 0.9 use
        // clampScaleAdd, and the inner pair 0.4 and 0.6 use clampedAffine.
        localObject2 = (ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(0);
        localColorValue2 = (ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(1);
        if (!localColorValue2.sameComponents((ColorValue2)localObject2))
        {
          f2 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).alpha);
          f3 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).red);
          f4 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).green);
          f5 = ThreeDEffectSettings.gammaDecode(((ColorValue2)localObject2).blue);
          f6 = ThreeDEffectSettings.gammaDecode(localColorValue2.alpha);
          f7 = ThreeDEffectSettings.gammaDecode(localColorValue2.red);
          f8 = ThreeDEffectSettings.gammaDecode(localColorValue2.green);
          f9 = ThreeDEffectSettings.gammaDecode(localColorValue2.blue);
          
          localSortedDictionary.setCapacity(ThreeDEffectSettings.presetDepths.length * 2 + 2);float f12 = ((Float)((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(1)).floatValue();
          for (int j = 0; j < ThreeDEffectSettings.presetDepths.length; j++)
          {
            float f13 = ThreeDEffectSettings.presetDepths[j];
            float f14 = ((Float)ThreeDEffectSettings.presetSizes[j]).floatValue() * f12;
            localSortedDictionary.add(Float.valueOf(f14), new ColorValue2(PresentationCalculations.clampScaleAdd(f13, f6 - f2, f2), PresentationCalculations.clampScaleAdd(f13, f7 - f3, f3), PresentationCalculations.clampScaleAdd(f13, f8 - f4, f4), PresentationCalculations.clampScaleAdd(f13, f9 - f5, f5)));
            
            f14 = (1.0F - ThreeDEffectSettings.presetSizes[j]) * f12;
            localSortedDictionary.add(Float.valueOf(f14), new ColorValue2(PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f6 - f2, f2), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f7 - f3, f3), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f8 - f4, f4), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f9 - f5, f5)));
            
            f14 = 1.0F - ThreeDEffectSettings.presetSizes[j] * (1.0F - f12);
            localSortedDictionary.add(Float.valueOf(f14), new ColorValue2(PresentationCalculations.clampScaleAdd(f13, f6 - f2, f2), PresentationCalculations.clampScaleAdd(f13, f7 - f3, f3), PresentationCalculations.clampScaleAdd(f13, f8 - f4, f4), PresentationCalculations.clampScaleAdd(f13, f9 - f5, f5)));
            
            f14 = (1.0F - f12) * ThreeDEffectSettings.presetSizes[j] + f12;
            localSortedDictionary.add(Float.valueOf(f14), new ColorValue2(PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f6 - f2, f2), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f7 - f3, f3), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f8 - f4, f4), PresentationCalculations.clampedAffine(1.0F, ThreeDEffectSettings.presetDepths[j], f9 - f5, f5)));
          }
        }
      }
      // Builds the result in key order, converting each ColorValue2 to a packed colour and copying
      // it.
      SortedDictionary localSortedDictionary2 = new SortedDictionary();
      for (int k = 0; k < localSortedDictionary.count; k++) {
        localSortedDictionary2.add(((SortedDictionary.KeyCollection)localSortedDictionary.getKeys()).getAt(k), ((ColorValue2)((SortedDictionary.ValueCollection)localSortedDictionary.getValues()).getAt(k)).toPackedColor().copy());
      }
      return localSortedDictionary2;
    }
    return null;
  }
  
  public final void setFillRect(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // With no state and the unit rectangle 0,0,1,1, nothing happens, so the default rectangle
    // never creates a state. Any other rectangle, or an existing state, goes on through beginEdit
    // and writes xRotation.
    if ((this.lazyRef.isSet()) || (paramFloat1 != 0.0F) || (paramFloat2 != 0.0F) || (paramFloat3 != 1.0F) || (paramFloat4 != 1.0F))
    {
      this.lazyRef.beginEdit();
      ThreeDEffectSettings localNameTableState = getState();
      localNameTableState.xRotation.left = paramFloat1;
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.top = paramFloat2;
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.right = paramFloat3;
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.bottom = paramFloat4;
      localNameTableState.xRotation.onChanged();
      
      // derive the preset index from the fill rectangle
      FillPoint localFillPoint = localNameTableState.xRotation;
      // The preset index is found only when right and bottom are both 0. In that case (left, top)
      // = (0,0) gives 0, (1,0) gives 1, (0,1) gives 2, (1,1) gives 3, and (0.5,0.5) gives 4.
      // Anything else stays -1. For example, setFillRect(1,1,0,0) stores 3, and
      // setFillRect(0,0,1,1) stores -1.
      int i = -1;
      if ((localFillPoint.right == 0.0F) && (localFillPoint.bottom == 0.0F)) {
        if (localFillPoint.left == 0.0F)
        {
          if (localFillPoint.top == 0.0F) {
            i = 0;
          } else if (localFillPoint.top == 1.0F) {
            i = 2;
          }
        }
        else if (localFillPoint.left == 1.0F)
        {
          if (localFillPoint.top == 0.0F) {
            i = 1;
          } else if (localFillPoint.top == 1.0F) {
            i = 3;
          }
        }
        else if ((localFillPoint.left == 0.5F) && (localFillPoint.top == 0.5F)) {
          i = 4;
        }
      }
      localNameTableState.presetIndex = i;
      
      localNameTableState.markChanged();
      localNameTableState.markChanged();
    }
  }
  
  public final void assign(ColorSource paramGradientSource)
  {
    // The state is opened for editing before any field is copied. The whole copy ends in a single
    // markChanged.
    this.lazyRef.beginEdit();
    ThreeDEffectSettings localNameTableState = getState();
    
    // The source's settings are read through its ColorSource getters (the same state fields
    // this fill's getters read: count = depthIndex, scale = angle, alpha = lightRig, red = material).
    localNameTableState.depthIndex = paramGradientSource.getCount();
    localNameTableState.angle = paramGradientSource.getScale();
    localNameTableState.lightRig = paramGradientSource.getAlpha();
    localNameTableState.material = paramGradientSource.getRed();
    // The stops are rebuilt from scratch. Each source stop becomes a new layer that receives its
    // opacity and a copy of its colour format.
    localNameTableState.children.clear();
    GradientStops sourceStops = paramGradientSource.getPalette();
    for (int k = 0; k < sourceStops.size(); k++)
    {
      GradientStop sourceStop = sourceStops.getStop(k);
      TransparencyNode stop = (TransparencyNode)localNameTableState.children.addEmptyLayer();
      stop.setOpacity(sourceStop.getOpacity());
      stop.getColorFormat().assignColor(sourceStop.getColorFormat());
    }
    // The preset rectangles are applied as in setIndex, but without the unchanged-index check. A
    // source index of -1 leaves this fill's rectangles as they were.
    int i = paramGradientSource.getIndex();
    localNameTableState.presetIndex = i;
    if (i != -1)
    {
      // apply the preset rectangles
      int j = i - 0;
      localNameTableState.xRotation.left = ThreeDEffectSettings.presetMatrices[j][0];
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.top = ThreeDEffectSettings.presetMatrices[j][1];
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.right = 0.0F;
      localNameTableState.xRotation.onChanged();
      localNameTableState.xRotation.bottom = 0.0F;
      localNameTableState.xRotation.onChanged();
      localNameTableState.yRotation.left = ThreeDEffectSettings.presetMatrices[j][2];
      localNameTableState.yRotation.onChanged();
      localNameTableState.yRotation.top = ThreeDEffectSettings.presetMatrices[j][3];
      localNameTableState.yRotation.onChanged();
      localNameTableState.yRotation.right = ThreeDEffectSettings.presetMatrices[j][4];
      localNameTableState.yRotation.onChanged();
      localNameTableState.yRotation.bottom = ThreeDEffectSettings.presetMatrices[j][5];
      localNameTableState.yRotation.onChanged();
    }
    
    localNameTableState.markChanged();
  }
  
  /**
   * assign for a line style's effective gradient (GradientFormatData, which ValueSelector.load fills from a
   * GradientFill): the reverse of GradientFormatData.load. Kind is the shape (alpha), style the tile flip (count),
   * offset the angle (scale), reverse the scaled flag (blue), extend the preset index, transform the start point and
   * matrix the fill rectangle; the stops are rebuilt from the data's pens, each with a copy of its colour.
   */
  public final void assign(GradientFormatData source)
  {
    this.lazyRef.beginEdit();
    ThreeDEffectSettings localNameTableState = getState();
    localNameTableState.lightRig = source.kind;
    localNameTableState.depthIndex = source.style;
    localNameTableState.angle = source.offset;
    // The boolean reverse flag is stored as material 1 or 0.
    localNameTableState.material = source.reverse ? (byte)1 : (byte)0;
    localNameTableState.presetIndex = source.extend;
    localNameTableState.children.clear();
    for (int k = 0; k < source.stops.size(); k++)
    {
      Pen pen = (Pen)source.stops.getNode(k);
      TransparencyNode stop = (TransparencyNode)localNameTableState.children.addEmptyLayer();
      stop.setOpacity(pen.width);
      // A pen whose paint has no resolvedSource leaves the new stop's colour format as
      // addEmptyLayer created it.
      if (pen.paint.resolvedSource != null)
        stop.getColorFormat().assignColor(pen.paint.resolvedSource);
    }
    // The points are copied into the existing FillPoint objects. Because the fields are not
    // reassigned, the gradientObserver registrations made in initialize keep working.
    this.startPoint.copyFrom(source.transform);
    this.endPoint.copyFrom(source.matrix);
    localNameTableState.markChanged();
  }
  
  public final void setStops(GradientStops paramGradientStops)
  {
    // The argument must be a GradientStopCollection, or the cast throws. changeNotifier is
    // registered on the new collection. The state's children are repointed only if a state exists;
    // otherwise createContent picks up this.stops later.
    this.stops = ((GradientStopCollection)paramGradientStops);
    this.stops.listeners.addIfAbsent(this.changeNotifier);
    if (this.lazyRef.isSet()) {
      getState().children = this.stops;
    }
  }
  
  /** The callers' names for the gradient's shape (alpha), linear angle (scale), scaled flag (red), focus rectangle and stops. */
  public final void setGradientShape(byte value)
  {
    setAlpha(value);
  }
  
  public final void setLinearAngle(float value)
  {
    setScale(value);
  }
  
  public final void setLinearScaled(byte value)
  {
    setRed(value);
  }

  /** The tile flip (getTileFlip reads it from the state's depthIndex), set as setRed sets the material. */
  public final void setTileFlip(int value)
  {
    // This follows the same pattern as setRed. The int is autoboxed for lazyRef.assign, and the
    // state's depthIndex changes only when a state exists.
    this.lazyRef.assign(ThreeDEffectSettings.DEFAULT.depthIndex, value);
    if (this.lazyRef.isSet())
    {
      ThreeDEffectSettings localNameTableState = getState();
      localNameTableState.depthIndex = value;
      localNameTableState.markChanged();
    }
  }
  
  public final void setFocusRect(float left, float top, float right, float bottom)
  {
    setFillRect(left, top, right, bottom);
  }
  
  public final GradientStops getStops()
  {
    // Goes through getPalette, so lazyRef.ensure runs here too.
    return getPalette();
  }
  
  public final ThreeDEffectSettings getState()
  {
    // Returns lazyRef.value without checking isSet. Every caller in this class first checks isSet
    // or calls beginEdit.
    return (ThreeDEffectSettings)this.lazyRef.value;
  }
  
  public final FillPoint getStartPoint()
  {
    // Calls ensure before handing out the point, as getEndPoint does.
    this.lazyRef.ensure();
    return this.startPoint;
  }
  
  public final FillPoint getEndPoint()
  {
    this.lazyRef.ensure();
    return this.endPoint;
  }
}
