/*
 * Holds a status code and a message. message() is the only accessor, and the no-argument
 * constructor lets Gson fill both fields.
 */
package in.dordetor.live.tmswebx10.retrofitcall;

/**
 * The error body of an unsuccessful call.
 */
public class APIError {

    private int statusCode;
    private String message;

    public APIError() {
    }

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String message() {
        return message;
    }
}
