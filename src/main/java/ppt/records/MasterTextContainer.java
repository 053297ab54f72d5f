/*
 * An Escher container whose only setup is its header type, built through ObjectConverter.toUInt16.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class MasterTextContainer extends EscherContainerBase
{
    public MasterTextContainer()
    {
        header.type = ObjectConverter.toUInt16(4014, 9);
    }
}
