package unnamed;

import org.json.JSONObject;

/**
 * Holds a JSON object together with its metadata.
 */
public final class ResponseWrapper {

    public final Metadata metadata;

    public final JSONObject json;

    /**
     * Keeps the given references as they are; either may be null.
     */
    public ResponseWrapper(JSONObject json, Metadata metadata) {
        this.json = json;
        this.metadata = metadata;
    }

}
