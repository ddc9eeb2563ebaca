/*
 * Holds the parsed user-type reply: the base fields plus an optional content object from the
 * "content" key with two integer flags, newUser and useCode.
 */
package com.tencent.mocmna.unicom.api;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

public class UserTypeResponse extends MnaBaseResponse {
    @SerializedName("content")
    private UserTypeContent content;

    public UserTypeContent getContent() {
        return this.content;
    }

    public void setContent(UserTypeContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // The adapter logs this text on every reply.
        return "UserTypeRsp{content=" + this.content + ", " + super.toString() + '}';
    }

    /**
     * Both flags stay 0 when their keys are absent, and the adapter reads 0 as false. A null
     * content object means the request failed.
     */
    public static class UserTypeContent {
        private int newUser;
        private int useCode;

        public int getNewUser() {
            return this.newUser;
        }

        public void setNewUser(int newUser) {
            this.newUser = newUser;
        }

        public int getUseCode() {
            return this.useCode;
        }

        public void setUseCode(int useCode) {
            this.useCode = useCode;
        }

        @Override
        public String toString() {
            return "ContentBean{newuser=" + this.newUser + ", usecode=" + this.useCode + '}';
        }
    }
}
