// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package indexing;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's codeless view indexer: the SDK is never initialised, so no index is sent. */
public final class ViewTreeIndexer {
    public String previousDigest;

    public static Object buildIndexRequest(String viewTree, AccessToken accessToken, String applicationId) {
        return null;
    }

    public void processRequest(Object request, String digest) {
    }
}
