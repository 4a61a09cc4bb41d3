package com.vodyasov.amr;

import java.util.List;

/*
 * Stand-in for OnNewMetadataListener of the com.vodyasov.amr stream-metadata library, which no
 * registry serves. AudiostreamMetadataManager (the stand-in beside it) calls onNewStreamTitle on the
 * main thread with the stream's address and each new ICY StreamTitle; it never calls onNewHeaders,
 * which the app implements with an empty body.
 */
public interface OnNewMetadataListener {
    void onNewStreamTitle(String uri, String title);

    void onNewHeaders(String uri, List<String> names, List<String> values, List<String> types, List<String> genres, List<String> descs);
}
