/*
 * Parses the PROJECT text as key=value lines into typed ProjectProperty objects and writes them
 * back. Reading requires an ID entry first, maps each later key to its property type and stops
 * after the GC entry. Everything after GC is kept as trailer text, and writing appends it
 * unchanged after the regenerated lines.
 */
package app.vba;

import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.io2.StringWriter2;
import app.io2.TextReader;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.InvalidDataException;

public class ProjectProperties
{
    public ProjectPropertyList propertyList;
    public String trailer;
    
    public void readProperties(final TextReader textReader) {
        final ProjectPropertyList propertyList = this.propertyList;
        if (propertyList == null) throw new NullPointerException();
        // The copied entry is reused below as scratch storage for each later key and value.
        final KeyValuePair entry = CodecUtils.readKeyValuePair(textReader).copy();
        // Input that does not start with ID is rejected before any property is stored.
        if (!"ID".equals(entry.key)) {
            throw new InvalidDataException();
        }
        propertyList.properties.appendItem(new IdProperty((String)entry.value));
        do {
            final KeyValuePair nextEntry = CodecUtils.readKeyValuePair(textReader);
            final String key = (String)(entry.key = (String)nextEntry.key);
            entry.value = (String)nextEntry.value;
            ProjectProperty projectProperty;
            // Keys at positions 0 to 6 of NAME_LIST select their own type. Any other key becomes a
            // ProjectReferenceEntry built from the value and the key itself, so unknown keys
            // survive a round trip.
            switch (ProjectPropertyList.NAME_LIST.indexOf(key)) {
                case 0: {
                    projectProperty = new IdProperty((String)entry.value);
                    break;
                }
                case 1: {
                    projectProperty = new ModuleProperty((String)entry.value);
                    break;
                }
                case 2: {
                    projectProperty = new NameProperty((String)entry.value);
                    break;
                }
                case 3: {
                    projectProperty = new HelpContextProperty((String)entry.value);
                    break;
                }
                case 4: {
                    projectProperty = new CmgProperty((String)entry.value);
                    break;
                }
                case 5: {
                    projectProperty = new DpbProperty((String)entry.value);
                    break;
                }
                case 6: {
                    projectProperty = new GcProperty((String)entry.value);
                    break;
                }
                default: {
                    projectProperty = new ProjectReferenceEntry((String)entry.value, (String)entry.key);
                    break;
                }
            }
            // The GC entry is appended before the loop test, so it is the last parsed property.
            propertyList.properties.appendItem(projectProperty);
        } while (!"GC".equals(entry.key));
        // Keeps everything left in the reader, unparsed, including line breaks.
        this.trailer = textReader.readToEnd();
    }
    
    public void writeProperties(final StringWriter2 stringWriter2) {
        final ResizableArray.Enumerator<ProjectProperty> listIterator = this.propertyList.properties.enumerator();
        try {
            while (listIterator.hasNext()) {
                final ProjectProperty projectProperty = listIterator.next();
                // Each property becomes key=value plus CRLF in list order, so after a read the ID
                // entry comes first.
                stringWriter2.writeString(projectProperty.getKey());
                stringWriter2.writeString("=");
                stringWriter2.writeString(projectProperty.value);
                stringWriter2.writeString("\r\n");
            }
        }
        finally {
            ObjectConverter.isIteratorOf(listIterator, Callback.class);
        }
        // The trailer follows the last CRLF with nothing added in between.
        stringWriter2.writeString(this.trailer);
    }
    
    public ProjectProperties() {
        this.propertyList = new ProjectPropertyList();
    }
}
