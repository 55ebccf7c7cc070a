// Stand-in for the GDT SDK (not rebuilt here): where an ad's landing page opens.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default
}
