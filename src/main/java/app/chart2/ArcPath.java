/*
 * Keeps one color, font and format scheme that override a theme, and reports a combined version
 * number so callers can tell when any of them changed. The version is the masked 32-bit sum of the
 * object's own counter and each present scheme's version or hash. It is cached until something
 * invalidates it. The three listeners reset the cache when a scheme raises a change. initSchemes
 * creates the color scheme, subscribes to it and fills its twelve slots with one preset color.
 * addItem builds on it, and clear drops all three schemes.
 */
package app.chart2;

import app.drawing3.Color2;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ArcPath
  extends AbstractCompositeShape
  implements ItemContainer2
{
  public ThemeColorScheme colorScheme;
  public FontScheme fontScheme;
  public AnimationBuilder formatScheme;
  /**
   * Own counter; starts at 1, so the combined version is never 0 while no scheme is set.
   */
  public long baseVersion = 1L;
  /**
   * A zero in the low 32 bits means the cached sum is stale, and the next getVersion rebuilds it.
   */
  public long cachedVersion = 0L;
  
  /**
   * Every structural change goes through here: it bumps the own counter and invalidates the cached
   * sum.
   */
  public final void incrementVersion()
  {
    this.baseVersion += 1L;
    this.cachedVersion = 0L;
  }
  
  @Override
  public final void clear()
  {
    // Folds the current combined version into the own counter before bumping it, so the number
    // still rises after the schemes' shares vanish. Example: base 1, color scheme 5 gives 6; base
    // becomes 6, then 7; after nulling, getVersion returns 7.
    this.baseVersion = getVersion();
    incrementVersion();
    this.colorScheme = null;
    this.fontScheme = null;
    this.formatScheme = null;
  }
  
  @Override
  public ValueMarker getNumberFormat()
  {
    return this.colorScheme;
  }
  
  @Override
  public final void addItem(ValueMarker value)
  {
    if (value == null) {
      throw new ArgumentNullException("colorScheme");
    }
    // initSchemes throws InvalidOperationException when a color scheme already exists, so addItem
    // succeeds only after construction or clear.
    initSchemes();
    this.colorScheme.copyFrom((ThemeColorScheme)value);
  }
  
  @Override
  public ByteStream getBorderStyle()
  {
    return this.formatScheme;
  }
  
  @Override
  public Marker16 getFillStyle()
  {
    return this.fontScheme;
  }
  
  /**
   * Subscribed to the color scheme's change event in initSchemes; zeroing the cache makes the next
   * getVersion include the scheme's new version.
   */
  public final AbstractRefreshable colorListener = new AbstractRefreshable()
  {
    @Override
    public void refresh()
    {
      ArcPath.this.cachedVersion = 0L;
    }
    
    @Override
    public String getText()
    {
      return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
    }
  };
  /**
   * Same cache invalidation as colorListener, as a commit action.
   */
  public final CommitAction fontListener = new CommitAction()
  {
    @Override
    public void execute()
    {
      ArcPath.this.cachedVersion = 0L;
    }
    
    @Override
    public String getText()
    {
      return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
    }
  };
  public final CommitAction formatListener = new CommitAction()
  {
    @Override
    public void execute()
    {
      ArcPath.this.cachedVersion = 0L;
    }
    
    @Override
    public String getText()
    {
      return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
    }
  };
  
  @Override
  public long getVersion()
  {
    // Rebuilds the cached sum of the own and the schemes' versions after a change.
    if ((this.cachedVersion & 4294967295L) == 0L)
    {
      // Each term and the running sum are kept to unsigned 32 bits, so the total wraps. Example:
      // base 2 plus a term of 0xFFFFFFFF gives 1. A sum that wraps to exactly 0 looks stale and is
      // rebuilt on every call.
      long sum = this.baseVersion & 4294967295L;
      sum = sum + ((this.colorScheme != null ? this.colorScheme.getVersion() : 0L) & 4294967295L) & 4294967295L;
      sum = sum + ((this.fontScheme != null ? this.fontScheme.getHash() : 0L) & 4294967295L) & 4294967295L;
      this.cachedVersion = sum + ((this.formatScheme != null ? this.formatScheme.computeHash() : 0L) & 4294967295L) & 4294967295L;
    }
    return this.cachedVersion;
  }
  
  public final void initSchemes()
  {
    // The version is folded and bumped before the null check, so even a call that then throws
    // changes the version.
    this.baseVersion = getVersion();
    incrementVersion();
    if (this.colorScheme != null) {
      throw new InvalidOperationException();
    }
    // The scheme gets this object as its parent, and the listener is attached before the slots are
    // set.
    this.colorScheme = new ThemeColorScheme(this);
    this.colorScheme.changeEvent.add(this.colorListener);
    
    ((ColorFormat3)this.colorScheme.getDark1()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getLight1()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getDark2()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getLight2()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent1()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent2()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent3()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent4()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent5()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getAccent6()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getHyperlink()).setColorValue(Color2.getPreset35().copy());
    
    ((ColorFormat3)this.colorScheme.getFollowedHyperlink()).setColorValue(Color2.getPreset35().copy());
  }
  
  public ArcPath(ThemedShape theme)
  {
    super(theme);
  }
}
