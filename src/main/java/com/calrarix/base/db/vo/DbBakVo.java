package com.calrarix.base.db.vo;

import com.calrarix.base.db.domain.DbBak;

/**
 * 数据库备份信息 VO 类
 */
public class DbBakVo extends DbBak {

}
