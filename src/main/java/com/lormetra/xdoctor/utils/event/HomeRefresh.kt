/*
 * An empty class with no members; its type alone carries the meaning.
 */
package com.lormetra.xdoctor.utils.event

class HomeRefresh
