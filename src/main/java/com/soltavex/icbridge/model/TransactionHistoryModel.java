package com.soltavex.icbridge.model;

/**
 * One balance movement (me/transactions items); type is "debit" or "credit".
 */
public class TransactionHistoryModel {

    private String date;
    private String type;
    private String amount;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
