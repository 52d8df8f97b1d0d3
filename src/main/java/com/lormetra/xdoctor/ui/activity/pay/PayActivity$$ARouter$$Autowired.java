package com.lormetra.xdoctor.ui.activity.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the @Autowired intent extras of PayActivity.
 */
public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    // An absent string extra yields null and replaces the field default; isRegard keeps its
    // default when its extra is absent.
    substitute.info = substitute.getIntent().getStringExtra("info");
    substitute.isRegard = substitute.getIntent().getBooleanExtra("isRegard", substitute.isRegard);
    substitute.receiptId = substitute.getIntent().getStringExtra("receiptId");
    substitute.orderType = substitute.getIntent().getStringExtra("orderType");
  }
}
