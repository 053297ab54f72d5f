/*
 * Represents a counter-style at-rule and turns it back into CSS text through getName. The rule
 * name goes into the header. Then type, glyphs, prefix, suffix and fallback follow in that fixed
 * order, and each is written only when it is set. The class has no setters for these parts, so
 * callers assign the public fields directly. The glyph array is the one field created here, so it
 * is never null after construction.
 */
package app.css;

import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ResizableArray;
import app.text.model.NamedNode;
import app.encoding.TextBuilder;
import app.text.StringUtils;

public class CounterStyleRule extends AbstractRule implements NamedNode {

    public String name;

    public String type;

    public ResizableArray<String> glyphs;

    public String prefix;

    public String suffix;

    public String fallback;

    public CounterStyleRule(final StyleSheet context, final NamedNode parent) {
        // Type code 11 is the same code RuleFactory maps to this class.
        super(context, parent, (short) 11);
        this.glyphs = new ResizableArray<String>();
    }

    @Override
    public String getName() {
        // The text is built in one buffer. A part that is null or empty is left out entirely
        // rather than written with an empty value.
        final TextBuilder text = new TextBuilder(null);
        StringUtils.formatInto(text, null, "{0} {1} {{", "@counter-style", this.name);
        if (!StringUtils.isNullOrEmpty(this.type))
            StringUtils.formatInto(text, null, " type: {0};", this.type);
        final int glyphCount = this.glyphs.size;
        if (glyphCount != 0) {
            String glyphList;
            if (glyphCount == 0) {
                glyphList = StringUtils.EMPTY;
            } else {
                // each glyph is quoted and separated by a space
                final TextBuilder quoted = new TextBuilder(null);
                // Each glyph is wrapped in single quotes, and a space comes before each glyph
                // after the first.
                final ResizableArray.ItemIterator iterator = this.glyphs.getEnumerator();
                iterator.hasNext();
                StringUtils.formatInto(quoted, null, "'{0}'", iterator.next());
                while (iterator.hasNext())
                    StringUtils.formatInto(quoted, null, " '{0}'", iterator.next());
                glyphList = quoted.toString();
            }
            // For example, type cyclic, glyphs a and b and suffix "." give " type: cyclic; glyphs:
            // 'a' 'b'; suffix: .;" between the header and the closing brace.
            StringUtils.formatInto(text, null, " glyphs: {0};", glyphList);
        }
        if (!StringUtils.isNullOrEmpty(this.prefix))
            StringUtils.formatInto(text, null, " prefix: {0};", this.prefix);
        if (!StringUtils.isNullOrEmpty(this.suffix))
            StringUtils.formatInto(text, null, " suffix: {0};", this.suffix);
        if (!StringUtils.isNullOrEmpty(this.fallback))
            StringUtils.formatInto(text, null, " fallback: {0};", this.fallback);
        text.appendString("}");
        return text.toString();
    }

    @Override
    public void setName(final String value) {
        throw new NotImplementedException();
    }
}
