/*
 * Base for loaders that bind to one named target at a time. load checks canLoad, stores normalized
 * resolved paths and options, then calls onLoad; unload calls onUnload and clears the names.
 * isLoaded depends only on primaryName.
 */
package app.layout;

import app.io2.Path2;
import app.codec2.StringUtil;

public abstract class TargetLoader {

   public String primaryName;
   public String secondaryName;
   public String qualifier;
   public boolean recursive;


   public abstract String resolvePath(String name);

   public abstract void onLoad(String primaryName, String secondaryName, String qualifier, boolean recursive) throws Exception;

   public abstract void onUnload() throws Exception;

   public abstract boolean canLoad(String name, boolean force) throws Exception;

   public final boolean open(String name, boolean force, boolean recursive) throws Exception {
      return this.load(name, "", "", force, recursive);
   }

   public final boolean isLoaded() {
      return this.primaryName != null;
   }

   /**
    * Returns false with no side effects when a target is already loaded, when name is empty, or
    * when canLoad refuses. secondaryName is set only for a non-empty secondName, so open leaves it
    * at its previous value, which is null initially and after unload.
    */
   public final boolean load(String name, String secondName, String qualifier, boolean force, boolean recursive) throws Exception {
      if (!this.isLoaded() && StringUtil.hasText(name)) {
         if (!this.canLoad(name, force)) {
            return false;
         }

         this.primaryName = Path2.normalize(this.resolvePath(name));
         if (StringUtil.hasText(secondName)) {
            this.secondaryName = Path2.normalize(this.resolvePath(secondName));
         }

         this.qualifier = qualifier;
         this.recursive = recursive;
         // onLoad runs after the fields are set, so isLoaded is already true inside it.
         this.onLoad(this.primaryName, this.secondaryName, qualifier, recursive);
         return true;
      }

      return false;
   }

   public final void unload() throws Exception {
      if (!this.isLoaded()) {
         return;
      }

      // recursive is not cleared here; the next successful load overwrites it.
      this.onUnload();
      this.primaryName = null;
      this.secondaryName = null;
      this.qualifier = null;
   }
}
