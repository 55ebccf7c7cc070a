// Stand-in for the AdView SDK (not rebuilt here): what an interstitial request answers.
package com.kuaiyou.loader.loaderInterface;

public interface AdViewInstlListener {
    void onAdReceived();

    void onAdFailedReceived(String error);

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();
}
