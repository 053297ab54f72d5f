/*
 * Holds two lookup maps and a name list, and hands out integer ids from a counter kept on its
 * owning media cache.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.contenttype.ContentPart;

public class ObjectRegistry
{
	public final LookupMap<StyledShape, Long> forward;
	public LookupMap<TextBodyHolder, Integer> reverse;
	public ContentPart idMap;
	public MediaCache2 owner;
	public ContentPart source;
	public ResizableArray<String> names;
	public long nextId = 1L;

	public final int assignId(TextBodyHolder key) {
		// The counter lives on owner, so registries that share one owner draw from a single
		// sequence; e.g. idBase 7 yields 8, and 8 is also stored for the key.
		int nextId = this.owner.idBase + 1;
		this.owner.idBase = nextId;
		this.reverse.put(key, nextId);
		return nextId;
	}

	public ObjectRegistry(StyleHost source, MediaCache2 owner, ContentPart context) {
		this.names = new ResizableArray<String>();
		this.owner = owner;
		this.source = context;
		((SlideElement2)source).createFormat();

		this.forward = new LookupMap<StyledShape, Long>();
		this.reverse = new LookupMap<TextBodyHolder, Integer>();
	}
}
