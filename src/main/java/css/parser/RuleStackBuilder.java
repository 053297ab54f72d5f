/*
 * Builds a stylesheet's rule tree with a stack of open rules. pushGroup opens a media rule, and
 * applyRuleBindings attaches selectors to the rule on top. popRule closes the top rule and appends
 * it to the stylesheet's rule list when the stack empties, or to the enclosing media rule's list.
 * accept routes declarations as PropertyValueApplier does, but writes them into sinkRegistry,
 * which popRule clears when a depth-1 rule closes. Pushes and pops must be paired so the stack
 * unwinds in order.
 */
package css.parser;

import com.aspose.slides.internal.throw_.int_;

import app.text.StringUtils;
import app.text.Callback;
import app.text.model.BaseElement;
import app.text.model.NamedNode;
import app.css.DeclarationBlock;
import app.css.ElementList;
import app.css.ImportRule;
import app.css.MediaRule;
import app.css.PageRule;
import app.css.RuleList;
import app.css.SelectorList;
import app.css.StyleRule;
import app.css.StyleSheet;
import app.css.StyleSheetContext;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.Stack2;
import app.registry.ObjectConverter;
import css.color.ValueParser;
import css.color.AbstractCompoundPropertyHandler;
import f.g.b.yf0.api.Layer;
import f.g.b.yf0.mediaquery.MediaCondition;
import f.g.b.yf0.selector.SimpleSelector;
import f.g.b.yf0.selector.SelectorPart;

public class RuleStackBuilder implements PropertyConsumer {
   public StyleSheetContext context;
   /**
    * Cast to CssParser in pushGroup to reach its style factory.
    */
   public ValueMarker parent;
   /**
    * Open rules, innermost on top; currentRule peeks at it.
    */
   public Stack2<NamedNode> stack;
   public Layer resolvers;
   /**
    * Stylesheet whose rules list receives the rules popped at the outermost level.
    */
   public StyleSheet pageContext;
   /**
    * Declaration block that accept writes into.
    */
   public DeclarationBlock sinkRegistry;

   @Override
   public final void accept(String name, Term value, boolean important) {
      int index = this.context.indexOfClass(StringUtils.toLowerInvariant(name));
      if (index != -1) {
         ValueParser cssValue = this.context.ruleList.get(index);
         if (!this.context.compoundFlags.get(index)) {
            BaseElement property = cssValue.parse(value, this.context);
            // As in PropertyValueApplier, a second term is allowed only when the parsed element's
            // kind is 2.
            if (property.kind != 2 && value.getNext() != null) {
               throw new int_(StringUtils.format("Invalid property values '{0}'.", new Object[]{name}));
            }

            this.sinkRegistry.setDeclaration(index, property, important);
         } else {
            ValueParser compound = (ValueParser)ObjectConverter.castOrNull(cssValue, AbstractCompoundPropertyHandler.class);
            ((AbstractCompoundPropertyHandler)compound).applyProperty(this.context, this, value, important);
         }
      } else {
         // The error is built but not thrown; only a missing error handler fails here.
         ThrowHelper errorHandler = this.context.stylesheetParser;
         new int_(StringUtils.format("Invalid property name '{0}'.", new Object[]{name}));
         if (errorHandler == null) {
            throw null;
         }
      }
   }

   public final void pushGroup(IndexedItemList<MediaCondition> conditions) {
      // The factory's kind-4 product is created with the stylesheet and the current rule, then
      // cast to MediaRule.
      MediaRule group = (MediaRule)((CssParser)this.parent).styleFactory.create((short)4, this.pageContext, this.currentRule());
      SelectorList groupQueries = group.mediaQueries;
      ObjectIterator<MediaCondition> iterator = ObjectIterator.of(conditions.iterator());

      try {
         while(iterator.hasNext()) {
            MediaCondition query = iterator.next();
            // Each condition and its query string go into parallel lists, which keeps the two
            // lists index-aligned.
            groupQueries.selectorRules.appendItem(query);
            groupQueries.selectorStrings.appendItem(query.toQueryString());
         }
      } finally {
         // The iterator is disposed only when it is a Callback, and this happens even if appending
         // throws.
         if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
            iterator.dispose();
         }

      }

      // Pushing makes the group the current rule, so rules popped while it is open are added to
      // its mediaRules.
      this.stack.push(group);
   }

   public final void checkEmbeddedRule(StyleSheet childStylesheet) {
      // The check passes only when the top rule is an ImportRule; the message quotes the top
      // rule's getDepth() value.
      ImportRule root = ObjectConverter.castOrNull(this.currentRule(), ImportRule.class);
      if (root == null) {
         // The error is built but not thrown; only a missing error handler fails here.
         ThrowHelper errorHandler = this.context.stylesheetParser;
         new int_(StringUtils.format("CSS Rule '{0}' is not supported embedded stylesheets.", new Object[]{this.currentRule().getDepth()}));
         if (errorHandler == null) {
            throw null;
         }
      } else {
         this.currentRule();
      }
   }

   public final void applyRuleBindings(SelectorPart[] selectors) {
      NamedNode rule = this.currentRule();

      for(SelectorPart part : selectors) {
         ElementList list;
         // Rules of depth 1 are cast to StyleRule and receive selectors. Rules of depth 6 are cast
         // to PageRule and use its size list. Rules of any other depth get nothing.
         if (rule.getDepth() == 1) {
            StyleRule styleRule = (StyleRule)rule;
            list = styleRule.selectors;
         } else {
            if (rule.getDepth() != 6) {
               continue;
            }

            PageRule pageRule = (PageRule)rule;
            list = pageRule.size;
         }

         SimpleSelector simpleSelector = (SimpleSelector)part;
         // Each selector is applied to the list's owner before it is stored.
         simpleSelector.applyTo(list.owner);
         list.items.appendItem(simpleSelector);
      }

   }

   public final NamedNode currentRule() {
      // Returns null on an empty stack instead of peeking.
      return this.stack.size == 0 ? null : this.stack.peek();
   }

   public final void popRule() {
      NamedNode rule = this.stack.pop();
      RuleList list;
      // An empty stack after the pop means the rule was top-level.
      if (this.stack.size == 0) {
         list = this.pageContext.rules;
         list.items.appendItem(rule);
      } else {
         NamedNode parent = this.currentRule();
         // Only a parent of depth 4 receives the rule; under a parent of any other depth, the rule
         // is not appended to any list.
         if (parent.getDepth() == 4) {
            MediaRule before = (MediaRule)parent;
            list = before.mediaRules;
            list.items.appendItem(rule);
         }
      }

      // Closing a depth-1 rule drops its declaration block, so later declarations need a new
      // sinkRegistry.
      if (rule.getDepth() == 1) {
         this.sinkRegistry = null;
      }

   }

   public RuleStackBuilder(ValueMarker parent, StyleSheetContext context, Layer resolvers) {
      this.parent = parent;
      this.context = context;
      this.resolvers = resolvers;
      // pageContext and sinkRegistry are not set here and start as null.
      this.stack = new Stack2<>();
   }
}
