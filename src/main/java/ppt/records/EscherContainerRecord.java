/*
 * Escher container whose type its constructor fixes at 61445.
 */
package ppt.records;

public class EscherContainerRecord extends EscherContainerBase
{
   public EscherContainerRecord()
   {
       super(61445);
   }
}
