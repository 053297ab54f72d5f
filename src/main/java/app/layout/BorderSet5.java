/*
 * Holds the four side borders of a cell or block together with span counts and display flags; both
 * constructors fix rowSpan and colSpan at 1, and the no-argument one puts the shared
 * DEFAULT_BORDER on every side.
 */
package app.layout;

public final class BorderSet5
   {
   /**
    * Every set made with the no-argument constructor holds this one instance on all four sides, so
    * changing its contents changes the default border of all of them at once.
    */
   public static ReferenceEntry DEFAULT_BORDER = new ReferenceEntry(LookupTable.DEFAULT, 1, true);

   public ReferenceEntry leftBorder;

   public ReferenceEntry rightBorder;

   public ReferenceEntry topBorder;

   public ReferenceEntry bottomBorder;

   public int rowSpan;

   public int colSpan;

   public boolean hasInside;

   public boolean hasOutside;

   public boolean hasVertical;

   public boolean visible;

   public boolean shadow;

   public boolean locked;

   public BorderSet5()
      {
      this(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, false, false, true, false, true);
      }

   /**
    * Sides are passed in the order top, left, bottom, right, which differs from the field order;
    * locked is not a parameter and stays false.
    */
   public BorderSet5(ReferenceEntry top, ReferenceEntry left, ReferenceEntry bottom, ReferenceEntry right, boolean hasInside,
         boolean hasOutside, boolean hasVertical, boolean shadow, boolean visible)
      {
      this.topBorder = top;
      this.leftBorder = left;
      this.bottomBorder = bottom;
      this.rightBorder = right;
      this.rowSpan = 1;
      this.colSpan = 1;
      this.hasInside = hasInside;
      this.hasOutside = hasOutside;
      this.hasVertical = hasVertical;
      this.shadow = shadow;
      this.visible = visible;
      }
   }
