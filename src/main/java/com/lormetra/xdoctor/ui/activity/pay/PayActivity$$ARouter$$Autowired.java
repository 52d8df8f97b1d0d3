/*
 * Copies PayActivity's route extras into its fields when ARouter calls inject with the activity.
 * The fields are written directly, so PayActivity exposes them with @JvmField.
 */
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
    // Looked up from ARouter on each inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PayActivity; any other object fails this cast.
    PayActivity substitute = (PayActivity)target;
    // A field keeps its default when its extra is absent.
    substitute.info = substitute.getIntent().hasExtra("info") ? substitute.getIntent().getStringExtra("info") : substitute.info;
    // The boolean uses the field's current value as the fallback instead of a hasExtra check.
    substitute.isRegard = substitute.getIntent().getBooleanExtra("isRegard", substitute.isRegard);
    substitute.receiptId = substitute.getIntent().hasExtra("receiptId") ? substitute.getIntent().getStringExtra("receiptId") : substitute.receiptId;
    substitute.orderType = substitute.getIntent().hasExtra("orderType") ? substitute.getIntent().getStringExtra("orderType") : substitute.orderType;
  }
}
