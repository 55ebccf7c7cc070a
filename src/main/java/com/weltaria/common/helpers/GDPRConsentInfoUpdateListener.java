/*
 * Callback given a text message when updating consent info reports back.
 */
package com.weltaria.common.helpers;

public interface GDPRConsentInfoUpdateListener {
    void onFailedToUpdateConsentInfo(String errorMsg);
}
