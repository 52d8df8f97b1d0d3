/*
 * An empty class; WXPayEntryActivity posts an instance after a successful payment.
 */
package com.lormetra.xdoctor.utils.event

class PayEvent
