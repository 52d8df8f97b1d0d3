// Stand-in for the RongCloud IM service (its server API and message store), in memory: the app's backend issues
// tokens with getToken, as a real app server calls the IM server; the client (io.rong.imkit.RongIM) connects with
// them and stores and reads private-chat messages here as encoded bytes.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RongIMServer {

    /** One stored message: sender, receiver, type name (MessageTag value), encoded body. */
    public static final class Record {
        public final String fromUserId, toUserId, objectName;
        public final byte[] data;

        Record(String fromUserId, String toUserId, String objectName, byte[] data) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.objectName = objectName;
            this.data = data;
        }
    }

    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();
    private static final List<Record> MESSAGES = new ArrayList<>();

    public static synchronized String getToken(String userId, String name, String portraitUri) {
        if (userId == null || userId.isEmpty()) throw new IllegalArgumentException("userId is required");
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, userId);
        NAMES.put(userId, name);
        return token;
    }

    /** The user a token was issued to, or null for an unknown token. */
    public static synchronized String getUserId(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    public static synchronized String getUserName(String userId) {
        return NAMES.get(userId);
    }

    public static synchronized void saveMessage(String fromUserId, String toUserId, String objectName, byte[] data) {
        MESSAGES.add(new Record(fromUserId, toUserId, objectName, data));
    }

    /** Every message the user sent or received, oldest first. */
    public static synchronized List<Record> getMessages(String userId) {
        List<Record> list = new ArrayList<>();
        for (Record record : MESSAGES) {
            if (record.fromUserId.equals(userId) || record.toUserId.equals(userId)) list.add(record);
        }
        return list;
    }

    public static synchronized void clear() {
        TOKENS.clear();
        NAMES.clear();
        MESSAGES.clear();
    }
}
