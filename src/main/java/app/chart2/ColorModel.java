/*
 * Holds a 3-component vector, a length, a ratio and a count for geometry, plus a version counter
 * that every setter bumps. NaN and -1 mark unset values. The shared DEFAULT instance seeds the
 * second constructor and stands in for a camera whose lazy parameters do not exist yet. Equality
 * compares the vector by element and treats NaN as equal to NaN. getSheet lazily finds and caches
 * the owning table through the parent chain.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ColorModel
  implements GeometryParams, VersionedNode
{
  /**
   * Shared template with all values unset, the listener-creating constructor and no parent.
   */
  public static final ColorModel DEFAULT = new ColorModel();
  
  public float[] vector = null;
  public float length;
  public float ratio;
  public int count;
  public long version;
  
  @Override
  public final float getRatio()
  {
    return this.ratio;
  }
  
  @Override
  public final void setRatio(float value)
  {
    this.ratio = value;
    incrementVersion();
  }
  
  @Override
  public final int getCount()
  {
    return this.count;
  }
  
  @Override
  public final void setCount(int value)
  {
    this.count = value;
    // The hub is paused and ticked before the version bump; setCount is the only setter that
    // touches it.
    ListenerHub hub = this.listener;
    hub.paused = true;
    hub.tick();
    incrementVersion();
  }
  
  public final ListenerHub listener;
  
  @Override
  public final long getVersion()
  {
    return this.version;
  }
  
  public final void incrementVersion()
  {
    this.version += 1L;
  }
  
  public ColorModel()
  {
    // NaN for the floats and -1 for the count mean "not set"; equals relies on NaN matching NaN.
    this.length = Float.NaN;
    this.ratio = Float.NaN;
    this.count = -1;
    this.vector = null;
    this.listener = new ListenerHub(this);
  }
  
  public ColorModel(ParentProvider parent, ListenerHub _listener)
  {
    this.parent = parent;
    this.length = DEFAULT.length;
    this.ratio = DEFAULT.ratio;
    this.count = DEFAULT.count;
    // getPoints returns a copy or null, so no instance shares DEFAULT's array.
    this.vector = DEFAULT.getPoints();
    this.listener = _listener;
  }
  
  @Override
  public final float[] getPoints()
  {
    if (this.vector != null) {
      return this.vector.clone();
    }
    return null;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    GeometryParams p = ObjectConverter.castOrNull(obj, GeometryParams.class);
    if (p == null) {
      return super.equals(obj);
    }
    float[] rg;
    if (ObjectConverter.isInstanceOfType(p, Camera3D.class))
    {
      Camera3D c2 = (Camera3D)p;
      
      // A camera whose lazy parameters are not created compares as if it held DEFAULT's values.
      rg = (c2.lazyRef.isCreated() ? c2.getParams() : DEFAULT).vector;
    }
    else
    {
      rg = ((ColorModel)p).vector;
    }
    // Exactly one side without a vector means unequal; both null passes on to the scalar checks.
    if (((this.vector == null) && (rg != null)) || ((this.vector != null) && (rg == null))) {
      return false;
    }
    if ((this.vector != null) && (rg != null))
    {
      if (this.vector.length != rg.length) {
        return false;
      }
      for (int i = 0; i < this.vector.length; i++) {
        if (this.vector[i] != rg[i]) {
          return false;
        }
      }
    }
    // Plain == never matches NaN in Java, so both-NaN is checked explicitly for length and ratio.
    return ((this.length == p.getLength()) || (Float.isNaN(this.length) && Float.isNaN(p.getLength())))
      && ((this.ratio == p.getRatio()) || (Float.isNaN(this.ratio) && Float.isNaN(p.getRatio())))
      && (this.count == p.getCount());
  }
  
  @Override
  public final float getLength()
  {
    return this.length;
  }
  
  @Override
  public final void setLength(float value)
  {
    this.length = value;
    incrementVersion();
  }
  
  public ParentProvider parent;
  public TableOwner shape;
  
  @Override
  public final ParentProvider getParent()
  {
    return this.parent;
  }
  
  @Override
  public final TableOwner getSheet()
  {
    // The one-element array serves as an out-parameter for findParent. If no owner is found, shape
    // stays null and the search repeats on the next call.
    if (this.shape == null)
    {
      TableOwner[] found = { this.shape };
      MathUtil.findParent(TableOwner.class, this.parent, found);
      this.shape = found[0];
    }
    return this.shape;
  }
  
  @Override
  public final void setVector(float x, float y, float z)
  {
    // A NaN in any component makes the sum NaN and clears the vector. Example: (1, NaN, 0) sets
    // vector to null. So does a mix of positive and negative infinity.
    if (!ValueConverter.isFloatNaN(x + y + z))
    {
      if (this.vector == null) {
        // The char literal '\003' is 3, one slot per component; an existing array is reused.
        this.vector = new float['\003'];
      }
      this.vector[0] = x;
      this.vector[1] = y;
      this.vector[2] = z;
    }
    else
    {
      this.vector = null;
    }
    incrementVersion();
  }
  
  @Override
  public int hashCode()
  {
    // Every instance hashes alike, so equal objects always share a hash and equals alone tells
    // them apart.
    return 23456;
  }
}
