/*
 * Walks up a layout host's parent chain through getParent_Immediate, starting at the host itself,
 * and returns the nearest ancestors of the wanted types through one-element arrays. A slot stays
 * null when the chain ends without a match.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;

class ComponentFinder
{

	static  void findPresentationComponents(ILayoutHost host,
													  IPresentationComponent[] presComp,
													  ISlideComponent[] slideComp)
	{
		presComp[0] = null;

        while (host != null && presComp[0] == null)
        {
            presComp[0] = ObjectConverter.tryCast(host, IPresentationComponent.class);
            host = host.getParent_Immediate();
        }

		// the slide search continues from the presentation component, if one was found
		host = presComp[0] != null ? ((ILayoutHost)presComp[0]) : host;

		slideComp[0] = null;

        while (host != null && slideComp[0] == null)
        {
            slideComp[0] = ObjectConverter.tryCast(host, ISlideComponent.class);
            host = host.getParent_Immediate();
        }
	}


	static  void findSlideComponents(ILayoutHost host,
		ISlideComponent[] slideComp,
		LayoutBounds[] size)
	{
		slideComp[0] = null;
		size[0] = null;

        // Keeps looking until both are found, with each slot keeping its nearest match; a single
        // host may fill both slots.
        while (host != null && (slideComp[0] == null || size[0] == null)) 
        {
            slideComp[0] = (slideComp[0] == null) ? ObjectConverter.tryCast(host, ISlideComponent.class) : slideComp[0];
            size[0] = (size[0] == null) ? ObjectConverter.tryCast(host, LayoutBounds.class) : size[0];
            host = host.getParent_Immediate();
        }
	}


	static <T> boolean findAncestor(Class<T> type, ILayoutHost host, T[] target)
	{
		target[0] = null;

        while (host != null && target[0] == null) 
        {
            target[0] = ObjectConverter.tryCast(host, type);
            host = host.getParent_Immediate();
        }

		return target[0] != null;
	}

}
