/*
 * Export switches: by default bounds are not ignored and content is clipped to them.
 */
package app.layout;

public final class ExportFlags {
   public boolean ignoreBounds = false;
   public boolean clipToBounds = true;

   public ExportFlags() {
   }
}
