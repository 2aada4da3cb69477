/*
 * Hibernate-backed store for attachment directories, registered as bean "filesDirectoryDao". List,
 * page and total queries share initCriteria, so they apply the same FilesDirectoryBo conditions,
 * and writes and lookups go through the current session.
 */
package com.calrarix.base.files.dao.impl;

import com.calrarix.base.files.bo.FilesDirectoryBo;
import com.calrarix.base.files.dao.FilesDirectoryDao;
import com.calrarix.base.files.domain.FilesDirectory;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;
import com.michael.utils.string.StringUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * 附件文件目录接口实现类
 *
 */
@Repository("filesDirectoryDao")
public class FilesDirectoryDaoImpl extends HibernateDaoHelper implements FilesDirectoryDao {

    public String save(FilesDirectory filesDirectory) {
        // Session.save returns the generated identifier; the cast requires the mapped id to be a
        // String.
        return (String) getSession().save(filesDirectory);
    }

    public void update(FilesDirectory filesDirectory) {
        getSession().update(filesDirectory);
    }


    public List<FilesDirectory> query(FilesDirectoryBo bo) {
        Criteria criteria = createCriteria(FilesDirectory.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }
	
	public List<FilesDirectory> pageQuery(FilesDirectoryBo bo) {
        Criteria criteria = createPagerCriteria(FilesDirectory.class);
        initCriteria(criteria, bo);
        return criteria.list();
    }
	
    public Long getTotal(FilesDirectoryBo bo) {
        Criteria criteria = createRowCountsCriteria(FilesDirectory.class);
        initCriteria(criteria, bo);
        return (Long) criteria.uniqueResult();
    }

    public void deleteById(String id) {
        // This bulk HQL delete bypasses the session: no cascades run and an already loaded
        // instance of the row stays in the session.
        getSession().createQuery("delete from " + FilesDirectory.class.getName() + " e" + " where e.id=:id")
                .setParameter("id", id).executeUpdate();
    }

    @Override
    public void delete(FilesDirectory filesDirectory) {
        Assert.notNull(filesDirectory, "要删除的对象不能为空!");
        getSession().delete(filesDirectory);
    }


    @Override
    public FilesDirectory findById(String id) {
        // Assert.hasText rejects null, empty and whitespace-only ids with IllegalArgumentException
        // before the lookup; Session.get then yields null for an unknown id.
        Assert.hasText(id, "ID不能为空!");
        return this.getSession().get(FilesDirectory.class, id);
    }


    @Override
    public boolean hasCode(String code, String id) {
        Assert.hasText(code, "查询失败!目录编号不能为空!");
        Criteria criteria = createRowCountsCriteria(FilesDirectory.class)
                .add(Restrictions.eq("code", code));
        if (StringUtils.isNotEmpty(id)) {
            criteria.add(Restrictions.ne("id", id));
        }
        // Works as a uniqueness check: with id null every directory holding the code counts, while
        // passing the edited directory's own id excludes it, so an unchanged code on directory
        // "d1" counts 0 and gives false.
        return (Long) criteria.uniqueResult() > 0;
    }

    private void initCriteria(Criteria criteria, FilesDirectoryBo bo) {
        Assert.notNull(criteria, "criteria must not be null!");
        if (bo != null) {
            // A null bo leaves the criteria unrestricted, so every directory row is returned or
            // counted.
            CriteriaUtils.addCondition(criteria, bo);
        }
    }

}
