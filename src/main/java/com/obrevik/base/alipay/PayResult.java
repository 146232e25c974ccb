/*
 * Wraps the map Alipay returns from a payment and keeps only its resultStatus.
 */
package com.obrevik.base.alipay;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2, read from the map it returns. resultStatus "9000" means
 * paid and "8000" still being confirmed; anything else is not paid. A missing map or key gives "",
 * so it counts as not paid.
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        String status = rawResult == null ? null : rawResult.get("resultStatus");
        // Never null, so callers can compare it with "9000" or "8000" without a null check.
        resultStatus = status == null ? "" : status;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
