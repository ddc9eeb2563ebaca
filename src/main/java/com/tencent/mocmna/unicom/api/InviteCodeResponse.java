/*
 * Holds the parsed invite-code reply: the base response fields plus an optional content object
 * read from the "content" JSON key, which carries the code and a count.
 */
package com.tencent.mocmna.unicom.api;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

public class InviteCodeResponse extends MnaBaseResponse {
    @SerializedName("content")
    private InviteCodeContent content;

    public InviteCodeContent getContent() {
        return this.content;
    }

    public void setContent(InviteCodeContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // The adapter logs this text, with the base class text added after the content.
        return "InviteCodeRsp{content=" + this.content + "," + super.toString() + '}';
    }

    /**
     * Content stays null when the reply has no content key, and the adapter reads that as failure.
     * inviteCnt stays 0 when its key is absent.
     */
    public static class InviteCodeContent {
        private String inviteCode;
        private int inviteCnt;

        public String getInviteCode() {
            return this.inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getInviteCnt() {
            return this.inviteCnt;
        }

        public void setInviteCnt(int inviteCnt) {
            this.inviteCnt = inviteCnt;
        }

        @Override
        public String toString() {
            return "ContentBean{inviteCode='" + this.inviteCode + "', inviteCnt=" + this.inviteCnt + '}';
        }
    }
}
