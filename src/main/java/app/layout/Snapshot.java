package app.layout;

public final class Snapshot implements Cloneable {

   public int count;

   public String name;

   public String label;

   public Snapshot() {
   }

   /**
    * Makes a shallow copy. The fields are an int and two Strings, so the copy is independent.
    * Because the class is Cloneable, the catch is never reached.
    */
   public final Snapshot copy() {
      try {
         return (Snapshot) this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
