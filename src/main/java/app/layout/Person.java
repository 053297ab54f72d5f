package app.layout;

/** One person of the people part: the author name of comments and revisions and their presence info. */
public final class Person implements Cloneable {

   /** The provider code (OoxmlEnums.providerIdNames). */
   public int providerId;

   public String author;

   public String userId;

   public Person() {
   }

   /**
    * Makes a shallow copy. The fields are an int and two Strings, so the copy is independent.
    * Because the class is Cloneable, the catch is never reached.
    */
   public final Person copy() {
      try {
         return (Person) this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
