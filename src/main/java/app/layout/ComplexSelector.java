package app.layout;

import java.util.ArrayList;

/**
 * A compound selector followed by combinator steps ("a > b c"). It matches from the right: the
 * last part must match the element, and each combinator then looks for an element the part on
 * its left matches, trying further candidates when a later step fails.
 */
public final class ComplexSelector extends AbstractTableFilter {
    public AbstractTableFilter first;
    public ArrayList<Combinator> chain;

    public ComplexSelector(AbstractTableFilter first, ArrayList<Combinator> chain) {
        this.first = first;
        this.chain = chain;
    }

    public final AbstractTableFilter part(int index) {
        return index == 0 ? first : chain.get(index - 1).target;
    }

    @Override
    public final int getIndex() {
        return part(chain.size()).getIndex();
    }

    @Override
    public final boolean isHidden() {
        return part(chain.size()).isHidden();
    }

    @Override
    public final Version2 getSpecificity() {
        Version2 result = first.getSpecificity();
        for (Combinator step : chain) {
            result = result.add(step.target.getSpecificity());
        }
        return result;
    }

    @Override
    public final String getName() {
        StringBuilder name = new StringBuilder(first.getName());
        for (Combinator step : chain) {
            name.append(step.getSymbol()).append(step.target.getName());
        }
        return name.toString();
    }

    @Override
    public final String toSelectorString(boolean plain) {
        StringBuilder text = new StringBuilder(first.toSelectorString(plain));
        for (Combinator step : chain) {
            text.append(step.getSymbol()).append(step.target.toSelectorString(plain));
        }
        return text.toString();
    }

    @Override
    public final boolean matches(Descriptor element, int mode) {
        return matchesPart(chain.size(), element, mode);
    }

    private boolean matchesPart(int index, Descriptor element, int mode) {
        if (!part(index).matches(element, mode)) {
            return false;
        }
        if (index == 0) {
            return true;
        }
        Combinator step = chain.get(index - 1);
        for (Descriptor candidate = step.first(element); candidate != null; candidate = step.next(candidate)) {
            if (matchesPart(index - 1, candidate, mode)) {
                return true;
            }
        }
        return false;
    }
}
