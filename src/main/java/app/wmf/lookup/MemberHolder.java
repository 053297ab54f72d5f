package app.wmf.lookup;

/**
 * Member backed by an accessor method.
 */
public abstract class MemberHolder extends MemberInfo
{

    /** Accessor method. */
    public MethodBase getOwner()
    {
        // Assumes this instance is a MemberBinding whose getter method stands for the member.
        return ( (MemberBinding) this ).getterInfo;
    }

    @Override
    public int getModifiers()
    {
        return 16;
    }

}
