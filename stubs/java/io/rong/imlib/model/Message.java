// Stand-in for RongCloud IM's Message: one private-chat message as the signed-in user sees it (targetId is the other user).
package io.rong.imlib.model;

public class Message {

    private final String targetId, senderUserId;
    private final MessageContent content;

    public Message(String targetId, String senderUserId, MessageContent content) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
