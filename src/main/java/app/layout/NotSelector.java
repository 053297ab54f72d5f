/*
 * Negates one inner selector: it matches exactly when the inner one does not, takes the inner's
 * specificity, and renders as not(...) as a name or :not(...) as a selector.
 */
package app.layout;

public final class NotSelector extends DefaultPageSize {
    public AbstractTextProperty inner;
  
    public NotSelector(AbstractTextProperty inner) {
      this.inner = inner;
    }
  
    @Override
    public final Version2 getSpecificity() {
      return this.inner.getSpecificity();
    }
  
    @Override
    public final String getName() {
      // The name always renders the inner selector with negated false, while toSelectorString
      // passes its flag through.
      String nested = this.inner.toSelectorString(false);
      return "not(" + nested + ")";
    }
  
    @Override
    public final String toSelectorString(boolean negated) {
      String nested = this.inner.toSelectorString(negated);
      return ":not(" + nested + ")";
    }
  
    @Override
    public final boolean matches(Descriptor match, int nodeType) {
      boolean innerMatches = this.inner.matches(match, nodeType);
      return !innerMatches;
    }
}
