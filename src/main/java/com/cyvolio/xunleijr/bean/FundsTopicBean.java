/*
 * Holds the content of one topic: a background image string, a main title, two numbered titles and
 * two numbered contents, an error code, a result value and a list of fund records. Each method
 * only stores or returns its field, so values come back as last set, with 0, 0.0 or null when
 * unset. The fund records use a static nested class that can be filled on its own and attached
 * through setFundsArray.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundsTopicBean {

    private int errorCode;
    private String fundsTopicBgImg;
    /**
     * fundsTopicTitle, the two numbered titles and the two numbered contents are five independent
     * strings; none is filled in from another, so any that is not set stays null.
     */
    private String fundsTopicContent1;
    private String fundsTopicContent2;
    private String fundsTopicTitle;
    private String fundsTopicTitle1;
    private String fundsTopicTitle2;
    private int result;

    /**
     * Kept by reference and null until set; getFundsArray hands back that same list object.
     */
    private List<FundsArrayEntity> fundsArray;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFundsTopicBgImg(String fundsTopicBgImg) {
        this.fundsTopicBgImg = fundsTopicBgImg;
    }

    public void setFundsTopicContent1(String fundsTopicContent1) {
        this.fundsTopicContent1 = fundsTopicContent1;
    }

    public void setFundsTopicContent2(String fundsTopicContent2) {
        this.fundsTopicContent2 = fundsTopicContent2;
    }

    public void setFundsTopicTitle(String fundsTopicTitle) {
        this.fundsTopicTitle = fundsTopicTitle;
    }

    public void setFundsTopicTitle1(String fundsTopicTitle1) {
        this.fundsTopicTitle1 = fundsTopicTitle1;
    }

    public void setFundsTopicTitle2(String fundsTopicTitle2) {
        this.fundsTopicTitle2 = fundsTopicTitle2;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setFundsArray(List<FundsArrayEntity> fundsArray) {
        this.fundsArray = fundsArray;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFundsTopicBgImg() {
        return fundsTopicBgImg;
    }

    public String getFundsTopicContent1() {
        return fundsTopicContent1;
    }

    public String getFundsTopicContent2() {
        return fundsTopicContent2;
    }

    public String getFundsTopicTitle() {
        return fundsTopicTitle;
    }

    public String getFundsTopicTitle1() {
        return fundsTopicTitle1;
    }

    public String getFundsTopicTitle2() {
        return fundsTopicTitle2;
    }

    public int getResult() {
        return result;
    }

    public List<FundsArrayEntity> getFundsArray() {
        return fundsArray;
    }

    /**
     * Fund record of this bean. Despite the shared simple name, it is not the same type as
     * FundsChoiceBean's nested FundsArrayEntity and has no topImageLinkTitle field, so code moving
     * records between the two must copy them field by field.
     */
    public static class FundsArrayEntity {
        private String fundCode;
        private String fundDetailsUrl;
        /**
         * fundFullName and fundShortName are set separately; neither is derived from the other.
         */
        private String fundFullName;
        private String fundShortName;
        private int fundType;
        /**
         * profitRate, purchaseMinAmount and unitValue are stored as doubles with no rounding, so
         * any display formatting belongs to the reader.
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

        public void setFundFullName(String fundFullName) {
            this.fundFullName = fundFullName;
        }

        public void setFundShortName(String fundShortName) {
            this.fundShortName = fundShortName;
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

        public String getFundFullName() {
            return fundFullName;
        }

        public String getFundShortName() {
            return fundShortName;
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
