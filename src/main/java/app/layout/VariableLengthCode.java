/*
 * Converts between a plain integer id and a type-plus-value pair. Ids 0, 1 and 2 get types 1 to 3
 * with value 0, ids 3 to 132 get type 4 with the value id minus 3, and every other id gets type 5
 * with the value id minus 256. toEncodedInt reverses the mapping, so id 10 becomes type 4 with
 * value 7 and encodes back to 10.
 */
package app.layout;

public final class VariableLengthCode {
   public int type;
   public int value;

   public VariableLengthCode(int type, int value) {
      this.type = type;
      this.value = value;
   }

   /**
    * Type 0 and any unlisted type return the value unchanged.
    */
   public final int toEncodedInt() {
      int baseValue;
      switch(this.type) {
         case 0:
         default:
            baseValue = this.value;
            break;
         case 1:
            baseValue = 0;
            break;
         case 2:
            baseValue = 1;
            break;
         case 3:
            baseValue = 2;
            break;
         case 4:
            baseValue = this.value + 3;
            break;
         case 5:
            baseValue = this.value + 256;
      }

      return baseValue;
   }

   public VariableLengthCode(int id) {
      this.value = 0;
      switch(id) {
         case 0:
            this.type = 1;
            break;
         case 1:
            this.type = 2;
            break;
         case 2:
            this.type = 3;
            break;
         default:
            // Negative ids and ids above 132 fall into type 5; e.g. 300 gives value 44 and -1
            // gives -257, and toEncodedInt restores both exactly.
            if (id >= 3 && id <= 132) {
               this.type = 4;
               this.value = id - 3;
            } else {
               this.type = 5;
               this.value = id - 256;
            }
      }
   }

    public int getValue() {
        return value;
    }
}
