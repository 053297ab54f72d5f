package app.layout;

public class LockHolder {

   public FontLookupAdapter primary;
   public CachedFontResolver secondary;
   public TextStyleProvider tertiary;
   public SourceResolverAdapter monitor;

   /**
    * All four adapters are built from the same object. The nested lock on the same monitor is
    * allowed because Java monitors are reentrant, and monitor's open flag is cleared while
    * holding it.
    */
   public LockHolder(Object a) {
      this.primary = new FontLookupAdapter(a);
      this.secondary = new CachedFontResolver(a);
      this.tertiary = new TextStyleProvider(a);
      this.monitor = new SourceResolverAdapter(a);
      SourceResolverAdapter adapter = this.monitor;

      synchronized (adapter.lock) {
         SourceResolverAdapter inner = this.monitor;
         synchronized (inner.lock) {
            inner.open = false;
         }
      }
   }
}
