/*
 * Holds one page of order records with an error code, a page index and a result value. Each method
 * only stores or returns its field, so every value reads back as last set, or as 0, 0.0, 0L or
 * null when unset. Order records use the static nested class and are attached as a list through
 * setOrderList.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class OrderHistoryBean {

    private int errorCode;
    private int pageIndex;
    private int result;

    /**
     * Stored and returned by reference and null until set, so an empty page and an unset page can
     * be told apart.
     */
    private List<OrderListEntity> orderList;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getResult() {
        return result;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * One order. Amounts and the interest rate are doubles stored as given, and the record keeps
     * no total, so amount and redEnvelopeAmount are not combined here.
     */
    public static class OrderListEntity {
        private String agreementURL;
        private double amount;
        /**
         * contractNo and transactionNo are separate strings; neither is derived from productID or
         * from the other.
         */
        private String contractNo;
        private double interestRate;
        /**
         * oderDate is a long kept without conversion; any date formatting is done by whoever reads
         * it.
         */
        private long oderDate;
        private int productID;
        private String productName;
        private int productType;
        private double redEnvelopeAmount;
        /**
         * status and productType are plain ints with no allowed set checked here, so any value is
         * kept.
         */
        private int status;
        private String transactionNo;

        public void setAgreementURL(String agreementURL) {
            this.agreementURL = agreementURL;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public void setOderDate(long oderDate) {
            this.oderDate = oderDate;
        }

        public void setProductID(int productID) {
            this.productID = productID;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setRedEnvelopeAmount(double redEnvelopeAmount) {
            this.redEnvelopeAmount = redEnvelopeAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTransactionNo(String transactionNo) {
            this.transactionNo = transactionNo;
        }

        public String getAgreementURL() {
            return agreementURL;
        }

        public double getAmount() {
            return amount;
        }

        public String getContractNo() {
            return contractNo;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public long getOderDate() {
            return oderDate;
        }

        public int getProductID() {
            return productID;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }

        public double getRedEnvelopeAmount() {
            return redEnvelopeAmount;
        }

        public int getStatus() {
            return status;
        }

        public String getTransactionNo() {
            return transactionNo;
        }
    }
}
