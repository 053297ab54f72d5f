/*
 * Wraps a low-level VBA project and exposes its procedural modules and its reference list as
 * collections. load builds both from the wrapped project: modules from the dir stream's name-keyed
 * module map, references from the module table's sections. copy creates a new default project and
 * duplicates each module into it along with its source text. getName reads the project name
 * straight from the wrapped dir stream.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.vba.ModuleSection;
import app.vba.ModuleStream;
import app.vba.ModuleStreamNameRecord;
import app.vba.ModuleStreamRecord;
import app.vba.ModuleTable;
import app.vba.ProjectBinaryRecord;

public final class VbaProject implements TagMarker {

    public VbaProject() {
        // A new default project is built with the fixed values shown and then loaded like any
        // other.
        app.vba.VbaProject other = new app.vba.VbaProject(1252, "VBAProject");
        load(other);
    }

    public VbaProject(app.vba.VbaProject other) {
        load(other);
    }

    public final VbaProject copy() {
        VbaProject other = new VbaProject();
        // Only the name and the modules are carried over; the copy's references come from its own
        // fresh default project.
        other.project.dirStream.dirInfo.dirStream.name.name = getName();
        ObjectIterator iterator = modules.objectIterator();
        ResizableArray.ItemIterator items = (ResizableArray.ItemIterator) iterator;
        try {
            while (items.hasNext()) {
                NamedSource v = (NamedSource) items.next();
                ModuleStream moduleStream = v.v;
                // Each module gets a new ModuleStream built from the original's dirRecord and
                // projectInfo, and the source text is set afterwards.
                NamedSource copied = new NamedSource(v.tag, new ModuleStream(moduleStream.dirRecord, moduleStream.projectInfo));
                copied.v.sourceText = v.v.sourceText;
                other.modules.items.add(copied);
            }
        } finally {
            Callback.class.isInstance(items);
        }
        return other;
    }

    public final void load(app.vba.VbaProject other) {
        if (other == null) {
            throw new ArgumentNullException();
        }

        // Both collections are replaced before reading, so calling load again drops earlier
        // entries; a missing projectRecord throws only after the modules are already rebuilt.
        this.modules = new SeriesCollection3(this);
        this.references = new ReferenceCollection(this);
        this.project = other;
        LookupMap.Enumerator entries = other.dirStream.moduleByName.objectIterator();
        try {
            while (entries.hasNext()) {
                entries.moveNext();
                KeyValuePair pair = entries.current;
                ModuleStream stream = (ModuleStream) pair.value;
                // Only streams whose project type, read as unsigned 16 bits, equals 33 are added,
                // and the rest are skipped.
                boolean procedural = (stream.dirRecord.projectType.type & 0xffff) == 33;
                if (procedural) {
                    this.modules.items.add(new NamedSource((String) pair.key, stream));
                }
            }
        } finally {
            if (Callback.class.isInstance(entries)) {
                entries.dispose();
            }
        }
        ModuleTable moduleTable = project.dirStream.dirInfo.projectRecord;
        if (moduleTable == null) {
            throw new InvalidOperationException();
        }
        ResizableArray.ItemIterator<ModuleSection> sections = moduleTable.moduleList.objectIterator();
        try {
            while (sections.hasNext()) {
                ModuleSection section = sections.next();
                String name = "";
                // A missing name record or name falls back to the empty name.
                if (section.nameRecord != null && section.nameRecord.name != null) {
                    name = section.nameRecord.name;
                }

                // The data record's class picks the entry: ModuleStreamRecord gives a StringKey,
                // ModuleStreamNameRecord a StringPair with its stream name, ProjectBinaryRecord a
                // Label, and any other kind throws.
                if (ObjectConverter.as(section.dataRecord, ModuleStreamRecord.class) != null) {
                    this.references.list.add(new StringKey(name));
                } else {
                    ModuleStreamNameRecord record = ObjectConverter.as(section.dataRecord, ModuleStreamNameRecord.class);
                    if (record != null) {
                        this.references.list.add(new StringPair(name, record.streamName));
                    } else {
                        if (ObjectConverter.as(section.dataRecord, ProjectBinaryRecord.class) == null) {
                            throw new InvalidOperationException("Unknown VBA Project reference type");
                        }

                        this.references.list.add(new Label(name));
                    }
                }
            }
        } finally {
            ObjectConverter.is(sections, Callback.class);
        }
    }

    public SeriesCollection3 modules;

    public final String getName() {
        return project.dirStream.dirInfo.dirStream.name.name;
    }

    public ReferenceCollection references;

    public app.vba.VbaProject project;
}
