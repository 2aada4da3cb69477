/*
 * A Notice with two extra text fields, categoryName and importantName, that travel with the
 * notice's own data when findById returns it for display.
 */
package com.calrarix.base.notice.vo;

import com.calrarix.base.notice.domain.Notice;

public class NoticeVo extends Notice {

    private String categoryName;
    private String importantName;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setImportantName(String importantName) {
        this.importantName = importantName;
    }

    public String getImportantName() {
        return importantName;
    }
}
