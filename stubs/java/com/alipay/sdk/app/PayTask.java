// Stand-in for the Alipay SDK's PayTask: payV2 answers resultStatus "6001" (not paid) unless a test's own call set
// another answer (setResultStatus("9000") = paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sResultStatus = "6001";

    /** The resultStatus every later payV2 answers with; null restores "6001". */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus == null ? "6001" : resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
