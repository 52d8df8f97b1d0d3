package com.lormetra.xdoctor.ui.activity.pay.method

/** A payment method (Alipay or WeChat) held by PayManager. */
interface Payment
