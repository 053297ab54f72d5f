package app.contenttype;

import app.collections2.SortedDictionary;
import xml.namespace.writer.SchemaSet;

/**
 * Describes part type which may require instance validation.
 */
public abstract class ValidatedPartType extends PartType
{
	/**
	 * Get schema set for validation if it is required. 
	 */
	public abstract SchemaSet getSchemaSet();
	
    /**
     * Get namespaces for validation if it is required. 
     */
    public SortedDictionary<String, String> getNamespaces()
    {
        // The default is no namespaces. Subclasses that validate override this alongside
        // getSchemaSet.
        return null;
    }
    
    /**
     * Check if validation is required.
     */
    public boolean requiresValidation()
    {
        // The default is no validation, so getSchemaSet is not needed unless a subclass returns
        // true here.
        return false;
    }
}
