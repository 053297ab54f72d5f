/*
 * Holds font caches and a default font registry over the system font folders, shared through the
 * static instance. One lock object guards every lookup and every access to the registry. That same
 * lock is handed to the pool and the cache holder. The three lookup methods each ask a different
 * cache, passing the default registry along.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;
import app.codec2.NamedEntries;
import app.codec2.SystemFontFolders;

public class SharedCacheHolder {

  public final FontFace lookupPrimary(String language, int targetSize,
      FileRecord sip) {
    synchronized (lock) {
      return caches.monitor.tryOpen(language, targetSize, sip, defaults);
    }
  }

  public final FontFace lookupSecondary(String language, int targetSize,
      FileRecord sip) {
    synchronized (lock) {
      return caches.secondary.tryOpen(language, targetSize, sip, defaults);
    }
  }

  public final FontFace lookupTertiary(String language, int targetSize,
      FileRecord sip) {
    synchronized (lock) {
      // Unlike the other two lookups, this one calls lookup on the primary cache rather than
      // tryOpen.
      return caches.primary.lookup(language, targetSize, sip, defaults);
    }
  }

  public SharedCacheHolder() {
    lock = new Object();
    pool = new ValueHolder3(lock,this);
    // caches and pool get the same lock object, so their work and this class's methods cannot
    // interleave.
    caches = new LockHolder(lock);
    synchronized (lock) {
      defaults = new FontRegistry(new NamedEntries[] { new SystemFontFolders() });
    }
  }

  /** The font sources the default registry scans. */
  public final Iterable<NamedEntries> getSources() {
    synchronized (lock) {
      return defaults.filenames;
    }
  }

  public ValueHolder3 pool;
  public Object lock;
  public FontFace defaultFonts;

  public LockHolder caches;
  public FontRegistry defaults;
  public static SharedCacheHolder instance = new SharedCacheHolder();
}
