package app.util;

import android.app.RecoverableSecurityException;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Readable messages for errors that the user is shown.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * The message the system wrote for the user, else the exception's own message.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String getMessage(RecoverableSecurityException exception) {
        // A null exception gives an empty string.
        if (exception == null) {
            return "";
        }
        CharSequence userMessage = exception.getUserMessage();
        // A blank user message falls back to the exception's message.
        if (userMessage != null && StringUtils.getInstance().isNotBlank(userMessage.toString())) {
            return userMessage.toString();
        }
        return StringUtils.getInstance().nonBlankOrEmpty(exception.getMessage());
    }
}
