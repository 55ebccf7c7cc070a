// Stand-in for the mediation SDK (not rebuilt here): what the host hands a custom adapter.
package com.alimama.config;

import android.app.Activity;

public interface MMUConfigInterface {
    Activity getActivity();
}
