// Stand-in for the mediation SDK (not rebuilt here): what a feed request answers.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

import java.util.List;

public interface MMUFeedListener {
    void onRequestFeedAdSuccess(String requestId, List<MMUAdInfo> adList);

    void onRequestFeedAdFail(String errMsg, int errCode);

    void onClicked(String requestId);
}
