/*
 * Holds a list of held fund positions together with a count, a URL, an error code and a result
 * value. Every method only stores or returns one field, so values come back exactly as set, and
 * unset fields read as 0, 0.0, 0L or null. Positions use the static nested class, which can be
 * built separately and added through the list setter.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundsHoldOnBean {

    /**
     * activeFundNum is a separately stored count and is not derived from holdOnFundsArray, so it
     * can differ from that list's size unless the caller keeps the two in step.
     */
    private int activeFundNum;
    private String activeFundURL;
    private int errorCode;
    private int result;

    /**
     * Stored and returned by reference, not copied; null until setHoldOnFundsArray is called.
     */
    private List<HoldOnFundsArrayEntity> holdOnFundsArray;

    public void setActiveFundNum(int activeFundNum) {
        this.activeFundNum = activeFundNum;
    }

    public void setActiveFundURL(String activeFundURL) {
        this.activeFundURL = activeFundURL;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setHoldOnFundsArray(List<HoldOnFundsArrayEntity> holdOnFundsArray) {
        this.holdOnFundsArray = holdOnFundsArray;
    }

    public int getActiveFundNum() {
        return activeFundNum;
    }

    public String getActiveFundURL() {
        return activeFundURL;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public List<HoldOnFundsArrayEntity> getHoldOnFundsArray() {
        return holdOnFundsArray;
    }

    /**
     * One held position; its numeric amounts are doubles kept as given, with no rounding, sign or
     * range check.
     */
    public static class HoldOnFundsArrayEntity {
        private double avaiShare;
        private String fundCode;
        private String fundDetailsUrl;
        private String fundName;
        /**
         * fundStatus and fundType are plain ints with no checks, so any value set is kept.
         */
        private int fundStatus;
        private int fundType;
        /**
         * purchaseDate is a long returned unchanged; the class does no date conversion, so any
         * formatting happens where it is read.
         */
        private long purchaseDate;
        /**
         * totalProfit, totalShare, totalShareAsset and the other amounts are all set independently
         * and none is computed from another, so for example totalShareAsset is not recalculated
         * when totalShare changes.
         */
        private double totalProfit;
        private double totalShare;
        private double totalShareAsset;
        private double tradeAmount;
        private double tradeShare;
        private double yesterdayProfit;

        public void setAvaiShare(double avaiShare) {
            this.avaiShare = avaiShare;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public void setFundDetailsUrl(String fundDetailsUrl) {
            this.fundDetailsUrl = fundDetailsUrl;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public void setFundStatus(int fundStatus) {
            this.fundStatus = fundStatus;
        }

        public void setFundType(int fundType) {
            this.fundType = fundType;
        }

        public void setPurchaseDate(long purchaseDate) {
            this.purchaseDate = purchaseDate;
        }

        public void setTotalProfit(double totalProfit) {
            this.totalProfit = totalProfit;
        }

        public void setTotalShare(double totalShare) {
            this.totalShare = totalShare;
        }

        public void setTotalShareAsset(double totalShareAsset) {
            this.totalShareAsset = totalShareAsset;
        }

        public void setTradeAmount(double tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public void setTradeShare(double tradeShare) {
            this.tradeShare = tradeShare;
        }

        public void setYesterdayProfit(double yesterdayProfit) {
            this.yesterdayProfit = yesterdayProfit;
        }

        public double getAvaiShare() {
            return avaiShare;
        }

        public String getFundCode() {
            return fundCode;
        }

        public String getFundDetailsUrl() {
            return fundDetailsUrl;
        }

        public String getFundName() {
            return fundName;
        }

        public int getFundStatus() {
            return fundStatus;
        }

        public int getFundType() {
            return fundType;
        }

        public long getPurchaseDate() {
            return purchaseDate;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public double getTotalShare() {
            return totalShare;
        }

        public double getTotalShareAsset() {
            return totalShareAsset;
        }

        public double getTradeAmount() {
            return tradeAmount;
        }

        public double getTradeShare() {
            return tradeShare;
        }

        public double getYesterdayProfit() {
            return yesterdayProfit;
        }
    }
}
