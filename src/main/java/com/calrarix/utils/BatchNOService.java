/*
 * Generates the next number for an entity property. The format is prefix, then the formatted
 * current date, then a zero-padded sequence. It finds today's highest existing value and adds one.
 */
package com.calrarix.utils;

import com.michael.core.hibernate.HibernateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 批号（编号）生成：前缀 + 当天日期 + 当天的流水号
 */
@Service("batchNOService")
public class BatchNOService {

    /**
     * 生成批号
     *
     * @param prefix      前缀
     * @param datePattern 日期格式，如yyyyMMdd
     * @param digits      流水号位数（不足补0）
     * @param clazz       实体类
     * @param property    存放批号的属性
     */
    public synchronized String generate(String prefix, String datePattern, int digits, Class<?> clazz, String property) {
        Assert.notNull(clazz, "生成批号失败!实体类不能为空!");
        Assert.hasText(property, "生成批号失败!属性名称不能为空!");
        String head = (prefix == null ? "" : prefix) + new SimpleDateFormat(datePattern).format(new Date());
        // 当天最大的批号（先比较长度，避免流水号超出位数后比较出错）
        String max = (String) HibernateUtils.getSession()
                .createQuery("select o." + property + " from " + clazz.getName() + " o where o." + property + " like :head"
                        + " order by length(o." + property + ") desc, o." + property + " desc")
                .setParameter("head", head + "%")
                .setLockOptions(new LockOptions(LockMode.PESSIMISTIC_WRITE))
                .setMaxResults(1)
                .uniqueResult();
        long next = 1;
        if (max != null) {
            try {
                // The part after the head is the sequence. For example, a max ending in 0012 gives
                // 13, padded to 0013 when digits is 4. A non-numeric suffix restarts at 1, as does
                // finding no match.
                next = Long.parseLong(max.substring(head.length())) + 1;
            } catch (NumberFormatException e) {
                next = 1;
            }
        }
        return head + String.format("%0" + digits + "d", next);
    }
}
