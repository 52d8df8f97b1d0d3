// Stand-in for RongCloud IMKit's RongIM client, in memory over io.rong.imlib.RongIMServer: init, message types and
// their providers, conversation plug-ins, connect with a server-issued token, private-chat send and read, and
// startPrivateChat (the rong://<package>/conversation/private URI).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongIM {

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError();
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> PROVIDERS = new HashMap<>();
    private static final List<IPluginModule> PLUGINS = new ArrayList<>();
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String sUserId;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Starts the client afresh: not connected, only the text message type and its provider registered. */
    public static void init(Context context) {
        TYPES.clear();
        PROVIDERS.clear();
        PLUGINS.clear();
        sUserId = null;
        registerMessageType(TextMessage.class);
        registerMessageTemplate(new TextMessageItemProvider());
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        PROVIDERS.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void registerPluginModule(IPluginModule plugin) {
        PLUGINS.add(plugin);
    }

    /** Succeeds, on the main thread, only for a token RongIMServer issued; the client is then signed in as its user. */
    public static void connect(String token, ConnectCallback callback) {
        String userId = RongIMServer.getUserId(token);
        if (userId != null) sUserId = userId;
        onMain(() -> {
            if (userId != null) callback.onSuccess(userId);
            else callback.onError();
        });
    }

    public String getCurrentUserId() {
        return sUserId;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(PLUGINS);
    }

    public IContainerItemProvider.MessageProvider getMessageProvider(Class<?> contentType) {
        return PROVIDERS.get(contentType);
    }

    /** Stores the message in the private conversation with targetId, for both users. */
    public void sendMessage(String targetId, MessageContent content) {
        String userId = sUserId;
        if (userId == null || targetId == null) return;
        RongIMServer.saveMessage(userId, targetId, content.getClass().getAnnotation(MessageTag.class).value(), content.encode());
        for (Runnable listener : LISTENERS) onMain(listener);
    }

    /** The messages of the private conversation with targetId, oldest first. */
    public List<Message> getMessages(String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message message : readAll()) {
            if (message.getTargetId().equals(targetId)) list.add(message);
        }
        return list;
    }

    /** The last message of each conversation of the signed-in user, newest first. */
    public List<Message> getConversationList() {
        Map<String, Message> last = new LinkedHashMap<>();
        for (Message message : readAll()) {
            last.remove(message.getTargetId());
            last.put(message.getTargetId(), message);
        }
        List<Message> list = new ArrayList<>(last.values());
        Collections.reverse(list);
        return list;
    }

    /** The run is called on the main thread after each sent message. */
    public void addMessageListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public void removeMessageListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        if (targetId == null) return;
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The signed-in user's messages, rebuilt from their stored bytes through each type's byte[] constructor. */
    private List<Message> readAll() {
        List<Message> list = new ArrayList<>();
        String userId = sUserId;
        if (userId == null) return list;
        for (RongIMServer.Record record : RongIMServer.getMessages(userId)) {
            Class<? extends MessageContent> type = TYPES.get(record.objectName);
            if (type == null) continue;
            String peer = record.fromUserId.equals(userId) ? record.toUserId : record.fromUserId;
            try {
                list.add(new Message(peer, record.fromUserId, type.getConstructor(byte[].class).newInstance((Object) record.data)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
