/*
 * Base node of the SVG tree. Each node holds a parent link, four string maps (the case-insensitive
 * attributes plus defaults, presentationAttrs and extraAttrs) and a children map keyed by Integer
 * index. addChild appends under the next index and sets the parent link, copy rebuilds a subtree
 * through ElementFactory, and isClipped walks up the parent chain. Both constructors seed defaults
 * with stroke-width "0" and fill "black".
 */
package app.svg.dom;

import app.collections2.ChartArea;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import f.g.b.yf0.svg.DefsElement;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

import java.util.Comparator;

public class SvgNode {
    /**
     * Compares the second argument against the first, so Integer keys sort in descending order.
     * Passing anything that is not an Integer throws ClassCastException.
     */
    public static class DescendingComparator implements Comparator {
        public DescendingComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return ValueConverter.compareInt(((Integer) obj2).intValue(), ((Integer) obj).intValue());
        }
    }

    public SvgNode parent = null;
    public AttributeMap attributes = new AttributeMap();
    public LookupMap<String, String> defaults = new LookupMap<>();
    public LookupMap<String, String> presentationAttrs = new LookupMap<>();
    public LookupMap<String, String> extraAttrs = new LookupMap<>();

    /**
     * Deep-copies the subtree. The shell comes from ElementFactory.createElement(tagName), so the
     * copy's class is chosen by tag name, not by this object's type. Each map is copied entry by
     * entry, but keys the new node already holds are kept as they are. E.g. the constructor-seeded
     * stroke-width "0" stays in the copy's defaults even if this node's defaults hold "2".
     */
    public SvgNode copy() {
        SvgNode copyID = ElementFactory.createElement(tagName);
        LookupMap.EntryIterator<String, String> it = attributes.iterator();
        while (it.hasNext()) {
            it.moveNext();
            KeyValuePair<String, String> kv = it.current;
            if (copyID.attributes.containsKey(kv.key) == false) {
                copyID.attributes.put(kv.key, kv.value);
            }
        }
        it = defaults.iterator();
        try {
            while (it.hasNext()) {
                it.moveNext();
                KeyValuePair<String, String> kv = it.current;
                if (copyID.defaults.containsKey(kv.key) == false) {
                    copyID.defaults.put(kv.key, kv.value);
                }
            }
        } finally {
            if (Callback.class.isInstance(it)) {
                it.dispose();
            }
        }
        it = presentationAttrs.iterator();
        try {
            while (it.hasNext()) {
                it.moveNext();
                KeyValuePair<String, String> kv = it.current;
                if (copyID.presentationAttrs.containsKey(kv.key) == false) {
                    copyID.presentationAttrs.put(kv.key, kv.value);
                }
            }
        } finally {
            if (Callback.class.isInstance(it)) {
                it.dispose();
            }
        }
        it = extraAttrs.iterator();
        try {
            while (it.hasNext()) {
                it.moveNext();
                KeyValuePair<String, String> kv = it.current;
                if (copyID.extraAttrs.containsKey(kv.key) == false) {
                    copyID.extraAttrs.put(kv.key, kv.value);
                }
            }
        } finally {
            if (Callback.class.isInstance(it)) {
                it.dispose();
            }
        }
        // The copy points to the same parent but is not added to that parent's children.
        copyID.parent = parent;
        // Each child copy is re-parented to the new node and stored under the same key, so child
        // order carries over.
        ChartArea.Enumerator<Integer, SvgNode> itGuard = new ChartArea.Enumerator<>(this.children);
        try {
            while (itGuard.hasNext()) {
                KeyValuePair<Integer, SvgNode> kv = itGuard.current;
                SvgNode child = kv.value.copy();
                child.parent = copyID;
                ChartArea<Integer, SvgNode> chartArea = copyID.children;
                chartArea.put(kv.key, child);
            }
            return copyID;
        } finally {
            if (Callback.class.isInstance(itGuard)) {
                itGuard.dispose();
            }
        }
    }

    /**
     * Keyed by index under DescendingComparator. addChild uses the current size as the key, so as
     * long as nothing is removed the keys run from 0 to n-1.
     */
    public ChartArea<Integer, SvgNode> children = new ChartArea<>(new DescendingComparator());
    public String tagName = StringUtils.EMPTY;

    /**
     * The given attribute map replaces the empty one from the field initializer, and defaults get
     * the same two seeds as in the no-argument constructor.
     */
    public SvgNode(String name, AttributeMap attributeMap,
                   SvgNode parent) {
        this.tagName = name;
        this.parent = null;
        this.attributes = attributeMap;
        defaults.put("stroke-width", "0");
        defaults.put("fill", "black");

    }

    public final void setId(String value) {
        this.attributes.setAttribute("id", value);
    }

    public final void setClipPath(String value) {
        this.attributes.setAttribute("clip-path", value);
    }

    public final void setTransform(String value) {
        this.attributes.setAttribute("transform", value);
    }

    /**
     * Sets the parent link and appends under key size(); e.g. with children at keys 0 and 1, the
     * new node gets key 2. The node is not removed from any earlier parent's children.
     */
    public final void addChild(SvgNode node) {
        node.parent = this;
        ChartArea<Integer, SvgNode> chartArea = this.children;
        chartArea.put(chartArea.size(), node);
    }

    public boolean hasChildren() {
        return this.children.size() > 0;
    }

    public final String getId() {
        return attributes.getAttribute("id");
    }

    /**
     * Returns true when this node or any ancestor is a DefsElement, checking recursively up the
     * parent chain. A root that is not a DefsElement gives false.
     */
    public final boolean isClipped() {
        if (ObjectConverter.is(this, DefsElement.class)) {
            return true;
        }
        if (parent != null && parent.isClipped()) {
            return true;
        }
        return false;
    }

    public SvgNode() {
        defaults.put("stroke-width", "0");
        defaults.put("fill", "black");
    }
}
