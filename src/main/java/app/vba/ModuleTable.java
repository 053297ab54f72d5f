/*
 * Holds the module sections of the dir data, each built with the table's code page. read keeps
 * parsing sections until the next record id is 0x000F. write emits them in list order, each
 * optional name record before its data record.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;

public class ModuleTable extends RecordCodec
{
    public ResizableArray<ModuleSection> moduleList;
    public final int codePage;
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        final ResizableArray.Enumerator<ModuleSection> listIterator = this.moduleList.enumerator();
        try {
            while (listIterator.hasNext()) {
                final ModuleSection moduleSection = listIterator.next();
                // A null name record is skipped, but dataRecord must be set on every section or
                // writing fails.
                if (moduleSection.nameRecord != null) {
                    moduleSection.nameRecord.write(binaryWriter);
                }
                moduleSection.dataRecord.write(binaryWriter);
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(listIterator, Callback.class)) {
                listIterator.dispose();
            }
        }
    }
    
    public ModuleTable(final int codePage) {
        this.moduleList = new ResizableArray<ModuleSection>();
        this.codePage = codePage;
    }
    
    @Override
    public void read(final BinaryReader binaryReader) {
        // Sections continue until the record with id 0x000F.
        while ((CodecUtils.peekInt(binaryReader) & 0xFFFF) != 0xF) {
            // Only the low 16 bits of the peeked value are compared, so the record id alone
            // decides the stop; a stream already at the terminator leaves the list empty.
            final ModuleSection moduleSection = new ModuleSection(this.codePage);
            moduleSection.read(binaryReader);
            this.moduleList.appendItem(moduleSection);
        }
    }
}
