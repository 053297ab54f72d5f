/*
 * Empty abstract subclass of MemberInfoBase that declares no members of its own.
 */
package app.util.refs;

import app.text.MemberInfoBase;

public abstract class BaseTransport extends MemberInfoBase
{
}
