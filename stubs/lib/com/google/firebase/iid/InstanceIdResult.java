/* Stand-in for Firebase instance id (served only on AndroidX): the instance's token. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
