/*
 * A style definition that adds one field, a text style set.
 */
package app.layout;

public class StyledField extends StyleDefinition {
   public StyleProperties3 textStyle;
}
