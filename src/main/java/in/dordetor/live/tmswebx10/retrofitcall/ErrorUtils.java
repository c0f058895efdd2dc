package in.dordetor.live.tmswebx10.retrofitcall;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ErrorUtils {

    /**
     * Reads the error body as an APIError; an empty or unreadable body gives the HTTP message.
     */
    public static APIError parseError(Response<?> response) {
        APIError error = null;
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                error = new Gson().fromJson(body.string(), APIError.class);
            } catch (Exception e) {
                error = null;
            }
        }
        if (error == null || error.message() == null) {
            error = new APIError(response.code(), response.message());
        }
        return error;
    }
}
