/*
 * Hibernate identifier generator that gives each new entity the next snowflake id, returned as a
 * decimal String.
 */
package com.michael.utils;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Hibernate主键生成策略：雪花算法ID
 */
public class SnowflakeIDStrategy implements IdentifierGenerator {

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) {
        return SnowflakeID.getInstance().next();
    }
}
