/*
 * Stand-in for the in-app billing helper's result, for builds and runs without the store: a
 * response code (0 is success) and a message.
 */
package velleZa.FACpack.billing.util;

public class IabResult {

	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
