/*
 * Raw-data record created with type 0x1785, with no added behaviour.
 */
package ppt.records;

public class EscherPlaceholderContainer extends RawDataRecord
    {
        public EscherPlaceholderContainer()
        {
			super(0x1785);
        }
    }
