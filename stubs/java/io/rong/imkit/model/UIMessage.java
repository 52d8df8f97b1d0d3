// Stand-in for RongCloud IMKit's UIMessage: a message as shown in a conversation.
package io.rong.imkit.model;

public class UIMessage {
}
