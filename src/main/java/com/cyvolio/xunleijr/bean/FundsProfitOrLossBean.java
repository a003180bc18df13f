/*
 * Holds an error code, a result value and a list of dated amounts, each stored and returned
 * unchanged by its setter and getter.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundsProfitOrLossBean {

    private int errorCode;
    private int result;

    /**
     * Null until set and returned by reference, not copied.
     */
    private List<ProfitOrLossArrayEntity> profitOrLossArray;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setProfitOrLossArray(List<ProfitOrLossArrayEntity> profitOrLossArray) {
        this.profitOrLossArray = profitOrLossArray;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public List<ProfitOrLossArrayEntity> getProfitOrLossArray() {
        return profitOrLossArray;
    }

    public static class ProfitOrLossArrayEntity {
        /**
         * amount is a double that may be set to any value; date is a String that is never parsed,
         * so its format is whatever the caller set.
         */
        private double amount;
        private String date;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
