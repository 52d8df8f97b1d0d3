/*
 * Holds one order id string, which can be reassigned after construction.
 */
package com.lormetra.xdoctor.utils.event

class ReceiveRedPackage(
    var orderId:String
)
