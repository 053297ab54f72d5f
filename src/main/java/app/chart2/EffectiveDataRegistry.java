/*
 * Keeps three lookup maps, created at construction: single values keyed by PooledKey, and lists
 * and stacks keyed by name. A helper cuts a name at its first dollar sign.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.text.MemberInfoBase;

public class EffectiveDataRegistry
{
    public LookupMap<PooledKey, Object> valueMap;
    public LookupMap<String, ResizableArray<Object>> listMap;
    public LookupMap<String, Stack2<Object>> stackMap;

    public EffectiveDataRegistry()
    {
        valueMap = new LookupMap<> ();
        listMap = new LookupMap<> ();
        stackMap = new LookupMap<> ();
    }

    public final String trimDollarSuffix(String name) {
        // Returns the text before the first $, so "Font$2" gives "Font"; a name without $ comes
        // back unchanged.
        return name.indexOf("$") != -1 ? name.substring(0, name.indexOf("$")) : name;
    }

    public static abstract class  EffectiveDataBase<TEffective> extends MemberInfoBase
    {
        public abstract TEffective computeEffective();
    }
}
