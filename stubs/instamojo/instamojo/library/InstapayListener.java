// Stand-in for the Instamojo payment library's InstapayListener: the payment's answer.
package instamojo.library;

public interface InstapayListener {
    void onSuccess(String response);

    void onFailure(int code, String reason);
}
