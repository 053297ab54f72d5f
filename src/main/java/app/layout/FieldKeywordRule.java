/*
 * Field instruction with helpers for link targets. resolveDestination looks up the bookmark named
 * by an option struct, or by the \r switch when no struct is given. isInternalHref decides whether
 * the href should be treated as local to the document. Both work from the field's start node, so
 * state.startNode must be set before either is called.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public class FieldKeywordRule extends FieldInstruction2 implements NameLookup {
    public static final NameTable KEYWORDS = new NameTable("\\b", "\\i", "\\f", "\\r", "\\t", "\\y");

    public final ObjectNode resolveDestination(FieldInstruction3 optionStruct) throws Exception {
        String bookmarkName;
        if (optionStruct != null) {
            bookmarkName = optionStruct.switchArg;
        } else {
            bookmarkName = readFieldArg();
        }
        // A null or empty name yields null without touching the layout.
        if (StringUtil.hasText(bookmarkName)) {
            DocumentLayout layout = ((Document) this.state.startNode.getDocument()).getLayout();
            StringUtil.hasText(bookmarkName);
            ObjectNode dr = (ObjectNode) layout.layoutContext.getBookmarks().get(bookmarkName);
            // A bookmark whose source's first ancestor has a different node type than the field's
            // own first ancestor is dropped, so only targets in the same kind of container are
            // returned.
            if (dr != null && dr.source.getAncestor(0).getNodeType() != this.state.startNode.getAncestor(0).getNodeType()) {
                return null;
            }
            return dr;
        }
        return null;
    }

    public final boolean isInternalHref(FieldInstruction3 optionStruct) {
        boolean isLocal = false;
        // Climbs ancestors while their type is 17 or 18. Reaching type 1 marks the field as local;
        // any other type, or running out of ancestors, ends the climb with isLocal false.
        Node2 para = this.state.startNode.getAncestor(0);
        while (true) {
            if (para == null) {
                break;
            }
            int type = para.getNodeType();
            if (type == 1) {
                isLocal = true;
                break;
            } else if (type != 17 && type != 18) {
                break;
            } else {
                para = para.getAncestor(0);
            }
        }
        if (isLocal) {
            String href = null;
            if (optionStruct != null) {
                href = optionStruct.text;
            } else {
                href = getArguments().getArgument(0);
            }
            int schemeEnd;
            // True only when href is non-null, schemeEndIndex finds a position, and the character
            // there is not a colon. A null href, a -1 index, or a colon at that index all give
            // false.
            boolean urlSchemeMissing = (href == null || (schemeEnd = StringUtil.schemeEndIndex(href)) == -1 || href.charAt(schemeEnd) == ':') ? false : true;
            if (urlSchemeMissing) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Deprecated
    public int lookupId(String n) {
        // Returns 1 for \b and \i, 2 for \f, \r, \t and \y, and 0 for names not in the table.
        int a = KEYWORDS.indexOf(n);
        switch (a) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }

    public String readFieldArg() {
        // Value of the \r switch; resolveDestination falls back to it when no option struct is
        // passed.
        String arg = getArguments().getSwitchValue("\\r", false);
        return arg;
    }

    /** The bookmark of the page range (\r). */
    public String getBookmarkName() {
        return readFieldArg();
    }
}
