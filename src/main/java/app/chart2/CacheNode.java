/*
 * Keeps a node's effective formatting data in step with its local data and the data it inherits.
 * refresh builds the inherited data (createData, or createDefault when fromSource is set) and
 * merges it with assignFrom. It then runs the local and style hooks, and re-renders or disposes
 * derived state when the data, the shape-style colour, the style-set stamp or the theme changes.
 * acquire shares one effective instance per key of base serial, base stamp and style pair in the
 * presentation's cache registry, probing with pooled instances of the requested type. Nodes built
 * with a parent Counter2 hand refresh over to that parent.
 */
package app.chart2;

import app.collections2.Stack2;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public abstract class CacheNode<TLocalData, TEffectiveData extends CacheNode<TLocalData, TEffectiveData>>
        extends SyncedValue<TLocalData, TEffectiveData> implements Counter2 {
    /**
     * Only the local-data constructor assigns this, from a shared counter incremented under
     * LayoutNode.lock. getCount returns it, and acquire puts it in the cache key.
     */
    public long serial;
    /**
     * This is treated as an unsigned 32-bit value, since every sum and comparison masks it with
     * 0xffffffffL. 0xffffffffL is both the starting value and the value kept while getLevel is
     * nonzero, and getStamp returns it.
     */
    public long version;
    /**
     * This is the style-set stamp seen at the last refresh; a different stamp forces a re-render.
     */
    public long lastStamp;
    /**
     * When this is set, refresh only calls parent.reset.
     */
    public Counter2 parent;
    public boolean fromSource;
    public VersionedNode localData;
    /**
     * This holds the theme reference from the last refresh, with its hash kept in shapeVersion. A
     * change in either one triggers dispose.
     */
    public FontScheme nodeRef;
    public long shapeVersion;
    public TEffectiveData effectiveData;
    /**
     * This is the style colour chosen at the last refresh; a different object or version forces a
     * re-render.
     */
    public ColorFormat3 styleRef;

    /**
     * The shape-style colour that stands in for phClr when a format's effective data comes from a
     * theme style: the owning shape's fillRef colour for a fill, its lnRef colour for a line and
     * its effectRef colour for effects (the style references' gradient, solid and pattern fills,
     * as ShapeCollection5.addAutoShape sets them). Null when the format's shape has no style
     * references or the data is of another kind.
     */
    public static ColorFormat3 resolveStyleColor(Object data) {
        AbstractElement format = ObjectConverter.castOrNull(data, AbstractElement.class);
        BaseShape shape = format == null ? null : ObjectConverter.castOrNull(format.parent, BaseShape.class);
        EffectTransform refs = shape == null ? null : shape.overlay;
        if (refs == null) {
            return null;
        }
        if (data instanceof FillFormat) {
            return refs.gradientFill;
        }
        if (data instanceof LineFormat2) {
            return refs.solidFill;
        }
        if (data instanceof EffectFormatImpl) {
            return refs.patternFill;
        }
        return null;
    }

    /**
     * Builds the inherited data a node starts from. refresh and acquire read its localData,
     * version or parent stamp, and styleRef.
     */
    public abstract TEffectiveData createData(TLocalData data);

    public abstract TEffectiveData createDefault();

    /**
     * When an override returns non-null, refresh merges the result unless nothing else changed and
     * its version equals the previous result's.
     */
    public TEffectiveData computeData(TLocalData data) {
        return null;
    }

    /**
     * Hooks run after the inherited data is taken and the local data loaded: matchesLocal (apply)
     * adjusts for the local data itself, needsUpdate applies outside styles such as table and
     * theme styles. Each returns whether it changed anything; by default neither does.
     */
    public boolean matchesLocal(TLocalData data) {
        return apply(data);
    }

    public boolean apply(Object data) {
        return false;
    }

    public boolean needsUpdate(TLocalData data) {
        return false;
    }

    /**
     * This constructor serves nodes that defer to a parent; serial and shapeVersion stay 0 here.
     */
    public CacheNode(Counter2 reference) {
        parent = reference;
        version = 0xffffffffL;
        fromSource = false;
    }

    /**
     * The local data must be a VersionedNode, or the cast throws ClassCastException.
     */
    public CacheNode(TLocalData data) {
        synchronized (LayoutNode.lock) {
            serial = ++LayoutNode.counter;
        }

        localData = (VersionedNode) (Object) data;
        version = 0xffffffffL;
        shapeVersion = 0xffffffffL;
        fromSource = false;
    }

    /**
     * Returns 0 when there is no local data, when the sheet is a SlideElement2 without a parent,
     * or when there is no sheet or table. Otherwise it returns the presentation's updateLock (1 while
     * SlideCopier rewrites it).
     */
    private int getLevel() {
        if (localData == null) {
            return 0;
        }

        TableOwner sheet = localData.getSheet();
        SlideElement2 element = ObjectConverter.castOrNull(sheet, SlideElement2.class);
        if (element != null && element.ensureParent() == null) {
            return 0;
        }

        return sheet == null || sheet.getTable() == null ? 0 : ((Presentation) sheet.getTable()).updateLock;
    }

    /**
     * refresh calls this only at level 1, and getLevel returns 1 only when the sheet and table
     * exist. The presentation's chainIds decide whether the flag is on.
     */
    public final boolean checkFlag(int flag) {
        TableOwner sheet = localData.getSheet();
        Presentation presentation = (Presentation) sheet.getTable();
        return presentation.chainIds.containsItem(flag);
    }

    public final StyleHost getContext() {
        return getSource();
    }

    /**
     * Returns null when there is no local data or its sheet is not a TextBodyHolder.
     */
    public final StyleHost getSource() {
        if (localData == null) {
            return null;
        }

        TextBodyHolder holder = ObjectConverter.castOrNull(localData.getSheet(), TextBodyHolder.class);
        return holder != null ? holder.getTextBody4() : null;
    }

    public void attach(TEffectiveData source, StylePair styleRef) {
        assignFrom(source);
        render(getSource(), styleRef);
        dispose(getSource());
        // The version becomes one past the source's, wrapping at 32 bits, so 0xffffffffL becomes
        // 0.
        version = (source.version & 0xffffffffL) + 1L & 0xffffffffL;
    }

    public final void refresh() {
        if (parent != null) {
            parent.reset();
            return;
        }

        // A standalone node needs local data.
        if (localData == null) {
            throw new ArgumentNullException();
        }

        CacheNode held = fromSource ? createDefault() : createData((TLocalData) localData);
        int level = getLevel();

        // Both tests need update lock 1 and local data that is the presentation's defaultLevels.
        // bothSelf also needs chain flag 1, and bothNode needs chain flag 0 plus inherited data
        // without local data of its own.
        boolean bothSelf = level == 1 && checkFlag(1)
                && ValueConverter.referenceEquals(
                        ((Presentation) localData.getSheet().getTable()).defaultLevels, localData);

        boolean bothNode = level == 1 && checkFlag(0) && held.localData == null
                && ValueConverter.referenceEquals(
                        ((Presentation) localData.getSheet().getTable()).defaultLevels, localData);

        long newVersion = 0L;
        // bl6 holds only when chain flags 0 and 1 are both on. The node then clears its data with
        // assignFrom(null) and skips dispose below.
        boolean bl6 = bothNode && bothSelf;

        boolean bl7 = false;
        if (!bl6) {
            if (bothSelf) {
                assignFrom((TEffectiveData) held);
                bl7 = true;
            } else {
                VersionedNode sheet = localData;
                if (!bothNode) {
                    Counter2 heldParent = held.parent;
                    // The new version adds the local version to the inherited stamp (the held
                    // data's parent stamp if it has a parent, else its version) and wraps to 32
                    // bits. For example, 5 plus 0xffffffffL gives 4. An equal sum at level 0 skips
                    // the merge and the hooks.
                    newVersion = (sheet.getVersion() & 0xffffffffL)
                            + ((heldParent == null ? held.version : heldParent.getStamp()) & 0xffffffffL)
                            & 0xffffffffL;
                    if ((newVersion & 0xffffffffL) != (version & 0xffffffffL) || level == 1) {
                        assignFrom((TEffectiveData) held);
                        matchesLocal((TLocalData) localData);
                        onLocalChanged((TLocalData) localData);
                        needsUpdate((TLocalData) localData);
                        bl7 = true;
                    }
                } else {
                    // Here the hooks apply the local data, but the inherited data is not merged.
                    matchesLocal((TLocalData) sheet);
                    onLocalChanged((TLocalData) localData);
                    needsUpdate((TLocalData) localData);
                    bl7 = true;
                }
            }
        } else {
            assignFrom(null);
        }

        // A non-null computed result is skipped only when nothing else changed and its version
        // equals the previous computed result's.
        TEffectiveData effectiveData = computeData((TLocalData) localData);
        if (effectiveData != null) {
            if (!bl7 && this.effectiveData != null
                    && (effectiveData.version & 0xffffffffL) == (this.effectiveData.version & 0xffffffffL)) {
                bl7 = false;
            } else {
                assignFrom(effectiveData);
                bl7 = true;
            }
        }

        // This is stored even when null, so the next refresh compares against null.
        this.effectiveData = effectiveData;

        ColorFormat3 styleRef = resolveStyleColor(localData);
        // The shape's style colour wins unless it is absent or of style type -1; in that case the
        // inherited data's colour is used.
        if (styleRef == null || styleRef.getStyleType() == -1) {
            styleRef = held.styleRef;
        }

        // This counts as a change unless both colours are null or they are the same object at the
        // same version. A switch between a colour and null is a change.
        boolean stateChanged = !((this.styleRef == null && styleRef == null)
                || (this.styleRef == styleRef && this.styleRef.getVersion() == styleRef.getVersion()));

        this.styleRef = styleRef;

        boolean bl11 = false;
        // Style-set nodes skip this check. For other nodes, a different stamp on the source's
        // style set counts as a change, and the new stamp is kept.
        if (!ObjectConverter.isInstanceOfType(this, ShapeStyleSet.class)) {
            if (getSource() == null) {
                bl11 = false;
            } else {
                long j = ((Counter2) getSource().getStyleSet()).getStamp();
                bl11 = (lastStamp & 0xffffffffL) != (j & 0xffffffffL);
                lastStamp = j;
            }
        }

        // Any change re-renders with the style colour transformed for the source, or with a null
        // colour when there is no style reference.
        if (bl7 || stateChanged || bl11) {
            StyleHost source = getSource();
            ColorFormat3 ref = styleRef;
            ColorValue2 color = null;
            if (ref != null) {
                color = ref.applyColorTransform(source);
            }

            StylePair pair = new StylePair(color, styleRef);
            render(source, pair);
        }

        boolean bl9 = false;
        // Having no source counts as a theme change; otherwise a different theme object or hash
        // does. Style-set nodes skip this check too.
        if (!ObjectConverter.isInstanceOfType(this, ShapeStyleSet.class)) {
            if (getSource() == null) {
                bl9 = true;
            } else {
                FontScheme styleRef2 = ((ShapeStyleSet) getSource().getStyleSet()).themeRef;
                long themeVersion = styleRef2 != null ? styleRef2.getHash() : 0L;
                bl9 = nodeRef != styleRef2 || (shapeVersion & 0xffffffffL) != (themeVersion & 0xffffffffL);
                nodeRef = styleRef2;
                shapeVersion = themeVersion;
            }
        }

        if (bl9 || bl7) {
            if (!bl6) {
                dispose(getSource());
            }
        }

        // Only level 0 records the sum; any other level keeps 0xffffffffL, and at level 1 the
        // merge runs on every refresh anyway.
        version = level == 0 ? newVersion : 0xffffffffL;
    }

    /** refresh under the name some callers use. */
    public final void ensureInitialized() {
        refresh();
    }

    /** acquire under the name some callers use. */
    public final TEffectiveData lookup(TLocalData data, EffectiveDataRegistry.EffectiveDataBase<TEffectiveData> source, int compatibilityFlag) {
        return acquire(data, source, compatibilityFlag);
    }

    public final TEffectiveData acquire(
            TLocalData data,
            EffectiveDataRegistry.EffectiveDataBase<TEffectiveData> source,
            int compatibilityFlag) {

        // Only AbstractElement data that has both a text body and a table qualifies, and a
        // NullPointerException while checking counts as not qualifying. All other data gets null.
        boolean compatibleLog = false;
        AbstractElement shape = ObjectConverter.castOrNull(data, AbstractElement.class);
        if (shape != null) {
            try {
                compatibleLog = shape.getTextBody4() != null && shape.getTable() != null;
            } catch (NullPointerException ignored) {
                compatibleLog = false;
            }
        }

        if (!compatibleLog) {
            return null;
        }

        AbstractElement sheet = ObjectConverter.castOrNull(data, AbstractElement.class);
        EffectiveDataRegistry registry = ((Presentation) sheet.getTable()).cacheRegistry;

        // take a pooled instance of the requested type, or create one
        String typeKey = registry.trimDollarSuffix(source.getClass().getName());
        if (!registry.stackMap.containsKey(typeKey)) {
            registry.stackMap.setItem(typeKey, new Stack2<>());
        }
        Stack2 pool = registry.stackMap.getItem(typeKey);
        // The probe comes from the pool, or from the factory's computeEffective when the pool is
        // empty. It only runs getLevel, createData and the hooks, and goes back to the pool at the
        // end.
        CacheNode struct = (CacheNode) (Counter2) (pool.size != 0 ? pool.pop() : source.computeEffective());

        Object[] targetHolder = new Object[1];
        StylePair pair = null;

        AbstractElement sourceItem2 = ObjectConverter.castOrNull(data, AbstractElement.class);
        targetHolder[0] = null;

        // The probe borrows the data as its local data, which is cleared again at the end before
        // the probe is pooled.
        struct.localData = (VersionedNode) data;
        // A nonzero level never shares a result.
        if (struct.getLevel() == 0) {
            targetHolder[0] = struct.createData(data);
            // The style colour is chosen the same way as in refresh, and it forms part of the
            // cache key through the pair.
            ColorFormat3 colorRef = resolveStyleColor(sourceItem2);

            if (colorRef == null || colorRef.getStyleType() == -1) {
                colorRef = ((CacheNode<?, ?>) targetHolder[0]).styleRef;
            }

            ColorValue2 resolver = null;
            if (colorRef != null) {
                resolver = colorRef.applyColorTransform(sourceItem2.getTextBody4());
            }

            pair = new StylePair(resolver, colorRef);

            // Any of these checks, or local data with values of its own, makes the result null: a
            // shared result holds only the data it inherits.
            if (struct.matchesLocal(data)) {
                compatibleLog = false;
            } else if (struct.needsUpdate(data)) {
                compatibleLog = false;
            } else if (sourceItem2.lazyRef.isSet()) {
                compatibleLog = false;
            } else {
                compatibleLog = ((CacheNode<?, ?>) targetHolder[0]).localData != null;
            }
        } else {
            compatibleLog = false;
        }

        CacheNode baseData = (CacheNode) targetHolder[0];

        TEffectiveData result;
        if (compatibleLog) {
            EffectiveDataRegistry registry2 = ((Presentation) sheet.getTable()).cacheRegistry;

            Object pooledKey;
            synchronized (SharedCache.lock) {
                pooledKey = SharedCache.pool.size > 0 ? SharedCache.pool.pop() : null;
            }
            PooledKey key = (PooledKey) pooledKey;
            if (key == null) {
                key = new PooledKey();
            }
            // The key is the base data's serial, its stamp and the style pair. An entry stored
            // under an equal key is returned as it is.
            key.upper = baseData.getCount();
            key.lower = baseData.getStamp();
            key.tag = pair;

            TEffectiveData existing = (TEffectiveData) (registry2.valueMap.containsKey(key)
                    ? (Counter2) registry2.valueMap.getItem(key) : null);

            if (existing != null) {
                result = existing;
            } else {
                // On a miss, a new instance takes the data, is built by attach from the base data
                // and pair, and is stored under a fresh key. Finding that key at this point throws
                // InvalidOperationException.
                TEffectiveData target = source.computeEffective();

                target.localData = (VersionedNode) data;
                target.attach((TEffectiveData) baseData, pair);

                EffectiveDataRegistry registry3 = ((Presentation) sheet.getTable()).cacheRegistry;
                PooledKey newKey = new PooledKey();
                newKey.upper = baseData.getCount();
                newKey.lower = baseData.getStamp();
                newKey.tag = pair;
                if (registry3.valueMap.containsKey(newKey)) {
                    throw new InvalidOperationException("Trying to add new cached value with the same keys.");
                }
                registry3.valueMap.setItem(newKey, target);
                result = target;
            }
        } else {
            result = null;
        }

        struct.localData = null;

        // The probe goes back to the pool it was taken from (keyed by its factory's type above).
        EffectiveDataRegistry releaseRegistry = ((Presentation) sheet.getTable()).cacheRegistry;
        String releaseKey = typeKey;
        if (!releaseRegistry.stackMap.containsKey(releaseKey)) {
            throw new InvalidOperationException("Trying to return an instance of not registered type.");
        }
        releaseRegistry.stackMap.getItem(releaseKey).push(struct);
        return result;
    }

    @Override
    public final long getStamp() {
        return version;
    }

    @Override
    public final long getCount() {
        return serial;
    }

    @Override
    public final void reset() {
        refresh();
    }
}
