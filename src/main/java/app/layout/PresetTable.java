/*
 * Holds static six-entry preset tables, indexed in parallel from 0 to 5. percentRate and ratio
 * turn a percentage into a fraction; for example, 88.5 becomes 0.885.
 */
package app.layout;

public final class PresetTable {
   public static int[] levelIds = new int[]{4, 5, 6, 7, 8, 9};
   public static int[] levelCounts = new int[]{0, 0, 0, 0, 0, 0};
   public static LayoutNode8[] defaultRates = new LayoutNode8[]{ratio(88.5), ratio(55.0), ratio(78.0), ratio(92.5), ratio(70.0), ratio(30.0)};
   /**
    * activeIds, and later savedIds, refer to the same array as levelIds, so writing an element
    * through any of them changes all three. savedCounts shares levelCounts in the same way.
    */
   public static int[] activeIds = levelIds;
   public static LayoutNode8[] activeRates = new LayoutNode8[]{null, null, null, null, null, null};
   public static int[] savedIds;
   public static LayoutNode8[] halfRates = new LayoutNode8[]{percentRate(50.0), percentRate(50.0), percentRate(50.0), percentRate(50.0), percentRate(50.0), percentRate(50.0)};
   public static int[] savedCounts;
   public static LayoutNode8[] otherRates = new LayoutNode8[]{ratio(5.0), ratio(55.0), ratio(78.0), ratio(15.0), ratio(70.0), ratio(30.0)};

   public static ShadeFilter percentRate(double percentage) {
      return new ShadeFilter(percentage / 100.0);
   }

   public static TintTransform ratio(double percentage) {
      return new TintTransform(percentage / 100.0);
   }

   static {
      savedIds = activeIds;
      savedCounts = levelCounts;
   }
}
