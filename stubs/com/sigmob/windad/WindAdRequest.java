// Stand-in for the Sigmob ad SDK's request (an ad service, not rebuilt).
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    protected final String placementId;
    protected final String userId;
    protected final Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
