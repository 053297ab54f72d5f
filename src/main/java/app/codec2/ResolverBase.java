package app.codec2;

public abstract class ResolverBase
{
	public GlyphList<Integer> indexCache;
	public GlyphList<Integer> resolvedCache;
	public int counter;
	public String label;
	public FontFace context;

	public ResolverBase(FontFace context)
	{
		this.indexCache = new GlyphList<Integer>();
		this.resolvedCache = new GlyphList<Integer>();
		this.context = context;
	}

	/**
	 * A null logger skips the report.
	 */
	public static void report(ErrorLogger logger, String text)
	{
		if (logger != null)
			logger.log(0, 12, text);
	}

	public abstract boolean isReady();

	public abstract void writeTo(ByteStream2 output) throws Exception;

	public abstract IndexedDictionary<SeparatorMarker> collect(ErrorLogger logger) throws Exception;

	public abstract void dump(ByteStream2 output) throws Exception;

	public abstract void readFrom(ByteStream2 output) throws Exception;

	/**
	 * Resolves the default entry once and stores its index under the default key.
	 */
	public final void resolveDefaults()
	{
		int index = this.resolveCached(this.context.glyphMap.defaultEntry.id);
		this.cacheValue(this.context.glyphMap.defaultEntry.key, index);
	}

	/**
	 * Ids missing from glyphMap fall back to the default entry. The result is cached under the
	 * requested id, so later calls skip the table.
	 */
	public final int resolveIndex(int id)
	{
		if (this.resolvedCache.indexOf(id) >= 0)
			return this.resolvedCache.get(id);
		LevelTable glyphMap = this.context.glyphMap;
		LevelEntry entry = glyphMap.lookup(id);
		if (entry == null)
			entry = glyphMap.defaultEntry;
		int index2 = this.resolveCached(entry.id);
		this.cacheValue(id, index2);
		return index2;
	}

	/**
	 * computeValue runs at most once per id. Later calls read indexCache.
	 */
	public final int resolveCached(int id)
	{
		if (this.indexCache.indexOf(id) >= 0)
			return this.indexCache.get(id).intValue();
		int index = this.computeValue(id);
		this.indexCache.put(id, index);
		return index;
	}

	public final void resolveTokens(String s)
	{
		CharSource source = new CharSource(s);
		while (source.hasNext())
		{
			int id = source.next();
			this.resolveIndex(id);
		}
	}

	public abstract int computeValue(int glyphId);

	/**
	 * The first value stored for a key wins and is never overwritten.
	 */
	public final void cacheValue(int key, int value)
	{
		if (this.resolvedCache.indexOf(key) < 0)
			this.resolvedCache.put(key, value);
	}
}
