/*
 * Exception that wraps an IabResult; the public constructors build that result from a response
 * code and message, and the result's message becomes the exception message.
 */
package unnamed;

public final class IabException extends Exception {
    private IabResult result;
    
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }
    private IabException(IabResult r) {
        this(r, null);
    }
    private IabException(IabResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }

    public IabResult getResult() { return result; }
}
