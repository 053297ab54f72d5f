/*
 * Describes one chart series group, built around its first series. The constructor sets defaults:
 * width and height 150, scale 2.0, margin 10, padding 75 and spacing 100. It also maps the series
 * type to typeCode, takes the stacked flag and adds the series to idHolder. The paragraph-style
 * accessors return these fields: getRunCount gives width, getIndentLevel gives height, isBulleted
 * gives the stacked flag, and getRun gives an item of idHolder. The table and text body come from
 * a Chart resolved from host on first use. The three ContainerNode markers are created on demand.
 */
package app.chart2;

public class ShapeNode3 implements ParagraphInfo,
                                                    ParentProvider, ThemeFormatHolder
   {

      @Override
      public int getRunCount()
         {
         return this.width;
         }

      @Override
      public final SeriesSettings getRun(int iIndex)
         {
         return this.idHolder.items.getItem(iIndex);
         }

      @Override
      public final boolean isBulleted()
         {
         return this.flagged;
         }

      @Override
      public final int getIndentLevel()
         {
         return this.height;
         }

      public final boolean isHeadVisible()
         {
         // Does not create the marker. A marker never requested counts as hidden, as does one
         // whose current style level is 0.
         return this.headMarker != null && this.headMarker.styles.getCurrent().getLevel() != 0;
         }

      public final boolean isTailVisible()
         {
         return this.tailMarker != null && this.tailMarker.styles.getCurrent().getLevel() != 0;
         }

      public final boolean isBodyVisible()
         {
         return this.bodyMarker != null && this.bodyMarker.styles.getCurrent().getLevel() != 0;
         }

      @Override
      public final ItemList getStyle()
         {
         return this.idHolder;
         }

      @Override
      public final ChartProperties getFormat2()
         {
         // Only a non-null result stays cached. A null result leads to another resolve on the next
         // call.
         if (this.styleCache == null)
            {
            Chart[] resolved = {this.styleCache};
            MathUtil.resolve(Chart.class, this.host, resolved);
            this.styleCache = resolved[0];
            }

         return this.styleCache;
         }

      @Override
      public final ParentProvider getParent()
         {
         return this.host;
         }

      @Override
      public final int getType()
         {
         return this.typeCode;
         }

      @Override
      public final SlideDocument getTable()
         {
         // Null when no Chart can be resolved. Otherwise the resolved object must also be a Shape.
         return (getFormat2() != null) ? ((Shape) getFormat2()).getTable() : null;
         }

      @Override
      public final StyleHost getTextBody4()
         {
         return (getFormat2() != null) ? ((Shape) getFormat2()).getTextBody4() : null;
         }

      public final ContainerNode getBodyMarker()
         {
         // Created on first request. After that, isBodyVisible depends only on the marker's
         // current style level.
         if (this.bodyMarker == null)
            {
            this.bodyMarker = new ContainerNode(this);
            }

         return this.bodyMarker;
         }

      public final ContainerNode getHeadMarker()
         {
         if (this.headMarker == null)
            {
            this.headMarker = new ContainerNode(this);
            }

         return this.headMarker;
         }

      public final ContainerNode getTailMarker()
         {
         if (this.tailMarker == null)
            {
            this.tailMarker = new ContainerNode(this);
            }

         return this.tailMarker;
         }

      public ShapeNode3(ChartItemList host, ChartSeriesImpl series)
         {
         this.width = 150;
         this.height = 150;
         this.scale = 2.0;
         this.margin = (byte)10;
         this.padding = 75;
         this.spacing = 100;
         this.host = host;
         this.layoutState = new ChartDataSettings();
         this.typeCode = CssValues.mapTypeCode(series.type);
         this.flagged = series.isStacked();
         this.idHolder = new ItemList(this);
         // series.chartData points to idHolder's owner before the series is appended, so the
         // series ends up as item 0 of the group.
         series.chartData = this.idHolder.owner;
         this.idHolder.items.appendItem(series);
         }

      public int index;
      public final ChartItemList host;
      public int width;
      public int height;
      public double scale;
      public byte margin;
      public byte flags;
      public boolean flagged;
      /** The group's vary-colors setting: each point of a single-series group takes its own colour (ElementFormat). */
      public boolean colorVaried;
      public int padding;
      public int spacing;
      /** Bubble groups: negative bubble sizes are drawn (by magnitude) instead of skipped; off by default. */
      public boolean showNegative;
      public int zOrder;
      public ChartDataSettings layoutState;
      public ItemList idHolder;
      public ContainerNode bodyMarker;
      public ContainerNode headMarker;
      public ContainerNode tailMarker;
      /**
       * Holds the group's up/down bars, created together with the group and given it as parent.
       */
      public boolean dirty;
      public int count;
      public int typeCode;
      public Chart styleCache;
      /** The group's up/down bars (line and stock charts); off until enabled. */
      public final UpDownBars lineSettings = new UpDownBars(this);
   }
