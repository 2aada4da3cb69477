/*
 * Holds one page of query results: the rows of the current page in data and the total row count
 * across all pages.
 */
package com.michael.core.pager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果：总数与当前页数据
 */
public class PageVo {

    private Long total;

    /**
     * Starts as an empty list, so getData returns a non-null list unless setData is given null.
     */
    private List data = new ArrayList();

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
