// Stand-in for the Paytm payment SDK (a billing service, not rebuilt here). It answers unpaid: every
// transaction reports a failed response (RESPMSG "Txn Failure") for the order through the callback.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle bundle = new Bundle();
        if (order != null) {
            bundle.putString("ORDERID", order.params.get("ORDER_ID"));
            bundle.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPMSG", "Txn Failure");
        callback.onTransactionResponse(bundle);
    }
}
