/*
 * Exercises SysParamTypeService: saving and paged query, an update that keeps the deleted flag,
 * the checks on save and update (missing parent, duplicate code or name, the type itself or one of
 * its children as parent), disabling and enabling a type with its children, and deleting leaves
 * before their parent. type builds the unsaved types used here and in the other parameter tests,
 * and refused is shared with SysParamItemServiceTest.
 */
package com.calrarix.parameter;

import com.calrarix.BaseTest;
import com.calrarix.base.parameter.bo.SysParamTypeBo;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.base.parameter.vo.SysParamTypeVo;
import com.michael.core.pager.PageVo;

import java.util.Arrays;
import java.util.HashSet;

import javax.annotation.Resource;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * 系统参数类型：通过spring bean
 */
public class SysParamTypeServiceTest extends BaseTest {

    @Resource
    private SysParamTypeService sysParamTypeService;

    /**
     * Builds an unsaved type named 类型 plus its code, a name other tests assert on; a null parentId
     * makes a root.
     */
    static SysParamType type(String code, String parentId) {
        SysParamType type = new SysParamType();
        type.setCode(code);
        type.setName("类型" + code);
        type.setParentId(parentId);
        return type;
    }

    @Test
    public void saveQueryUpdateAndName() {
        String code = "T" + unique();
        String id = sysParamTypeService.save(type(code, null));
        SysParamTypeBo bo = new SysParamTypeBo();
        bo.setCode(code);
        PageVo page = sysParamTypeService.query(bo);
        // Filtering by a code made for this test should match exactly one row; the page data holds
        // SysParamTypeVo objects, hence the cast.
        assertEquals(1L, page.getTotal().longValue());
        assertEquals(id, ((SysParamTypeVo) page.getData().get(0)).getId());

        // 未传入状态时保持原状态
        sysParamTypeService.disable(id);
        // Built fresh, so its state is unset; the disabled flag still shows as deleted afterwards.
        SysParamType type = type(code, null);
        type.setId(id);
        type.setName("改" + code);
        sysParamTypeService.update(type);
        SysParamTypeVo vo = sysParamTypeService.findById(id);
        assertEquals("改" + code, vo.getName());
        assertTrue(vo.getDeleted());
        // getName looks up by code and gives null for a code with no type.
        assertEquals("改" + code, sysParamTypeService.getName(code));
        assertNull(sysParamTypeService.getName("无" + code));
    }

    @Test
    public void saveAndUpdateRefused() {
        String code = "T" + unique();
        String id = sysParamTypeService.save(type(code, null));
        // The parent id none matches no saved type.
        refused(() -> sysParamTypeService.save(type("C" + unique(), "none")), "上级类型不存在或者未保存");
        refused(() -> sysParamTypeService.save(type(code, null)), "参数类型编号[" + code + "]已经存在");
        SysParamType sameName = type("C" + unique(), null);
        sameName.setName("类型" + code);
        // Only the name clashes here; the code is new.
        refused(() -> sysParamTypeService.save(sameName), "参数类型名称[类型" + code + "]已经存在");
        SysParamType self = type(code, id);
        self.setId(id);
        refused(() -> sysParamTypeService.update(self), "上级类型不能是自己");
        // Saves a child of id, then tries to make that child the parent of id, which would close a
        // loop.
        SysParamType cycle = type(code, sysParamTypeService.save(type("C" + unique(), id)));
        cycle.setId(id);
        refused(() -> sysParamTypeService.update(cycle), "上级类型不能是自己的下级类型");
    }

    @Test
    public void disableEnableFollowParentAndValidTree() {
        String root = "T" + unique(), child = "C" + unique();
        String rootId = sysParamTypeService.save(type(root, null));
        String childId = sysParamTypeService.save(type(child, rootId));
        // Disabling the root disables its child too, and both codes come back.
        assertEquals(new HashSet<>(Arrays.asList(root, child)), sysParamTypeService.disable(rootId));
        // A disabled root is missing from the valid tree.
        assertNull(find(root));
        // A child cannot be enabled while its parent is still disabled.
        refused(() -> sysParamTypeService.enable(childId), "请先启用上级类型");

        assertEquals(new HashSet<>(Arrays.asList(root, child)), sysParamTypeService.enable(rootId));
        SysParamTypeVo vo = find(root);
        // After enabling, the child is listed under the root in the tree.
        assertEquals(child, vo.getChildren().get(0).getCode());
    }

    @Test
    public void deleteRefusedWhileChildren() {
        String root = "T" + unique(), child = "C" + unique();
        String rootId = sysParamTypeService.save(type(root, null));
        String childId = sysParamTypeService.save(type(child, rootId));
        refused(() -> sysParamTypeService.deleteByIds(rootId), "包含了子类型");

        // deleteByIds returns the codes of the deleted types.
        assertEquals(new HashSet<>(Arrays.asList(child)), sysParamTypeService.deleteByIds(childId));
        assertEquals(new HashSet<>(Arrays.asList(root)), sysParamTypeService.deleteByIds(rootId));
        assertNull(sysParamTypeService.findById(rootId));
    }

    /**
     * Searches only the top level of queryValidTree, so it finds roots and not children; null when
     * absent.
     */
    private SysParamTypeVo find(String code) {
        return sysParamTypeService.queryValidTree().stream().filter(k -> code.equals(k.getCode())).findFirst().orElse(null);
    }

    /**
     * Expects an IllegalArgumentException whose message contains message; the AssertionError from
     * fail is not caught, so a call that goes through fails the test, and other exceptions
     * propagate.
     */
    static void refused(Runnable call, String message) {
        try {
            call.run();
            fail("应被拒绝：" + message);
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
