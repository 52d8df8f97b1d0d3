/*
 * Defines the chat message type for a red packet, which carries text, an amount, an image, a name
 * and an order id as strings. It has two paths that must stay in step. One is JSON bytes, built by
 * encode and read back by the byte-array constructor. The other is a Parcel, written by
 * writeToParcel and read by the Parcel constructor through CREATOR. Both paths use the same five
 * fields, and the Parcel path also depends on their order.
 */
package com.lormetra.xdoctor.rongyun.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string identifies this type on the wire, so senders and receivers must register the same
 * value; the flags mark the message as stored and counted as unread.
 */
@MessageTag(value = "app:redpacket", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RedPackage extends MessageContent {

    //消息字段
    private String content;
    private String price;
    private String img;
    private String name;
    private String orderId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The amount lives in the price field and travels under the "price" JSON key.
     */
    public String getAmount() {
        return price;
    }

    public void setAmount(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public RedPackage(byte[] data) {
        String jsonStr = null;
        try {
            //此处本身是utf8的
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e.getMessage());
        }
        // A key missing from the JSON leaves its field null rather than an empty string. For
        // example, {"content":"hi","price":"8.88"} leaves name, img and orderId null. Malformed
        // JSON is logged and leaves every field null instead of throwing.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("price")) {
                price = jsonObject.optString("price");
            }
            if (jsonObject.has("img")) {
                img = jsonObject.optString("img");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.optString("orderId");
            }

        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 将消息字段序列化为 UTF-8 编码的 JSON 字节
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // bytes, and the constructor's has checks keep them null on the receiving side.
            jsonObject.put("content", content);
            jsonObject.put("price", price);
            jsonObject.put("img", img);
            jsonObject.put("name", name);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Java requires every platform to support UTF-8, so this null return is reached only if
        // that encoding fails.
        return null;
    }

    /**
     * Reads the five strings in the same order that writeToParcel writes them; reordering either
     * side shifts each value into the wrong field.
     */
    public RedPackage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        price = ParcelUtils.readFromParcel(in);
        img = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        orderId = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<RedPackage> CREATOR = new Parcelable.Creator<RedPackage>() {

        @Override
        public RedPackage createFromParcel(Parcel source) {
            return new RedPackage(source);
        }

        @Override
        public RedPackage[] newArray(int size) {
            return new RedPackage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, img);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, orderId);
    }

}
