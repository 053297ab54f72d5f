/*
 * Renders a formula reference as text: the container of index group 1, then a name found through
 * the name table by key, then the qualifier and the suffix, each separated by one space.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class FormulaStringBuilder extends FormulaStringBuilderBase {
    public FormulaStringBuilder(Dictionary<Byte, IndexEntryGroup> groups, int parseType, FormulaContext context) {
        super(groups, parseType, context);
    }

    private void appendFormulaName(app.encoding.TextBuilder sb) {
        // The name is added only when the key is registered, and it goes directly after the
        // container with no separator.
        if (getNameTable().getIdsByKey().containsKey(getKey())) {
            sb.append(getNameTable()
                    .getNamesById()
                    .get_Item(((NameEntry) getNameTable().getIdsByKey()
                            .get_Item(getKey()))
                            .getId()));
        }
    }

    private void appendSpaced(app.encoding.TextBuilder sb, String part) {
        if (!app.text.StringUtils.isNullOrEmpty(part)) {
            // A space goes in only when text already precedes, and null or empty parts add
            // nothing; for example, container A, no name, qualifier x and a null suffix give A x.
            if (sb.getLength() != 0) {
                sb.appendText(" ");
            }
            sb.appendText(part);
        }
    }

    @Override
    protected String toFormulaString() {
        app.encoding.TextBuilder sb = new app.encoding.TextBuilder();
        sb.append(((IndexEntryGroup) getGroups().get_Item((byte) 1)).getContainer());
        appendFormulaName(sb);
        appendSpaced(sb, getQualifier());
        appendSpaced(sb, getSuffix());
        return sb.toString();
    }
}
