/*
 * Copies a Style's visibility, owner, lock and edit flags, hint, weight and maximum length into
 * public fields at construction, and keeps the style itself in source.
 */
package app.chart;

public class ProfileSnapshot {
   public boolean visible = true;
   public Style source;
   public Color2 owner;
   public boolean locked;
   public boolean hidden;
   public boolean readOnly;
   public boolean required;
   public boolean multiline;
   public String hint;
   public double weight;
   public int maxLength;

   /**
    * A null style leaves source null, visible true and every other field at its Java default of
    * false, null or 0.
    */
   public ProfileSnapshot(Style style) {
      if (style != null) {
         this.source = style;
         this.visible = style.isVisible();
         this.owner = style.getOwner();
         this.locked = style.isLocked();
         this.hidden = style.isHidden();
         this.readOnly = style.isReadOnly();
         this.required = style.isRequired();
         this.multiline = style.isMultiline();
         this.hint = style.getHint();
         this.weight = style.getWeight();
         this.maxLength = style.getMaxLength();
      }

   }
}
