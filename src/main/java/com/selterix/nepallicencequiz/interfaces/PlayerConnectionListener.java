/*
 * Callback that authPlayer in AppRepository uses to report an AuthResponse, or null when none
 * arrives.
 */
package com.selterix.nepallicencequiz.interfaces;

import com.selterix.nepallicencequiz.network.schema.AuthResponse;

public interface PlayerConnectionListener {
    void onResponse(AuthResponse authResponse);
}
