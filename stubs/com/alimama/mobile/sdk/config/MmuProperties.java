// Stand-in for the mediation SDK (not rebuilt here): request settings.
package com.alimama.mobile.sdk.config;

public class MmuProperties {

    /** How the account's ads are shown. */
    public enum ACCT {
        DATA
    }
}
