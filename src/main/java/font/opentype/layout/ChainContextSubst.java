/*
 * Adds no behaviour to ContextualSubstitution; the constructor forwards its four arguments
 * unchanged.
 */
package font.opentype.layout;

public class ChainContextSubst extends ContextualSubstitution {
   public ChainContextSubst(ClassDefinitionTable subtable, Table table, int lookupIndex, LookupFactory lookupFactory) {
      super(subtable, table, lookupIndex, lookupFactory);
   }
}
