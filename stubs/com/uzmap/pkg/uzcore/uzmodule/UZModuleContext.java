// Stand-in for the script engine's call context (a host program, not rebuilt): one script call's
// JSON parameters, and the receiver of its replies.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {
    /** Where the engine hands a reply: the script's callback. */
    public interface Receiver {
        void onReply(JSONObject reply, boolean last);
    }

    private final JSONObject params;
    private final Receiver receiver;

    public UZModuleContext(JSONObject params, Receiver receiver) {
        this.params = params == null ? new JSONObject() : params;
        this.receiver = receiver;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject reply, boolean delete) {
        receiver.onReply(reply, delete);
    }
}
