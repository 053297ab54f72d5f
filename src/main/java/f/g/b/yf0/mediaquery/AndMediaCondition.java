/*
 * A binary media condition that renders both operands with " AND " between them. Nested conditions
 * are joined left to right without parentheses, and both operands must be non-null when rendered.
 */
package f.g.b.yf0.mediaquery;

import app.text.StringUtils;

public class AndMediaCondition extends MediaConditionBase {
   public MediaCondition left;
   public MediaCondition right;

   public AndMediaCondition(MediaCondition left, MediaCondition right) {
      super();
      this.left = left;
      this.right = right;
   }

   @Override
   public String toQueryString() {
      return StringUtils.concatStrings(this.left.toQueryString(), " AND ", this.right.toQueryString());
   }
}
