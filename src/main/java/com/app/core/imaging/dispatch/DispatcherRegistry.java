/*
 * Static table from integer keys to dispatchers, with key 15 mapped to a TypedDispatcher and a
 * separate no-op fallback.
 */
package com.app.core.imaging.dispatch;

import app.collections2.LookupMap;

public class DispatcherRegistry 
{
   public static LookupMap<Integer, Dispatcher> handlers    = new LookupMap<Integer, Dispatcher>();
   public static NoopDispatcher fallback = new NoopDispatcher();
   static 
   {
      handlers.add(15, new TypedDispatcher());
   }
}
