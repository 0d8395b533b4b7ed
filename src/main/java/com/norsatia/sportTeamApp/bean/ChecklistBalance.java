/*
 * Holds a team's checklist balance: float amounts paired with preformatted strings, the currency,
 * banking and widget details, and flags for which payout actions are allowed. Every member is a
 * plain accessor with no validation or conversion.
 */
package com.norsatia.sportTeamApp.bean;

public class ChecklistBalance extends Bean {
    protected String teamId;
    /**
     * Each float amount has a matching formatted string set through its own setter. Nothing here
     * derives one from the other, so they can disagree if only one is updated.
     */
    protected float amount;
    protected String amountFormatted;
    /**
     * currency and currencySymbol are separate strings, also unlinked.
     */
    protected String currency;
    protected String currencySymbol;
    /**
     * Boolean flags default to false, so a bean not yet filled reports banking as unconnected and
     * every payout action as not allowed.
     */
    protected boolean bankingConnected;
    protected String widgetUrl;
    /**
     * A float cannot hold most decimal fractions exactly, so arithmetic on minPayoutAmount,
     * pendingPayoutAmount or payoutFee can show rounding error.
     */
    protected float minPayoutAmount;
    protected String minPayoutAmountFormatted;
    protected float pendingPayoutAmount;
    protected String pendingPayoutAmountFormatted;
    protected float payoutFee;
    protected String payoutFeeFormatted;
    /**
     * These three flags are independent of the amounts; no check ties canRequestPayment to amount
     * or minPayoutAmount.
     */
    protected boolean canCancelPayoutRequest;
    protected boolean canRequestPayment;
    protected boolean showBalance;

    public float getAmount() {
        return amount;
    }

    public String getAmountFormatted() {
        return amountFormatted;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public float getMinPayoutAmount() {
        return minPayoutAmount;
    }

    public String getMinPayoutAmountFormatted() {
        return minPayoutAmountFormatted;
    }

    public float getPayoutFee() {
        return payoutFee;
    }

    public String getPayoutFeeFormatted() {
        return payoutFeeFormatted;
    }

    public float getPendingPayoutAmount() {
        return pendingPayoutAmount;
    }

    public String getPendingPayoutAmountFormatted() {
        return pendingPayoutAmountFormatted;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public boolean isBankingConnected() {
        return bankingConnected;
    }

    public boolean isCanCancelPayoutRequest() {
        return canCancelPayoutRequest;
    }

    public boolean isCanRequestPayment() {
        return canRequestPayment;
    }

    public boolean isShowBalance() {
        return showBalance;
    }

    /**
     * Stores the value as given; negative or zero amounts are accepted.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmountFormatted(String amountFormatted) {
        this.amountFormatted = amountFormatted;
    }

    public void setBankingConnected(boolean bankingConnected) {
        this.bankingConnected = bankingConnected;
    }

    public void setCanCancelPayoutRequest(boolean canCancelPayoutRequest) {
        this.canCancelPayoutRequest = canCancelPayoutRequest;
    }

    public void setCanRequestPayment(boolean canRequestPayment) {
        this.canRequestPayment = canRequestPayment;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setMinPayoutAmount(float minPayoutAmount) {
        this.minPayoutAmount = minPayoutAmount;
    }

    public void setMinPayoutAmountFormatted(String minPayoutAmountFormatted) {
        this.minPayoutAmountFormatted = minPayoutAmountFormatted;
    }

    public void setPayoutFee(float payoutFee) {
        this.payoutFee = payoutFee;
    }

    public void setPayoutFeeFormatted(String payoutFeeFormatted) {
        this.payoutFeeFormatted = payoutFeeFormatted;
    }

    public void setPendingPayoutAmount(float pendingPayoutAmount) {
        this.pendingPayoutAmount = pendingPayoutAmount;
    }

    public void setPendingPayoutAmountFormatted(String pendingPayoutAmountFormatted) {
        this.pendingPayoutAmountFormatted = pendingPayoutAmountFormatted;
    }

    public void setShowBalance(boolean showBalance) {
        this.showBalance = showBalance;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Stores the URL as given, without the space encoding that Bean.setImageUrl applies.
     */
    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
