/*
 * Holds a shared default attribute set for one family of nodes, plus rules on which child nodes
 * count as leaves or terminals. A static block fills DEFAULTS once with integer, boolean and
 * character values keyed by numeric attribute ids. getRootAttributes hands that same instance to
 * every subclass. isTerminal picks its test from isGroupItem: by default only a formatted node
 * whose visitor kind is 8 is terminal, while a subclass that returns false from isGroupItem falls
 * back to the node-type list in isLeafType.
 */
package app.layout;

public abstract class DefaultProperties3 extends AttributeSet4
{
    /**
     * Public, static and mutable, so an attribute added here is seen through getRootAttributes by
     * every instance.
     */
    public static AttributeSet4 DEFAULTS;

    public static boolean isLeafType(Node2 node)
    {
        boolean leaf;
        // Node types 9 to 16, 18 to 27, 31 and 32 are leaves outright; 17, 28 to 30 and any other
        // type outside the listed cases are not.
        switch(node.getNodeType())
        {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 31:
            case 32:
                leaf = true;
                break;
            case 33:
                // For type 33 the answer comes from the formatted node's own visitor, through its
                // allowsChildren.
                leaf = ((FormattedNode)node).visitor.allowsChildren();
                break;
            default:
                leaf = false;
                break;
        }

        return leaf;
    }

    public abstract int getKind();

    /**
     * isLeafType reads this on the visitor of a type-33 node, so a subclass returning false here
     * makes such nodes non-leaves.
     */
    public boolean allowsChildren()
    {
        return true;
    }

    @Override
    public final AttributeSet4 getRootAttributes()
    {
        return DEFAULTS;
    }

    public boolean isGroupItem()
    {
        return true;
    }

    public boolean isTerminal(Node2 node)
    {
        boolean terminal;
        if(this.isGroupItem())
        {
            // Example: a type-33 node whose visitor getKind returns 8 is terminal; a type-33 node
            // of kind 7, or any node of another type, is not.
            if(node.getNodeType() == 33 && ((FormattedNode)node).visitor.getKind() == 8)
            {
                terminal = true;
            }
            else
            {
                terminal = false;
            }
        }
        else
        {
            terminal = isLeafType(node);
        }

        return terminal;
    }

    static
    {
        // DEFAULTS is assigned before the first entry is added, so the later lines fill the same
        // set through the static field.
        Object attributes = new Plane2();
        DEFAULTS = (AttributeSet4)attributes;
        ((AttributeSet4)attributes).addAttribute(15010, Integer.valueOf(1));
        DEFAULTS.addAttribute(15030, Integer.valueOf(1));
        DEFAULTS.addAttribute(15040, Character.valueOf('\u0302'));
        AttributeSet4 defaults = DEFAULTS;
        Boolean falseValue = Boolean.FALSE;
        defaults.addAttribute(15050, falseValue);
        DEFAULTS.addAttribute(15060, falseValue);
        DEFAULTS.addAttribute(15070, falseValue);
        DEFAULTS.addAttribute(15080, falseValue);
        DEFAULTS.addAttribute(15090, falseValue);
        DEFAULTS.addAttribute(15100, falseValue);
        DEFAULTS.addAttribute(15110, falseValue);
        DEFAULTS.addAttribute(15120, falseValue);
        DEFAULTS.addAttribute(15130, falseValue);
        DEFAULTS.addAttribute(15140, falseValue);
        DEFAULTS.addAttribute(15170, falseValue);
        DEFAULTS.addAttribute(15160, Boolean.TRUE);
        DEFAULTS.addAttribute(15180, Character.valueOf('('));
        DEFAULTS.addAttribute(15190, Character.valueOf(')'));
        DEFAULTS.addAttribute(15200, Character.valueOf('\u2502'));
        DEFAULTS.addAttribute(15210, falseValue);
        DEFAULTS.addAttribute(15220, Integer.valueOf(0));
        DEFAULTS.addAttribute(15270, Integer.valueOf(0));
        DEFAULTS.addAttribute(15260, Integer.valueOf(0));
        DEFAULTS.addAttribute(15230, Integer.valueOf(2));
        DEFAULTS.addAttribute(15240, falseValue);
        DEFAULTS.addAttribute(15250, falseValue);
        DEFAULTS.addAttribute(15290, Integer.valueOf(1));
        DEFAULTS.addAttribute(15300, Integer.valueOf(0));
        DEFAULTS.addAttribute(15280, Character.valueOf('\u23df'));
        Boolean trueValue = Boolean.TRUE;
        DEFAULTS.addAttribute(15310, trueValue);
        DEFAULTS.addAttribute(15320, falseValue);
        DEFAULTS.addAttribute(15330, falseValue);
        DEFAULTS.addAttribute(15450, falseValue);
        DEFAULTS.addAttribute(15340, falseValue);
        DEFAULTS.addAttribute(15460, Integer.valueOf(0));
        DEFAULTS.addAttribute(15470, falseValue);
        DEFAULTS.addAttribute(15480, Integer.valueOf(0));
        DEFAULTS.addAttribute(15490, Integer.valueOf(0));
        DEFAULTS.addAttribute(15500, Integer.valueOf(0));
        DEFAULTS.addAttribute(15510, Integer.valueOf(-1));
        DEFAULTS.addAttribute(15520, falseValue);
        DEFAULTS.addAttribute(15530, falseValue);
        DEFAULTS.addAttribute(15045, Character.valueOf('\u222b'));
        DEFAULTS.addAttribute(15540, falseValue);
        DEFAULTS.addAttribute(15550, falseValue);
    }
}
