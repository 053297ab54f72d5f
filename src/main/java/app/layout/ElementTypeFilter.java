/*
 * Matches nodes by node type, against either one type code or any code in an array. Each
 * constructor stores its input and then runs validate, which sets valid from
 * NodeUtil.isSupportedType, and isRequired reports that flag. When the array is null, a single
 * type of 0 matches every node.
 */
package app.layout;

public class ElementTypeFilter extends MatchRule {

    public int type = 0;

    public int[] types;

    public boolean valid;

    public ElementTypeFilter(int type) {
        this.type = type;
        this.validate();
    }

    public ElementTypeFilter(int[] types) {
        this.types = types;
        this.validate();
    }

    @Override
    public final boolean isRequired() {
        return valid;
    }

    @Override
    public boolean matches(Node2 node) throws Exception {
        // A non-null array takes precedence even when it is empty, and an empty array matches
        // nothing.
        if (this.types != null) {
            for (int type: this.types) {
                if (node.getNodeType() == type)
                    return true;
            }

            return false;
        } else {
            return node.getNodeType() == this.type || this.type == 0;
        }
    }

    public final void validate() {
        // An empty or null array is judged by the single type field, which the array constructor
        // leaves at 0.
        if (this.types != null && this.types.length > 0) {
            for (int i = 0; i < this.types.length; i++) {
                if (!NodeUtil.isSupportedType(this.types[i])) {
                    this.valid = false;
                    return;
                }
            }

            this.valid = true;
        } else {
            this.valid = NodeUtil.isSupportedType(this.type);
        }
    }
}
