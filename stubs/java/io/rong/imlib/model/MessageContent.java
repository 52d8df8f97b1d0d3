// Stand-in for RongCloud IM's MessageContent: a message body; subclasses encode() to bytes and are rebuilt through their byte[] constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
