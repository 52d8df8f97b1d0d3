/*
 * Keeps a few login-related flags and the user id in the default SPUtils preference store, behind
 * one lazily created instance returned by getInstance. Each getter re-reads the store and
 * overwrites its cached field, so the fields only mirror the last read or write. Each setter
 * writes the store before updating its field.
 */
package com.lormetra.xdoctor.constant;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.lormetra.xdoctor.um.UmUtils;

public class UserInfoManager {

    /**
     * Static and not stored in preferences here, so it starts as true on each process start;
     * RedPackageProvider reads it to decide whether a tap acts.
     */
    public static boolean isDoctor = true;

    private boolean isDoctorFirst;
    private boolean isUser;
    private String user_id;

    private static UserInfoManager sUserInfoManager;

    public boolean getDoctorIsFirst() {
        // Defaults to true when the key is absent, so a fresh install, or a store cleared by
        // logout, reads as a first time.
        isDoctorFirst = SPUtils.getInstance().getBoolean("isDoctorFirst", true);
        return isDoctorFirst;
    }

    public void setDoctorIsFirst(boolean isDoctorFirst) {
        SPUtils.getInstance().put("isDoctorFirst", isDoctorFirst);
        this.isDoctorFirst = isDoctorFirst;
    }

    public boolean isUser() {
        isUser = SPUtils.getInstance().getBoolean("isUser");
        return isUser;
    }

    public void setUser(boolean user) {
        SPUtils.getInstance().put("isUser", user);
        isUser = user;
    }

    public String getUser_id() {
        user_id = SPUtils.getInstance().getString("user_id");
        return user_id;
    }

    public void setUser_id(String user_id) {
        SPUtils.getInstance().put("user_id", user_id);
        this.user_id = user_id;
    }

    public static UserInfoManager getInstance() {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    public void logout(Activity context) {
        // Clearing the whole store also drops isDoctorFirst, isUser and user_id, so after logout
        // getDoctorIsFirst returns true again.
        SPUtils.getInstance().clear();
        //清除三方登录认证
        UmUtils.INSTANCE.deleteOauth(context);
    }
}
