/*
 * Callback that sendFeedback invokes with the server's response body, which is null on failure.
 */
package com.selterix.nepallicencequiz.interfaces;

import com.selterix.nepallicencequiz.network.schema.ApiResponse;

public interface WebServiceListener {
    void onFeedbackSubmit(ApiResponse apiResponse);
}
