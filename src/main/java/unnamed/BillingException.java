/*
 * Checked exception that carries only an optional message, with no result code.
 */
package unnamed;

public final class BillingException
  extends Exception
{
  private static final long serialVersionUID = 1L;
  
  public BillingException() {}
  
  public BillingException(String paramString)
  {
    super(paramString);
  }
}
