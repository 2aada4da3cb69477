/*
 * Exercises SysParamItemService against the database: saving with defaults, the order of valid
 * items, lookups by name and value, updates whose new name reaches the children, and the disable,
 * enable and delete rules for items that have children. Each test builds its own type code, so its
 * queries see only its own rows. validNames turns queryValid into a list of names, which lets a
 * test compare both order and which items count as valid.
 */
package com.calrarix.parameter;

import com.calrarix.BaseTest;
import com.calrarix.base.parameter.bo.SysParamItemBo;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.base.parameter.vo.SysParamItemVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import static com.calrarix.parameter.SysParamTypeServiceTest.refused;
import static org.junit.Assert.*;

/**
 * 系统参数项：通过spring bean
 */
public class SysParamItemServiceTest extends BaseTest {

    @Resource
    private SysParamItemService sysParamItemService;

    @Resource
    private SysParamTypeService sysParamTypeService;

    /**
     * A null value, sequence number or parent is passed as is, so the service's defaults can be
     * checked.
     */
    private String save(String type, String name, String value, Integer sequenceNo, String parentId) {
        SysParamItem item = new SysParamItem();
        item.setType(type);
        item.setName(name);
        item.setValue(value);
        item.setSequenceNo(sequenceNo);
        item.setParentId(parentId);
        return sysParamItemService.save(item);
    }

    /**
     * Keeps the order queryValid returns, since tests compare whole lists.
     */
    private List<String> validNames(String type) {
        return sysParamItemService.queryValid(type).stream().map(SysParamItem::getName).collect(Collectors.toList());
    }

    @Test
    public void saveDefaultsQueryValidAndLookups() {
        String type = "I" + unique();
        // Saved with a null value; findById below expects the value to default to the name, b.
        String b = save(type, "b", null, 2, null);
        save(type, "a", "1", 2, null);
        // c has b as its parent and is expected to get levels 1.
        String c = save(type, "c", "3", 1, b);
        // 按排序号、名称排序
        assertEquals(Arrays.asList("c", "a", "b"), validNames(type));
        assertEquals("b", sysParamItemService.findById(b).getValue());
        assertEquals(Integer.valueOf(1), sysParamItemService.findById(c).getLevels());
        assertTrue(sysParamItemService.hasName(type, "a"));
        assertTrue(sysParamItemService.hasValue(type, "3"));
        assertEquals("a", sysParamItemService.findName(type, "1"));
        assertNull(sysParamItemService.findName(type, "9"));

        // resetSequenceNO takes ids in their new order; after it b is expected ahead of c.
        sysParamItemService.resetSequenceNO(new String[]{b, c});
        assertEquals("b", validNames(type).get(0));
    }

    @Test
    public void updateKeepsStateAndRenamesChildrensParent() {
        String type = "I" + unique();
        String p = save(type, "父", null, 1, null);
        String c = save(type, "子", null, 2, p);
        // The update carries no sequence number, parent or state, yet the parent keeps its place
        // ahead of its child and the child's parentName follows the new name.
        SysParamItem item = new SysParamItem();
        item.setId(p);
        item.setType(type);
        item.setName("新父");
        item.setValue("父");
        sysParamItemService.update(item);
        assertEquals(Arrays.asList("新父", "子"), validNames(type));
        assertEquals("新父", sysParamItemService.findById(c).getParentName());
    }

    @Test
    public void disableEnableAndDeleteRefusedWhileChildren() {
        String type = "I" + unique();
        String p = save(type, "父", null, 1, null);
        String c = save(type, "子", null, 2, p);
        // disable and enable return the set of type codes they touched; disabling the parent
        // leaves the child in the valid list.
        assertEquals(Collections.singleton(type), sysParamItemService.disable(p));
        assertEquals(Collections.singletonList("子"), validNames(type));
        assertEquals(Collections.singleton(type), sysParamItemService.enable(p));
        assertEquals(2, validNames(type).size());

        // Deleting a parent that still has a child is refused, so the child is deleted first.
        refused(() -> sysParamItemService.deleteByIds(p), "包含了子参数");
        assertEquals(Collections.singleton(type), sysParamItemService.deleteByIds(c));
        sysParamItemService.deleteByIds(p);
        assertNull(sysParamItemService.findById(p));
    }

    @Test
    public void queryShowsTypeName() {
        // Only the first code gets a saved type; the second has items but no type.
        String type = "I" + unique(), unknown = "I" + unique();
        sysParamTypeService.save(SysParamTypeServiceTest.type(type, null));
        save(type, "a", null, 1, null);
        save(unknown, "a", null, 1, null);
        SysParamItemBo bo = new SysParamItemBo();
        bo.setType(type);
        // query returns view objects whose typeName comes from the saved type, 类型 plus the code.
        assertEquals("类型" + type, sysParamItemService.query(bo).get(0).getTypeName());
        // 没有该参数类型时类型名称为空
        bo.setType(unknown);
        SysParamItemVo vo = sysParamItemService.query(bo).get(0);
        assertEquals("a", vo.getName());
        assertNull(vo.getTypeName());
    }
}
