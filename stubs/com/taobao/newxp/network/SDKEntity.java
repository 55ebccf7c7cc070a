// Stand-in for the mediation SDK (not rebuilt here): a slot's configuration entry.
package com.taobao.newxp.network;

public class SDKEntity {

    public static class Ration {
        /** The adapter's key, such as {"Adview":"<app id>"}. */
        public final String key;

        public Ration(String key) {
            this.key = key;
        }
    }
}
