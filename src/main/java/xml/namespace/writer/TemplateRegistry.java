/*
 * Keeps the templates of one registry level, looked up either by mode or by name, and falls back
 * to the levels listed under its parent when it has no match. register fills modeTable with one
 * ModeSet per mode and fills namedTemplates by name. findTemplate sorts and trims a ModeSet lazily
 * on its first lookup, then returns the first entry that matches. Both lookups then search the
 * parent's children from last to first, so later-added levels win.
 */
package xml.namespace.writer;

import app.collections.ObjectHashtable;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public class TemplateRegistry {
    public RegistryLevel parent;

    /**
     * Maps a mode name to its ModeSet; findModeSet treats an entry of any other type as absent.
     */
    public ObjectHashtable modeTable;

    public ObjectHashtable namedTemplates;


    public ModeSet findModeSet(QualifiedName name) {
        Object result = modeTable.getItem(name);
        return result instanceof ModeSet ? (ModeSet) result : null;
    }

    public Template findTemplate(NodeContext context, QualifiedName mode, EmitContext rt) {
        if (findModeSet(mode) != null) {
            ModeSet modeSet = findModeSet(mode);
            // Sorting and trimming run only once per ModeSet, on its first lookup, and the flag
            // stops them from repeating.
            if (modeSet.initialized == false) {
                modeSet.templates.sort();
                modeSet.templates.trim();
                modeSet.initialized = true;
            }

            Template match = null;

            for (int i = 0; i < modeSet.templates.size(); i++) {
                ModeSet.Entry entry = (ModeSet.Entry) modeSet.templates.get(i);
                // Matching uses rt.mode rather than the mode argument, which only chose the
                // ModeSet; the first match in sorted order wins.
                if (entry.matcher.matches(context, rt.mode)) {
                    match = entry.template;
                    break;
                }
            }

            if (match != null) {
                return match;
            }
        }

        // With no local match, each child level of parent is asked in reverse order and the first
        // non-null answer is returned; the result is null when none match.
        for (int i = parent.children.size() - 1; i >= 0; i--) {
            RegistryLevel child = (RegistryLevel) parent.children.get(i);
            Template subtemplate = child.registry.findTemplate(context, mode, rt);
            if (subtemplate != null) {
                return subtemplate;
            }
        }

        return null;
    }

    public Template findNamed(QualifiedName name) {
        Template t = (Template) namedTemplates.getItem(name);
        if (t != null) {
            return t;
        }

        for (int i = parent.children.size() - 1; i >= 0; i--) {
            RegistryLevel child = (RegistryLevel) parent.children.get(i);
            Template subTemplate = child.registry.findNamed(name);

            if (subTemplate != null) {
                return subTemplate;
            }
        }

        return null;
    }

    public TemplateRegistry(RegistryLevel parent) {
        modeTable = new ObjectHashtable();
        namedTemplates = new ObjectHashtable();
        this.parent = parent;
    }

    public void register(Template template) {
        // A template whose name equals QualifiedName.NAMED is not stored by name; any other name
        // may be registered only once, and a second registration throws.
        if (!QualifiedName.isSame(template.name, QualifiedName.NAMED)) {
            if (namedTemplates.getItem(template.name) != null) {
                throw new InvalidOperationException(StringUtils.concatObjects("Named template ", template.name, " is already registered."));
            }
            namedTemplates.setValue(template.name, template);
        }

        // A template without a body stops after name registration and is added to no mode.
        if (template.body == null) {
            return;
        }

        ModeSet modeSet = findModeSet(template.mode);
        if (modeSet == null) {
            modeSet = new ModeSet(template.mode);
            ModeSet existing = findModeSet(modeSet.mode);
            if (existing != null) {
                throw new InvalidOperationException(StringUtils.concatObjects("Mode ", modeSet.mode, " is already registered."));
            }
            modeTable.setItem(modeSet.mode, modeSet);
        }

        // An explicit priority becomes an entry directly; with NaN, ModeSet.addTemplate decides
        // from the body.
        if (!Double.isNaN(template.priority)) {
            modeSet.templates.addItem(new ModeSet.Entry(template, template.priority));
        } else {
            modeSet.addTemplate(template, template.body);
        }
    }
}
