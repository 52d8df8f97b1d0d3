/*
 * Holds the single isShow flag of each badge entry that selBadge lists.
 */
package com.lormetra.xdoctor.bean

data class BadgeBean(val isShow: Boolean)
