/*
 * Keeps a stack of NamespaceScope objects, where depth counts the slots in use from scopeStack[0],
 * and resolves prefixes from the innermost scope outward. isIgnorableNamespace builds on lookupUri
 * and the Namespaces.registry table to classify a prefix.
 */
package app.media.chunks;

import app.text.StringUtils;

public class NamespaceStack
{
		public int depth;

		public NamespaceScope[] scopeStack = new NamespaceScope[64];	// Внутренний стек

		public final String lookupUri(String prefix)
		{
			String uri;
			// The innermost scope wins; a binding whose URI is null counts as unresolved, so the
			// search moves on to outer scopes, and null comes back when no scope binds the prefix.
			for (int i = depth - 1; i >= 0; --i)
			{
				uri = null;
				final NamespaceScope scope = scopeStack[i];
				for (int scopeIndex = 0; scopeIndex < scope.bindingCount; ++scopeIndex)
				{
					if (StringUtils.equalsNullSafe(scope.bindings[scopeIndex].prefix, prefix))
					{
						uri = scope.bindings[scopeIndex].uri;
						break;
					}
				}
				if (uri != null)
				{
					return uri;
				}
			}
			return null;
		}

		/** 
		 Получить область видимости относительно текущей глубины (например, 1 бэкап)
		*/
		public final NamespaceScope getScope(int backup)
		{
			// backup 0 is the innermost scope and 1 its parent; depth must exceed backup.
			return scopeStack[depth - 1 - backup];
		}

		public final boolean isIgnorableNamespace(String prefix)
		{
			String uri = lookupUri(prefix);
			// A prefix bound to the markup compatibility namespace is always ignorable.
			if ("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(uri))
			{
				return true;
			}
			// a namespace listed in the known table is never ignored
			for (int i = 0; i < Namespaces.registry.names.size; i++)
			{
				if (StringUtils.equalsNullSafe(uri, Namespaces.registry.getEntry(i).name))
				{
					return false;
				}
			}
			// Otherwise the namespace is ignorable only when some scope on the stack lists its URI
			// in uris.
			for (int i = depth - 1; i >= 0; --i)
			{
				for (int j = 0; j < scopeStack[i].uriCount; ++j)
				{
					final NamespaceScope scope = scopeStack[i];
					boolean exclusive = false;

					for (int k = 0; k < scope.uriCount; ++k)
					{
						if (StringUtils.equalsNullSafe(uri, scope.uris[k]))
						{
							exclusive = true;
							break;
						}
					}

					if (exclusive)
					{
						return true;
					}
				}
			}

			return false;
		}
}
