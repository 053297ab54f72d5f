/*
 * Evaluates a condition taken from the field code and turns it into a result task. getSelector
 * parses the code into ChoiceOptions on each call, and ConditionEvaluator evaluates that into
 * resultState. When getWidth on that result is false, selectTarget picks the left or right target
 * by its boolean; when it is true, the result's string goes to an OpenDocumentTask. resultState is
 * the only state shared between apply, buildResult and selectTarget.
 */
package app.layout;


import app.codec2.NameMatcher;
import app.codec2.StringUtils2;

/**
 * Conditional field that chooses between two results.
 */
public class ChoiceField extends FieldInstruction2 implements StyledElement
{
    /**
     * selectTarget reads this, so it must be set first; buildResult clears it to null after use,
     * while apply leaves the last evaluation in place.
     */
    public AbstractValueNode resultState;

    /**
     * Pass 0 (the field node's index) gives 1 for either target, else 0. Pass 1 gives 0 for the
     * target selectTarget picks when getWidth is false, 3 for other targets, and 1 for anything
     * else. Other passes throw.
     */
    @Override
    public final int apply(Flushable lu) throws Exception
    {
        switch (this.rootNode.index)
        {
            case 0:
            {
                if (lu == this.getSelector().part.leftTarget || lu == this.getSelector().part.rightTarget)
                {
                    return 1;
                }

                return 0;
            }

            case 1:
            {
                if (lu == this.getSelector().part.leftTarget || lu == this.getSelector().part.rightTarget)
                {
                    this.resultState = ConditionEvaluator.evaluate(this, this.getSelector());

                    if (!this.resultState.getWidth() && lu == this.selectTarget())
                    {
                        return 0;
                    }

                    return 3;
                }

                return 1;
            }
        }

        throw new IllegalArgumentException();
    }

    @Override
    public final ContextTask buildResult() throws Exception
    {
        ContextTask result;

        this.resultState = ConditionEvaluator.evaluate(this, this.getSelector());

        // A true getWidth skips the target choice, and the result string feeds an OpenDocumentTask
        // instead.
        if (!this.resultState.getWidth())
        {
            result = new ContentProcessor(this, this.selectTarget());
        }
        else
        {
            result = new OpenDocumentTask(this, this.resultState.readString());
        }

        // After this, selectTarget throws NullPointerException until apply or buildResult
        // evaluates the condition again.
        this.resultState = null;

        return result;
    }

    @Override
    public final void buildInstructions()
    {
        this.ensureResult(true);

        super.buildInstructions();
    }

    @Override
    public final boolean isNested()
    {
        return !(this.hasSeparator());
    }

    public final DeferredFormulaValue selectTarget()
    {
        if (this.resultState.readBoolean())
        {
            return this.getSelector().part.leftTarget;
        }

        return this.getSelector().part.rightTarget;
    }

    @Override
    @Deprecated
    public boolean isReady() throws Exception
    {
        Document header = this.state.startNode.getMainDocument();

        TableContext fields = header.getFormFields();

        if (fields == null)
        {
            throw new NullPointerException();
        }

        return false;
    }

    @Override
    @Deprecated
    public boolean isSelected()
    {
        return false;
    }

    @Override
    @Deprecated
    public String readText()
    {
        ChoiceField.ChoiceOptions q = this.getSelector();

        // Only the left target's text is read, and a null text fails requireNotNull. Example:
        // "{{a}}" becomes "a".
        String value = Checks.requireNotNull(q.part.leftTarget.getText(), "text");

        // remove all leading '{' characters
        String stripped = StringUtils2.stripLeadingChar(value, '{');

        // remove all trailing '}' characters
        return StringUtils2.trimTrailingChar(stripped, '}');
    }

    public final ChoiceField.ChoiceOptions getSelector()
    {
        // A new ChoiceOptions is parsed on every call; nothing is cached.
        FieldCode instruction = this.getCodeEvaluator();

        return new ChoiceField.ChoiceOptions(instruction);
    }

    public static final class ChoiceOptions implements TextSource3
    {
        /**
         * Matches one or more ASCII digits and nothing else, such as "12" but not "1a" or an empty
         * string.
         */
        public static NameMatcher numericPattern = new NameMatcher("^[0-9]+$", 0);

        public ChoiceField.ChoiceOptions.ChoiceOption part;

        public ChoiceOptions(FieldCode code)
        {
            // Items 0, 1 and 2 fill operator, name and value in constructor order, and items 3 and
            // 4 become the left and right targets.
            ChoiceField.ChoiceOptions.ChoiceOption item2 = new ChoiceField.ChoiceOptions.ChoiceOption(code.renderItem(0, false, false), code.renderItem(1, false, false), code.renderItem(2, false, false), code.itemAt(3), code.itemAt(4));

            // With two or more items, a non-operator item 1 following an operator item 0 turns the
            // field into a one-item form: name "=", empty operator and value, and item 1 as both
            // targets.
            if (code.items.size() >= 2 && !ConditionEvaluator.isComparisonOp(item2.name) && ConditionEvaluator.isComparisonOp(item2.operator))
            {
                this.part = new ChoiceField.ChoiceOptions.ChoiceOption("", "=", "", code.itemAt(1), code.itemAt(1));
            }

            if (this.part == null)
            {
                // The same one-item form applies when item 0 is not all digits. The parsed form
                // survives only with fewer than two items, an operator in item 1, or an all-digit
                // item 0 that is not an operator.
                if (code.items.size() >= 2 && !ConditionEvaluator.isComparisonOp(item2.name) && !numericPattern.matches(item2.operator))
                {
                    this.part = new ChoiceField.ChoiceOptions.ChoiceOption("", "=", "", code.itemAt(1), code.itemAt(1));
                }
            }

            if (this.part == null)
            {
                this.part = item2;
            }

        }

        @Override
        public final String readFirst()
        {
            // readFirst gives name, taken from item 1, and readSecond gives operator, taken from
            // item 0.
            return this.part.name;
        }

        @Override
        public final String readSecond()
        {
            return this.part.operator;
        }

        @Override
        public final String readThird()
        {
            return this.part.value;
        }

        public static final class ChoiceOption
        {
            public String operator;

            public String name;

            public String value;

            public DeferredFormulaValue leftTarget;

            public DeferredFormulaValue rightTarget;

            public ChoiceOption(String operator, String name, String value, DeferredFormulaValue leftTarget, DeferredFormulaValue rightTarget)
            {
                this.operator = operator;
                this.name = name;
                this.value = value;
                this.leftTarget = leftTarget;
                this.rightTarget = rightTarget;
            }
        }
    }
}
