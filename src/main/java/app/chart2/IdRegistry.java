/*
 * Records ids and names in lookup tables and rejects duplicates. registerId keys entries by a
 * long, and registerName keys them by a string compared ordinally without regard to case. Each
 * method puts rejected items in its own error list. While m_bLocked is true, both methods skip
 * every check and store nothing.
 */
package app.chart2;

import odf.elements.NonVisualConnectorProperties;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.contenttype.ContentPart;
import app.text.StringComparer;

public class IdRegistry
   {

      public IdRegistry(MediaCache database, ContentPart source)
         {
         this.m_Database = database;
         this.m_Source = source;
         // Names are ordered by StringComparer.ordinalIgnoreCase, which also decides what counts as a
         // duplicate in registerName.
         this.m_NamedBlocks = new SortedDictionary<>(StringComparer.ordinalIgnoreCase);
         this.m_NamedBlocksWithError = new ResizableArray<>();
         this.m_AllPages = new LookupMap<>();
         this.m_AllBlocks = new SortedDictionary<>();
         this.m_AllBlocksWithError = new ResizableArray<>();
         }

      /**
       * Returns false for an id that is already present, and the first entry stays in place. The
       * rejected item goes into m_AllBlocksWithError only when toSet is true. While the registry
       * is locked, the method returns true and stores nothing.
       */
      public final boolean registerId(long sp, MetricSource ea, boolean toSet)
         {
         if (!this.m_bLocked)
            {
            if (this.m_AllBlocks.containsKey(sp))
               {
               if (toSet)
                  {
                  this.m_AllBlocksWithError.appendItem(ea);
                  }

               return false;
               }

            this.m_AllBlocks.add(sp, ea);
            }

         return true;
         }

      /**
       * Rejects a name already present in any letter case, and also the name "0", always recording
       * the frame in m_NamedBlocksWithError. For example, after "Chart" is registered, "CHART"
       * returns false.
       */
      public final boolean registerName(String strName,
                                        TextBodyHolder nodeGraphicsFrame)
         {
         if (!this.m_bLocked)
            {
            int iIndex = this.m_NamedBlocks.indexOf(strName);
            if (iIndex >= 0 || "0".equals(strName))
               {
               this.m_NamedBlocksWithError.appendItem(nodeGraphicsFrame);
               return false;
               }

            this.m_NamedBlocks.add(strName, nodeGraphicsFrame);
            }

         return true;
         }

      public boolean m_bLocked;
      public MediaCache m_Database;
      public ContentPart m_Source;
      public final SortedDictionary<String, TextBodyHolder> m_NamedBlocks;
      public final ResizableArray<TextBodyHolder> m_NamedBlocksWithError;
      public final LookupMap<ChartLayoutInfo, NonVisualConnectorProperties> m_AllPages;
      public final SortedDictionary<Long, MetricSource> m_AllBlocks;
      public final ResizableArray<MetricSource> m_AllBlocksWithError;
   }
