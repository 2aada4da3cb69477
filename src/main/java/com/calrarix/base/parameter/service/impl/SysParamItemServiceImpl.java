/*
 * Manages parameter items, which form a tree through parentId and levels and are switched off with
 * the deleted flag. Reads and writes go through the DAO and through Hibernate queries on the
 * current session. Saves and updates compute levels from the parent and validate before writing.
 * disable, enable and deleteByIds return the set of type codes they touched, so callers can evict
 * those types from ParameterContainer. queryValid is the loader for the container's item cache,
 * and query fills each wrapped item's typeName from the container's type name cache through
 * doCallback.
 */
package com.calrarix.base.parameter.service.impl;

import com.calrarix.base.parameter.bo.SysParamItemBo;
import com.calrarix.base.parameter.dao.SysParamItemDao;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.service.ParameterContainer;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.parameter.vo.SysParamItemVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.utils.string.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 系统参数项的业务逻辑实现类。
 */
@Service(value = "sysParamItemService")
public class SysParamItemServiceImpl implements SysParamItemService, BeanWrapCallback<SysParamItem, SysParamItemVo> {

    @Resource(name = "sysParamItemDao")
    private SysParamItemDao sysParamItemDao;

    @Override
    public synchronized String save(SysParamItem sysParamItem) {
        // An empty value defaults to the name: an item named "Male" with no value is stored with
        // value "Male".
        if (StringUtils.isEmpty(sysParamItem.getValue()))
            sysParamItem.setValue(sysParamItem.getName());
        initLevel(sysParamItem);
        // 设置删除标记为false
        sysParamItem.setDeleted(false);
        validate(sysParamItem);
        return sysParamItemDao.save(sysParamItem);
    }

    /**
     * A root item gets level 0, and a child gets its parent's level plus one, so a child under a
     * level-1 parent is stored as level 2. The parent row must already exist, since the result of
     * findById is used without a check.
     */
    private void initLevel(SysParamItem sysParamItem) {
        int level = 0;
        String parentId = sysParamItem.getParentId();
        if (StringUtils.isNotEmpty(parentId)) {
            SysParamItem parent = sysParamItemDao.findById(parentId);
            level = parent.getLevels() + 1;
        }
        sysParamItem.setLevels(level);
    }

    private void validate(SysParamItem sysParamItem) {
        ValidatorUtils.validate(sysParamItem);
    }

    @Override
    public void update(SysParamItem sysParamItem) {
        // Levels are recomputed from the current parent. When deleted is null, the stored flag is
        // read back first, so an update that carries no state keeps the existing one.
        initLevel(sysParamItem);
        // 未传入状态时保持原状态
        if (sysParamItem.getDeleted() == null)
            sysParamItem.setDeleted((Boolean) HibernateUtils.getSession().createQuery("select o.deleted from " + SysParamItem.class.getName() + " o where o.id=:id")
                    .setParameter("id", sysParamItem.getId()).uniqueResult());
        validate(sysParamItem);
        // After the row is saved, a bulk HQL update copies this item's name into parentName of its
        // direct children; it runs on every update, even when the name is unchanged.
        sysParamItemDao.update(sysParamItem);
        // 修改了名称，则需要修改其所有直接子参数的父名称
        HibernateUtils.getSession()
                .createQuery("update " + SysParamItem.class.getName() + " o set o.parentName=:name where o.parentId=:id")
                .setParameter("name", sysParamItem.getName())
                .setParameter("id", sysParamItem.getId())
                .executeUpdate();
    }

    @Override
    public List<SysParamItemVo> query(SysParamItemBo bo) {
        List<SysParamItem> sysParamItems = sysParamItemDao.query(bo);
        // Passing this service as the callback makes doCallback fill typeName on each wrapped
        // item.
        return BeanWrapBuilder.newInstance().setCallback(this).wrapList(sysParamItems, SysParamItemVo.class);
    }

    @Override
    public SysParamItemVo findById(String id) {
        // No callback is set here, so typeName is not filled on the result.
        return BeanWrapBuilder.newInstance().wrap(sysParamItemDao.findById(id), SysParamItemVo.class);
    }

    @Override
    public List<SysParamItemVo> queryValid(String type) {
        // Assert throws IllegalArgumentException when the type is null or blank.
        Assert.hasText(type, "参数类型的编号不能为空！");
        // Only items of this type that are not deleted are returned, ordered by sequenceNo and
        // then by name; this order is what ParameterContainer's first-match lookups rely on.
        @SuppressWarnings("unchecked") List<SysParamItem> items = HibernateUtils.getSession().createCriteria(SysParamItem.class)
                .add(Restrictions.eq("type", type))
                .add(Restrictions.eq("deleted", false))
                .addOrder(Order.asc("sequenceNo"))
                .addOrder(Order.asc("name"))
                .list();
        return BeanWrapBuilder.newInstance()
                .addProperties("id", "name", "value", "type", "sequenceNo", "parentId", "levels")
                .wrapList(items, SysParamItemVo.class);
    }

    @Override
    public synchronized Set<String> deleteByIds(String... ids) {
        Set<String> typeCodeSet = new HashSet<>();
        // Null or empty ids delete nothing and return an empty set.
        if (ids == null || ids.length == 0)
            return typeCodeSet;
        Session session = HibernateUtils.getSession();
        // Counts items whose parent is any of the given ids, and any count rejects the whole batch
        // before anything is deleted. Deleting a parent together with its own child in one call is
        // therefore rejected too, because the child's parentId is in ids.
        Long total = (Long) session.createCriteria(SysParamItem.class)
                .setProjection(Projections.rowCount())
                .add(Restrictions.in("parentId", ids))
                .uniqueResult();
        Assert.isTrue(total == null || total == 0, "参数下包含了子参数，无法直接删除！请先删除子参数！");

        // Ids with no row are skipped; the type code of each deleted item is collected for cache
        // eviction.
        for (String id : ids) {
            SysParamItem item = sysParamItemDao.findById(id);
            if (item != null) {
                typeCodeSet.add(item.getType());
                sysParamItemDao.delete(item);
            }
        }
        return typeCodeSet;
    }


    @Override
    public synchronized Set<String> disable(String... ids) {
        // Assert.notEmpty throws for a null or empty array.
        Assert.notEmpty(ids, "禁用失败!没有获取到要禁用的参数的ID数组!");

        Set<String> typeCodeSet = new HashSet<>();
        for (String id : ids) {
            // Blank ids are skipped here; enable has no such check and passes every id to
            // findById.
            if (StringUtils.isEmpty(id))
                continue;
            SysParamItem item = sysParamItemDao.findById(id);
            if (item != null) {
                item.setDeleted(true);
                typeCodeSet.add(item.getType());
            }
        }
        return typeCodeSet;
    }


    @Override
    public synchronized Set<String> enable(String... ids) {
        Assert.notEmpty(ids, "启用失败!没有获取到要启用的参数的ID数组!");
        Set<String> typeCodeSet = new HashSet<>();
        for (String id : ids) {
            SysParamItem item = sysParamItemDao.findById(id);
            if (item != null) {
                item.setDeleted(false);
                typeCodeSet.add(item.getType());
            }
        }
        return typeCodeSet;
    }


    @Override
    public boolean hasName(String typeCode, String name) {
        return sysParamItemDao.hasName(typeCode, name);
    }

    @Override
    public boolean hasValue(String typeCode, String value) {
        return sysParamItemDao.hasValue(typeCode, value);
    }

    @Override
    public void doCallback(SysParamItem item, SysParamItemVo vo) {
        ParameterContainer container = ParameterContainer.getInstance();
        // The type name comes from the container cache and is null when the code is unknown.
        vo.setTypeName(container.getSystemTypeName(vo.getType()));
    }

    @Override
    public String findName(String type, String value) {
        Assert.hasText(type, "查询失败!类型编号不能为空!");
        Assert.hasText(value, "查询失败!参数值不能为空!");
        // Both arguments must have text, otherwise Assert throws before the DAO is queried.
        return sysParamItemDao.queryName(type, value);

    }

    @Override
    public void updateSequenceNO(String id, int sequenceNO) {
        // A direct HQL update on one row by id, bypassing the DAO and validation.
        HibernateUtils.getSession()
                .createQuery("update " + SysParamItem.class.getName() + " o set o.sequenceNo=:sequenceNo where id=:id")
                .setParameter("sequenceNo", sequenceNO)
                .setParameter("id", id)
                .executeUpdate();
    }

    @Override
    public synchronized void resetSequenceNO(String[] ids) {
        if (ids == null || ids.length == 0)
            return;
        // Positions are 1-based: ids [a, b, c] get sequence numbers 1, 2 and 3.
        for (int i = 0; i < ids.length; i++) {
            updateSequenceNO(ids[i], i + 1);
        }
    }
}
