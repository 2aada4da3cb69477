/*
 * Filters for querying database backup records by name and batch number.
 */
package com.calrarix.base.db.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.LikeModel;
import com.michael.core.hibernate.criteria.MatchModel;
import com.michael.docs.annotations.ApiField;

/**
 * 数据库备份信息查询条件
 */
public class DbBakBo implements BO {

    /**
     * LIKE with ANYWHERE, so the given text matches anywhere inside the name.
     */
    @ApiField("备份名称")
    @Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
    private String name;

    /**
     * Uses the annotation's default match mode, unlike name.
     */
    @ApiField("批号")
    @Condition
    private String batchNO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }
}
