/*
 * Base for container records whose header is fixed at type 5003 and version 0.
 */
package ppt.records;

public abstract class AbstractControlRecord extends EscherContainerBase
{
   public AbstractControlRecord()
   {
      super();
       
      super.header.type = 5003;
      super.header.version = 0;
   }
}
