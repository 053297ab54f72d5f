package app.cache.codec;

import app.css.value.CssUnit;
import app.css.value.FontStyle;
import app.css.value.MediaType;
import app.registry.ObjectConverter;
import app.collections2.LookupMap;
import app.text.TypeRef;

/**
 * Holds the single table from enum-like types to the FieldHandler that converts their names and
 * numbers. The table is built once, on first use.
 */
public class CodecRegistry {
	/**
	 * Stays null until the first getHandlers call. If anything assigns a non-null map here before
	 * that, the table below is never built.
	 */
	public static volatile LookupMap<TypeRef, FieldHandler> handlers;
	/**
	 * Guards only the first build. Because the lock is public, outside code that holds it can
	 * delay that build.
	 */
	public final static Object lock = new Object();

	/**
	 * Resolves text through the handler registered for resolved, which goes through getHandler and
	 * so can trigger the first build.
	 */
	static public int lookupIndex(TypeRef resolved, String text) {
		return getHandler(resolved).indexOf(text);
	}

	static public LookupMap<TypeRef, FieldHandler> getHandlers() {
		// Unlocked check, so every call after the first build skips the lock.
		if (handlers == null) {
			synchronized (lock) {
				// Checked again under the lock. Another thread may have finished the build while
				// this one waited, and building again would replace a map already handed out.
				if (handlers == null) {
					// Entries go into a local map and reach the field only after the last add, so
					// the field never refers to a partly filled table.
					LookupMap<TypeRef, FieldHandler> h = new LookupMap<TypeRef, FieldHandler>();
					// Each key is ObjectConverter.typeOf of the class. A new type needs an add
					// here, before the assignment below, or getHandler cannot find it.
					// Each handler is the css.values parser of the type's keywords.
					h.add(ObjectConverter.typeOf(FontStyle.class), new css.values.FontStyle());
					h.add(ObjectConverter.typeOf(MediaType.class), new css.values.MediaType());
					h.add(ObjectConverter.typeOf(CssUnit.class), new css.values.LengthUnit());
					h.add(ObjectConverter.typeOf(Orientation.class), new css.values.Orientation());
					h.add(ObjectConverter.typeOf(ScanMode.class), new css.values.ScanType());
					// Published only after every add. Moving this assignment above an add would
					// let other callers see a table without that entry.
					handlers = h;
				}
			}
		}
		return handlers;
	}

	/**
	 * Only types added in getHandlers have an entry here. The first call from either public method
	 * performs the build.
	 */
	public static FieldHandler getHandler(TypeRef resolved) {
		return getHandlers().getValue(resolved);
	}

}
