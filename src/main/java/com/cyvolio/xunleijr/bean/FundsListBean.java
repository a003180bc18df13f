/*
 * Holds an error code, a result value and a flat list of fund records, with each method only
 * storing or returning one field, so unset values read as 0, 0.0 or null.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundsListBean {

    private int errorCode;
    private int result;

    /**
     * The list is kept by reference and is null until set; getFundsArray returns that same list,
     * so changes made through it show up in this bean.
     */
    private List<FundsArrayFundsListBean> fundsArray;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setFundsArray(List<FundsArrayFundsListBean> fundsArray) {
        this.fundsArray = fundsArray;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public List<FundsArrayFundsListBean> getFundsArray() {
        return fundsArray;
    }

    /**
     * One fund entry with a single fundName, unlike the fund records in FundsChoiceBean and
     * FundsTopicBean, which split the name into fundFullName and fundShortName.
     */
    public static class FundsArrayFundsListBean {
        private String fundCode;
        private String fundDetailsUrl;
        private String fundName;
        /**
         * fundType and profitType are plain ints kept without checks.
         */
        private int fundType;
        /**
         * profitRate, purchaseMinAmount and unitValue are doubles stored as given; an unset value
         * reads as 0.0, which a reader cannot tell apart from a real zero.
         */
        private double profitRate;
        private int profitType;
        private double purchaseMinAmount;
        private double unitValue;

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public void setFundDetailsUrl(String fundDetailsUrl) {
            this.fundDetailsUrl = fundDetailsUrl;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public void setFundType(int fundType) {
            this.fundType = fundType;
        }

        public void setProfitRate(double profitRate) {
            this.profitRate = profitRate;
        }

        public void setProfitType(int profitType) {
            this.profitType = profitType;
        }

        public void setPurchaseMinAmount(double purchaseMinAmount) {
            this.purchaseMinAmount = purchaseMinAmount;
        }

        public void setUnitValue(double unitValue) {
            this.unitValue = unitValue;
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

        public int getFundType() {
            return fundType;
        }

        public double getProfitRate() {
            return profitRate;
        }

        public int getProfitType() {
            return profitType;
        }

        public double getPurchaseMinAmount() {
            return purchaseMinAmount;
        }

        public double getUnitValue() {
            return unitValue;
        }
    }
}
