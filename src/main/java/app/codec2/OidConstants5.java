/*
 * Holds identifier constants under the 1.3.6.1.4.1.11591 arc, created when the interface is first
 * initialized. Fields are set in declaration order, so rootOid and branchOid come from helper
 * methods before the literal constants, and initialized is set last, after initialize() has run.
 */
package app.codec2;

public interface OidConstants5 {
  ObjectIdentifier rootOid = createRootOid();
  ObjectIdentifier branchOid = createBranchOid();
  ObjectIdentifier certOid = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
  ObjectIdentifier keyOid = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
  ObjectIdentifier signOid = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
  ObjectIdentifier oidFlag21 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
  ObjectIdentifier oidFlag22 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
  ObjectIdentifier oidFlag23 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
  ObjectIdentifier oidFlag24 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
  ObjectIdentifier oidFlag41 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
  ObjectIdentifier oidFlag42 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
  ObjectIdentifier oidFlag43 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
  ObjectIdentifier oidFlag44 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");
  boolean initialized = initialize();

  /**
   * Builds a chain of identifiers but keeps only the last, so rootOid ends as
   * 1.3.6.1.4.1.11591.12.2.
   */
  static ObjectIdentifier createRootOid() {
    ObjectIdentifier oid = new ObjectIdentifier("1.3.6.1.4.1.11591.1");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.2");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.3");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.12");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    return oid;
  }

  /**
   * Returns only the final identifier, 1.3.6.1.4.1.11591.13.2.1, whose parent arc 13.2 also holds
   * certOid, keyOid, signOid and the flag constants.
   */
  static ObjectIdentifier createBranchOid() {
    ObjectIdentifier oid = new ObjectIdentifier("1.3.6.1.4.1.11591.13");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    return oid;
  }

  /**
   * Creates further identifiers, the last from the 15 arc and the string 1, stores none of them,
   * and always returns true.
   */
  static boolean initialize() {
    ObjectIdentifier oid = new ObjectIdentifier("1.3.6.1.4.1.11591.14");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
    oid = new ObjectIdentifier("1.3.6.1.4.1.11591.15");
    oid = new ObjectIdentifier(oid, "1");
    return true;
  }
}
