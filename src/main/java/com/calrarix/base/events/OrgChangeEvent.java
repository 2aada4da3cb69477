/*
 * Callback contract for organisation changes: save, delete, update of non-parent columns, and
 * adding, removing or switching a parent, each returning an untyped Object.
 */
package com.calrarix.base.events;

import com.calrarix.base.org.domain.Org;

/**
 * 组织机构业务处理事件
 */
public interface OrgChangeEvent {

    Object onSave(Org org);//新增时

    Object onDelete(Org org);//删除时

    Object onAddParent(Org org,Org parent);//添加父级

    Object onRemoveParent(Org org,Org parent);//删除父级

    Object onChangeParent(Org org,Org before,Org now);//改变父级

    Object onUpdate(Org org);//修改非父级列





}
