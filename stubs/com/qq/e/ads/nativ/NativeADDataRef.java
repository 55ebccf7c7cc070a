// Stand-in for the GDT SDK (not rebuilt here): one native ad, recording its exposures and clicks.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;
    public int exposures = 0;
    public int clicks = 0;

    public NativeADDataRef(String title, String desc, String imgUrl, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void onExposured(View view) {
        exposures++;
    }

    /**
     * Here this only counts the click, while the real SDK also opens the ad's landing page or
     * download.
     */
    public void onClicked(View view) {
        clicks++;
    }
}
