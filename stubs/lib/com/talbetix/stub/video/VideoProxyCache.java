// Stand-in for the video proxy cache behind MyApplication.getProxy() (not served by any registry):
// no local caching proxy here, so getProxyUrl answers the url it is given, and the player streams
// it directly.
package com.talbetix.stub.video;

public class VideoProxyCache {

    /** The url to play for url: the url itself. */
    public String getProxyUrl(String url) {
        return url;
    }
}
