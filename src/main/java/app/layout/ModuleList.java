package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;

///<summary>
/// Represents a collection of macro Modules for a Project.
///</summary>
public final class ModuleList implements Iterable<VbaModule>
{

    public VbaProject project;
    public ArrayList<VbaModule> modules = new ArrayList<VbaModule>();
    public StringKeyMap<VbaModule> moduleMap = new StringKeyMap<VbaModule>(true);

    ///<summary>
    /// Initializes a new instance of the ModuleList class.
    ///</summary>
    public ModuleList(VbaProject project)
    {
        this.project = project;
    }

    ///<summary>
    /// Adds the specified macro Module to this Project.
    ///</summary>
    public final void addModule(VbaModule module)
    {
        // A module must be named before it is added.
        if (!StringUtil.isNotEmpty(module.name))
        {
            throw new IllegalArgumentException("A module name must be specified before adding to the VBA Project.");
        }
        if (moduleMap.containsKey(module.name))
        {
            throw new IllegalArgumentException("Cannot add a VbaModule because a module with the same name already exists.");
        }
        // The module is bound to this project before it is listed. The list and map are updated
        // together, so both hold the same modules.
        module.cachedState = project;
        ByteUtil.addItem(modules, module);
        moduleMap.put(module.name, module);
    }

    ///<summary>
    /// Returns an enumerator that iterates through the collection.
    ///</summary>
    @Override
    @Deprecated
    public final Iterator<VbaModule> iterator()
    {
        // Iterates in insertion order. Changing the list during iteration fails the usual
        // ArrayList way.
        return modules.iterator();
    }

}
