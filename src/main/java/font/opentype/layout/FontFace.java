/*
 * Holds a face name, a units-per-em value and an array of sub-face entries. Each constructor that
 * takes arguments stores exactly one entry, and the no-argument constructor leaves every field
 * null or zero.
 */
package font.opentype.layout;

import app.text.StringUtils;

public class FontFace {
   public String name;
   public int unitsPerEm;
   public FontNameEntry[] subFaces;

   public String getName() {
      return this.name;
   }

   /**
    * The name stays empty whatever font the sub-face comes from.
    */
   public FontFace(int unitsPerEm, FontNameEntry subFace) {
      // the FaceName instances are created but not kept
      new FaceName(StringUtils.EMPTY);
      this.name = StringUtils.EMPTY;
      new FaceName(StringUtils.EMPTY);
      this.unitsPerEm = unitsPerEm;
      this.subFaces = new FontNameEntry[]{subFace};
   }

   /**
    * name takes the value of the first FaceName; unitsPerEm and the single sub-face are stored as
    * given.
    */
   public FontFace(FaceName name, FaceName weightedName, int unitsPerEm, FontNameEntry subFace) {
      this.name = name.getValue();
      weightedName.getValue();
      this.unitsPerEm = unitsPerEm;
      this.subFaces = new FontNameEntry[]{subFace};
   }

   /** Takes the name each table gives (its English one first). */
   public FontFace(NameTable2 names, NameTable2 weightedNames, int unitsPerEm, FontNameEntry subFace) {
      this(new FaceName(names.lookupName()), new FaceName(weightedNames.lookupName()), unitsPerEm, subFace);
   }

   public FontFace(String name, String weightedName, int unitsPerEm, FontNameEntry subFace) {
      new FaceName(name);
      this.name = name;
      new FaceName(weightedName);
      this.unitsPerEm = unitsPerEm;
      this.subFaces = new FontNameEntry[]{subFace};
   }

   /**
    * Builds the single entry from the source alone, passing null for the other two references and
    * 0L as the last argument.
    */
   public FontFace(int unitsPerEm, TableSource source) {
      this(unitsPerEm, new FontNameEntry(null, null, source, 0L));
   }

   public FontFace() {
   }
}
