/*
 * Tracks DTD element and attribute declarations while a document is read, and reports that it is
 * not validating. validateElementStart pushes the declared element and picks its attribute map. It
 * also decides whether values are normalised and whether seen attributes are marked in a reused
 * bit set. Each attribute call records its declaration and marks its index.
 * validateElementAndAttributes passes every unmarked attribute that has a default to
 * handleUnspecified, and validateElementEnd pops the stack.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public final class TextCollector extends DtdValidatorBase {
    public BitSet usedGlyphs;
    public BitSet visited = null;
    public boolean hasSubset = false;
    public boolean collecting = false;

    public TextCollector(ValidatorContext context, ReaderInput input, boolean flag, Map<QualifiedName, ElementDecl> elements, Map<String, EntityDecl> entities) {
        super(context, input, flag, elements, entities);
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final int validateElementAndAttributes() throws zz1E {
        // currentElement comes from validateElementStart, and collecting is only true when that
        // element was declared with defaults.
        ElementDecl element = this.currentElement;
        if (this.collecting) {
            BitSet bitSet = this.visited;
            int count = element.getAttributeCount();
            // Walks the clear bits below the attribute count. With 3 attributes and only bit 1
            // set, indices 0 and 2 are checked for defaults.
            for (int nextClearBit = bitSet.nextClearBit(0); nextClearBit < count; nextClearBit = bitSet.nextClearBit(nextClearBit + 1)) {
                AttributeDecl attribute = element.attributeList.get(nextClearBit);
                if (attribute.defaultSpec.hasDefault()) {
                    handleUnspecified(attribute);
                }
            }
        }
        // An undeclared element gives 4; a declared one gives 2 when its content type is 1 or
        // less, otherwise 4.
        if (element == null) {
            return 4;
        }
        return element.contentType <= 1 ? 2 : 4;
    }

    @Override
    public final String validateAttributeValue(String name, String namespace, String prefix, char[] value, int start, int end) throws zz1E {
        // The shared key is reset rather than allocated for each lookup.
        this.lookupKey.reset(prefix, name);
        AttributeDecl attribute = this.attributeMap.get(this.lookupKey);
        AttributeDecl[] attributes = this.attributes;
        int index = this.attributeCount;
        // attributeCount advances for every attribute, declared or not, so the slots follow call
        // order and undeclared attributes store null.
        this.attributeCount = index + 1;
        // When the index reaches the array length, the array is grown before the store.
        if (index >= attributes.length) {
            this.attributes = (AttributeDecl[]) ArrayUtils.growArray(attributes);
        }
        this.attributes[index] = attribute;
        if (attribute != null) {
            if (this.collecting && attribute.index >= 0) {
                this.visited.set(attribute.index);
            }
            // Values are normalised over the start-to-end range only when hasSubset was set for
            // the current element.
            if (this.hasSubset) {
                return attribute.normalize(value, start, end);
            }
            return null;
        }
        return null;
    }

    @Override
    public final int validateElementEnd(String name, String namespace, String prefix) throws zz1E {
        ElementDecl[] stack = this.elementStack;
        // Depth is decremented and the slot cleared. The result follows the parent element, and is
        // 4 at the root or when the parent was undeclared.
        int depth = this.depth - 1;
        this.depth = depth;
        stack[depth] = null;
        if (depth > 0 && this.elementStack[depth - 1] != null) {
            return this.elementStack[depth - 1].contentType <= 1 ? 2 : 4;
        }
        return 4;
    }

    @Override
    public final void validateElementStart(String name, String namespace, String prefix) throws zz1E {
        this.lookupKey.reset(prefix, name);
        ElementDecl element = this.elements.get(this.lookupKey);
        ElementDecl[] stack = this.elementStack;
        // Depth is incremented even for a null lookup, so every start has an end that pops it.
        int depth = this.depth;
        this.depth = depth + 1;
        if (depth >= stack.length) {
            this.elementStack = (ElementDecl[]) ArrayUtils.growArray(stack);
        }
        ElementDecl[] grownStack = this.elementStack;
        this.currentElement = element;
        grownStack[depth] = element;
        this.attributeCount = 0;
        // Undeclared elements get the empty attribute map and have all per-element flags turned
        // off.
        if (element == null) {
            this.attributeMap = DtdValidatorBase.EMPTY_ATTRIBUTES;
            this.collecting = false;
            this.visited = null;
            this.hasSubset = false;
            return;
        }
        HashMap<QualifiedName, AttributeDecl> attributes = element.attributeMap;
        this.attributeMap = attributes;
        if (attributes != null) {
            // Normalisation applies to every element when alwaysNormalize is set, and otherwise
            // only to elements flagged as needing it.
            this.hasSubset = this.alwaysNormalize || element.needsNormalization;
            boolean hasDefaults = element.hasDefaults;
            this.collecting = hasDefaults;
            if (hasDefaults) {
                int count = element.getAttributeCount();
                // usedGlyphs is one bit set reused across elements. It is created on first need,
                // sized to the attribute count, and cleared on later starts; visited points at it.
                BitSet bitSet = this.usedGlyphs;
                if (bitSet == null) {
                    BitSet created = new BitSet(count);
                    this.usedGlyphs = created;
                    this.visited = created;
                    return;
                }
                bitSet.clear();
                this.visited = bitSet;
                return;
            }
            this.visited = null;
            return;
        }
        // A declared element whose attribute map is null is handled like an undeclared one.
        this.attributeMap = DtdValidatorBase.EMPTY_ATTRIBUTES;
        this.collecting = false;
        this.visited = null;
        this.hasSubset = false;
    }

    @Override
    public final String validateAttribute(String name, String namespace, String prefix, String value) throws zz1E {
        this.lookupKey.reset(prefix, name);
        AttributeDecl attribute = this.attributeMap.get(this.lookupKey);
        AttributeDecl[] attributes = this.attributes;
        int index = this.attributeCount;
        this.attributeCount = index + 1;
        if (index >= attributes.length) {
            this.attributes = (AttributeDecl[]) ArrayUtils.growArray(attributes);
        }
        this.attributes[index] = attribute;
        // Unlike validateAttributeValue, this form never normalises and always returns null.
        if (attribute != null && this.collecting && attribute.index >= 0) {
            this.visited.set(attribute.index);
        }
        return null;
    }

    @Override
    public final ValidationSchema getSchema() {
        ArrayUtil.fail(null);
        throw null;
    }

    @Override
    public final void finish() {
    }

    @Override
    public final boolean isValidating() {
        return false;
    }
}
