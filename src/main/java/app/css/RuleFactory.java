/*
 * Maps a numeric rule type code to a new rule object of the matching class. The new rule gets the
 * given sheet and parent node.
 */
package app.css;

import app.text.model.NamedNode;

public class RuleFactory {

    public final NamedNode create(final short type, final StyleSheet context, final NamedNode parent) {
        // The codes are 0 comment, 1 style, 2 charset, 3 import, 4 media, 5 font-face, 6 page and
        // 11 counter-style. These match the codes the rule constructors pass to their base class.
        switch (type) {
            case 0: {
                return new CommentRule(context, parent);
            }
            case 1: {
                return new StyleRule(context, parent);
            }
            case 2: {
                return new CharsetRule(context, parent);
            }
            case 3: {
                return new ImportRule(context, parent);
            }
            case 4: {
                return new MediaRule(context, parent);
            }
            case 5: {
                return new FontFaceRule(context, parent);
            }
            case 6: {
                return new PageRule(context, parent);
            }
            case 11: {
                return new CounterStyleRule(context, parent);
            }
            // Codes 7 to 10 and any other value return null, so callers must check the result
            // before using it.
            default: {
                return null;
            }
        }
    }

}
