/*
 * Subclass of MemberInfoBase that declares no members of its own.
 */
package app.util.refs;

import app.text.MemberInfoBase;

public class ChannelTransport extends MemberInfoBase
{

}
