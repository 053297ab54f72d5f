/*
 * Tests whether a named field of a SeparatedList has a version that compares to a target
 * IndexedRef by one of five operator codes, and renders the test as text. The name is lowercased
 * on construction, and matches() looks the field up by that lowercased name. A criterion without a
 * value only checks that the field exists.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.StringUtil;

public final class ComparisonCriterion extends Condition
{
    public String name;
    /**
     * Operator codes: 0 equal, 1 greater-than, 2 greater-than-or-equal, 3 less-than, 4
     * less-than-or-equal.
     */
    public int operator;
    public AbstractDocumentNode value;

    public ComparisonCriterion(int operator, String name, AbstractDocumentNode value)
    {
        // Lowercased here so that matches() looks the field up under the lowercased name.
        name = StringUtil.toLowerCase(name);

        this.operator = operator;
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean matches(SeparatedList input)
    {
        VersionedText field = input.items.get(this.name);

        if(field == null)
        {
            return false;
        }

        // Empty
        if(this.value == null)
        {
            return true;
        }

        IndexedRef version = field.version;

        // A field without a version never matches a criterion that has a value.
        if (version == null)
        {
            return false;
        }

        // A value that is not an IndexedRef falls through to return false without checking the
        // operator.
        IndexedRef target = this.value instanceof IndexedRef ? (IndexedRef)this.value : null;

        if (target != null)
        {
            int cmp = RuntimeHelpers.compareInts(version.index, target.index);

            // The sub-index breaks a tie only when both sides have one, so version 3.2 against
            // target 3 compares equal.
            if (cmp == 0 && version.hasSubIndex() && target.hasSubIndex())
            {
                cmp = RuntimeHelpers.compareInts(version.subIndex, target.subIndex);
            }

            switch (this.operator)
            {
                case 0:
                {
                    // equal
                    if (cmp == 0)
                    {
                        return true;
                    }
                    break;
                }
                case 3:
                {
                    // less-than
                    if (cmp < 0)
                    {
                        return true;
                    }
                    break;
                }
                case 4:
                {
                    // less-than-or-equal
                    if (cmp <= 0)
                    {
                        return true;
                    }
                    break;
                }
                case 2:
                {
                    // greater-than-or-equal
                    if (cmp >= 0)
                    {
                        return true;
                    }
                    break;
                }
                case 1:
                {
                    // greater-than
                    if (cmp > 0)
                    {
                        return true;
                    }
                    break;
                }
                // An unknown operator throws here, but only when the value is an IndexedRef;
                // toString prints no operator for it instead.
                default:
                    throw new IllegalStateException();
            }
        }

        return false;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();

        String op = "";

        switch (this.operator)
        {
            case 0:
            {
                break;
            }
            case 3:
            {
                op = "lt";
                break;
            }
            case 4:
            {
                op = "lte";
                break;
            }
            case 2:
            {
                op = "gte";
                break;
            }
            case 1:
            {
                op = "gt";
                break;
            }
            default:
                break;
        }

        sb.append(op);

        // Equality prints no operator and no leading space, so the text starts with the name.
        // Operator 3 with the name ver gives "lt ver" followed by the value.
        if (op.length() > 0)
        {
            sb.append(' ');
        }

        if (this.name != null)
        {
            sb.append(this.name);
        }

        if (this.value != null)
        {
            sb.append(' ');
            if (this.value != null)
            {
                sb.append(this.value);
            }
        }

        return sb.toString();
    }

    @Override
    public final boolean needsParentheses()
    {
        // Returns false for every instance.
        return false;
    }
}
