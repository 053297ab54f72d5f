/*
 * Holds an ordered list of declarations plus a map from property index to slot in that list.
 * Lookups go through two steps: a property name (via the owner's classIndex) or a parser kind (via
 * valueIndices) is turned into a property index, and indexByKey turns that into a slot. A slot of
 * -1 means the block has no such declaration. Serialisation and iteration walk the list in slot
 * order, and StyleSheetContext supplies the property names.
 */
package app.css;

import app.cache.codec.MapCache;
import app.collections.Enumerator;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.StringResolver;

import java.util.Iterator;

public abstract class DeclarationBlock implements StringResolver {
    /**
     * Supplies the name and kind tables used by the lookups, and the property names written by
     * toCssText.
     */
    public StyleSheetContext owner;
    public ResizableArray<Declaration> declarations;
    /**
     * Maps a property index to its slot in declarations. The -1 passed at construction is the
     * value resolveString and getPropertyByIndex treat as "not declared here".
     */
    public MapCache<Integer, Integer> indexByKey;

    @Override
    public final String resolveString(String key) {
        // First step maps the property name to its index in the owner's table. The second step
        // maps that index to this block's slot.
        int ruleIndex = this.owner.classIndex.get(key).intValue();
        int declarationIndex = this.indexByKey.get(ruleIndex).intValue();
        if (declarationIndex == -1) {
            return null;
        } else {
            BaseElement value = this.declarations.getAt(declarationIndex).value;
            // Returns the value's description string, not the element itself.
            return value.describe();
        }
    }

    @Override
    public final ObjectIterator<String> genericIterator() {
        return new Declaration.DeclarationIterator(this.declarations);
    }

    @Override
    public Enumerator enumerator() {
        return this.genericIterator();
    }

    public String toCssText() {
        // An empty block renders as an empty string, with no separators at all.
        if (this.declarations.size == 0L) {
            return StringUtils.EMPTY;
        } else {
            TextBuilder writer = new TextBuilder(null);
            Declaration declaration = this.declarations.getAt(0);
            // The first declaration is written without a leading space and each later one with
            // one. Names come from the owner by property index. Example: color=red, then margin=0
            // marked important, gives "color: red; margin: 0 !important;".
            StringUtils.formatInto(writer, null, "{0}: {1}", this.owner.getSelectorText(declaration.nameIndex), declaration.value);
            if (declaration.important) {
                writer.appendString(" !important");
            }

            writer.appendString(";");

            for (int i = 1; (long) i < this.declarations.size; ++i) {
                declaration = this.declarations.getAt(i);
                StringUtils.formatInto(writer, null, " {0}: {1}", this.owner.getSelectorText(declaration.nameIndex), declaration.value);
                if (declaration.important) {
                    writer.appendString(" !important");
                }

                writer.appendString(";");
            }

            return writer.toString();
        }
    }

    @Override
    public String toString() {
        return this.toCssText();
    }

    public DeclarationBlock parseBlock(String source) {
        // Delegates to the owner's resolveValue with no layer. The cast assumes the result is a
        // DeclarationBlock, which holds for the EmptyRule returned when parsing fails.
        return (DeclarationBlock) this.owner.resolveValue(source, null);
    }

    public void setDeclaration(int keyIndex, BaseElement value, boolean important) {
        DeclarationBlock.Declaration declaration = new DeclarationBlock.Declaration();
        declaration.important = important;
        declaration.nameIndex = keyIndex;
        declaration.value = value;
        // A new property is appended, and its slot is recorded as size minus 1 after the append. A
        // repeated property overwrites its existing slot, so setting A, then B, then A again
        // leaves [A', B] with A still at slot 0 and no duplicates.
        if (!this.indexByKey.contains(keyIndex)) {
            this.declarations.appendItem(declaration);
            this.indexByKey.put(keyIndex, (int) (this.declarations.size - 1L));
        } else {
            int index = this.indexByKey.get(keyIndex);
            this.declarations.setItem(index, declaration);
        }

    }

    public final BaseElement getPropertyByIndex(int hash) {
        // The argument is used as a parser kind. valueIndices turns it into a property index, and
        // indexByKey turns that into a slot; -1 at the second step means the block lacks the
        // property.
        int propertyIndex = this.owner.valueIndices.get(hash).intValue();
        int declarationIndex = this.indexByKey.get(propertyIndex).intValue();
        if (declarationIndex == -1) {
            return null;
        } else {
            return this.declarations.getAt(declarationIndex).value;
        }
    }

    public DeclarationBlock(StyleSheetContext context) {
        this.owner = context;
        // The initial capacity is the owner's property count.
        int ruleCount = context.getRuleCount();
        this.declarations = new ResizableArray(ruleCount);
        this.indexByKey = new MapCache(Integer.class, Integer.class, -1);
    }

    @Override
    public Iterator iterator() {
        return this.genericIterator();
    }

    /**
     * One property entry: the value element, the property index into the owner's tables, and the
     * !important flag.
     */
    public static class Declaration {
        public BaseElement value;
        public int nameIndex;
        public boolean important;

        /**
         * Adapts the declaration list into an iterator of value descriptions. reset and hasNext
         * are forwarded to the underlying list iterator, and removal is unsupported.
         */
        public static class DeclarationIterator implements ObjectIterator {
            public ObjectIterator<DeclarationBlock.Declaration> source;

            public DeclarationIterator(IndexedItemList<DeclarationBlock.Declaration> collection) {
                this.source = collection.genericIterator();
            }

            @Override
            public final void reset() {
                this.source.reset();
            }

            @Override
            public final boolean hasNext() {
                return this.source.hasNext();
            }

            @Override
            public Object next() {
                DeclarationBlock.Declaration declaration = this.source.next();
                return declaration.value.describe();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }
}
