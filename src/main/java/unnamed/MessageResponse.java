/*
 * Gson model for a reply whose "message" array becomes a list of NoticeInfoItem; the list stays
 * null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    @SerializedName("message")
    private List<NoticeInfoItem> messages;

    public void setMessages(List<NoticeInfoItem> messages) {
        this.messages = messages;
    }
    public List<NoticeInfoItem> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "Response{" +
                "message = '" + messages + '\'' +
                '}';
    }
}
