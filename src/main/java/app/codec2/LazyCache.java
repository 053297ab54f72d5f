package app.codec2;

/**
 * Thread-safe lazy caching wrapper.
 * The cached object is created on first access.
 */
public abstract class LazyCache {
   public EcParameterSpec cached;

   /**
    * Synchronized, so only one thread runs create at a time. If create returns null, the next call
    * runs it again.
    */
   public final synchronized EcParameterSpec getOrCreate() {
      if (this.cached == null) {
         this.cached = this.create();
      }

      return this.cached;
   }

   public abstract EcParameterSpec create();
}
