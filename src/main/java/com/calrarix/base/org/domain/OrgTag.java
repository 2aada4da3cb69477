/*
 * A JPA entity that ties a tag name to an organization id in table sys_org_tag, indexed on orgId.
 * The id is generated on persist, and both values are fixed once the row is inserted.
 */
package com.calrarix.base.org.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "sys_org_tag", indexes = {
        @Index(name = "index_orgId", columnList = "orgId")
})
public class OrgTag {

    // Neither constructor sets it; the SnowflakeIDStrategy generator fills it when the entity is
    // persisted, in a column of at most 20 characters.
    @Column(length = 20)
    @Id
    @GenericGenerator(name = "idGenerator", strategy = "com.michael.utils.SnowflakeIDStrategy")
    @GeneratedValue(generator = "idGenerator")
    private String id;

    public OrgTag() {
    }

    public OrgTag(String orgId, String tagName) {
        this.orgId = orgId;
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // With updatable = false, a later setOrgId or setTagName change is not written by an update;
    // it needs a new row.
    @NotNull
    @Column(length = 20, nullable = false, updatable = false)
    private String orgId;

    @NotNull
    @Column(length = 20, nullable = false, updatable = false)
    private String tagName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
