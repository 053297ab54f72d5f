/*
 * Bridges prefix resolution to an owner's writer: each declaration is written through the writer's
 * font resource for the spec's family, and prefix lookups are answered from a cache the adapter
 * creates itself.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.NamespaceResolver;
import app.codec2.PrefixCache;

public final class CallbackAdapter implements NamespaceResolver {
    public StreamSaver owner;
    public PrefixCache cache;
    
    public CallbackAdapter(StreamSaver owner) {
      this.owner = owner;
      this.cache = new PrefixCache();
    }
  
    @Override
    public final void declare(String prefix, FontFace fontSpec, boolean isNamespace) {
      // With no owner, declarations are dropped and nothing is written.
      if (this.owner != null) {
        var handler = this.owner.writer;
        handler.getFontResource(fontSpec.family, fontSpec).write(prefix, isNamespace);
      }
    }
  
    @Override
    public final String lookupPrefix(int prefixId) {
      return this.cache.lookup(prefixId);
    }
  }
