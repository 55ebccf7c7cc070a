// Stand-in for the mediation SDK (not rebuilt here): base of a custom interstitial adapter.
package com.alimama.config.custom;

import com.alimama.config.MMUConfigInterface;
import com.taobao.newxp.network.SDKEntity;

public abstract class MMUInterstitialCustomAdapter extends MMUCustomAdapter {

    public MMUInterstitialCustomAdapter(MMUConfigInterface config, SDKEntity.Ration ration) {
        super(config, ration);
    }

    public abstract void startShowAd();

    public abstract void sendAdapterCancel();
}
