/*
 * Holds one page of member-code results: result and error codes, a page index, and a list of
 * MemberCodeListShareBean entries, each with its code, description, source, member id, effective
 * date and two int flags. The accessors only store and return values, and nothing is checked.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class ActivationCodeBean {

    private int errorCode;

    /**
     * Null until set, so check it before iterating.
     */
    private List<MemberCodeListShareBean> memberCodeList;
    /**
     * pageIndex is stored as given; nothing here relates it to the list's length.
     */
    private int pageIndex;
    private int result;

    public int getErrorCode() {
        return errorCode;
    }

    public List<MemberCodeListShareBean> getMemberCodeList() {
        return memberCodeList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getResult() {
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMemberCodeList(List<MemberCodeListShareBean> memberCodeList) {
        this.memberCodeList = memberCodeList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Static, so instances need no enclosing ActivationCodeBean.
     */
    public static class MemberCodeListShareBean {
        /**
         * Held as a long; this class fixes no unit or epoch.
         */
        private long effectiveDate;
        /**
         * isAlreadyUse and isOutOfDate are ints, not booleans; this class maps no value to a
         * meaning, and both start at 0.
         */
        private int isAlreadyUse;
        private int isOutOfDate;
        /**
         * The three strings stay null until set.
         */
        private String memberCode;
        private String memberCodeDesc;
        private String memberCodeFrom;
        private int memberId;

        public long getEffectiveDate() {
            return effectiveDate;
        }

        public int getIsAlreadyUse() {
            return isAlreadyUse;
        }

        public int getIsOutOfDate() {
            return isOutOfDate;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public String getMemberCodeDesc() {
            return memberCodeDesc;
        }

        public String getMemberCodeFrom() {
            return memberCodeFrom;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setEffectiveDate(long effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public void setIsAlreadyUse(int isAlreadyUse) {
            this.isAlreadyUse = isAlreadyUse;
        }

        public void setIsOutOfDate(int isOutOfDate) {
            this.isOutOfDate = isOutOfDate;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public void setMemberCodeDesc(String memberCodeDesc) {
            this.memberCodeDesc = memberCodeDesc;
        }

        public void setMemberCodeFrom(String memberCodeFrom) {
            this.memberCodeFrom = memberCodeFrom;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }
    }
}
