// Stand-in for Google Play Billing, which needs the Play Store (absent here): which kind of purchases
// to query (the stand-in's only purchases are those a test sets).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The type is ignored in this stub, while Play Billing returns only purchases of the type
         * set here.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
