/*
 * Groups four run factories: a primary one over its own FontRegistry, a secondary one over an
 * empty FontCollection, and two static ones shared by every instance. dispose clears the cache of
 * each one and then disposes the registry.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.text.Callback;
import font.tables2.EmptyFontTable;
import font.tables2.FontCollection;

public class SharedResourceCache implements Callback {
    /**
     * Static, so a single factory serves every instance.
     */
    public static RunFactory emptyFactory = new RunFactory(EmptyFontTable.empty);
    public static DefaultRunCreator defaultCreator = new DefaultRunCreator();
    public static int instanceCount = 0;

    public RunFactory[] tables;
    public RunFactory primaryTable;
    public RunFactory secondaryTable;
    public int id;
    public FontRegistry sharedList;
    public LookupMap<String, LookupMap<Integer, TextFont>> nameIndex = new LookupMap<String, LookupMap<Integer, TextFont>>();

    public SharedResourceCache(Placeholder3 placeholder) {
        sharedList = new FontRegistry();
        primaryTable = new RunFactory(5, sharedList);
        secondaryTable = new RunFactory(new FontCollection(null, null));
        tables = new RunFactory[] { primaryTable, secondaryTable, emptyFactory, defaultCreator };
    }

    /**
     * Each table's cache is cleared under RunFactory.LOCK. The shared static tables are
     * included, so clearing one instance empties them for every other instance too.
     */
    @Override
    public final void dispose() {
        for (RunFactory table : tables)
            synchronized (RunFactory.LOCK) {
                table.cache.items.clear();
            }
        // The registry is disposed only after every cache has been cleared.
        sharedList.dispose();
    }
}
