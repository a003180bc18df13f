/*
 * Holds a three-level tree of plain values: a top-level record with an error code, a result value
 * and three top-image strings, a list of choice groups, and inside each group a list of fund
 * records. No method does more than store or return a field. Each getter gives back exactly what
 * the matching setter last stored, or 0, 0.0 or null if it was never called. The nested classes
 * are static, so groups and fund records can be created and filled on their own and then attached
 * through the list setters.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class FundsChoiceBean {

    private int errorCode;
    private int result;
    private String topImageLinkUrl;
    private String topImageLinkTitle;
    private String topImageUrl;

    /**
     * The list is kept by reference: getFundsChoiceArray returns the same object passed to
     * setFundsChoiceArray, so callers that add or remove groups through it change this bean. It
     * stays null until set.
     */
    private List<FundsChoiceArrayEntity> fundsChoiceArray;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTopImageLinkUrl(String topImageLinkUrl) {
        this.topImageLinkUrl = topImageLinkUrl;
    }

    public void setTopImageLinkTitle(String topImageLinkTitle) {
        this.topImageLinkTitle = topImageLinkTitle;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public void setFundsChoiceArray(List<FundsChoiceArrayEntity> fundsChoiceArray) {
        this.fundsChoiceArray = fundsChoiceArray;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public String getTopImageLinkUrl() {
        return topImageLinkUrl;
    }

    public String getTopImageLinkTitle() {
        return topImageLinkTitle;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public List<FundsChoiceArrayEntity> getFundsChoiceArray() {
        return fundsChoiceArray;
    }

    /**
     * One choice group, holding an int id, three strings and its own fund list; it keeps no link
     * back to the enclosing bean.
     */
    public static class FundsChoiceArrayEntity {
        private String fundsChoiceContent;
        private int fundsChoiceId;
        private String fundsChoiceTitel;
        private String fundsChoiceUrl;

        /**
         * Null until setFundsArray is called, and the getter returns the stored list itself rather
         * than a copy, so an empty group (empty list) and an unset group (null) look different.
         */
        private List<FundsArrayEntity> fundsArray;

        public void setFundsChoiceContent(String fundsChoiceContent) {
            this.fundsChoiceContent = fundsChoiceContent;
        }

        public void setFundsChoiceId(int fundsChoiceId) {
            this.fundsChoiceId = fundsChoiceId;
        }

        public void setFundsChoiceTitel(String fundsChoiceTitel) {
            this.fundsChoiceTitel = fundsChoiceTitel;
        }

        public void setFundsChoiceUrl(String fundsChoiceUrl) {
            this.fundsChoiceUrl = fundsChoiceUrl;
        }

        public void setFundsArray(List<FundsArrayEntity> fundsArray) {
            this.fundsArray = fundsArray;
        }

        public String getFundsChoiceContent() {
            return fundsChoiceContent;
        }

        public int getFundsChoiceId() {
            return fundsChoiceId;
        }

        public String getFundsChoiceTitel() {
            return fundsChoiceTitel;
        }

        public String getFundsChoiceUrl() {
            return fundsChoiceUrl;
        }

        public List<FundsArrayEntity> getFundsArray() {
            return fundsArray;
        }

        /**
         * A fund record inside a group. It shares its simple name with the nested class of
         * FundsTopicBean but is a separate type with an extra topImageLinkTitle field, so imports
         * must name the enclosing class to pick the right one.
         */
        public static class FundsArrayEntity {
            private String fundCode;
            private String fundDetailsUrl;
            private String fundFullName;
            private String fundShortName;
            private int fundType;
            /**
             * profitRate, purchaseMinAmount and unitValue are doubles stored as given, with no
             * rounding or range check.
             */
            private double profitRate;
            private int profitType;
            private double purchaseMinAmount;
            /**
             * Independent of the outer bean's topImageLinkTitle; setting one does not change the
             * other.
             */
            private String topImageLinkTitle;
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

            public void setTopImageLinkTitle(String topImageLinkTitle) {
                this.topImageLinkTitle = topImageLinkTitle;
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

            public String getTopImageLinkTitle() {
                return topImageLinkTitle;
            }

            public double getUnitValue() {
                return unitValue;
            }
        }
    }
}
