/*
 * Holds the title, content, image address and web address for one share action plus a result
 * value, each stored and returned unchanged.
 */
package com.cyvolio.xunleijr.bean;

public class ShareBean {
    private int result;
    private String mainTitle;
    private String content;
    private String imageURL;
    private String webURL;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    /**
     * Wraps each string field in single quotes but leaves result bare. An unset string prints as
     * 'null' inside the quotes, which looks the same as a field holding the text null.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "result=" + result +
                ", mainTitle='" + mainTitle + '\'' +
                ", content='" + content + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", webURL='" + webURL + '\'' +
                '}';
    }
}
