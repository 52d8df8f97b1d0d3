package com.lormetra.xdoctor.ui.activity.pay.method

/** Holds the payment method in use. */
class PayManager {
    private var payment: Payment? = null

    fun setPayment(payment: Payment) {
        this.payment = payment
    }
}
