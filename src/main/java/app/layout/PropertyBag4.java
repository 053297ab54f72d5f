/*
 * A cloneable bag of values keyed by small integers, held in a LayeredDictionary. copy clones the
 * bag, gives the clone its own store, then replaces the objects under keys 4 to 7 with copies. The
 * byte constructor sets a Snapshot of a defaults bag, keys 0 to 7, as its store's parent provider.
 * Snapshot hands out that bag's store, and its getParent returns a fresh clone holding a copy of
 * the bag.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class PropertyBag4 implements Cloneable{
   public final PropertyBag4 copy(){
      PropertyBag4 result;
      try {
         result=(PropertyBag4) clone();
      } catch (CloneNotSupportedException unexpected) {
         throw new IllegalStateException(unexpected);
      }

      // Without this step, the clone would share its store with this bag.
      result.store=((LayeredDictionary)this.store).duplicate();

      // Each key expects a fixed type; a value of any other type throws ClassCastException.
      StateHolder p1=(StateHolder) this.get(4);
      if (p1!=null){
         result.put(4,p1.copy());
      }
      ElementProperties p2=(ElementProperties) this.get(5);
      if(p2!=null){
         result.put(5,p2.deepCopy());
      }
      FormatSettings2 p3=(FormatSettings2) this.get(6);
      if (p3!=null){
         result.put(6, p3.copy());
      }
      StringDictionary p4=(StringDictionary) this.get(7);
      if (p4!=null){
         result.put(7,ItemHolder.copy(p4));
      }

      return result;
   }

   public Flag2 store=new LayeredDictionary();

   public final Object get(int key){
      // Reads only this store's own values map, while getRaw goes through the dictionary's lookup.
      return ((LayeredDictionary)this.store).values.get(key);
   }

   public final Object getRaw(int key){
      return ((LayeredDictionary)this.store).lookup(key);
   }

   public final void put(int key,Object value){
      ((LayeredDictionary)this.store).put(key,value);
   }

   public PropertyBag4() {
   }

   // builds a bag whose store falls back to a separate bag of default values
   public PropertyBag4(byte marker){
      PropertyBag4 defaults=new PropertyBag4();
      defaults.put(0,0);
      defaults.put(1,-1);
      defaults.put(2,Boolean.FALSE);
      defaults.put(3,Boolean.FALSE);
      defaults.put(4,null);
      defaults.put(5,null);
      defaults.put(6,null);
      defaults.put(7,null);
      Snapshot proxy=new Snapshot(defaults);
      ((LayeredDictionary)this.store).parentProvider=proxy;
   }

   public static final class Snapshot implements TreeNode,Cloneable{
      public PropertyBag4 owner;

      public Snapshot(PropertyBag4 ref){
         this.owner=ref;
      }

      @Override
      public final TreeNode getParent(){
         // Each call yields a new Snapshot over a new copy of the bag.
         Snapshot result;
         try {
            result=(Snapshot)clone();
         } catch (CloneNotSupportedException unexpected) {
            throw new IllegalStateException(unexpected);
         }

         PropertyBag4 bag=this.owner;
         if (bag!=null){
            result.owner=bag.copy();
         }


         return result;
      }

      @Override
      public final Flag2 getPropertyBag(){
         PropertyBag4 bag=this.owner;
         return bag!=null? bag.store :null;
      }
   }

}
