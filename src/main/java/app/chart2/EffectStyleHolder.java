/*
 * Pairs an EffectFormatImpl and a NodeTree under an EffectStyleCollection theme, and passes change
 * calls from either of them on to registered EffectCallback objects. In the constructor, an
 * ItemRegistry's initializer installs one effectCallback that runs every item in the registry in
 * turn. Two command objects are added to the listener lists of the effect format and of the node
 * tree. They call that callback only when it is set and the registry is not empty. getEffects,
 * getGeometry and getParent return the effect format, the node tree and the theme.
 */
package app.chart2;

import java.util.Iterator;

import app.registry.ItemRegistry;

public class EffectStyleHolder implements ShapeProperties3,
                                                    ParentProvider
   {

      @Override
      public final MetricsHolder getGeometry()
         {
         return this.fillStyles;
         }

      @Override
      public final ChartHost getEffects()
         {
         return this.effectStyles;
         }

      @Override
      public final ParentProvider getParent()
         {
         return this.theme;
         }

      public EffectStyleHolder(EffectStyleCollection fillStyle)
         {
         // The anonymous subclass's instance initializer runs while effectStyleList is being
         // built, so effectCallback is set before either handler exists. It reads the registry's
         // items on every call, so callbacks added later are included.
         this.effectStyleList = new ItemRegistry<EffectCallback>()
         {

            {
            EffectStyleHolder macroForItemUpdate = EffectStyleHolder.this;
            // Forwards each call to every registered callback.
            macroForItemUpdate.effectCallback = new EffectCallback()
            {
               @Override
               public void execute()
                  {
                  // Each call walks the items present at that moment, in the registry's iteration
                  // order, casting each one to EffectCallback.
                  Iterator iter = items.iterator();

                  while (iter.hasNext())
                     {
                     EffectCallback call = (EffectCallback) iter.next();
                     call.execute();
                     }
                  }

            };
            }

         };
         // Listener added to the effect format. The empty-registry check means nothing runs until
         // at least one callback has been registered.
         this.styleChangeHandler = new AbstractCharacterRun()
         {
            @Override
            public void execute()
               {
               if (EffectStyleHolder.this.effectCallback != null
                   && !EffectStyleHolder.this.effectStyleList.isEmpty())
                  {
                  EffectStyleHolder.this.effectCallback.execute();
                  }
               }

            @Override
            public String getText()
               {
               // Fixed label for this handler. styleChangeListener returns the same text.
               return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
               }

         };
         // Listener added to the node tree, with the same guard and action as styleChangeHandler.
         this.styleChangeListener = new AbstractChartCommand()
         {
            @Override
            public void execute()
               {
               if (EffectStyleHolder.this.effectCallback != null
                   && !EffectStyleHolder.this.effectStyleList.isEmpty())
                  {
                  EffectStyleHolder.this.effectCallback.execute();
                  }
               }

            @Override
            public String getText()
               {
               return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
               }

         };
         // The formats are created only after both handlers exist, so the handlers can be
         // registered at the end of the constructor.
         this.theme = fillStyle;
         this.effectStyles = new EffectFormatImpl(this);
         this.fillStyles = new NodeTree(this);
         this.effectFormat = this.effectStyles;
         this.threeDFormat = this.fillStyles;
         // Registration is the last step. From here on, a listener call from either object runs
         // effectCallback, which runs each registered EffectCallback.
         this.effectStyles.listeners.add(this.styleChangeHandler);
         this.fillStyles.listenerSet.add(this.styleChangeListener);
         }

      public final EffectFormatImpl effectStyles;
      public final NodeTree fillStyles;
      /** The same effect and 3-D formats, under the names the theme builder uses. */
      public final EffectFormatImpl effectFormat;
      public final NodeTree threeDFormat;
      public EffectStyleCollection theme;
      /**
       * Installed by effectStyleList's initializer. Both handlers still test it for null before
       * calling it.
       */
      public EffectCallback effectCallback;
      /**
       * The EffectCallback objects that effectCallback iterates over and runs.
       */
      public final ItemRegistry<EffectCallback> effectStyleList;
      public final AbstractCharacterRun styleChangeHandler;
      public final AbstractChartCommand styleChangeListener;
   }
