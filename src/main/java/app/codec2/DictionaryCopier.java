/*
 * Copies glyph entries for an EntryCache. A non-null entry is cast to GlyphEntry and copied
 * through its copy constructor. A null entry yields a fresh GlyphEntry set up by
 * ChartXmlWriter.runSelfTestWrapped with fixed hex-decoded init data.
 */
package app.codec2;

public final class DictionaryCopier implements EntryCache.Copier<Glyph> {
    public final AlgorithmKey source;

    public DictionaryCopier(final AlgorithmKey source) {
        this.source = source;
    }

    @Override
    public final Glyph copy(final Glyph entry) {
        if (entry != null) {
            return new GlyphEntry((GlyphEntry)entry);
        }
        
        final GlyphEntry r = new GlyphEntry();
        ChartXmlWriter.runSelfTestWrapped(source, r, (new EntryCache.InitData(Hex.decodeHex("afbd6e228b9d8cbbcef5ca2d03e6dba10ac0bc7dcbe4680e1e42d2e975459b65"))));
        return r;
    }
}
