package com.tencent.mna.user;

/**
 * Callbacks of the user's actions sent to the server.
 */
public class MnaUserInfoCallback {

    /** The result of one action: 0 for success, else an error code. */
    public interface MnaUserActionResponse {
        void onResponse(int status);
    }
}
