/*
 * Holds the parsed reply of the invite-code check: the base fields plus a content object from the
 * "content" key that holds an integer newUser flag.
 */
package com.tencent.mocmna.unicom.api;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

public class InviteCodeValidResponse extends MnaBaseResponse {
    @SerializedName("content")
    private InviteCodeValidContent content;

    public InviteCodeValidContent getContent() {
        return this.content;
    }

    public void setContent(InviteCodeValidContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "InviteCodeValidRsp{content=" + this.content + "," + super.toString() + '}';
    }

    /**
     * The adapter treats a null content as a failed check. newUser is 0 when its key is missing.
     */
    public static class InviteCodeValidContent {
        private int newUser;

        public int getNewUser() {
            return this.newUser;
        }

        public void setNewUser(int newUser) {
            this.newUser = newUser;
        }

        @Override
        public String toString() {
            return "ContentBean{newuser=" + this.newUser + '}';
        }
    }
}
