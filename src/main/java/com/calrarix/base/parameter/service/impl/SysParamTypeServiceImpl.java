/*
 * Business rules for parameter types, which form a tree through parentId. Save and update check
 * that the parent exists and that no type with another code uses the name; save also checks that
 * the code is new. Update also rejects a parent that is the type itself or one of its descendants.
 * Enabling and disabling cascade down the subtree, deletion also removes the type's items, and
 * queryValidTree builds the enabled types into nested lists. The mutating methods are synchronized
 * so that their check-then-write steps do not interleave within this instance.
 */
package com.calrarix.base.parameter.service.impl;

import com.calrarix.base.parameter.bo.SysParamTypeBo;
import com.calrarix.base.parameter.dao.SysParamTypeDao;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.base.parameter.vo.SysParamTypeVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;
import com.michael.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 系统参数类型的业务逻辑实现类。
 */
@Service("sysParamTypeService")
public class SysParamTypeServiceImpl implements SysParamTypeService {

    @Resource
    private SysParamTypeDao sysParamTypeDao;

    @Override
    public synchronized String save(SysParamType sysParamType) {
        // The order matters: the parent is checked first, the status is set to enabled before
        // validation, and the code check comes last.
        checkParent(sysParamType);
        sysParamType.setDeleted(false);
        validate(sysParamType);
        Assert.isTrue(!sysParamTypeDao.hasCode(sysParamType.getCode()), "保存失败!参数类型编号[" + sysParamType.getCode() + "]已经存在!");
        return sysParamTypeDao.save(sysParamType);
    }

    @Override
    public synchronized void update(SysParamType sysParamType) {
        Assert.hasText(sysParamType.getId(), "更新失败!参数类型的ID不能为空!");
        Assert.isTrue(!sysParamType.getId().equals(sysParamType.getParentId()), "更新失败!上级类型不能是自己!");
        checkParent(sysParamType);
        // 上级类型也不能是自己的下级类型
        SysParamType parent = StringUtils.isEmpty(sysParamType.getParentId()) ? null : sysParamTypeDao.findById(sysParamType.getParentId());
        // Walks up from the new parent to the root; if any ancestor's parent is this type, the
        // move would make a cycle. Example: C's parent is B and B's parent is A. Making C the
        // parent of A reaches B, whose parent is A, so the update fails.
        while (parent != null && StringUtils.isNotEmpty(parent.getParentId())) {
            Assert.isTrue(!sysParamType.getId().equals(parent.getParentId()), "更新失败!上级类型不能是自己的下级类型!");
            parent = sysParamTypeDao.findById(parent.getParentId());
        }
        // 未传入状态时保持原状态
        if (sysParamType.getDeleted() == null) {
            // Reads only the stored flag; a missing row or a null value counts as enabled.
            Boolean deleted = (Boolean) HibernateUtils.getSession()
                    .createQuery("select o.deleted from " + SysParamType.class.getName() + " o where o.id=:id")
                    .setParameter("id", sysParamType.getId())
                    .uniqueResult();
            sysParamType.setDeleted(deleted != null && deleted);
        }
        validate(sysParamType);
        sysParamTypeDao.update(sysParamType);
    }

    /**
     * 不是根类型时，父类型必须已经存在
     */
    private void checkParent(SysParamType sysParamType) {
        String parentId = sysParamType.getParentId();
        if (StringUtils.isNotEmpty(parentId)) {
            SysParamType parent = sysParamTypeDao.findById(parentId);
            Assert.notNull(parent, "操作失败!上级类型不存在或者未保存!");
        }
    }

    /**
     * Runs bean validation, then rejects a name that a type with a different code already uses.
     */
    private void validate(SysParamType sysParamType) {
        ValidatorUtils.validate(sysParamType);
        Assert.isTrue(!sysParamTypeDao.hasName(sysParamType.getName(), sysParamType.getCode()), "操作失败!参数类型名称[" + sysParamType.getName() + "]已经存在!");
    }

    @Override
    public PageVo query(SysParamTypeBo queryCriteria) {
        PageVo vo = new PageVo();
        long total = sysParamTypeDao.getTotal(queryCriteria);
        vo.setTotal(total);
        // With no matches the data query is skipped and the data stays unset.
        if (total == 0) {
            return vo;
        }
        List<SysParamType> types = sysParamTypeDao.query(queryCriteria);
        vo.setData(BeanWrapBuilder.newInstance().wrapList(types, SysParamTypeVo.class));
        return vo;
    }

    @Override
    public SysParamTypeVo findById(String id) {
        return BeanWrapBuilder.newInstance().wrap(sysParamTypeDao.findById(id), SysParamTypeVo.class);
    }

    @Override
    public synchronized Set<String> deleteByIds(String... ids) {
        Set<String> codes = new HashSet<>();
        if (ids == null || ids.length == 0) {
            return codes;
        }
        Session session = HibernateUtils.getSession();
        // A single count covers all the IDs. If any listed type has children, the whole call fails
        // before anything is deleted, even when those children are in the same list.
        Long total = (Long) session.createCriteria(SysParamType.class)
                .setProjection(Projections.rowCount())
                .add(Restrictions.in("parentId", (Object[]) ids))
                .uniqueResult();
        Assert.isTrue(total == null || total == 0, "参数类型下包含了子类型，无法直接删除！请先删除子类型！");
        for (String id : ids) {
            SysParamType type = sysParamTypeDao.findById(id);
            // Unknown IDs are skipped and add no code to the result.
            if (type == null) {
                continue;
            }
            // 同时删除该类型下的参数
            session.createQuery("delete from " + SysParamItem.class.getName() + " o where o.type=:type")
                    .setParameter("type", type.getCode())
                    .executeUpdate();
            codes.add(type.getCode());
            sysParamTypeDao.delete(type);
        }
        return codes;
    }

    @Override
    public synchronized Set<String> disable(String... ids) {
        // Unlike deleteByIds, a null or empty array is an error here; blank entries inside the
        // array are skipped.
        Assert.notEmpty(ids, "禁用失败!没有获取到要禁用的参数类型的ID数组!");
        Set<String> codes = new HashSet<>();
        for (String id : ids) {
            if (StringUtils.isEmpty(id)) {
                continue;
            }
            SysParamType type = sysParamTypeDao.findById(id);
            if (type != null) {
                // 子类型随父类型一起禁用
                changeStatus(type, true, codes);
            }
        }
        return codes;
    }

    @Override
    public synchronized Set<String> enable(String... ids) {
        Assert.notEmpty(ids, "启用失败!没有获取到要启用的参数类型的ID数组!");
        Set<String> codes = new HashSet<>();
        for (String id : ids) {
            if (StringUtils.isEmpty(id)) {
                continue;
            }
            SysParamType type = sysParamTypeDao.findById(id);
            if (type == null) {
                continue;
            }
            // 父类型被禁用时，子类型不能启用
            if (StringUtils.isNotEmpty(type.getParentId())) {
                SysParamType parent = sysParamTypeDao.findById(type.getParentId());
                // A parent that no longer exists also blocks enabling.
                Assert.isTrue(parent != null && !Boolean.TRUE.equals(parent.getDeleted()),
                        "启用失败!参数类型[" + type.getName() + "]的上级类型已被禁用，请先启用上级类型!");
            }
            // 子类型随父类型一起启用
            changeStatus(type, false, codes);
        }
        return codes;
    }

    @SuppressWarnings("unchecked")
    private void changeStatus(SysParamType type, boolean deleted, Set<String> codes) {
        // Sets the flag on the loaded entity without an explicit update call. It recurses
        // depth-first into the children found by parentId and collects every code it touches. It
        // relies on the parent links being acyclic, which update enforces.
        type.setDeleted(deleted);
        codes.add(type.getCode());
        List<SysParamType> children = HibernateUtils.getSession().createCriteria(SysParamType.class)
                .add(Restrictions.eq("parentId", type.getId()))
                .list();
        for (SysParamType child : children) {
            changeStatus(child, deleted, codes);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SysParamTypeVo> queryValidTree() {
        // Only enabled types, ordered by sequenceNo and then name. Children keep this order
        // because they are appended while walking the same sorted list.
        List<SysParamType> types = HibernateUtils.getSession().createCriteria(SysParamType.class)
                .add(Restrictions.eq("deleted", false))
                .addOrder(Order.asc("sequenceNo"))
                .addOrder(Order.asc("name"))
                .list();
        List<SysParamTypeVo> vos = BeanWrapBuilder.newInstance().wrapList(types, SysParamTypeVo.class);
        // Indexes the types by ID so each one can find its parent with a single lookup.
        Map<String, SysParamTypeVo> voMap = new HashMap<>();
        vos.forEach(vo -> voMap.put(vo.getId(), vo));
        List<SysParamTypeVo> roots = new ArrayList<>();
        for (SysParamTypeVo vo : vos) {
            if (StringUtils.isEmpty(vo.getParentId())) {
                roots.add(vo);
                continue;
            }
            SysParamTypeVo parent = voMap.get(vo.getParentId());
            // If the parent is not in the enabled set, the type and its whole subtree are left out
            // of the result.
            if (parent == null) {
                continue;
            }
            if (parent.getChildren() == null) {
                parent.setChildren(new ArrayList<>());
            }
            parent.getChildren().add(vo);
        }
        return roots;
    }

    @Override
    public String getName(String code) {
        // Delegates to the DAO, which rejects an empty code.
        return sysParamTypeDao.getName(code);
    }
}
