// Stand-in for the AdView SDK (not rebuilt here): what a banner request answers.
package com.kuaiyou.loader.loaderInterface;

public interface AdViewBannerListener {
    void onAdReceived();

    void onAdFailedReceived(String error);

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();
}
