/*
 * Base for pixel effects: subclasses implement transform on a PixelImage, and the base keeps a
 * version counter plus a registry of listeners. bumpVersion, which setOwner calls, increments the
 * version and then runs every registered listener through changeListener.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.wmf.math.ValueConverter;
import java.util.Iterator;

public abstract class ImageEffect extends AbstractElement implements TaggedMarker, Cloneable {
  public ActionBase changeListener;
  public final ItemRegistry<ActionBase> listeners = new ItemRegistry<ActionBase>() { // app.chart2.ImageEffect.1
    {
      // The registry's instance initializer sets the outer changeListener, so it exists once
      // construction finishes; it runs each item in the registry.
      changeListener = new ActionBase() {
        @Override
        public void execute() {
          Iterator iterator = items.iterator();
          while (iterator.hasNext()) {
            ActionBase callbackObject = (ActionBase) iterator.next();
            callbackObject.execute();
          }
        }
      };
    }
  };

  public long version;

  public abstract PixelImage transform(PixelImage image, StyleHost context, ColorValue2 style);

  public ImageEffect(ParentProvider owner) {
    super(owner);
    lazyRef.reset();
  }

  public void setOwner(ParentProvider owner) {
    parent = owner;
    bumpVersion();
  }

  @Override
  public void initialize() {
  }

  public String describe(StyleHost context, ColorValue2 style) {
    return ValueConverter.getObjectType(this).getName();
  }

  @Override
  public Object createContent() {
    return this;
  }

  /**
   * Object.clone copies fields shallowly, so the copy shares the listeners registry and
   * changeListener with the original.
   */
  public ImageEffect copy() {
    return (ImageEffect) cloneObject();
  }

  public final void notifyChanged() {
    if (changeListener != null && !listeners.isEmpty()) {
      changeListener.execute();
    }
  }

  public Object cloneObject() {
    try { return clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
  }

  public final void bumpVersion() {
    version += 1;
    notifyChanged();
  }

  @Override
  public long getVersion() {
    return version;
  }
}
