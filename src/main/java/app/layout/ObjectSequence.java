package app.layout;

import app.chart2.ByteUtil;
import app.codec2.RuntimeHelpers;

/// An ordered list of [CssValue] items.
///
/// @see CssValue
public class ObjectSequence {

  public boolean allNames;
  public ElementList2 objects;
  public boolean single;
  /** The sequence is the single keyword inherit: the value comes from the parent. */
  public boolean flag;
  /** The sequence is the single keyword initial: the property's default value applies. */
  public boolean useDefault;
  
  public ObjectSequence(CssValue object) {
    CssValue[] array = {object};
    objects = new ElementList2();
    ByteUtil.addArray(objects.items, array);
    update();
  }
  
  /**
   * Must run after every change to objects; each constructor calls it last. An empty sequence gets
   * allNames true. single holds only for exactly one item that covers ONE_ONLY.
   */
  public void update() {
    allNames = true;
    for (CssValue name : objects) {
      if (allNames && !name.covers(CssValue.ALL)) {
        allNames = false;
      }
    }
    single = objects.getCount() == 1 && objects.get(0).covers(CssValue.ONE_ONLY);
    flag = objects.getCount() == 1 && objects.get(0).covers(CssValue.INHERIT);
    useDefault = objects.getCount() == 1 && objects.get(0).covers(CssValue.INITIAL);
  }
  
  /**
   * Creates `ObjectSequence` from the items of an `ElementList2`.
   */
  public ObjectSequence(ElementList2 data) {
    data.getCount();
    objects = new ElementList2();
    // The sequence gets its own list; the item objects themselves are shared with data.
    ByteUtil.addRange(objects.items, data.items);
    update();
  }
  
  /**
   * Creates `ObjectSequence` from another `ObjectSequence`.
   */
  public ObjectSequence(ObjectSequence other) {
    objects = new ElementList2();
    for (int i = 0; i < other.size(); i++) {
      objects.addItem(other.get(i));
    }
    update();
  }
  
  /**
   * Number of this `ObjectSequence` items.
   */
  public int size() {
    return objects.getCount();
  }
  
  /**
   * Gets the element at the specified index.
   * @param index The zero-based index of the object to get.
   */
  public CssValue get(int index) {
    return objects.items.get(index);
  }
  
  /**
   * Returns the first item.
   */
  public final CssValue firstValue() {
    return first();
  }

  public CssValue first() {
    return objects.get(0);
  }
  
  /**
   * Compares this `ObjectSequence` with a single value, another sequence,
   * a list or an array of values.
   */
  @Override
  public boolean equals(Object obj) {
    // A single value matches only a one-item sequence whose item covers it, so this compares by
    // covers, not by identity.
    if (obj instanceof CssValue) {
      return CssValue.class.isInstance(obj) && matchesSingle((CssValue) obj);
    }
    
    if (obj instanceof ObjectSequence) {
      return equalsSequence((ObjectSequence) obj);
    }
    
    if (obj instanceof ElementList2) {
      ElementList2 list = (ElementList2) obj;
      return objects.sameItems(list);
    }
    
    if (obj instanceof CssValue[]) {
      CssValue[] values = CssValue[].class.isInstance(obj) ? (CssValue[]) obj : null;
      ElementList2 list = new ElementList2();
      ByteUtil.addArray(list.items, values);
      return objects.sameItems(list);
    }
    
    return false;
  }

  @Override
  public int hashCode() {
    return objects.hashCode();
  }
  
  /**
   * Determines whether this `ObjectSequence` holds the same items as another one.
   */
  public boolean equalsSequence(ObjectSequence value) {
    // A null argument gives false; the same instance gives true without comparing items.
    if (RuntimeHelpers.isSameRef(null, value)) {
      return false;
    }
    
    if (RuntimeHelpers.isSameRef(this, value)) {
      return true;
    }
    
    return objects.sameItems(value.objects);
  }

  public boolean valueEquals(ObjectSequence value) {
      return equalsSequence(value);
  }

  /**
   * Uses covers, not equality, so an item that covers key counts as a match.
   */
  public boolean containsItem(CssValue key) {
    for (CssValue name : objects) {
      if (name.covers(key)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Appends `ObjectSequence` to provided `StringBuilder`.
   */
  public void appendTo(StringBuilder builder) {
    // Items are joined by single spaces with none before or after, for example "a b c".
    for (int i = 0; i < objects.getCount(); i++) {
      if (i != 0) {
        builder.append(" ");
      }
      objects.get(i).appendTo(builder);
    }
  }

  public void appendDescription(StringBuilder builder) {
    // When every item covers ALL, only ALL is written. An empty sequence also writes ALL, because
    // update leaves allNames true for it.
    if (allNames) {
      CssValue.ALL.appendTo(builder);
      return;
    }
    appendTo(builder);
  }

  public String describe() {
    StringBuilder value = new StringBuilder();
    appendDescription(value);
    return value.toString();
  }
  
  /** Forms the style writers call: hasValue = containsItem, getValue = the first value. */
  public boolean hasValue(CssValue key) {
    return containsItem(key);
  }

  public CssValue getValue() {
    return firstValue();
  }

  public boolean matchesSingle(CssValue key) {
    // Empty and multi-item sequences never match.
    if (size() == 1) {
      return objects.get(0).covers(key);
    }
    return false;
  }
  

    public CssValue getFirst() {
        return first();
    }
}
