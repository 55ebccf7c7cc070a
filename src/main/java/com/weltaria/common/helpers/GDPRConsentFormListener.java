/*
 * Single-method callback given a text message from the consent form step.
 */
package com.weltaria.common.helpers;

public interface GDPRConsentFormListener {
    void onConsentFormError(String errorMsg);
}
