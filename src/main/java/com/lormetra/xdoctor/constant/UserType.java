package com.lormetra.xdoctor.constant;

/**
 * The two kinds of account, as the backend names them.
 */
public enum UserType {
    DOCTOR("1"), USER("2");

    private final String typeStr;

    UserType(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }
}
