/*
 * Maps a failed Retrofit request to an array of ErrorDescription that views can show. The array is
 * never empty: either the server's listed errors or one generic message.
 */
package cc.minevia.network;

import android.content.Context;

import cc.minevia.R;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

/**
 * Turns a failed request into the errors to show: those of the server's error reply, or one that
 * tells what went wrong when there is no such reply.
 */
@Singleton
public class NetworkErrorHandler {

    private final Context context;

    @Inject
    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    public ServerAPI.ErrorDescription[] handle(RetrofitError error) {
        // The body is parsed only when an HTTP response exists; network failures have none.
        if (error.getResponse() != null) {
            try {
                ServerAPI.ErrorResponse response = (ServerAPI.ErrorResponse) error.getBodyAs(ServerAPI.ErrorResponse.class);
                // An error reply with a missing or empty list falls through to the generic
                // message.
                if (response != null && response.errors != null && response.errors.length > 0)
                    return response.errors;
            } catch (RuntimeException ignored) {
                // the body is not an error reply
            }
        }
        ServerAPI.ErrorDescription description = new ServerAPI.ErrorDescription();
        // Network failures get connecting_error. Any other kind gets unknown_error, for example an
        // HTTP failure whose body is not an error reply.
        description.message = context.getString(error.getKind() == RetrofitError.Kind.NETWORK ? R.string.connecting_error : R.string.unknown_error);
        return new ServerAPI.ErrorDescription[]{description};
    }
}
