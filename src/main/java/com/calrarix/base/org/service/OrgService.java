/*
 * Declares the organization operations: save returning an id, update, paged and tree queries,
 * children with or without employees, lookup by id, plain and forced delete, enable and disable by
 * id arrays, import from string data, and a tag query.
 */
package com.calrarix.base.org.service;

import com.calrarix.base.org.bo.OrgBo;
import com.calrarix.base.org.domain.Org;
import com.calrarix.base.org.vo.OrgDTO;
import com.calrarix.base.org.vo.OrgVo;
import com.michael.core.pager.PageVo;

import java.util.List;

public interface OrgService {

    String save(Org org);

    void update(Org org);

    PageVo pageQuery(OrgBo bo);

    List<OrgVo> children(String orgId);

    OrgDTO childrenAndEmp(String orgId);

    OrgVo findById(String id);

    void deleteByIds(String[] ids);

    /**
     * 强制删除组织机构
     *
     * @param ids
     */
    void forceDelete(String[] ids);

    void disable(String[] ids);

    void enable(String[] ids);

    List<OrgVo> tree(OrgBo bo);

    void importData(String[] data);

    List<String> queryTags(String orgId);
}
