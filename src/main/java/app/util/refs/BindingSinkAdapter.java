/*
 * Empty MemberInfoBase subclass whose constructor ignores its argument.
 */
package app.util.refs;

import app.text.MemberInfoBase;

public class BindingSinkAdapter extends MemberInfoBase
{
    public BindingSinkAdapter(MessageHandlerBinding _params)
    {
    }

}
