/*
 * Common fields of an API answer, a success flag and a message, which Gson fills from JSON and
 * subclasses extend.
 */
package unnamed;

public class BasicResponse {
    private boolean success;
    private String message;

    public BasicResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
