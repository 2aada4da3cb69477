/*
 * Hibernate-backed store for attachment file records, registered as bean "filesDao". List, page
 * and total queries take a criteria from the helper's plain, pager or row-count factory and pass
 * it through initCriteria, so all three apply the same FilesBo filters; writes and lookups go to
 * the current session.
 */
package com.calrarix.base.files.dao.impl;

import com.calrarix.base.files.bo.FilesBo;
import com.calrarix.base.files.dao.FilesDao;
import com.calrarix.base.files.domain.Files;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 附件文件接口实现类
 *
 */
@Repository("filesDao")
public class FilesDaoImpl extends HibernateDaoHelper implements FilesDao {

    public String save(Files files) {
        // Session.save returns the generated identifier, cast here to String, so a non-string id
        // mapping would fail with ClassCastException.
        return (String) getSession().save(files);
    }

    public void update(Files files) {
        getSession().update(files);
    }


    public List<Files> query(FilesBo bo) {
        Criteria criteria = createCriteria(Files.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }
	
	public List<Files> pageQuery(FilesBo bo) {
        Criteria criteria = createPagerCriteria(Files.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }
	
    public Long getTotal(FilesBo bo) {
        Criteria criteria = createRowCountsCriteria(Files.class);
        initCriteria(criteria, bo);
        return (Long) criteria.uniqueResult();
    }

    public void deleteById(String id) {
        // A bulk HQL delete runs straight against the database: it skips Hibernate cascades and
        // leaves any copy of the row already loaded in the session untouched.
        getSession().createQuery("delete from " + Files.class.getName() + " e" + " where e.id=:id")
                .setParameter("id", id).executeUpdate();
    }

    @Override
    public void delete(Files files) {
        Assert.notNull(files, "要删除的对象不能为空!");
        getSession().delete(files);
    }


    @Override
    public Files findById(String id) {
        Assert.hasText(id, "ID不能为空!");
        // Session.get returns null rather than throwing when no row has this id.
        return this.getSession().get(Files.class, id);
    }


    @Override
    public boolean hasDirectoryId(String directoryId, String id) {
        Assert.hasText(directoryId, "查询失败!所属目录不能为空!");
        Criteria criteria = createRowCountsCriteria(Files.class)
                .add(Restrictions.eq("directoryId", directoryId));
        if (StringUtils.isNotEmpty(id)) {
            criteria.add(Restrictions.ne("id", id));
        }
        // The count covers files in the directory minus the given id when one is passed; a
        // directory holding only file "a" gives 0 for id "a", so false.
        return (Long) criteria.uniqueResult() > 0;
    }

    private void initCriteria(Criteria criteria, FilesBo bo) {
        Assert.notNull(criteria, "criteria must not be null!");
        // A null bo adds no restrictions, so the query covers every file row.
        if (bo != null) {
            CriteriaUtils.addCondition(criteria, bo);
        }
    }

}
