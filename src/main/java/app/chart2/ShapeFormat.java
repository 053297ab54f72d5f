/*
 * Holds a set of style values: a scheme level, an intensity index, float modifiers that start as
 * NaN, and byte and int values that start as -1. Beside them sit linked fill, line, transform,
 * flip and flag parts and a version counter. Each setter writes only on a real change and then
 * calls markChanged to bump version; getVersion adds in the parts' versions. copyFrom pulls every
 * value from another ColorDescriptor and reads the level, flip and flag parts from a LayoutNode3
 * or ShapeFormat source, the same two types that equals treats specially. The sheet and cell are
 * found through owner on first use.
 */
package app.chart2;

import app.text.Nullable2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ShapeFormat
  implements Marker12, ColorDescriptor, VersionedNode
{
  /**
   * Shared instance from the no-argument constructor, with every value unset and no owner.
   */
  public static final ShapeFormat DEFAULT = new ShapeFormat();
  /**
   * The scheme level: -1 means unset, getSchemeIndex reports negatives as 0, and setAngle clamps
   * writes to 0..9.
   */
  public short level;
  /**
   * initialize sets index, the byte fields and zOrder to -1 and the float fields to NaN as their
   * unset markers.
   */
  public int index;
  public float opacity;
  public float thickness;
  public float spacing;
  public byte lineCap;
  public byte lineJoin;
  public byte arrowStart;
  public byte arrowEnd;
  public float miterLimit;
  public float rotation;
  public float offset;
  public float inset;
  public int zOrder;
  /**
   * Records that effect has been looked up, so a null lookup result is not searched for again.
   */
  public boolean effectCached;
  public TableCell effect;
  public TextPortion3 fill;
  public ShapeNode2 lineFormat;
  public TabStopCollection children;
  public FlipOptions fontFormat;
  public ObservableFlag textFormat;
  public ParentProvider owner;
  /**
   * Filled lazily from owner by getSheet.
   */
  public TableOwner sheet;
  public long version;
  /**
   * Read by isEffective; initialize sets it to false and setTint empties it.
   */
  public Nullable2<Boolean> cachedFlag = new Nullable2();
  
  /**
   * Returns true when the line part is frozen; otherwise it returns the cached flag, filling an
   * empty cache with false first. After setTint empties the cache, the next call with an unfrozen
   * line part stores and returns false.
   */
  public boolean isEffective() {
      if (this.lineFormat.isFrozen()) {
        return true;
      }
      if (!this.cachedFlag.hasValue) {
        this.cachedFlag = new Nullable2(Boolean.valueOf(false));
      }
    return this.cachedFlag.getValueOrThrow().booleanValue();
  }
  
  /**
   * Copies every value from shade and ends with a single markChanged, because the fields are
   * assigned directly rather than through their setters. The fill part is brought into step only
   * when this fill or the source's fill has been initialized, and the source fill must then be a
   * TextPortion3 for the cast to work.
   */
  public final void copyFrom(ColorDescriptor shade)
  {
     TextPortion3 fill = this.fill;
     ShapeProperties shapeProperties = shade.getFillFormat();
     if (fill.lazyRef.isInitialized() || ((AbstractElement)shapeProperties).lazyRef.isInitialized())
     {
       fill.lazyRef.ensureInitialized();
       BulletFormat state = fill.currentRun();
       if (state == null) {
         throw new NullPointerException();
       }
       TextPortion3 source = (TextPortion3)shapeProperties;
       // The bullet char is charHolder's fontSize (code) and fontName; the font is the line style.
       state.charHolder.setFontSize(source.getSpacingFormat().fontSize);
       state.charHolder.setFontName(source.getSpacingFormat().fontName);
       state.setLineFormat(shapeProperties.getLineStyle());
       // Autonumber scheme is flags, its start-at is spacing.
       state.flags = shapeProperties.getHatchStyle();
       state.spacing = shapeProperties.getNameIndex();
       state.fill.assignFrom(shapeProperties.getTextFrame());
       state.height = shapeProperties.getHeight();
       state.sizeProvider.copyFrom(shapeProperties.getFillFormat());
       state.type = shapeProperties.getType();
       // Hard colour is style, hard font is size.
       state.style = shapeProperties.getFlipState();
       state.size = shapeProperties.getEffectFlags();
       state.markChanged();
     }
    
    // When shade is a LayoutNode3 the level, flag and flip values come from its accessors;
    // otherwise shade must be a ShapeFormat or the cast throws.
    this.level = (ObjectConverter.isInstanceOfType(shade, LayoutNode3.class) ? ((LayoutNode3)shade).getOrder() : ((ShapeFormat)shade).level);
    
    this.index = shade.getIntensity();
    this.opacity = shade.getGreenOff();
    this.thickness = shade.getHueMod();
    this.spacing = shade.getBlueOff();
    this.lineCap = shade.getGreenMod();
    this.lineJoin = shade.getPresetIndex();
    this.arrowStart = shade.getBlueFlag();
    this.arrowEnd = shade.getGreenFlag();
    this.miterLimit = shade.getAlpha();
    this.rotation = shade.getSatMod();
    this.offset = shade.getLumOff();
    this.inset = shade.getRedMod();
    // The source's transform must be a TabStopCollection for this copy.
    this.children.copyFrom((TabStopCollection)shade.getTransform());
    
    this.zOrder = shade.getMode();
    
    // The source's colour model must be a ShapeProperties5; it is attached to this line part
    // rather than copied field by field.
    this.lineFormat.attachChild((ShapeProperties5) shade.getColorModel());
    
    // enabled goes through its setter, while value is assigned directly.
    this.textFormat.setEnabled((ObjectConverter.isInstanceOfType(shade, LayoutNode3.class) ? ((LayoutNode3)shade).getSpacing() : ((ShapeFormat)shade).textFormat).enabled);
    this.textFormat.value = ((ObjectConverter.isInstanceOfType(shade, LayoutNode3.class) ? ((LayoutNode3)shade).getSpacing() : ((ShapeFormat)shade).textFormat).value);
    
      this.fontFormat.setFlipX((ObjectConverter.isInstanceOfType(shade, LayoutNode3.class) ? ((LayoutNode3)shade).getRules() : ((ShapeFormat)shade).fontFormat).flipX);
      this.fontFormat.setFlipY((ObjectConverter.isInstanceOfType(shade, LayoutNode3.class) ? ((LayoutNode3)shade).getRules() : ((ShapeFormat)shade).fontFormat).flipY);
     
    
    markChanged();
  }
  
  /**
   * Any ColorDescriptor can be equal, not only a ShapeFormat. Flip flags and the enabled flag are
   * compared only against ShapeFormat and LayoutNode3 peers and are skipped for other
   * implementations. Then every scalar goes through equalsFloat, with the byte and int values
   * widened to float. Transforms are compared by size alone, and the fill and line parts by
   * equalsNullable.
   */
  @Override
  public boolean equals(Object obj)
  {
     ColorDescriptor other = ObjectConverter.castOrNull(obj, ColorDescriptor.class);
    if (other == null) {
      return false;
    }
    if (ObjectConverter.isInstanceOfType(other, ShapeFormat.class))
    {
      if ((fontFormat.flipX != ((ShapeFormat)other).fontFormat.flipX) || (fontFormat.flipY != ((ShapeFormat)other).fontFormat.flipY) || (textFormat.enabled != ((ShapeFormat)other).textFormat.enabled)) {
        return false;
      }
    }
    else if (ObjectConverter.isInstanceOfType(other, LayoutNode3.class))
    {

      if ((fontFormat.flipX != ((LayoutNode3)other).getRules().flipX) || (fontFormat.flipY != ((LayoutNode3)other).getRules().flipY) || (textFormat.enabled != ((LayoutNode3)other).getSpacing().enabled)) {
        return false;
      }
    }
    // getSchemeIndex is compared instead of level, so an unset level of -1 matches a level of 0.
    return (ArrayHelper.equalsFloat(getSchemeIndex(), other.getSchemeIndex())) && (ArrayHelper.equalsFloat(index, other.getIntensity())) && (ArrayHelper.equalsFloat(spacing, other.getBlueOff())) && (ArrayHelper.equalsFloat(thickness, other.getHueMod())) && (ArrayHelper.equalsFloat(opacity, other.getGreenOff())) && (ArrayHelper.equalsFloat(lineCap, other.getGreenMod())) && (ArrayHelper.equalsFloat(lineJoin, other.getPresetIndex())) && (ArrayHelper.equalsFloat(arrowStart, other.getBlueFlag())) && (ArrayHelper.equalsFloat(arrowEnd, other.getGreenFlag())) && (ArrayHelper.equalsFloat(miterLimit, other.getAlpha())) && (ArrayHelper.equalsFloat(rotation, other.getSatMod())) && (ArrayHelper.equalsFloat(offset, other.getLumOff())) && (ArrayHelper.equalsFloat(inset, other.getRedMod())) && (ArrayHelper.equalsFloat(zOrder, other.getMode())) && (ArrayHelper.equalsFloat(getTransform().size(), other.getTransform().size()))
    
      && (ArrayHelper.equalsNullable(fill, other.getFillFormat())) && (ArrayHelper.equalsNullable(lineFormat, other.getColorModel()));
  }
  
  /**
   * With scheme index 2, lineCap 1, lineJoin -1 and arrowStart 0: ((2*31+1)*31-1)*31+0 = 60512.
   */
  @Override
  public int hashCode()
  {
    // Only small integral fields that equals compares exactly feed the hash.
    return ((getSchemeIndex() * 31 + lineCap) * 31 + lineJoin) * 31 + arrowStart;
  }
  
  @Override
  public final TextHolder getColorModel()
  {
    return this.lineFormat;
  }
  
  /**
   * Negative levels, including the unset -1, read as 0.
   */
  @Override
  public final short getSchemeIndex()
  {
    return this.level < 0 ? 0 : this.level;
  }
  
  /**
   * Writes opacity, which getGreenOff reads. As with every setter here, version moves only when
   * the value differs; NaN never equals itself, so writing NaN over an unset NaN still counts as a
   * change.
   */
  public final void setOpacity(float value)
  {
    if (this.opacity != value)
    {
      this.opacity = value;
      markChanged();
    }
  }
  
  @Override
  public final ShapeProperties getFillFormat()
  {
    return this.fill;
  }
  
  /**
   * Always throws InvalidOperationException.
   */
  @Override
  public final Marker getColorEffect()
  {
    throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
  }
  
  // Sum of this object's and its parts' versions, kept within 32 bits.
  @Override
  public final long getVersion()
  {
    // Each term is masked to 32 bits and the running sum is masked again, so 0xFFFFFFFF + 1
    // becomes 0. The last term is the version of the cell's table frame, or 0 when there is no cell.
    return (((((this.version & 0xffffffffL) + (this.children.version & 0xffffffffL) & 0xffffffffL) + (this.lineFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.fill.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.textFormat.version & 0xffffffffL) & 0xffffffffL) + ((getEffect() != null ? getEffect().getSlide().getVersion() : 0L) & 0xffffffffL) & 0xffffffffL;
  }
  
  /**
   * Starts with no owner and with fresh parts that each get this instance as their parent.
   */
  public ShapeFormat()
  {
    initialize(null, new TextPortion3(this), new ShapeNode2(this), new TabStopCollection(this), new FlipOptions(this), new ObservableFlag(this));
  }
  
  /**
   * initialize must run first, because copyFrom writes into the fill, line, transform, flip and
   * flag parts installed there.
   */
  public ShapeFormat(ColorDescriptor shade, ParentProvider parent, TextPortion3 fill, ShapeNode2 lineFormat, TabStopCollection children, FlipOptions fontFormat, ObservableFlag textFormat)
  {
    initialize(parent, fill, lineFormat, children, fontFormat, textFormat);
    copyFrom(shade);
  }
  
  public ShapeFormat(ParentProvider parent, TextPortion3 fill, ShapeNode2 lineFormat, TabStopCollection children, FlipOptions fontFormat, ObservableFlag textFormat)
  {
    initialize(parent, fill, lineFormat, children, fontFormat, textFormat);
  }
  
  @Override
  public final float getLumOff()
  {
    return this.offset;
  }
  
  @Override
  public final float getHueMod()
  {
    return this.thickness;
  }
  
  @Override
  public final int getIntensity()
  {
    return this.index;
  }
  
  /**
   * Writes index, read by getIntensity, and also empties cachedFlag so isEffective refills it on
   * its next call.
   */
  @Override
  public final void setTint(int value)
  {
    if (this.index != value)
    {
      this.index = value;
      markChanged();
      this.cachedFlag = new Nullable2();
    }
  }
  
  /**
   * On first use, finds the sheet through owner with createFromParent, passing a one-element array
   * as an out slot. Unlike getEffect, a null result is looked up again on every later call.
   */
  @Override
  public final TableOwner getSheet()
  {
    if (this.sheet == null)
    {
       TableOwner[] ref = { this.sheet };
      MathUtil.createFromParent(TableOwner.class, this.owner, ref);
      this.sheet = ref[0];
    }
    return this.sheet;
  }
  
  @Override
  public final float getSatMod()
  {
    return this.rotation;
  }
  
  /**
   * Writes inset, which getRedMod returns.
   */
  @Override
  public final void setSatOff(float value)
  {
    if (this.inset != value)
    {
      this.inset = value;
      markChanged();
    }
  }
  
  @Override
  public final byte getPresetIndex()
  {
    return this.lineJoin;
  }
  
  @Override
  public final Transformer getTransform()
  {
    return this.children;
  }
  
  @Override
  public final int getMode()
  {
    return this.zOrder;
  }
  
  /**
   * Writes zOrder, which getMode returns.
   */
  @Override
  public final void setShade(int value)
  {
    if (this.zOrder != value)
    {
      this.zOrder = value;
      markChanged();
    }
  }
  
  @Override
  public final ParentProvider getParent()
  {
    return this.owner;
  }
  
  public final void markChanged()
  {
    this.version += 1L;
  }
  
  @Override
  public final float getAlpha()
  {
    return this.miterLimit;
  }
  
  /**
   * Writes thickness, read by getHueMod and getHueOff.
   */
  @Override
  public final void setHueOff(float value)
  {
    if (this.thickness != value)
    {
      this.thickness = value;
      markChanged();
    }
  }
  
  /**
   * Writes rotation, which getSatMod returns.
   */
  @Override
  public final void setGamma(float value)
  {
    if (this.rotation != value)
    {
      this.rotation = value;
      markChanged();
    }
  }
  
  @Override
  public final byte getGreenFlag()
  {
    return this.arrowEnd;
  }
  
  @Override
  public final float getRedMod()
  {
    return this.inset;
  }
  
  @Override
  public final float getGreenOff()
  {
    return this.opacity;
  }
  
  @Override
  public final byte getGreenMod()
  {
    return this.lineCap;
  }
  
  @Override
  public final float getBlueOff()
  {
    return this.spacing;
  }
  
  @Override
  public final byte getBlueFlag()
  {
    return this.arrowStart;
  }
  
  /**
   * Clamps to 0..9 before comparing, so -5 stores 0 and 12 stores 9.
   */
  @Override
  public final void setAngle(short value)
  {
    if (value < 0) {
      value = 0;
    } else if (value > 9) {
      value = 9;
    }
    if (this.level != value)
    {
      this.level = value;
      markChanged();
    }
  }
  
  /**
   * Writes lineJoin, which getPresetIndex returns.
   */
  @Override
  public final void setAlphaModFlag(byte value)
  {
    if (this.lineJoin != value)
    {
      this.lineJoin = value;
      markChanged();
    }
  }
  
  /**
   * Writes arrowStart, read by getBlueFlag and getAlphaFlag.
   */
  @Override
  public final void setAlphaFlag(byte value)
  {
    if (this.arrowStart != value)
    {
      this.arrowStart = value;
      markChanged();
    }
  }
  
  /**
   * Writes offset, which getLumOff returns.
   */
  @Override
  public final void setBlueMod(float value)
  {
    if (this.offset != value)
    {
      this.offset = value;
      markChanged();
    }
  }
  
  /**
   * Writes spacing, read by getBlueOff and getRedOff.
   */
  @Override
  public final void setRedOff(float value)
  {
    if (this.spacing != value)
    {
      this.spacing = value;
      markChanged();
    }
  }
  
  /**
   * Writes arrowEnd, which getGreenFlag returns.
   */
  @Override
  public final void setSchemeFlag(byte value)
  {
    if (this.arrowEnd != value)
    {
      this.arrowEnd = value;
      markChanged();
    }
  }
  
  /**
   * Writes miterLimit, which getAlpha returns.
   */
  @Override
  public final void setInverse(float value)
  {
    if (this.miterLimit != value)
    {
      this.miterLimit = value;
      markChanged();
    }
  }
  
  /**
   * Writes lineCap, which getGreenMod returns.
   */
  @Override
  public final void setInvertFlag(byte value)
  {
    if (this.lineCap != value)
    {
      this.lineCap = value;
      markChanged();
    }
  }
  
  /**
   * Resets every value to its unset marker and installs the given parts; each constructor calls it
   * before any copy.
   */
  public final void initialize(ParentProvider parent, TextPortion3 fill, ShapeNode2 lineFormat, TabStopCollection children, FlipOptions fontFormat, ObservableFlag textFormat)
  {
      this.level = -1;
      this.index = -1;
      this.opacity = Float.NaN;
      this.thickness = Float.NaN;
      this.spacing = Float.NaN;
      this.lineCap = -1;
      this.lineJoin = -1;
      this.arrowStart = -1;
      this.arrowEnd = -1;
      this.miterLimit = Float.NaN;
      this.rotation = Float.NaN;
      this.offset = Float.NaN;
      this.inset = Float.NaN;
      this.zOrder = -1;
      this.owner = parent;
      this.fill = fill;
      this.lineFormat = lineFormat;
      // Starting the cache at false means isEffective on a new instance reports false unless the
      // line part is frozen.
      this.cachedFlag = new Nullable2(Boolean.valueOf(false));
      this.children = children;
      this.fontFormat = fontFormat;
      this.textFormat = textFormat;
  }
  
  /**
   * On first call, finds the cell through owner and caches the result, null included, by setting
   * effectCached.
   */
  public final TableCell getEffect()
  {
      if (!this.effectCached) {
        TableCell[] ref = { this.effect };
        MathUtil.createFromParent(TableCell.class, this.owner, ref);
        this.effect = ref[0];
        this.effectCached = true;
      }
    return this.effect;
  }
  // The getters that pair with setRedOff, setHueOff, setAlphaFlag and getSchemeIndex, and
  // setLumMod as ColorDescriptor names setOpacity.
  @Override
  public final float getRedOff() { return getBlueOff(); }
  @Override
  public final float getHueOff() { return getHueMod(); }
  @Override
  public final byte getAlphaFlag() { return getBlueFlag(); }
  /**
   * Goes through setAngle, so the same 0..9 clamp applies.
   */
  @Override
  public final void setSchemeIndex(short index) { setAngle(index); }
  @Override
  public final void setLumMod(float value) { setOpacity(value); }
}
