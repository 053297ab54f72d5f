package style.resolve;

import java.util.HashMap;

import o.a.d.k.a.m.h_2;
import o.a.d.p.a.a.r.c_2;
import o.a.d.p.c.f0;
import o.a.d.p.c.g0;
import o.a.d.p.c.h0;
import o.d.a.d.a.a.a1;
import o.d.a.d.a.a.e3;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.n1;
import o.d.a.d.a.a.w1;
import o.d.a.d.a.a.y1;

/**
 * Resolves a style for some target.
 */
public abstract class StyleResolver {

    /**
     * Resolves the style of the target.
     */
    public Object resolve(Object target, DocumentStyles styles) {
        // Sources are tried in order: the target's own style, then the document defaults, then
        // fallback. The first non-null result wins.
        Object value = null;

        // get style id from source and style from id

        n1 s = findStyle(target, styles);

        // resolve style

        if (s != null) {
            value = resolveStyle(s, styles);
        }
        if (value != null) {
            return value;
        }

        // property not directly specified, check document properties

        j_2 d = null;
        // Any exception while reading the defaults is swallowed, so the lookup goes on to
        // fallback.
        try {
            d = styles.styles.Q1();
        }
        catch (Exception e) {
        }

        if (d != null) {
            value = resolveFromDefaults(d, styles);
        }
        if (value != null) {
            return value;
        }

        // no style or document information, use preset document specific value

        return fallback(target, styles);
    }

    /**
     * Determines the table cell of the given target, or returns
     * <code>null</code> if there is none.
     */
    public abstract g0 findStyleRef(Object target);

    /**
     * Determines the style ids from the given target.
     */
    public abstract String[] getStyleIds(Object target);

    /**
     * The key is the class name, plus "_" and styleId when c_2.b accepts it, plus "_table" and
     * type.b when type is set. Target and styles do not change the key.
     */
    public StringBuilder cacheKey(Object target, DocumentStyles styles, String styleId, e3.a type) {

        StringBuilder key = new StringBuilder(this.getClass().getName());

        if (c_2.b(styleId)) {
            key.append("_").append(styleId).toString();
        }

        if (type != null) {
            key.append("_table").append(type.b);
        }

        return key;
    }

    /**
     * Resolves the property from direct and indirect (style) sources.
     */
    public Object resolveProperty(Object target, DocumentStyles styles) {

        // check in direct properties
        Object value = resolveDirect(target, styles);

        if (value == null) {
            Object tableValue = null;
            // With no id and no type, the key is just the class name, so one cached resolve result
            // serves every target of this resolver.
            String key = cacheKey(target, styles, null, null).toString();

            // check properties resolved for the target's own style

            Object resolved = styles.getCached(key);

            if (resolved == null) {

                resolved = this.resolve(target, styles);
                if (resolved == null) {
                    // NONE records "looked up, found nothing", which lets getCached tell a miss
                    // apart from a key never seen.
                    resolved = DocumentStyles.NONE;
                }
                this.cacheValue(styles, key, resolved);
            }

            // check in generic styles

            String[] styleIds = this.getStyleIds(target);
            Object found = null;

            if (styleIds != null) {
                for (int i = 0; i < styleIds.length; i++) {
                    // The first id returning non-null stops the search. If that result is NONE,
                    // found stays null and the table style is still tried.
                    Object data = resolveById(target, styles, styleIds[i], resolved);

                    if (data != null) {
                        found = nullIfSentinel(data);
                        break;
                    }
                }
            }

            // determine the value

            if (found != null) {
                value = nullIfSentinel(found);
            }
            else {
                // check in the style of the enclosing table
                g0 cell = findStyleRef(target);
                if (cell != null) {
                    String tableStyleId = cell.f.b.c();
                    if (c_2.b(tableStyleId)) {
                        f0 table = cell.f.b;
                        // Contexts are created on first use, keyed by the table object, and kept
                        // as long as this DocumentStyles.
                        if (styles.tableContexts == null) {
                            styles.tableContexts = new HashMap<>();
                        }
                        TableStyleContext context = styles.tableContexts.get(table);
                        if (context == null) {
                            context = new TableStyleContext(table, styles);
                            styles.tableContexts.put(table, context);
                        }
                        TableOverrideFlags flags = context.cellStyles.get(cell);
                        // Flags are missing only for rows not yet scanned. Scanning fills an entry
                        // for every cell of the row, so later cells of that row find theirs in the
                        // map.
                        if (flags == null) {
                            // compute the flags of every cell of the row
                            h0 row = cell.f;
                            if (context.columnCount == null) {
                                // The column count comes from the first row scanned and is reused
                                // for every other row of this table.
                                context.columnCount = h_2.e(row.b).length;
                            }
                            int rowIndex = context.style.c.indexOf(row);
                            boolean firstRow = rowIndex == 0;
                            boolean lastRow = rowIndex == context.style.c.size() - 1;
                            o.a.e.e2.f.d_2 cursor = (o.a.e.e2.f.d_2) row.a.x1();
                            // Walks the row's direct children in order. y1 children are taken as
                            // they are, and each a1 child contributes every y1 it holds.
                            cursor.I8("./*");
                            int index = 0;
                            boolean firstCol = true;
                            while (cursor.K8()) {
                                o.a.e.n1 child = cursor.A8();
                                if (child instanceof y1) {
                                    g0 rowCell = row.a((y1) child);
                                    // index is advanced before the last-column test. With 4
                                    // columns and no spans, the cells reach 1, 2, 3, 4, and
                                    // lastCol is set where index is 4.
                                    index = context.nextIndex(index, rowCell);
                                    context.addEntry(rowCell, firstRow, lastRow, firstCol,
                                            index == context.columnCount.intValue());
                                    firstCol = false;
                                    continue;
                                }
                                if (child instanceof a1) {
                                    for (y1 y : ((a1) child).p().y()) {
                                        // This g0 is built only so nextIndex can read the span.
                                        // The entry itself is stored under row.a(y).
                                        index = context.nextIndex(index, new g0(y, row, row.b.d));
                                        boolean lastCol = index == context.columnCount.intValue();
                                        context.addEntry(row.a(y), firstRow, lastRow, firstCol, lastCol);
                                        firstCol = false;
                                    }
                                }
                            }
                            cursor.v8();
                            flags = context.cellStyles.get(cell);
                        }
                        if (!c_2.a(tableStyleId)) {
                            Object current;
                            // Row overrides take precedence. A column override is tried only when
                            // no row override gave a value.
                            if (flags.firstRow && flags.context.firstRowBanded) {
                                current = resolveTableStyle(target, styles, tableStyleId, e3.q3);
                            }
                            else if (flags.lastRow && flags.context.lastRowBanded) {
                                current = resolveTableStyle(target, styles, tableStyleId, e3.r3);
                            }
                            else {
                                current = null;
                            }
                            if (current == null) {
                                if (flags.firstCol && flags.context.firstColBanded) {
                                    current = resolveTableStyle(target, styles, tableStyleId, e3.s3);
                                }
                                else if (flags.lastCol && flags.context.lastColBanded) {
                                    current = resolveTableStyle(target, styles, tableStyleId, e3.t3);
                                }
                            }
                            if (current != null) {
                                tableValue = current;
                            }
                        }
                        if (tableValue != null) {
                            // A table-override value is returned at once, without being cached
                            // under key.
                            return nullIfSentinel(tableValue);
                        }
                        // Next comes the table style itself, through its base chain, with resolved
                        // as the fallback.
                        Object data = resolveById(target, styles, tableStyleId, resolved);
                        if (data != null) {
                            return nullIfSentinel(data);
                        }
                    }
                }
                // Nothing more specific was found, so the target's own style result is cached
                // again. A NONE result comes back as null.
                cacheValue(styles, key, resolved);
                value = nullIfSentinel(resolved);
            }
        }

        return value;
    }

    /**
     * Resolves style from direct properties.
     */
    public abstract Object resolveDirect(Object target, DocumentStyles styles);

    /**
     * Resolves the property from the style with the given id, falling back to
     * its base styles; caches the result, or the given {@code fallback} if
     * nothing was found.
     */
    public final Object resolveById(Object target, DocumentStyles styles, String styleId, Object fallback) {

        if (c_2.a(styleId)) {
            return null;
        }

        // determine the value of the document

        String key = cacheKey(target, styles, styleId, null).toString();
        // A cached NONE is returned as is, and callers turn it into null.
        Object value = styles.getCached(key);

        if (value != null) {
            return value;
        }

        // determine the style
        n1 s = styles.styleById.get(styleId);
        if (s == null) {

            // An unknown id caches the fallback and returns it, so every call with the same
            // key gives the same result.
            styles.cache.put(key, fallback);
            return fallback;
        }

        // determine the value given the style

        value = resolveStyle(s, styles);
        if (value != null) {

            styles.cache.put(key, value);
            return value;
        }

        // recursively call the parent

        Object current = resolveById(target, styles, s.W2() != null ?
                s.W2().a() : null, fallback);
        // The chain ends where W2() is null. The nearest base style with a value wins, and each
        // level caches it under its own key.
        if (current != null) {
            fallback = current;
        }

        // cache the fallback if necessary

        cacheValue(styles, key, fallback);

        return fallback;
    }

    public final Object resolveTableStyle(Object target, DocumentStyles styles, String styleId, e3.a type) {

        // value starts as NONE so that a miss is cached as such.
        Object value = DocumentStyles.NONE;
        if (c_2.a(styleId)) {
            return null;
        }

        String key = cacheKey(target, styles, styleId, type).toString();
        Object current = styles.getCached(key);
        if (current != null) {
            return nullIfSentinel(current);
        }

        // determine the style
        n1 s = styles.styleById.get(styleId);
        if (s == null) {

            styles.cache.put(key, value);
            return null;
        }

        // get style using given table type
        n1 style = styles.styleById.get(styleId);
        w1 as = null;
        if (style != null) {
            // Only the first override whose type equals the requested one is used.
            for (w1 as1 : style.q5()) {
                if (type.equals(as1.getType())) {
                    as = as1;
                    break;
                }
            }
        }

        // Base styles are searched when this style has no override of the requested type, or its
        // override gives no value. If none gives one, the result is cached as NONE and null is returned.
        Object parent = null;

        // resolve that style
        if (as != null) {

            current = resolveAttribute(as, styles);
            if (current != null) {

                // cache
                styles.cache.put(key, current);
                return current;
            }
        }

        // recursively call the parent - only if not found in current
        String baseStyleId = s.W2() != null ? s.W2().a() : null;
        styleId = baseStyleId;
        parent = resolveTableStyle(target, styles, styleId, type);

        // cache the fallback if necessary
        if (parent != null) {
            value = parent;
        }
        cacheValue(styles, key, value);
        return nullIfSentinel(value);
    }

    /**
     * Resolves the property from the given style.
     */
    public abstract Object resolveStyle(n1 style, DocumentStyles styles);

    /**
     * Resolves the property from the given table style override.
     */
    public abstract Object resolveAttribute(w1 attr, DocumentStyles styles);

    /**
     * Finds the style from the given target.
     */
    public abstract n1 findStyle(Object target, DocumentStyles styles);

    /**
     * Resolves the property from the document defaults.
     */
    public abstract Object resolveFromDefaults(j_2 d, DocumentStyles styles);

    /**
     * Used when neither the style nor the defaults give a value. Subclasses can return a preset
     * value here.
     */
    public Object fallback(Object target, DocumentStyles styles) {
        return null;
    }

    public final Object nullIfSentinel(Object value) {
        // value must not be null. Cached values are never null, because cacheValue stores NONE in
        // place of null.
        return value.equals(DocumentStyles.NONE) ? null : value;
    }

    /**
     * Null is stored as NONE, so a key that has been looked up never reads back as null.
     */
    public final void cacheValue(DocumentStyles s, String key, Object value) {
        if (value != null) {
            s.cache.put(key, value);
        }
        else {
            s.cache.put(key, DocumentStyles.NONE);
        }
    }

}
