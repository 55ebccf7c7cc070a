// Stand-in for the mediation SDK (not rebuilt here): base of a custom banner adapter.
package com.alimama.config.custom;

import android.view.View;
import android.view.ViewGroup;

import com.alimama.config.MMUConfigInterface;
import com.taobao.newxp.network.SDKEntity;

public abstract class MMUBannerCustomAdapter extends MMUCustomAdapter {

    public MMUBannerCustomAdapter(MMUConfigInterface config, SDKEntity.Ration ration) {
        super(config, ration);
    }

    /** Places the banner in the activity, as the host does. */
    public void addAdView(View view) {
        getMMUActivity().addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
