/*
 * Abstract validity test whose subclasses decide what isValid reports.
 */
package keyset;

public abstract class StatusCheck {
  public abstract boolean isValid();
}
