package app.util.refs;

import app.text.MemberInfoBase;

public class ChannelTransport extends MemberInfoBase
{
    /**
     * The spec argument is ignored; nothing from it is kept.
     */
    public ChannelTransport(ChannelInfo _spec)
    {
    }

}
