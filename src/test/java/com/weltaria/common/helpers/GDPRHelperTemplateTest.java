/*
 * Checks the shared GDPRHelperTemplate with no consent module. Both callbacks answer synchronously
 * with the same fixed message, the status is 0, the location counts as outside the EEA, and SDK
 * init is allowed. The dialog flag lives on the single instance, so any change shows through every
 * getInstance call.
 */
package com.weltaria.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDPRHelperTemplateTest {

    @Test
    public void withoutConsentModuleTheDefaultHelperAnswersAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        GDPRHelperTemplate helper = GDPRHelperTemplate.getInstance();
        assertSame(helper, GDPRHelperTemplate.getInstance());

        List<String> answers = new ArrayList<>();
        helper.showGDPRInLuncherAct(context, answers::add);
        helper.requestGDPRInfo(context, new String[] {"pub-1"}, answers::add);
        // Collected at once, without running the looper.
        assertEquals(List.of("没有加入GDPR，直接返回", "没有加入GDPR，直接返回"), answers);

        assertFalse(helper.isShowGDPRDialog());
        helper.setShowGDPRDialog(true);
        assertTrue(GDPRHelperTemplate.getInstance().isShowGDPRDialog());
        assertEquals(0, helper.getGDPRConsentStatus(context));
        assertFalse(helper.isRequestLocationInEeaOrUnknown(context));
        assertTrue(helper.needInitSDK(context));
        // Resets the flag, since the shared instance outlives this test.
        helper.setShowGDPRDialog(false);
    }
}
