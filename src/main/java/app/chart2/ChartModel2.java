/*
 * Holds the style data of one chart model. The constructor sets up a TextContext that gets a copy
 * of the guid in its styleTag and the name. It also builds a ShapeContainer4, thirteen BorderSet
 * objects and thirteen ShapeProperties2 objects, each given this model as its parent. Table
 * lookups go to a TableOwner delegate, which is found through MathUtil.resolve starting from the
 * owner and then cached. getParent returns that same owner.
 */
package app.chart2;

import app.text.StyleGuid;

public class ChartModel2 implements TableOwner,
                                             ParentProvider
   {

      @Override
      public final SlideDocument getTable()
         {
         // Resolves the delegate only on first use. After that the cached delegate answers
         // directly, and so does one assigned through the public field.
         if (this.delegate == null)
            {
            // The one-element array acts as an out parameter. It starts with the current, still
            // null, delegate, and resolve writes its result into slot 0.
            TableOwner[] resolved = {this.delegate};
            MathUtil.resolve(TableOwner.class, this.owner, resolved);
            this.delegate = resolved[0];
            }

         return this.delegate.getTable();
         }

      @Override
      public final ParentProvider getParent()
         {
         return this.owner;
         }

      /**
       * owner is assigned before any helper is built. A helper that asks this model for its parent
       * while it is being constructed therefore already sees it. The guid is copied into
       * settings.styleTag rather than kept.
       */
      public ChartModel2(ParentProvider parent, StyleGuid guid,
                         String strName)
         {
         this.settings = new TextContext();
         this.owner = parent;
         guid.copyTo(this.settings.styleTag);
         this.settings.name = strName;
         this.pathFactory = new ShapeContainer4(this);
         this.titleStyle = new BorderSet(this);
         this.axisStyle = new BorderSet(this);
         this.gridStyle = new BorderSet(this);
         this.legendStyle = new BorderSet(this);
         this.seriesStyle = new BorderSet(this);
         this.labelStyle = new BorderSet(this);
         this.markerStyle = new BorderSet(this);
         this.areaStyle = new BorderSet(this);
         this.barStyle = new BorderSet(this);
         this.lineStyle = new BorderSet(this);
         this.pieStyle = new BorderSet(this);
         this.dataStyle = new BorderSet(this);
         this.errorStyle = new BorderSet(this);
         this.backFormat = new ShapeProperties2(this);
         this.wallFormat = new ShapeProperties2(this);
         this.plotFormat = new ShapeProperties2(this);
         this.titleFormat = new ShapeProperties2(this);
         this.legendFormat = new ShapeProperties2(this);
         this.axisFormat = new ShapeProperties2(this);
         this.gridFormat = new ShapeProperties2(this);
         this.seriesFormat = new ShapeProperties2(this);
         this.labelFormat = new ShapeProperties2(this);
         this.markerFormat = new ShapeProperties2(this);
         this.pointFormat = new ShapeProperties2(this);
         this.trendFormat = new ShapeProperties2(this);
         this.errorFormat = new ShapeProperties2(this);
         }

      public TextContext settings;
      public ShapeContainer4 pathFactory;
      public BorderSet titleStyle;
      public BorderSet seriesStyle;
      public BorderSet axisStyle;
      public BorderSet labelStyle;
      public BorderSet markerStyle;
      public BorderSet gridStyle;
      public BorderSet legendStyle;
      public BorderSet lineStyle;
      public BorderSet barStyle;
      public BorderSet dataStyle;
      public BorderSet areaStyle;
      public BorderSet errorStyle;
      public BorderSet pieStyle;
      /**
       * Cache for getTable. It stays null until the first call resolves it.
       */
      public TableOwner delegate;
      public ShapeProperties2 backFormat;
      public ShapeProperties2 wallFormat;
      public ShapeProperties2 plotFormat;
      public ShapeProperties2 titleFormat;
      public ShapeProperties2 legendFormat;
      public ShapeProperties2 axisFormat;
      public ShapeProperties2 gridFormat;
      public ShapeProperties2 labelFormat;
      public ShapeProperties2 seriesFormat;
      public ShapeProperties2 markerFormat;
      public ShapeProperties2 pointFormat;
      public ShapeProperties2 trendFormat;
      public ShapeProperties2 errorFormat;
      /**
       * Returned by getParent, and the starting point when MathUtil.resolve looks for the
       * delegate.
       */
      public ParentProvider owner;
   }
