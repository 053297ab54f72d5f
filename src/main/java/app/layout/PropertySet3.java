/*
 * Exposes a cell's formatting properties from a KeyedStore by integer key, converting margins
 * between points and stored twentieths of a point. Reads go through getProperty, which uses the
 * store's remove result and falls back to get6. Setters convert with FontUtils.toTwentieths and
 * write with put2. A single BorderSet4 view over this set is made on first request.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.SortedParallelMap;

public class PropertySet3 implements IndexedLookup, IndexedValueStore {
   public BorderSet4 view;
   public KeyedStore store;

   @Override
   @Deprecated
   public Object getValue(int key) {
      // Reads straight from get6, without the remove step that getProperty uses first.
      return this.store.get6(key);
   }

   /** The cell's border lines, as the table writers read them. */
   public BorderSet4 getStyles() {
      return getView();
   }

   public BorderSet4 getView() {
      // Created on first use and reused, so all callers share one view.
      if (this.view == null) {
         this.view = new BorderSet4(this);
      }

      return this.view;
   }

   public final Object getProperty(int key) {
      Object value = this.store.remove(key);
      return value != null ? value : this.store.get6(key);
   }

   public double getTopMargin() {
      // Example: a stored 240 gives 240 / 20.0 = 12.0 points. The value must be an Integer, and a
      // null makes the unboxing throw NullPointerException.
      return (double) (Integer) this.getProperty(3090) / 20.0D;
   }

   /** The cell's left padding (3090, tcMar left) in points. */
   public double getLeftPadding() {
      return (double) (Integer) this.getProperty(3090) / 20.0D;
   }

   public PreferredWidth getPageSize() {
      // Returns the stored object cast as it is, with no unit conversion.
      return (PreferredWidth) this.getProperty(3020);
   }

   /** The cell's preferred width (3020), as getPageSize reads it. */
   public PreferredWidth getPreferredWidth() {
      return getPageSize();
   }

   @Override
   @Deprecated
   public Object lookup(int key) {
      return this.store.get6(key);
   }

   @Override
   @Deprecated
   public void setValue(int key, Object value) {
      this.store.put2(key, value);
   }

   @Override
   @Deprecated
   public Object getObject(int key) {
      // Returns the store's remove result directly, with no get6 fallback.
      return this.store.remove(key);
   }

   @Override
   @Deprecated
   public SortedParallelMap<Integer, Integer> getIndexMap() {
      // All instances share the same static map from StyleProperties3.
      return StyleProperties3.paramIdMap;
   }

   public PropertySet3(KeyedStore store) {
      this.store = store;
   }

   public double getRightMargin() {
      return (double) (Integer) this.getProperty(3100) / 20.0D;
   }

   public double getLeftMargin() {
      return (double) (Integer) this.getProperty(3070) / 20.0D;
   }

   public void setBottomMargin(double value) {
      // Stored as an int in twentieths, so the getters return points by dividing by 20.
      int twentieths = FontUtils.toTwentieths(value);
      this.store.put2(3080, twentieths);
   }

   public void setTopMargin(double value) {
      int twentieths = FontUtils.toTwentieths(value);
      this.store.put2(3090, twentieths);
   }

   public void setRightMargin(double value) {
      int twentieths = FontUtils.toTwentieths(value);
      this.store.put2(3100, twentieths);
   }

   public void setLeftMargin(double value) {
      int twentieths = FontUtils.toTwentieths(value);
      this.store.put2(3070, twentieths);
   }

   public void setColumnCount(int count) {
      // Stored as given, without conversion.
      this.store.put2(3060, count);
   }
}
