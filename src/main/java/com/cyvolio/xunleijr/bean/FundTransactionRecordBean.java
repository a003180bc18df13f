/*
 * Holds a fund transaction response: result and error codes and a list of TransactionRecordsEntity
 * records. Each record stores money and share figures as doubles, status and type codes as ints,
 * the fund code, fund name, transaction number and URL as strings, and the date as a long. The
 * accessors only store and return values, so numbers start at 0, and the strings and the list
 * start at null until set.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundTransactionRecordBean {

    private int errorCode;
    private int result;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<TransactionRecordsEntity> transactionRecords;

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public List<TransactionRecordsEntity> getTransactionRecords() {
        return transactionRecords;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTransactionRecords(List<TransactionRecordsEntity> transactionRecords) {
        this.transactionRecords = transactionRecords;
    }

    /**
     * Static, so records are built without a FundTransactionRecordBean instance.
     */
    public static class TransactionRecordsEntity {
        /**
         * Money and share values are doubles, so sums are inexact: 0.1 + 0.2 gives
         * 0.30000000000000004, and totals need rounding before display or comparison.
         */
        private double amount;
        /**
         * confirmStatus and payStatus are separate int codes; nothing here maps them to meanings
         * or ties one to the other.
         */
        private int confirmStatus;
        /**
         * dividAmount and dividShare are stored apart from amount and share; no figure is derived
         * from another in this class.
         */
        private double dividAmount;
        private double dividShare;
        /**
         * fee is kept as its own value; amount is not reduced by it here.
         */
        private double fee;
        private String fundCode;
        private String fundName;
        private int payStatus;
        private double share;
        /**
         * successAmount and successShare are stored as given, not computed from amount or share.
         */
        private double successAmount;
        private double successShare;
        /**
         * A long with no unit fixed by this class.
         */
        private long transactionDate;
        private String transactionNo;
        /**
         * An int code; this class keeps no table of types.
         */
        private int transactionType;
        private String transactionUrl;

        public double getAmount() {
            return amount;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public double getDividAmount() {
            return dividAmount;
        }

        public double getDividShare() {
            return dividShare;
        }

        public double getFee() {
            return fee;
        }

        public String getFundCode() {
            return fundCode;
        }

        public String getFundName() {
            return fundName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public double getShare() {
            return share;
        }

        public double getSuccessAmount() {
            return successAmount;
        }

        public double getSuccessShare() {
            return successShare;
        }

        public long getTransactionDate() {
            return transactionDate;
        }

        public String getTransactionNo() {
            return transactionNo;
        }

        public int getTransactionType() {
            return transactionType;
        }

        public String getTransactionUrl() {
            return transactionUrl;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setConfirmStatus(int confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public void setDividAmount(double dividAmount) {
            this.dividAmount = dividAmount;
        }

        public void setDividShare(double dividShare) {
            this.dividShare = dividShare;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setShare(double share) {
            this.share = share;
        }

        public void setSuccessAmount(double successAmount) {
            this.successAmount = successAmount;
        }

        public void setSuccessShare(double successShare) {
            this.successShare = successShare;
        }

        public void setTransactionDate(long transactionDate) {
            this.transactionDate = transactionDate;
        }

        public void setTransactionNo(String transactionNo) {
            this.transactionNo = transactionNo;
        }

        public void setTransactionType(int transactionType) {
            this.transactionType = transactionType;
        }

        public void setTransactionUrl(String transactionUrl) {
            this.transactionUrl = transactionUrl;
        }
    }
}
