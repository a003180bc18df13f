/*
 * Holds one page of messages: a result value, a page index and a list of message entries, each
 * stored and returned without change.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class MessageBean {

    private int result;
    private int pageIndex;

    /**
     * The field is named MessageDetails with a capital letter and is used under that name by its
     * setter, getter and toString; it is null until set and returned by reference.
     */
    private List<MessageDetailsEntity> MessageDetails;

    public void setResult(int result) {
        this.result = result;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setMessageDetails(List<MessageDetailsEntity> MessageDetails) {
        this.MessageDetails = MessageDetails;
    }

    public int getResult() {
        return result;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<MessageDetailsEntity> getMessageDetails() {
        return MessageDetails;
    }

    /**
     * Builds the text from the list's own toString. The entries do not override toString, so each
     * prints as its class name and hash code, and an unset list prints as null.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "result=" + result +
                ", pageIndex=" + pageIndex +
                ", MessageDetails=" + MessageDetails +
                '}';
    }

    public static class MessageDetailsEntity {
        private String details;
        /**
         * hasRead is an int rather than a boolean and messageTime is a long, both kept as given
         * without conversion.
         */
        private int hasRead;
        private int messageId;
        private long messageTime;
        private String messageTitle;

        public void setDetails(String details) {
            this.details = details;
        }

        public void setHasRead(int hasRead) {
            this.hasRead = hasRead;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageTime(long messageTime) {
            this.messageTime = messageTime;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getDetails() {
            return details;
        }

        public int getHasRead() {
            return hasRead;
        }

        public int getMessageId() {
            return messageId;
        }

        public long getMessageTime() {
            return messageTime;
        }

        public String getMessageTitle() {
            return messageTitle;
        }
    }
}
