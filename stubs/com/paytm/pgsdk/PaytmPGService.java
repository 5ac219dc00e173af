// Stand-in for the Paytm payment SDK (a billing service, not rebuilt here). It answers unpaid: every
// transaction reports a failed response (RESPMSG "Txn Failure") for the order through the callback.
// Only a test's own call to payNextTransactionForTest() makes the next transaction succeed.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {
    private static boolean payNext;
    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /** Test hook: the next transaction, and only that one, is reported as paid. */
    public static void payNextTransactionForTest() {
        payNext = true;
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        boolean paid = payNext;
        payNext = false;
        Bundle bundle = new Bundle();
        if (order != null) {
            bundle.putString("ORDERID", order.params.get("ORDER_ID"));
            bundle.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        bundle.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        bundle.putString("RESPMSG", paid ? "Txn Success" : "Txn Failure");
        callback.onTransactionResponse(bundle);
    }
}
