/*
 * Runs native SQL with named parameters on the current Hibernate session. Each method returns
 * either the first row or all rows, shaped either by a caller-supplied ResultTransformer or as a
 * column-alias-to-value map. Every query goes through initNamedQuery, which binds each :name token
 * found in the SQL from the caller's map.
 */
package com.calrarix.base.utils.sql;

import com.michael.core.hibernate.HibernateUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.SQLQuery;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.util.Assert;

public class SQLUtils {

    /**
     * setMaxResults(1) caps the result at one row, so uniqueResult returns that row, or null when
     * there is none, instead of failing on several.
     */
    public static <T> T entity(ResultTransformer entityTransformer, String sql, Map<String, Object> namedParamMap) {
        SQLQuery sqlQuery = initNamedQuery(sql, namedParamMap);
        return (T) sqlQuery
                .setMaxResults(1)
                .setResultTransformer(entityTransformer)
                .uniqueResult();
    }

    public static <T> List<T> listEntity(ResultTransformer entityTransformer, String sql, Map<String, Object> namedParamMap) {
        SQLQuery sqlQuery = initNamedQuery(sql, namedParamMap);
        return sqlQuery
                .setResultTransformer(entityTransformer)
                .list();
    }

    /**
     * As in entity, the one-row cap makes the result the first row's alias-to-value map, or null
     * when there is none.
     */
    public static Map<String,Object> map(String sql, Map<String, Object> namedParamMap) {
        SQLQuery sqlQuery = initNamedQuery(sql, namedParamMap);
        return (Map<String, Object>) sqlQuery
                .setMaxResults(1)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
                .uniqueResult();
    }

    public static List<Map<String,Object>> listMap(String sql, Map<String, Object> namedParamMap) {
        SQLQuery sqlQuery = initNamedQuery(sql, namedParamMap);
        return sqlQuery
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
                .list();
    }

    private static SQLQuery initNamedQuery(String sql, Map<String, Object> namedParamMap) {
        // Positional ? placeholders are rejected, so only :name binding is possible; a literal
        // question mark in the SQL text also trips this check.
        Assert.isTrue(!sql.contains("?"), "错误的SQL，请勿在命名查询SQL中使用?占位符！" + sql);
        SQLQuery sqlQuery = HibernateUtils.getSession().createSQLQuery(sql);
        // Each match such as :ids gives the name ids. Every match, wherever it appears in the
        // text, needs a non-null map entry, and a repeated name is bound again with the same
        // value.
        Pattern p = Pattern.compile(":\\w+");
        Matcher m = p.matcher(sql);
        while (m.find()) {
            String param = m.group().substring(1);
            Assert.notNull(namedParamMap, "执行SQL查询错误，缺少命名参数：" + param);
            Object value = namedParamMap.get(param);
            Assert.notNull(value, "执行SQL查询错误，缺少命名参数：" + param);
            // Collections and String arrays go through setParameterList, so IN (:ids) expands to
            // one placeholder per element; other arrays are bound as a single value.
            if (value instanceof Collection) {
                sqlQuery.setParameterList(param, (Collection) value);
            } else if (value instanceof String[]) {
                sqlQuery.setParameterList(param, (String[]) value);
            } else {
                sqlQuery.setParameter(param, value);
            }
        }
        return sqlQuery;
    }

}
