// Stand-in for the Sigmob ad SDK's error (an ad service, not rebuilt).
package com.sigmob.windad;

public class WindAdError {
    public static final WindAdError NOT_STARTED = new WindAdError(600100, "sdk not started");
    public static final WindAdError NO_PLACEMENT = new WindAdError(600101, "placement id is empty");

    private final int code;
    private final String message;

    public WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
