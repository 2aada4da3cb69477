/*
 * Checks that the ParameterContainer singleton reads item names, values and type names saved
 * through the two services and then caches them. The test saves a type with two items and reads
 * them, then changes the database and expects the old answers until reloadSystem, removeType or
 * removeAllSys drops the cached entry. The callback helpers executeByName, executeByValue and
 * wrapName are checked last against the refreshed cache.
 */
package com.calrarix.parameter;

import com.calrarix.BaseTest;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.ParameterContainer;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.parameter.service.SysParamTypeService;

import javax.annotation.Resource;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * 参数容器：从spring bean读取参数并缓存
 */
public class ParameterContainerTest extends BaseTest {

    @Resource
    private SysParamTypeService sysParamTypeService;

    @Resource
    private SysParamItemService sysParamItemService;

    /**
     * Sets only type, name and value, leaving sequence number and parent unset, and returns the id
     * from the service.
     */
    private String save(String type, String name, String value) {
        SysParamItem item = new SysParamItem();
        item.setType(type);
        item.setName(name);
        item.setValue(value);
        return sysParamItemService.save(item);
    }

    @Test
    public void namesValuesAndCaches() {
        String code = "P" + unique();
        SysParamType type = SysParamTypeServiceTest.type(code, null);
        String typeId = sysParamTypeService.save(type);
        String man = save(code, "男", "1");
        save(code, "女", "2");
        ParameterContainer container = ParameterContainer.getInstance();
        assertEquals(2, container.getSystemItems(code).size());
        assertEquals("男", container.getSystemName(code, "1"));
        assertEquals("2", container.getSysValue(code, "女"));
        assertNull(container.getSystemName(code, "9"));
        assertEquals("类型" + code, container.getSystemTypeName(code));
        assertNull(container.getSystemTypeName("无" + code));

        // 缓存：新增、禁用、改名在重新加载或移除缓存后才可见
        save(code, "未知", "0");
        sysParamItemService.disable(man);
        type.setId(typeId);
        type.setName("改" + code);
        sysParamTypeService.update(type);
        // Item 0 was added and item 1 disabled after the first reads, so the cache still answers
        // with the earlier state.
        assertNull(container.getSystemName(code, "0"));
        assertEquals("男", container.getSystemName(code, "1"));
        // reloadSystem rereads this code's items: 女 and 未知 stay and the disabled 男 drops out, so
        // the count is still 2.
        assertEquals(2, container.reloadSystem(code).size());
        assertNull(container.getSystemName(code, "1"));
        // Type names are cached apart from items, so reloading items keeps the old name until
        // removeType.
        assertEquals("类型" + code, container.getSystemTypeName(code));
        container.removeType(code);
        assertEquals("改" + code, container.getSystemTypeName(code));
        save(code, "孩", "3");
        container.removeAllSys();
        // 孩 was saved after the last reload, so it shows only once removeAllSys has cleared the
        // item cache.
        assertEquals("孩", container.getSystemName(code, "3"));

        StringBuilder got = new StringBuilder();
        // executeByName passes the name found for a value, and executeByValue the value found for
        // a name; the unknown value 9 runs nothing, so only 女 and 0 are appended.
        container.executeByName(code, "2", got::append);
        container.executeByName(code, "9", got::append);
        container.executeByValue(code, "未知", got::append);
        assertEquals("女0", got.toString());
        assertEquals("女士", container.wrapName(code, "2", name -> name + "士"));
        // wrapName gives null, without applying the function, when the value has no name.
        assertNull(container.wrapName(code, "9", name -> name + "士"));
    }
}
