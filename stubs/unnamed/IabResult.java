// Stand-in for the in-app billing helper's result type.
package unnamed;

/**
 * The outcome of a billing operation: response 0 is success, anything else a failure.
 */
public class IabResult {
	public int response;
	public String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
