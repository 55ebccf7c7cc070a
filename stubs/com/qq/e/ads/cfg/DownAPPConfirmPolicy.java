// Stand-in for the GDT SDK (not rebuilt here): whether an app download asks first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
