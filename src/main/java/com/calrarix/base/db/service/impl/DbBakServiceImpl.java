/*
 * Business layer for backup records, built on DbBakDao. A new record gets a batch number from
 * BatchNOService and a .sql path under the "db/" subfolder of the active attachment folder. New
 * and updated records then pass the same validation: bean constraints plus a batch-number
 * uniqueness check. The list and page queries wrap entities into DbBakVo through BeanWrapBuilder
 * with this class as the callback, which clears the path. Deleting a record removes its backup
 * file before the row.
 */
package com.calrarix.base.db.service.impl;

import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.db.bo.DbBakBo;
import com.calrarix.base.db.dao.DbBakDao;
import com.calrarix.base.db.domain.DbBak;
import com.calrarix.base.db.service.DbBakService;
import com.calrarix.base.db.vo.DbBakVo;
import com.calrarix.utils.BatchNOService;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;
import com.michael.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("dbBakService")
public class DbBakServiceImpl implements DbBakService, BeanWrapCallback<DbBak, DbBakVo> {
    @Resource
    private DbBakDao dbBakDao;
    @Resource
    private BatchNOService batchNOService;

    @Override
    public String save(DbBak dbBak) {
        // The generated batch number replaces any value the caller set.
        String code = this.batchNOService.generate("", "yyMMdd", 2, DbBak.class, "batchNO");
        dbBak.setBatchNO(code);
        // For example, with the generated code C, the path is the active folder followed by
        // "db/C.sql".
        String path = AttachmentHolder.newInstance().getActiveFolder() + "db/" + code + ".sql";
        dbBak.setPath(path);
        this.validate(dbBak);
        return dbBakDao.save(dbBak);
    }

    @Override
    public void update(DbBak dbBak) {
        this.validate(dbBak);
        dbBakDao.update(dbBak);
    }


    /**
     * A new entity has no id yet, so the uniqueness check counts every row with the same batch
     * number; for an existing record, its own row is excluded.
     */
    private void validate(DbBak dbBak) {
        ValidatorUtils.validate(dbBak);
        if (StringUtils.isNotEmpty(dbBak.getBatchNO())) {
            boolean hasBatchNO = dbBakDao.hasBatchNO(dbBak.getBatchNO(), dbBak.getId());
            Assert.isTrue(!hasBatchNO, "操作失败!批号[" + dbBak.getBatchNO() + "]已经存在!");
        }
    }

    @Override
    public PageVo pageQuery(DbBakBo bo) {
        PageVo vo = new PageVo();
        Long total = dbBakDao.getTotal(bo);
        vo.setTotal(total);
        // Counting first lets an empty result return without running the page query; in that case
        // data stays unset.
        if (total == null || total == 0) {
            return vo;
        }
        List<DbBak> dbBakList = dbBakDao.pageQuery(bo);
        List<DbBakVo> vos = BeanWrapBuilder.newInstance()
                .setCallback(this)
                .wrapList(dbBakList, DbBakVo.class);
        vo.setData(vos);
        return vo;
    }

    @Override
    public DbBakVo findById(String id) {
        DbBak dbBak = dbBakDao.findById(id);
        // No callback is set here, so doCallback does not run for a single lookup.
        return BeanWrapBuilder.newInstance()
                .wrap(dbBak, DbBakVo.class);
    }

    @Override
    public synchronized void deleteByIds(String[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        for (String id : ids) {
            DbBak bak = dbBakDao.findById(id);
            if (bak != null) {
                String path = bak.getPath();
                if (StringUtils.isNotEmpty(path)) {
                    try {
                        FileUtils.forceDelete(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                dbBakDao.deleteById(id);
            }
        }
    }

    @Override
    public List<DbBakVo> query(DbBakBo bo) {
        List<DbBak> dbBakList = dbBakDao.query(bo);
        return BeanWrapBuilder.newInstance()
                .setCallback(this).wrapList(dbBakList, DbBakVo.class);
    }

    @Override
    public String dump(String name, String description) {
        // Builds a record from the name and description and saves it through save, returning the
        // new id.
        return this.save(new DbBak(name, description));
    }

    @Override
    public void doCallback(DbBak dbBak, DbBakVo vo) {
        // Clears the file path on every VO wrapped by query and pageQuery.
        vo.setPath(null);
    }
}
