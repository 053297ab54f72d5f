/*
 * Routes each declaration to its property parser and stores the result in the declaration block
 * chosen at construction. The lowercased name indexes the context's parser list. Simple properties
 * are parsed and written with setDeclaration. Compound properties hand the value to their handler,
 * with this applier as the consumer, so the handler can call accept again for each longhand.
 */
package css.parser;

import com.aspose.slides.internal.throw_.int_;

import app.css.DeclarationBlock;
import app.css.EmptyRule;
import app.css.SheetScope;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.model.BaseElement;
import f.g.b.yf0.api.Layer;
import css.color.AbstractCompoundPropertyHandler;
import css.color.ValueParser;
import app.css.StyleData;

public class PropertyValueApplier implements PropertyConsumer {
   public StyleSheetContext context;
   public DeclarationBlock styleResolver;

   @Override
   public final void accept(String name, Term value, boolean important) {
      int index = this.context.indexOfClass(StringUtils.toLowerInvariant(name));
      if (index != -1) {
         ValueParser cssValue = this.context.ruleList.get(index);
         if (!this.context.compoundFlags.get(index)) {
            BaseElement property = cssValue.parse(value, this.context);
            // Only an element of kind 2 may come from a multi-term value; for any other kind, a
            // second term is rejected.
            if (property.kind != 2 && value.getNext() != null) {
               throw new int_(StringUtils.format("Invalid property values '{0}'.", new Object[]{name}));
            }

            this.styleResolver.setDeclaration(index, property, important);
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

   public PropertyValueApplier(StyleSheetContext context, Layer resolvers) {
      this.context = context;
      // With resolvers present, a SheetScope over fresh StyleData is used; otherwise an EmptyRule
      // is used.
      if (resolvers != null) {
         this.styleResolver = new SheetScope(new StyleData(context), resolvers, context);
      } else {
         this.styleResolver = new EmptyRule(context);
      }

   }
}
