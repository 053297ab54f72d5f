/*
 * Keeps the WorkbookLoader it was given and an EntryRegistry created with this holder as its
 * argument.
 */
package app.chart2;

public class SubsystemHolder implements Tagged5
   {

      public SubsystemHolder(WorkbookLoader reader)
         {
         this.context = reader;
         this.eventSource = new EntryRegistry(this);
         }

      public WorkbookLoader context;
      public final EntryRegistry eventSource;
   }
